/*
 * The constructor looks up two views by id into the activity's fields and gives three more views
 * debounced click listeners that forward to target.onClick with the tapped view. It keeps those
 * three views so unbind can detach their listeners. unbind clears the fields and listeners and
 * drops target, and it may be called only once.
 */
package com.seltato.jysx.uis.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.seltato.jysx.R;

/**
 * Binds AssistantActivity's paper list and banner and routes the three shortcuts to target.onClick.
 */
public class AssistantActivity_ViewBinding<T extends AssistantActivity> implements Unbinder {
  /**
   * Not null from construction until unbind, which uses it to detect a second call.
   */
  protected T target;

  /**
   * These three view fields exist only so unbind can remove their listeners.
   */
  private View activitytView;

  private View classtView;

  private View homeView;

  @UiThread
  public AssistantActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field, if the id is missing from source or the view
    // has a different type.
    target.rlTopic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rlTopic'", RecyclerView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.assistant_banner, "field 'homeBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.activityt, "method 'onClick'");
    activitytView = view;
    // Taps that arrive before the debouncer re-enables itself on the main thread are ignored, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three shortcuts share onClick, so it must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classt, "method 'onClick'");
    classtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home, "method 'onClick'");
    homeView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTopic = null;
    target.homeBanner = null;

    // Removing the listeners drops their references to target, so views that outlive the activity
    // do not keep it alive.
    activitytView.setOnClickListener(null);
    activitytView = null;
    classtView.setOnClickListener(null);
    classtView = null;
    homeView.setOnClickListener(null);
    homeView = null;

    this.target = null;
  }
}
