/*
 * Loads one student's archive record by id and shows it as a read-only detail page, with every row
 * hidden unless its value is present. init takes the id from the launching intent, collapses all
 * rows and section headers through hidden(), and builds three RecyclerViews whose adapters are
 * given the activity's own lists. initViews starts getstudentsdil. Its network callback stores the
 * entity, fills each non-null text field, and appends the award, arts and intended-school lists,
 * raising a per-section flag whenever something in that section was shown. Once every field has
 * been handled, each flagged section header is made visible. Tapping the photo opens an image
 * viewer on the stored image, and tapping a list item opens a detail activity for that item.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.StudentDsetailsEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.MImageViewerActivitys;
import com.seltato.jysx.utils.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学档代投页面
 */
public class StudentDsetailsActivity extends BaseHeaderActivity {


    /**
     * Each ll-prefixed LinearLayout is one labelled row around a value view declared further down.
     * hidden() sets every one of them to GONE, and onNext makes a row VISIBLE only when its entity
     * getter returns non-null. A non-null empty string therefore still shows the row, with blank
     * text.
     */
    @BindView(R.id.llname)   //姓名
            LinearLayout llname;

    /**
     * Adapters for the three RecyclerViews. init creates them, and onNext calls
     * notifyDataSetChanged on them, so they have to exist before a response is handled.
     */
    MultiItemTypeAdapter<StudentDsetailsEntity.DocumentAwardsBean> huojiangadapter;
    MultiItemTypeAdapter<StudentDsetailsEntity.DocumentArtsBean> yishuadapter;
    MultiItemTypeAdapter<StudentDsetailsEntity.DocumentExpectSchoolsBean> yixiangxuexiaoadapter;
    @BindView(R.id.llgender)   //性别
            LinearLayout llgender;
    @BindView(R.id.llpicture)  //照片
            LinearLayout llpicture;
    @BindView(R.id.llcard)   //证件编号
            LinearLayout llcard;
    @BindView(R.id.llatebirth)   //出生年月
            LinearLayout llatebirth;
    @BindView(R.id.llresidence)   //常住地址
            LinearLayout llresidence;
    @BindView(R.id.llresidence1)  //家庭地址
            LinearLayout llresidence1;
    @BindView(R.id.llschool)   //在读学校
            LinearLayout llschool;
    @BindView(R.id.llclass)  //年级班级
            LinearLayout llclass;
    @BindView(R.id.lltotalgrade) //期末总成绩
            LinearLayout lltotalgrade;
    @BindView(R.id.llliteraturegrade) //期末语文成绩
            LinearLayout llliteraturegrade;
    @BindView(R.id.llmathematics) //期末数学成绩
            LinearLayout llmathematics;
    @BindView(R.id.llenglish) //期末英语成绩
            LinearLayout llenglish;

    /**
     * These three rows show getZeroScores, getFirstScores and getSecondScores in that order. Like
     * the four score rows, they set the performance flag that reveals the performances header.
     */
    @BindView(R.id.diagnosis0)
            LinearLayout diagnosis0;
    @BindView(R.id.diagnosis1)
            LinearLayout diagnosis1;
    @BindView(R.id.diagnosis2)
            LinearLayout diagnosis2;

