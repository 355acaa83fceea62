/*
 * Attaches a debounced listener to the view with id tv_my_course that passes the tapped view to
 * the fragment's onClick, and removes it on unbind; no fragment fields are set.
 */
package com.seltato.jysx.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class HomeChatroomFragment_ViewBinding<T extends HomeChatroomFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener, since the fragment holds no reference to
   * this view.
   */
  private View tvMyCourseView;

  @UiThread
  public HomeChatroomFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_my_course, "method 'onClick'");
    tvMyCourseView = view;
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
    // This check reads this.target directly, because there are no fragment fields to clear.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    tvMyCourseView.setOnClickListener(null);
    tvMyCourseView = null;

    this.target = null;
  }
}
