/*
 * Wires the pre_vz_back and tv_my_course views of ActivityCenterListActivity to its single
 * onClick, each through a debouncing listener. Both views are kept so unbind can remove those
 * listeners and then drop the target.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class ActivityCenterListActivity_ViewBinding<T extends ActivityCenterListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the pre_vz_back view found in the constructor; view2131231769 below holds tv_my_course.
   */
  private View view2131231768;

  private View view2131231769;

  @UiThread
  public ActivityCenterListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_vz_back, "method 'onClick'");
    view2131231768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_course, "method 'onClick'");
    view2131231769 = view;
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
    // A null target means unbind already ran, so the second call throws rather than reaching views
    // whose fields were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131231768.setOnClickListener(null);
    view2131231768 = null;
    view2131231769.setOnClickListener(null);
    view2131231769 = null;

    this.target = null;
  }
}
