/*
 * Share sheet for a course, shown at the bottom of the screen with the dialog_kcshare layout and
 * the title passed in. Each of the four platform rows calls the shareType callback with that row's
 * code and then closes. Unlike the activity and exam sheets, it has no copy-link handling and
 * stores nothing. The callback is registered with settype before any platform row is tapped, and
 * cancel simply closes.
 */
package com.seltato.jysx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltato.jysx.R;

/**
 * 课程分享
 */
public class sharekcDialog extends Dialog {

    TextView tvTitle;

    /**
     * 分享回调 1是微信，2是qq，3是朋友圈，4是qq空间
     */
    private shareType sharetype;

    public void settype(shareType sharetype) {
        this.sharetype = sharetype;
    }

    public sharekcDialog(@NonNull Context context, String str) {
        super(context, R.style.callkefuDialog);
        setContentView(R.layout.dialog_kcshare);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottom_show);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        tvTitle = findViewById(R.id.tv_title);

        // The str argument is shown unchanged as the sheet title.
        tvTitle.setText(str);

        //点击去取消
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //点击微信
        findViewById(R.id.tv_micro_letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row codes are fixed literals, so adding a platform needs a new row here and
                // handling for its code in the callback.
                sharetype.types(1);
                dismiss();
            }
        });

        //点击qq
        findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharetype.types(2);
                dismiss();
            }
        });

        //点击朋友圈
        findViewById(R.id.tv_wechat_friends_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharetype.types(3);
                dismiss();
            }
        });

        //点击qq空间
        findViewById(R.id.tv_qq_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharetype.types(4);
                dismiss();
            }
        });
    }

    /**
     * 分享
     */
    public interface shareType {
        /**
         * Receives a value from 1 to 4. Cancel never calls it.
         */
        void types(int type);
    }
}
