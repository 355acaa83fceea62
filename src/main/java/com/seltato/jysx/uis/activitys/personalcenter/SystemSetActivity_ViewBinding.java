/*
 * Uses ButterKnife to connect a SystemSetActivity to its views. The tv_currentversion_number
 * TextView is stored in an activity field. The rl_about_we, tv_exit and tv_version_update views
 * get debouncing listeners that forward to the activity's onClick. unbind clears the field,
 * detaches the three listeners and nulls target so a second call throws.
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

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are listener-only, so the binding keeps its own references for unbind.
   */
  private View rlAboutWeView;

  private View tvExitView;

  private View tvVersionUpdateView;

  @UiThread
  public SystemSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This throws IllegalStateException if source lacks this id or if the view is not a TextView.
    target.tvCurrentversionNumber = Utils.findRequiredViewAsType(source, R.id.tv_currentversion_number, "field 'tvCurrentversionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about_we, "method 'onClick'");
    rlAboutWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_update, "method 'onClick'");
    tvVersionUpdateView = view;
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
    // This guard rejects a repeat unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCurrentversionNumber = null;

    rlAboutWeView.setOnClickListener(null);
    rlAboutWeView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvVersionUpdateView.setOnClickListener(null);
    tvVersionUpdateView = null;

    this.target = null;
  }
}
