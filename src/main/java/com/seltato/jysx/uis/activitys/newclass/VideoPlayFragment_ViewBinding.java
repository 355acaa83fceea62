/*
 * Connects a VideoPlayFragment's view fields and click handlers to an inflated layout, and later
 * disconnects them. The constructor looks up five required views by id and assigns them to the
 * target's fields. It then attaches click listeners on iv_video_clear and ll_said, and both
 * listeners forward to target.onClick. The binding keeps those two clickable views in its own
 * fields so that unbind can remove their listeners. unbind works only once: a second call finds
 * target null and throws IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

public class VideoPlayFragment_ViewBinding<T extends VideoPlayFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_video_clear view from the constructor so that unbind can detach its listener;
   * view2131231166 does the same for ll_said.
   */
  private View view2131231112;

  private View view2131231166;

  @UiThread
  public VideoPlayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvHoselist = Utils.findRequiredViewAsType(source, R.id.tv_hoselist, "field 'tvHoselist'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.ll_linearlayout = Utils.findRequiredViewAsType(source, R.id.ll_linearlayout, "field 'll_linearlayout'", CoordinatorLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.tvNotpl = Utils.findRequiredViewAsType(source, R.id.tv_notpl, "field 'tvNotpl'", TextView.class);
    // Both views route to the same target.onClick, which has to tell them apart by the view it
    // receives; DebouncingOnClickListener filters rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_video_clear, "method 'onClick'");
    view2131231112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_said, "method 'onClick'");
    view2131231166 = view;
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

    target.tvHoselist = null;
    target.bottomSheet = null;
    target.ll_linearlayout = null;
    target.stateLayout = null;
    target.tvNotpl = null;

    // The listeners are detached before the references are dropped, so neither view keeps calling
    // into the fragment.
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;

    this.target = null;
  }
}
