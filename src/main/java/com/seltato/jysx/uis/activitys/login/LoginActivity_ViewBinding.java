/*
 * Wires LoginActivity to its layout. Two EditTexts and two TextViews go into its fields, and six
 * views, et_getcode, register_read, tv_login, iv_login_down, iv_wxlogin and register_protocol,
 * send their taps to the one target.onClick. Only et_getcode and register_read are both fields and
 * click targets; the other four clickable views are reachable only through this object. unbind
 * nulls the fields, detaches all six listeners and marks the binding cleared, so it must be called
 * at most once.
 */
package com.seltato.jysx.uis.activitys.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View etGetcodeView;

  private View tvLoginView;

  private View registerReadView;

  private View ivLoginDownView;

  private View ivWxloginView;

  private View registerProtocolView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // et_getcode is cast to TextView, not EditText, so the layout must declare a TextView or a
    // subclass under this id, or castView throws.
    view = Utils.findRequiredView(source, R.id.et_getcode, "field 'etGetcode' and method 'onClick'");
    target.etGetcode = Utils.castView(view, R.id.et_getcode, "field 'etGetcode'", TextView.class);
    etGetcodeView = view;
    // Because the listener debounces, a quick second tap on this view, or on any other debounced
    // view, is ignored until the main thread runs the reset that the first tap posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_read, "field 'registerRead' and method 'onClick'");
    target.registerRead = Utils.castView(view, R.id.register_read, "field 'registerRead'", TextView.class);
    registerReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_login and the three views after it have no field, so onClick sees them only as its View
    // argument.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_down, "method 'onClick'");
    ivLoginDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wxlogin, "method 'onClick'");
    ivWxloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_protocol, "method 'onClick'");
    registerProtocolView = view;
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

    target.etPhone = null;
    target.etCode = null;
    target.etGetcode = null;
    target.registerRead = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous class that captures target.
    etGetcodeView.setOnClickListener(null);
    etGetcodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    registerReadView.setOnClickListener(null);
    registerReadView = null;
    ivLoginDownView.setOnClickListener(null);
    ivLoginDownView = null;
    ivWxloginView.setOnClickListener(null);
    ivWxloginView = null;
    registerProtocolView.setOnClickListener(null);
    registerProtocolView = null;

    this.target = null;
  }
}
