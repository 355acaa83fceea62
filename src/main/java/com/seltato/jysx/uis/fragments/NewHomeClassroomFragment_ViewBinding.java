/*
 * Wires NewHomeClassroomFragment's views to its fields and click handler. The constructor looks up
 * each view by id in source, stores five of them on the target and routes clicks on three of them
 * to target.onClick. unbind() reverses this by nulling the target fields and detaching the three
 * listeners, and it may run only once per binding.
 */
package com.seltato.jysx.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class NewHomeClassroomFragment_ViewBinding<T extends NewHomeClassroomFragment> implements Unbinder {
  protected T target;

  private View viewRecommended;

  private View viewMostLearning;

  private View viewMyCourse;

  @UiThread
  public NewHomeClassroomFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlAllLabel = Utils.findRequiredViewAsType(source, R.id.rl_all_label, "field 'rlAllLabel'", RecyclerView.class);
    // The recommended tab is both a field and a click source, so the raw view is also kept in
    // viewRecommended for unbind() to remove its listener. findRequiredView throws if the id is
    // absent, and the quoted text goes into the error message.
    view = Utils.findRequiredView(source, R.id.tv_recommended, "field 'tvRecommended' and method 'onClick'");
    target.tvRecommended = Utils.castView(view, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
    viewRecommended = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_most_learning, "field 'tvMostearLning' and method 'onClick'");
    target.tvMostearLning = Utils.castView(view, R.id.tv_most_learning, "field 'tvMostearLning'", TextView.class);
    viewMostLearning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    // tv_my_course has no field on the target. It is looked up only to attach the shared onClick,
    // and viewMyCourse is the only reference unbind() uses to detach it.
    view = Utils.findRequiredView(source, R.id.tv_my_course, "method 'onClick'");
    viewMyCourse = view;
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
    T target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAllLabel = null;
    target.tvRecommended = null;
    target.tvMostearLning = null;
    target.tvLine1 = null;
    target.tvLine2 = null;

    viewRecommended.setOnClickListener(null);
    viewRecommended = null;
    viewMostLearning.setOnClickListener(null);
    viewMostLearning = null;
    viewMyCourse.setOnClickListener(null);
    viewMyCourse = null;

    this.target = null;
  }
}
