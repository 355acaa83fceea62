/*
 * Binds the student details screen's views to fields of a StudentDsetailsActivity and later
 * releases them. The constructor looks up each required view by resource id in the given source
 * view. It stores the view on the matching field of the target, and it wires the one click
 * handler, which forwards clicks to the target's onClick. unbind clears every field and detaches
 * that handler, and it works only once. The target field is shared state between the two: it is
 * non-null between construction and unbind and null afterwards, which is how a repeated unbind is
 * detected.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;
import com.seltato.jysx.utils.RoundImageView;

/**
 * The type parameter lets one binding also serve subclasses of the activity, since the fields it
 * writes are declared on StudentDsetailsActivity and are set directly, not through reflection.
 */
public class StudentDsetailsActivity_ViewBinding<T extends StudentDsetailsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. Null here means the bindings were already cleared,
   * and unbind uses that to reject a second call.
   */
  protected T target;

  /**
   * Kept separately because it is the only view given a listener here, so unbind can detach it
   * later. tvProducts on the target is the same object, typed as RoundImageView, but that field is
   * nulled first.
   */
  private View tvProductsView;

  /**
   * Must run on the UI thread after the layout holding all these ids exists under source. Each
   * lookup throws instead of returning null when the id is absent or the view is of another type.
   * The quoted string names the field in that error, so a failure partway leaves earlier fields
   * set and later ones untouched.
   */
  @UiThread
  public StudentDsetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Lookups run in declaration order. Reordering them changes only which missing view is
    // reported first, not the result.
    target.ersonalinformations = Utils.findRequiredViewAsType(source, R.id.ersonalinformation, "field 'ersonalinformations'", RelativeLayout.class);
    target.performances = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performances'", RelativeLayout.class);
    target.parentss = Utils.findRequiredViewAsType(source, R.id.parents, "field 'parentss'", RelativeLayout.class);
    target.refereess = Utils.findRequiredViewAsType(source, R.id.referees, "field 'refereess'", RelativeLayout.class);
    target.llname = Utils.findRequiredViewAsType(source, R.id.llname, "field 'llname'", LinearLayout.class);
    target.llgender = Utils.findRequiredViewAsType(source, R.id.llgender, "field 'llgender'", LinearLayout.class);
    target.llpicture = Utils.findRequiredViewAsType(source, R.id.llpicture, "field 'llpicture'", LinearLayout.class);
    target.llatebirth = Utils.findRequiredViewAsType(source, R.id.llatebirth, "field 'llatebirth'", LinearLayout.class);
    target.llcard = Utils.findRequiredViewAsType(source, R.id.llcard, "field 'llcard'", LinearLayout.class);
    target.llresidence = Utils.findRequiredViewAsType(source, R.id.llresidence, "field 'llresidence'", LinearLayout.class);
    target.llresidence1 = Utils.findRequiredViewAsType(source, R.id.llresidence1, "field 'llresidence1'", LinearLayout.class);
    target.llschool = Utils.findRequiredViewAsType(source, R.id.llschool, "field 'llschool'", LinearLayout.class);
    target.llclass = Utils.findRequiredViewAsType(source, R.id.llclass, "field 'llclass'", LinearLayout.class);
    target.lltotalgrade = Utils.findRequiredViewAsType(source, R.id.lltotalgrade, "field 'lltotalgrade'", LinearLayout.class);
    target.llliteraturegrade = Utils.findRequiredViewAsType(source, R.id.llliteraturegrade, "field 'llliteraturegrade'", LinearLayout.class);
    target.llmathematics = Utils.findRequiredViewAsType(source, R.id.llmathematics, "field 'llmathematics'", LinearLayout.class);
    target.llenglish = Utils.findRequiredViewAsType(source, R.id.llenglish, "field 'llenglish'", LinearLayout.class);
    target.diagnosis0 = Utils.findRequiredViewAsType(source, R.id.diagnosis0, "field 'diagnosis0'", LinearLayout.class);
    target.diagnosis1 = Utils.findRequiredViewAsType(source, R.id.diagnosis1, "field 'diagnosis1'", LinearLayout.class);
    target.diagnosis2 = Utils.findRequiredViewAsType(source, R.id.diagnosis2, "field 'diagnosis2'", LinearLayout.class);
    target.llfathername = Utils.findRequiredViewAsType(source, R.id.llfathername, "field 'llfathername'", LinearLayout.class);
    target.llfatherphone = Utils.findRequiredViewAsType(source, R.id.llfatherphone, "field 'llfatherphone'", LinearLayout.class);
    target.llfatherunit = Utils.findRequiredViewAsType(source, R.id.llfatherunit, "field 'llfatherunit'", LinearLayout.class);
    target.llfatherposition = Utils.findRequiredViewAsType(source, R.id.llfatherposition, "field 'llfatherposition'", LinearLayout.class);
    target.llmothername = Utils.findRequiredViewAsType(source, R.id.llmothername, "field 'llmothername'", LinearLayout.class);
    target.llmotherphone = Utils.findRequiredViewAsType(source, R.id.llmotherphone, "field 'llmotherphone'", LinearLayout.class);
    target.llmotherunit = Utils.findRequiredViewAsType(source, R.id.llmotherunit, "field 'llmotherunit'", LinearLayout.class);
    target.llmotherposition = Utils.findRequiredViewAsType(source, R.id.llmotherposition, "field 'llmotherposition'", LinearLayout.class);
    target.llsupervisors = Utils.findRequiredViewAsType(source, R.id.llsupervisors, "field 'llsupervisors'", LinearLayout.class);
    target.llsupervisorstime = Utils.findRequiredViewAsType(source, R.id.llsupervisorstime, "field 'llsupervisorstime'", LinearLayout.class);
    target.supervisors = Utils.findRequiredViewAsType(source, R.id.supervisors, "field 'supervisors'", LinearLayout.class);
    target.supervisorsjob = Utils.findRequiredViewAsType(source, R.id.supervisorsjob, "field 'supervisorsjob'", LinearLayout.class);
    // The field name and the resource id differ here (addHuojiang vs add_huojiangs), so renaming
    // either side must keep this pairing in step.
    target.addHuojiang = Utils.findRequiredViewAsType(source, R.id.add_huojiangs, "field 'addHuojiang'", LinearLayout.class);
    target.llYishutechang = Utils.findRequiredViewAsType(source, R.id.ll_yishutechang, "field 'llYishutechang'", LinearLayout.class);
    target.llYixiangxuexiao = Utils.findRequiredViewAsType(source, R.id.ll_yixiangxuexiao, "field 'llYixiangxuexiao'", LinearLayout.class);
    target.llrefereesunit = Utils.findRequiredViewAsType(source, R.id.llrefereesunit, "field 'llrefereesunit'", LinearLayout.class);
    target.lladdress1 = Utils.findRequiredViewAsType(source, R.id.lladdress1, "field 'lladdress1'", LinearLayout.class);
    // Another pairing where the field name and the id do not match. llcoverletter reads the view
    // with id zijianxin.
    target.llcoverletter = Utils.findRequiredViewAsType(source, R.id.zijianxin, "field 'llcoverletter'", LinearLayout.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.xueduan = Utils.findRequiredViewAsType(source, R.id.xueduan, "field 'xueduan'", TextView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    // Done in two steps rather than with findRequiredViewAsType, so the untyped View reference is
    // available for the listener and for tvProductsView. The description mentions both the field
    // and the onClick method, so a missing view reports both uses.
    View view = Utils.findRequiredView(source, R.id.tv_products, "field 'tvProducts' and method 'onClick'");
    // castView fails with the field name if the view under tv_products is not a RoundImageView.
    target.tvProducts = Utils.castView(view, R.id.tv_products, "field 'tvProducts'", RoundImageView.class);
    tvProductsView = view;
    // The debouncing listener from ButterKnife ignores further clicks until the main thread
    // re-enables clicking after handling one. Rapid double taps therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor's final parameter, not this.target, so the call does not depend on
        // the field. After unbind no call arrives, because the listener is removed there. p0 is
        // the clicked view, which lets the activity's onClick tell callers apart by id.
        target.onClick(p0);
      }
    });
    target.tvDateBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_birth, "field 'tvDateBirth'", TextView.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", TextView.class);
    target.etPermanentResidence = Utils.findRequiredViewAsType(source, R.id.et_permanent_residence, "field 'etPermanentResidence'", TextView.class);
    target.etHomeAddress = Utils.findRequiredViewAsType(source, R.id.et_home_address, "field 'etHomeAddress'", TextView.class);
    target.etAttendSchool = Utils.findRequiredViewAsType(source, R.id.et_attend_school, "field 'etAttendSchool'", TextView.class);
    target.etGradeAndclass = Utils.findRequiredViewAsType(source, R.id.et_grade_andclass, "field 'etGradeAndclass'", TextView.class);
    target.etAreaTotalGrade = Utils.findRequiredViewAsType(source, R.id.et_area_total_grade, "field 'etAreaTotalGrade'", TextView.class);
    target.etAreaLiterature = Utils.findRequiredViewAsType(source, R.id.et_area_literature, "field 'etAreaLiterature'", TextView.class);
    target.etAreaMathematics = Utils.findRequiredViewAsType(source, R.id.et_area_mathematics, "field 'etAreaMathematics'", TextView.class);
    target.etAreaEnglish = Utils.findRequiredViewAsType(source, R.id.et_area_english, "field 'etAreaEnglish'", TextView.class);
    target.etDiagnosis0 = Utils.findRequiredViewAsType(source, R.id.et_diagnosis0, "field 'etDiagnosis0'", TextView.class);
    target.etDiagnosis1 = Utils.findRequiredViewAsType(source, R.id.et_diagnosis1, "field 'etDiagnosis1'", TextView.class);
    target.etDiagnosis2 = Utils.findRequiredViewAsType(source, R.id.et_diagnosis2, "field 'etDiagnosis2'", TextView.class);
    target.etFatherName = Utils.findRequiredViewAsType(source, R.id.et_father_name, "field 'etFatherName'", TextView.class);
    target.etFatherPhone = Utils.findRequiredViewAsType(source, R.id.et_father_phone, "field 'etFatherPhone'", TextView.class);
    target.etFatherUnit = Utils.findRequiredViewAsType(source, R.id.et_father_unit, "field 'etFatherUnit'", TextView.class);
    target.etFatherPosition = Utils.findRequiredViewAsType(source, R.id.et_father_position, "field 'etFatherPosition'", TextView.class);
    target.etMotherName = Utils.findRequiredViewAsType(source, R.id.et_mother_name, "field 'etMotherName'", TextView.class);
    target.etMotherPhone = Utils.findRequiredViewAsType(source, R.id.et_mother_phone, "field 'etMotherPhone'", TextView.class);
    target.etMotherUnit = Utils.findRequiredViewAsType(source, R.id.et_mother_unit, "field 'etMotherUnit'", TextView.class);
    target.etMotherPosition = Utils.findRequiredViewAsType(source, R.id.et_mother_position, "field 'etMotherPosition'", TextView.class);
    target.etSupervisors = Utils.findRequiredViewAsType(source, R.id.et_supervisors, "field 'etSupervisors'", TextView.class);
    target.etRegulatoryTime = Utils.findRequiredViewAsType(source, R.id.et_regulatory_time, "field 'etRegulatoryTime'", TextView.class);
    target.etSupervisorsPhone = Utils.findRequiredViewAsType(source, R.id.et_supervisors_phone, "field 'etSupervisorsPhone'", TextView.class);
    target.etSupervisorsJob = Utils.findRequiredViewAsType(source, R.id.et_supervisors_job, "field 'etSupervisorsJob'", TextView.class);
    target.etReferees = Utils.findRequiredViewAsType(source, R.id.et_referees, "field 'etReferees'", TextView.class);
    target.tvRefereesLeveladdress = Utils.findRequiredViewAsType(source, R.id.tv_referees_leveladdress, "field 'tvRefereesLeveladdress'", TextView.class);
    target.etCoverLetterContent = Utils.findRequiredViewAsType(source, R.id.et_cover_letter_content, "field 'etCoverLetterContent'", TextView.class);
    // These three are RecyclerViews despite their tv prefixes. Only the views are bound here, and
    // any adapter or layout manager must be set by the activity afterwards.
    target.tvAwards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tvAwards'", RecyclerView.class);
    target.tvSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_specialty, "field 'tvSpecialty'", RecyclerView.class);
    target.tvIntentionSchool = Utils.findRequiredViewAsType(source, R.id.tv_intention_school, "field 'tvIntentionSchool'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the views are still reachable for
    // nulling below.
    T target = this.target;
    // A second call finds null and fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that, even if something below throws, a retry is still rejected
    // by the guard.
    this.target = null;

    // Drops every view reference so the activity no longer holds the view tree. Code in the
    // activity that reads these fields after unbind gets null and would throw on use.
    target.ersonalinformations = null;
    target.performances = null;
    target.parentss = null;
    target.refereess = null;
    target.llname = null;
    target.llgender = null;
    target.llpicture = null;
    target.llatebirth = null;
    target.llcard = null;
    target.llresidence = null;
    target.llresidence1 = null;
    target.llschool = null;
    target.llclass = null;
    target.lltotalgrade = null;
    target.llliteraturegrade = null;
    target.llmathematics = null;
    target.llenglish = null;
    target.diagnosis0 = null;
    target.diagnosis1 = null;
    target.diagnosis2 = null;
    target.llfathername = null;
    target.llfatherphone = null;
    target.llfatherunit = null;
    target.llfatherposition = null;
    target.llmothername = null;
    target.llmotherphone = null;
    target.llmotherunit = null;
    target.llmotherposition = null;
    target.llsupervisors = null;
    target.llsupervisorstime = null;
    target.supervisors = null;
    target.supervisorsjob = null;
    target.addHuojiang = null;
    target.llYishutechang = null;
    target.llYixiangxuexiao = null;
    target.llrefereesunit = null;
    target.lladdress1 = null;
    target.llcoverletter = null;
    target.area = null;
    target.xueduan = null;
    target.tvStudentName = null;
    target.tvMale = null;
    target.tvProducts = null;
    target.tvDateBirth = null;
    target.etCardNumber = null;
    target.etPermanentResidence = null;
    target.etHomeAddress = null;
    target.etAttendSchool = null;
    target.etGradeAndclass = null;
    target.etAreaTotalGrade = null;
    target.etAreaLiterature = null;
    target.etAreaMathematics = null;
    target.etAreaEnglish = null;
    target.etDiagnosis0 = null;
    target.etDiagnosis1 = null;
    target.etDiagnosis2 = null;
    target.etFatherName = null;
    target.etFatherPhone = null;
    target.etFatherUnit = null;
    target.etFatherPosition = null;
    target.etMotherName = null;
    target.etMotherPhone = null;
    target.etMotherUnit = null;
    target.etMotherPosition = null;
    target.etSupervisors = null;
    target.etRegulatoryTime = null;
    target.etSupervisorsPhone = null;
    target.etSupervisorsJob = null;
    target.etReferees = null;
    target.tvRefereesLeveladdress = null;
    target.etCoverLetterContent = null;
    target.tvAwards = null;
    target.tvSpecialty = null;
    target.tvIntentionSchool = null;

    // Removing the listener is needed because the anonymous listener holds the target, and the
    // view would otherwise keep the activity reachable. No null check is needed, since the
    // constructor either set this field or threw before finishing.
    tvProductsView.setOnClickListener(null);
    // Cleared last, after the listener is detached. This makes the binding hold neither the view
    // nor, through it, the target.
    tvProductsView = null;
  }
}
