/*
 * Binds UpdateAddressActivity's address field and routes clicks on the confirm view to its
 * doClick. unbind reverses both and clears the target.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class UpdateAddressActivity_ViewBinding<T extends UpdateAddressActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public UpdateAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the address view is missing or is not a TextView.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "method 'doClick'");
    // Kept so unbind can detach the listener later.
    confirmView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap calls doClick once.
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
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.address = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // class.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
