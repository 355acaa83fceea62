/*
 * Drives a form screen that builds a student record and sends it to the server in several
 * requests. On start it loads label categories and keeps the ones named 学 段 and 地 区. It preselects
 * the first chip of each and asks the server which form rows to show for that pair: hidden() then
 * issetView() make only the listed rows visible, and every chip tap repeats this. Each chosen
 * image is uploaded at once, and the returned key is kept either in a field or in huoJiangList,
 * which mirrors the award rows in addHuoJiangLine by index. On submit the visible required rows
 * are checked, then the award, art and intention-school saves are fired, and documentEntity is
 * serialized for the main save, whose success closes the screen.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import com.seltato.jysx.entitys.DocmentInfoEntity;
import com.seltato.jysx.entitys.DocumentEntity;
import com.seltato.jysx.entitys.DocumentIdentSchooEntity;
import com.seltato.jysx.entitys.ItemStudentsArchivesEntity;
import com.seltato.jysx.entitys.LabelEntity;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.SchoolistEntity;
import com.seltato.jysx.entitys.SocumentSetInfoEntity;
import com.seltato.jysx.entitys.UploadResult;
import com.seltato.jysx.entitys.studentarchives.SaveStudentsArchivesEntity;
import com.seltato.jysx.nets.NetService;
import com.seltato.jysx.utils.CommonUtil;
import com.seltato.jysx.utils.InternalUtil;
import com.seltato.jysx.utils.PhotoUtils;
import com.seltato.jysx.utils.PopWindowUtil;
import com.seltato.jysx.utils.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * State is shared across callbacks: documentEntity collects field values, socumentSetInfos holds
 * the latest row configuration and document id, lableid and addressid hold the selected chips, and
 * huoJiangList stays index-aligned with the award row views.
 */
public class StudentsArchivesActivity extends BaseHeaderActivity {


    /**
     * Products is the server key of the uploaded student photo (request code 1) and is sent as the
     * record's img. Productsp keeps the local path that was picked for it.
     */
    private String Products;
    private String Productsp;
    private String Winning1;
    private String Winning1p;
    private String Winning2;
    private String Winning2p;
    private String Winning3;
    private String Winning3p;
    /**
     * Winnings1 to Winnings3 hold the server keys of the three art-award images (request codes 5,
     * 6, 7). submit() joins them into awardImg, and the matching p fields keep the local paths.
     */
    private String Winnings1;
    private String Winnings1p;
    private String Winnings2;
    private String Winnings2p;
    private String Winnings3;
    private String Winnings3p;

    /**
     * Outer adapter over educationPhasedata, one row per kept category. It must be assigned in
     * init() before getHeadData's response calls notifyDataSetChanged on it.
     */
    MultiItemTypeAdapter<MylabelEntity> adapteralllaber;
    /**
     * Vertical list of category rows; each row holds its own horizontal chip list.
     */
    @BindView(R.id.xueDuan)
    RecyclerView xueDuan;

    /**
     * Holds whichever chip adapter was created last, because convert overwrites it for every row
     * it binds. Per-row adapters are looked up through multiItemTypeAdapterMap instead.
     */
    MultiItemTypeAdapter<MylabelEntity.ListBean> childadapter;



    @Override
    public int getContentViewId() {
        return R.layout.activity_students_archives;
    }


    /**
     * Parent and guardian inputs; submit() and hasContent() copy each one into documentEntity only
     * when it is not empty.
     */
    @BindView(R.id.et_father_name)
    EditText etFatherName;
    @BindView(R.id.et_father_phone)
    EditText etFatherPhone;
    @BindView(R.id.et_father_unit)
    EditText etFatherUnit;
    @BindView(R.id.et_father_position)
    EditText etFatherPosition;
    @BindView(R.id.et_mother_name)
    EditText etMotherName;
    @BindView(R.id.et_mother_phone)
    EditText etMotherPhone;
    @BindView(R.id.et_mother_unit)
    EditText etMotherUnit;
    @BindView(R.id.et_mother_position)
    EditText etMotherPosition;
    @BindView(R.id.et_supervisors)
    EditText etSupervisors;
    /**
     * Art-award image slots; tapping them opens the picture selector with request codes 5, 6 and
     * 7.
     */
    @BindView(R.id.riv_winnings1)
    RoundImageView rivWinnings1;
    @BindView(R.id.riv_winnings2)
    RoundImageView rivWinnings2;
    @BindView(R.id.riv_winnings3)
    RoundImageView rivWinnings3;


