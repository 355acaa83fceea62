/*
 * Binds TagSelectionActivity's skip, next-step and back views, the rl_alllabel RecyclerView and
 * the tv_lable text to its fields, and routes taps on the first three to target.onClick. Every
 * clickable view here is also a field, so each is found once as a View, cast, and kept in a
 * private field for unbind. unbind clears five fields and three listeners, then target, so it
 * cannot run twice.
 */
package com.seltato.jysx.uis.activitys.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class TagSelectionActivity_ViewBinding<T extends TagSelectionActivity> implements Unbinder {
  protected T target;

  private View ivSkipView;

  private View tvNextStepView;

  private View preBackView;

  @UiThread
  public TagSelectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_skip, "field 'ivSkip' and method 'onClick'");
    // iv_skip must be a TextView in the layout, since castView throws for any other class.
    target.ivSkip = Utils.castView(view, R.id.iv_skip, "field 'ivSkip'", TextView.class);
    ivSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound between click targets; the lookup order does not matter, since each call searches
    // source on its own.
    target.rlAlllabel = Utils.findRequiredViewAsType(source, R.id.rl_alllabel, "field 'rlAlllabel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_back, "field 'preBack' and method 'onClick'");
    target.preBack = Utils.castView(view, R.id.pre_back, "field 'preBack'", ImageView.class);
    preBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_lable is looked up last, so if its id is missing the constructor throws only after the
    // three listeners above are already attached.
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSkip = null;
    target.rlAlllabel = null;
    target.tvNextStep = null;
    target.preBack = null;
    target.tvLable = null;

    ivSkipView.setOnClickListener(null);
    ivSkipView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    preBackView.setOnClickListener(null);
    preBackView = null;

    this.target = null;
  }
}
