/*
 * Looks up the percentage, title, read, progress-bar and file-frame views in source and stores
 * them on WebActivity's fields, then sends clicks on pre_rightsss through a debouncing listener to
 * target.onClick. unbind reverses both steps and drops the target, so it can run only once.
 */
package com.seltato.jysx.uis.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

/**
 * Binds WebActivity's download views and routes the share button to target.onClick.
 */
public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View preRightsssView;

  @UiThread
  public WebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    target.flFile = Utils.findRequiredViewAsType(source, R.id.fl_file, "field 'flFile'", FrameLayout.class);
    // The untyped lookup is enough here because only the click needs this view, not a field. It is
    // kept in preRightsssView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.pre_rightsss, "method 'onClick'");
    preRightsssView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag. It is null only after an earlier unbind, so a second call
    // throws here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPercentage = null;
    target.title = null;
    target.tvRead = null;
    target.pbProgressbar = null;
    target.flFile = null;

    // The anonymous listener captured target, so removing it stops the view from keeping the
    // activity reachable after the fields are nulled.
    preRightsssView.setOnClickListener(null);
    preRightsssView = null;

    this.target = null;
  }
}
