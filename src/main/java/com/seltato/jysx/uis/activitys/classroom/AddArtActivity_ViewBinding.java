/*
 * Connects AddArtActivity's annotated fields and click handler to views in a given layout, and
 * later disconnects them. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The six clickable views also get a listener that
 * forwards to target.onClick, and each is kept in a field here so unbind can detach it. unbind
 * nulls the target's view fields, removes those listeners and then drops the target, so a second
 * call throws.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;
import com.seltato.jysx.utils.RoundImageView;

public class AddArtActivity_ViewBinding<T extends AddArtActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already unbound.
   */
  protected T target;

  /**
   * Each of these six fields holds one clickable view so unbind can remove its listener. They are
   * set once in the constructor.
   */
  private View view2131231594;

  private View view2131231689;

  private View view2131231744;

  private View view2131231342;

  private View view2131231343;

  private View view2131231344;

  @UiThread
  public AddArtActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is required, so a layout without this id fails here with the given field and method
    // description.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvelete' and method 'onClick'");
    target.tvelete = Utils.castView(view, R.id.tv_delete, "field 'tvelete'", TextView.class);
    view2131231594 = view;
    // The debouncing listener filters rapid repeat taps before forwarding the view to the
    // activity's single onClick, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call and are not kept here.
    target.preRightText = Utils.findRequiredViewAsType(source, R.id.pre_right_text, "field 'preRightText'", TextView.class);
    target.etPrizeName = Utils.findRequiredViewAsType(source, R.id.et_prize_name, "field 'etPrizeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_prize_level, "field 'tvPrizeLevel' and method 'onClick'");
    target.tvPrizeLevel = Utils.castView(view, R.id.tv_prize_level, "field 'tvPrizeLevel'", TextView.class);
    view2131231689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrizeType = Utils.findRequiredViewAsType(source, R.id.tv_prize_type, "field 'tvPrizeType'", EditText.class);
    target.etIssuedUnit = Utils.findRequiredViewAsType(source, R.id.et_issued_unit, "field 'etIssuedUnit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_winning_time, "field 'tvWinningTime' and method 'onClick'");
    target.tvWinningTime = Utils.castView(view, R.id.tv_winning_time, "field 'tvWinningTime'", TextView.class);
    view2131231744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_winning1, "field 'rivWinning1' and method 'onClick'");
    target.rivWinning1 = Utils.castView(view, R.id.riv_winning1, "field 'rivWinning1'", RoundImageView.class);
    view2131231342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_winning2, "field 'rivWinning2' and method 'onClick'");
    target.rivWinning2 = Utils.castView(view, R.id.riv_winning2, "field 'rivWinning2'", RoundImageView.class);
    view2131231343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_winning3, "field 'rivWinning3' and method 'onClick'");
    target.rivWinning3 = Utils.castView(view, R.id.riv_winning3, "field 'rivWinning3'", RoundImageView.class);
    view2131231344 = view;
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
    // A repeat call stops here before touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvelete = null;
    target.preRightText = null;
    target.etPrizeName = null;
    target.tvPrizeLevel = null;
    target.tvPrizeType = null;
    target.etIssuedUnit = null;
    target.tvWinningTime = null;
    target.rivWinning1 = null;
    target.rivWinning2 = null;
    target.rivWinning3 = null;

    // Removing each listener drops its reference to the activity, which these views would
    // otherwise keep holding.
    view2131231594.setOnClickListener(null);
    view2131231594 = null;
    view2131231689.setOnClickListener(null);
    view2131231689 = null;
    view2131231744.setOnClickListener(null);
    view2131231744 = null;
    view2131231342.setOnClickListener(null);
    view2131231342 = null;
    view2131231343.setOnClickListener(null);
    view2131231343 = null;
    view2131231344.setOnClickListener(null);
    view2131231344 = null;

    // Cleared last, after the views, so the null check above guards every later call.
    this.target = null;
  }
}
