/*
 * Shows the signed-in user's invite page: a QR code of the share page URL with the user's id as
 * saleId, plus a count loaded from userMyShareCode. init reads the id and builds the listener
 * given to every share call. initViews needs that id, so it draws the QR code from it and starts
 * the count request. Tapping the invite button lazily builds one share dialog. The type the dialog
 * reports picks one of four ShareSDKUtil share calls, all with the same title, URL, text and image
 * arguments.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.sharseDialog;
import com.seltato.jysx.entitys.MyShareCodeEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.ShareSDKUtil;
import com.seltato.jysx.utils.StatusBarUtil;
import com.seltato.jysx.utils.ViewBitmapUtils;

import java.util.HashMap;

public class MineShareActivity extends BaseHeaderActivity {

    @BindView(R.id.tv_friends)
    ImageView tvFriends;
    /**
     * Shows the value returned by userMyShareCode; it keeps the layout's text until a non-null
     * response arrives.
     */
    @BindView(R.id.tv_nvite)
    TextView tvNvite;
    /**
     * Created on the first invite tap and reused for every later tap.
     */
    private sharseDialog shareDialog;
    /**
     * The user id from the stored user bean; the QR code and every share URL embed it as saleId.
     */
    private String id;
    private PlatformActionListener getmPlatformActionListener;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mine_share;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews builds the QR code from id, so id has to be set before initViews runs.
        id = DataSharedPreferences.getUserBean().getId();
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        // The same listener instance is passed to all four share calls in onClick.
        getmPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

        };
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The QR code is 180dp square, converted to pixels. It encodes the same URL the share
        // actions send, so scanning and sharing lead to the same page.
        tvFriends.setImageBitmap(ViewBitmapUtils.createQrCode(MineShareActivity.this, "http://share.example/h5/share.html?saleId=" + id, ScreenUtil.dp2px(180), ScreenUtil.dp2px(180)));
        // Both callbacks hide this progress dialog, so it closes whether the request succeeds or
        // fails.
        showProgressDialog();
        NetService.getInstance()
                .userMyShareCode()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<MyShareCodeEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        MineShareActivity.this.showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(MyShareCodeEntity myShareCodeEntity) {
                        hideProgress();
                        // A null entity leaves tvNvite with its layout text.
                        if (myShareCodeEntity != null) {
                            tvNvite.setText(myShareCodeEntity.getCountShare());
                        }

                    }
                });
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "我的分享";
    }


    @OnClick(R.id.tv_invite_friends)
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_invite_friends://分享
                // The dialog is built once; later taps only show it again.
                if (shareDialog == null)
                    shareDialog = new sharseDialog(this, "分享邀请码");
                shareDialog.show();
                // settype runs on every tap and replaces the callback. When a type is chosen, the
                // callback builds the share arguments afresh.
                shareDialog.settype(new sharseDialog.shareType() {
                    @Override
                    public void types(int type) {
                        String title = CommonUtil.getNullString("就差你了，快来加入超级学芽，一起享更多福利");
                        String sharkUrl = CommonUtil.getNullString("http://share.example/h5/share.html?saleId=" + id);
                        String text = CommonUtil.getNullString("超级学芽最全面的教育资讯解读");
                        String imgUrl = CommonUtil.getNullString("");
                        // Types 1 to 4 each map to one ShareSDKUtil method; any other value shares
                        // nothing.
                        switch (type) {
                            case 1:
                                ShareSDKUtil.shareWX(title, sharkUrl, text, imgUrl, getmPlatformActionListener);//微信好友
                                break;
                            case 2:
                                ShareSDKUtil.shareQQ(title, sharkUrl, text, imgUrl, getmPlatformActionListener);//qq好友
                                break;
                            case 3:
                                ShareSDKUtil.shareWXM(title, sharkUrl, text, imgUrl, getmPlatformActionListener);//朋友圈
                                break;
                            case 4:
                                ShareSDKUtil.shareQzone(title, sharkUrl, text, imgUrl, getmPlatformActionListener);//qq空间
                                break;
                        }


                    }
                });
                break;
        }
    }
}
