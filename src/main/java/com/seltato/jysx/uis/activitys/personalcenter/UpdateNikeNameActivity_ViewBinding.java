/*
 * Binds UpdateNikeNameActivity's nikename and confirm fields to views found in source, and
 * forwards confirm clicks to the activity's doClick. unbind undoes all of this and can run only
 * once.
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

public class UpdateNikeNameActivity_ViewBinding<T extends UpdateNikeNameActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the confirm view.
   */
  private View view2131230876;

  @UiThread
  public UpdateNikeNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nikename = Utils.findRequiredViewAsType(source, R.id.nikename, "field 'nikename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'doClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view2131230876 = view;
    // The debouncing listener ignores further clicks until the next frame, so a quick double tap
    // does not run doClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target marks these bindings as spent, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nikename = null;
    target.confirm = null;

    // Removing the listener drops its reference to the activity, so the view no longer holds it.
    view2131230876.setOnClickListener(null);
    view2131230876 = null;

    this.target = null;
  }
}
