/*
 * Fills the classroom fragment's RecyclerView, StateLayout and three TextView fields from the
 * given root view. It wires those three TextViews plus the tv_my_course view to the fragment's
 * single onClick. Each clickable view is also kept here so that unbind can clear its listener.
 * unbind then nulls the fragment's fields and the target, and a second unbind throws.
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

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

public class HomeClassroomFragment_ViewBinding<T extends HomeClassroomFragment> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views. tvMyCourseView has no matching fragment field, so this
   * is the only reference to it.
   */
  private View tvRecommendedView;

  private View tvMostLearningView;

  private View tvReleasesView;

  private View tvMyCourseView;

  @UiThread
  public HomeClassroomFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rlAllLabel = Utils.findRequiredViewAsType(source, R.id.rl_all_label, "field 'rlAllLabel'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    View view;
    // Looked up once, then cast for the field and used for the listener; the description names
    // both uses in the error for a missing id.
    view = Utils.findRequiredView(source, R.id.tv_recommended, "field 'tvRecommended' and method 'onClick'");
    target.tvRecommended = Utils.castView(view, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
    tvRecommendedView = view;
    // All four listeners pass the clicked view, so onClick has to tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_most_learning, "field 'tvMostLearning' and method 'onClick'");
    target.tvMostLearning = Utils.castView(view, R.id.tv_most_learning, "field 'tvMostLearning'", TextView.class);
    tvMostLearningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_releases, "field 'tvReleases' and method 'onClick'");
    target.tvReleases = Utils.castView(view, R.id.tv_releases, "field 'tvReleases'", TextView.class);
    tvReleasesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_my_course is also bound by HomeChatroomFragment's binding; each binding searches only its
    // own source view.
    view = Utils.findRequiredView(source, R.id.tv_my_course, "method 'onClick'");
    tvMyCourseView = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAllLabel = null;
    target.stateLayout = null;
    target.tvRecommended = null;
    target.tvMostLearning = null;
    target.tvReleases = null;

    // Listeners are removed because the views can outlive this binding, and a listener left in
    // place would still call the fragment.
    tvRecommendedView.setOnClickListener(null);
    tvRecommendedView = null;
    tvMostLearningView.setOnClickListener(null);
    tvMostLearningView = null;
    tvReleasesView.setOnClickListener(null);
    tvReleasesView = null;
    tvMyCourseView.setOnClickListener(null);
    tvMyCourseView = null;

    this.target = null;
  }
}
