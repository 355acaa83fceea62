/*
 * A form for adding a child's record: name, gender, birthday, school, class and hobby. Gender
 * comes from a one-column options picker built over a two-item list, and birthday comes from a
 * DatePickerDialog that opens on today's date. The complete button checks the fields in form order
 * and stops at the first empty one with a toast. Once all are filled, submit packs the values into
 * a map and sends it through NetService.increaseEditorArchives; on success the screen returns
 * RESULT_OK and closes. Touch dispatch hides the soft keyboard when a tap lands outside the
 * focused EditText.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 新增孩子
 */

public class AddChildFilesActivity extends BaseHeaderActivity {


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
    @BindView(R.id.root_head)
    LinearLayout headView;

    /**
     * Built fresh on each submit, so nothing from an earlier failed attempt carries over; note the
     * server keys "grade" for the class field and "Interest" for the hobby field.
     */
    private HashMap<String, Object> map;

    /**
     * Replaced each time the gender field is tapped, because initPickers builds a new instance on
     * every call.
     */
    private OptionsPickerView<String> picker;
    /**
     * Filled in init, and a picker index maps straight into this list, so the order of the two
     * entries matters.
     */
    private ArrayList<String> gender = new ArrayList<>();

    /**
     * cal and the three ints below are filled by getDate just before the date dialog opens; month
     * is 0-based, as Calendar.MONTH returns it.
     */
    private Calendar cal; //用来装日期的
    private int year;
    private int month;
    private int day;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_child_files;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Makes the status bar fit around headView with dark icons, and lets the library adjust
        // the layout when the soft keyboard opens.
        ImmersionBar.with(this)
                .titleBar(headView)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        // Index 0 is "男" and index 1 is "女"; submit sends 1 only for the exact text "男" and 2 for
        // anything else.
        gender.add("男");
        gender.add("女");
    }

    @Override
    protected String getTitleText() {
        return "新增";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    /**
     * Each call builds a new non-cyclic picker with an empty title; the chosen label is written
     * into tvSegender, which submit later reads back as the gender.
     */
    private void initPickers(final ArrayList<String> gender) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view)
            {
                // With a single column only options1 matters, e.g. index 1 puts "女" into the
                // field.
                tvSegender.setText((String) gender.get(options1));
            }
        }).setCyclic(false, false, false).setTitleText("");
        picker = new OptionsPickerView<>(builder);
        picker.setPicker(gender);
    }

    @OnClick({R.id.pre_vz_back, R.id.tv_complete, R.id.tv_segender, R.id.tv_sebirthday})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pre_vz_back:
                finish();
                break;
            case R.id.tv_complete:
                // These checks also pass the two TextViews to editTextIsEmpty, so gender and
                // birthday count as missing until a picker has filled them.
                if (CommonUtil.editTextIsEmpty(etName)) {
                    showToast("请输入姓名");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(tvSegender)) {
                    showToast("请选择性别");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(tvSebirthday)) {
                    showToast("请选择生日");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(etSchool)) {
                    showToast("请输入学校名称");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(etClass)) {
                    showToast("请输入所在班级");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(etHobby)) {
                    showToast("请输入兴趣爱好");
                    return;
                }
                submit();
                break;
            case R.id.tv_segender:
                // The keyboard is hidden first so it does not cover the picker.
                CommonUtil.hideInput(this,tvSegender);
                initPickers(gender);
                picker.show();
            break;
            case R.id.tv_sebirthday:
                CommonUtil.hideInput(this,tvSebirthday);
                // getDate refreshes year, month and day on every tap, so the dialog always opens
                // on the current date rather than on the last pick.
                getDate();
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    //点击日期之后把日期返回
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Adding 1 turns the 0-based month into a calendar month, with no zero
                        // padding: month 0 and day 5 in year Y give "Y-1-5", the exact string sent
                        // as birthday.
                        tvSebirthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    }
                };
                // Theme id 0 leaves the dialog on its default theme.
                DatePickerDialog dialog = new DatePickerDialog(this, 0, listener, year, month, day);//后三个参数为显示dialog时默认的日期，月份从0开始，0-11对应1-12个月
                dialog.show();
                break;
            default:
                break;
        }
    }

    private void submit() {
        map = new HashMap<>();
        map.put("name", CommonUtil.getEditText(etName));
        // Gender is sent as a number: 1 for "男", 2 otherwise.
        map.put("gender", CommonUtil.getEditText(tvSegender).equals("男")?1:2);
        map.put("birthday", CommonUtil.getEditText(tvSebirthday));
        map.put("school", CommonUtil.getEditText(etSchool));
        map.put("grade", CommonUtil.getEditText(etClass));
        map.put("Interest", CommonUtil.getEditText(etHobby));
        // The progress dialog is closed in both callbacks below, on success and on error.
        showProgressDialog("正在提交");
        NetService.getInstance()
                .increaseEditorArchives(map)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("提交成功");
                        // RESULT_OK tells a caller that started this screen for a result that a
                        // record was added.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    private void getDate() {
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the tap
        // still reaches its target view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here, since isShouldHideKeyboard returns false for a null view.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns false for a null or non-EditText focus, so the keyboard is left alone when focus
        // is elsewhere.
        boolean result = false;
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Touch coordinates are compared against the view's window rectangle using strict
            // bounds. For a view at (20,100) sized 300x50, a tap at (50,120) is inside and keeps
            // the keyboard, while one exactly at x=20 counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideKeyboard(IBinder token) {
        // A null token means the view has no window, so there is nothing to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