    /**
     * Header of the parent and guardian section. It becomes visible only when at least one of the
     * twelve father, mother or guardian rows below was filled.
     */
    @BindView(R.id.parents)  //家长信息
            RelativeLayout parentss;
    @BindView(R.id.llfathername)  //父亲姓名
            LinearLayout llfathername;
    @BindView(R.id.llfatherphone) //父亲电话
            LinearLayout llfatherphone;
    @BindView(R.id.llfatherunit)  //父亲单位
            LinearLayout llfatherunit;
    @BindView(R.id.llfatherposition) //父亲职位
            LinearLayout llfatherposition;
    @BindView(R.id.llmothername)  //母亲姓名
            LinearLayout llmothername;
    @BindView(R.id.llmotherphone) //母亲电话
            LinearLayout llmotherphone;
    @BindView(R.id.llmotherunit)  //母亲单位
            LinearLayout llmotherunit;
    @BindView(R.id.llmotherposition) //母亲职位
            LinearLayout llmotherposition;
    @BindView(R.id.llsupervisors) //监护人
            LinearLayout llsupervisors;
    @BindView(R.id.llsupervisorstime) //监护时间
            LinearLayout llsupervisorstime;
    @BindView(R.id.supervisors) //监护人电话
            LinearLayout supervisors;
    @BindView(R.id.supervisorsjob)  //监护人职位
            LinearLayout supervisorsjob;
    /**
     * Header of the referee section. The referee name, recommended area and cover letter rows each
     * set the referees flag that reveals it.
     */
    @BindView(R.id.referees)  //推荐人信息
            RelativeLayout refereess;
    @BindView(R.id.llrefereesunit)  //推荐人
            LinearLayout llrefereesunit;
    @BindView(R.id.lladdress1)  //推荐地区
            LinearLayout lladdress1;
    @BindView(R.id.zijianxin)  //自荐信
            LinearLayout llcoverletter;


    /**
     * Container for the awards list. It is shown only when getDocumentAwards returned at least one
     * item.
     */
    @BindView(R.id.add_huojiangs)  //获奖信息

            LinearLayout addHuojiang;
    @BindView(R.id.ll_yishutechang)  //艺术/特长
            LinearLayout llYishutechang;

    @BindView(R.id.ll_yixiangxuexiao)  //意向学校
            LinearLayout llYixiangxuexiao;


    /**
     * Header of the personal section, shown when any of the nine rows from name through
     * grade/class was filled.
     */
    @BindView(R.id.ersonalinformation)  //个人信息
            RelativeLayout ersonalinformations;

    @BindView(R.id.performance)  //成绩信息
            RelativeLayout performances;

    @BindView(R.id.tv_student_name)   //姓名
            TextView tvStudentName;
    @BindView(R.id.tv_male)    //性别
            TextView tvMale;
    @BindView(R.id.tv_products)   //照片
            RoundImageView tvProducts;
    @BindView(R.id.et_card_number)  //证件编号
            TextView etCardNumber;
    @BindView(R.id.tv_date_birth)   //出生年月
            TextView tvDateBirth;
    @BindView(R.id.et_permanent_residence)  //常住地址
            TextView etPermanentResidence;
    @BindView(R.id.et_home_address)  //家庭地址
            TextView etHomeAddress;
    @BindView(R.id.et_attend_school)   //在读学校
            TextView etAttendSchool;
    @BindView(R.id.et_grade_andclass)   //年级班级
            TextView etGradeAndclass;

    @BindView(R.id.et_area_english) //期末英语成绩
            TextView etAreaEnglish;
    @BindView(R.id.et_area_mathematics)  //期末数学成绩
            TextView etAreaMathematics;
    @BindView(R.id.et_area_literature)   //期末语文成绩
            TextView etAreaLiterature;
    @BindView(R.id.et_area_total_grade)  //期末总成绩
            TextView etAreaTotalGrade;

    @BindView(R.id.et_diagnosis0)
            TextView etDiagnosis0;
    @BindView(R.id.et_diagnosis1)
            TextView etDiagnosis1;
    @BindView(R.id.et_diagnosis2)
            TextView etDiagnosis2;


    @BindView(R.id.et_father_name)   //父亲姓名
            TextView etFatherName;
    @BindView(R.id.et_father_phone)  //父亲电话
            TextView etFatherPhone;
    @BindView(R.id.et_father_unit)  //父亲单位
            TextView etFatherUnit;

    @BindView(R.id.et_father_position)  //父亲职位
            TextView etFatherPosition;
    @BindView(R.id.et_mother_name)   //母亲姓名
            TextView etMotherName;

