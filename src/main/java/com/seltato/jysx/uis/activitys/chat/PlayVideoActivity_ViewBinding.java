/*
 * Connects the six @BindView fields of PlayVideoActivity to views looked up by id under a source
 * view, and clears them again in unbind. The constructor does the lookups, so the activity's
 * fields are set once the binding object exists.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class PlayVideoActivity_ViewBinding<T extends PlayVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name appears in that error message.
    target.tvLoging = Utils.findRequiredViewAsType(source, R.id.tv_loging, "field 'tvLoging'", LinearLayout.class);
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.preRight = Utils.findRequiredViewAsType(source, R.id.pre_right, "field 'preRight'", ImageView.class);
    target.preRightText = Utils.findRequiredViewAsType(source, R.id.pre_right_text, "field 'preRightText'", TextView.class);
    target.vv_video = Utils.findRequiredViewAsType(source, R.id.video, "field 'vv_video'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLoging = null;
    target.preVBack = null;
    target.preTvTitle = null;
    target.preRight = null;
    target.preRightText = null;
    target.vv_video = null;

    // Dropping target releases the activity and marks the binding as used.
    this.target = null;
  }
}