    /**
     * Resets every configurable row and section to GONE so that issetView can then reveal only
     * what the latest configuration lists. Without this reset, rows shown for a previously
     * selected chip would stay visible.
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
        llfathername.setVisibility(View.GONE);
        llmothername.setVisibility(View.GONE);
        llfatherphone.setVisibility(View.GONE);
        llmotherphone.setVisibility(View.GONE);
        llfatherunit.setVisibility(View.GONE);
        llmotherunit.setVisibility(View.GONE);
        llsupervisors.setVisibility(View.GONE);
        llsupervisorstime.setVisibility(View.GONE);
        addHuoJiangLine.setVisibility(View.GONE);
        llart.setVisibility(View.GONE);
        llintentionschool.setVisibility(View.GONE);
        llhasresidence.setVisibility(View.GONE);
        lladdress.setVisibility(View.GONE);
        llrefereesunit.setVisibility(View.GONE);
        lladdress1.setVisibility(View.GONE);
        llcoverletter.setVisibility(View.GONE);
        diagnosis0.setVisibility(View.GONE);
        diagnosis1.setVisibility(View.GONE);
        diagnosis2.setVisibility(View.GONE);
        llfatherposition.setVisibility(View.GONE);
        llmotherposition.setVisibility(View.GONE);

    }

    /**
     * Requests the row configuration for the selected grade-chip id and area-chip id. It is called
     * from getHeadData after the default chips are chosen and again on every chip tap, so the form
     * is rebuilt each time.
     */
    public void issetView(String ids, String address) {
        showProgressDialog("请稍后");
        NetService.getInstance()
                .userSocumentSetInfo(ids,address)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<SocumentSetInfoEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(SocumentSetInfoEntity socumentSetInfo) {
                        // Hiding and clearing come first so that a response with fewer fields
                        // leaves no stale rows or names behind.
                        hidden();
                        alllist.clear();
                        hideProgress();
                        if (socumentSetInfo != null) {
                            // Kept for submit(), which refuses to run while this is null and takes
                            // the document id from it for every save request.
                            socumentSetInfos = socumentSetInfo;
                            if (socumentSetInfo.getFieldList() != null) {
                                alllist.addAll(socumentSetInfo.getFieldList());
                            }
                            // The art, intention-school and award sections follow boolean flags,
                            // not the field list, so they can appear even when the list is empty.
                            if (socumentSetInfo.isHasArtProject()) {
                                llart.setVisibility(View.VISIBLE);
                            }

                            if (socumentSetInfo.isHasIntentionalSchool()) {
                                llintentionschool.setVisibility(View.VISIBLE);
                            }

                            if (socumentSetInfo.isHasAwardProject()) {
                                addHuoJiangLine.setVisibility(View.VISIBLE);
                            }

                            // An empty field list stops here, after the three section flags have
                            // been applied, leaving all single-field rows hidden.
                            if (alllist == null || alllist.size() == 0) {
                                return;
                            }
                            // Each known name reveals one row and unknown names are ignored; a
                            // repeated name just sets VISIBLE again. Example: ["name", "card"]
                            // leaves llname and llcard visible and every other single-field row
                            // hidden.
                            for (int i = 0; i < alllist.size(); i++) {
                                String name = alllist.get(i);
                                if (name.equals("name")) {
                                    llname.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("gender")) {
                                    llgender.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("img")) {
                                    llpicture.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("birthday")) {
                                    llatebirth.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("card")) {
                                    llcard.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("residenceAddress")) {
                                    llresidence.setVisibility(View.VISIBLE);
                                }
                                // The name "address" maps to the home-address row llresidence1,
                                // and "residenceAddress" maps to llresidence.
                                if (name.equals("address")) {
                                    llresidence1.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("currentSchool")) {
                                    llschool.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("grade")) {
                                    llclass.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("score")) {
                                    lltotalgrade.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("scoreChinese")) {
                                    llliteraturegrade.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("scoreMath")) {
                                    llmathematics.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("scoreEnglish")) {
                                    llenglish.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("fatherName")) {
                                    llfathername.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("fatherPhone")) {
                                    llfatherphone.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("fatherCompany")) {
                                    llfatherunit.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("fathersjob")) {
                                    llfatherposition.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("motherName")) {
                                    llmothername.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("motherPhone")) {
                                    llmotherphone.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("motherCompany")) {
                                    llmotherunit.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("mothersjob")) {
                                    llmotherposition.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("custodian")) {
                                    llsupervisors.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("superviseTime")) {
                                    llsupervisorstime.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("isResidence")) {
                                    llhasresidence.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("intentionalSchoolAddress")) {
                                    lladdress.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("referees")) {
                                    llrefereesunit.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("recommendedArea")) {
                                    lladdress1.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("coveringLetter")) {
                                    llcoverletter.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("zeroScores")) {
                                    diagnosis0.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("firstScores")) {
                                    diagnosis1.setVisibility(View.VISIBLE);
                                }
                                if (name.equals("secondScores")) {
                                    diagnosis2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Called only after onClick has checked the visible required rows. It copies non-empty inputs
     * into documentEntity, starts the award, art and intention-school saves, and then posts the
     * main record.
     */
    private void submit() {
        // Without a configuration there is no document id to attach, so nothing is sent.
        if(socumentSetInfos==null){
            showToast("数据为空");
            return;
        }
        showProgressDialog("正在提交数据");
        // Each input is copied only when non-empty, so an empty input adds no value to
        // documentEntity.
        if (!CommonUtil.editTextIsEmpty(tvStudentName)) {
            documentEntity.setName(CommonUtil.getEditText(tvStudentName));
        }
        // Gender is read from the male/female selection pair, and only while its row is visible:
        // male when tvMale is selected, otherwise female.
        int llgenders = llgender.getVisibility();
        if (llgenders != View.GONE) {
            documentEntity.setGender(tvMale.isSelected() ? "男" : "女");
        }
        // Products is set only after a successful photo upload; before that, img is not set here.
        if (Products!=null) {
            documentEntity.setImg(Products);
        }

        if (!CommonUtil.editTextIsEmpty(tvDateBirth)) {
            documentEntity.setBirthday(CommonUtil.getEditText(tvDateBirth));
        }
        if (!CommonUtil.editTextIsEmpty(etCardNumber)) {
            documentEntity.setCard(CommonUtil.getEditText(etCardNumber));
        }
        if (!CommonUtil.editTextIsEmpty(etPermanentResidence)) {
            documentEntity.setResidenceAddress(CommonUtil.getEditText(etPermanentResidence));
        }
        if (!CommonUtil.editTextIsEmpty(etHomeAddress)) {
            documentEntity.setAddress(CommonUtil.getEditText(etHomeAddress));
        }

        if (!CommonUtil.editTextIsEmpty(etAttendSchool)) {
            documentEntity.setCurrentSchool(CommonUtil.getEditText(etAttendSchool));
        }

        if (!CommonUtil.editTextIsEmpty(etGradeAndclass)) {
            documentEntity.setGrade(CommonUtil.getEditText(etGradeAndclass));
        }
        // Integer.parseInt throws NumberFormatException when the text is not a whole number (for
        // example "85.5"), which would end submit() here, after the progress dialog has been
        // shown.
        if (!CommonUtil.editTextIsEmpty(etAreaTotalGrade)) {
            documentEntity.setScore(Integer.parseInt (CommonUtil.getEditText(etAreaTotalGrade)));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaLiterature)) {
            documentEntity.setScoreChinese(Integer.parseInt (CommonUtil.getEditText(etAreaLiterature)));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaMathematics)) {
            documentEntity.setScoreMath(Integer.parseInt (CommonUtil.getEditText(etAreaMathematics)));
        }
        if (!CommonUtil.editTextIsEmpty(etAreaEnglish)) {
            documentEntity.setScoreEnglish(Integer.parseInt (CommonUtil.getEditText(etAreaEnglish)));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherName)) {
            documentEntity.setFatherName(CommonUtil.getEditText(etFatherName));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPhone)) {
            documentEntity.setFatherPhone(CommonUtil.getEditText(etFatherPhone));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherUnit)) {
            documentEntity.setFatherCompany(CommonUtil.getEditText(etFatherUnit));
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPosition)) {
            documentEntity.setFathersjob(CommonUtil.getEditText(etFatherPosition));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherName)) {
            documentEntity.setMotherName(CommonUtil.getEditText(etMotherName));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPhone)) {
            documentEntity.setMotherPhone(CommonUtil.getEditText(etMotherPhone));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherUnit)) {
            documentEntity.setMotherCompany(CommonUtil.getEditText(etMotherUnit));
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPosition)) {
            documentEntity.setMothersjob(CommonUtil.getEditText(etMotherPosition));
        }
        if (!CommonUtil.editTextIsEmpty(etSupervisors)) {
            documentEntity.setCustodian(CommonUtil.getEditText(etSupervisors));
        }
        if (!CommonUtil.editTextIsEmpty(etRegulatoryTime)) {
            documentEntity.setSuperviseTime(CommonUtil.getEditText(etRegulatoryTime));
        }


        // Copies the current text of every award row into the huoJiangList entry at the same
        // index. This relies on addHuoJiangView and removeHuoJiang always changing the layout and
        // the list together.
        int childCount = addHuoJiangLine.getChildCount();
        for(int i=0;i<childCount;i++){
            TextView et_prize_name = (TextView) addHuoJiangLine.getChildAt(i).findViewById(R.id.et_prize_name);
            // The loop uses the view count as its bound, so huoJiangList.get(i) needs at least as
            // many entries as there are rows.
            huoJiangList.get(i).et_prize_name = CommonUtil.getEditText(et_prize_name);
            TextView tv_prize_type = (TextView) addHuoJiangLine.getChildAt(i).findViewById(R.id.tv_prize_type);
            huoJiangList.get(i).tv_prize_type = CommonUtil.getEditText(tv_prize_type);
            TextView  et_issued_unit = (TextView) addHuoJiangLine.getChildAt(i).findViewById(R.id.et_issued_unit);
            huoJiangList.get(i).et_issued_unit = CommonUtil.getEditText(et_issued_unit);
            TextView   tvPrizeLevel = (TextView) addHuoJiangLine.getChildAt(i).findViewById(R.id.tv_prize_level);
            huoJiangList.get(i).tv_prize_level = CommonUtil.getEditText(tvPrizeLevel);
            TextView  tvWinningTime = (TextView) addHuoJiangLine.getChildAt(i).findViewById(R.id.tv_winning_time);
            huoJiangList.get(i).tv_winning_time =CommonUtil.getEditText(tvWinningTime);
        }
        // Award, art and school saves are sent without waiting for their results; an error shows its
        // message. Only the docmentsave response below ends the progress or finishes the page.
        if(huoJiangList != null && huoJiangList.size() != 0){
            // Sends one award request per entry in huoJiangList, including rows whose fields are
            // empty.
            submitaward(huoJiangList);
        }

        // Joins Winning1 to Winning3 with commas and skips nulls. For example, null, "a", "b"
        // gives "a,b", with no leading comma because a separator is added only when asb already
        // holds text.
        StringBuilder asb = new StringBuilder();
        if (Winning1 != null) {
            if (asb.length() > 0) {
                asb.append(",");
            }
            asb.append(Winning1);

        }
        if (Winning2 != null) {
            if (asb.length() > 0) {
                asb.append(",");
            }
            asb.append(Winning2);
        }
        if (Winning3 != null) {
            if (asb.length() > 0) {
                asb.append(",");
            }
            asb.append(Winning3);
        }
        if (asb != null && asb.length() > 0) {

        }

        // Collects the art-award fields under the key names the art save expects; an empty input
        // leaves its key out of the JSON entirely.
        JsonObject jsonObject = new JsonObject();
        if (!CommonUtil.editTextIsEmpty(etArtProject)) {
             jsonObject.addProperty("awardName",CommonUtil.getEditText(etArtProject));
        }
        if (!CommonUtil.editTextIsEmpty(tvArtLevel)) {
            jsonObject.addProperty("awardLevel", CommonUtil.getEditText(tvArtLevel));
        }
        if (!CommonUtil.editTextIsEmpty(tvArtType)) {
            jsonObject.addProperty("awardCategory" , CommonUtil.getEditText(tvArtType));
        }
        if (!CommonUtil.editTextIsEmpty(etArtUnit)) {
            jsonObject.addProperty("issuingAuthority" , CommonUtil.getEditText(etArtUnit));
        }
        if (!CommonUtil.editTextIsEmpty(tvArtTime)) {
            jsonObject.addProperty("awardTime" , CommonUtil.getEditText(tvArtTime));
        }

        // Same comma join for the uploaded art images. For example, only Winnings2 = "x" gives
        // "x".
        StringBuffer dsb = new StringBuffer();
        if (Winnings1 != null) {
            if (dsb.length() > 0) {
                dsb.append(",");
            }
            dsb.append(Winnings1);
        }
        if (Winnings2 != null) {
            if (dsb.length() > 0) {
                dsb.append(",");
            }
            dsb.append(Winnings2);
        }
        if (Winnings3 != null) {
            if (dsb.length() > 0) {
                dsb.append(",");
            }
            dsb.append(Winnings3);
        }
        // dsb is never null, so awardImg is always added, as an empty string when no art image was
        // uploaded.
        if (dsb != null ) {
            jsonObject.addProperty("awardImg" , dsb.toString());
        }
        // submitart adds documentId to this object and posts it without waiting for the reply.
        submitart(jsonObject);

        if (!CommonUtil.editTextIsEmpty(etIntentionSchool)) {

        }
        int llhasresidences = llhasresidence.getVisibility();
        if (llhasresidences != View.GONE) {

        }
        if (!CommonUtil.editTextIsEmpty(etSchoolAddress)) {

        }
        // Posts one request per non-empty intention-school field, independent of the checks just
        // above.
        submituserDocmentSchoolSave();

        if (!CommonUtil.editTextIsEmpty(etReferees)) {
            documentEntity.setReferees(CommonUtil.getEditText(etReferees));
        }
        if (!CommonUtil.editTextIsEmpty(tvRefereesLeveladdress)) {
            documentEntity.setRecommendedArea(CommonUtil.getEditText(tvRefereesLeveladdress));
        }
        if (!CommonUtil.editTextIsEmpty(etCoverLetterContent)) {
            documentEntity.setCoveringLetter(CommonUtil.getEditText(etCoverLetterContent));
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis0)) {
            documentEntity.setZeroScores(CommonUtil.getEditText(etDiagnosis0));
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis1)) {
            documentEntity.setFirstScores(CommonUtil.getEditText(etDiagnosis1));
        }
        if (!CommonUtil.editTextIsEmpty(etDiagnosis2)) {
            documentEntity.setSecondScores(CommonUtil.getEditText(etDiagnosis2));
        }

        // The record id comes from the last configuration response; gradeId and aeraId are the ids
        // of the chips currently selected in the two categories.
        documentEntity.setId(socumentSetInfos.getDocumentId());
        documentEntity.setGradeId(lableid);
        documentEntity.setAeraId(addressid);

        // Gson skips null fields by default, so inputs that were never set are left out of the
        // JSON body.
        Gson gson = new Gson();
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(documentEntity));

        NetService.getInstance()
                .docmentsave(body)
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
                        showToast("成功");
                        // The stored draft is cleared only here, after the server accepts the main
                        // record; an error keeps the screen open with its data.
                        storage = false;
                        DataSharedPreferences.saveArchivesCast( null);
                        finish();

                    }
                });
    }

    /**
     * Returns true when any input holds data, and as a side effect writes the same values into
     * documentEntity as submit() does. onBackPressed uses the result to decide whether to ask
     * before leaving.
     */
    private boolean hasContent() {
        boolean hasContent = false;
        if (!CommonUtil.editTextIsEmpty(tvStudentName)) {
            documentEntity.setName(CommonUtil.getEditText(tvStudentName));
            hasContent = true;
        }
        int llgenders = llgender.getVisibility();
        // A visible gender row counts as content even when untouched, because one of the two
        // options is always selected after initViews.
        if (llgenders != View.GONE) {
            documentEntity.setGender(tvMale.isSelected() ? "男" : "女");
            hasContent = true;
        }
        if (Products!=null) {
            documentEntity.setImg(Products);
            hasContent = true;
        }

        if (!CommonUtil.editTextIsEmpty(tvDateBirth)) {
            documentEntity.setBirthday(CommonUtil.getEditText(tvDateBirth));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etCardNumber)) {
            documentEntity.setCard(CommonUtil.getEditText(etCardNumber));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etPermanentResidence)) {
            documentEntity.setResidenceAddress(CommonUtil.getEditText(etPermanentResidence));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etHomeAddress)) {
            documentEntity.setAddress(CommonUtil.getEditText(etHomeAddress));
            hasContent = true;
        }

        // Unlike submit(), which sends the typed school name, this sets currentSchool from
        // schoolid, which is filled only by the school picker in initschoolData.
        if (schoolid != null) {
            documentEntity.setCurrentSchool("" + schoolid);
            hasContent = true;
        }

        if (!CommonUtil.editTextIsEmpty(etGradeAndclass)) {
            documentEntity.setGrade(CommonUtil.getEditText(etGradeAndclass));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etAreaTotalGrade)) {
            // The same NumberFormatException applies here as in submit(), so non-numeric score
            // text makes the back press throw before any dialog is shown.
            documentEntity.setScore(Integer.parseInt (CommonUtil.getEditText(etAreaTotalGrade)));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etAreaLiterature)) {
            documentEntity.setScoreChinese(Integer.parseInt (CommonUtil.getEditText(etAreaLiterature)));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etAreaMathematics)) {
            documentEntity.setScoreMath(Integer.parseInt (CommonUtil.getEditText(etAreaMathematics)));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etAreaEnglish)) {
            documentEntity.setScoreEnglish(Integer.parseInt (CommonUtil.getEditText(etAreaEnglish)));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etFatherName)) {
            documentEntity.setFatherName(CommonUtil.getEditText(etFatherName));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPhone)) {
            documentEntity.setFatherPhone(CommonUtil.getEditText(etFatherPhone));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etFatherUnit)) {
            documentEntity.setFatherCompany(CommonUtil.getEditText(etFatherUnit));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etFatherPosition)) {
            documentEntity.setFathersjob(CommonUtil.getEditText(etFatherPosition));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etMotherName)) {
            documentEntity.setMotherName(CommonUtil.getEditText(etMotherName));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPhone)) {
            documentEntity.setMotherPhone(CommonUtil.getEditText(etMotherPhone));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etMotherUnit)) {
            documentEntity.setMotherCompany(CommonUtil.getEditText(etMotherUnit));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etMotherPosition)) {
            documentEntity.setMothersjob(CommonUtil.getEditText(etMotherPosition));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etSupervisors)) {
            documentEntity.setCustodian(CommonUtil.getEditText(etSupervisors));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etRegulatoryTime)) {
            documentEntity.setSuperviseTime(CommonUtil.getEditText(etRegulatoryTime));
            hasContent = true;
        }


        // The Winning keys and art inputs only affect the result here; they are not written into
        // documentEntity by this method.
        StringBuilder asb = new StringBuilder();
        if (Winning1 != null) {
            if (asb.length() > 0) {
                asb.append(",");
            }
            asb.append(Winning1);

        }
        if (Winning2 != null) {
            if (asb.length() > 0) {
                asb.append(",");
            }
            asb.append(Winning2);
        }
        if (Winning3 != null) {
            if (asb.length() > 0) {
                asb.append(",");
            }
            asb.append(Winning3);
        }
        if (asb != null && asb.length() > 0) {
            hasContent = true;
        }

        // Art-award inputs only mark the form as having content; submit() sends them through
        // submitart instead.
        if (!CommonUtil.editTextIsEmpty(etArtProject)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(tvArtLevel)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(tvArtType)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etArtUnit)) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(tvArtTime)) {
            hasContent = true;
        }

        StringBuffer dsb = new StringBuffer();
        if (Winnings1 != null) {
            if (dsb.length() > 0) {
                dsb.append(",");
            }
            dsb.append(Winnings1);
        }
        if (Winnings2 != null) {
            if (dsb.length() > 0) {
                dsb.append(",");
            }
            dsb.append(Winnings2);
        }
        if (Winnings3 != null) {
            if (dsb.length() > 0) {
                dsb.append(",");
            }
            dsb.append(Winnings3);
        }
        if (dsb != null && dsb.length() > 0) {
            hasContent = true;
        }

        if (!CommonUtil.editTextIsEmpty(etIntentionSchool)) {
            hasContent = true;
        }
        int llhasresidences = llhasresidence.getVisibility();
        // Like the gender row, a visible residence row counts as content on its own.
        if (llhasresidences != View.GONE) {
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etSchoolAddress)) {
            hasContent = true;
        }

        if (!CommonUtil.editTextIsEmpty(etReferees)) {
            documentEntity.setReferees(CommonUtil.getEditText(etReferees));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(tvRefereesLeveladdress)) {
            documentEntity.setRecommendedArea(CommonUtil.getEditText(tvRefereesLeveladdress));
            hasContent = true;
        }
        if (!CommonUtil.editTextIsEmpty(etCoverLetterContent)) {
            documentEntity.setCoveringLetter(CommonUtil.getEditText(etCoverLetterContent));
            hasContent = true;
        }

        return hasContent;
    }

    /**
     * Builds the outer list adapter. Each category row gets a horizontal chip list with a fresh
     * chip adapter, and both are stored under the row position so a chip click can refresh just
     * that row.
     */
    protected MultiItemTypeAdapter<MylabelEntity> getAllLabelAdapter() {
        return new BaseAdapter<MylabelEntity>(this, R.layout.all_laber_item, educationPhasedata) {
            @Override
            protected void convert(CommonHolder holder, MylabelEntity item, int position) {
                // A category with no chips returns before any view in the row is set up.
                if (item.getList() == null || item.getList().size() == 0) {
                    return;
                }

                RecyclerView allAlber = (RecyclerView) holder.getView(R.id.rl_all_albel);
                TextView tvLabelTitle = (TextView) holder.getView(R.id.tv_label_title);
                tvLabelTitle.setText(item.getCategoryName());
                LinearLayoutManager ms = new LinearLayoutManager(StudentsArchivesActivity.this);
                ms.setOrientation(LinearLayoutManager.HORIZONTAL);
                allAlber.setLayoutManager(ms);
                childadapter = getchildlabeladapter();
                // setmItems replaces the shared childlabel list given at construction, so each
                // chip adapter shows only its own category's chips.
                childadapter.setmItems(item.getList());
                allAlber.setAdapter(childadapter);


                childadapter.notifyDataSetChanged();

                // Keyed by adapter position. Because getHeadData stamps each chip with its
                // category index, the click handler can look up the row's adapter and list with
                // item.getPosition().
                multiItemTypeAdapterMap.put(position, childadapter);
                multiItemTypeRecyclerViewMap.put(position, allAlber);
            }
        };
    }

    /**
     * Builds the chip adapter for one category. A tap makes the chip the only selected one in its
     * category, updates lableid or addressid, refreshes the row and reloads the form
     * configuration.
     */
    protected MultiItemTypeAdapter<MylabelEntity.ListBean> getchildlabeladapter() {
        return new BaseAdapter<MylabelEntity.ListBean>(this, R.layout.tag_chooses_item, childlabel) {
            @Override
            protected void convert(CommonHolder holder, MylabelEntity.ListBean item, int position) {
                holder.setText(R.id.tv_price_intervals, item.getName());

                // The selected state drives the chip's appearance through the view's selected
                // flag.
                if (item.isChoosed()) {
                    holder.getView(R.id.tv_price_intervals).setSelected(true);
                } else {
                    holder.getView(R.id.tv_price_intervals).setSelected(false);
                }

                holder.getView(R.id.tv_price_intervals).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clears every chip in the same category, which getPosition() identifies
                        // as the index into educationPhasedata. This makes the choice
                        // single-select within a category while the other category keeps its
                        // choice.
                        for (int i = 0; i < educationPhasedata.get(item.getPosition()).getList().size(); i++) {
                            educationPhasedata.get(item.getPosition()).getList().get(i).setChoosed(false);
                        }

                        // After the clear the tapped chip always ends up selected; tapping the
                        // chosen chip again keeps it chosen.
                        if (!item.isChoosed()) {
                            item.setChoosed(true);
                        }
                        // The chip's category name decides which id it updates. Both ids are sent
                        // to issetView and end up in documentEntity as gradeId and aeraId.
                        if ("学 段".equals(item.getCategoryName())) {
                            lableid = item.getId();
                        }
                        if ("地 区".equals(item.getCategoryName())) {
                            addressid = item.getId();
                        }

                        // Prefers refreshing only this row's chip adapter, and falls back to the
                        // outer adapter when no adapter is cached for the category.
                        if (multiItemTypeAdapterMap.containsKey(item.getPosition())) {
                            MultiItemTypeAdapter<MylabelEntity.ListBean> listBeanMultiItemTypeAdapter = multiItemTypeAdapterMap.get(item.getPosition());
                            if (listBeanMultiItemTypeAdapter != null) {
                                RecyclerView recyclerView = multiItemTypeRecyclerViewMap.get(item.getPosition());
                                if(recyclerView!=null){
                                    if(item.isChoosed()){
                                        // position is the chip's index in its row, so the row
                                        // scrolls to keep the tapped chip in view.
                                        recyclerView.scrollToPosition(position);
                                    }
                                }
                                listBeanMultiItemTypeAdapter.notifyDataSetChanged();
                            } else {
                                adapteralllaber.notifyDataSetChanged();
                            }
                        } else {
                            adapteralllaber.notifyDataSetChanged();
                        }
                        // Runs on every tap, even when the selection did not change, so the
                        // visible rows are always rebuilt from the server.
                        issetView(lableid, addressid);

                    }
                });
            }
        };
    }

    /**
     * Kept categories; the same list object is handed to the outer adapter, so adding to it and
     * notifying is enough to show new rows.
     */
    List<MylabelEntity> educationPhasedata = new ArrayList<>();

    /**
     * Initial item list for chip adapters; setmItems replaces it per row.
     */
    List<MylabelEntity.ListBean> childlabel = new ArrayList<>();

    /**
     * Row position to chip adapter and to chip RecyclerView, filled as rows are bound and read by
     * the chip click handler.
     */
    private Map<Integer, MultiItemTypeAdapter<MylabelEntity.ListBean>> multiItemTypeAdapterMap = new HashMap<>();
    private Map<Integer, RecyclerView> multiItemTypeRecyclerViewMap = new HashMap<>();

    /**
     * Field names from the most recent configuration response; cleared at the start of each
     * response.
     */
    List<String> alllist = new ArrayList<>();

    /**
     * Loads the label categories, keeps the two used by this form, stamps each chip with the index
     * of its category, preselects the first chip of each and then requests the matching
     * configuration.
     */
    private void getHeadData() {
        NetService.getInstance().selectlebelList(6)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<MylabelEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<MylabelEntity> mylabelEntities) {

                        // The filter keeps only the 学 段 and 地 区 categories, in server order, so
                        // their indexes in educationPhasedata can differ from their indexes in the
                        // response.
                        if (mylabelEntities != null && mylabelEntities.size() != 0) {
                            for (int i = 0; i < mylabelEntities.size(); i++) {
                                if ("学 段".equals(mylabelEntities.get(i).getCategoryName())
                                        || "地 区".equals(mylabelEntities.get(i).getCategoryName())) {

                                    educationPhasedata.add(mylabelEntities.get(i));

                                }
                            }
                            if (educationPhasedata != null && educationPhasedata.size() != 0) {
                                for (int i = 0; i < educationPhasedata.size(); i++) {
                                    // Each kept category must have a non-null chip list; the
                                    // stamped index is what getchildlabeladapter uses to find the
                                    // category again.
                                    for (int j = 0; j < educationPhasedata.get(i).getList().size(); j++) {
                                        educationPhasedata.get(i).getList().get(j).setPosition(i);
                                    }
                                }
                            }

                        }

                        // The default choice is the first chip of each kept category, so each
                        // needs at least one chip or get(0) throws. With neither category present,
                        // both ids stay null and issetView is still called with them.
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
                        // The outer adapter shares educationPhasedata, so this notify is what
                        // makes the loaded categories appear.
                        adapteralllaber.notifyDataSetChanged();


                        issetView(lableid, addressid);

                    }
                });
    }

    @BindView(R.id.tv_student_name)
    EditText tvStudentName;
    /**
     * Filled only by the date picker through systemTime, in year-month-day form.
     */
    @BindView(R.id.tv_date_birth)
    TextView tvDateBirth;
    /**
     * Shows the student photo; tapping it opens the picture selector with request code 1.
     */
    @BindView(R.id.tv_products)
    RoundImageView tvProducts;
    /**
     * tvMale and tvFemale act as a two-option switch through their selected flags; setSelected
     * keeps exactly one of them selected.
     */
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    /**
     * Residence yes/no switch driven the same way as the gender pair.
     */
    @BindView(R.id.tv_isresidence)
    TextView tvIsresidence;
    @BindView(R.id.tv_notresidence)
    TextView tvNotresidence;
    @BindView(R.id.et_permanent_residence)
    EditText etPermanentResidence;
    @BindView(R.id.et_home_address)
    EditText etHomeAddress;
    @BindView(R.id.tv_school_typename)
    EditText tvSchoolTypename;
    @BindView(R.id.et_attend_school)
    EditText etAttendSchool;
    @BindView(R.id.et_grade_andclass)
    EditText etGradeAndclass;
    @BindView(R.id.et_area_total_grade)
    EditText etAreaTotalGrade;
    @BindView(R.id.et_area_literature)
    EditText etAreaLiterature;
    @BindView(R.id.et_area_mathematics)
    EditText etAreaMathematics;
    @BindView(R.id.et_area_english)
    EditText etAreaEnglish;

    /**
     * A TextView filled by the date picker, not typed.
     */
    @BindView(R.id.et_regulatory_time)
    TextView etRegulatoryTime;
    /**
     * Award level text chosen from the level list through the options picker.
     */
    @BindView(R.id.tv_art_level)
    TextView tvArtLevel;
    @BindView(R.id.tv_art_type)
    EditText tvArtType;
    @BindView(R.id.et_art_project)
    EditText etArtProject;
    @BindView(R.id.et_art_unit)
    EditText etArtUnit;
    @BindView(R.id.tv_art_time)
    TextView tvArtTime;
    @BindView(R.id.et_intention_school)
    EditText etIntentionSchool;
    @BindView(R.id.et_school_address)
    EditText etSchoolAddress;
    @BindView(R.id.tv_referees_leveladdress)
    TextView tvRefereesLeveladdress;
    @BindView(R.id.et_cover_letter_content)
    EditText etCoverLetterContent;
    /**
     * Diagnosis rows 0 to 2 follow the zeroScores, firstScores and secondScores configuration
     * names.
     */
    @BindView(R.id.diagnosis0)
    LinearLayout diagnosis0;
    @BindView(R.id.et_diagnosis0)
    EditText etDiagnosis0;
    @BindView(R.id.diagnosis1)
    LinearLayout diagnosis1;
    @BindView(R.id.et_diagnosis1)
    EditText etDiagnosis1;
    @BindView(R.id.diagnosis2)
    LinearLayout diagnosis2;
    @BindView(R.id.et_diagnosis2)
    EditText etDiagnosis2;

    /**
     * Second and third intention schools; typing triggers a name search, and
     * submituserDocmentSchoolSave sends each one that is non-empty together with its address
     * label.
     */
    @BindView(R.id.et_intention_school2)
    EditText etIntentionSchool2;
    @BindView(R.id.et_intention_school3)
    EditText etIntentionSchool3;
    @BindView(R.id.et_referees)
    EditText etReferees;
    private PopWindowUtil popWindowUtil;

    /**
     * The three level options added in init(); shared by the art-level picker and the award-level
     * pickers.
     */
    private ArrayList<String> level = new ArrayList<>();
    /**
     * The single record instance that submit() and hasContent() fill and that submit() serializes
     * for the main save.
     */
    DocumentEntity documentEntity = new DocumentEntity();
    /**
     * Rebuilt by each initPickers call, so it always writes into the view that opened it last.
     */
    private OptionsPickerView<String> picker;


    /**
     * Area picker, rebuilt from the fresh list each time getAreaData succeeds.
     */
    private OptionsPickerView<String> pickers;
    /**
     * School picker, rebuilt in initschoolData after each getschoolData response.
     */
    private OptionsPickerView<SchoolistEntity> schoolpickers;

    /**
     * Header view handed to ImmersionBar so the title bar sits below the status bar.
     */
    @BindView(R.id.root_head)
    View headView;


    /**
     * Backing lists for the area and school pickers; each fetch clears and refills them.
     */
    private ArrayList<String> address = new ArrayList<>();
    private ArrayList<SchoolistEntity> school = new ArrayList<>();

    /**
     * Ids of the selected chips in the 学 段 and 地 区 categories; null until getHeadData's response
     * sets the defaults.
     */
    String lableid;
    String addressid;

    /**
     * Order matters: adapteralllaber is created and attached before getHeadData, whose response
     * notifies it. The text watchers are attached last.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        ImmersionBar.with(this).titleBar(headView).keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        // Index order matters to the pickers: selection index 0, 1 and 2 map to these three
        // entries.
        level.add("国家级");
        level.add("省级");
        level.add("市级");

        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        xueDuan.setLayoutManager(ms);
        adapteralllaber = getAllLabelAdapter();
        xueDuan.setAdapter(adapteralllaber);

        getHeadData();


        // Each search field passes its own type, suggestion list and address label to
        // getStuedentData. Type 0 is the current school, and 1 to 3 are the intention schools.
        etAttendSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!CommonUtil.editTextIsEmpty(etAttendSchool)) {
                    // schoolname is shared by all four fields; getStuedentData reads it both for
                    // the query and for the exact-match check.
                    schoolname = CommonUtil.getEditText(etAttendSchool);
                    getStuedentData(tvaddress1, 0, etIntentionSchoolData0, etAttendSchool);
                }
            }
        });

        etIntentionSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the current-school watcher, an emptied intention field hides every
                // suggestion list.
                if (!CommonUtil.editTextIsEmpty(etIntentionSchool)) {
                    schoolname = CommonUtil.getEditText(etIntentionSchool);
                    // Picking a suggestion sets this field's text, which fires the watcher again;
                    // that second search finds the exact name and returns early, so the list does
                    // not reopen.
                    getStuedentData(tvaddress1, 1, etIntentionSchoolData, etIntentionSchool);
                } else {
                    setSearchDefaultStatus();
                }
            }
        });



        etIntentionSchool2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!CommonUtil.editTextIsEmpty(etIntentionSchool2)) {
                    schoolname = CommonUtil.getEditText(etIntentionSchool2);
                    getStuedentData(tvaddress2, 2, etIntentionSchoolData2, etIntentionSchool2);
                } else {
                    setSearchDefaultStatus();
                }
            }
        });
        etIntentionSchool3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!CommonUtil.editTextIsEmpty(etIntentionSchool3)) {
                    schoolname = CommonUtil.getEditText(etIntentionSchool3);
                    getStuedentData(tvaddress3, 3, etIntentionSchoolData3, etIntentionSchool3);
                } else {
                    setSearchDefaultStatus();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // hasContent() also writes into documentEntity. When it finds data, both dialog buttons
        // close the screen, and only the negative button clears the stored draft.
        if (hasContent()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否需要存储输入的数据");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DataSharedPreferences.saveArchivesCast(null);
                    finish();
                }
            });
            builder.show();
        } else {
            // With no input, the stored draft is cleared and the normal back behaviour runs.
            DataSharedPreferences.saveArchivesCast(null);
            super.onBackPressed();
        }
    }


    /**
     * Container of award rows; its child order must match huoJiangList, and its visibility follows
     * the configuration's award flag.
     */
    @BindView(R.id.addHuoJiangLine)
    LinearLayout addHuoJiangLine;

    /**
     * Appends one award row unless maxCount rows already exist. The row's index is stored as text
     * in its countIndex view, and every handler reads it at click time because removeHuoJiang
     * renumbers later rows.
     */
    private void addHuoJiangView(ItemStudentsArchivesEntity studentsarchives) {
        // The new row's index equals the child count before insertion; with two rows present the
        // new row gets "2".
        int index = addHuoJiangLine.getChildCount();
        if (index >= maxCount) {
            showToast("不能添加更多了");
        } else {
            View addView = View.inflate(this, R.layout.item_students_huojiang, null);
            TextView removeId = (TextView) addView.findViewById(R.id.countIndex);
            removeId.setText("" + index);
            addView.findViewById(R.id.addHuoJiang).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds another row from the same starting entity, so its huoJiangList entry
                    // starts with the same values that entity holds.
                    addHuoJiangView(studentsarchives);

                }
            });
            addView.findViewById(R.id.reduceHuoJiang).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView viewById = (TextView) addView.findViewById(R.id.countIndex);
                    // Read at click time rather than captured, so after an earlier row is removed
                    // this row removes itself by its new index.
                    int tempIndex = Integer.parseInt(CommonUtil.getEditText(viewById));
                    removeHuoJiang(tempIndex);
                }
            });
            
            addView.findViewById(R.id.tv_prize_level).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView viewById = (TextView) addView.findViewById(R.id.countIndex);
                    int tempIndex = Integer.parseInt(CommonUtil.getEditText(viewById));
                    TextView tvPrizeLevel = (TextView) addView.findViewById(R.id.tv_prize_level);
                    CommonUtil.hideInput(StudentsArchivesActivity.this, tvPrizeLevel);
                    // Rebuilds the shared picker so the chosen level goes into this row's level
                    // view.
                    initPickers(level,tvPrizeLevel,tempIndex);
                    picker.show();
                }
            });

            addView.findViewById(R.id.tv_winning_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView viewById = (TextView) addView.findViewById(R.id.countIndex);
                    int tempIndex = Integer.parseInt(CommonUtil.getEditText(viewById));
                    TextView tvWinningTime = (TextView) addView.findViewById(R.id.tv_winning_time);
                    CommonUtil.hideInput(StudentsArchivesActivity.this, tvWinningTime);
                    // The award-date variant of systemTime also writes the date into huoJiangList
                    // at this index.
                    systemTime(tvWinningTime,tempIndex);
                }
            });
            addView.findViewById(R.id.riv_winning1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView viewById = (TextView) addView.findViewById(R.id.countIndex);
                    int tempIndex = Integer.parseInt(CommonUtil.getEditText(viewById));
                    // clickPosition and clickImage remember the target row and image view while
                    // the selector activity is open; onActivityResult reads them when the result
                    // arrives.
                    clickPosition = tempIndex;
                    clickImage = (ImageView) addView.findViewById(R.id.riv_winning1);
                    // Request codes 2, 3 and 4 mean image slots 1, 2 and 3 of an award row;
                    // onActivityResult maps them to uploadImage types 0, 1 and 2.
                    PictureSelectorUtil.showPictureSelector(StudentsArchivesActivity.this, 2);
                }
            });
            addView.findViewById(R.id.riv_winning2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView viewById = (TextView) addView.findViewById(R.id.countIndex);
                    int tempIndex = Integer.parseInt(CommonUtil.getEditText(viewById));
                    clickPosition = tempIndex;
                    clickImage = (ImageView) addView.findViewById(R.id.riv_winning2);
                    PictureSelectorUtil.showPictureSelector(StudentsArchivesActivity.this, 3);
                }
            });
            addView.findViewById(R.id.riv_winning3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView viewById = (TextView) addView.findViewById(R.id.countIndex);
                    int tempIndex = Integer.parseInt(CommonUtil.getEditText(viewById));
                    clickPosition = tempIndex;
                    clickImage = (ImageView) addView.findViewById(R.id.riv_winning3);
                    PictureSelectorUtil.showPictureSelector(StudentsArchivesActivity.this, 4);
                }
            });

            // Sets the add/remove buttons from the index just written into countIndex.
            setAddHuoJiangViewStatus(addView, Integer.parseInt(CommonUtil.getEditText(removeId)));

            // Callers here pass a non-null entity. Its fields are copied into a new entity, so
            // rows do not share one object.
            if(studentsarchives != null){
                ItemStudentsArchivesEntity itemstudent = new ItemStudentsArchivesEntity();
                itemstudent.setEt_prize_name(studentsarchives.getEt_prize_name());
                itemstudent.setTv_prize_level(studentsarchives.getTv_prize_level());
                itemstudent.setTv_prize_type(studentsarchives.getTv_prize_type());
                itemstudent.setEt_issued_unit(studentsarchives.getEt_issued_unit());
                itemstudent.setTv_winning_time(studentsarchives.getTv_winning_time());
                if(studentsarchives.getRiv_winning1() != null){
                    // Each image entry is rebuilt from the key and path, so changing one row's
                    // image does not alter another row's entry.
                    itemstudent.setRiv_winning1(new ItemStudentsArchivesEntity.ItemStudentsArchivesEntityImage(studentsarchives.getRiv_winning1().key,studentsarchives.getRiv_winning1().imgPath));
                }
                if(studentsarchives.getRiv_winning2() != null){
                    itemstudent.setRiv_winning2(new ItemStudentsArchivesEntity.ItemStudentsArchivesEntityImage(studentsarchives.getRiv_winning2().key,studentsarchives.getRiv_winning2().imgPath));
                }
                if(studentsarchives.getRiv_winning3() != null){
                    itemstudent.setRiv_winning3(new ItemStudentsArchivesEntity.ItemStudentsArchivesEntityImage(studentsarchives.getRiv_winning3().key,studentsarchives.getRiv_winning3().imgPath));
                }
                huoJiangList.add(itemstudent);
            }
            // The list entry is added before the view; both end up at the same index.
            addHuoJiangLine.addView(addView);
        }
    }

    /**
     * Chooses the row buttons by index. With maxCount 3: index 0 shows add only, index 1 shows
     * both, and index 2 shows remove only, since 2 is not below maxCount - 1.
     */
    private void setAddHuoJiangViewStatus(View v, int index) {

        if (index == 0) {
            v.findViewById(R.id.addHuoJiang).setVisibility(View.VISIBLE);
            v.findViewById(R.id.reduceHuoJiang).setVisibility(View.GONE);
        } else if (index < maxCount -1 ) {
            v.findViewById(R.id.addHuoJiang).setVisibility(View.VISIBLE);
            v.findViewById(R.id.reduceHuoJiang).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.addHuoJiang).setVisibility(View.GONE);
            v.findViewById(R.id.reduceHuoJiang).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the row at index from both the layout and huoJiangList, after shifting the labels of
     * all later rows down by one.
     */
    private void removeHuoJiang(int index) {
        // An index at or beyond the row count does nothing.
        if( addHuoJiangLine.getChildCount() > index){
            // shenyu is the number of rows after the removed one. With 3 rows and index 1 it is 3
            // - 1 - 1 = 1, so only row 2 is relabelled, to "1".
            int shenyu = addHuoJiangLine.getChildCount() - index-1;
            for(int i=index+1;i<index + 1 + shenyu ;i++){
                TextView tv = (TextView) addHuoJiangLine.getChildAt(i).findViewById(R.id.countIndex);
                int tempIndex = Integer.parseInt(CommonUtil.getEditText(tv)) - 1;
                tv.setText(""+tempIndex);
                // Relabelled rows also get new button states; the old row 2 becomes index 1 and
                // shows both buttons.
                setAddHuoJiangViewStatus(addHuoJiangLine.getChildAt(i),tempIndex);
            }
            // Renumbering runs first because getChildAt still uses the old positions; removing
            // first would shift the children under the loop.
            addHuoJiangLine.removeViewAt(index);
            huoJiangList.remove(index);
        }

    }

    /**
     * Single-choice label list: a tap clears isChecked on every entry, sets it on the tapped one
     * and redraws, which also toggles the check icon.
     */
    protected MultiItemTypeAdapter<LabelEntity> getHeadLabelAdapter (final  List<LabelEntity> list){
        return new BaseAdapter<LabelEntity>(this,R.layout.item_students_label,list) {
            @Override
            protected void convert(CommonHolder holder,final LabelEntity item,final int position) {
                TextView tv = (TextView) holder.getView(R.id.label);
                if(item.isChecked){
                    holder.getView(R.id.iv_icon_checkthe).setVisibility(View.VISIBLE);
                    tv.setSelected(true);
                }else{
                    holder.getView(R.id.iv_icon_checkthe).setVisibility(View.GONE);
                    tv.setSelected(false);
                }
                tv.setText(item.label);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (LabelEntity entity:list){
                            entity.isChecked = false;
                        }
                        list.get(position).isChecked = true;
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    /**
     * List-based award row adapter: convert fills the row's views from the entry at position and
     * wires the same actions the inflated rows have, using position instead of a countIndex label.
     */
    protected MultiItemTypeAdapter<ItemStudentsArchivesEntity>  getHuoJiangAdapter(final List<ItemStudentsArchivesEntity> list){
        return new BaseAdapter<ItemStudentsArchivesEntity>(this,R.layout.item_students_huojiang,list) {
            @Override
            protected void convert(CommonHolder holder,final ItemStudentsArchivesEntity item,final int position) {
                EditText et_prize_name = (EditText)holder.getView(R.id.et_prize_name);
                et_prize_name.setText(list.get(position).et_prize_name);
                list.get(position).et_prize_name =  CommonUtil.getEditText(et_prize_name);

                EditText tv_prize_type = (EditText)holder.getView(R.id.tv_prize_type);
                tv_prize_type.setText(list.get(position).tv_prize_type);
                list.get(position).tv_prize_type =  CommonUtil.getEditText(tv_prize_type);

                EditText et_issued_unit = (EditText)holder.getView(R.id.et_issued_unit);
                et_issued_unit.setText(list.get(position).et_issued_unit);
                list.get(position).et_issued_unit =  CommonUtil.getEditText(et_issued_unit);


                TextView tv_winning_time = (TextView)holder.getView(R.id.tv_winning_time);
                tv_winning_time.setText(list.get(position).tv_winning_time);

                TextView tv_prize_level = (TextView)holder.getView(R.id.tv_prize_level);
                tv_prize_level.setText(list.get(position).tv_prize_level);

                // Empty image slots get fresh entries so later uploads can write a key and path
                // into them.
                if(list.get(position).riv_winning1 == null){
                    list.get(position).riv_winning1 = ItemStudentsArchivesEntity.ItemStudentsArchivesEntityImage.create();

                }
                if(list.get(position).riv_winning2 == null){
                    list.get(position).riv_winning2 = ItemStudentsArchivesEntity.ItemStudentsArchivesEntityImage.create();
                }
                if(list.get(position).riv_winning3 == null){
                    list.get(position).riv_winning3 = ItemStudentsArchivesEntity.ItemStudentsArchivesEntityImage.create();
                }
                holder.getView(R.id.addHuoJiang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adding stops at maxCount entries, the same limit that addHuoJiangView
                        // applies to views.
                        if(huoJiangList.size() < maxCount){
                            huoJiangList.add(new ItemStudentsArchivesEntity());
                            huoJiangAdapter.notifyDataSetChanged();
                        }else{
                            showToast("不能添加更多了");
                        }


                    }
                });
                holder.getView(R.id.reduceHuoJiang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        huoJiangList.remove(position);
                        huoJiangAdapter.notifyDataSetChanged();
                    }
                });

                holder.getView(R.id.tv_prize_level).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tvPrizeLevel = (TextView) holder.getView(R.id.tv_prize_level);
                        CommonUtil.hideInput(StudentsArchivesActivity.this, tvPrizeLevel);
                        initPickers(level,tvPrizeLevel,position);
                        picker.show();
                    }
                });
                holder.getView(R.id.tv_winning_time).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tvWinningTime = (TextView) holder.getView(R.id.tv_winning_time);
                        CommonUtil.hideInput(StudentsArchivesActivity.this, tvWinningTime);
                        systemTime(tvWinningTime,position);
                    }
                });
                holder.getView(R.id.riv_winning1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        clickPosition = position;
                        clickImage = (ImageView) holder.getView(R.id.riv_winning1);
                        PictureSelectorUtil.showPictureSelector(StudentsArchivesActivity.this, 2);
                    }
                });
                holder.getView(R.id.riv_winning2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        clickPosition = position;
                        clickImage = (ImageView) holder.getView(R.id.riv_winning2);
                        PictureSelectorUtil.showPictureSelector(StudentsArchivesActivity.this, 3);
                    }
                });
                holder.getView(R.id.riv_winning3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        clickPosition = position;
                        clickImage = (ImageView) holder.getView(R.id.riv_winning3);
                        PictureSelectorUtil.showPictureSelector(StudentsArchivesActivity.this, 4);
                    }
                });

                // Buttons follow position. With maxCount 3, position 2 shows remove only, position
                // 0 shows add only, and position 1 shows both.
                if(position == maxCount -1){
                    holder.getView(R.id.addHuoJiang).setVisibility(View.GONE);
                    holder.getView(R.id.reduceHuoJiang).setVisibility(View.VISIBLE);
                }else if(position == 0){
                    holder.getView(R.id.addHuoJiang).setVisibility(View.VISIBLE);
                    holder.getView(R.id.reduceHuoJiang).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.addHuoJiang).setVisibility(View.VISIBLE);
                    holder.getView(R.id.reduceHuoJiang).setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Suggestion adapter for the school search. A tap writes the chosen name into the search field
     * and hides all four suggestion lists; for types other than 0 it also fills the address label
     * with the school's detailed address.
     */
    protected MultiItemTypeAdapter<DocumentIdentSchooEntity> getpastAdapter(final TextView textview, final EditText editText, final List<DocumentIdentSchooEntity> list,final int type) {

        return new BaseAdapter<DocumentIdentSchooEntity>(this, R.layout.pop_item_students_archives, list) {
            @Override
            protected void convert(CommonHolder holder, final DocumentIdentSchooEntity item, final int position) {
                TextView tv = (TextView) holder.getView(R.id.popItemTv);
                tv.setText(item.getName());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setText(item.getName());
                        et_intention_school_recy0.setVisibility(View.GONE);
                        et_intention_school_recy.setVisibility(View.GONE);
                        et_intention_school2_recy.setVisibility(View.GONE);
                        et_intention_school3_recy.setVisibility(View.GONE);
                        // Type 0 is the current-school field, which has no address label of its
                        // own, so textview is left untouched.
                        if(type != 0){
                            textview.setText(item.getDetailAddress());
                        }
                    }
                });
            }
        };
    }


    /**
     * Hides all four suggestion lists, used when a search field is emptied and before one list is
     * reopened.
     */
    private void setSearchDefaultStatus() {
        et_intention_school_recy0.setVisibility(View.GONE);
        et_intention_school_recy.setVisibility(View.GONE);
        et_intention_school2_recy.setVisibility(View.GONE);
        et_intention_school3_recy.setVisibility(View.GONE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Sets the defaults that submit() and hasContent() read: male and resident are selected
        // until the user taps the other option.
        tvMale.setSelected(true);
        tvIsresidence.setSelected(true);
        // Besides setting today's date for the pickers, getDate calls docmentInfo under a progress
        // dialog.
        getDate();
        // The first award row is added only when no draft is stored; onBackPressed and a
        // successful save clear that draft.
        if (DataSharedPreferences.getArchivesCast() == null) {
            addHuoJiangView(new ItemStudentsArchivesEntity());
        }
    }

    @Override
    protected String getTitleText() {
        return "学档代投";
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }


    @Override
    @OnClick({R.id.tv_date_birth, R.id.tv_products, R.id.tv_male, R.id.tv_female,R.id.tv_referees_leveladdress,
            R.id.tv_notresidence, R.id.tv_isresidence, R.id.tv_art_level, R.id.riv_winnings3, R.id.riv_winnings2,
            R.id.riv_winnings1, R.id.tv_art_time, R.id.et_regulatory_time, R.id.tv_submit})
    public void onClick(View view) {
        // The base class handles its own views first; the switch below only matches the ids listed
        // in @OnClick.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_date_birth:
                CommonUtil.hideInput(this, tvDateBirth);
                systemTime(tvDateBirth);
                break;
            case R.id.tv_products:
                // Request code 1 marks the student photo in onActivityResult.
                PictureSelectorUtil.showPictureSelector(this, 1);
                break;
            case R.id.tv_male:
                setSelected(tvMale, tvFemale, true);
                break;
            case R.id.tv_female:
                setSelected(tvMale, tvFemale, false);
                break;
            case R.id.tv_isresidence:
                setSelected(tvIsresidence, tvNotresidence, true);
                break;
            case R.id.tv_notresidence:
                setSelected(tvIsresidence, tvNotresidence, false);
                break;
            case R.id.tv_art_level:
                CommonUtil.hideInput(this, tvArtLevel);
                initPickers(level,tvArtLevel);
                picker.show();
                break;
            case R.id.et_regulatory_time:
                CommonUtil.hideInput(this, etRegulatoryTime);
                systemTime(etRegulatoryTime);
                break;
            case R.id.tv_art_time:
                CommonUtil.hideInput(this, tvArtTime);
                systemTime(tvArtTime);
                break;
            case R.id.riv_winnings1:
                // Codes 5, 6 and 7 go to the three art-award image slots.
                PictureSelectorUtil.showPictureSelector(this, 5);
                break;
            case R.id.riv_winnings2:
                PictureSelectorUtil.showPictureSelector(this, 6);
                break;
            case R.id.riv_winnings3:
                PictureSelectorUtil.showPictureSelector(this, 7);
                break;
            case R.id.tv_referees_leveladdress:
                // Loads the area list and opens the area picker on every tap.
                getAreaData();
                break;
            case R.id.tv_submit:
                // Only rows the configuration made visible are required. The first empty one shows
                // its message, and break leaves the switch without calling submit(); for example,
                // a visible card row with no number stops here.
                if(this.llname.getVisibility() == View.VISIBLE){
                    if(CommonUtil.editTextIsEmpty(tvStudentName)){
                        showToast("请输入姓名");
                        break;
                    }
                }
                if(this.llcard.getVisibility() == View.VISIBLE){
                    if(CommonUtil.editTextIsEmpty(etCardNumber)){
                        showToast("请输入身份证号");
                        break;
                    }
                }
                if(this.llschool.getVisibility() == View.VISIBLE){
                    if(CommonUtil.editTextIsEmpty(etAttendSchool)){
                        showToast("请选择就读学校");
                        break;
                    }
                }
                if(this.llintentionschool.getVisibility() == View.VISIBLE){
                    if(CommonUtil.editTextIsEmpty(etIntentionSchool)){
                        showToast("请意向学校");
                        break;
                    }
                }
                if(this.llcoverletter.getVisibility()==View.VISIBLE){
                    if(CommonUtil.editTextIsEmpty(etCoverLetterContent)){
                        showToast("请输入自荐信");
                        break;
                    }
                }
                if(this.llresidence1.getVisibility() == View.VISIBLE){
                    if(CommonUtil.editTextIsEmpty(etHomeAddress)){
                        showToast("请输入家庭地址");
                        break;
                    }
                }
                // Reached only when every checked visible row has text.
                submit();
                break;

        }
    }

    /**
     * Uploads one award image and, on success, shows it in img and stores its server key and local
     * path in slot type (0, 1 or 2) of the huoJiangList entry at index. index must be a valid list
     * position or get throws.
     */
    private void uploadImage(final ImageView img, final String filePath, final int type, final int index) {
        File file = new File(filePath);
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as a multipart part named "file" with the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        showProgressDialog("上传中");
        NetService.getInstance()
                .uploadImage(part)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<UploadResult>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<UploadResult> uploadResults) {
                        hideProgress();
                        // An empty upload response changes nothing; the image view and entry keep
                        // their previous state.
                        if (uploadResults == null || uploadResults.size() == 0) {
                            return;
                        }
                        GlideUtils.loadImage(StudentsArchivesActivity.this, filePath, img);
                        ItemStudentsArchivesEntity itemStudentsArchivesEntity = huoJiangList.get(index);
                        switch (type) {
                            case 0:
                                // Slots may still be null for rows created in addHuoJiangView, so
                                // they are created before being written.
                                if(itemStudentsArchivesEntity.riv_winning1 == null){
                                    itemStudentsArchivesEntity.riv_winning1 = ItemStudentsArchivesEntity.ItemStudentsArchivesEntityImage.create();
                                }
                                itemStudentsArchivesEntity.riv_winning1.imgPath = filePath;
                                itemStudentsArchivesEntity.riv_winning1.key = uploadResults.get(0).getKey();
                                break;
                            case 1:
                                if(itemStudentsArchivesEntity.riv_winning2 == null){
                                    itemStudentsArchivesEntity.riv_winning2 = ItemStudentsArchivesEntity.ItemStudentsArchivesEntityImage.create();
                                }
                                itemStudentsArchivesEntity.riv_winning2.imgPath = filePath;
                                itemStudentsArchivesEntity.riv_winning2.key = uploadResults.get(0).getKey();
                                break;
                            case 2:
                                if(itemStudentsArchivesEntity.riv_winning3 == null){
                                    itemStudentsArchivesEntity.riv_winning3 = ItemStudentsArchivesEntity.ItemStudentsArchivesEntityImage.create();
                                }
                                itemStudentsArchivesEntity.riv_winning3.imgPath = filePath;
                                itemStudentsArchivesEntity.riv_winning3.key = uploadResults.get(0).getKey();
                                break;
                        }


                    }
                });
    }

    // Result of the picture selector; the request code tells which image slot was picked
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Handles results from the picture selector. Code 1 uploads the student photo, codes 2 to
        // 4 go through uploadImage for the award row recorded in clickPosition, and codes 5 to 7
        // upload art images.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector returns no Intent, so nothing is uploaded.
        if (data == null) {
            return;
        }
        MultipartBody.Part part;
        switch (requestCode) {
            case 1:
                if (data.getStringArrayListExtra("select_result").get(0) == null) {
                    return;
                }
                // The compressed copy is uploaded, while the preview and Productsp use the
                // originally selected path.
                String filePath = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                showProgressDialog("上传中");
                NetService.getInstance()
                        .uploadImage(part)
                        .compose(bindLifeCycle())
                        .subscribe(new AbsAPICallback<List<UploadResult>>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                hideProgress();
                                showToast(ex.getDisplayMessage());
                            }

                            @Override
                            public void onNext(List<UploadResult> uploadResults) {
                                hideProgress();
                                if (uploadResults == null || uploadResults.size() == 0) {
                                    return;
                                }
                                GlideUtils.loadImage(StudentsArchivesActivity.this, data.getStringArrayListExtra("select_result").get(0), tvProducts);
                                // The server key is stored only after success, so submit() never
                                // sends a key for a failed upload.
                                Products = uploadResults.get(0).getKey();
                                Productsp = data.getStringArrayListExtra("select_result").get(0);


                            }
                        });
                break;
            case 2:
                if (data.getStringArrayListExtra("select_result").get(0) == null) {
                    return;
                }
                final String filePath2 = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                // clickImage and clickPosition were set by the row's click handler just before the
                // selector opened; code 2 becomes slot type 0.
                uploadImage(clickImage,filePath2,0,clickPosition);
                break;
            case 3:
                if (data.getStringArrayListExtra("select_result").get(0) == null) {
                    return;
                }
                final String filePath3 = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                uploadImage(clickImage,filePath3,1,clickPosition);
                break;
            case 4:
                if (data.getStringArrayListExtra("select_result").get(0) == null) {
                    return;
                }
                final String filePath4 = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                uploadImage(clickImage,filePath4,2,clickPosition);
                break;
            case 5:
                if (data.getStringArrayListExtra("select_result").get(0) == null) {
                    return;
                }
                String filePath5 = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                File file5 = new File(filePath5);
                RequestBody requestFile5 = RequestBody.create(MediaType.parse("multipart/form-data"), file5);
                part = MultipartBody.Part.createFormData("file", file5.getName(), requestFile5);
                showProgressDialog("上传中");
                NetService.getInstance()
                        .uploadImage(part)
                        .compose(bindLifeCycle())
                        .subscribe(new AbsAPICallback<List<UploadResult>>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                hideProgress();
                                showToast(ex.getDisplayMessage());
                            }

                            @Override
                            public void onNext(List<UploadResult> uploadResults) {
                                hideProgress();
                                if (uploadResults == null || uploadResults.size() == 0) {
                                    return;
                                }

                                GlideUtils.loadImage(StudentsArchivesActivity.this, data.getStringArrayListExtra("select_result").get(0), rivWinnings1);
                                // Winnings1 feeds the awardImg list built in submit() and counts
                                // as content in hasContent().
                                Winnings1 = uploadResults.get(0).getKey();
                                Winnings1p = data.getStringArrayListExtra("select_result").get(0);


                            }
                        });
                break;
            case 6:
                if (data.getStringArrayListExtra("select_result").get(0) == null) {
                    return;
                }
                String filePath6 = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                File file6 = new File(filePath6);
                RequestBody requestFile6 = RequestBody.create(MediaType.parse("multipart/form-data"), file6);
                part = MultipartBody.Part.createFormData("file", file6.getName(), requestFile6);
                showProgressDialog("上传中");
                NetService.getInstance()
                        .uploadImage(part)
                        .compose(bindLifeCycle())
                        .subscribe(new AbsAPICallback<List<UploadResult>>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                hideProgress();
                                showToast(ex.getDisplayMessage());
                            }

                            @Override
                            public void onNext(List<UploadResult> uploadResults) {
                                hideProgress();
                                if (uploadResults == null || uploadResults.size() == 0) {
                                    return;
                                }

                                GlideUtils.loadImage(StudentsArchivesActivity.this, data.getStringArrayListExtra("select_result").get(0), rivWinnings2);
                                Winnings2 = uploadResults.get(0).getKey();
                                Winnings2p = data.getStringArrayListExtra("select_result").get(0);


                            }
                        });
                break;
            case 7:
                if (data.getStringArrayListExtra("select_result").get(0) == null) {
                    return;
                }
                String filePath7 = PhotoUtils.compressImage(data.getStringArrayListExtra("select_result").get(0));
                File file7 = new File(filePath7);
                RequestBody requestFile7 = RequestBody.create(MediaType.parse("multipart/form-data"), file7);
                part = MultipartBody.Part.createFormData("file", file7.getName(), requestFile7);
                showProgressDialog("上传中");
                NetService.getInstance()
                        .uploadImage(part)
                        .compose(bindLifeCycle())
                        .subscribe(new AbsAPICallback<List<UploadResult>>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                hideProgress();
                                showToast(ex.getDisplayMessage());
                            }

                            @Override
                            public void onNext(List<UploadResult> uploadResults) {
                                hideProgress();
                                if (uploadResults == null || uploadResults.size() == 0) {
                                    return;
                                }

                                GlideUtils.loadImage(StudentsArchivesActivity.this, data.getStringArrayListExtra("select_result").get(0), rivWinnings3);
                                Winnings3 = uploadResults.get(0).getKey();
                                Winnings3p = data.getStringArrayListExtra("select_result").get(0);


                            }
                        });
                break;
        }

    }

    /**
     * Rebuilds the shared picker for one target view. Choosing index 1, for example, writes the
     * second entry of level into textview.
     */
    private void initPickers(final ArrayList<String> level,final TextView textview) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textview.setText(level.get(options1));
            }
        }).setCyclic(false, false, false).setTitleText("");
        picker = new OptionsPickerView<>(builder);
        picker.setPicker(level);
    }

    /**
     * Same as the two-argument version, but it also records the choice in the huoJiangList entry
     * at index when that index exists; submit() later re-reads every row's views into the list
     * anyway.
     */
    private void initPickers(final ArrayList<String> level,final TextView textview,final int index) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textview.setText(level.get(options1));
                if(huoJiangList.size()>index){
                    huoJiangList.get(index).tv_prize_type = level.get(options1);
                }

            }
        }).setCyclic(false, false, false).setTitleText("");
        picker = new OptionsPickerView<>(builder);
        picker.setPicker(level);
    }

    /**
     * Keeps a two-option pair consistent: true selects tv1 and clears tv2, false does the reverse.
     */
    private void setSelected(TextView tv1, TextView tv2, boolean isselected) {
        if (isselected) {
            tv1.setSelected(true);
            tv2.setSelected(false);
        } else {
            tv1.setSelected(false);
            tv2.setSelected(true);
        }
    }


    /**
     * Checks the given views in order, shows the hint of the first empty one and stops; submit()
     * runs only when none is empty.
     */
    private void isContent(View... views) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] instanceof TextView) {
                TextView textview = (TextView) views[i];
                if (CommonUtil.editTextIsEmpty(textview)) {
                    showToast(textview.getHint().toString());
                    return;
                }
            } else if (views[i] instanceof EditText) {
                EditText edittext = (EditText) views[i];
                if (CommonUtil.editTextIsEmpty(edittext)) {
                    showToast(edittext.getHint().toString());
                    return;
                }
            }
        }
        submit();
    }


    /**
     * year, month and day are the initial date for every picker, with month 0-based as Calendar
     * and DatePickerDialog both use it. The string fields hold zero-padded parts between
     * callbacks.
     */
    private int year;
    private int month;
    private int day;
    private String monthss;
    private String monthssyy;
    private String dayss;
    private String dayssyy;
    private Calendar cal;

    /**
     * Records today's date for the pickers and then requests the document info under a progress
     * dialog; the response only closes the dialog.
     */
    private void getDate() {
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DATE);
        showProgressDialog("正在获取数据");
        NetService.getInstance()
                .docmentInfo()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<DocmentInfoEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(DocmentInfoEntity docmentInfoEntity) {
                        hideProgress();
                    }
                });
    }


    /**
     * Opens a date picker starting at the date from getDate and writes the chosen date as
     * year-month-day with two-digit month and day.
     */
    private void systemTime(final TextView textview) {

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
                // month is 0-based, so 1 is added first; for example, month 2 and day 5 become
                // "03" and "05".
                String months = "" + (month + 1);
                String days = "" + day;
                if (months.length() == 1) {
                    monthss = "0" + months;
                } else {
                    monthss = months;
                }
                if (days.length() == 1) {
                    dayss = "0" + days;
                } else {
                    dayss = days;
                }

                textview.setText(new StringBuffer().append("" + year).append("-")
                        .append("" + monthss).append("-").append("" + dayss));

            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this,
                0, listener, year, month, day);

        dialog.show();


    }
    //获奖时间专用
    private void systemTime(final TextView textview,final int index) {
        // Award-date picker: formats the same way as systemTime(TextView) and also stores the text
        // in huoJiangList at index, which must exist or get throws.
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
                String monthsy = "" + (month + 1);
                String daysy = "" + day;
                if (monthsy.length() == 1) {
                    monthssyy = "0" + monthsy;
                } else {
                    monthssyy = monthsy;
                }
                if (daysy.length() == 1) {
                    dayssyy = "0" + daysy;
                } else {
                    dayssyy = daysy;
                }
                textview.setText(new StringBuffer().append("" + year).append("-")
                        .append("" + monthssyy).append("-").append("" + dayssyy));
                huoJiangList.get(index).tv_winning_time = new StringBuffer().append("" + year).append("-")
                        .append("" + monthssyy).append("-").append("" + dayssyy).toString();
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this,
                0, listener, year, month, day);
        dialog.show();
    }
    //获取地区信息
    public void getAreaData() {
        // Fetches the area names each time it is called, refills address, rebuilds the picker and
        // shows it; an empty response shows a message instead.
        showProgressDialog("正在获取区域数据");
        NetService.getInstance()
                .getregionname()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<String>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        hideProgress();
                        if (strings != null && strings.size() != 0) {
                            address.clear();
                            address.addAll(strings);
                            initAreaData(address);
                            pickers.show();
                        } else {
                            showToast("暂时未获取到地区数据，请稍后再试");
                        }

                    }
                });
    }

    //地区
    private void initAreaData(final ArrayList<String> areaData) {

        // The chosen area's text goes into tvRefereesLeveladdress, which submit() sends as the
        // recommended area.
        OptionsPickerView.Builder builders = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvRefereesLeveladdress.setText(areaData.get(options1).toString());
            }
        }).setCyclic(false, false, false).setTitleText("");
        pickers = new OptionsPickerView<>(builders);
        pickers.setPicker(areaData);

    }

    //获取就学校数据
    public void getschoolData() {
        // Fetches the school list, refills school, rebuilds the school picker and shows it; an
        // empty response shows a message.
        showProgressDialog("正在获取就读学校数据");
        NetService.getInstance()
                .schoollist()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<SchoolistEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<SchoolistEntity> schoolistEntities) {
                        hideProgress();
                        if (schoolistEntities != null && schoolistEntities.size() != 0) {
                            school.clear();
                            school.addAll(schoolistEntities);
                            initschoolData(school);
                            schoolpickers.show();
                        } else {
                            showToast("暂时未获取到学校数据，请稍后再试");
                        }

                    }
                });
    }

    /**
     * On selection it sets the current-school text from the entry's toString() and stores its id
     * in schoolid, which hasContent() uses.
     */
    private void initschoolData(final ArrayList<SchoolistEntity> schoolData) {

        OptionsPickerView.Builder builders = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                etAttendSchool.setText(schoolData.get(options1).toString());
                schoolid = schoolData.get(options1).getId();//获取学校id
            }
        }).setCyclic(false, false, false).setTitleText("");
        schoolpickers = new OptionsPickerView<>(builders);
        schoolpickers.setPicker(schoolData);

    }

    /**
     * Hides the keyboard on a touch down outside the focused input; the event is always passed on
     * to super so normal handling still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (InternalUtil.isShouldHideKeyboard(v, me)) { //判断用户点击的是否是输入框以外的区域
                InternalUtil.hideKeyboard(this, v.getWindowToken());   //收起键盘
            }
        }

        return super.dispatchTouchEvent(me);
    }

    /**
     * The most recent search text from any of the four search fields; a reply is checked against
     * this value, which may already belong to a newer query.
     */
    String schoolname;
    String schoolid;
    @BindView(R.id.et_intention_school_recy)
    RecyclerView et_intention_school_recy;
    @BindView(R.id.et_intention_school_recy0)
    RecyclerView et_intention_school_recy0;
    @BindView(R.id.et_intention_school2_recy)
    RecyclerView et_intention_school2_recy;
    @BindView(R.id.et_intention_school3_recy)
    RecyclerView et_intention_school3_recy;

    /**
     * Address labels for intention schools 1 to 3, filled from a picked suggestion and sent with
     * the school name when saving.
     */
    @BindView(R.id.tvaddress1)
    TextView tvaddress1;
    @BindView(R.id.tvaddress2)
    TextView tvaddress2;
    @BindView(R.id.tvaddress3)
    TextView tvaddress3;


    /**
     * Searches schools by schoolname and shows the matches in the suggestion list for type (0 is
     * the current school, 1 to 3 are the intention schools). Errors are ignored, and an empty
     * reply leaves everything as it is.
     */
    private void getStuedentData(final TextView textview,final int type,final ArrayList<DocumentIdentSchooEntity> list, final EditText view) {
        NetService.getInstance()
                .documentidentSchoo(schoolname)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<DocumentIdentSchooEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(List<DocumentIdentSchooEntity> documentIdentSchooEntities) {
                        if (documentIdentSchooEntities != null && documentIdentSchooEntities.size() != 0) {

                            // The target list is refilled with the matches in order; it is the
                            // same list handed to the adapter below.
                            list.clear();
                            for (int i = 0; i < documentIdentSchooEntities.size(); i++) {
                                list.add(documentIdentSchooEntities.get(i));
                                // An exact name match stops here, before any list is opened. This
                                // is what keeps the list closed after a suggestion is tapped and
                                // the field's text changes again.
                                if (schoolname.equals(documentIdentSchooEntities.get(i).getName()
                                )) {
                                    return;
                                }
                            }
                            // When the text no longer names a known school exactly, the address
                            // from an earlier pick is cleared so it cannot be saved with another
                            // name.
                            if (type != 0) {
                                textview.setText("");
                            }
                            // Hides all four lists so that only this field's list is open
                            // afterwards.
                            setSearchDefaultStatus();
                            MultiItemTypeAdapter<DocumentIdentSchooEntity> stringMultiItemTypeAdapter;
                            // Each case builds a new adapter over the refilled list, attaches it
                            // to this field's RecyclerView and makes that list the only visible
                            // one.
                            switch (type){
                                case 0:
                                    stringMultiItemTypeAdapter=getpastAdapter(textview,view,list,type);
                                    et_intention_school_recy0.setLayoutManager(new LinearLayoutManager(StudentsArchivesActivity.this, LinearLayoutManager.VERTICAL, false));
                                    et_intention_school_recy0.setAdapter(stringMultiItemTypeAdapter);
                                    et_intention_school_recy.setVisibility(View.GONE);
                                    et_intention_school2_recy.setVisibility(View.GONE);
                                    et_intention_school3_recy.setVisibility(View.GONE);
                                    et_intention_school_recy0.setVisibility(View.VISIBLE);
                                    stringMultiItemTypeAdapter.notifyDataSetChanged();
                                    break;
                                case 1:
                                    stringMultiItemTypeAdapter=getpastAdapter(textview,view,list,type);
                                    et_intention_school_recy.setLayoutManager(new LinearLayoutManager(StudentsArchivesActivity.this, LinearLayoutManager.VERTICAL, false));
                                    et_intention_school_recy.setAdapter(stringMultiItemTypeAdapter);
                                    et_intention_school_recy.setVisibility(View.VISIBLE);
                                    et_intention_school2_recy.setVisibility(View.GONE);
                                    et_intention_school3_recy.setVisibility(View.GONE);
                                    et_intention_school_recy0.setVisibility(View.GONE);
                                    stringMultiItemTypeAdapter.notifyDataSetChanged();
                                    break;
                                case 2:
                                    stringMultiItemTypeAdapter=getpastAdapter(textview,view,list,type);
                                    et_intention_school2_recy.setLayoutManager(new LinearLayoutManager(StudentsArchivesActivity.this, LinearLayoutManager.VERTICAL, false));
                                    et_intention_school2_recy.setAdapter(stringMultiItemTypeAdapter);
                                    et_intention_school_recy.setVisibility(View.GONE);
                                    et_intention_school2_recy.setVisibility(View.VISIBLE);
                                    et_intention_school3_recy.setVisibility(View.GONE);
                                    et_intention_school_recy0.setVisibility(View.GONE);
                                    stringMultiItemTypeAdapter.notifyDataSetChanged();
                                    break;
                                case 3:
                                    stringMultiItemTypeAdapter=getpastAdapter(textview,view,list,type);
                                    et_intention_school3_recy.setLayoutManager(new LinearLayoutManager(StudentsArchivesActivity.this, LinearLayoutManager.VERTICAL, false));
                                    et_intention_school3_recy.setAdapter(stringMultiItemTypeAdapter);
                                    et_intention_school_recy.setVisibility(View.GONE);
                                    et_intention_school2_recy.setVisibility(View.GONE);
                                    et_intention_school3_recy.setVisibility(View.VISIBLE);
                                    et_intention_school_recy0.setVisibility(View.GONE);
                                    stringMultiItemTypeAdapter.notifyDataSetChanged();
                                    break;
                            }

                        }
                    }
                });
    }

    SaveStudentsArchivesEntity dataSharedDocumentEntity = new SaveStudentsArchivesEntity();

    /**
     * Set to false once the main record is saved.
     */
    private boolean storage = true;




    /**
     * Latest configuration from issetView; null until the first response, and the source of the
     * document id for every save.
     */
    private SocumentSetInfoEntity socumentSetInfos;

    /**
     * Search results for the current-school field and the three intention fields, one list each.
     */
    private ArrayList<DocumentIdentSchooEntity> etIntentionSchoolData0 = new ArrayList<>();
    private ArrayList<DocumentIdentSchooEntity> etIntentionSchoolData = new ArrayList<>();
    private ArrayList<DocumentIdentSchooEntity> etIntentionSchoolData2 = new ArrayList<>();
    private ArrayList<DocumentIdentSchooEntity> etIntentionSchoolData3 = new ArrayList<>();

    /**
     * Limit on award rows. It also sets the button layout: the row at index maxCount - 1 shows no
     * add button.
     */
    private int maxCount = 3;

    /**
     * One entry per award row view, in the same order; submit() copies row text into it and
     * submitaward sends each entry.
     */
    private List<ItemStudentsArchivesEntity> huoJiangList = new ArrayList<>();
    private MultiItemTypeAdapter<ItemStudentsArchivesEntity> huoJiangAdapter;
    /**
     * Target row and image view of the pending award image pick, read back in onActivityResult.
     */
    private int clickPosition = 0;
    private ImageView clickImage = null;

    //保存获奖项目
    private void submitaward(List<ItemStudentsArchivesEntity> huoJiangList ) {
        // Posts one award save per entry without waiting for the replies; each body carries the
        // document id, the row's text fields and its image keys joined by commas.
        for(int i=0;i<huoJiangList.size();i++){
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("documentId",socumentSetInfos.getDocumentId());
            jsonObject.addProperty("awardName",huoJiangList.get(i).getEt_prize_name());
            jsonObject.addProperty("awardLevel",huoJiangList.get(i).getTv_prize_level());
            jsonObject.addProperty("awardCategory",huoJiangList.get(i).getTv_prize_type());
            jsonObject.addProperty("issuingAuthority",huoJiangList.get(i).getEt_issued_unit());
            jsonObject.addProperty("awardTime",huoJiangList.get(i).getTv_winning_time());
            StringBuilder sb = new StringBuilder();
            // Present image slots are joined in order; keys "a" and "c" from slots 1 and 3 give
            // "a,c".
            if(huoJiangList.get(i).getRiv_winning1() != null){
                if(sb.length() >0){
                    sb.append(",");
                }
                sb.append(huoJiangList.get(i).getRiv_winning1().key);
            }

            if(huoJiangList.get(i).getRiv_winning2() != null){
                if(sb.length() >0){
                    sb.append(",");
                }
                sb.append(huoJiangList.get(i).getRiv_winning2().key);
            }

            if(huoJiangList.get(i).getRiv_winning3() != null){
                if(sb.length() >0){
                    sb.append(",");
                }
                sb.append(huoJiangList.get(i).getRiv_winning3().key);
            }

            jsonObject.addProperty("awardImg",sb.toString());
            RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());

            NetService.getInstance()
                    .userDocmentAwardSave(body)
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });

        }
    }

    //艺术区获奖信息
    private void submitart(JsonObject jsonObject) {
        // Adds documentId to the caller's object before sending it, so the same object now carries
        // it too.
        jsonObject.addProperty("documentId",socumentSetInfos.getDocumentId());
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());

        NetService.getInstance()
                .userDocmentArtSave(body)
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    //保存意向学校信息
    private void submituserDocmentSchoolSave() {

        // Up to three requests, one for each non-empty intention field, each sending the school
        // name, its address label, the two fixed arguments shown and the document id.
        if(!CommonUtil.editTextIsEmpty(etIntentionSchool)){
            NetService.getInstance()
                    .userDocmentSchoolSave(CommonUtil.getEditText(etIntentionSchool),
                            CommonUtil.getEditText(tvaddress1),false,"",socumentSetInfos.getDocumentId())
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
        }
        if(!CommonUtil.editTextIsEmpty(etIntentionSchool2)){
            NetService.getInstance()
                    .userDocmentSchoolSave(CommonUtil.getEditText(etIntentionSchool2),
                            CommonUtil.getEditText(tvaddress2),false,"",socumentSetInfos.getDocumentId())
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
        }

        if(!CommonUtil.editTextIsEmpty(etIntentionSchool3)){
            NetService.getInstance()
                    .userDocmentSchoolSave(CommonUtil.getEditText(etIntentionSchool3),
                            CommonUtil.getEditText(tvaddress3),false,"",socumentSetInfos.getDocumentId())
                    .compose(bindLifeCycle())
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
        }
    }


    /**
     * Each LinearLayout wraps one form row: hidden() sets all of them GONE, and issetView shows
     * the ones named in the configuration.
     */
    @BindView(R.id.lltotalgrade)
    LinearLayout lltotalgrade;
    @BindView(R.id.llliteraturegrade)
    LinearLayout llliteraturegrade;
    @BindView(R.id.llmathematics)
    LinearLayout llmathematics;
    @BindView(R.id.llenglish)
    LinearLayout llenglish;
    @BindView(R.id.llfathername)
    LinearLayout llfathername;
    @BindView(R.id.llfatherphone)
    LinearLayout llfatherphone;
    @BindView(R.id.llmothername)
    LinearLayout llmothername;
    @BindView(R.id.llmotherphone)
    LinearLayout llmotherphone;
    @BindView(R.id.llsupervisors)
    LinearLayout llsupervisors;
    @BindView(R.id.llclass)
    LinearLayout llclass;
    @BindView(R.id.llcard)
    LinearLayout llcard;
    @BindView(R.id.llname)
    LinearLayout llname;
    @BindView(R.id.llschool)
    LinearLayout llschool;
    @BindView(R.id.llsupervisorstime)
    LinearLayout llsupervisorstime;
    @BindView(R.id.llgender)
    LinearLayout llgender;
    @BindView(R.id.llpicture)
    LinearLayout llpicture;
    @BindView(R.id.llatebirth)
    LinearLayout llatebirth;
    @BindView(R.id.llart)
    LinearLayout llart;
    @BindView(R.id.llintentionschool)
    LinearLayout llintentionschool;

    @BindView(R.id.llresidence)
    LinearLayout llresidence;
    @BindView(R.id.llresidence1)
    LinearLayout llresidence1;
    @BindView(R.id.llfatherunit)
    LinearLayout llfatherunit;
    @BindView(R.id.llmotherunit)
    LinearLayout llmotherunit;
    @BindView(R.id.llfatherposition)
    LinearLayout llfatherposition;
    @BindView(R.id.llmotherposition)
    LinearLayout llmotherposition;
    @BindView(R.id.llhasresidence)
    LinearLayout llhasresidence;
    @BindView(R.id.lladdress)
    LinearLayout lladdress;
    @BindView(R.id.llrefereesunit)
    LinearLayout llrefereesunit;
    @BindView(R.id.lladdress1)
    LinearLayout lladdress1;
    @BindView(R.id.llcoverletter)
    LinearLayout llcoverletter;


}
