/*
 * Uses ButterKnife to connect a BindingMobileActivity to its views. Two EditTexts and the
 * pre_right_text TextView go into activity fields. The code_way_get TextView is stored and also
 * clickable. pre_v_backs and tv_determine only get debouncing listeners that call the activity's
 * onClick. unbind clears the four activity fields, detaches the three listeners through private
 * references, and then nulls target so it cannot run twice.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class BindingMobileActivity_ViewBinding<T extends BindingMobileActivity> implements Unbinder {
  protected T target;

  /**
   * These are the binding's own references to the three clickable views, kept for unbind.
   */
  private View codeWayGetView;

  private View preVBacksView;

  private View tvDetermineView;

  @UiThread
  public BindingMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
    // The underscored name code_way_get appears in the id, the activity field and the description
    // string, so a lookup failure names it exactly.
    view = Utils.findRequiredView(source, R.id.code_way_get, "field 'code_way_get' and method 'onClick'");
    target.code_way_get = Utils.castView(view, R.id.code_way_get, "field 'code_way_get'", TextView.class);
    codeWayGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.preRightText = Utils.findRequiredViewAsType(source, R.id.pre_right_text, "field 'preRightText'", TextView.class);
    // pre_v_backs and tv_determine have no activity field, so only the private fields reference
    // them.
    view = Utils.findRequiredView(source, R.id.pre_v_backs, "method 'onClick'");
    preVBacksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_determine, "method 'onClick'");
    tvDetermineView = view;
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
    // This guard throws IllegalStateException if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerPhone = null;
    target.registerCode = null;
    target.code_way_get = null;
    target.preRightText = null;

    // Listeners are detached after the fields are nulled, so the private references are used here,
    // including codeWayGetView for code_way_get.
    codeWayGetView.setOnClickListener(null);
    codeWayGetView = null;
    preVBacksView.setOnClickListener(null);
    preVBacksView = null;
    tvDetermineView.setOnClickListener(null);
    tvDetermineView = null;

    this.target = null;
  }
}
