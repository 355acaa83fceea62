/*
 * Connects MessageDetailsActivity's title, time and content TextView fields to their views in the
 * source view. Each lookup is required and fails if the id is absent from the layout. unbind nulls
 * the three fields and the target, and a second call throws IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class MessageDetailsActivity_ViewBinding<T extends MessageDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMessageDtitle = Utils.findRequiredViewAsType(source, R.id.tv_message_dtitle, "field 'tvMessageDtitle'", TextView.class);
    target.tvMessageDprompt = Utils.findRequiredViewAsType(source, R.id.tv_message_dprompt, "field 'tvMessageDprompt'", TextView.class);
    target.tvMessageDconetnt = Utils.findRequiredViewAsType(source, R.id.tv_message_dconetnt, "field 'tvMessageDconetnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMessageDtitle = null;
    target.tvMessageDprompt = null;
    target.tvMessageDconetnt = null;

    this.target = null;
  }
}