    @BindView(R.id.et_mother_phone)   //母亲电话
            TextView etMotherPhone;
    @BindView(R.id.et_mother_unit)   //母亲单位
            TextView etMotherUnit;
    @BindView(R.id.et_mother_position)   //母亲职位
            TextView etMotherPosition;

    @BindView(R.id.et_supervisors)  //监护人
            TextView etSupervisors;
    @BindView(R.id.et_regulatory_time)   //监护时间
            TextView etRegulatoryTime;
    @BindView(R.id.et_supervisors_phone)  //监护人电话
            TextView etSupervisorsPhone;
    @BindView(R.id.et_supervisors_job)  //监护人职位
            TextView etSupervisorsJob;
    @BindView(R.id.et_referees)  //推荐人姓名
            TextView etReferees;
    @BindView(R.id.tv_referees_leveladdress)   //推荐地区
            TextView tvRefereesLeveladdress;
    @BindView(R.id.et_cover_letter_content)  //自荐信
            TextView etCoverLetterContent;
    /**
     * These three are RecyclerViews. init gives awards and arts a horizontal LinearLayoutManager
     * and intended schools a vertical one.
     */
    @BindView(R.id.tv_awards)   //获奖信息
            RecyclerView tvAwards;
    @BindView(R.id.tv_specialty)    //艺术/特长
            RecyclerView tvSpecialty;
    @BindView(R.id.tv_intention_school) //意向学校
            RecyclerView tvIntentionSchool;
    /**
     * hidden() leaves area and xueduan alone, so they keep whatever visibility the layout gives
     * them. onNext overwrites their text with a label prefix only when the value is non-null; for
     * example, getAera returning "North" yields "地区: North".
     */
    @BindView(R.id.area)    //地区
            TextView area;
    @BindView(R.id.xueduan) //学段
            TextView xueduan;

    /**
     * Latest response stored by onNext. onClick reads the image URL from it, so the photo click
     * depends on a response having arrived.
     */
    private StudentDsetailsEntity entitys;

    /**
     * Record id read from the "value_1" intent extra in init and passed to userInfo.
     */
    private String id;

    /**
     * Backing lists handed to the three adapters. onNext appends the response items with addAll,
     * then notifies the matching adapter.
     */
    List<StudentDsetailsEntity.DocumentAwardsBean> huojianglist = new ArrayList<>();
    List<StudentDsetailsEntity.DocumentArtsBean> yishulist = new ArrayList<>();
    List<StudentDsetailsEntity.DocumentExpectSchoolsBean> yixiangxuexiaolist = new ArrayList<>();

    @Override
    public int getContentViewId() {
        // Layout resource that holds every row, header and list bound above.
        return R.layout.activity_details_students;
    }

    @Override
    protected String getTitleText() {
        // Header title; getPageName returns the same text.
        return "学档代投";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Starts the single network load. All view filling happens later, in the callback.
        getstudentsdil();
    }

