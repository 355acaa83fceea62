/*
 * Lets a user add or edit one art-award record that belongs to a student file, then saves it to
 * the server or deletes it there, and hands the result back to the calling screen. init reads
 * three intent extras: the file id, an optional existing record and its list position. When a
 * record is present, init fills the form and up to three image slots from it and shows the delete
 * view. Tapping an image slot opens a picture selector. Its result arrives in onActivityResult and
 * is compressed and uploaded, and the returned key and local path are stored in key1..3 and
 * keypath1..3. save sends the form plus the non-null keys and returns the record with result code
 * 1, while deleteadd returns result code 2 with only the position.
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
 * The header text, progress dialog, toast and lifecycle binding used below all come from the
 * inherited base activity. The screen layout is the one named in getContentViewId.
 */
public class AddArtActivity extends BaseHeaderActivity {

    @BindView(R.id.pre_right_text)
    TextView preRightText;
    @BindView(R.id.tv_delete)
    TextView tvelete;
    @BindView(R.id.et_prize_name)
    EditText etPrizeName;

    @BindView(R.id.tv_prize_level)
    TextView tvPrizeLevel;
    /**
     * Rebuilt by initPickers on every tap of the level field, so it stays null until the first tap
     * and is only shown right after being rebuilt.
     */
    private OptionsPickerView<String> picker;
    /**
     * Holds the three level names added in init, in picker order; the chosen entry is written into
     * tvPrizeLevel as plain text.
     */
    private ArrayList<String> level = new ArrayList<>();


    @BindView(R.id.et_issued_unit)
    EditText etIssuedUnit;

    @BindView(R.id.tv_winning_time)
    TextView tvWinningTime;

    @BindView(R.id.riv_winning1)
    RoundImageView rivWinning1;

    @BindView(R.id.riv_winning2)
    RoundImageView rivWinning2;

    @BindView(R.id.riv_winning3)
    RoundImageView rivWinning3;
    @BindView(R.id.tv_prize_type)
    EditText tvPrizeType;
    /**
     * List position sent by the caller (0 when the extra is absent). It is sent back unchanged as
     * value_2 in both the save and the delete results.
     */
    private int position;

    //档案id
    private String id;
    /**
     * Server key of the image in each slot, or null while that slot has none; save joins the
     * non-null keys in slot order.
     */
    private String key1, key2, key3;
    /**
     * Path shown in each slot. It is only copied into the record handed back on success and is
     * never part of the request body.
     */
    private String  keypath1,keypath2,keypath3;
    @Override
    public int getContentViewId() {
        return R.layout.activity_add_art;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "添加艺术特长";
    }
    /**
     * The record being edited, or null when adding; deleteadd uses its id.
     */
    SaveStudentsArchivesEntity.YiSshuBean yishuing;

