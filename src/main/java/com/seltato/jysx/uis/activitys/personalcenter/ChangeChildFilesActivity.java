/*
 * Edits one child archive record that the list screen passes in under the extra "value_1".
 * initViews fills the form from that record. The gender row opens a one-column picker and the
 * birthday row opens a date dialog, and each writes its choice back into its text view. The
 * complete button checks all six fields before submit sends them with the record's id, while
 * delete sends only the id. Both requests show a progress dialog; on success they set RESULT_OK
 * and finish so the caller can reload, and on error they hide the dialog and toast the server
 * message.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.ChildArchivesListEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 编辑子女档案
 */
public class ChangeChildFilesActivity extends BaseHeaderActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_segender)
    TextView tvSegender;
    @BindView(R.id.tv_sebirthday)
    TextView tvSebirthday;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_class)
    EditText etClass;
    @BindView(R.id.et_hobby)
    EditText etHobby;

    /**
     * Rebuilt by initPickers on every tap of the gender row, so show() is called on the picker
     * that was just built.
     */
    private OptionsPickerView<String> picker;
    private Calendar cal;
    /**
     * The order matters: index 0 ("男") is what submit turns into gender code 1, and any other text
     * becomes 2.
     */
    private ArrayList<String> gender = new ArrayList<>();

    /**
     * Replaced with a new map on each submit, so no keys carry over from an earlier attempt.
     */
    private HashMap<String, Object> map;
    private ChildArchivesListEntity data;

    /**
     * year, month and day are filled by getDate just before the date dialog is built; month stays
     * zero-based as Calendar returns it, which is what DatePickerDialog expects.
     */
    private int year;
    private int month;
    private int day;

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_child_files;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setEngrossedAndBreak(this);
        gender.add("男");
        gender.add("女");
    }

    @Override
    protected String getTitleText() {
        return "编辑";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        data = (ChildArchivesListEntity) getIntent().getSerializableExtra("value_1");
        if (data != null) {
            etName.setText(data.getName());
            // Code 1 shows "男"; every other value, including 2, shows "女".
            tvSegender.setText(data.getGender() == 1 ? "男" : "女");
            tvSebirthday.setText(data.getBirthday());
            etSchool.setText(data.getSchool());
            etClass.setText(data.getGrade());
            etHobby.setText(data.getInterest());
        }
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    //性别选择器
    private void initPickers(final ArrayList<String> gender) {
        // Only one column is set, so options1 is the index into the gender list and
        // options2/options3 are not read.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvSegender.setText(gender.get(options1));
            }
        }).setCyclic(false, false, false).setTitleText("");
        picker = new OptionsPickerView<String>(builder);
        picker.setPicker(gender);
    }

    @Override
    @OnClick({R.id.pre_vz_back, R.id.tv_segender, R.id.tv_sebirthday, R.id.tv_completes, R.id.tv_delete})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.pre_vz_back:
                finish();
                break;
            case R.id.tv_delete:
                // Delete needs the server id of the record that was passed in; without one it
                // stops with a toast and sends no request.
                if (data.getId() == null) {
                    showToast("未获取到档案");
                    return;
                }
                delete();
                break;
            case R.id.tv_completes:
                // Fields are checked in form order, and the first empty one stops with its own
                // toast, so submit only runs when all six have text.
                if (CommonUtil.editTextIsEmpty(etName)) {
                    showToast("请输入姓名");
                    return;
                } else if (CommonUtil.editTextIsEmpty(tvSegender)) {
                    showToast("请选择性别");
                    return;
                } else if (CommonUtil.editTextIsEmpty(tvSebirthday)) {
                    showToast("请选择生日");
                    return;
                } else if (CommonUtil.editTextIsEmpty(etSchool)) {
                    showToast("请输入学校名称");
                    return;
                } else if (CommonUtil.editTextIsEmpty(etClass)) {
                    showToast("请输入所在班级");
                    return;
                } else if (CommonUtil.editTextIsEmpty(etHobby)) {
                    showToast("请输入兴趣爱好");
                    return;
                }
                submit();
                break;
            case R.id.tv_sebirthday:
                // The keyboard is hidden first so it does not stay over the dialog.
                CommonUtil.hideInput(this, tvSebirthday);
                getDate();
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker arg0, int year, int month, int day) {
                        // DatePicker gives a zero-based month, hence month + 1, and nothing is
                        // zero-padded, e.g. 7 March 2015 becomes "2015-3-7". SimpleDateFormat
                        // ignores the letter count when parsing numbers, so getDate can still read
                        // this text back with "yyyy-MM-dd".
                        tvSebirthday.setText(year + "-" + (month + 1) + "-" + day);
                    }
                };
                // Theme 0 leaves the dialog on its default theme; the start date comes from
                // getDate, which was called just above.
                DatePickerDialog dialog = new DatePickerDialog(this, 0, listener, year, month, day);
                dialog.show();
                break;
            case R.id.tv_segender:
                CommonUtil.hideInput(this, tvSegender);
                initPickers(gender);
                picker.show();
                break;
            default:
                break;
        }
    }


    /**
     * 删除档案
     */
    private void delete() {
        showProgressDialog("正在操作");
        NetService.getInstance()
                .deleteArchives(data.getId())
                .compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("已删除");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    /**
     * 提交
     */
    private void submit() {
        map = new HashMap<>();
        map.put("name", CommonUtil.getEditText(etName));
        // The text shown, not a picker index, decides the code: "男" sends 1 and anything else
        // sends 2, matching how initViews decoded it.
        map.put("gender", CommonUtil.getEditText(tvSegender).equals("男") ? 1 : 2);
        map.put("birthday", CommonUtil.getEditText(tvSebirthday));
        map.put("school", CommonUtil.getEditText(etSchool));
        map.put("grade", CommonUtil.getEditText(etClass));
        map.put("Interest", CommonUtil.getEditText(etHobby));
        // The id tells the server which existing record to overwrite instead of creating a new
        // one.
        map.put("id", data.getId());
        showProgressDialog("正在提交");
        NetService.getInstance()
                .increaseEditorArchives(map)
                .compose(this.bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });
    }


    /**
     * Starts from today; if the birthday row has text that parses, the calendar moves to that
     * date. For example, "2015-3-7" gives year 2015, month 2 and day 7. On a ParseException the
     * stack trace is printed and today's date is kept.
     */
    private void getDate() {
        cal = Calendar.getInstance();

        if (!CommonUtil.editTextIsEmpty(tvSebirthday)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(CommonUtil.getEditText(tvSebirthday));
                cal.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Acts only on ACTION_DOWN and then always passes the event to super, so normal touch
        // handling still runs after the keyboard check.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideKeyboard(v, me)) { //判断用户点击的是否是输入框以外的区域
                hideKeyboard(v.getWindowToken());   //收起键盘
            }
        }
        return super.dispatchTouchEvent(me);
    }

    //是否隐藏软键盘
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // window rectangle. The bounds are strict, so with left 40 and width 200, a touch at x =
        // 240 counts as outside.
        boolean isClick = false;
        if (v != null && (v instanceof EditText)) {
            //判断当前Focus是否是EditText
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (!(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                //点击的是输入框以外的区域
                isClick = true;
            }
        }
        return isClick;
    }

    //隐藏软件盘
    private void hideKeyboard(IBinder token) {
        // A null token means there is no attached window to hide the keyboard from, so nothing is
        // done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
