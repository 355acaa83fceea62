/*
 * Binds the fragment's stateLayout field to the view with id stateLayout inside the given source
 * view, requiring that view to exist and be a StateLayout. unbind clears both the field and the
 * stored target.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

public class ActivityCenterListSpecificFragment_ViewBinding<T extends ActivityCenterListSpecificFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityCenterListSpecificFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled below, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateLayout = null;

    this.target = null;
  }
}
