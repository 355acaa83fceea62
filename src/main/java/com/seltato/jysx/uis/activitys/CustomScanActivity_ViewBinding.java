/*
 * ButterKnife binding for CustomScanActivity: the constructor finds the root_head view in source
 * and stores it in headView, and unbind clears that field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.seltato.jysx.uis.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class CustomScanActivity_ViewBinding<T extends CustomScanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headView = Utils.findRequiredView(source, R.id.root_head, "field 'headView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;

    this.target = null;
  }
}