    @Override
    public void init(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("value_1");
        // getExtras() is dereferenced directly, so the launching intent must carry extras or this
        // line throws.
        yishuing = (SaveStudentsArchivesEntity.YiSshuBean) getIntent().getExtras().getSerializable("value_2");
        position=getIntent().getIntExtra("value_3",0);
        super.init(savedInstanceState);
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).init();
        preRightText.setText("保存");
        // Checks the five form fields in screen order and shows a toast naming the first empty
        // one; save runs only when none is empty.
        preRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.editTextIsEmpty(etPrizeName)) {
                    showToast("请输入获奖名称");
                } else if (CommonUtil.editTextIsEmpty(tvPrizeLevel)) {
                    showToast("请选择获奖级别");
                }
                else if (CommonUtil.editTextIsEmpty(tvPrizeType)) {
                    showToast("请输入获奖类别");
                }

                else if (CommonUtil.editTextIsEmpty(etIssuedUnit)) {
                    showToast("请输入参加的活动/组织");
                }
                else if (CommonUtil.editTextIsEmpty(tvWinningTime)) {
                    showToast("请选择获奖时间");
                }
                else {
                    save();
                }
            }
        });
        // Insertion order here is the order shown in the level picker.
        level.add("国家级");
        level.add("省级");
        level.add("市级");
        if (yishuing!=null){
            tvelete.setVisibility(View.VISIBLE);
            etPrizeName.setText(yishuing.getAwardName());
            tvPrizeLevel.setText(yishuing.getAwardLevel());
            tvPrizeType.setText(yishuing.getAwardCategory());
            etIssuedUnit.setText(yishuing.getIssuingAuthority());
            tvWinningTime.setText(yishuing.getAwardTime());
            // A slot is restored only when both its key and its path are present. Otherwise its
            // key stays null and save leaves that slot out of awardImg.
            if (yishuing.getKey1()!=null&&yishuing.getKeypath1()!=null){
                GlideUtils.loadImage(this,yishuing.getKeypath1(),rivWinning1);
                key1=yishuing.getKey1();
                keypath1=yishuing.getKeypath1();
            }
            if (yishuing.getKey2()!=null&&yishuing.getKeypath2()!=null){
                GlideUtils.loadImage(this,yishuing.getKeypath2(),rivWinning2);
                key2=yishuing.getKey2();
                keypath2=yishuing.getKeypath2();
            }
            if (yishuing.getKey3()!=null&&yishuing.getKeypath3()!=null){
                GlideUtils.loadImage(this,yishuing.getKeypath3(),rivWinning3);
                key3=yishuing.getKey3();
                keypath3=yishuing.getKeypath3();
            }
        }else {
           tvelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @OnClick({R.id.riv_winning1, R.id.riv_winning2, R.id.riv_winning3, R.id.tv_winning_time, R.id.tv_prize_level,R.id.tv_delete})
    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, then the view id selects the action; ids
        // outside these six do nothing here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_winning_time:
                // The picker shows only year, month and day, and the chosen date is written
                // zero-padded as yyyy-MM-dd, so month 3, day 5 becomes -03-05.
                TimePickerView starttimedialog = new TimePickerView(new TimePickerView.Builder(AddArtActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String phase = format.format(date);
                        tvWinningTime.setText(phase);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}));
                starttimedialog.show();
                break;
            case R.id.riv_winning1:
                // The request code equals the slot number, 1 to 3, and onActivityResult uses it to
                // send the chosen picture back to the same slot.
                PictureSelectorUtil.showPictureSelector(this,1);
                break;
            case R.id.riv_winning2:
                PictureSelectorUtil.showPictureSelector(this,2);
                break;
            case R.id.riv_winning3:
                PictureSelectorUtil.showPictureSelector(this,3);
                break;
            case R.id.tv_prize_level:
                // A new picker is built on each tap, so a selection always writes into the view
                // passed here.
                initPickers(level,tvPrizeLevel);
                picker.show();
                break;
            case R.id.tv_delete:
                deleteadd();
                break;
        }
    }

    /**
     * Reachable only in edit mode, because init hides the delete view when yishuing is null. Sends
     * the constant 2 and the record id to the remove call. On success it returns result code 2
     * with the position, then closes the screen.
     */
    private void deleteadd() {
        showProgressDialog("正在删除");
        NetService.getInstance().useroDcmentRemove(2,yishuing.getId())
                .compose(this.< String >bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure the dialog is hidden and the server message shown; the screen
                        // stays open and nothing local changes.
                        hideProgress();
                        showToast(ex.getDisplayMessage());

                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("已删除");
                        Intent intent = new Intent();
                        intent.putExtra("value_2",position);
                        setResult(2, intent);
                        onBackPressed();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null no slot is touched; the result code itself is not checked.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // 图片选择结果回调
                    ArrayList<String> mSelectPath1 = data.getStringArrayListExtra("select_result");
                    if (mSelectPath1 != null && mSelectPath1.size() > 0) {
                        // Only the first selected path is used. The preview appears at once, but
                        // the slot's key changes only after the upload succeeds.
                        uploadCompression(mSelectPath1.get(0), 1);
                        GlideUtils.loadCircleImage(this, mSelectPath1.get(0), rivWinning1);
                    }
                    break;
                case 2:
                    ArrayList<String> mSelectPath2 = data.getStringArrayListExtra("select_result");
                    if (mSelectPath2 != null && mSelectPath2.size() > 0) {
                        uploadCompression(mSelectPath2.get(0), 2);
                        GlideUtils.loadCircleImage(this, mSelectPath2.get(0), rivWinning2);
                    }
                    break;
                case 3:
                    ArrayList<String> mSelectPath3 = data.getStringArrayListExtra("select_result");
                    if (mSelectPath3 != null && mSelectPath3.size() > 0) {
                        uploadCompression(mSelectPath3.get(0), 3);
                        GlideUtils.loadCircleImage(this, mSelectPath3.get(0), rivWinning3);
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片
     *
     * @param fileimgurl
     * @param type
     */
    private void uploadCompression(String fileimgurl, final int type) {
        // The picture is compressed to a new file first, and that compressed file, not the
        // original, is uploaded and later stored as the slot's path.
        showProgressDialog("正在保存图片");
        final String filePath = PhotoUtils.compressImage(fileimgurl);
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as a multipart part named file, carrying the compressed file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        showProgressDialog("上传中");
        NetService.getInstance().uploadImage(part)
                .compose(this.<List<UploadResult>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<UploadResult>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());

                    }

                    @Override
                    public void onNext(List<UploadResult> uploadResults) {
                        hideProgress();
                        // Only the first returned key is kept. A null or empty list leaves the
                        // slot's earlier key (or null) in place, and a type outside 1 to 3 changes
                        // nothing.
                        if (uploadResults != null && uploadResults.size() != 0) {
                            if (type == 1) {
                                GlideUtils.loadImage(AddArtActivity.this,filePath,rivWinning1);
                                key1 = uploadResults.get(0).getKey();
                                keypath1=filePath;
                            } else if (type == 2) {
                                GlideUtils.loadImage(AddArtActivity.this,filePath,rivWinning2);
                                key2 = uploadResults.get(0).getKey();
                                keypath2=filePath;
                            } else if (type == 3) {
                                GlideUtils.loadImage(AddArtActivity.this,filePath,rivWinning3);
                                key3 = uploadResults.get(0).getKey();
                                keypath3=filePath;
                            }
                        }

                    }
                });
    }

    /**
     * Builds a fresh single-column, non-cyclic picker over the given list. On selection the index
     * options1 picks the string to write, so index 1 writes the second entry, "省级".
     */
    private void initPickers(final ArrayList<String> level, final TextView textview) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textview.setText(level.get(options1));
            }
        })
                .setCyclic(false, false, false)
                .setTitleText("");

        picker = new OptionsPickerView<>(builder);
        picker.setPicker(level);
    }

    /**
     * Posts the form as a JSON body whose documentId is the file id from the intent. awardImg is
     * the non-null keys joined by commas in slot order. For example, keys only in slots 1 and 3
     * give key1,key3, and no keys give an empty string.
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
        // Declared final so the success callback can reuse exactly the string that was sent.
        final StringBuilder sb = new StringBuilder();
        if (key1 != null) {
            // A comma is added only before the second and later keys, so the list never starts
            // with a comma or holds an empty entry.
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
        // The body is sent as UTF-8 JSON text built from the JsonObject above.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetService.getInstance().userDocmentArtSave(body)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("保存成功");
                        // The returned record is rebuilt from the current form. Its id is the
                        // server's reply string, and it keeps all three key and path pairs so the
                        // caller can show the images again.
                        SaveStudentsArchivesEntity.YiSshuBean yishuBean=new SaveStudentsArchivesEntity.YiSshuBean();
                        yishuBean.setDocumentId(id);
                        yishuBean.setId(s);
                        yishuBean.setAwardName(CommonUtil.getEditText(etPrizeName));
                        yishuBean.setAwardLevel(CommonUtil.getEditText(tvPrizeLevel));
                        yishuBean.setAwardCategory(CommonUtil.getEditText(tvPrizeType));
                        yishuBean.setIssuingAuthority(CommonUtil.getEditText(etIssuedUnit));
                        yishuBean.setAwardTime(CommonUtil.getEditText(tvWinningTime));
                        yishuBean.setAwardImg(sb.toString());

                        yishuBean.setKey1(key1);
                        yishuBean.setKeypath1(keypath1);
                        yishuBean.setKey2(key2);
                        yishuBean.setKeypath2(keypath2);
                        yishuBean.setKey3(key3);
                        yishuBean.setKeypath3(keypath3);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value_1",yishuBean);
                        intent.putExtras(bundle);
                        intent.putExtra("value_2",position);
                        // Result code 1 marks a save and 2 a delete; both carry the position under
                        // value_2.
                        setResult(1, intent);
                        onBackPressed();
                    }
                });
    }
    /**
     * 软键盘弹出后，点击输入框之外的空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me)
    {
        if(me.getAction() == MotionEvent.ACTION_DOWN)  //把操作放在用户点击的时候
        {
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if(InternalUtil.isShouldHideKeyboard(v, me)) //判断用户点击的是否是输入框以外的区域
            {
                InternalUtil.hideKeyboard(this,v.getWindowToken());   //收起键盘
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(me);
    }
}
