// Stand-in for the app's changed copy of NiceVideoPlayer's controller
// (com.xiao.nicevideoplayer.TxVideoPlayerController), which no registry serves. Lies over the
// player: a cover image shown until the video plays and again at its end, and a centre start
// button (public mCenterStart, starting the player unless the app sets its own click); when the
// video plays to its end the PayEnd given to isPayEnd is told.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TxVideoPlayerController extends FrameLayout {

    public interface PayEnd {
        void payend();
    }

    private final ImageView image;
    public ImageView mCenterStart;
    private NiceVideoPlayer player;
    private PayEnd payEnd;

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCenterStart = new ImageView(context);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        addView(mCenterStart, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mCenterStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.start();
                }
            }
        });
    }

    public ImageView imageView() {
        return image;
    }

    public void isPayEnd(PayEnd payEnd) {
        this.payEnd = payEnd;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlayStateChanged(int state) {
        switch (state) {
            case NiceVideoPlayer.STATE_IDLE:
            case NiceVideoPlayer.STATE_ERROR:
                image.setVisibility(VISIBLE);
                mCenterStart.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                mCenterStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                image.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                image.setVisibility(VISIBLE);
                mCenterStart.setVisibility(VISIBLE);
                if (payEnd != null) {
                    payEnd.payend();
                }
                break;
            default:
                break;
        }
    }
}