    /**
     * Bound through ButterKnife to the photo view only. super.onClick runs first so the base class
     * still receives the click.
     */
    @OnClick({R.id.tv_products})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {

            case R.id.tv_products:
                // The viewer receives a one-element list holding the stored image URL and start
                // position 0, so it opens on that image.
                ArrayList<String> listdata = new ArrayList<>();
                listdata.add(entitys.getImg());
                intent = new Intent(StudentDsetailsActivity.this, MImageViewerActivitys.class);
                intent.putStringArrayListExtra("param_list_image_data", listdata);
                intent.putExtra("param_int_image_position", 0);
                startActivity(intent);
                break;
        }
    }


    /**
     * Shows a progress dialog, requests the record for id, and applies the base activity's
     * bindLifeCycle transformer before subscribing.
     */
    private void getstudentsdil() {
        showProgressDialog();
        NetService.getInstance().
                userInfo(id)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<StudentDsetailsEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // The error path hides the progress and shows only a toast, leaving every
                        // row and header in the GONE state set by hidden().
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(StudentDsetailsEntity entity) {
                        // Progress is hidden before the null check, so it also disappears when a
                        // null entity arrives.
                        hideProgress();
                        // A null entity leaves the page as it is. Otherwise the entity is stored
                        // for onClick, and each field is null-checked in turn; a present value
                        // shows its row and sets its section's flag.
                        if (entity != null) {
                            entitys = entity;
                            if (entity.getAera() != null) {
                                area.setText("地区: " + entity.getAera());
                            }

                            if (entity.getGrad() != null) {
                                xueduan.setText("学段: " + entity.getGrad());
                            }

                            // Personal rows each set ersonalinformation. For example, if only name
                            // and gender are present, llname, llgender and later the
                            // ersonalinformations header are shown, while the other seven personal
                            // rows stay GONE.
                            if (entity.getName() != null) {
                                ersonalinformation = true;
                                llname.setVisibility(View.VISIBLE);
                                tvStudentName.setText(entity.getName());
                            }

                            if (entity.getGender() != null) {
                                ersonalinformation = true;
                                llgender.setVisibility(View.VISIBLE);
                                tvMale.setText(entity.getGender());
                            }

                            if (entity.getImg() != null) {
                                ersonalinformation = true;
                                // The photo row is shown whenever the URL is non-null; GlideUtils
                                // loads that URL into tvProducts.
                                llpicture.setVisibility(View.VISIBLE);
                                GlideUtils.loadImage(StudentDsetailsActivity.this, entity.getImg(), tvProducts);
                            }

                            if (entity.getCard() != null) {
                                ersonalinformation = true;
                                llcard.setVisibility(View.VISIBLE);
                                etCardNumber.setText(entity.getCard());
                            }

                            if (entity.getBirthday() != null) {
                                ersonalinformation = true;
                                llatebirth.setVisibility(View.VISIBLE);
                                tvDateBirth.setText(entity.getBirthday());
                            }

                            if (entity.getResidenceAddress() != null) {
                                ersonalinformation = true;
                                llresidence.setVisibility(View.VISIBLE);
                                etPermanentResidence.setText(entity.getResidenceAddress());
                            }

                            if (entity.getAddress() != null) {
                                ersonalinformation = true;
                                llresidence1.setVisibility(View.VISIBLE);
                                etHomeAddress.setText(entity.getAddress());
                            }

                            if (entity.getCurrentSchool() != null) {
                                ersonalinformation = true;
                                llschool.setVisibility(View.VISIBLE);
                                etAttendSchool.setText(entity.getCurrentSchool());
                            }

                            if (entity.getGrade() != null) {
                                ersonalinformation = true;
                                llclass.setVisibility(View.VISIBLE);
                                etGradeAndclass.setText(entity.getGrade());
                            }


                            // Score rows set performance. Each value goes to setText exactly as
                            // the entity returns it, with no formatting here.
                            if (entity.getScore() != null) {
                                performance = true;
                                lltotalgrade.setVisibility(View.VISIBLE);
                                etAreaTotalGrade.setText(entity.getScore());
                            }

                            if (entity.getScoreChinese() != null) {
                                performance = true;
                                llliteraturegrade.setVisibility(View.VISIBLE);
                                etAreaLiterature.setText(entity.getScoreChinese());
                            }

                            if (entity.getScoreMath() != null) {
                                performance = true;
                                llmathematics.setVisibility(View.VISIBLE);
                                etAreaMathematics.setText(entity.getScoreMath());
                            }

                            if (entity.getScoreEnglish() != null) {
                                performance = true;
                                llenglish.setVisibility(View.VISIBLE);
                                etAreaEnglish.setText(entity.getScoreEnglish());
                            }

                            if (entity.getZeroScores() != null) {
                                performance = true;
                                diagnosis0.setVisibility(View.VISIBLE);
                                etDiagnosis0.setText(entity.getZeroScores());
                            }

                            if (entity.getFirstScores() != null) {
                                performance = true;
                                diagnosis1.setVisibility(View.VISIBLE);
                                etDiagnosis1.setText(entity.getFirstScores());
                            }

                            if (entity.getSecondScores() != null) {
                                performance = true;
                                diagnosis2.setVisibility(View.VISIBLE);
                                etDiagnosis2.setText(entity.getSecondScores());
                            }

                            // Father, mother and guardian rows all set the same parents flag, so a
                            // single non-null guardian phone is enough to reveal the parentss
                            // header.
                            if (entity.getFatherName() != null) {
                                parents = true;
                                llfathername.setVisibility(View.VISIBLE);
                                etFatherName.setText(entity.getFatherName());
                            }

                            if (entity.getFatherPhone() != null) {
                                parents = true;
                                llfatherphone.setVisibility(View.VISIBLE);
                                etFatherPhone.setText(entity.getFatherPhone());
                            }

                            if (entity.getFatherCompany() != null) {
                                parents = true;
                                llfatherunit.setVisibility(View.VISIBLE);
                                etFatherUnit.setText(entity.getFatherCompany());
                            }

                            if (entity.getFathersjob() != null) {
                                parents = true;
                                llfatherposition.setVisibility(View.VISIBLE);
                                etFatherPosition.setText(entity.getFathersjob());
                            }

                            if (entity.getMotherName() != null) {
                                parents = true;
                                llmothername.setVisibility(View.VISIBLE);
                                etMotherName.setText(entity.getMotherName());
                            }

                            if (entity.getMotherPhone() != null) {
                                parents = true;
                                llmotherphone.setVisibility(View.VISIBLE);
                                etMotherPhone.setText(entity.getMotherPhone());
                            }

                            if (entity.getMotherCompany() != null) {
                                parents = true;
                                llmotherunit.setVisibility(View.VISIBLE);
                                etMotherUnit.setText(entity.getMotherCompany());
                            }

                            if (entity.getMothersjob() != null) {
                                parents = true;
                                llmotherposition.setVisibility(View.VISIBLE);
                                etMotherPosition.setText(entity.getMothersjob());
                            }

                            if (entity.getCustodian() != null) {
                                parents = true;
                                llsupervisors.setVisibility(View.VISIBLE);
                                etSupervisors.setText(entity.getCustodian());
                            }

                            if (entity.getSuperviseTime() != null) {
                                parents = true;
                                llsupervisorstime.setVisibility(View.VISIBLE);
                                etRegulatoryTime.setText(entity.getSuperviseTime());
                            }

                            if (entity.getCustodianPhone() != null) {
                                parents = true;
                                supervisors.setVisibility(View.VISIBLE);
                                etSupervisorsPhone.setText(entity.getCustodianPhone());
                            }

                            if (entity.getCustodianJob() != null) {
                                parents = true;
                                supervisorsjob.setVisibility(View.VISIBLE);
                                etSupervisorsJob.setText(entity.getCustodianJob());
                            }

                            // Referee name, recommended area and cover letter all feed the
                            // referees flag.
                            if (entity.getReferees() != null) {
                                referees = true;
                                llrefereesunit.setVisibility(View.VISIBLE);
                                etReferees.setText(entity.getReferees());
                            }

                            if (entity.getRecommendedArea() != null) {
                                referees = true;
                                lladdress1.setVisibility(View.VISIBLE);
                                tvRefereesLeveladdress.setText(entity.getRecommendedArea());
                            }

                            if (entity.getCoveringLetter() != null) {
                                referees = true;
                                llcoverletter.setVisibility(View.VISIBLE);
                                etCoverLetterContent.setText(entity.getCoveringLetter());
                            }


                            // The three lists are tested by size. Each non-empty list is appended
                            // to its backing list before notifyDataSetChanged redraws the adapter.
                            // Awards set xiangmu, arts set yishu, and intended schools set
                            // yixiangxuexiao.
                            if (entity.getDocumentArts().size() != 0) {
                                yishu = true;
                                yishulist.addAll(entity.getDocumentArts());
                                yishuadapter.notifyDataSetChanged();
                            }

                            if (entity.getDocumentAwards().size() != 0) {
                                xiangmu = true;
                                huojianglist.addAll(entity.getDocumentAwards());
                                huojiangadapter.notifyDataSetChanged();
                            }

                            if (entity.getDocumentExpectSchools().size() != 0) {
                                yixiangxuexiao = true;
                                yixiangxuexiaolist.addAll(entity.getDocumentExpectSchools());
                                yixiangxuexiaoadapter.notifyDataSetChanged();
                            }


                            // show each section only if at least one of its fields was filled
                            if (ersonalinformation) {
                                // Headers are revealed only after every field has been processed,
                                // because any single field of a section may be the one that sets
                                // its flag.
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


                            // The three list containers use their own flags. For example, two
                            // awards and no arts show addHuojiang but leave llYishutechang GONE.
                            if (xiangmu) {
                              addHuojiang.setVisibility(View.VISIBLE);
                            }


                            if (yishu) {
                               llYishutechang.setVisibility(View.VISIBLE);
                            }

                            if (yixiangxuexiao) {
                              llYixiangxuexiao.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }


    @Override
    public String getPageName() {
        // Page name reported to the base class, taken from the title.
        return getTitleText();
    }


    /**
     * ersonalinformation, performance, parents, referees, xiangmu, yishu and yixiangxuexiao each
     * decide, at the end of onNext, whether one section header or list container is shown. None of
     * these flags is reset to false after its declaration.
     */
    private boolean ersonalinformation = false;
    private boolean performance = false;
    private boolean parents = false;
    private boolean referees = false;
    private boolean coverletter = false;
    private boolean xiangmu = false;
    private boolean yishu = false;
    private boolean yixiangxuexiao = false;


    @Override
    public void init(Bundle savedInstanceState) {
        // id is read before super.init so it is already set for any work the base class starts
        // during init.
        id = getIntent().getStringExtra("value_1");
        super.init(savedInstanceState);
        // Switches the status bar to dark text and icons.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Collapses every row and header first, so the page starts empty and onNext only has to
        // turn pieces on.
        hidden();
        // Awards scroll horizontally. Nested scrolling is disabled so this RecyclerView does not
        // take part in nested scrolling with an enclosing scrolling parent.
        LinearLayoutManager huojianglm = new LinearLayoutManager(this);
        huojianglm.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向滑动
        tvAwards.setLayoutManager(huojianglm);
        huojiangadapter = huojiagnggetadatper();
        tvAwards.setAdapter(huojiangadapter);
        tvAwards.setNestedScrollingEnabled(false);
        // item is cast to the award bean this adapter holds, stored as a Serializable under
        // "value_1", and handed to DetailsAwardsActivity.
        huojiangadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                StudentDsetailsEntity.DocumentAwardsBean bean = (StudentDsetailsEntity.DocumentAwardsBean) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("value_1", bean);
                startActivity(DetailsAwardsActivity.class, bundle);
            }
        });

        // The arts list is set up the same way, horizontal with nested scrolling off, and a tap
        // opens DetailsArtActivity with the tapped bean.
        LinearLayoutManager yishulm = new LinearLayoutManager(this);
        yishulm.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向滑动
        tvSpecialty.setLayoutManager(yishulm);
        yishuadapter = yishuadatper();
        tvSpecialty.setAdapter(yishuadapter);
        tvSpecialty.setNestedScrollingEnabled(false);
        yishuadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                StudentDsetailsEntity.DocumentArtsBean bean = (StudentDsetailsEntity.DocumentArtsBean) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("value_1", bean);
                startActivity(DetailsArtActivity.class, bundle);
            }
        });

        // Intended schools use a vertical layout and open DetailsIntentionShcoolActivity with the
        // tapped school, again under "value_1".
        LinearLayoutManager yixiangxuexiaolm = new LinearLayoutManager(this);
        yixiangxuexiaolm.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向滑动
        tvIntentionSchool.setLayoutManager(yixiangxuexiaolm);
        yixiangxuexiaoadapter = yixiangxuexiaoadatper();
        tvIntentionSchool.setAdapter(yixiangxuexiaoadapter);
        tvIntentionSchool.setNestedScrollingEnabled(false);
        yixiangxuexiaoadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                StudentDsetailsEntity.DocumentExpectSchoolsBean bean = (StudentDsetailsEntity.DocumentExpectSchoolsBean) item;
                Bundle bundle = new Bundle();
                bundle.putSerializable("value_1", bean);
                startActivity(DetailsIntentionShcoolActivity.class, bundle);
            }
        });
    }

    /**
     * Binds each award in huojianglist to huojiang_item: name to tv_name, level to tv_leve and
     * time to tv_time.
     */
    protected MultiItemTypeAdapter<StudentDsetailsEntity.DocumentAwardsBean> huojiagnggetadatper() {
        return new BaseAdapter<StudentDsetailsEntity.DocumentAwardsBean>(this, R.layout.huojiang_item, huojianglist) {
            @Override
            protected void convert(CommonHolder holder, StudentDsetailsEntity.DocumentAwardsBean item, int position) {
                holder.setText(R.id.tv_name, item.getAwardName());
                holder.setText(R.id.tv_leve, item.getAwardLevel());
                holder.setText(R.id.tv_time, item.getAwardTime());
            }
        };
    }

    /**
     * Arts items use the same award-style getters and the same three view ids, inflated from
     * yishu_item and read from yishulist.
     */
    protected MultiItemTypeAdapter<StudentDsetailsEntity.DocumentArtsBean> yishuadatper() {
        return new BaseAdapter<StudentDsetailsEntity.DocumentArtsBean>(this, R.layout.yishu_item, yishulist) {
            @Override
            protected void convert(CommonHolder holder, StudentDsetailsEntity.DocumentArtsBean item, int position) {
                holder.setText(R.id.tv_name, item.getAwardName());
                holder.setText(R.id.tv_leve, item.getAwardLevel());
                holder.setText(R.id.tv_time, item.getAwardTime());

            }
        };
    }

    /**
     * Binds an intended school: name to tv_name, address to tv_time and school type to
     * tv_isresidence. tv_leve shows 住校 (boarding) when isResidence is true and 走读 (day student)
     * otherwise.
     */
    protected MultiItemTypeAdapter<StudentDsetailsEntity.DocumentExpectSchoolsBean> yixiangxuexiaoadatper() {
        return new BaseAdapter<StudentDsetailsEntity.DocumentExpectSchoolsBean>(this, R.layout.yixiangxuexiao_item, yixiangxuexiaolist) {
            @Override
            protected void convert(CommonHolder holder, StudentDsetailsEntity.DocumentExpectSchoolsBean item, int position) {
                holder.setText(R.id.tv_name, item.getSchoolName());
                holder.setText(R.id.tv_time, item.getSchoolAdress());
                holder.setText(R.id.tv_isresidence, item.getSchoolTyp());
                if (item.isResidence()){
                    holder.setText(R.id.tv_leve,"住校");
                }else {
                    holder.setText(R.id.tv_leve,"走读");
                }
            }
        };
    }

    /**
     * Sets every field row, the three list containers and the four section headers to GONE. Unlike
     * INVISIBLE, GONE frees the space they take, so an empty section leaves no gap. area and
     * xueduan are not touched.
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
    }



}
