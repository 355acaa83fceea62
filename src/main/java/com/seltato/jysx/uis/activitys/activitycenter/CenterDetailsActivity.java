/*
 * Shows the details of one activity, loaded by the id passed in the intent extra "value_1".
 * onRefresh fetches the details through NetService, keeps the result in activityDetailsEntitys and
 * hands it to setDataView, which fills the text views, rich-text sections, header image and banner
 * carousel. The share, map, phone and sign-up click handlers all read that stored entity, so they
 * depend on a completed load. Sign-up opens CenterSignUpActivity for a result, and a RESULT_OK
 * reply triggers a reload. Whether the sign-up button shows comes from the signed-up flag combined
 * with the parsed end time.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.maps.model.LatLng;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.seltato.jysx.R;
import com.seltato.jysx.dialog.shareDialog;
import com.seltato.jysx.entitys.ActivityDetailsEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.OpenMapUtil;
import com.seltato.jysx.utils.ShareSDKUtil;
import com.seltato.jysx.utils.StatusBarUtil;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 活动详情
 */

public class CenterDetailsActivity extends BaseStateRefreshingActivity {

    @BindView(R.id.iv_titleimg)
    ImageView ivTitleimg;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_center_time)
    TextView tvCenterTime;
    @BindView(R.id.tv_center_type)
    TextView tvCenterType;
    @BindView(R.id.tv_have_sign_up)
    TextView tvHaveSignUp;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_center_address)
    TextView tvCenterAddress;
    @BindView(R.id.tv_center_phone)
    TextView tvCenterPhone;
    @BindView(R.id.tv_center_introduce)
    TextView tvCenterIntroduce;
    @BindView(R.id.tv_center_requirements)
    TextView tvCenterRequirements;
    @BindView(R.id.center_details_banner)
    Banner centerDetailsBanner;
    @BindView(R.id.tv_center_signup)
    TextView tvCenterSignup;
    /**
     * Request key for activityDetails; read once in init and reused on every refresh.
     */
    private String id;
    /**
     * Reused across refreshes: it is cleared and refilled only when the loaded entity has a
     * non-empty banner list, otherwise the previous URLs stay and are passed to the banner again.
     */
    private List<String> bannerlist = new ArrayList<>();
    /**
     * Last non-null result from onRefresh; null until the first successful load, which is why the
     * share click returns early while it is null.
     */
    private ActivityDetailsEntity activityDetailsEntitys;
    @BindView(R.id.pre_right)
    ImageView preRight;
    /**
     * Built lazily on the first share click with the entity loaded at that moment, then reused for
     * later clicks.
     */
    private shareDialog dialog;
    /**
     * Shared by every share call: a toast on completion or error, nothing on cancel.
     */
    private PlatformActionListener getmPlatformActionListener;
    /**
     * Request code for the sign-up screen; onActivityResult matches it to decide whether to
     * reload.
     */
    private static final int CENTER_DETAILS = 777;

    @Override
    public int getContentViewId() {
        return R.layout.activity_center_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        id = getIntent().getStringExtra("value_1");
        getmPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        };
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The right-hand title icon is turned into the share button.
        preRight.setVisibility(View.VISIBLE);
        preRight.setImageResource(R.mipmap.icon_forwarding);
        preRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityDetailsEntitys == null) {
                    return;
                }
                if (dialog == null) {
                    dialog = new shareDialog(CenterDetailsActivity.this, "分享好友一起参加活动", activityDetailsEntitys);
                }
                dialog.show();
                // The callback is set again on every click after show(), replacing the previous
                // one.
                dialog.settype(new shareDialog.shareType() {
                    @Override
                    public void types(int postion) {
                        String title = CommonUtil.getNullString(activityDetailsEntitys.getTitle());
                        String sharkUrl = CommonUtil.getNullString("http://share.example/h5/active.html?id=" + activityDetailsEntitys.getId());

                        // The HTML introduction is reduced to plain text for the share
                        // description.
                        String text = CommonUtil.Html2Text(activityDetailsEntitys.getActivityIntroduce());
                        String imgUrl = CommonUtil.getNullString(activityDetailsEntitys.getBannerImg());

                        // Positions 1 to 4 each pick one ShareSDKUtil method; any other value
                        // shares nothing.
                        switch (postion) {
                            case 1:
                                ShareSDKUtil.shareWX(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                break;
                            case 2:
                                ShareSDKUtil.shareQQ(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                break;
                            case 3:
                                ShareSDKUtil.shareWXM(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                break;
                            case 4:
                                ShareSDKUtil.shareQzone(title, sharkUrl, text, imgUrl, getmPlatformActionListener);
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    public void onRefresh() {

        //活动服务
        NetService.getInstance().activityDetails(id)
                .compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<ActivityDetailsEntity>() {
                    @Override
                    public void onNext(ActivityDetailsEntity activityDetailsEntity) {
                        // A null body shows the empty state and leaves the stored entity
                        // untouched.
                        if (activityDetailsEntity == null) {
                            stateLayout.showEmptyView();
                        } else {
                            // Stored before the views are filled, so the click handlers see the
                            // same data that is on screen.
                            activityDetailsEntitys = activityDetailsEntity;
                            setDataView(activityDetailsEntity);
                            refreshComplete();
                            stateLayout.showContentView();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        refreshComplete();
                        stateLayout.showErrorView();
                    }
                });

    }

    @Override
    protected String getTitleText() {
        return "活动详情";
    }

    @Override
    @OnClick({R.id.pre_right, R.id.tv_center_signup, R.id.tv_center_phone, R.id.tv_center_address})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_center_address:
                // Opens a map at the entity's latitude and longitude, labelled with its address.
                OpenMapUtil.openMap(this, new LatLng(activityDetailsEntitys.getLatitude(), activityDetailsEntitys.getLongitude()), activityDetailsEntitys.getAddress());
                break;

            case R.id.tv_center_phone:
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intenttel = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + activityDetailsEntitys.getContactPhone()));
                intenttel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intenttel);
                break;

            case R.id.tv_center_signup:
                //进入报名
                Bundle bundle = new Bundle();
                // The whole entity is passed as a Serializable under "value_1", the same key this
                // screen reads its id from.
                bundle.putSerializable("value_1", activityDetailsEntitys);
                Intent intent = new Intent(ctx, CenterSignUpActivity.class);
                intent.putExtras(bundle);
                ((Activity) ctx).startActivityForResult(intent, CENTER_DETAILS);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for CENTER_DETAILS reloads, which refreshes the sign-up count and button
        // state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CENTER_DETAILS:
                    onRefresh();
                    break;
            }
        }
    }

    private void setDataView(ActivityDetailsEntity data) {

        tvCenterTitle.setText(data.getTitle());
        // Start and end times are shown as the server sends them, joined by "至".
        tvCenterTime.setText(data.getStartTime() + "至" + data.getEndTime());
        if (data.isIsFree()) {
            tvCenterType.setText("免费活动");
        } else {
            tvCenterType.setText("￥" + data.getCost() + "元");
        }

        //是否报名
        setStatus(data.isSignUp(), data.isSignUp());
        //检测活动是否过期
        try {
            // The end time must match this pattern; any exception here, such as an unparseable
            // value, lands in the catch below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(data.getEndTime());
            // Expired: setStatus makes the button visible and resets its style, so the gray,
            // disabled, "expired" styling must come after that call or it would be overwritten.
            if (date.getTime() < new Date().getTime()) {
                setStatus(data.isSignUp(), false);
                tvCenterSignup.setBackgroundResource(R.drawable.bg_text_cneter_gray);
                tvCenterSignup.setEnabled(false);
                tvCenterSignup.setClickable(false);
                tvCenterSignup.setText("活动已过期");
            } else {
                setStatus(data.isSignUp(), data.isSignUp());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When the end time cannot be checked, the button is hidden whatever the sign-up flag
            // says.
            setStatus(data.isSignUp(), true);
        }

        tvCenterAddress.setText("地址：" + data.getAddress());
        tvCenterPhone.setText("电话：" + data.getContactPhone());
        //活动介绍
        if (!CommonUtil.isEmpty(data.getActivityIntroduce())) {
            RichText.from(data.getActivityIntroduce())
                    .noImage(false)
                    .into(tvCenterIntroduce);
        }
        //报名要求
        if (!CommonUtil.isEmpty(data.getSignupRequirements())) {
            RichText.from(data.getSignupRequirements())
                    .noImage(false)
                    .into(tvCenterRequirements);
        }
        // Concatenating with "" passes a String to setText.
        tvNumber.setText(data.getSignUpNumber() + "");
        // The banner loader and style are set again on every call to setDataView.
        centerDetailsBanner.setImageLoader(new GlideImageLoader());
        centerDetailsBanner.setBannerStyle(1);
        centerDetailsBanner.setIndicatorGravity(6);
        centerDetailsBanner.setDelayTime(4000);


        // The header image comes from the single banner image, separate from the carousel list.
        GlideUtils.loadImage(this, data.getBannerImg(), ivTitleimg);

        if (data.getBannerList() != null && data.getBannerList().size() != 0) {
            bannerlist.clear();
            for (int i = 0; i < data.getBannerList().size(); i++) {
                bannerlist.add(data.getBannerList().get(i).getImgurl());
            }
        }
        centerDetailsBanner.setImages(bannerlist);
        //启动
        if (bannerlist != null) {
            centerDetailsBanner.start();
        }
    }

    /**
     * IsSingUp chooses between the count and the signed-up label, and IsHide hides the sign-up
     * button. The text, enabled state and background are always reset first, so any special
     * styling has to be applied after this call.
     */
    private void setStatus(boolean IsSingUp, boolean IsHide) {

        if (IsSingUp) {
            tvNumber.setVisibility(View.GONE);
            tvHaveSignUp.setVisibility(View.VISIBLE);
        } else {
            tvNumber.setVisibility(View.VISIBLE);
            tvHaveSignUp.setVisibility(View.GONE);
        }
        tvCenterSignup.setText("我要报名");
        tvCenterSignup.setEnabled(true);
        tvCenterSignup.setClickable(true);
        tvCenterSignup.setBackgroundResource(R.drawable.bg_text_cneter);
        if (IsHide) {
            tvCenterSignup.setVisibility(View.GONE);
        } else {
            tvCenterSignup.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Assumes every banner path is a String, which holds because bannerlist only holds the image
     * URL strings.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideUtils.loadImage(context, (String) path, imageView);
        }
    }
}
