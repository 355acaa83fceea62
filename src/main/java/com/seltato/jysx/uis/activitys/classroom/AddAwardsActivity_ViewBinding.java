/*
 * Binds AddAwardsActivity to its layout. The constructor finds ten required views in the source
 * view and assigns them to the activity's fields. Six of those views get debouncing click
 * listeners that forward to the activity's onClick. unbind() clears the fields and listeners, and
 * calling it a second time throws.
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

public class AddAwardsActivity_ViewBinding<T extends AddAwardsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind() checks it to detect a second call.
   */
  protected T target;

  /**
   * These view references are kept only so unbind() can detach their click listeners.
   */
  private View tvDeleteView;

  private View tvPrizeLevelView;

  private View tvWinningTimeView;

  private View rivWinning1View;

  private View rivWinning2View;

  private View rivWinning3View;

  @UiThread
  public AddAwardsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source. The description string names the
    // field and method in that failure.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvelete' and method 'onClick'");
    target.tvelete = Utils.castView(view, R.id.tv_delete, "field 'tvelete'", TextView.class);
    tvDeleteView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in a single call.
    target.preRightText = Utils.findRequiredViewAsType(source, R.id.pre_right_text, "field 'preRightText'", TextView.class);
    target.etPrizeName = Utils.findRequiredViewAsType(source, R.id.et_prize_name, "field 'etPrizeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_prize_level, "field 'tvPrizeLevel' and method 'onClick'");
    target.tvPrizeLevel = Utils.castView(view, R.id.tv_prize_level, "field 'tvPrizeLevel'", TextView.class);
    tvPrizeLevelView = view;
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
    tvWinningTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_winning1, "field 'rivWinning1' and method 'onClick'");
    target.rivWinning1 = Utils.castView(view, R.id.riv_winning1, "field 'rivWinning1'", RoundImageView.class);
    rivWinning1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_winning2, "field 'rivWinning2' and method 'onClick'");
    target.rivWinning2 = Utils.castView(view, R.id.riv_winning2, "field 'rivWinning2'", RoundImageView.class);
    rivWinning2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_winning3, "field 'rivWinning3' and method 'onClick'");
    target.rivWinning3 = Utils.castView(view, R.id.riv_winning3, "field 'rivWinning3'", RoundImageView.class);
    rivWinning3View = view;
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
    // A second unbind, or one after the target is cleared, fails here.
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

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvPrizeLevelView.setOnClickListener(null);
    tvPrizeLevelView = null;
    tvWinningTimeView.setOnClickListener(null);
    tvWinningTimeView = null;
    rivWinning1View.setOnClickListener(null);
    rivWinning1View = null;
    rivWinning2View.setOnClickListener(null);
    rivWinning2View = null;
    rivWinning3View.setOnClickListener(null);
    rivWinning3View = null;

    // Cleared last, which marks this binding as unbound for the check above.
    this.target = null;
  }
}
