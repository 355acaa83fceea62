/*
 * Binds the student-archive form's widgets from a root view into fields of the target activity,
 * and routes taps on fourteen views to the activity's single onClick(View) handler. The
 * constructor looks up each id in the given source view, checks it against the field's declared
 * type and stores it on the target. For clickable views it also keeps the raw view in a private
 * field so the listener can be removed later. unbind() reverses all of this: it nulls each bound
 * field on the target, detaches each listener, then drops the target, after which the object
 * cannot be unbound again.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;
import com.seltato.jysx.utils.RoundImageView;

/**
 * Generic over T so a subclass of StudentsArchivesActivity can be bound by this same class. The
 * bound on T is what lets the constructor assign the activity's non-private fields and call its
 * onClick directly.
 */
public class StudentsArchivesActivity_ViewBinding<T extends StudentsArchivesActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in. It stays set until the last line of unbind(), and
     * its null value is what marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Raw references to each view that got a click listener, held here as well as on the target.
     * unbind() nulls the target's typed fields first and still needs these to call
     * setOnClickListener(null). tvSubmitView is the only one with no matching field on the target.
     */
    private View tvRefereesLeveladdressView;
    private View tvDateBirthView;
    private View etRegulatoryTimeView;
    private View tvArtLevelView;
    private View tvArtTimeView;
    private View tvProductsView;
    private View rivWinnings1View;
    private View rivWinnings2View;
    private View rivWinnings3View;
    private View tvMaleView;
    private View tvFemaleView;
    private View tvIsresidenceView;
    private View tvNotresidenceView;
    private View tvSubmitView;

    /**
     * Must be called on the main thread, because it reads the view hierarchy and attaches
     * listeners. Every id looked up below has to exist under source.
     */
    @UiThread
    public StudentsArchivesActivity_ViewBinding(final T target, View source) {
        // Stored before any lookup. If a lookup below throws, the constructor fails and there is
        // no instance left to unbind.
        this.target = target;

        // Each lookup is required. If the id is absent from source, or the view found is not of
        // the given class, the library throws IllegalStateException, and the description string
        // such as field 'tvArtType' names the field in the message. A layout change that removes
        // or retypes any of these ids therefore fails at bind time instead of leaving a null
        // field. The class argument decides the type, so tvArtType is read as an EditText here.
        target.tvArtType = Utils.findRequiredViewAsType(source, R.id.tv_art_type, "field 'tvArtType'", EditText.class);
        target.tvaddress1 = Utils.findRequiredViewAsType(source, R.id.tvaddress1, "field 'tvaddress1'", TextView.class);
        target.tvaddress2 = Utils.findRequiredViewAsType(source, R.id.tvaddress2, "field 'tvaddress2'", TextView.class);
        target.tvaddress3 = Utils.findRequiredViewAsType(source, R.id.tvaddress3, "field 'tvaddress3'", TextView.class);
        target.diagnosis0 = Utils.findRequiredViewAsType(source, R.id.diagnosis0, "field 'diagnosis0'", LinearLayout.class);
        target.etDiagnosis0 = Utils.findRequiredViewAsType(source, R.id.et_diagnosis0, "field 'etDiagnosis0'", EditText.class);
        target.diagnosis1 = Utils.findRequiredViewAsType(source, R.id.diagnosis1, "field 'diagnosis1'", LinearLayout.class);
        target.etDiagnosis1 = Utils.findRequiredViewAsType(source, R.id.et_diagnosis1, "field 'etDiagnosis1'", EditText.class);
        target.diagnosis2 = Utils.findRequiredViewAsType(source, R.id.diagnosis2, "field 'diagnosis2'", LinearLayout.class);
        target.etDiagnosis2 = Utils.findRequiredViewAsType(source, R.id.et_diagnosis2, "field 'etDiagnosis2'", EditText.class);
        target.llfatherposition = Utils.findRequiredViewAsType(source, R.id.llfatherposition, "field 'llfatherposition'", LinearLayout.class);
        target.etFatherPosition = Utils.findRequiredViewAsType(source, R.id.et_father_position, "field 'etFatherPosition'", EditText.class);
        target.llmotherposition = Utils.findRequiredViewAsType(source, R.id.llmotherposition, "field 'llmotherposition'", LinearLayout.class);
        target.etMotherPosition = Utils.findRequiredViewAsType(source, R.id.et_mother_position, "field 'etMotherPosition'", EditText.class);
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
        target.llfathername = Utils.findRequiredViewAsType(source, R.id.llfathername, "field 'llfathername'", LinearLayout.class);
        target.llfatherphone = Utils.findRequiredViewAsType(source, R.id.llfatherphone, "field 'llfatherphone'", LinearLayout.class);
        target.llfatherunit = Utils.findRequiredViewAsType(source, R.id.llfatherunit, "field 'llfatherunit'", LinearLayout.class);
        target.llmothername = Utils.findRequiredViewAsType(source, R.id.llmothername, "field 'llmothername'", LinearLayout.class);
        target.llmotherphone = Utils.findRequiredViewAsType(source, R.id.llmotherphone, "field 'llmotherphone'", LinearLayout.class);
        target.llmotherunit = Utils.findRequiredViewAsType(source, R.id.llmotherunit, "field 'llmotherunit'", LinearLayout.class);
        target.llsupervisors = Utils.findRequiredViewAsType(source, R.id.llsupervisors, "field 'llsupervisors'", LinearLayout.class);
        target.llsupervisorstime = Utils.findRequiredViewAsType(source, R.id.llsupervisorstime, "field 'llsupervisorstime'", LinearLayout.class);
        target.addHuoJiangLine = Utils.findRequiredViewAsType(source, R.id.addHuoJiangLine, "field 'addHuoJiangLine'", LinearLayout.class);
        target.llart = Utils.findRequiredViewAsType(source, R.id.llart, "field 'llart'", LinearLayout.class);
        target.llintentionschool = Utils.findRequiredViewAsType(source, R.id.llintentionschool, "field 'llintentionschool'", LinearLayout.class);
        target.llhasresidence = Utils.findRequiredViewAsType(source, R.id.llhasresidence, "field 'llhasresidence'", LinearLayout.class);
        target.lladdress = Utils.findRequiredViewAsType(source, R.id.lladdress, "field 'lladdress'", LinearLayout.class);
        target.llrefereesunit = Utils.findRequiredViewAsType(source, R.id.llrefereesunit, "field 'llrefereesunit'", LinearLayout.class);
        target.lladdress1 = Utils.findRequiredViewAsType(source, R.id.lladdress1, "field 'lladdress1'", LinearLayout.class);
        target.llcoverletter = Utils.findRequiredViewAsType(source, R.id.llcoverletter, "field 'llcoverletter'", LinearLayout.class);
        target.etFatherUnit = Utils.findRequiredViewAsType(source, R.id.et_father_unit, "field 'etFatherUnit'", EditText.class);
        target.etMotherUnit = Utils.findRequiredViewAsType(source, R.id.et_mother_unit, "field 'etMotherUnit'", EditText.class);
        // headView is bound as a plain View with no cast, so any widget type under root_head
        // satisfies it.
        target.headView = Utils.findRequiredView(source, R.id.root_head, "field 'headView'");
        target.etReferees = Utils.findRequiredViewAsType(source, R.id.et_referees, "field 'etReferees'", EditText.class);
        // For clickable views the lookup and the cast are split. The untyped view is found first,
        // with a description naming both the field and onClick. castView then checks its type for
        // the field, and the untyped reference is saved for unbind(). The local variable view is
        // reused by every such block below, so each block must save it before the next
        // reassignment.
        View view = Utils.findRequiredView(source, R.id.tv_referees_leveladdress, "field 'tvRefereesLeveladdress' and method 'onClick'");
        target.tvRefereesLeveladdress = Utils.castView(view, R.id.tv_referees_leveladdress, "field 'tvRefereesLeveladdress'", TextView.class);
        tvRefereesLeveladdressView = view;
        // The library's DebouncingOnClickListener forwards to doClick only while clicks are
        // enabled. It disables them on a click and re-enables them on the next main-looper pass.
        // That flag is shared by all such listeners, so two taps on different fields within one
        // pass produce a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fourteen listeners call the same target.onClick with the tapped view. The
                // activity has to tell the sources apart from the view it receives.
                target.onClick(p0);
            }
        });
        target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", EditText.class);
        target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_date_birth, "field 'tvDateBirth' and method 'onClick'");
        target.tvDateBirth = Utils.castView(view, R.id.tv_date_birth, "field 'tvDateBirth'", TextView.class);
        tvDateBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPermanentResidence = Utils.findRequiredViewAsType(source, R.id.et_permanent_residence, "field 'etPermanentResidence'", EditText.class);
        target.etHomeAddress = Utils.findRequiredViewAsType(source, R.id.et_home_address, "field 'etHomeAddress'", EditText.class);
        target.etAttendSchool = Utils.findRequiredViewAsType(source, R.id.et_attend_school, "field 'etAttendSchool'", EditText.class);
        target.etGradeAndclass = Utils.findRequiredViewAsType(source, R.id.et_grade_andclass, "field 'etGradeAndclass'", EditText.class);
        target.etAreaTotalGrade = Utils.findRequiredViewAsType(source, R.id.et_area_total_grade, "field 'etAreaTotalGrade'", EditText.class);
        target.etAreaLiterature = Utils.findRequiredViewAsType(source, R.id.et_area_literature, "field 'etAreaLiterature'", EditText.class);
        target.etAreaMathematics = Utils.findRequiredViewAsType(source, R.id.et_area_mathematics, "field 'etAreaMathematics'", EditText.class);
        target.etAreaEnglish = Utils.findRequiredViewAsType(source, R.id.et_area_english, "field 'etAreaEnglish'", EditText.class);
        target.etIntentionSchool = Utils.findRequiredViewAsType(source, R.id.et_intention_school, "field 'etIntentionSchool'", EditText.class);
        target.etIntentionSchool2 = Utils.findRequiredViewAsType(source, R.id.et_intention_school2, "field 'etIntentionSchool2'", EditText.class);
        target.etIntentionSchool3 = Utils.findRequiredViewAsType(source, R.id.et_intention_school3, "field 'etIntentionSchool3'", EditText.class);
        target.tvSchoolTypename = Utils.findRequiredViewAsType(source, R.id.tv_school_typename, "field 'tvSchoolTypename'", EditText.class);
        target.etSchoolAddress = Utils.findRequiredViewAsType(source, R.id.et_school_address, "field 'etSchoolAddress'", EditText.class);
        target.etCoverLetterContent = Utils.findRequiredViewAsType(source, R.id.et_cover_letter_content, "field 'etCoverLetterContent'", EditText.class);
        target.etFatherName = Utils.findRequiredViewAsType(source, R.id.et_father_name, "field 'etFatherName'", EditText.class);
        target.etFatherPhone = Utils.findRequiredViewAsType(source, R.id.et_father_phone, "field 'etFatherPhone'", EditText.class);
        target.etMotherName = Utils.findRequiredViewAsType(source, R.id.et_mother_name, "field 'etMotherName'", EditText.class);
        target.etMotherPhone = Utils.findRequiredViewAsType(source, R.id.et_mother_phone, "field 'etMotherPhone'", EditText.class);
        target.etSupervisors = Utils.findRequiredViewAsType(source, R.id.et_supervisors, "field 'etSupervisors'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_regulatory_time, "field 'etRegulatoryTime' and method 'onClick'");
        // etRegulatoryTime is cast to TextView, not EditText, so the activity can rely only on
        // TextView behaviour for it. Like the other views in these blocks, a tap on it goes to
        // onClick.
        target.etRegulatoryTime = Utils.castView(view, R.id.et_regulatory_time, "field 'etRegulatoryTime'", TextView.class);
        etRegulatoryTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etArtProject = Utils.findRequiredViewAsType(source, R.id.et_art_project, "field 'etArtProject'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_art_level, "field 'tvArtLevel' and method 'onClick'");
        target.tvArtLevel = Utils.castView(view, R.id.tv_art_level, "field 'tvArtLevel'", TextView.class);
        tvArtLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etArtUnit = Utils.findRequiredViewAsType(source, R.id.et_art_unit, "field 'etArtUnit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_art_time, "field 'tvArtTime' and method 'onClick'");
        target.tvArtTime = Utils.castView(view, R.id.tv_art_time, "field 'tvArtTime'", TextView.class);
        tvArtTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_products, "field 'tvProducts' and method 'onClick'");
        // The products view and the three winnings views are checked as the RoundImageView class
        // from the app's utils package. They are also clickable, so each gets both a typed field
        // and a retained raw view.
        target.tvProducts = Utils.castView(view, R.id.tv_products, "field 'tvProducts'", RoundImageView.class);
        tvProductsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.riv_winnings1, "field 'rivWinnings1' and method 'onClick'");
        target.rivWinnings1 = Utils.castView(view, R.id.riv_winnings1, "field 'rivWinnings1'", RoundImageView.class);
        rivWinnings1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.riv_winnings2, "field 'rivWinnings2' and method 'onClick'");
        target.rivWinnings2 = Utils.castView(view, R.id.riv_winnings2, "field 'rivWinnings2'", RoundImageView.class);
        rivWinnings2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.riv_winnings3, "field 'rivWinnings3' and method 'onClick'");
        target.rivWinnings3 = Utils.castView(view, R.id.riv_winnings3, "field 'rivWinnings3'", RoundImageView.class);
        rivWinnings3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The five RecyclerView fields are only looked up here. No adapter or layout manager is
        // attached, so a RecyclerView shows nothing until the activity sets them.
        target.et_intention_school_recy0 = Utils.findRequiredViewAsType(source, R.id.et_intention_school_recy0, "field 'et_intention_school_recy0'", RecyclerView.class);
        target.et_intention_school_recy = Utils.findRequiredViewAsType(source, R.id.et_intention_school_recy, "field 'et_intention_school_recy'", RecyclerView.class);
        target.et_intention_school2_recy = Utils.findRequiredViewAsType(source, R.id.et_intention_school2_recy, "field 'et_intention_school2_recy'", RecyclerView.class);
        target.et_intention_school3_recy = Utils.findRequiredViewAsType(source, R.id.et_intention_school3_recy, "field 'et_intention_school3_recy'", RecyclerView.class);
        target.xueDuan = Utils.findRequiredViewAsType(source, R.id.xueDuan, "field 'xueDuan'", RecyclerView.class);
        // The male/female and is/not-residence pairs are separate clickable TextViews. Nothing in
        // this binding links the two views of a pair, so any exclusive choice between them is left
        // to onClick.
        view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onClick'");
        target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
        tvMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onClick'");
        target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
        tvFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_isresidence, "field 'tvIsresidence' and method 'onClick'");
        target.tvIsresidence = Utils.castView(view, R.id.tv_isresidence, "field 'tvIsresidence'", TextView.class);
        tvIsresidenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notresidence, "field 'tvNotresidence' and method 'onClick'");
        target.tvNotresidence = Utils.castView(view, R.id.tv_notresidence, "field 'tvNotresidence'", TextView.class);
        tvNotresidenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The submit button is bound for its click only. Its description names just the method, no
        // target field receives it, and tvSubmitView is its sole reference, used only to detach
        // the listener in unbind().
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the target once into a local for the nulling below. this.target itself is cleared
        // only on the last line.
        T target = this.target;
        // A second unbind() finds target null and throws IllegalStateException, so callers must
        // unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views so the hierarchy can be
        // collected. The 88 assignments mirror the 88 made in the constructor. Code in the
        // activity that reads any of these fields after unbind() gets null and will throw
        // NullPointerException on use.
        target.tvArtType = null;
        target.tvaddress1 = null;
        target.tvaddress2 = null;
        target.tvaddress3 = null;
        target.diagnosis0 = null;
        target.etDiagnosis0 = null;
        target.diagnosis1 = null;
        target.etDiagnosis1 = null;
        target.diagnosis2 = null;
        target.etDiagnosis2 = null;
        target.llfatherposition = null;
        target.etFatherPosition = null;
        target.llmotherposition = null;
        target.etMotherPosition = null;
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
        target.llfathername = null;
        target.llfatherphone = null;
        target.llfatherunit = null;
        target.llmothername = null;
        target.llmotherphone = null;
        target.llmotherunit = null;
        target.llsupervisors = null;
        target.llsupervisorstime = null;
        target.addHuoJiangLine = null;
        target.llart = null;
        target.llintentionschool = null;
        target.llhasresidence = null;
        target.lladdress = null;
        target.llrefereesunit = null;
        target.lladdress1 = null;
        target.llcoverletter = null;
        target.etFatherUnit = null;
        target.etMotherUnit = null;
        target.headView = null;
        target.etReferees = null;
        // The clickable fields are nulled here with the rest. Their listeners are still attached
        // at this point and are removed only in the block that follows, through the retained raw
        // views.
        target.tvRefereesLeveladdress = null;
        target.tvStudentName = null;
        target.etCardNumber = null;
        target.tvDateBirth = null;
        target.etPermanentResidence = null;
        target.etHomeAddress = null;
        target.etAttendSchool = null;
        target.etGradeAndclass = null;
        target.etAreaTotalGrade = null;
        target.etAreaLiterature = null;
        target.etAreaMathematics = null;
        target.etAreaEnglish = null;
        target.etIntentionSchool = null;
        target.etIntentionSchool2 = null;
        target.etIntentionSchool3 = null;
        target.tvSchoolTypename = null;
        target.etSchoolAddress = null;
        target.etCoverLetterContent = null;
        target.etFatherName = null;
        target.etFatherPhone = null;
        target.etMotherName = null;
        target.etMotherPhone = null;
        target.etSupervisors = null;
        target.etRegulatoryTime = null;
        target.etArtProject = null;
        target.tvArtLevel = null;
        target.etArtUnit = null;
        target.tvArtTime = null;
        target.tvProducts = null;
        target.rivWinnings1 = null;
        target.rivWinnings2 = null;
        target.rivWinnings3 = null;
        target.et_intention_school_recy0 = null;
        target.et_intention_school_recy = null;
        target.et_intention_school2_recy = null;
        target.et_intention_school3_recy = null;
        target.xueDuan = null;
        target.tvMale = null;
        target.tvFemale = null;
        target.tvIsresidence = null;
        target.tvNotresidence = null;

        // Each retained view loses its listener before its reference is dropped. The anonymous
        // listeners capture target, so leaving them attached would keep the activity reachable
        // from any view that outlives it. The fourteen views are cleared in the order they were
        // bound.
        tvRefereesLeveladdressView.setOnClickListener(null);
        tvRefereesLeveladdressView = null;
        tvDateBirthView.setOnClickListener(null);
        tvDateBirthView = null;
        etRegulatoryTimeView.setOnClickListener(null);
        etRegulatoryTimeView = null;
        tvArtLevelView.setOnClickListener(null);
        tvArtLevelView = null;
        tvArtTimeView.setOnClickListener(null);
        tvArtTimeView = null;
        tvProductsView.setOnClickListener(null);
        tvProductsView = null;
        rivWinnings1View.setOnClickListener(null);
        rivWinnings1View = null;
        rivWinnings2View.setOnClickListener(null);
        rivWinnings2View = null;
        rivWinnings3View.setOnClickListener(null);
        rivWinnings3View = null;
        tvMaleView.setOnClickListener(null);
        tvMaleView = null;
        tvFemaleView.setOnClickListener(null);
        tvFemaleView = null;
        tvIsresidenceView.setOnClickListener(null);
        tvIsresidenceView = null;
        tvNotresidenceView.setOnClickListener(null);
        tvNotresidenceView = null;
        // The submit listener is removed like the others even though the target never had a field
        // for it. Its raw view reference here is the only handle to it.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;

        // Clearing target last is what arms the guard at the top of this method. It also releases
        // this object's own reference to the activity once every field and listener is gone.
        this.target = null;
    }
}
