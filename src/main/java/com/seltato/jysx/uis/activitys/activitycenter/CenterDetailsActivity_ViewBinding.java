/*
 * Connects the activity's fields to views in the layout and routes clicks on four of them to the
 * activity's onClick. The constructor looks up each required view by id, casts it to the field's
 * type and stores it in the target. For the address, phone, sign-up and pre_right views it also
 * keeps a reference in a private field. unbind uses those references to clear every field and
 * listener, and then drops the target.
 */
package com.seltato.jysx.uis.activitys.activitycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.seltato.jysx.R;

public class CenterDetailsActivity_ViewBinding<T extends CenterDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the address view so unbind can remove its click listener; the three fields below do the
   * same for the phone, sign-up and pre_right views.
   */
  private View view2131231555;

  private View view2131231557;

  private View view2131231559;

  private View view2131231285;

  @UiThread
  public CenterDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTitleimg = Utils.findRequiredViewAsType(source, R.id.iv_titleimg, "field 'ivTitleimg'", ImageView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvCenterTime = Utils.findRequiredViewAsType(source, R.id.tv_center_time, "field 'tvCenterTime'", TextView.class);
    target.tvCenterType = Utils.findRequiredViewAsType(source, R.id.tv_center_type, "field 'tvCenterType'", TextView.class);
    target.tvHaveSignUp = Utils.findRequiredViewAsType(source, R.id.tv_have_sign_up, "field 'tvHaveSignUp'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_center_address, "field 'tvCenterAddress' and method 'onClick'");
    target.tvCenterAddress = Utils.castView(view, R.id.tv_center_address, "field 'tvCenterAddress'", TextView.class);
    view2131231555 = view;
    // The debouncing listener ignores a click that arrives while one is already being handled, so
    // a double tap does not, for example, open the sign-up screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center_phone, "field 'tvCenterPhone' and method 'onClick'");
    target.tvCenterPhone = Utils.castView(view, R.id.tv_center_phone, "field 'tvCenterPhone'", TextView.class);
    view2131231557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCenterIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_center_introduce, "field 'tvCenterIntroduce'", TextView.class);
    target.tvCenterRequirements = Utils.findRequiredViewAsType(source, R.id.tv_center_requirements, "field 'tvCenterRequirements'", TextView.class);
    target.centerDetailsBanner = Utils.findRequiredViewAsType(source, R.id.center_details_banner, "field 'centerDetailsBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_center_signup, "field 'tvCenterSignup' and method 'onClick'");
    target.tvCenterSignup = Utils.castView(view, R.id.tv_center_signup, "field 'tvCenterSignup'", TextView.class);
    view2131231559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity's initViews also sets a listener on this view; a view holds only one, so
    // whichever is set later is the one that runs.
    view = Utils.findRequiredView(source, R.id.pre_right, "field 'preRight' and method 'onClick'");
    target.preRight = Utils.castView(view, R.id.pre_right, "field 'preRight'", ImageView.class);
    view2131231285 = view;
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
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleimg = null;
    target.tvCenterTitle = null;
    target.tvCenterTime = null;
    target.tvCenterType = null;
    target.tvHaveSignUp = null;
    target.tvNumber = null;
    target.tvCenterAddress = null;
    target.tvCenterPhone = null;
    target.tvCenterIntroduce = null;
    target.tvCenterRequirements = null;
    target.centerDetailsBanner = null;
    target.tvCenterSignup = null;
    target.preRight = null;

    // Listeners are removed so the views no longer call into the activity.
    view2131231555.setOnClickListener(null);
    view2131231555 = null;
    view2131231557.setOnClickListener(null);
    view2131231557 = null;
    view2131231559.setOnClickListener(null);
    view2131231559 = null;
    view2131231285.setOnClickListener(null);
    view2131231285 = null;

    // Clearing target last is what the check at the top of unbind relies on.
    this.target = null;
  }
}
