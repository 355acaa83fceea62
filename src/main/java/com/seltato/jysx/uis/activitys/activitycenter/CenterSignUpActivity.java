/*
 * Shows one activity's sign-up form, uploads up to two ID photos, submits the enrollment and then
 * settles payment. The activity details arrive as a serialized extra and fill the header and
 * banner. The user's stored nickname and mobile prefill the form. Tapping pay validates the form
 * and posts the enrollment with the uploaded image keys joined by commas, then uses the returned
 * order number. Free activities go straight to the pay request with type 1, while paid ones first
 * show a dialog to pick the type. The pay response either confirms the sign-up directly or carries
 * an order body for AliPayUtils, whose result returns through the WeakHandler. A type-77777
 * EventBus event carries the other payment result, and every success path posts a "sign_up_ok"
 * event and sets RESULT_OK.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.multi_image_selector.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.WeakHandler;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.dialog.payDialog;
import com.seltato.jysx.entitys.ActivityDetailsEntity;
import com.seltato.jysx.entitys.AliPayOrder;
import com.seltato.jysx.entitys.UploadResult;
import com.seltato.jysx.entitys.eventbus.EventBusEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.pay.AliPayUtils;
import com.seltato.jysx.pay.PayResult;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.InternalUtil;
import com.seltato.jysx.utils.PhotoUtils;
import com.seltato.jysx.utils.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动报名
 */
public class CenterSignUpActivity extends BaseHeaderActivity implements IWeakHandler {

