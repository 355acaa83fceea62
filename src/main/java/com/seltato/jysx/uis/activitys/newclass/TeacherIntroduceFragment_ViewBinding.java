/*
 * Connects a TeacherIntroduceFragment to its inflated layout using ButterKnife: the constructor
 * looks up each view by id, stores it in the fragment's fields, and wires six clickable views to
 * the fragment's single onClick. unbind reverses this by nulling those fields and removing the
 * listeners. The binding holds the fragment in target and its own references to the clickable
 * views. Construction must come first, and unbind may run at most once.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class TeacherIntroduceFragment_ViewBinding<T extends TeacherIntroduceFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept here, separately from the fragment's field, so unbind can still
   * detach its listener after the fragment's fields are nulled.
   */
  private View tvRecommendedView;

  private View tvMostLearningView;

  private View tvRegisteredNextView;

  private View tvNewView;

  private View tvHotView;

  /**
   * The fragment has no field for this view; this reference is the only way unbind can reach it.
   */
  private View preVBacksView;

  @UiThread
  public TeacherIntroduceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rlAllLabel = Utils.findRequiredViewAsType(source, R.id.rl_all_label, "field 'rlAllLabel'", RecyclerView.class);
    View view;
    // The description string is used only in the error message if the view is absent or, in
    // castView, of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_recommended, "field 'tvRecommended' and method 'onClick'");
    target.tvRecommended = Utils.castView(view, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
    tvRecommendedView = view;
    // Every listener forwards the clicked view to the same target.onClick, so that method must
    // tell the six views apart, for example by id. Debouncing suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_most_learning, "field 'tvMostearLning' and method 'onClick'");
    target.tvMostearLning = Utils.castView(view, R.id.tv_most_learning, "field 'tvMostearLning'", TextView.class);
    tvMostLearningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.rlTitlecon = Utils.findRequiredViewAsType(source, R.id.rl_titlecon, "field 'rlTitlecon'", LinearLayout.class);
    target.ivAgentHead = Utils.findRequiredViewAsType(source, R.id.iv_agent_head, "field 'ivAgentHead'", ImageView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_registered_next, "field 'tvRegisteredNext' and method 'onClick'");
    target.tvRegisteredNext = Utils.castView(view, R.id.tv_registered_next, "field 'tvRegisteredNext'", TextView.class);
    tvRegisteredNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etSearchStudents = Utils.findRequiredViewAsType(source, R.id.et_search_students, "field 'etSearchStudents'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onClick'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    tvNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNewline = Utils.findRequiredViewAsType(source, R.id.tv_newline, "field 'tvNewline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'onClick'");
    target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
    tvHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHotline = Utils.findRequiredViewAsType(source, R.id.tv_hotline, "field 'tvHotline'", TextView.class);
    // Only the click is bound here, so no castView follows.
    view = Utils.findRequiredView(source, R.id.pre_v_backs, "method 'onClick'");
    preVBacksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the guard and the nulling below act on one reference.
    T target = this.target;
    // A second unbind call reaches here with null and fails instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAllLabel = null;
    target.tvRecommended = null;
    target.tvMostearLning = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.rlTitlecon = null;
    target.ivAgentHead = null;
    target.tvFans = null;
    target.tvFocus = null;
    target.tvPraise = null;
    target.tvRegisteredNext = null;
    target.tvName = null;
    target.etSearchStudents = null;
    target.tvNew = null;
    target.tvNewline = null;
    target.tvHot = null;
    target.tvHotline = null;

    // Removing each listener drops the anonymous classes, which capture target, so the views no
    // longer keep the fragment reachable.
    tvRecommendedView.setOnClickListener(null);
    tvRecommendedView = null;
    tvMostLearningView.setOnClickListener(null);
    tvMostLearningView = null;
    tvRegisteredNextView.setOnClickListener(null);
    tvRegisteredNextView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvHotView.setOnClickListener(null);
    tvHotView = null;
    preVBacksView.setOnClickListener(null);
    preVBacksView = null;

    // Cleared last, so a failure in the steps above leaves the guard unset and the fragment still
    // referenced.
    this.target = null;
  }
}
