/*
 * Butter Knife binding for HistoryBoFragment. The constructor looks up the required stateLayout
 * view in the source view and assigns it to the fragment. unbind clears that field and the stored
 * target, so calling unbind a second time throws IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

public class HistoryBoFragment_ViewBinding<T extends HistoryBoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryBoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;

    this.target = null;
  }
}
