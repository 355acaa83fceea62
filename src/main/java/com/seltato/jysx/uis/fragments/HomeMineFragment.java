/*
 * Drives the personal-center page: it shows the stored user's avatar, name and follow counts,
 * shows an unread-message badge, and sends each tapped row to another screen. All user data comes
 * from the user bean in DataSharedPreferences, which is read again on each use rather than kept in
 * fields. init sets section visibility once and subscribes to EventBus. onResume redraws the
 * header and starts two network requests every time the page comes back to the foreground. Several
 * rows first send users with IS_WEIXIN_LOGIN set and no bound mobile to BindingMobileActivity, and
 * an EventBus event of type 3 that carries a JYSX: string opens ScanLoginActivity.
 */
package com.seltato.jysx.uis.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.kefuDialog;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.UserUserdetailEntity;
import com.seltato.jysx.entitys.eventbus.PlayEventBusEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.CustomScanActivity;
import com.seltato.jysx.uis.activitys.ScanLoginActivity;
import com.seltato.jysx.uis.activitys.activitycenter.ActivityCenterListActivity;
import com.seltato.jysx.uis.activitys.agreement.AgreementActivity;
import com.seltato.jysx.uis.activitys.classroom.FocusListActivity;
import com.seltato.jysx.uis.activitys.classroom.MyClassRoomActivity;
import com.seltato.jysx.uis.activitys.classroom.StudentsListActivity;
import com.seltato.jysx.uis.activitys.login.LoginActivity;
import com.seltato.jysx.uis.activitys.opinionfeedback.OpinionFeecdbackActivity;
import com.seltato.jysx.uis.activitys.personalcenter.BindingMobileActivity;
import com.seltato.jysx.uis.activitys.personalcenter.ChildFilesListActivity;
import com.seltato.jysx.uis.activitys.personalcenter.MessageCenterActivity;
import com.seltato.jysx.uis.activitys.personalcenter.MineShareActivity;
import com.seltato.jysx.uis.activitys.personalcenter.ModifyDataActivity;
import com.seltato.jysx.uis.activitys.personalcenter.MyCollectionActivity;
import com.seltato.jysx.uis.activitys.personalcenter.SystemSetActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMineFragment extends BaseFragment {
    @BindView(R.id.iv_agent_head)
    ImageView ivAgentHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_messager)
    TextView tvUserMessager;
    @BindView(R.id.focus)
    TextView focus;
    @BindView(R.id.fans)
    TextView fans;
    @BindView(R.id.tv_circle_nums)
    TextView tvCircleNums;
    @BindView(R.id.teachers_layout)
    LinearLayout teachersLayout;

    @BindView(R.id.rl_myshare)
    LinearLayout rlMyshare;
    /**
     * Hotline dialog, built on the first successful getData response and reused on later taps, so
     * it keeps the text from that first response.
     */
    private kefuDialog dialog;

    @Override
    public int getContentViewId() {
        return R.layout.frgment_home_mine;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus.register throws when the same subscriber is registered twice, so this check
        // keeps a repeated init from failing; registration is what lets finish receive events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With no stored user bean, neither block runs and both sections keep the visibility set
        // in the layout. The share row is shown only for users whose isSale is true.
        if (DataSharedPreferences.getUserBean() != null) {
            if (DataSharedPreferences.getUserBean().isSale()) {
                rlMyshare.setVisibility(View.VISIBLE);
            } else {
                rlMyshare.setVisibility(View.GONE);
            }
        }

        if (DataSharedPreferences.getUserBean() != null) {
            // The teachers section is shown only when getRoleType returns 2; any other role hides
            // it.
            if (DataSharedPreferences.getUserBean().getRoleType() == 2) {
                teachersLayout.setVisibility(View.VISIBLE);
            } else {
                teachersLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so changes to the stored user bean made on other screens appear
        // when the user comes back. A null nickname leaves the previous name text in place.
        if (DataSharedPreferences.getUserBean() != null) {
            GlideUtils.loadCircleImage(getContext(), DataSharedPreferences.getUserBean().getHeadurl(), ivAgentHead);
            if (DataSharedPreferences.getUserBean().getNickname() != null) {
                tvUserName.setText("" +DataSharedPreferences.getUserBean().getNickname());
            }
            tvUserMessager.setText("点击进入个人信息");
        }
        //未读信息数量
        getmessagenumber();
        // Refreshes the focus and fan counts; neither request waits for the other, and each
        // updates its own views.
        getnum();
    }
    /**
     * Fetches the user detail counts: the attention count goes to the focus view and the follow
     * count to the fans view. Errors are ignored, so after a failure the views keep their last
     * values.
     */
    private void getnum() {
        NetService.getInstance()
                .appletUserUserdetail()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<UserUserdetailEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {

                    }

                    @Override
                    public void onNext(UserUserdetailEntity userUserdetailEntity) {
                        if (userUserdetailEntity!=null){
                            focus.setText(""+userUserdetailEntity.getAttentionNum());
                            fans.setText(""+userUserdetailEntity.getFollowNum());
                        }
                    }
                });
    }

    @Override
    protected void dealLeackCanary() {

    }

    @Override
    public String getPageName() {
        return "我的";
    }

    /**
     * One handler serves every row and icon listed here. Each case picks a destination screen, and
     * several check phone binding first.
     */
    @OnClick({R.id.rl_user_details, R.id.iv_mine_message, R.id.rl_service,
            R.id.rl_problem, R.id.rl_set, R.id.rl_mycourse, R.id.rl_archives, R.id.rl_cast,
            R.id.rl_fankui, R.id.rl_mycollection, R.id.iv_mine_sweep, R.id.rl_activity,
            R.id.rl_myshare, R.id.ll_fans, R.id.ll_focus})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_mine_message: //消息中心
                // This check is shared by seven cases. A user with IS_WEIXIN_LOGIN set and no
                // bound mobile is sent to BindingMobileActivity instead of the requested screen,
                // with the unionId as value_1 and NEW_PAGE_DATA_FLAG set to BIND_PHONE.
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)
                        && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bundlee = new Bundle();
                    bundlee.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bundlee.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bundlee);
                } else {
                    startActivity(MessageCenterActivity.class);
                }
                break;
            case R.id.iv_mine_sweep: //扫码
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)
                        && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bundlee = new Bundle();
                    bundlee.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bundlee.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bundlee);
                } else {
                    // Camera and storage permissions are requested first. The scanner opens only
                    // from the granted callback, and a denial shows a toast.
                    PermissionsUtil.requestPermission((Activity) getContext(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            // Passes the my_camera layout to a new CaptureFragment before the scan
                            // screen starts; the scan screen is started with request code 10001.
                            CodeUtils.setFragmentArgs(new CaptureFragment(), R.layout.my_camera);
                            Intent intent = new Intent(getContext(), CustomScanActivity.class);
                            startActivityForResult(intent, 10001);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {
                            showToast("您拒绝了权限申请");
                        }
                    }, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.rl_user_details://用户详情
                // Without a stored user bean, the tap opens LoginActivity instead of the profile
                // editor.
                UserBeanEntity userBean = DataSharedPreferences.getUserBean();
                if (userBean == null) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(ModifyDataActivity.class);
                }
                break;
            case R.id.rl_service: //客服热线
                // Fetches the hotline text and shows it in a dialog; see getData.
                getData();
                break;
            case R.id.rl_set:
                startActivity(SystemSetActivity.class);
                break;
            case R.id.rl_fankui://意见反馈
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)
                        && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bundle);
                } else {
                    startActivity(OpinionFeecdbackActivity.class);
                }
                break;
            case R.id.rl_mycourse://我的课程

                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)
                        && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bundle.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bundle);
                } else {
                    startActivity(MyClassRoomActivity.class);
                }
                break;
            case R.id.rl_archives://幼儿档案
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)
                        && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bund = new Bundle();
                    bund.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bund.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bund);
                } else {
                    startActivity(ChildFilesListActivity.class);
                }
                break;
            case R.id.rl_cast:
                startActivity(StudentsListActivity.class);
                break;
            case R.id.rl_mycollection://我的收藏
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)
                        && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bundl = new Bundle();
                    bundl.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bundl.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bundl);
                } else {
                    startActivity(MyCollectionActivity.class);
                }
                break;
            case R.id.rl_problem://常见问题
                // AgreementActivity receives the title as value_1 and 3 as value_2.
                Bundle data = new Bundle();
                data.putString("value_1", "常见问题");
                data.putInt("value_2", 3);
                startActivity(AgreementActivity.class, data);
                break;
            case R.id.rl_activity://我的活动
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false)
                        && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bu = new Bundle();
                    bu.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bu.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bu);
                } else {
                    startActivity(ActivityCenterListActivity.class);
                }
                break;
            case R.id.rl_myshare://我的分享
                startActivity(MineShareActivity.class);
                break;
            case R.id.ll_fans://粉丝列表
                // FocusListActivity uses value_1 to choose its list: 2 here for fans, and 1 in the
                // next case for the focus list.
                Bundle dd = new Bundle();
                dd.putInt("value_1",2);
                startActivity(FocusListActivity.class,dd);
                break;
            case R.id.ll_focus://我的关注列表
                Bundle ss = new Bundle();
                ss.putInt("value_1",1);
                startActivity(FocusListActivity.class,ss);
                break;
        }
    }

    /**
     * Receives PlayEventBusEntity posts on the main thread. Only type 3 with a URL starting with
     * JYSX: acts, and the whole string is passed on as NEW_PAGE_DATA_FLAG. For example, JYSX:abc
     * opens ScanLoginActivity with that flag, while any other type or prefix is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(PlayEventBusEntity tips) {
        if (null != tips && tips.getType() == 3) {
            String result = tips.getUrl();
            if (result != null && result.startsWith("JYSX:")) {
                Bundle bundle = new Bundle();
                bundle.putString("NEW_PAGE_DATA_FLAG", result);
                startActivity(ScanLoginActivity.class, bundle);
            }
        }
    }

    /**
     * Sets the unread badge from the count string. It is hidden only for exactly "0", so "3", an
     * empty string or null all show it. Only the badge's visibility changes; the count itself is
     * not written into the view.
     */
    public void getmessagenumber() {
        NetService.getInstance()
                .countunreadmessage()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        ex.printStackTrace();
                    }

                    @Override
                    public void onNext(String string) {
                        if ("0".equals(string)) {
                            tvCircleNums.setVisibility(View.GONE);
                        } else {
                            tvCircleNums.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Shows a progress dialog, asks aboutUs(4) for the hotline text, and hides the progress dialog
     * on both success and error. A null body shows nothing, and an error shows its display message
     * as a toast.
     */
    private void getData() {
        showProgressDialog("正在获取客服热线");
        NetService.getInstance()
                .aboutUs(4)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String string) {
                        hideProgress();
                        if (string != null) {
                            if (dialog == null) {
                                dialog = new kefuDialog(getContext(), string);
                            }
                            dialog.show();
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

}
