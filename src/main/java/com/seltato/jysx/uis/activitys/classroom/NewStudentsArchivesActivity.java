/*
 * Runs a form screen that collects a student's archive data and posts it to the server as JSON. On
 * start, every field row is hidden, a cached draft is restored, and two label categories are
 * loaded. The first chip of each category is preselected, and that pair of ids is sent to
 * issetView, which reveals only the rows, section headers and list sections the server's field
 * configuration names. Tapping another chip reloads that configuration. Awards, art items and
 * intention schools are edited in child activities through request codes 1 to 6, and the photo is
 * uploaded through code 7. Submitting checks the visible required rows and clears the draft on
 * success, while pressing back can save the entries as a draft instead.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.multi_image_selector.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.data.DataSharedPreferences;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.SocumentSetInfoEntity;
import com.seltato.jysx.entitys.UploadResult;
import com.seltato.jysx.entitys.studentarchives.SaveStudentsArchivesEntity;
import com.seltato.jysx.entitys.studentarchives.StudentsArchivesEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.InternalUtil;
import com.seltato.jysx.utils.PhotoUtils;
import com.seltato.jysx.utils.RoundImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Views are injected by Butter Knife from the layout named in getContentViewId. The ll* and
 * similar LinearLayout rows below each wrap one input and are switched between GONE and VISIBLE by
 * hidden() and issetView. The five RelativeLayout fields are the section headers shown above
 * groups of rows.
 */
public class NewStudentsArchivesActivity extends BaseHeaderActivity {
    @BindView(R.id.et_cover_letter_content)
    EditText etCoverLetterContent;
    /**
     * Declared as an EditText despite its tv prefix; submit, hasContent and storagedata all read
     * it through CommonUtil like the other text inputs.
     */
    @BindView(R.id.tv_student_name)
    EditText tvStudentName;
    @BindView(R.id.et_supervisors)
    EditText etSupervisors;
    @BindView(R.id.et_supervisors_phone)
    EditText etSupervisorsPhone;
    @BindView(R.id.et_supervisors_job)
    EditText etSupervisorsJob;
    /**
     * A TextView rather than an EditText, so its text comes only from the date picker opened in
     * onClick or from a restored draft; it is then copied into the custodian supervise time.
     */
    @BindView(R.id.et_regulatory_time)
    TextView etRegulatoryTime;
    @BindView(R.id.et_mother_name)
    EditText etMotherName;
    @BindView(R.id.et_mother_phone)
    EditText etMotherPhone;
    @BindView(R.id.et_mother_unit)
    EditText etMotherUnit;
    @BindView(R.id.et_mother_position)
    EditText etMotherPosition;
    @BindView(R.id.et_father_name)
    EditText etFatherName;
    @BindView(R.id.et_father_phone)
    EditText etFatherPhone;
    @BindView(R.id.et_father_unit)
    EditText etFatherUnit;
    @BindView(R.id.et_father_position)
    EditText etFatherPosition;
    @BindView(R.id.et_referees)
    EditText etReferees;
    /**
     * Filled only by the area picker built in initAreaData after getAreaData succeeds, or by a
     * restored draft; its text becomes the recommended area on submit.
     */
    @BindView(R.id.tv_referees_leveladdress)
    TextView tvRefereesLeveladdress;
    @BindView(R.id.et_diagnosis2)
    EditText etDiagnosis2;
    @BindView(R.id.et_diagnosis1)
    EditText etDiagnosis1;
    @BindView(R.id.et_diagnosis0)
    EditText etDiagnosis0;
    @BindView(R.id.et_area_english)
    EditText etAreaEnglish;
    @BindView(R.id.et_area_mathematics)
    EditText etAreaMathematics;
    @BindView(R.id.et_area_literature)
    EditText etAreaLiterature;
    @BindView(R.id.et_area_total_grade)
    EditText etAreaTotalGrade;
    @BindView(R.id.et_grade_andclass)
    EditText etGradeAndclass;
    @BindView(R.id.et_attend_school)
    EditText etAttendSchool;
    @BindView(R.id.et_home_address)
    EditText etHomeAddress;
    @BindView(R.id.et_permanent_residence)
    EditText etPermanentResidence;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    /**
     * Holds the gender text chosen from the grend picker, or restored from a draft; the submit
     * check treats an empty text here as no gender chosen when the gender row is visible.
     */
    @BindView(R.id.tv_male)
    TextView tvMale;
    /**
     * Shows the preview of the selected photo; a click opens the picture selector with request
     * code 7, and the upload result is handled in onActivityResult.
     */
    @BindView(R.id.tv_products)
    RoundImageView tvProducts;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Section headers: issetView shows one only when at least one field belonging to its section
     * appears in the server field list, so a section with no listed fields has no visible title.
     */
    @BindView(R.id.coverletter)
    RelativeLayout coverletters;
    @BindView(R.id.referees)
    RelativeLayout refereess;
    @BindView(R.id.parents)
    RelativeLayout parentss;
    @BindView(R.id.performance)
    RelativeLayout performances;
    @BindView(R.id.ersonalinformation)
    RelativeLayout ersonalinformations;
    @BindView(R.id.tv_awards)
    RecyclerView tvAwards;
    @BindView(R.id.tv_specialty)
    RecyclerView tvSpecialty;
    @BindView(R.id.tv_intention_school)
    RecyclerView tvIntentionSchool;
    /**
     * Server key of the uploaded photo, taken from the first upload result or from a restored
     * draft; null means no photo yet, and the submit check and hasContent test exactly that null.
     */
    private String Products;
    /**
     * Local file path of the selected photo; it is stored only in the draft, so takeoutdata can
     * check that the file still exists and reload the preview from it.
     */
    private String Productsp;
    /**
     * Made visible in every successful issetView response, before the individual rows are
     * revealed.
     */
    @BindView(R.id.all_layout)
    LinearLayout allLayout;
    /**
     * Each row below corresponds to one field name compared in issetView, such as "name" for this
     * row; rows whose names are absent from the server list stay GONE.
     */
    @BindView(R.id.llname)
    LinearLayout llname;
    @BindView(R.id.llgender)
    LinearLayout llgender;
    @BindView(R.id.llpicture)
    LinearLayout llpicture;
    @BindView(R.id.llatebirth)
    LinearLayout llatebirth;
    @BindView(R.id.llcard)
    LinearLayout llcard;
    @BindView(R.id.llresidence)
    LinearLayout llresidence;
    @BindView(R.id.llresidence1)
    LinearLayout llresidence1;
    @BindView(R.id.llschool)
    LinearLayout llschool;
    @BindView(R.id.llclass)
    LinearLayout llclass;
    @BindView(R.id.lltotalgrade)
    LinearLayout lltotalgrade;
    @BindView(R.id.llliteraturegrade)
    LinearLayout llliteraturegrade;
    @BindView(R.id.llmathematics)
    LinearLayout llmathematics;
    @BindView(R.id.llenglish)
    LinearLayout llenglish;
    @BindView(R.id.diagnosis0)
    LinearLayout diagnosis0;
    @BindView(R.id.diagnosis1)
    LinearLayout diagnosis1;
    @BindView(R.id.diagnosis2)
    LinearLayout diagnosis2;
    @BindView(R.id.llfathername)
    LinearLayout llfathername;
    @BindView(R.id.llfatherphone)
    LinearLayout llfatherphone;
    @BindView(R.id.llfatherunit)
    LinearLayout llfatherunit;
    @BindView(R.id.llfatherposition)
    LinearLayout llfatherposition;
    @BindView(R.id.llmothername)
    LinearLayout llmothername;
    @BindView(R.id.llmotherphone)
    LinearLayout llmotherphone;
    @BindView(R.id.llmotherunit)
    LinearLayout llmotherunit;
    @BindView(R.id.llmotherposition)
    LinearLayout llmotherposition;
    @BindView(R.id.llsupervisors)
    LinearLayout llsupervisors;
    @BindView(R.id.llsupervisorstime)
    LinearLayout llsupervisorstime;
    @BindView(R.id.supervisors)
    LinearLayout supervisors;
    @BindView(R.id.supervisorsjob)
    LinearLayout supervisorsjob;
    /**
     * Container of the awards section, shown when the server reports an award project; the
     * separate add button addHuojiangd inside it is hidden once three awards exist.
     */
    @BindView(R.id.add_huojiangs)
    LinearLayout addHuojiang;
    @BindView(R.id.ll_yishutechang)
    LinearLayout llYishutechang;
    /**
     * Add button for intention schools; while llYixiangxuexiao is visible, submit requires at
     * least one entry in yixiangxuexiaolist.
     */
    @BindView(R.id.add_yixiangxuexiao)
    TextView addYixiangxuexiao;
    @BindView(R.id.ll_yixiangxuexiao)
    LinearLayout llYixiangxuexiao;
    @BindView(R.id.llrefereesunit)
    LinearLayout llrefereesunit;
    @BindView(R.id.lladdress1)
    LinearLayout lladdress1;
    @BindView(R.id.llcoverletter)
    LinearLayout llcoverletter;
    @BindView(R.id.root_head)
   View headView;
    /**
     * Add buttons for awards and art; onActivityResult and takeoutdata set them to GONE at three
     * entries and back to VISIBLE below three.
     */
    @BindView(R.id.add_huojiang)
    TextView addHuojiangd;
    @BindView(R.id.add_yishu)
    TextView addYishu;


