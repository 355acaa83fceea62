/*
 * Lets the user add or edit one intended school for a student archive. Typing a name into
 * etPrizeName starts a server lookup, and the matches appear in a drop-down; picking one fills in
 * the name and the address. Two pickers set the school category and whether the student boards.
 * When the screen is opened with an existing record, the fields are prefilled and a delete control
 * is shown. Saving or deleting calls the server and, on success, returns a result carrying the
 * list position it was given: result code 1 with the saved record, or code 2 for a removal.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.dialog.StudentContactDialog;
import com.seltato.jysx.entitys.DocumentIdentSchooEntity;
import com.seltato.jysx.entitys.NameAndAddress;
import com.seltato.jysx.entitys.studentarchives.SaveStudentsArchivesEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.InternalUtil;

import java.util.ArrayList;
import java.util.List;

public class AddIntentionShcoolActivity extends BaseHeaderActivity {
    @BindView(R.id.et_prize_name)
    EditText etPrizeName;
    @BindView(R.id.tv_prize_level)
    TextView tvPrizeLevel;
    @BindView(R.id.tv_is_residence)
    TextView tvIsTesidence;
    @BindView(R.id.tv_winning_time)
    TextView tvWinningTime;
    @BindView(R.id.pre_right_text)
    TextView preRightText;
    @BindView(R.id.tv_delete)
    TextView tvelete;
    private ArrayList<String> level = new ArrayList<>();
    private ArrayList<String> schooltype = new ArrayList<>();
    private OptionsPickerView<String> picker;
    private OptionsPickerView<String> schooltypes;
    /**
     * Boarding flag sent on save. It is set by the residence picker or copied from the record
     * being edited, and it stays false until one of those sets it.
     */
    private boolean HasInResidence;
    /**
     * Record being edited, or null when adding. Its presence decides whether the delete control is
     * shown, and deleteadd reads its id.
     */
    private SaveStudentsArchivesEntity.YiXiangXueXiaoBean yixiangxuexiao;
    /**
     * Archive id received as value_1. It is sent with the save and written into the returned
     * record as its document id.
     */
    private String id;
    /**
     * List position received as value_3 (0 if absent). It is handed back unchanged as value_2 so
     * the caller knows which row to update or remove.
     */
    private int position;
    private String schoolname;
    /**
     * Last name picked from the drop-down. The text watcher skips the lookup while the name field
     * still equals it.
     */
    private String contacts;
    /**
     * Reused by each lookup: cleared and refilled with name/address pairs before a new dialog is
     * built on it.
     */
    private List<NameAndAddress> addresslist = new ArrayList<>();
    /**
     * Current drop-down. It is dismissed before a new one is shown, and also when the name field
     * is emptied.
     */
    private StudentContactDialog studentContactDialog;

    @Override
    protected String getTitleText() {
        return "添加意向学校";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Extras are read before super.init. value_2 is only supplied when editing, so
        // yixiangxuexiao stays null when adding.
        id = getIntent().getStringExtra("value_1");
        yixiangxuexiao = (SaveStudentsArchivesEntity.YiXiangXueXiaoBean) getIntent().getExtras().getSerializable("value_2");
        position = getIntent().getIntExtra("value_3", 0);

        super.init(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        preRightText.setText("保存");
        preRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Checks run in order and stop at the first gap: name, then category
                // (tvWinningTime), then boarding. The address is not required.
                if (CommonUtil.editTextIsEmpty(etPrizeName)) {
                    showToast("请输入学校名称");
                } else if (CommonUtil.editTextIsEmpty(tvWinningTime)) {
                    showToast("请选择学校类别");
                } else if (CommonUtil.editTextIsEmpty(tvIsTesidence)) {
                    showToast("请选择是否住校");
                } else {
                    save();
                }

            }
        });
        // The residence picker maps its choice by index, so 是 must stay at index 0 and 否 at index
        // 1.
        level.add("是");
        level.add("否");
        schooltype.add("私立");
        schooltype.add("公立");
        etPrizeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                schoolname = CommonUtil.getEditText(etPrizeName);
                // Clearing the name also closes any open drop-down and blanks the address, since
                // the address only ever comes from a match.
                if (CommonUtil.editTextIsEmpty(etPrizeName)) {
                    if (studentContactDialog != null) {
                        studentContactDialog.dismiss();
                    }
                    tvPrizeLevel.setText("");
                } else {
                    // Picking "X" from the drop-down sets contacts to "X" before the field is set
                    // to "X". This comparison then matches, so no second lookup reopens the list.
                    // Any other text queries again.
                    if (contacts != null) {
                        if (!contacts.equals(CommonUtil.getEditText(etPrizeName))) {
                            getschooladdress();
                        }
                    } else {
                        getschooladdress();
                    }
                }
            }
        });
        // Edit mode. The watcher is already attached and contacts is still null, so setting the
        // name here also starts a lookup.
        if (yixiangxuexiao != null) {
            tvelete.setVisibility(View.VISIBLE);
            etPrizeName.setText(yixiangxuexiao.getName());
            tvPrizeLevel.setText(yixiangxuexiao.getAddress());
            HasInResidence = yixiangxuexiao.isResidence();
            // Any nature other than 公立 is shown as 私立.
            tvWinningTime.setText(yixiangxuexiao.getNature().equals("公立") ? "公立" : "私立");
            tvIsTesidence.setText(!HasInResidence ? "否" : "是");
        } else {
            tvelete.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current field texts and the boarding flag together with the archive id. The
     * response string is taken as the new record's id.
     */
    private void save() {
        showProgressDialog("正在添加");
        NetService.getInstance()
                .userDocmentSchoolSave(CommonUtil.getEditText(etPrizeName),
                        CommonUtil.getEditText(tvPrizeLevel),
                        HasInResidence,
                        CommonUtil.getEditText(tvWinningTime), id)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        SaveStudentsArchivesEntity.YiXiangXueXiaoBean data =
                                new SaveStudentsArchivesEntity.YiXiangXueXiaoBean();
                        data.setDocumentId(id);
                        data.setId(s);
                        data.setAddress(CommonUtil.getEditText(tvPrizeLevel));
                        data.setName(CommonUtil.getEditText(etPrizeName));
                        data.setResidence(HasInResidence);

                        data.setNature(CommonUtil.getEditText(tvWinningTime));
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value_1", data);
                        intent.putExtras(bundle);
                        intent.putExtra("value_2", position);
                        // Result code 1 tells the caller this was a save; deleteadd uses code 2
                        // for a removal.
                        setResult(1, intent);
                        onBackPressed();
                        showToast("添加成功");
                    }
                });
    }

    /**
     * Left empty; all setup happens in init.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    @OnClick({R.id.tv_is_residence, R.id.tv_winning_time, R.id.tv_delete})
    public void onClick(View v) {
        // The view goes to the base class's handler first. Each tap then rebuilds the matching
        // picker before showing it, so the callback writes into the given TextView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_is_residence:
                initPickers(level, tvIsTesidence);
                picker.show();
                break;
            case R.id.tv_winning_time:
                initPickersschooltype(schooltype, tvWinningTime);
                schooltypes.show();
                break;
            case R.id.tv_delete:
                deleteadd();
                break;
        }
    }

    /**
     * Reachable only when editing, because the delete control is hidden otherwise. Removes the
     * record by its id, passing 3 as the first argument, and returns result code 2 with the
     * position.
     */
    private void deleteadd() {
        showProgressDialog("正在删除");
        NetService.getInstance().useroDcmentRemove(3, yixiangxuexiao.getId())
                .compose(bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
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
        });
    }

    /**
     * Builds a single-column, non-cyclic picker over the given list. Besides writing the chosen
     * label, it sets HasInResidence (index 1 gives false, anything else true), so it only fits the
     * 是/否 list.
     */
    private void initPickers(final ArrayList<String> level, final TextView
            textview) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int
                            options3, View v) {
                        textview.setText(level.get(options1));
                        if (options1 == 1) {
                            HasInResidence = false;
                        } else {
                            HasInResidence = true;
                        }
                    }
                }).setCyclic(false, false, false).setTitleText("");
        picker = new OptionsPickerView(builder);

        picker.setPicker(level);
    }

    /**
     * Same as initPickers but only writes the chosen label. The category is read back from the
     * TextView when saving.
     */
    private void initPickersschooltype(final ArrayList<String> level, final
    TextView
                                               textview) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int
                            options3, View v) {
                        textview.setText(level.get(options1));
                    }
                }).setCyclic(false, false, false).setTitleText("");
        schooltypes = new OptionsPickerView(builder);

        schooltypes.setPicker(level);
    }

    /**
     * 按输入的学校名称查询学校及其地址，并以下拉列表供选择
     */
    private void getschooladdress() {
        // Failures are ignored, so the user keeps typing without any message.
        NetService.getInstance().documentidentSchoo(schoolname)
                .compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<DocumentIdentSchooEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {

            }

            @Override
            public void onNext(List<DocumentIdentSchooEntity> documentIdentSchooEntities) {
                // The previous drop-down is closed first, so only one list is ever open.
                if (studentContactDialog != null) {
                    studentContactDialog.dismiss();
                }
                // If the user cleared the name while the request was in flight, the results are
                // dropped.
                if (CommonUtil.
                        editTextIsEmpty(etPrizeName)) {

                } else {
                    // A null or empty result leaves no drop-down open.
                    if (documentIdentSchooEntities != null)
                        if (documentIdentSchooEntities.size() != 0) {
                            addresslist.clear();
                            for (int i = 0; i < documentIdentSchooEntities.size(); i++) {
                                addresslist.add(new NameAndAddress(documentIdentSchooEntities.get(i).getName(),
                                        documentIdentSchooEntities.get(i).getDetailAddress()));
                            }
                            studentContactDialog = new StudentContactDialog(AddIntentionShcoolActivity.this, addresslist);
                            studentContactDialog.setPriceEnsure(new StudentContactDialog.setPriceData() {
                                @Override
                                public void setprice(String contact, String address) {
                                     // contacts must be set before setText, because setText runs
                                     // the watcher at once and the watcher compares the text
                                     // against contacts.
                                     contacts=contact;
                                    etPrizeName.setText(contact);
                                    tvPrizeLevel.setText(address);
                                }
                            });
                            // Anchored directly under the name field with no offset.
                            studentContactDialog.showAsDropDown(etPrizeName, 0, 0);
                        }
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_intention_shcool;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // On each press, InternalUtil decides from the focused view and the touch point whether to
        // hide the keyboard. The event is always passed on to super, so normal touch handling
        // still runs.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InternalUtil.isShouldHideKeyboard(v, me)) {
                InternalUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(me);
    }
}
