/*
 * Screen for adding or editing one award record of a student archive. The launching intent
 * supplies a document id, an optional existing award that switches the screen to edit mode, and a
 * list position that is handed back unchanged. The user picks a level from a fixed three-entry
 * list and a date, and can add up to three images. Each image is compressed and uploaded, and the
 * returned server key is stored in one of three key/keypath slots. Those slots are filled either
 * by the edit-mode prefill or by upload callbacks, and save() reads them. Save posts JSON and
 * returns the rebuilt record with result code 1. Delete removes the record and returns result code
 * 2.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.multi_image_selector.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.UploadResult;
import com.seltato.jysx.entitys.studentarchives.SaveStudentsArchivesEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.InternalUtil;
import com.seltato.jysx.utils.PhotoUtils;
import com.seltato.jysx.utils.RoundImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Description:获奖情况
 *
 */
public class AddAwardsActivity extends BaseHeaderActivity {
    @BindView(R.id.riv_winning1)
    RoundImageView rivWinning1;
    @BindView(R.id.et_prize_name)
    EditText etPrizeName;
    @BindView(R.id.pre_right_text)
    TextView preRightText;
    @BindView(R.id.tv_prize_level)
    TextView tvPrizeLevel;
    @BindView(R.id.tv_delete)
    TextView tvelete;
    @BindView(R.id.tv_prize_type)
    EditText tvPrizeType;
    @BindView(R.id.et_issued_unit)
    EditText etIssuedUnit;
    @BindView(R.id.tv_winning_time)
    TextView tvWinningTime;
    @BindView(R.id.riv_winning2)
    RoundImageView rivWinning2;
    @BindView(R.id.riv_winning3)
    RoundImageView rivWinning3;
    /**
     * Options for the level picker, filled in init. The picker index maps straight into this list.
     */
    private ArrayList<String> level = new ArrayList<>();
    /**
     * Rebuilt on every tap of the level field by initPickers, so it always writes into
     * tvPrizeLevel.
     */
    private OptionsPickerView<String> picker;