    /**
     * Each list is the backing data of the adapter declared above it, so after the list changes,
     * the matching notifyDataSetChanged call is what refreshes the screen; the add guards in
     * onClick keep each list at no more than three entries.
     */
    MultiItemTypeAdapter<SaveStudentsArchivesEntity.HuoJiangBean> huojiangadapter;
    List<SaveStudentsArchivesEntity.HuoJiangBean> huojianglist = new ArrayList<>();
    MultiItemTypeAdapter<SaveStudentsArchivesEntity.YiSshuBean> yishuadapter;
    List<SaveStudentsArchivesEntity.YiSshuBean> yishulist = new ArrayList<>();
    MultiItemTypeAdapter<SaveStudentsArchivesEntity.YiXiangXueXiaoBean> yixiangxuexiaoadapter;
    List<SaveStudentsArchivesEntity.YiXiangXueXiaoBean> yixiangxuexiaolist = new ArrayList<>();

    private SocumentSetInfoEntity socumentSetInfos;
    /**
     * Replaced with a fresh instance at the start of every submit, so values from an earlier
     * failed attempt cannot leak into the next request body.
     */
    StudentsArchivesEntity studentsArchivesEntity = new StudentsArchivesEntity();
    /**
     * Draft object written by storagedata and handed to DataSharedPreferences; only non-empty
     * inputs are set on it.
     */
    SaveStudentsArchivesEntity saveStudentsArchivesEntity = new SaveStudentsArchivesEntity();


    @Override
    public int getContentViewId() {
        return R.layout.activity_new_students_archives;
    }

