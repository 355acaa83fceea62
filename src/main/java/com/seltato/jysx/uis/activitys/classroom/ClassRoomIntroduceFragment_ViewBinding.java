/*
 * Stores the rl_related_course RecyclerView of an inflated fragment view in the fragment's
 * rlRelatedCourse field, and unbind sets that field back to null.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class ClassRoomIntroduceFragment_ViewBinding<T extends ClassRoomIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassRoomIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rlRelatedCourse = Utils.findRequiredViewAsType(source, R.id.rl_related_course, "field 'rlRelatedCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or any unbind after this binding has been cleared, fails here instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRelatedCourse = null;

    this.target = null;
  }
}