    @BindView(R.id.center_details_banner)
    Banner centerDetailsBanner;
    @BindView(R.id.tv_center_type)
    TextView tvCenterType;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_center_time)
    TextView tvCenterTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.uploadImage1)
    ImageView uploadImage1;
    @BindView(R.id.uploadImage2)
    ImageView uploadImage2;

    /**
     * Rebuilt from scratch on every apply() call, so keys from an earlier attempt never leak into
     * the next request.
     */
    StringBuilder asb;
    /**
     * Server key of the first uploaded picture. It is set only after a non-empty upload response
     * and stays null until then; apply() skips null keys, so photos are optional.
     */
    String uploadImagePath1;
    String uploadImagePath2;

    /**
     * Taken from the "value_1" extra and may be null; check() rejects a null entity or empty id
     * before any request is sent.
     */
    private ActivityDetailsEntity activityDetailsEntitys;
    /**
     * Receives payment results from AliPayUtils; handleMessage only reacts to what == 1.
     */
    private WeakHandler mHandler;
    /**
     * Created lazily on the first pay() call and reused afterwards, so its amount text is fixed by
     * that first call.
     */
    private payDialog dialog;
    private AliPayUtils aliPayUtils;

    @Override
    public int getContentViewId() {
        return R.layout.activity_center_sign_up;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        // If the extra is missing this is null, and setData leaves the header views untouched.
        activityDetailsEntitys = (ActivityDetailsEntity) getIntent().getSerializableExtra("value_1");
        setData(activityDetailsEntitys);
        // The handler must exist before AliPayUtils is built, because it is passed into that
        // constructor.
        mHandler = new WeakHandler(this);
        aliPayUtils = new AliPayUtils(this, mHandler);
        // Needed for onEvent to receive payment results; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void setData(ActivityDetailsEntity data) {
        if (data != null) {
            if (data.isIsFree()) {
                tvCenterType.setText("免费活动");
            } else {
                // Paid activities show the cost wrapped as "￥…元", with CommonUtil turning a null
                // cost into a printable value.
                tvCenterType.setText("￥" + CommonUtil.getNullStringInt(data.getCost()) + "元");
            }
            tvCenterTitle.setText(data.getTitle());
            tvCenterTime.setText(data.getStartTime() + "至" + data.getEndTime());
            tvNumber.setText(data.getSignUpNumber() + "");
            centerDetailsBanner.setImageLoader(new GlideImageLoader());
            //设置banner样式
            centerDetailsBanner.setBannerStyle(1);
            //设置指示器位置（当banner模式中有指示器时）
            centerDetailsBanner.setIndicatorGravity(6);
            centerDetailsBanner.setDelayTime(4000);
            // Cleared first so a repeated setData call does not stack images; the list ends up
            // holding at most the single banner image.
            bannerlist.clear();
            if (!CommonUtil.isEmpty(data.getBannerImg())) {
                bannerlist.add(data.getBannerImg());
            }
            centerDetailsBanner.setImages(bannerlist);
            //banner设置方法全部调用完毕时最后调用
            if (bannerlist != null) {
                centerDetailsBanner.start();
            }
        }

    }

    /**
     * Banner images are the String paths from bannerlist, which is why the path is cast to String
     * before handing it to Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideUtils.loadImage(context, (String) path, imageView);
        }
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "在线报名";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The stored user bean is read once per field; a null nickname or mobile leaves that field
        // empty for the user to fill.
        if (DataSharedPreferences.getUserBean() != null) {
            if (DataSharedPreferences.getUserBean().getNickname() != null) {
                name.setText(DataSharedPreferences.getUserBean().getNickname());
            }
            if (DataSharedPreferences.getUserBean().getMobile() != null) {
                phone.setText(DataSharedPreferences.getUserBean().getMobile());
            }
        }
        getNetData();
    }

    /**
     * Request codes 1 and 2 passed to the picker decide which photo slot onActivityResult fills.
     */
    @OnClick({R.id.tv_pay, R.id.uploadImage1, R.id.uploadImage2})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_pay:
                // Enrollment only starts when check() passes; otherwise check() has already shown
                // the reason.
                if (check()) {
                    apply();
                }
                break;
            case R.id.uploadImage1:
                PictureSelectorUtil.showPictureSelector(CenterSignUpActivity.this, 1);

                break;
            case R.id.uploadImage2:
                PictureSelectorUtil.showPictureSelector(CenterSignUpActivity.this, 2);

                break;
        }
    }


    /**
     * Initialized at declaration, so it already exists when init() calls setData.
     */
    private List<String> bannerlist = new ArrayList<>();


    private void getNetData() {
        desc.setText("请上传有效证件");
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data, and then nothing changes.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    if (data.getStringArrayListExtra("select_result").get(0) != null) {
                        // The first selected path is compressed and the compressed file is
                        // uploaded under the multipart field name "file".
                        String filePath = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                        File file = new File(filePath);
                        //1、创建body
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        // Both callbacks hide this dialog, so it never stays open after the upload
                        // ends.
                        showProgressDialog("上传中");
                        NetService.getInstance()
                                .uploadImage(part)
                                .compose(this.<List<UploadResult>>bindLifeCycle())
                                .subscribe(new AbsAPICallback<List<UploadResult>>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                        hideProgress();
                                        showToast(ex.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(List<UploadResult> imagePath) {
                                        hideProgress();
                                        if (imagePath != null && imagePath.size() != 0) {
                                            // The preview loads the original selected path, not
                                            // the compressed copy. The key is stored only on a
                                            // non-empty result, so a failed upload keeps any
                                            // earlier key for this slot.
                                            GlideUtils.loadImage(CenterSignUpActivity.this, data.getStringArrayListExtra("select_result").get(0), uploadImage1);
                                            uploadImagePath1 = imagePath.get(0).getKey();
                                        }

                                    }
                                });
                    }
                    break;
                case 2:
                    // Same flow as slot 1, but the preview and key go to the second slot.
                    if (data.getStringArrayListExtra("select_result").get(0) != null) {
                        String filePath = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                        File file = new File(filePath);
                        //1、创建body
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        showProgressDialog("上传中");
                        NetService.getInstance()
                                .uploadImage(part)
                                .compose(this.<List<UploadResult>>bindLifeCycle())
                                .subscribe(new AbsAPICallback<List<UploadResult>>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                        hideProgress();
                                        showToast(ex.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(List<UploadResult> imagePath) {
                                        hideProgress();
                                        if (imagePath != null && imagePath.size() != 0) {
                                            GlideUtils.loadImage(CenterSignUpActivity.this, data.getStringArrayListExtra("select_result").get(0), uploadImage2);
                                            uploadImagePath2 = imagePath.get(0).getKey();
                                        }

                                    }
                                });
                    }
                    break;
            }
        }
    }


    private void pay(String order) {
        // For a paid activity the dialog shows "合计金额" followed by the raw cost; a free one shows
        // 0.
        String jiner = activityDetailsEntitys.getCost();
        if (activityDetailsEntitys.isIsFree()) {
            jiner = "0";
        }
        if (dialog == null) {
            dialog = new payDialog(this, "合计金额" + jiner);
        }
        dialog.show();
        // The listener is set again on every show, so the chosen type is always paired with this
        // call's order number.
        dialog.settype(new payDialog.payType() {
            @Override
            public void types(int type) {
                getPayInfo(order, type);
            }

        });

    }

    /**
     * On each touch-down, the keyboard for the focused view is hidden when InternalUtil says so;
     * the event is then always passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        //获得当前得到焦点的View
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InternalUtil.isShouldHideKeyboard(v, me)) {
                InternalUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(me);
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: activity data, then
     * name, then a non-empty, well-formed mobile.
     */
    private boolean check() {

        if (activityDetailsEntitys == null || CommonUtil.isEmpty(activityDetailsEntitys.getId())) {
            showToast("数据异常");
            return false;
        }
        if (CommonUtil.editTextIsEmpty(name)) {
            showToast("名称不能为空");
            return false;
        }
        if (CommonUtil.editTextIsEmpty(phone) || !CommonUtil.isMobile(CommonUtil.getEditText(phone))) {
            showToast("手机不能为空或者手机格式不正确");
            return false;
        }
        return true;
    }

    private void apply() {
        // Joins the keys with commas only between present ones, for example both keys give
        // "k1,k2", only the second gives "k2", and none gives "".
        asb = new StringBuilder();
        if (uploadImagePath1 != null) {
            if (asb.length() > 0) {
                asb.append(",");
            }
            asb.append(uploadImagePath1);
        }
        if (uploadImagePath2 != null) {
            if (asb.length() > 0) {
                asb.append(",");
            }
            asb.append(uploadImagePath2);
        }

        NetService.getInstance()
                .activityenroll(activityDetailsEntitys.getId(), CommonUtil.getEditText(name), CommonUtil.getEditText(phone), asb.toString())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());

                    }

                    @Override
                    public void onNext(String order) {
                        // An empty order number stops the flow with a toast; no payment is
                        // attempted.
                        if (CommonUtil.isEmpty(order)) {
                            showToast("订单生成错误");
                        } else {
                            if (activityDetailsEntitys.isIsFree()) {
                                // Free activities skip the type dialog and request type 1 with a
                                // "报名中" progress text.
                                getPayInfo(order, 1, "报名中");
                            } else {
                                pay(order);

                            }

                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity eventBusEntity) {
        // Only events of type 77777 are payment results; all others are ignored. On cancel or
        // failure the screen stays open so the user can retry.
        if (eventBusEntity.getType() == 77777) {
            if ("WEI_XIN_PAY_RESULT_OK".equals(eventBusEntity.getText())) {
                showToast("支付成功");
                sendEvent();
                setResult(RESULT_OK);
                finish();
            } else if ("WEI_XIN_PAY_RESULT_CANCLE".equals(eventBusEntity.getText())) {
                showToast("支付取消");
            } else {
                showToast("支付失败");
            }
        }
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Only "9000" counts as paid; "8000" means pending. Unlike the event path, the
                // screen finishes in every outcome, including failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast("支付成功");
                    sendEvent();
                    setResult(RESULT_OK);

                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");

                    } else {
                        showToast("支付失败");

                    }
                }
                finish();
            }
            break;
        }
    }

    private void getPayInfo(String dingdanbianhao, int type) {
        // Uses "等待支付中" as the progress text when the caller gives none.
        getPayInfo(dingdanbianhao, type, "等待支付中");
    }

    private void getPayInfo(String dingdanbianhao, int type, String string) {
        // A null or empty text falls back to "提交中".
        showProgressDialog(CommonUtil.isEmpty(string) ? "提交中" : string);
        NetService.getInstance()
                .pay(dingdanbianhao, type)
                .compose(this.<JsonElement>bindLifeCycle())
                .subscribe(new AbsAPICallback<JsonElement>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(JsonElement wxEntity) {
                        hideProgress();
                        try {
                            // A plain string body equal to "SUCCESS" means the sign-up needs no
                            // further payment. An object body makes getAsString throw, which moves
                            // the flow into the catch branch.
                            String body = wxEntity.getAsString();
                            if ("SUCCESS".equals(body)) {
                                showToast("报名成功");
                                setResult(RESULT_OK);
                                sendEvent();
                                finish();
                            }
                        } catch (Exception e) {
                            // Type 1 never starts AliPayUtils. Other types read the object's
                            // "body" field as the order and pass it on; a missing or malformed
                            // field shows "支付参数异常".
                            if (type != 1) {
                                try {
                                    String body = wxEntity.getAsJsonObject().get("body").getAsString();
                                    AliPayOrder order = new AliPayOrder(body);
                                    aliPayUtils.pay(order);
                                } catch (Exception e1) {
                                    Log.d("TAG", e1.getLocalizedMessage());
                                    showToast("支付参数异常");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded by isRegistered, so unregistering is skipped if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void sendEvent() {
        // Tells other screens a sign-up finished by posting an entity whose text is "sign_up_ok".
        EventBusEntity eventBusEntity = EventBusEntity.create();
        eventBusEntity.setText("sign_up_ok");
        EventBus.getDefault().post(eventBusEntity);
    }
}
