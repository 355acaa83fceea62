/*
 * Lets the user view and edit their profile. setData fills the avatar, nickname, mobile and
 * address marker from the user stored in DataSharedPreferences. onResume fetches the label choices
 * to set the label text. Taps open edit screens with startActivityForResult; on RESULT_OK,
 * onActivityResult re-reads the stored user and refreshes the matching view. A picked avatar is
 * uploaded and then sent to changeHeads with the returned key; after that the IM avatar, the view
 * and the stored headurl are updated and an event is posted. When the login flag from preferences
 * is set, avatar and nickname edits are blocked.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.multi_image_selector.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.UploadResult;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.uis.activitys.login.TagSelectionActivity;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ModifyDataActivity extends BaseHeaderActivity {


    @BindView(R.id.iv_heard)
    ImageView ivHeard;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.label)
    TextView label;
    /**
     * Request codes for screens started for a result; the avatar picker uses 888 inline instead.
     */
    private static final int UPDATE_NIKENAME = 666;
    private static final int UPDATE_ADDRESS = 555;
    private static final int BIND_PHONE = 999;
    private static final int SELECT_LABEL = 777;
    /**
     * A snapshot of the stored user, taken in setData. onClick reads its nickname and address to
     * prefill the edit screens and skips the prefill when it is null.
     */
    private UserBeanEntity userBean;
    /**
     * Read once in init; while true, taps on the avatar and the nickname row do nothing.
     */
    private boolean isWeiXinLogin;
    /**
     * The layout's original label text, kept so getLabel can restore it when no item is chosen.
     */
    private CharSequence labelDefault;

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_data;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        isWeiXinLogin = DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false);
    }

    @Override
    protected String getTitleText() {
        return "修改资料";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This must be captured before getLabel first changes label, or the restored default would
        // be the changed text.
        labelDefault = label.getText();
        setData();

    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @OnClick({R.id.rl_tag_set, R.id.iv_heard, R.id.rl_modify_nickname, R.id.rl_address_set, R.id.rl_binding_phone, R.id.pre_vz_back, 2131231703})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.pre_vz_back:
                finish();
                break;
            case R.id.iv_heard:
                // The picker's result comes back to onActivityResult under request code 888.
                if (!isWeiXinLogin)
                    PictureSelectorUtil.showPictureSelector(ModifyDataActivity.this, 888);
                break;
            case R.id.rl_modify_nickname:
                if (!isWeiXinLogin) {
                    Bundle bundle = new Bundle();
                    if (userBean != null)
                        bundle.putString("NEW_PAGE_DATA_FLAG", userBean.getNickname());
                    startActivityForResult(UpdateNikeNameActivity.class, UPDATE_NIKENAME, bundle);
                }
                break;
            case R.id.rl_address_set:
                // The address edit opens for every login type, unlike the avatar and nickname
                // edits.
                Bundle bundle = new Bundle();
                if (userBean != null)
                    bundle.putString("NEW_PAGE_DATA_FLAG", userBean.getAddress());
                startActivityForResult(UpdateAddressActivity.class, UPDATE_ADDRESS, bundle);
                break;
            case R.id.rl_binding_phone:
                startActivity(BindingMobileActivity.class);
                break;
            case R.id.rl_tag_set:
                //标签
                if (DataSharedPreferences.getBoolean("IS_WEIXIN_LOGIN", false) && !DataSharedPreferences.getUserBean().isHasBindMobile()) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("value_1", DataSharedPreferences.getUserBean().getUnionId());
                    bundle1.putString("NEW_PAGE_DATA_FLAG", "BIND_PHONE");
                    startActivity(BindingMobileActivity.class, bundle1);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("value_1", 2);
                    // onActivityResult has no SELECT_LABEL case; onResume runs getLabel when this
                    // screen shows again, and that updates the label.
                    startActivityForResult(TagSelectionActivity.class, SELECT_LABEL, bundle1);
                }
                break;
        }


    }

    /**
     * Mobile is set only when non-empty, and the address row shows only a filled marker rather
     * than the address itself. Empty values keep the layout text.
     */
    private void setData() {
        userBean = DataSharedPreferences.getUserBean();
        if (userBean != null) {
            GlideUtils.loadCircleImage(ModifyDataActivity.this, userBean.getHeadurl(), ivHeard);
            name.setText(userBean.getNickname());
            if (!CommonUtil.isEmpty(userBean.getMobile()))
                phone.setText(userBean.getMobile());
            if (!CommonUtil.isEmpty(userBean.getAddress()))
                address.setText("已填写");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results update anything; a cancelled edit leaves every view as it was.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 888://修改头像
                    if (data != null) {
                        // The picker returns paths under select_result, and only the first one is
                        // uploaded. mSelectPath is final because the nested callbacks read it
                        // later.
                        final ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                        if (mSelectPath != null && mSelectPath.size() > 0) {
                            File file = new File(mSelectPath.get(0));
                            // 创建 RequestBody，用于封装构建RequestBody
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            // MultipartBody.Part is used to send also the actual file name
                            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                            // The multipart part is named file and carries the file's own name.
                            // This progress is hidden as soon as the upload returns, so the
                            // changeHeads request that follows runs without it.
                            showProgressDialog("上传头像中");
                            NetService.getInstance().uploadImage(body).compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<UploadResult>>() {

                                @Override
                                protected void onResultError(ApiException ex) {
                                    hideProgress();
                                    showToast(ex.getDisplayMessage());

                                }

                                @Override
                                public void onNext(List<UploadResult> uploadResults) {
                                    // The steps run in order: upload the file, then send the
                                    // returned key to the server. The IM avatar sync, the view
                                    // update, the stored headurl and the event happen only after
                                    // changeHeads succeeds. If it fails, the error is shown and
                                    // nothing local changes.
                                    hideProgress();
                                    // An empty upload result list ends the flow without calling
                                    // changeHeads.
                                    if (uploadResults.size() > 0) {
                                        //给服务器更新头像
                                        NetService.getInstance().changeHeads(uploadResults.get(0).getKey()).compose(bindLifeCycle()).subscribe(new AbsAPICallback<JsonElement>() {
                                            @Override
                                            protected void onResultError(ApiException ex) {
                                                ex.printStackTrace();
                                                showToast(ex.getDisplayMessage());
                                            }

                                            @Override
                                            public void onNext(JsonElement jsonElement) {


                                                // The IM avatar is set from the same local file. Its
                                                // status, where 0 counts as success, is only logged
                                                // and does not affect the later steps.
                                                JMessageClient.updateUserAvatar(new File(mSelectPath.get(0)), new GetGroupIDListCallback() {
                                                    @Override
                                                    public void gotResult(int status, String desc, List<Long> list) {
                                                        if (status == 0) {
                                                            Log.e("TAG", "同步头像成功");
                                                        } else {
                                                           Log.e("TAG", "同步头像失败");
                                                        }
                                                    }
                                                });


                                                // The view loads the local file path, while the
                                                // stored headurl takes the URL from the upload
                                                // result; later loads from storage therefore use the
                                                // server copy.
                                                GlideUtils.loadCircleImage(ModifyDataActivity.this, mSelectPath.get(0), ivHeard);
                                                UserBeanEntity userBeanEntity = DataSharedPreferences.getUserBean();
                                                userBeanEntity.setHeadurl(uploadResults.get(0).getUrl());
                                                DataSharedPreferences.saveUserBean(userBeanEntity);
                                                // Other EventBus subscribers can match this text to
                                                // refresh their own avatar display.
                                                EventBusEntity eventBusEntity = new EventBusEntity();
                                                eventBusEntity.setText("EVENT_CHANGE_HEAD_ICO");
                                                EventBus.getDefault().post(eventBusEntity);

                                            }
                                        });

                                    }
                                }
                            });

                        }
                    }

                    break;
                case UPDATE_NIKENAME://修改昵称
                    // This reads the stored user rather than the returned intent, so the view
                    // shows what is saved. An empty stored nickname keeps the current text.
                    UserBeanEntity userBeanEntity = DataSharedPreferences.getUserBean();
                    if (userBeanEntity != null) {
                        if (!CommonUtil.isEmpty(userBeanEntity.getNickname()))
                            name.setText(userBeanEntity.getNickname());

                    } else {
                        name.setText("暂未绑定手机号");
                    }
                    break;
                case UPDATE_ADDRESS://修改地址
                    // A non-empty stored address shows the filled marker; with no stored user the
                    // prompt text is shown.
                    UserBeanEntity currentUser = DataSharedPreferences.getUserBean();
                    if (currentUser != null) {
                        if (!CommonUtil.isEmpty(currentUser.getAddress()))
                            address.setText("已填写");
                    } else {
                        address.setText("请填写你的地址");
                    }
                    break;
                case BIND_PHONE://绑定手机号
                    // The stored mobile is shown when present; with no stored user the not-bound
                    // text is shown.
                    UserBeanEntity userBeanEntity1 = DataSharedPreferences.getUserBean();
                    if (userBeanEntity1 != null) {
                        if (!CommonUtil.isEmpty(userBeanEntity1.getMobile()))
                            phone.setText(userBeanEntity1.getMobile());
                    } else {
                        phone.setText("暂未绑定手机号");
                    }
                    break;
            }


    }

    @Override
    protected void onResume() {
        super.onResume();
        getLabel();
    }

    /**
     * Asks the server for the user's label groups; each group holds items with a chosen flag.
     * Errors are only printed, so the label text stays as it was.
     */
    private void getLabel() {
        NetService.getInstance()
                .mylabel()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<MylabelEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        ex.printStackTrace();
                    }

                    @Override
                    public void onNext(List<MylabelEntity> mylabelEntities) {
                        // The text shows "added" when some item is chosen. With none chosen it
                        // returns to the layout text.
                        boolean chosen = false;
                        // Example: with groups A (nothing chosen) and B (second item chosen),
                        // chosen stays false through A and turns true in B. The break stops
                        // scanning only the current group, and later groups cannot reset chosen.
                        for (MylabelEntity mylabelEntity : mylabelEntities) {
                            List<MylabelEntity.ListBean> list = mylabelEntity.getList();
                            for (MylabelEntity.ListBean listBean : list) {
                                if (listBean.isChoosed()) {
                                    chosen = true;
                                    label.setText("已添加");
                                    break;
                                }
                            }

                        }
                        if (!chosen)
                            label.setText(labelDefault);

                    }
                });

    }

    /**
     * Returns the current user's record as the IM client's JMessageClient.getMyInfo gives it.
     */
    private UserInfo createUserInfo() {

        return JMessageClient.getMyInfo();

    }

}
