/*
 * Uses ButterKnife to connect a MyCollectionActivity to its views. The tv_collection_information,
 * tv_collection_course and tv_collection_history TextViews are each stored in an activity field
 * and also given a debouncing listener. pre_vz_back only gets a listener. All four listeners pass
 * the clicked view to the activity's onClick. unbind nulls the three fields, detaches the four
 * listeners through the private references, and clears target.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * These private references keep the four clickable views reachable in unbind after the
   * activity's fields are nulled.
   */
  private View tvCollectionCourseView;

  private View tvCollectionHistoryView;

  private View tvCollectionInformationView;

  private View preVzBackView;

  @UiThread
  public MyCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws IllegalStateException if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_collection_information, "field 'tvCollectionInformation' and method 'onClick'");
    target.tvCollectionInformation = Utils.castView(view, R.id.tv_collection_information, "field 'tvCollectionInformation'", TextView.class);
    tvCollectionInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_course, "field 'tvCollectionCourse' and method 'onClick'");
    target.tvCollectionCourse = Utils.castView(view, R.id.tv_collection_course, "field 'tvCollectionCourse'", TextView.class);
    tvCollectionCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_history, "field 'tvCollectionHistory' and method 'onClick'");
    target.tvCollectionHistory = Utils.castView(view, R.id.tv_collection_history, "field 'tvCollectionHistory'", TextView.class);
    tvCollectionHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pre_vz_back has no activity field, so preVzBackView is its only reference.
    view = Utils.findRequiredView(source, R.id.pre_vz_back, "method 'onClick'");
    preVzBackView = view;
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
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCollectionInformation = null;
    target.tvCollectionCourse = null;
    target.tvCollectionHistory = null;

    // The listeners are detached after the activity fields are cleared, so the private references
    // are used.
    tvCollectionCourseView.setOnClickListener(null);
    tvCollectionCourseView = null;
    tvCollectionHistoryView.setOnClickListener(null);
    tvCollectionHistoryView = null;
    tvCollectionInformationView.setOnClickListener(null);
    tvCollectionInformationView = null;
    preVzBackView.setOnClickListener(null);
    preVzBackView = null;

    this.target = null;
  }
}
