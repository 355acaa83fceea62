/*
 * Connects GroupDetailActivity's annotated fields to views found under a given root view and
 * forwards clicks on the notice row and the all button to the activity's doClick. The constructor
 * must run before the activity reads those fields. unbind clears them, removes both listeners, and
 * can run only once.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;
import com.seltato.jysx.utils.TriStateToggleButton;

/**
 * Keeps the target and both clickable views so unbind can later remove their listeners.
 */
public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> implements Unbinder {
  protected T target;

  private View groupChatNoticeLineView;

  private View allView;

  @UiThread
  public GroupDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or one of the wrong type throws at bind time, and
    // the quoted field name appears in the message.
    target.rlAllBanned = Utils.findRequiredViewAsType(source, R.id.rl_all_banned, "field 'rlAllBanned'", RelativeLayout.class);
    target.ttbSwitch = Utils.findRequiredViewAsType(source, R.id.ttb_switch, "field 'ttbSwitch'", TriStateToggleButton.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.preRight = Utils.findRequiredViewAsType(source, R.id.pre_right, "field 'preRight'", ImageView.class);
    target.preRecyclerView = Utils.findRequiredViewAsType(source, R.id.pre_recycler_view, "field 'preRecyclerView'", RecyclerView.class);
    target.groupChatNotice = Utils.findRequiredViewAsType(source, R.id.groupChatNotice, "field 'groupChatNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.groupChatNoticeLine, "field 'groupChatNoticeLine' and method 'doClick'");
    target.groupChatNoticeLine = Utils.castView(view, R.id.groupChatNoticeLine, "field 'groupChatNoticeLine'", LinearLayout.class);
    groupChatNoticeLineView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a double tap doesn't run doClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.groupIdName = Utils.findRequiredViewAsType(source, R.id.groupIdName, "field 'groupIdName'", TextView.class);
    // The all button has no field in the activity; it is stored here only so its listener can be
    // cleared on unbind.
    view = Utils.findRequiredView(source, R.id.all, "method 'doClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAllBanned = null;
    target.ttbSwitch = null;
    target.statusBarView = null;
    target.preVBack = null;
    target.preTvTitle = null;
    target.preRight = null;
    target.preRecyclerView = null;
    target.groupChatNotice = null;
    target.groupChatNoticeLine = null;
    target.groupIdName = null;

    // Both listeners are removed so the views no longer point back to the activity.
    groupChatNoticeLineView.setOnClickListener(null);
    groupChatNoticeLineView = null;
    allView.setOnClickListener(null);
    allView = null;

    this.target = null;
  }
}
