/*
 * Uses ButterKnife to assign the rl_related_list RecyclerView under a root view to
 * NewClassRoomListFragment.rlRelatedList, and unbind clears that field again.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class NewClassRoomListFragment_ViewBinding<T extends NewClassRoomListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewClassRoomListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // This throws IllegalStateException if source lacks rl_related_list or if that view is not a
    // RecyclerView.
    target.rlRelatedList = Utils.findRequiredViewAsType(source, R.id.rl_related_list, "field 'rlRelatedList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRelatedList = null;

    this.target = null;
  }
}
