/*
 * Looks up every view the new-student archive screen needs inside the given root view and stores
 * each one in a field of the activity; nine of those views also get click listeners that all
 * forward to the activity's onClick. unbind reverses the work: it clears the activity's view
 * fields, removes the nine listeners and drops the activity reference. The two calls must come in
 * order: construct once against an inflated layout that contains every listed id, then unbind
 * exactly once. The nine private View fields exist only so unbind can still reach the clickable
 * views after the activity's own fields have been cleared.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;
import com.seltato.jysx.utils.RoundImageView;

/**
 * 新生档案
 */

public class NewStudentsArchivesActivity_ViewBinding<T extends NewStudentsArchivesActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set in the constructor and set to null as the last
   * step of unbind, and unbind uses that null to detect a second call.
   */
  protected T target;

  /**
   * This field and the eight below each keep a raw reference to one clickable view, separate from
   * the typed field on the activity, because unbind nulls the activity's fields first and then
   * still needs these views to detach their listeners.
   */
  private View submitView;

  private View llgenderView;

  private View addHuojiangdView;

  private View addYishuView;

  private View addYixiangxuexiaoView;

  private View tvProductsView;

  private View tvDateBirthView;

  private View etRegulatoryTimeView;

  private View tvRefereesLeveladdressView;

  /**
   * Runs on the main thread because it touches views and sets listeners. Any id missing from
   * source makes findRequiredView throw, and a view of the wrong class makes the cast throw, so
   * the layout and these lookups must change together. The quoted strings only name the field and
   * method in those error messages.
   */
  @UiThread
  public NewStudentsArchivesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the uncast View between the lookup, the typed cast
    // and the copy into the matching private field.
    View view;
    // Clickable views are looked up and cast in two steps rather than with findRequiredViewAsType,
    // because the same instance is stored both typed on the activity and untyped here for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
    // has finished handling the previous one, so a double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so all nine listeners reach the same
        // handler and only the view argument tells them apart.
        target.onClick(p0);
      }
    });
    // Looked up without a type, so headView stays a plain View and no cast can fail here.
    target.headView = Utils.findRequiredView(source, R.id.root_head, "field 'headView'");
    // findRequiredViewAsType does the lookup and the checked cast in one call; it is used for
    // every view that needs no listener.
    target.xueDuan = Utils.findRequiredViewAsType(source, R.id.xueDuan, "field 'xueDuan'", RecyclerView.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'allLayout'", LinearLayout.class);
    target.ersonalinformations = Utils.findRequiredViewAsType(source, R.id.ersonalinformation, "field 'ersonalinformations'", RelativeLayout.class);
    target.performances = Utils.findRequiredViewAsType(source, R.id.performance, "field 'performances'", RelativeLayout.class);
    target.parentss = Utils.findRequiredViewAsType(source, R.id.parents, "field 'parentss'", RelativeLayout.class);
    target.refereess = Utils.findRequiredViewAsType(source, R.id.referees, "field 'refereess'", RelativeLayout.class);
    target.coverletters = Utils.findRequiredViewAsType(source, R.id.coverletter, "field 'coverletters'", RelativeLayout.class);
    target.llname = Utils.findRequiredViewAsType(source, R.id.llname, "field 'llname'", LinearLayout.class);
    // A LinearLayout that is also clickable, so it follows the same find, cast, store and listen
    // steps as the submit button.
    view = Utils.findRequiredView(source, R.id.llgender, "field 'llgender' and method 'onClick'");
    target.llgender = Utils.castView(view, R.id.llgender, "field 'llgender'", LinearLayout.class);
    llgenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Uses the id add_huojiangs (plural) for a LinearLayout; the clickable TextView bound further
    // down uses add_huojiang, so the two ids are distinct and must not be swapped.
    target.addHuojiang = Utils.findRequiredViewAsType(source, R.id.add_huojiangs, "field 'addHuojiang'", LinearLayout.class);
    target.llYishutechang = Utils.findRequiredViewAsType(source, R.id.ll_yishutechang, "field 'llYishutechang'", LinearLayout.class);
    target.llYixiangxuexiao = Utils.findRequiredViewAsType(source, R.id.ll_yixiangxuexiao, "field 'llYixiangxuexiao'", LinearLayout.class);
    target.llrefereesunit = Utils.findRequiredViewAsType(source, R.id.llrefereesunit, "field 'llrefereesunit'", LinearLayout.class);
    target.lladdress1 = Utils.findRequiredViewAsType(source, R.id.lladdress1, "field 'lladdress1'", LinearLayout.class);
    target.llcoverletter = Utils.findRequiredViewAsType(source, R.id.llcoverletter, "field 'llcoverletter'", LinearLayout.class);
    // Clickable TextView for add_huojiang, stored as addHuojiangd; it is a different view from the
    // addHuojiang container bound above.
    view = Utils.findRequiredView(source, R.id.add_huojiang, "field 'addHuojiangd' and method 'onClick'");
    target.addHuojiangd = Utils.castView(view, R.id.add_huojiang, "field 'addHuojiangd'", TextView.class);
    addHuojiangdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clickable TextView whose listener forwards to onClick like the others; it pairs with the
    // llYishutechang container bound earlier.
    view = Utils.findRequiredView(source, R.id.add_yishu, "field 'addYishu' and method 'onClick'");
    target.addYishu = Utils.castView(view, R.id.add_yishu, "field 'addYishu'", TextView.class);
    addYishuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clickable TextView that pairs with the llYixiangxuexiao container bound earlier.
    view = Utils.findRequiredView(source, R.id.add_yixiangxuexiao, "field 'addYixiangxuexiao' and method 'onClick'");
    target.addYixiangxuexiao = Utils.castView(view, R.id.add_yixiangxuexiao, "field 'addYixiangxuexiao'", TextView.class);
    addYixiangxuexiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Despite the tv prefix this field is cast to EditText, so the layout must declare an EditText
    // (or subclass) under this id.
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", EditText.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    // Cast to the project's RoundImageView, so the view under tv_products must be that class or
    // the cast throws when the screen opens.
    view = Utils.findRequiredView(source, R.id.tv_products, "field 'tvProducts' and method 'onClick'");
    target.tvProducts = Utils.castView(view, R.id.tv_products, "field 'tvProducts'", RoundImageView.class);
    tvProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clickable TextView rather than an EditText, so the text shown here changes only through
    // onClick, not by typing.
    view = Utils.findRequiredView(source, R.id.tv_date_birth, "field 'tvDateBirth' and method 'onClick'");
    target.tvDateBirth = Utils.castView(view, R.id.tv_date_birth, "field 'tvDateBirth'", TextView.class);
    tvDateBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the fields are mostly EditText inputs without listeners; their contents are read
    // by the activity, not by this binding.
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.etPermanentResidence = Utils.findRequiredViewAsType(source, R.id.et_permanent_residence, "field 'etPermanentResidence'", EditText.class);
    target.etHomeAddress = Utils.findRequiredViewAsType(source, R.id.et_home_address, "field 'etHomeAddress'", EditText.class);
    target.etAttendSchool = Utils.findRequiredViewAsType(source, R.id.et_attend_school, "field 'etAttendSchool'", EditText.class);
    target.etGradeAndclass = Utils.findRequiredViewAsType(source, R.id.et_grade_andclass, "field 'etGradeAndclass'", EditText.class);
    target.etAreaTotalGrade = Utils.findRequiredViewAsType(source, R.id.et_area_total_grade, "field 'etAreaTotalGrade'", EditText.class);
    target.etAreaLiterature = Utils.findRequiredViewAsType(source, R.id.et_area_literature, "field 'etAreaLiterature'", EditText.class);
    target.etAreaMathematics = Utils.findRequiredViewAsType(source, R.id.et_area_mathematics, "field 'etAreaMathematics'", EditText.class);
    target.etAreaEnglish = Utils.findRequiredViewAsType(source, R.id.et_area_english, "field 'etAreaEnglish'", EditText.class);
    target.etDiagnosis0 = Utils.findRequiredViewAsType(source, R.id.et_diagnosis0, "field 'etDiagnosis0'", EditText.class);
    target.etDiagnosis1 = Utils.findRequiredViewAsType(source, R.id.et_diagnosis1, "field 'etDiagnosis1'", EditText.class);
    target.etDiagnosis2 = Utils.findRequiredViewAsType(source, R.id.et_diagnosis2, "field 'etDiagnosis2'", EditText.class);
    target.etFatherName = Utils.findRequiredViewAsType(source, R.id.et_father_name, "field 'etFatherName'", EditText.class);
    target.etFatherPhone = Utils.findRequiredViewAsType(source, R.id.et_father_phone, "field 'etFatherPhone'", EditText.class);
    target.etFatherUnit = Utils.findRequiredViewAsType(source, R.id.et_father_unit, "field 'etFatherUnit'", EditText.class);
    target.etFatherPosition = Utils.findRequiredViewAsType(source, R.id.et_father_position, "field 'etFatherPosition'", EditText.class);
    target.etMotherName = Utils.findRequiredViewAsType(source, R.id.et_mother_name, "field 'etMotherName'", EditText.class);
    target.etMotherPhone = Utils.findRequiredViewAsType(source, R.id.et_mother_phone, "field 'etMotherPhone'", EditText.class);
    target.etMotherUnit = Utils.findRequiredViewAsType(source, R.id.et_mother_unit, "field 'etMotherUnit'", EditText.class);
    target.etMotherPosition = Utils.findRequiredViewAsType(source, R.id.et_mother_position, "field 'etMotherPosition'", EditText.class);
    target.etSupervisors = Utils.findRequiredViewAsType(source, R.id.et_supervisors, "field 'etSupervisors'", EditText.class);
    // Unlike the EditText fields around it, etRegulatoryTime is cast to TextView and receives a
    // click listener, so it behaves like the birth-date field.
    view = Utils.findRequiredView(source, R.id.et_regulatory_time, "field 'etRegulatoryTime' and method 'onClick'");
    target.etRegulatoryTime = Utils.castView(view, R.id.et_regulatory_time, "field 'etRegulatoryTime'", TextView.class);
    etRegulatoryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSupervisorsPhone = Utils.findRequiredViewAsType(source, R.id.et_supervisors_phone, "field 'etSupervisorsPhone'", EditText.class);
    target.etSupervisorsJob = Utils.findRequiredViewAsType(source, R.id.et_supervisors_job, "field 'etSupervisorsJob'", EditText.class);
    target.etReferees = Utils.findRequiredViewAsType(source, R.id.et_referees, "field 'etReferees'", EditText.class);
    // Clickable TextView; it is the last of the nine views given a listener.
    view = Utils.findRequiredView(source, R.id.tv_referees_leveladdress, "field 'tvRefereesLeveladdress' and method 'onClick'");
    target.tvRefereesLeveladdress = Utils.castView(view, R.id.tv_referees_leveladdress, "field 'tvRefereesLeveladdress'", TextView.class);
    tvRefereesLeveladdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCoverLetterContent = Utils.findRequiredViewAsType(source, R.id.et_cover_letter_content, "field 'etCoverLetterContent'", EditText.class);
    // These three ids hold RecyclerViews even though their fields use the tv prefix.
    target.tvAwards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tvAwards'", RecyclerView.class);
    target.tvSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_specialty, "field 'tvSpecialty'", RecyclerView.class);
    target.tvIntentionSchool = Utils.findRequiredViewAsType(source, R.id.tv_intention_school, "field 'tvIntentionSchool'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the activity's fields and listeners
   * stay in place. Fields are cleared first, then listeners, and target is nulled last so a later
   * call is rejected.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all later writes use the same reference.
    T target = this.target;
    // A second unbind, or one after the references were dropped, throws IllegalStateException here
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field stops the activity from holding views after unbind; any later use
    // of these fields by the activity throws NullPointerException.
    target.tvSubmit = null;
    target.headView = null;
    target.xueDuan = null;
    target.allLayout = null;
    target.ersonalinformations = null;
    target.performances = null;
    target.parentss = null;
    target.refereess = null;
    target.coverletters = null;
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
    target.addHuojiangd = null;
    target.addYishu = null;
    target.addYixiangxuexiao = null;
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

    // Each anonymous listener captures target, so detaching it removes the path from a surviving
    // view back to the activity; the raw reference is then dropped as well.
    submitView.setOnClickListener(null);
    submitView = null;
    llgenderView.setOnClickListener(null);
    llgenderView = null;
    addHuojiangdView.setOnClickListener(null);
    addHuojiangdView = null;
    addYishuView.setOnClickListener(null);
    addYishuView = null;
    addYixiangxuexiaoView.setOnClickListener(null);
    addYixiangxuexiaoView = null;
    tvProductsView.setOnClickListener(null);
    tvProductsView = null;
    tvDateBirthView.setOnClickListener(null);
    tvDateBirthView = null;
    etRegulatoryTimeView.setOnClickListener(null);
    etRegulatoryTimeView = null;
    tvRefereesLeveladdressView.setOnClickListener(null);
    tvRefereesLeveladdressView = null;

    // Nulling target last marks this binding as spent, which is what the check at the start of
    // unbind looks for.
    this.target = null;
  }
}