    /**
     * Field names from the latest field configuration; it is cleared at the start of each
     * issetView response so names from an earlier label pair are dropped.
     */
    List<String> alllist = new ArrayList<>();

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        // The same title text is also returned by getPageName.
        return "学档代投";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // ImmersionBar uses headView as the title bar so the header sits below the status bar,
        // turns on keyboard adjustment for the input-heavy form, and uses dark status bar icons.
        super.init(savedInstanceState);
        ImmersionBar.with(this).
                titleBar(headView)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // All rows and section headers start hidden; nothing becomes visible until the first
        // issetView response arrives with the field list.
        hidden();
        // Outer vertical list of label categories, backed by educationPhasedata; it stays empty
        // until getHeadData fills that list and calls notifyDataSetChanged.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        xueDuan.setLayoutManager(ms);
        adapteralllaber = getAllLabelAdapter();
        xueDuan.setAdapter(adapteralllaber);
        // Awards list scrolls horizontally; tapping an entry opens AddAwardsActivity for editing
        // with request code 4.
        LinearLayoutManager huojianglm = new LinearLayoutManager(this);
        huojianglm.setOrientation(LinearLayoutManager.HORIZONTAL);
        tvAwards.setLayoutManager(huojianglm);
        huojiangadapter = huojiagnggetadatper();
        tvAwards.setAdapter(huojiangadapter);
        huojiangadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                SaveStudentsArchivesEntity.HuoJiangBean bean = (SaveStudentsArchivesEntity.HuoJiangBean) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("value_2", bean);
                Intent intent = new Intent(NewStudentsArchivesActivity.this, AddAwardsActivity.class);
                // The request sends the document id as "value_1", the bean as "value_2" and the
                // index as "value_3"; the reply read in onActivityResult uses different keys, with
                // the bean under "value_1" and the index under "value_2".
                intent.putExtra("value_1", bean.getDocumentId());
                intent.putExtra("value_3", position);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
            }
        });

        // Art list, built the same way as the awards list; tapping an entry edits it in
        // AddArtActivity with request code 5.
        LinearLayoutManager yishulm = new LinearLayoutManager(this);
        yishulm.setOrientation(LinearLayoutManager.HORIZONTAL);
        tvSpecialty.setLayoutManager(yishulm);
        yishuadapter = yishuadatper();
        tvSpecialty.setAdapter(yishuadapter);
        yishuadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                SaveStudentsArchivesEntity.YiSshuBean bean = (SaveStudentsArchivesEntity.YiSshuBean) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("value_2", bean);
                Intent intent = new Intent(NewStudentsArchivesActivity.this, AddArtActivity.class);
                intent.putExtra("value_1", bean.getDocumentId());
                intent.putExtra("value_3", position);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            }
        });
        // Intention schools use a vertical list; tapping one edits it in
        // AddIntentionShcoolActivity with request code 6.
        LinearLayoutManager yixiangxuexiaolm = new LinearLayoutManager(this);
        yixiangxuexiaolm.setOrientation(LinearLayoutManager.VERTICAL);
        tvIntentionSchool.setLayoutManager(yixiangxuexiaolm);
        yixiangxuexiaoadapter = yixiangxuexiaoadatper();
        tvIntentionSchool.setAdapter(yixiangxuexiaoadapter);
        yixiangxuexiaoadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                SaveStudentsArchivesEntity.YiXiangXueXiaoBean bean = (SaveStudentsArchivesEntity.YiXiangXueXiaoBean) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("value_2", bean);
                Intent intent = new Intent(NewStudentsArchivesActivity.this, AddIntentionShcoolActivity.class);
                intent.putExtra("value_1", bean.getDocumentId());
                intent.putExtra("value_3", position);
                intent.putExtras(bundle);
                startActivityForResult(intent, 6);
            }
        });
        // takeoutdata must run after the three adapters exist, because it calls
        // notifyDataSetChanged on them; it must also run before getHeadData, so that a draft's id
        // is already set when the first issetView response checks whether id is null.
        takeoutdata();
        getHeadData();
        // The two gender options fed to initPickers when the gender row is clicked.
        grend.add("男");
        grend.add("女");
    }

    /**
     * Hides the soft keyboard when a touch starts somewhere InternalUtil decides should dismiss
     * it, given the focused view; the event is still passed to super in every case, so taps on
     * other widgets keep working.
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

    /**
     * Sets every field row and all five section headers to GONE. It does not touch allLayout,
     * tvSubmit or the add buttons, and it clears no text, so hidden inputs keep their contents.
     */
    private void hidden() {
        llname.setVisibility(View.GONE);
        llgender.setVisibility(View.GONE);
        llpicture.setVisibility(View.GONE);
        llatebirth.setVisibility(View.GONE);
        llcard.setVisibility(View.GONE);
        llresidence.setVisibility(View.GONE);
        llresidence1.setVisibility(View.GONE);
        llschool.setVisibility(View.GONE);
        llclass.setVisibility(View.GONE);
        lltotalgrade.setVisibility(View.GONE);
        llliteraturegrade.setVisibility(View.GONE);
        llmathematics.setVisibility(View.GONE);
        llenglish.setVisibility(View.GONE);
        diagnosis0.setVisibility(View.GONE);
        diagnosis1.setVisibility(View.GONE);
        diagnosis2.setVisibility(View.GONE);
        llfathername.setVisibility(View.GONE);
        llfatherphone.setVisibility(View.GONE);
        llfatherunit.setVisibility(View.GONE);
        llfatherposition.setVisibility(View.GONE);
        llmothername.setVisibility(View.GONE);
        llmotherphone.setVisibility(View.GONE);
        llmotherunit.setVisibility(View.GONE);
        llmotherposition.setVisibility(View.GONE);
        llsupervisors.setVisibility(View.GONE);
        llsupervisorstime.setVisibility(View.GONE);
        supervisors.setVisibility(View.GONE);
        supervisorsjob.setVisibility(View.GONE);
        addHuojiang.setVisibility(View.GONE);
        llYishutechang.setVisibility(View.GONE);
        llYixiangxuexiao.setVisibility(View.GONE);
        llrefereesunit.setVisibility(View.GONE);
        lladdress1.setVisibility(View.GONE);
        llcoverletter.setVisibility(View.GONE);
        ersonalinformations.setVisibility(View.GONE);
        performances.setVisibility(View.GONE);
        parentss.setVisibility(View.GONE);
        refereess.setVisibility(View.GONE);
        coverletters.setVisibility(View.GONE);
    }

    /**
     * The gender row llgender is bound as a whole, so tapping anywhere on the row opens the gender
     * picker.
     */
    @OnClick({R.id.et_regulatory_time, R.id.llgender, R.id.tv_date_birth, R.id.tv_products, R.id.tv_referees_leveladdress, R.id.tv_submit,R.id.add_huojiang,R.id
            .add_yishu, R.id.add_yixiangxuexiao})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // For the three add buttons, a list already holding three entries only shows a toast.
            // Otherwise the matching child activity is started with the document id as "value_1",
            // using request codes 1, 2 and 3, which onActivityResult handles as appends.
            case R.id.add_huojiang:
                if (huojianglist.size() >= 3) {
                    showToast("最多添加三条");
                    return;
                }
                Intent intent1 = new Intent(this, AddAwardsActivity.class);
                intent1.putExtra("value_1", id);
                startActivityForResult(intent1, 1);
                break;
            case R.id.add_yishu:
                if (yishulist.size() >= 3) {
                    showToast("最多添加三条");
                    return;
                }
                Intent intent2 = new Intent(this, AddArtActivity.class);
                intent2.putExtra("value_1", id);
                startActivityForResult(intent2, 2);
                break;
            case R.id.add_yixiangxuexiao:
                if (yixiangxuexiaolist.size() >= 3) {
                    showToast("最多添加三条");
                    return;
                }
                Intent intent3 = new Intent(this, AddIntentionShcoolActivity.class);
                intent3.putExtra("value_1", id);
                startActivityForResult(intent3, 3);
                break;
            case R.id.et_regulatory_time:
                // The type flags show only year, month and day wheels; the chosen date is written
                // as four-digit year, two-digit month and two-digit day joined by hyphens.
                TimePickerView regulatorydialog = new TimePickerView(new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String phase = format.format(date);
                        etRegulatoryTime.setText(phase);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}));
                regulatorydialog.show();
                break;
            // initPickers builds a new picker bound to grend and tvMale on every click; it has to
            // run first because grendpicker is assigned only there.
            case R.id.llgender:
                initPickers(grend, tvMale);
                grendpicker.show();
                break;
            // Birth date picker, using the same wheels and format as the supervise time picker but
            // writing into tvDateBirth.
            case R.id.tv_date_birth:
                TimePickerView starttimedialog = new TimePickerView(new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String phase = format.format(date);
                        tvDateBirth.setText(phase);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}));
                starttimedialog.show();
                break;
            // Opens the picture selector with request code 7; the chosen file is compressed and
            // uploaded in onActivityResult.
            case R.id.tv_products:
                PictureSelectorUtil.showPictureSelector(this, 7);
                break;
            // Region names are fetched again on each click, and the picker appears only after a
            // non-empty list comes back.
            case R.id.tv_referees_leveladdress:
                getAreaData();
                break;
            // Each required check applies only when its row is visible, so rows the server did not
            // list are never required. The first failing check shows its toast and returns without
            // sending. Scores, parent, custodian, referee and cover letter fields are never
            // checked here.
            case R.id.tv_submit:

                if (llname.getVisibility() == View.VISIBLE && CommonUtil.editTextIsEmpty(tvStudentName)) {
                    showToast("请输入姓名");
                    return;
                }
                if (llgender.getVisibility() == View.VISIBLE && CommonUtil.editTextIsEmpty(tvMale)) {
                    showToast("请选择性别");
                    return;
                }
                // The photo counts as present only once an upload has succeeded and stored a key
                // in Products; choosing an image whose upload failed still fails this check.
                if (llpicture.getVisibility() == View.VISIBLE && Products == null) {
                    showToast("请上传寸照");
                    return;
                }
                if (llatebirth.getVisibility() == View.VISIBLE && CommonUtil.editTextIsEmpty(tvDateBirth)) {
                    showToast("请选择出生年月");
                    return;
                }
                if (llcard.getVisibility() == View.VISIBLE && CommonUtil.editTextIsEmpty(etCardNumber)) {
                    showToast("请输入省身份证号码");
                    return;
                }
                if (llresidence.getVisibility() == View.VISIBLE && CommonUtil.editTextIsEmpty(etPermanentResidence)) {
                    showToast("请输入户口所在地");
                    return;
                }
                if (llresidence1.getVisibility() == View.VISIBLE && CommonUtil.editTextIsEmpty(etHomeAddress)) {
                    showToast("请输入家庭住址");
                    return;
                }
                if (llschool.getVisibility() == View.VISIBLE && CommonUtil.editTextIsEmpty(etAttendSchool)) {
                    showToast("请输入就读学校");
                    return;
                }
                if (llclass.getVisibility() == View.VISIBLE && CommonUtil.editTextIsEmpty(etGradeAndclass)) {
                    showToast("请输入年级");
                    return;
                }
                // While the intention school section is visible, at least one school entry is
                // required.
                if (llYixiangxuexiao.getVisibility() == View.VISIBLE && yixiangxuexiaolist.size() == 0) {
                    showToast("请添加意向学校");
                    return;
                }

                submit();

                break;
        }
    }

    /**
     * Categories kept from the label response, and the backing list of adapteralllaber; each child
     * item's position is an index into this list.
     */
    List<MylabelEntity> educationPhasedata = new ArrayList<>();
    MultiItemTypeAdapter<MylabelEntity> adapteralllaber;
    /**
     * Empty list given to every child adapter when it is created; the outer adapter then gives
     * each child adapter its own category's items.
     */
    List<MylabelEntity.ListBean> childlabel = new ArrayList<>();
    /**
     * Section flags recomputed by each issetView response; each one turns true when any field of
     * its section is listed, and decides whether that section header is shown.
     */
    private boolean ersonalinformation = false;
    private boolean performance = false;
    private boolean parents = false;
    private boolean referees = false;
    private boolean coverletter = false;

    /**
     * Builds the request from the current inputs and posts it. A progress dialog stays up until
     * either callback hides it.
     */
    private void submit() {
        showProgressDialog("正在提交数据");
        studentsArchivesEntity = new StudentsArchivesEntity();
        // Values are copied whenever the input is non-empty, whether or not its row is visible, so
        // text restored from a draft into a row that is now hidden is still sent.
        if (!CommonUtil.editTextIsEmpty(tvStudentName)) {
            studentsArchivesEntity.setName(CommonUtil.getEditText(tvStudentName));
        }
        if (!CommonUtil.editTextIsEmpty(tvMale)) {
            studentsArchivesEntity.setGender(CommonUtil.getEditText(tvMale));
        }
        if (Products != null) {
            studentsArchivesEntity.setImg(Products);
        }
        if (!CommonUtil.editTextIsEmpty(tvDateBirth)) {
            studentsArchivesEntity.setBirthday(CommonUtil.getEditText(tvDateBirth));
        }
        if (!CommonUtil.editTextIsEmpty(etCardNumber)) {
            studentsArchivesEntity.setCard(CommonUtil.getEditText(etCardNumber));
        }
        if (!CommonUtil.editTextIsEmpty(etPermanentResidence)) {
            studentsArchivesEntity.setResidenceAddress(CommonUtil.getEditText(etPermanentResidence));
        }
        if (!CommonUtil.editTextIsEmpty(etHomeAddress)) {
            studentsArchivesEntity.setAddress(CommonUtil.getEditText(etHomeAddress));
        }
        if (!CommonUtil.editTextIsEmpty(etAttendSchool)) {
            studentsArchivesEntity.setCurrentSchool(CommonUtil.getEditText(etAttendSchool));
        }
        if (!CommonUtil.editTextIsEmpty(etGradeAndclass)) {
            studentsArchivesEntity.setGrade(CommonUtil.getEditText(etGradeAndclass));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaTotalGrade)) {
            studentsArchivesEntity.setScore(CommonUtil.getEditText(etAreaTotalGrade));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaLiterature)) {
            studentsArchivesEntity.setScoreChinese(CommonUtil.getEditText(etAreaLiterature));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaMathematics)) {
            studentsArchivesEntity.setScoreMath(CommonUtil.getEditText(etAreaMathematics));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaEnglish)) {
            studentsArchivesEntity.setScoreEnglish(CommonUtil.getEditText(etAreaEnglish));
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis0)) {
            studentsArchivesEntity.setZeroScores(CommonUtil.getEditText(etDiagnosis0));
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis1)) {
            studentsArchivesEntity.setFirstScores(CommonUtil.getEditText(etDiagnosis1));
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis2)) {
            studentsArchivesEntity.setSecondScores(CommonUtil.getEditText(etDiagnosis2));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherName)) {
            studentsArchivesEntity.setFatherName(CommonUtil.getEditText(etFatherName));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPhone)) {
            studentsArchivesEntity.setFatherPhone(CommonUtil.getEditText(etFatherPhone));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherUnit)) {
            studentsArchivesEntity.setFatherCompany(CommonUtil.getEditText(etFatherUnit));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPosition)) {
            studentsArchivesEntity.setFathersjob(CommonUtil.getEditText(etFatherPosition));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherName)) {
            studentsArchivesEntity.setMotherName(CommonUtil.getEditText(etMotherName));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPhone)) {
            studentsArchivesEntity.setMotherPhone(CommonUtil.getEditText(etMotherPhone));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherUnit)) {
            studentsArchivesEntity.setMotherCompany(CommonUtil.getEditText(etMotherUnit));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPosition)) {
            studentsArchivesEntity.setMothersjob(CommonUtil.getEditText(etMotherPosition));
        }

        if (!CommonUtil.editTextIsEmpty(etSupervisors)) {
            studentsArchivesEntity.setCustodian(CommonUtil.getEditText(etSupervisors));
        }
        if (!CommonUtil.editTextIsEmpty(etRegulatoryTime)) {
            studentsArchivesEntity.setSuperviseTime(CommonUtil.getEditText(etRegulatoryTime));
        }
        if (!CommonUtil.editTextIsEmpty(etSupervisorsPhone)) {
            studentsArchivesEntity.setCustodianPhone(CommonUtil.getEditText(etSupervisorsPhone));
        }
        if (!CommonUtil.editTextIsEmpty(etSupervisorsJob)) {
            studentsArchivesEntity.setCustodianJob(CommonUtil.getEditText(etSupervisorsJob));
        }
        if (!CommonUtil.editTextIsEmpty(etReferees)) {
            studentsArchivesEntity.setReferees(CommonUtil.getEditText(etReferees));
        }
        if (!CommonUtil.editTextIsEmpty(tvRefereesLeveladdress)) {
            studentsArchivesEntity.setRecommendedArea(CommonUtil.getEditText(tvRefereesLeveladdress));
        }
        if (!CommonUtil.editTextIsEmpty(etCoverLetterContent)) {
            studentsArchivesEntity.setCoveringLetter(CommonUtil.getEditText(etCoverLetterContent));
        }

        // The document id and the two chosen label ids are set even when they are null. lableid
        // comes from the "学 段" category and addressid from the "地 区" category.
        studentsArchivesEntity.setId(id);
        studentsArchivesEntity.setGradeId(lableid);
        studentsArchivesEntity.setAeraId(addressid);
        // Gson leaves out null fields by default, so any input skipped above is absent from the
        // JSON body rather than sent as an empty string.
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(studentsArchivesEntity));
        // On error the dialog is hidden and the server message shown, and the form stays open for
        // another try.
        NetService.getInstance().docmentsave(body).compose(bindLifeCycle()).subscribe(new AbsAPICallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                showToast("成功");
                // Clears the cached draft after a successful save, so the next opening of this
                // screen starts with an empty form.
                DataSharedPreferences.saveArchivesCast(null);
                finish();
            }
        });
    }

    /**
     * A null Intent returns immediately, so a child activity closed without a reply changes
     * nothing. Request codes 1 to 3 append a new bean, 4 to 6 replace or remove the bean at the
     * returned index, and 7 handles the chosen photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        int pos;
        switch (requestCode) {
            // The new bean arrives under "value_1". For example, with two awards present, adding a
            // third gives a size of 3, so the add button is hidden, and the guard in onClick would
            // also block a fourth.
            case 1:
                SaveStudentsArchivesEntity.HuoJiangBean huoJiangBean1 = (SaveStudentsArchivesEntity.HuoJiangBean) data.getExtras().getSerializable("value_1");
                huojianglist.add(huoJiangBean1);
                huojiangadapter.notifyDataSetChanged();
                if (huojianglist.size() >= 3) {
                    addHuojiangd.setVisibility(View.GONE);
                } else {
                    addHuojiangd.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                SaveStudentsArchivesEntity.YiSshuBean yishuBean1 = (SaveStudentsArchivesEntity.YiSshuBean) data.getExtras().getSerializable("value_1");
                yishulist.add(yishuBean1);
                yishuadapter.notifyDataSetChanged();
                if (yishulist.size() >= 3) {
                    addYishu.setVisibility(View.GONE);
                } else {
                    addYishu.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                SaveStudentsArchivesEntity.YiXiangXueXiaoBean yiXiangXueXiaoBean = (SaveStudentsArchivesEntity.YiXiangXueXiaoBean) data.getExtras().getSerializable("value_1");
                yixiangxuexiaolist.add(yiXiangXueXiaoBean);
                yixiangxuexiaoadapter.notifyDataSetChanged();
                if (yixiangxuexiaolist.size() >= 3) {
                    addYixiangxuexiao.setVisibility(View.GONE);
                } else {
                    addYixiangxuexiao.setVisibility(View.VISIBLE);
                }
                break;
            // A result code of 1 means the entry was edited: removing and then inserting at the
            // same index keeps the order. For example, [A, B, C] with index 1 becomes [A, B', C],
            // and the size is unchanged, so the add button is left as it was.
            case 4:
                if (resultCode == 1) {
                    SaveStudentsArchivesEntity.HuoJiangBean huoJiangBean2 = (SaveStudentsArchivesEntity.HuoJiangBean) data.getExtras().getSerializable("value_1");
                    // The index comes back under "value_2" and falls back to 0 when it is missing.
                    pos = data.getIntExtra("value_2", 0);
                    huojianglist.remove(pos);
                    huojianglist.add(pos, huoJiangBean2);
                    huojiangadapter.notifyDataSetChanged();
                } else {
                    // Any other result code that carries data removes the entry. For example, [A,
                    // B, C] with index 1 becomes [A, C], and because the size drops below three
                    // the add button is shown again.
                    pos = data.getIntExtra("value_2", 0);
                    huojianglist.remove(pos);
                    huojiangadapter.notifyDataSetChanged();
                    if (huojianglist.size() >= 3) {
                        addHuojiangd.setVisibility(View.GONE);
                    } else {
                        addHuojiangd.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 5:
                if (resultCode == 1) {
                    SaveStudentsArchivesEntity.YiSshuBean yishuBean2 = (SaveStudentsArchivesEntity.YiSshuBean) data.getExtras().getSerializable("value_1");
                    pos = data.getIntExtra("value_2", 0);
                    yishulist.remove(pos);
                    yishulist.add(pos, yishuBean2);
                    yishuadapter.notifyDataSetChanged();
                } else {
                    pos = data.getIntExtra("value_2", 0);
                    yishulist.remove(pos);
                    yishuadapter.notifyDataSetChanged();
                    if (yishulist.size() >= 3) {
                        addYishu.setVisibility(View.GONE);
                    } else {
                        addYishu.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 6:
                if (resultCode == 1) {
                    SaveStudentsArchivesEntity.YiXiangXueXiaoBean yiXiangXueXiaoBean2 = (SaveStudentsArchivesEntity.YiXiangXueXiaoBean) data.getExtras().getSerializable("value_1");
                    pos = data.getIntExtra("value_2", 0);
                    yixiangxuexiaolist.remove(pos);
                    yixiangxuexiaolist.add(pos, yiXiangXueXiaoBean2);
                    yixiangxuexiaoadapter.notifyDataSetChanged();
                } else {
                    pos = data.getIntExtra("value_2", 0);
                    yixiangxuexiaolist.remove(pos);
                    yixiangxuexiaoadapter.notifyDataSetChanged();
                    if (yixiangxuexiaolist.size() >= 3) {
                        addYixiangxuexiao.setVisibility(View.GONE);
                    } else {
                        addYixiangxuexiao.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Only the first selected path is used; it is compressed by PhotoUtils, and the
            // compressed file is sent as the multipart part named "file".
            case 7:
                if (data.getStringArrayListExtra("select_result").get(0) != null) {
                    String filePath = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                    File file = new File(filePath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    showProgressDialog("上传中");
                    // On success with a non-empty result, the preview loads the original selected
                    // path rather than the compressed copy. Products takes the key of the first
                    // result and Productsp the original path. An empty or null result leaves the
                    // earlier photo in place.
                    NetService.getInstance().uploadImage(part).compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<UploadResult>>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            hideProgress();
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(List<UploadResult> uploadResults) {
                            hideProgress();
                            if (uploadResults != null && uploadResults.size() != 0) {
                                GlideUtils.loadImage(NewStudentsArchivesActivity.this,
                                        data.getStringArrayListExtra("select_result").get(0), tvProducts);
                                Products = uploadResults.get(0).getKey();
                                Productsp = data.getStringArrayListExtra("select_result").get(0);
                            }
                        }
                    });

                }
                break;
            default:
                break;
        }

    }

    /**
     * Holds the adapter most recently created in the outer convert; the per-category adapters are
     * looked up through multiItemTypeAdapterMap instead.
     */
    MultiItemTypeAdapter<MylabelEntity.ListBean> childadapter;
    /**
     * Ids of the currently chosen chip in each of the two categories. They are sent to issetView
     * and, on submit, become the grade id and area id.
     */
    private String lableid;
    private String addressid;
    /**
     * Document id, restored from a draft by takeoutdata or, failing that, taken from the first
     * field configuration response. It is passed as "value_1" to the add screens and set on the
     * submitted entity.
     */
    private String id;

    /**
     * Fetches the field configuration for a label pair and rebuilds the visible form from it. Each
     * response first hides everything and resets the list and section flags, then reveals rows.
     * Stale rows from a previous pair are therefore removed, while the text already typed into
     * inputs is kept.
     */
    public void issetView(String ids, String address) {
        showProgressDialog("请稍后");
        NetService.getInstance().userSocumentSetInfo(ids, address).compose(bindLifeCycle()).
                subscribe(new AbsAPICallback<SocumentSetInfoEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(SocumentSetInfoEntity socumentSetInfo) {
                        // allLayout is shown before the null check, so even a null configuration
                        // leaves it visible, with every row and header hidden.
                        allLayout.setVisibility(View.VISIBLE);
                       hidden();
                        alllist.clear();
                        ersonalinformation = false;
                        performance = false;
                        parents = false;
                        referees = false;
                        coverletter = false;
                        hideProgress();

                        // With a null response, all five flags stay false, so no section header is
                        // shown.
                        if (socumentSetInfo != null) {
                            socumentSetInfos = socumentSetInfo;
                            // The server document id is adopted only while id is still null, so a
                            // restored draft or an earlier response keeps its id across chip
                            // changes.
                            if (id == null) {
                                id = socumentSetInfo.getDocumentId();
                            }
                            if (socumentSetInfo.getFieldList() != null) {
                                alllist.addAll(socumentSetInfo.getFieldList());
                            }
                            // The three list sections depend on their own boolean flags, not on
                            // the field list, and none of them sets a section flag.
                            if (socumentSetInfo.isHasArtProject()) {
                                llYishutechang.setVisibility(View.VISIBLE);
                            }
                            if (socumentSetInfo.isHasIntentionalSchool()) {
                                llYixiangxuexiao.setVisibility(View.VISIBLE);
                            }
                            if (socumentSetInfo.isHasAwardProject()) {
                                addHuojiang.setVisibility(View.VISIBLE);
                            }
                            if (alllist != null && alllist.size() != 0) {
                                for (int i = 0; i < alllist.size(); i++) {
                                    String name = alllist.get(i);
                                    // Each name is compared against every known field; names that
                                    // match nothing are ignored. For example, the list ["name",
                                    // "score"] shows llname and lltotalgrade plus the personal and
                                    // performance headers, while the parent, referee and letter
                                    // headers stay hidden.
                                    if (name.equals("name")) {
                                        llname.setVisibility(View.VISIBLE);
                                        ersonalinformation = true;
                                    }
                                    if (name.equals("gender")) {
                                        llgender.setVisibility(View.VISIBLE);
                                        ersonalinformation = true;
                                    }
                                    if (name.equals("img")) {
                                        llpicture.setVisibility(View.VISIBLE);
                                        ersonalinformation = true;
                                    }
                                    if (name.equals("birthday")) {
                                        llatebirth.setVisibility(View.VISIBLE);
                                        ersonalinformation = true;
                                    }

                                    if (name.equals("card")) {
                                        llcard.setVisibility(View.VISIBLE);
                                        ersonalinformation = true;
                                    }
                                    if (name.equals("residenceAddress")) {
                                        llresidence.setVisibility(View.VISIBLE);
                                        ersonalinformation = true;
                                    }
                                    if (name.equals("address")) {
                                        llresidence1.setVisibility(View.VISIBLE);
                                        ersonalinformation = true;
                                    }
                                    if (name.equals("currentSchool")) {
                                        llschool.setVisibility(View.VISIBLE);
                                        ersonalinformation = true;
                                    }
                                    if (name.equals("grade")) {
                                        llclass.setVisibility(View.VISIBLE);
                                        ersonalinformation = true;
                                    }

                                    if (name.equals("score")) {
                                        lltotalgrade.setVisibility(View.VISIBLE);
                                        performance = true;
                                    }
                                    if (name.equals("scoreChinese")) {
                                        llliteraturegrade.setVisibility(View.VISIBLE);
                                        performance = true;
                                    }
                                    if (name.equals("scoreMath")) {
                                        llmathematics.setVisibility(View.VISIBLE);
                                        performance = true;
                                    }
                                    if (name.equals("scoreEnglish")) {
                                        llenglish.setVisibility(View.VISIBLE);
                                        performance = true;
                                    }
                                    if (name.equals("zeroScores")) {
                                        diagnosis0.setVisibility(View.VISIBLE);
                                        performance = true;
                                    }
                                    if (name.equals("firstScores")) {
                                        diagnosis1.setVisibility(View.VISIBLE);
                                        performance = true;
                                    }
                                    if (name.equals("secondScores")) {
                                        diagnosis2.setVisibility(View.VISIBLE);
                                        performance = true;
                                    }

                                    if (name.equals("fatherName")) {
                                        llfathername.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("fatherPhone")) {
                                        llfatherphone.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("fatherCompany")) {
                                        llfatherunit.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("fathersJob")) {
                                        llfatherposition.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("motherName")) {
                                        llmothername.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("motherPhone")) {
                                        llmotherphone.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("motherCompany")) {
                                        llmotherunit.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("mothersJob")) {
                                        llmotherposition.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("custodian")) {
                                        llsupervisors.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("superviseTime")) {
                                        llsupervisorstime.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("custodianPhone")) {
                                        supervisors.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("custodianJob")) {
                                        supervisorsjob.setVisibility(View.VISIBLE);
                                        parents = true;
                                    }
                                    if (name.equals("referees")) {
                                        llrefereesunit.setVisibility(View.VISIBLE);
                                        referees = true;
                                    }
                                    if (name.equals("recommendedArea")) {
                                        lladdress1.setVisibility(View.VISIBLE);
                                        referees = true;
                                    }
                                    if (name.equals("coveringLetter")) {
                                        llcoverletter.setVisibility(View.VISIBLE);
                                        coverletter = true;
                                    }

                                }
                            }
                        }
                        // Headers are revealed only after the loop, once every name has had the
                        // chance to set its section's flag.
                        if (ersonalinformation) {
                            ersonalinformations.setVisibility(View.VISIBLE);
                        }
                        if (performance) {
                            performances.setVisibility(View.VISIBLE);
                        }
                        if (parents) {
                            parentss.setVisibility(View.VISIBLE);
                        }
                        if (referees) {
                            refereess.setVisibility(View.VISIBLE);
                        }
                        if (coverletter) {
                            coverletters.setVisibility(View.VISIBLE);
                        }


                    }
                });


    }

    @BindView(R.id.tv_date_birth)
    TextView tvDateBirth;


    /**
     * Loads the label categories with argument 6 and starts the first field configuration request
     * from them. Only this success path calls issetView at start, so if it fails the form stays
     * hidden.
     */
    private void getHeadData() {
        NetService.getInstance().selectlebelList(6).compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<MylabelEntity>>() {
            // On error the message is shown; the submit button is not touched and no field layout
            // is requested.
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(List<MylabelEntity> mylabelEntities) {
                // The submit button is shown on any successful response, even an empty one.
                tvSubmit.setVisibility(View.VISIBLE);
                // Only categories named "学 段" or "地 区" are kept, and later entries are appended to
                // whatever educationPhasedata already holds.
                if (mylabelEntities != null && mylabelEntities.size() != 0) {
                    for (int i = 0; i < mylabelEntities.size(); i++) {
                        if ("学 段".equals(mylabelEntities.get(i).getCategoryName()) || "地 区".equals(mylabelEntities.get(i).getCategoryName())) {
                            educationPhasedata.add(mylabelEntities.get(i));

                        }
                    }
                    // Each child is stamped with its category's index in educationPhasedata, so
                    // the chip click handler can find its siblings. For example, a response of [X,
                    // 学 段, 地 区] keeps [学 段, 地 区]; the children of 学 段 get position 0 and those of
                    // 地 区 get position 1.
                    if (educationPhasedata != null && educationPhasedata.size() != 0) {
                        for (int i = 0; i < educationPhasedata.size(); i++) {
                            for (int j = 0; j < educationPhasedata.get(i).getList().size(); j++) {
                                educationPhasedata.get(i).getList().get(j).setPosition(i);
                            }
                        }

                    }

                }

                // The first child of each kept category is marked chosen and its id recorded. If a
                // category is absent, its id stays null and is passed to issetView as null.
                for (int i = 0; i < educationPhasedata.size(); i++) {
                    if ("学 段".equals(educationPhasedata.get(i).getCategoryName())) {
                        educationPhasedata.get(i).getList().get(0).setChoosed(true);
                        lableid = educationPhasedata.get(i).getList().get(0).getId();
                    }
                    if ("地 区".equals(educationPhasedata.get(i).getCategoryName())) {
                        educationPhasedata.get(i).getList().get(0).setChoosed(true);
                        addressid = educationPhasedata.get(i).getList().get(0).getId();
                    }

                }
                adapteralllaber.notifyDataSetChanged();
                // The refreshed outer list shows the preselected chips, and the field layout is
                // requested for that same pair.
                issetView(lableid, addressid);
            }
        });

    }

    /**
     * Map each outer list position to the child adapter and RecyclerView created for that category
     * in convert, so a chip click can refresh just its own row.
     */
    private Map<Integer, MultiItemTypeAdapter<MylabelEntity.ListBean>> multiItemTypeAdapterMap = new HashMap<>();
    private Map<Integer, RecyclerView> multiItemTypeRecyclerViewMap = new HashMap<>();

    @BindView(R.id.xueDuan)
    RecyclerView xueDuan;

    /**
     * Outer adapter over educationPhasedata, which is the same list object that getHeadData fills,
     * so a notify call is enough to show new categories.
     */
    protected MultiItemTypeAdapter<MylabelEntity> getAllLabelAdapter() {

        return new BaseAdapter<MylabelEntity>(this, R.layout.all_laber_item, educationPhasedata) {
            @Override
            protected void convert(CommonHolder holder, MylabelEntity item, int position) {
                // A category with a null or empty children list binds nothing, and no map entry is
                // recorded for its position.
                if (item.getList() == null || item.getList().size() == 0) {
                    return;
                } else {
                    RecyclerView allAlber = holder.getView(R.id.rl_all_albel);
                    TextView tvLabelTitle = holder.getView(R.id.tv_label_title);
                    tvLabelTitle.setText(item.getCategoryName());
                    LinearLayoutManager ms = new LinearLayoutManager(NewStudentsArchivesActivity.this);
                    ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                    allAlber.setLayoutManager(ms);
                    // A new horizontal child adapter is created on every bind and given this
                    // category's children, and it replaces any earlier entry for this position in
                    // both maps.
                    childadapter = getchildlabeladapter();
                    childadapter.setmItems(item.getList());
                    allAlber.setAdapter(childadapter);
                    childadapter.notifyDataSetChanged();
                    multiItemTypeAdapterMap.put(position, childadapter);
                    multiItemTypeRecyclerViewMap.put(position, allAlber);


                }

            }
        };
    }

    /**
     * Builds the chip adapter for one category. A chip's selected state mirrors the item's chosen
     * flag, and a click enforces single choice within the category.
     */
    protected MultiItemTypeAdapter<MylabelEntity.ListBean> getchildlabeladapter() {
        return new BaseAdapter<MylabelEntity.ListBean>(this, R.layout.tag_chooses_item, childlabel) {
            @Override
            protected void convert(CommonHolder holder, final MylabelEntity.ListBean item, final int position) {
                holder.setText(R.id.tv_price_intervals, item.getName());

                // The selected state is set explicitly in both branches because row views are
                // reused, and a reused view would otherwise keep the previous chip's state.
                if (item.isChoosed()) {
                    holder.getView(R.id.tv_price_intervals).setSelected(true);
                } else {
                    holder.getView(R.id.tv_price_intervals).setSelected(false);
                }
                // First every sibling in the same category, found through item.getPosition(), is
                // unmarked, and then the tapped item is marked. This keeps one chosen chip per
                // category.
                holder.getView(R.id.tv_price_intervals).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < educationPhasedata.get(item.getPosition()).getList().size(); i++) {
                            educationPhasedata.get(item.getPosition()).getList().get(i).setChoosed(false);
                        }
                        if (!item.isChoosed()) {
                            item.setChoosed(true);
                        }

                        // The item's own category name decides which of the two ids is updated;
                        // items from any other category change neither id.
                        if ("学 段".equals(item.getCategoryName())) {
                            lableid = item.getId();
                        }
                        if ("地 区".equals(item.getCategoryName())) {
                            addressid = item.getId();
                        }

                        // When this category's adapter is in the map, the list scrolls to the
                        // tapped chip and only that adapter is refreshed; otherwise the whole
                        // outer list is refreshed.
                        if (multiItemTypeAdapterMap.containsKey(item.getPosition())) {
                            MultiItemTypeAdapter<MylabelEntity.ListBean> listBeanMultiItemTypeAdapter = multiItemTypeAdapterMap.get(item.getPosition());
                            if (listBeanMultiItemTypeAdapter != null) {
                                RecyclerView recyclerView = multiItemTypeRecyclerViewMap.get(item.getPosition());
                                if (recyclerView != null && item.isChoosed()) {
                                    recyclerView.scrollToPosition(position);
                                }
                                listBeanMultiItemTypeAdapter.notifyDataSetChanged();
                            } else {
                                adapteralllaber.notifyDataSetChanged();
                            }
                        } else {
                            adapteralllaber.notifyDataSetChanged();
                        }
                        // Every tap reloads the field configuration, including a tap on an already
                        // chosen chip; typed text survives because issetView only changes
                        // visibility.
                        issetView(lableid, addressid);


                    }
                });

            }
        };
    }


    /**
     * Rebuilt on every gender click by initPickers. grend is filled once in initViews.
     */
    private OptionsPickerView<String> grendpicker;
    private ArrayList<String> grend = new ArrayList<>();


    /**
     * The area picker is rebuilt after each successful region fetch; the address list is cleared
     * and refilled each time, not appended to.
     */
    private OptionsPickerView<String> addresspickers;
    private ArrayList<String> address = new ArrayList<>();

    /**
     * An empty or null region list shows a toast, and no picker is built or shown.
     */
    public void getAreaData() {
        showProgressDialog("正在获取区域数据");

        NetService.getInstance().getregionname().compose(bindLifeCycle()).subscribe(new AbsAPICallback<List<String>>() {
            @Override
            protected void onResultError(ApiException ex) {
                hideProgress();
                showToast(ex.getDisplayMessage());

            }

            @Override
            public void onNext(List<String> strings) {
                hideProgress();
                // Both null and zero-length results take this branch, so addresspickers is never
                // shown with an empty list.
                if (strings == null || strings.size() == 0) {
                    showToast("暂时未获取到地区数据，请稍后再试");
                } else {
                    address.clear();
                    address.addAll(strings);
                    initAreaData(address);
                    addresspickers.show();

                }
            }
        });

    }

    /**
     * Builds a single-column, non-wrapping picker over areaData.
     */
    private void initAreaData(ArrayList<String> areaData) {
        OptionsPickerView.Builder builders = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen wheel row; the region name at that index
                // becomes the referee area text.
                tvRefereesLeveladdress.setText(areaData.get(options1).toString());
            }
        }).setCyclic(false, false, false).setTitleText("");
        addresspickers = new OptionsPickerView<String>(builders);
        addresspickers.setPicker(areaData);
    }


    /**
     * Builds a generic single-column picker that writes the chosen string into the given TextView;
     * the caller must call show on grendpicker afterwards.
     */
    private void initPickers(final ArrayList<String> level, final TextView textview) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textview.setText(level.get(options1));
            }
        }).setCyclic(false, false, false).setTitleText("");
        // Overwrites any earlier picker, so each click works with a fresh instance bound to the
        // current arguments.
        grendpicker = new OptionsPickerView<String>(builder);
        grendpicker.setPicker(level);

    }

    /**
     * Binds the name, level and time of each award into one row of huojiang_item; the list it
     * renders is the same huojianglist that onActivityResult edits.
     */
    protected MultiItemTypeAdapter<SaveStudentsArchivesEntity.HuoJiangBean> huojiagnggetadatper() {

        return new BaseAdapter<SaveStudentsArchivesEntity.HuoJiangBean>(this, R.layout.huojiang_item, huojianglist) {
            @Override
            protected void convert(CommonHolder holder, SaveStudentsArchivesEntity.HuoJiangBean item, int position) {
                holder.setText(R.id.tv_name, item.getAwardName());
                holder.setText(R.id.tv_leve, item.getAwardLevel());
                holder.setText(R.id.tv_time, item.getAwardTime());

            }
        };
    }


    /**
     * Art entries are read through the same award-named getters and shown with the same three view
     * ids, only in a different row layout.
     */
    protected MultiItemTypeAdapter<SaveStudentsArchivesEntity.YiSshuBean> yishuadatper() {

        return new BaseAdapter<SaveStudentsArchivesEntity.YiSshuBean>(this, R.layout.yishu_item, yishulist) {
            @Override
            protected void convert(CommonHolder holder, SaveStudentsArchivesEntity.YiSshuBean item, int position) {
                holder.setText(R.id.tv_name, item.getAwardName());
                holder.setText(R.id.tv_leve, item.getAwardLevel());
                holder.setText(R.id.tv_time, item.getAwardTime());

            }
        };
    }

    /**
     * Binds school name and address, then turns the nature and residence fields into labels.
     */
    protected MultiItemTypeAdapter<SaveStudentsArchivesEntity.YiXiangXueXiaoBean> yixiangxuexiaoadatper() {

        return new BaseAdapter<SaveStudentsArchivesEntity.YiXiangXueXiaoBean>(this, R.layout.yixiangxuexiao_item, yixiangxuexiaolist) {
            @Override
            protected void convert(CommonHolder holder, SaveStudentsArchivesEntity.YiXiangXueXiaoBean item, int position) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_time, item.getAddress());
                // The label and selected state depend only on whether the nature equals "私立": that
                // value shows "私立" unselected, and any other value shows "公立" selected.
                if (item.getNature().equals("私立")) {
                    holder.setText(R.id.tv_isresidence, "私立");
                    holder.getView(R.id.tv_isresidence).setSelected(false);
                } else  {
                    holder.setText(R.id.tv_isresidence, "公立");
                    holder.getView(R.id.tv_isresidence).setSelected(true);
                }

                // A true residence flag shows "住校", and false shows "走读".
                if (item.isResidence()) {
                    holder.setText(R.id.tv_leve, "住校");
                } else {
                    holder.setText(R.id.tv_leve, "走读");
                }
            }
        };
    }


    /**
     * With any entered content, a dialog offers to keep the entries. Confirm saves the draft and
     * closes; cancel clears the cached draft and closes. Dismissing the dialog any other way
     * leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        // hasContent also counts inputs in hidden rows and entries in the three lists, so a draft
        // restored into rows that are now hidden still triggers the dialog.
        if (hasContent()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NewStudentsArchivesActivity.this);
            builder.setTitle("提示");
            builder.setMessage("是否需要存储输入的数据");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    storagedata();
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Discarding clears any previously saved draft as well, so the next opening
                    // starts empty.
                    DataSharedPreferences.saveArchivesCast(null);
                    finish();
                }
            });
            builder.show();
        } else {
            // With nothing entered, the stored draft is cleared too before the default back
            // behavior closes the screen.
            DataSharedPreferences.saveArchivesCast(null);
            super.onBackPressed();
        }

    }

    /**
     * Returns true if any text input is non-empty, a photo key exists, or any of the three lists
     * has entries. Each check only sets the flag, so the order of the checks does not matter.
     */
    private boolean hasContent() {
        boolean hasContent = false;
        if (!CommonUtil.editTextIsEmpty(tvStudentName)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(tvMale)) {
            hasContent = true;
        }
        if (Products != null) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(tvDateBirth)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etCardNumber)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etPermanentResidence)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etHomeAddress)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etAttendSchool)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etGradeAndclass)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etAreaTotalGrade)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etAreaLiterature)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etAreaMathematics)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etAreaEnglish)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis0)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis1)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis2)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etFatherName)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPhone)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etFatherUnit)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPosition)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etMotherName)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPhone)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etMotherUnit)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPosition)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etSupervisors)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etRegulatoryTime)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etSupervisorsPhone)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etSupervisorsJob)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etReferees)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(tvRefereesLeveladdress)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etCoverLetterContent)) {
            hasContent = true;
        }
        // List entries count as content even when their section is hidden.
        if (huojianglist.size() != 0) {
            hasContent = true;
        }
        if (yishulist.size() != 0) {
            hasContent = true;
        }
        if (yixiangxuexiaolist.size() != 0) {
            hasContent = true;
        }

        return hasContent;
    }

    /**
     * Restores a draft saved by storagedata. Each non-null value is written back into its input,
     * and list entries are appended with the add buttons updated, before any row has been
     * revealed.
     */
    private void takeoutdata() {
        if (DataSharedPreferences.getArchivesCast() == null) {
            return;
        } else {
            SaveStudentsArchivesEntity cdata = DataSharedPreferences.getArchivesCast();
            // The draft's id is taken even if it is null, in which case the first issetView
            // response supplies one.
            id = cdata.getId();
            if (cdata.getName() != null) {
                tvStudentName.setText(cdata.getName());
            }
            if (cdata.getGender() != null) {
                tvMale.setText(cdata.getGender());
            }
            // The photo is restored only when both the key and the local path exist and the file
            // is still on disk. Otherwise Products stays null, and a visible photo row will
            // require a new upload.
            if (cdata.getImg() != null && cdata.getImgpath() != null) {
                File f = new File(cdata.getImgpath());
                if (f.exists()) {
                    GlideUtils.loadImage(this, cdata.getImgpath(), tvProducts);
                    Products = cdata.getImg();
                    Productsp = cdata.getImgpath();
                }
            }
            if (cdata.getBirthday() != null) {
                tvDateBirth.setText(cdata.getBirthday());
            }
            if (cdata.getCard() != null) {
                etCardNumber.setText(cdata.getCard());
            }

            if (cdata.getResidenceAddress() != null) {
                etPermanentResidence.setText(cdata.getResidenceAddress());
            }
            if (cdata.getAddress() != null) {
                etHomeAddress.setText(cdata.getAddress());
            }
            if (cdata.getAddress() != null) {
                etHomeAddress.setText(cdata.getAddress());
            }
            if (cdata.getCurrentSchool() != null) {
                etAttendSchool.setText(cdata.getCurrentSchool());
            }
            if (cdata.getGrade() != null) {
                etGradeAndclass.setText(cdata.getGrade());
            }
            if (cdata.getScore() != null) {
                etAreaTotalGrade.setText(cdata.getScore());
            }
            if (cdata.getScoreChinese() != null) {
                etAreaLiterature.setText(cdata.getScoreChinese());
            }
            if (cdata.getScoreMath() != null) {
                etAreaMathematics.setText(cdata.getScoreMath());
            }
            if (cdata.getScoreEnglish() != null) {
                etAreaEnglish.setText(cdata.getScoreEnglish());
            }
            if (cdata.getZeroScores() != null) {
                etDiagnosis0.setText(cdata.getZeroScores());
            }
            if (cdata.getFirstScores() != null) {
                etDiagnosis1.setText(cdata.getFirstScores());
            }
            if (cdata.getSecondScores() != null) {
                etDiagnosis2.setText(cdata.getSecondScores());
            }
            if (cdata.getFatherName() != null) {
                etFatherName.setText(cdata.getFatherName());
            }
            if (cdata.getFatherPhone() != null) {
                etFatherPhone.setText(cdata.getFatherPhone());
            }
            if (cdata.getFatherCompany() != null) {
                etFatherUnit.setText(cdata.getFatherCompany());
            }
            if (cdata.getFathersjob() != null) {
                etFatherPosition.setText(cdata.getFathersjob());
            }
            if (cdata.getMotherName() != null) {
                etMotherName.setText(cdata.getMotherName());
            }
            if (cdata.getMotherPhone() != null) {
                etMotherPhone.setText(cdata.getMotherPhone());
            }
            if (cdata.getMotherCompany() != null) {
                etMotherUnit.setText(cdata.getMotherCompany());
            }
            if (cdata.getMothersjob() != null) {
                etMotherPosition.setText(cdata.getMothersjob());
            }

            if (cdata.getCustodian() != null) {
                etSupervisors.setText(cdata.getCustodian());
            }
            if (cdata.getSuperviseTime() != null) {
                etRegulatoryTime.setText(cdata.getSuperviseTime());
            }
            if (cdata.getCustodianPhone() != null) {
                etSupervisorsPhone.setText(cdata.getCustodianPhone());
            }
            if (cdata.getCustodianJob() != null) {
                etSupervisorsJob.setText(cdata.getCustodianJob());
            }
            // Restored lists keep their order, and an add button is hidden when three entries come
            // back.
            if (cdata.getHuoJiangBean() != null && cdata.getHuoJiangBean().size() != 0) {
                huojianglist.addAll(cdata.getHuoJiangBean());
                huojiangadapter.notifyDataSetChanged();
                if (huojianglist.size() >= 3) {
                    addHuojiangd.setVisibility(View.GONE);
                } else {
                    addHuojiangd.setVisibility(View.VISIBLE);
                }
            }
            if (cdata.getYiSshuBeans() != null && cdata.getYiSshuBeans().size() != 0) {
                yishulist.addAll(cdata.getYiSshuBeans());
                yishuadapter.notifyDataSetChanged();
                if (yishulist.size() >= 3) {
                    addYishu.setVisibility(View.GONE);
                } else {
                    addYishu.setVisibility(View.VISIBLE);
                }
            }
            if (cdata.getYiXiangXueXiaoBeans() != null && cdata.getYiXiangXueXiaoBeans().size() != 0) {
                yixiangxuexiaolist.addAll(cdata.getYiXiangXueXiaoBeans());
                yixiangxuexiaoadapter.notifyDataSetChanged();
                if (yixiangxuexiaolist.size() >= 3) {
                    addYixiangxuexiao.setVisibility(View.GONE);
                } else {
                    addYixiangxuexiao.setVisibility(View.VISIBLE);
                }
            }
            if (cdata.getReferees() != null) {
                etReferees.setText(cdata.getReferees());
            }
            if (cdata.getRecommendedArea() != null) {
                tvRefereesLeveladdress.setText(cdata.getRecommendedArea());
            }
            if (cdata.getCoveringLetter() != null) {
                etCoverLetterContent.setText(cdata.getCoveringLetter());
            }
        }

    }

    /**
     * Copies the current inputs into the reused draft object and persists it. The chosen label
     * chips are not saved, so on reopening the first chip of each category is preselected again.
     */
    private void storagedata() {
        // The id is kept only when one is known, so a draft saved before any configuration
        // response has no id.
        if (id != null) {
            saveStudentsArchivesEntity.setId(id);
        }
        if (!CommonUtil.editTextIsEmpty(tvStudentName)) {
            saveStudentsArchivesEntity.setName(CommonUtil.getEditText(tvStudentName));
        }
        if (!CommonUtil.editTextIsEmpty(tvMale)) {
            saveStudentsArchivesEntity.setGender(CommonUtil.getEditText(tvMale));
        }
        // The key and local path are stored together because takeoutdata restores the photo only
        // when both are present.
        if (Products != null) {
            saveStudentsArchivesEntity.setImg(Products);
            saveStudentsArchivesEntity.setImgpath(Productsp);
        }
        if (!CommonUtil.editTextIsEmpty(tvDateBirth)) {
            saveStudentsArchivesEntity.setBirthday(CommonUtil.getEditText(tvDateBirth));
        }
        if (!CommonUtil.editTextIsEmpty(etCardNumber)) {
            saveStudentsArchivesEntity.setCard(CommonUtil.getEditText(etCardNumber));
        }
        if (!CommonUtil.editTextIsEmpty(etPermanentResidence)) {
            saveStudentsArchivesEntity.setResidenceAddress(CommonUtil.getEditText(etPermanentResidence));
        }
        if (!CommonUtil.editTextIsEmpty(etHomeAddress)) {
            saveStudentsArchivesEntity.setAddress(CommonUtil.getEditText(etHomeAddress));
        }
        if (!CommonUtil.editTextIsEmpty(etAttendSchool)) {
            saveStudentsArchivesEntity.setCurrentSchool(CommonUtil.getEditText(etAttendSchool));
        }
        if (!CommonUtil.editTextIsEmpty(etGradeAndclass)) {
            saveStudentsArchivesEntity.setGrade(CommonUtil.getEditText(etGradeAndclass));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaTotalGrade)) {
            saveStudentsArchivesEntity.setScore(CommonUtil.getEditText(etAreaTotalGrade));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaLiterature)) {
            saveStudentsArchivesEntity.setScoreChinese(CommonUtil.getEditText(etAreaLiterature));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaMathematics)) {
            saveStudentsArchivesEntity.setScoreMath(CommonUtil.getEditText(etAreaMathematics));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaEnglish)) {
            saveStudentsArchivesEntity.setScoreEnglish(CommonUtil.getEditText(etAreaEnglish));
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis0)) {
            saveStudentsArchivesEntity.setZeroScores(CommonUtil.getEditText(etDiagnosis0));
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis1)) {
            saveStudentsArchivesEntity.setFirstScores(CommonUtil.getEditText(etDiagnosis1));
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis2)) {
            saveStudentsArchivesEntity.setSecondScores(CommonUtil.getEditText(etDiagnosis2));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherName)) {
            saveStudentsArchivesEntity.setFatherName(CommonUtil.getEditText(etFatherName));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPhone)) {
            saveStudentsArchivesEntity.setFatherPhone(CommonUtil.getEditText(etFatherPhone));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherUnit)) {
            saveStudentsArchivesEntity.setFatherCompany(CommonUtil.getEditText(etFatherUnit));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPosition)) {
            saveStudentsArchivesEntity.setFathersjob(CommonUtil.getEditText(etFatherPosition));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherName)) {
            saveStudentsArchivesEntity.setMotherName(CommonUtil.getEditText(etMotherName));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPhone)) {
            saveStudentsArchivesEntity.setMotherPhone(CommonUtil.getEditText(etMotherPhone));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherUnit)) {
            saveStudentsArchivesEntity.setMotherCompany(CommonUtil.getEditText(etMotherUnit));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPosition)) {
            saveStudentsArchivesEntity.setMothersjob(CommonUtil.getEditText(etMotherPosition));
        }

        if (!CommonUtil.editTextIsEmpty(etSupervisors)) {
            saveStudentsArchivesEntity.setCustodian(CommonUtil.getEditText(etSupervisors));
        }
        if (!CommonUtil.editTextIsEmpty(etRegulatoryTime)) {
            saveStudentsArchivesEntity.setSuperviseTime(CommonUtil.getEditText(etRegulatoryTime));
        }
        if (!CommonUtil.editTextIsEmpty(etSupervisorsPhone)) {
            saveStudentsArchivesEntity.setCustodianPhone(CommonUtil.getEditText(etSupervisorsPhone));
        }
        if (!CommonUtil.editTextIsEmpty(etSupervisorsJob)) {
            saveStudentsArchivesEntity.setCustodianJob(CommonUtil.getEditText(etSupervisorsJob));
        }

        // The lists are set as the same ArrayList objects used by the adapters, and only when they
        // are non-empty.
        if (huojianglist.size() != 0) {
            saveStudentsArchivesEntity.setHuoJiangBean(huojianglist);
        }
        if (yishulist.size() != 0) {
            saveStudentsArchivesEntity.setYiSshuBeans(yishulist);
        }
        if (yixiangxuexiaolist.size() != 0) {
            saveStudentsArchivesEntity.setYiXiangXueXiaoBeans(yixiangxuexiaolist);
        }
        if (!CommonUtil.editTextIsEmpty(etReferees)) {
            saveStudentsArchivesEntity.setReferees(CommonUtil.getEditText(etReferees));
        }
        if (!CommonUtil.editTextIsEmpty(tvRefereesLeveladdress)) {
            saveStudentsArchivesEntity.setRecommendedArea(CommonUtil.getEditText(tvRefereesLeveladdress));
        }
        if (!CommonUtil.editTextIsEmpty(etCoverLetterContent)) {
            saveStudentsArchivesEntity.setCoveringLetter(CommonUtil.getEditText(etCoverLetterContent));
        }
        // The saved draft is read back by takeoutdata on the next start of this screen, unless a
        // successful submit or a discard clears it first.
        DataSharedPreferences.saveArchivesCast(saveStudentsArchivesEntity);
    }
}
