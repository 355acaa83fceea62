/*
 * Assigns four view fields of GroupChatNoticeActivity from ids in a source view, with no
 * listeners. unbind nulls those fields and the stored target. A second call to unbind throws
 * IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class GroupChatNoticeActivity_ViewBinding<T extends GroupChatNoticeActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind, and null afterwards.
   */
  protected T target;

  @UiThread
  public GroupChatNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.preRight = Utils.findRequiredViewAsType(source, R.id.pre_right, "field 'preRight'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.preRight = null;
    target.descTv = null;

    this.target = null;
  }
}
