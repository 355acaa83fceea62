/*
 * Puts the popImg ImageView from source into ShowImageActivity's popImg field and clears it on
 * unbind, which also drops the target, so a second call throws IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class ShowImageActivity_ViewBinding<T extends ShowImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Binding fails right here if the layout lacks popImg or if it is not an ImageView.
    target.popImg = Utils.findRequiredViewAsType(source, R.id.popImg, "field 'popImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.popImg = null;

    this.target = null;
  }
}