    /**
     * Archive document id from extra "value_1". It is sent as documentId and copied into the
     * returned record.
     */
    private String id;
    /**
     * Caller's list position from "value_3", defaulting to 0. It is returned as "value_2" so the
     * caller knows which entry to replace or drop.
     */
    private int position;
    /**
     * Each slot pairs the server key from an upload with a path used for display. A null key means
     * the slot is empty, and save() leaves it out of awardImg.
     */
    private String key1,keypath1;
    private String key2,keypath2;
    private String key3,keypath3;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_awards;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "添加获奖情况";
    }

    /**
     * Null when adding a new record, non-null when editing. This decides whether the delete view
     * is shown and whether fields are prefilled.
     */
    SaveStudentsArchivesEntity.HuoJiangBean huojiang;

    @Override
    public void init(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("value_1");
        huojiang = (SaveStudentsArchivesEntity.HuoJiangBean) getIntent().getExtras().getSerializable("value_2");
        position = getIntent().getIntExtra("value_3", 0);
        super.init(savedInstanceState);
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).init();
        preRightText.setText("保存");
        preRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order, and only the first empty field shows its toast. save()
                // runs only when all five fields are non-empty.
                if (CommonUtil.editTextIsEmpty(etPrizeName)) {
                    showToast("请输入获奖名称");
                } else if (CommonUtil.editTextIsEmpty(tvPrizeLevel)) {
                    showToast("请选择获奖级别");
                } else if (CommonUtil.editTextIsEmpty(tvPrizeType)) {
                    showToast("请输入获奖类别");
                } else if (CommonUtil.editTextIsEmpty(etIssuedUnit)) {
                    showToast("请输入颁发单位");
                } else if (CommonUtil.editTextIsEmpty(tvWinningTime)) {
                    showToast("请选择获奖时间");
                } else {
                    save();

                }

            }
        });
        // Order fixes picker indices: index 0 is the first entry, 2 the last.
        level.add("国家级");
        level.add("省级");
        level.add("市级");

        if (huojiang != null) {
            tvelete.setVisibility(View.VISIBLE);
            etPrizeName.setText(huojiang.getAwardName());
            tvPrizeLevel.setText(huojiang.getAwardLevel());
            tvPrizeType.setText(huojiang.getAwardCategory());
            etIssuedUnit.setText(huojiang.getIssuingAuthority());
            tvWinningTime.setText(huojiang.getAwardTime());
            // A slot is restored only when both key and path are present. If either is null the
            // slot stays null, so save() omits it.
            if (huojiang.getKey1()!=null&&huojiang.getKeypath1()!=null){
                GlideUtils.loadImage(this,huojiang.getKeypath1(),rivWinning1);
                key1=huojiang.getKey1();
                keypath1=huojiang.getKeypath1();
            }
            if (huojiang.getKey2()!=null&&huojiang.getKeypath2()!=null){
                GlideUtils.loadImage(this,huojiang.getKeypath2(),rivWinning2);
                key2=huojiang.getKey2();
                keypath2=huojiang.getKeypath2();
            }
            if (huojiang.getKey3()!=null&&huojiang.getKeypath3()!=null){
                GlideUtils.loadImage(this,huojiang.getKeypath3(),rivWinning3);
                key3=huojiang.getKey3();
                keypath3=huojiang.getKeypath3();
            }
        } else {
            tvelete.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * One handler serves all six clickable views. The binding class forwards each click here.
     */
    @OnClick({R.id.riv_winning1, R.id.riv_winning2, R.id.riv_winning3,
            R.id.tv_delete, R.id.tv_prize_level, R.id.tv_winning_time})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.riv_winning1:
                // The request code equals the slot number, which onActivityResult and
                // uploadCompression use to pick slot 1, 2 or 3.
                PictureSelectorUtil.showPictureSelector(this, 1);
                break;
            case R.id.riv_winning2:
                PictureSelectorUtil.showPictureSelector(this, 2);
                break;
            case R.id.riv_winning3:
                PictureSelectorUtil.showPictureSelector(this, 3);
                break;
            case R.id.tv_delete:
                //删除
                deleteadd();
                break;
            case R.id.tv_prize_level:
                // The picker is recreated before showing, so tvPrizeLevel is its target.
                initPickers(level, tvPrizeLevel);
                picker.show();
                break;
            case R.id.tv_winning_time:
                // The type array enables year, month and day columns only. The chosen date is
                // written as a yyyy-MM-dd string, the same text save() sends as awardTime.
                TimePickerView starttimedialog = new TimePickerView(new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String phase = format.format(date);
                        tvWinningTime.setText(phase);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}));
                starttimedialog.show();
                break;

            default:
                break;
        }

    }

    /**
     * Removes the record by huojiang's id. On success it returns result code 2 with the position
     * so the caller can drop that entry. On error it shows the server message and stays open.
     */
    private void deleteadd() {
        showProgressDialog("正在删除");
        // The delete view is only visible in edit mode, so huojiang is set whenever this runs.
        NetService.getInstance().useroDcmentRemove(1, huojiang.getId()).compose(bindLifeCycle()).subscribe(
                new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("已删除");
                        Intent intent = new Intent();
                        intent.putExtra("value_2", position);
                        setResult(2, intent);
                        onBackPressed();
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // Only the first selected path is used. A circular preview appears at once,
                    // and the upload callback later reloads the slot from the compressed file.
                    ArrayList<String> mSelectPath1 = data.getStringArrayListExtra("select_result");
                    if (mSelectPath1 != null && mSelectPath1.size() > 0) {
                        uploadCompression(mSelectPath1.get(0),1);
                        GlideUtils.loadCircleImage(this, mSelectPath1.get(0), rivWinning1);
                    }
                    break;
                case 2:
                    ArrayList<String> mSelectPath2 = data.getStringArrayListExtra("select_result");
                    if (mSelectPath2 != null && mSelectPath2.size() > 0) {
                        uploadCompression(mSelectPath2.get(0),2);
                        GlideUtils.loadCircleImage(this, mSelectPath2.get(0), rivWinning2);
                    }
                    break;
                case 3:
                    ArrayList<String> mSelectPath3 = data.getStringArrayListExtra("select_result");
                    if (mSelectPath3 != null && mSelectPath3.size() > 0) {
                        uploadCompression(mSelectPath3.get(0),3);
                        GlideUtils.loadCircleImage(this, mSelectPath3.get(0), rivWinning3);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Compresses the picked image and sends it as a multipart part named "file". On success it
     * stores the first result's key and the compressed path in the slot given by type. A type
     * other than 1 to 3 changes nothing.
     */
    private void uploadCompression(String fileimgurl,int type) {
        showProgressDialog("正在保存图片");
        final String filePath = PhotoUtils.compressImage(fileimgurl);
        final File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        showProgressDialog("上传中");
        NetService.getInstance().uploadImage(part).compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<UploadResult>>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(List<UploadResult> uploadResults) {
                hideProgress();
                // A null or empty result list leaves the slot's existing key and path unchanged.
                if (uploadResults != null && uploadResults.size() != 0) {
                    if (type==1){
                        GlideUtils.loadImage(AddAwardsActivity.this,filePath,rivWinning1);
                        key1 = uploadResults.get(0).getKey();
                        keypath1=filePath;
                    }else if (type==2){
                        GlideUtils.loadImage(AddAwardsActivity.this,filePath,rivWinning2);
                        key2 = uploadResults.get(0).getKey();
                        keypath2=filePath;
                    }else if (type==3){
                        GlideUtils.loadImage(AddAwardsActivity.this,filePath,rivWinning3);
                        key3 = uploadResults.get(0).getKey();
                        keypath3=filePath;
                    }

                }
            }
        });
    }

    /**
     * Builds a single-column, non-cyclic picker. The selected index i is looked up in the given
     * list and its text written to the given view.
     */
    private void initPickers(ArrayList<String> level, TextView textview) {
        OptionsPickerView.Builder pickerbuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                textview.setText(level.get(i));
            }
        }).setCyclic(false, false, false).setTitleText("");
        picker = new OptionsPickerView<>(pickerbuilder);
        picker.setPicker(level);
    }

    /**
     * Sends the five field values plus the image keys as JSON. On success it returns a rebuilt
     * record so the caller can update its list without reloading.
     */
    private void save() {
        showProgressDialog("正在保存");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("documentId", id);
        jsonObject.addProperty("awardName", CommonUtil.getEditText(etPrizeName));
        jsonObject.addProperty("awardLevel", CommonUtil.getEditText(tvPrizeLevel));
        jsonObject.addProperty("awardCategory", CommonUtil.getEditText(tvPrizeType));
        jsonObject.addProperty("issuingAuthority", CommonUtil.getEditText(etIssuedUnit));
        jsonObject.addProperty("awardTime", CommonUtil.getEditText(tvWinningTime));

        // Keys are joined with commas, and a comma is added only when text already exists, so
        // there is never a leading comma or gaps. For example, key1 "a", key2 null and key3 "c"
        // give "a,c"; all three null give an empty string.
        StringBuilder sb = new StringBuilder();
        if (key1 != null) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(key1);
        }
        if (key2 != null) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(key2);
        }
        if (key3 != null) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(key3);
        }
        jsonObject.addProperty("awardImg", sb.toString());

        // The JSON is sent as a UTF-8 application/json request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetService.getInstance().userDocmentAwardSave(requestBody).compose(bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                // The string the server returns is used as the record id on the returned bean.
                hideProgress();
                showToast("保存成功");
                // The bean is built from the current field values and slots, including local
                // keypaths, so the caller can show images without another fetch.
                SaveStudentsArchivesEntity.HuoJiangBean huoJiangBean = new SaveStudentsArchivesEntity.HuoJiangBean();
                huoJiangBean.setDocumentId(id);
                huoJiangBean.setId(s);
                huoJiangBean.setAwardName(CommonUtil.getEditText(etPrizeName));
                huoJiangBean.setAwardLevel(CommonUtil.getEditText(tvPrizeLevel));
                huoJiangBean.setAwardCategory(CommonUtil.getEditText(tvPrizeType));
                huoJiangBean.setIssuingAuthority(CommonUtil.getEditText(etIssuedUnit));
                huoJiangBean.setAwardTime(CommonUtil.getEditText(tvWinningTime));
                huoJiangBean.setAwardImg(sb.toString());
                huoJiangBean.setKey1(key1);
                huoJiangBean.setKeypath1(keypath1);
                huoJiangBean.setKey2(key2);
                huoJiangBean.setKeypath2(keypath2);
                huoJiangBean.setKey3(key3);
                huoJiangBean.setKeypath3(keypath3);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("value_1", huoJiangBean);
                intent.putExtras(bundle);
                intent.putExtra("value_2", position);
                // Result code 1 marks a save, as opposed to 2 for a delete. Extra "value_1"
                // carries the record and "value_2" the position.
                setResult(1, intent);
                onBackPressed();
            }
        });
    }

    /**
     * On each ACTION_DOWN, the keyboard is hidden for the focused view if InternalUtil decides the
     * touch calls for it. Every event still goes to super, so normal touch handling is unaffected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InternalUtil.isShouldHideKeyboard(v, me)) {
                InternalUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(me);
    }
}
