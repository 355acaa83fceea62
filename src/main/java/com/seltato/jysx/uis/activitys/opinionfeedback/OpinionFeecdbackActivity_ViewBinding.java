/*
 * Looks up the root_head view and the tv_message_prompt TextView in source and stores them in an
 * OpinionFeecdbackActivity's headView and tv_message_prompt fields. unbind sets both fields to
 * null and then drops target, so a second call throws IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.opinionfeedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class OpinionFeecdbackActivity_ViewBinding<T extends OpinionFeecdbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OpinionFeecdbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // headView is fetched as a plain View, so no type check is applied to root_head, only a check
    // that it exists.
    target.headView = Utils.findRequiredView(source, R.id.root_head, "field 'headView'");
    target.tv_message_prompt = Utils.findRequiredViewAsType(source, R.id.tv_message_prompt, "field 'tv_message_prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headView = null;
    target.tv_message_prompt = null;

    this.target = null;
  }
}
