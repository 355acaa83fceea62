/*
 * Fills CenterSignUpActivity's sign-up fields from source: a Banner, text views for type, title,
 * time, number and description, name and phone edit texts, a pay button and two upload images.
 * Clicks on the pay button and on both images go to target.onClick through debouncing listeners.
 * Those three views are also kept here, so unbind can remove their listeners after nulling all
 * eleven target fields. unbind then clears target, so it runs once.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.seltato.jysx.R;

public class CenterSignUpActivity_ViewBinding<T extends CenterSignUpActivity> implements Unbinder {
  protected T target;

  /**
   * view2131231775 holds tv_pay, view2131231773 holds uploadImage1 and view2131231774 holds
   * uploadImage2. They are declared in a different order from the one in which they are bound.
   */
  private View view2131231775;

  private View view2131231773;

  private View view2131231774;

  @UiThread
  public CenterSignUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.centerDetailsBanner = Utils.findRequiredViewAsType(source, R.id.center_details_banner, "field 'centerDetailsBanner'", Banner.class);
    target.tvCenterType = Utils.findRequiredViewAsType(source, R.id.tv_center_type, "field 'tvCenterType'", TextView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvCenterTime = Utils.findRequiredViewAsType(source, R.id.tv_center_time, "field 'tvCenterTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // The untyped lookup comes first so one View can be cast into tvPay, kept in view2131231775
    // for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    view2131231775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    // uploadImage1 and uploadImage2 follow the same pattern and share target.onClick with tv_pay,
    // so onClick has to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.uploadImage1, "field 'uploadImage1' and method 'onClick'");
    target.uploadImage1 = Utils.castView(view, R.id.uploadImage1, "field 'uploadImage1'", ImageView.class);
    view2131231773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadImage2, "field 'uploadImage2' and method 'onClick'");
    target.uploadImage2 = Utils.castView(view, R.id.uploadImage2, "field 'uploadImage2'", ImageView.class);
    view2131231774 = view;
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

    target.centerDetailsBanner = null;
    target.tvCenterType = null;
    target.tvCenterTitle = null;
    target.tvCenterTime = null;
    target.tvNumber = null;
    target.tvPay = null;
    target.name = null;
    target.phone = null;
    target.desc = null;
    target.uploadImage1 = null;
    target.uploadImage2 = null;

    // The listeners captured target, so removing them here is what stops these views from holding
    // on to the activity.
    view2131231775.setOnClickListener(null);
    view2131231775 = null;
    view2131231773.setOnClickListener(null);
    view2131231773 = null;
    view2131231774.setOnClickListener(null);
    view2131231774 = null;

    this.target = null;
  }
}
