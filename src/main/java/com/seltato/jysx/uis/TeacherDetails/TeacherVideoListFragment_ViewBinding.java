/*
 * Connects TeacherVideoListFragment to its view: the constructor looks up the required StateLayout
 * by R.id.stateLayout and assigns it to the fragment's stateLayout field, and unbind clears that
 * field and the stored target.
 */
package com.seltato.jysx.uis.TeacherDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

public class TeacherVideoListFragment_ViewBinding<T extends TeacherVideoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherVideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;

    this.target = null;
  }
}
