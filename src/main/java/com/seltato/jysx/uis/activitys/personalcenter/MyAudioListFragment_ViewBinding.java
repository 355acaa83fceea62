/*
 * Binds MyAudioListFragment's stateLayout field to the required view R.id.stateLayout, cast to
 * StateLayout, and clears the field on unbind.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

public class MyAudioListFragment_ViewBinding<T extends MyAudioListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyAudioListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;

    this.target = null;
  }
}
