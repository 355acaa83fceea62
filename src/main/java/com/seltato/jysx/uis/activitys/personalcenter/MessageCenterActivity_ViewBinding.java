/*
 * Connects MessageCenterActivity's six TextView fields and its two click targets to views in the
 * source view. Both targets forward clicks to target.onClick through DebouncingOnClickListener,
 * which filters out rapid repeat clicks. unbind nulls the fields, removes both listeners and drops
 * the target; a second call throws IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the ll_system_message view so that unbind can remove its click listener.
   */
  private View view2131231168;

  /**
   * Holds the ll_activity_collce view so that unbind can remove its click listener.
   */
  private View view2131231139;

  @UiThread
  public MessageCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'tvSystemTime'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
    target.tvMessageUnrts = Utils.findRequiredViewAsType(source, R.id.tv_message_unrts, "field 'tvMessageUnrts'", TextView.class);
    target.tvSystemUnr = Utils.findRequiredViewAsType(source, R.id.tv_system_unr, "field 'tvSystemUnr'", TextView.class);
    target.tvMessageUnrt = Utils.findRequiredViewAsType(source, R.id.tv_message_unrt, "field 'tvMessageUnrt'", TextView.class);
    target.tvActivityUnr = Utils.findRequiredViewAsType(source, R.id.tv_activity_unr, "field 'tvActivityUnr'", TextView.class);
    // The text "method 'onClick'" only goes into the error raised when the required view is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_system_message, "method 'onClick'");
    view2131231168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_collce, "method 'onClick'");
    view2131231139 = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSystemTime = null;
    target.tvActivityTime = null;
    target.tvMessageUnrts = null;
    target.tvSystemUnr = null;
    target.tvMessageUnrt = null;
    target.tvActivityUnr = null;

    // Removing the listeners means the views no longer refer to the target after unbind.
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
    view2131231139.setOnClickListener(null);
    view2131231139 = null;

    this.target = null;
  }
}
