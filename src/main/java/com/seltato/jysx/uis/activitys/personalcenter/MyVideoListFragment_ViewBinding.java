/*
 * Binds MyVideoListFragment's stateLayout field from the source view on construction and nulls it
 * again in unbind.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

public class MyVideoListFragment_ViewBinding<T extends MyVideoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyVideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a StateLayout. The quoted text names the
    // field in that error.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.stateLayout = null;

    this.target = null;
  }
}
