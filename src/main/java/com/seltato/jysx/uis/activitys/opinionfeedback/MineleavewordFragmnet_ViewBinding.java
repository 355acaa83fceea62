/*
 * Binds MineleavewordFragmnet's stateLayout field to the StateLayout with id stateLayout inside
 * source, and sets the field back to null on unbind. findRequiredViewAsType throws if that view is
 * missing or of another type. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.seltato.jysx.uis.activitys.opinionfeedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

public class MineleavewordFragmnet_ViewBinding<T extends MineleavewordFragmnet> implements Unbinder {
  protected T target;

  @UiThread
  public MineleavewordFragmnet_ViewBinding(T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;

    this.target = null;
  }
}
