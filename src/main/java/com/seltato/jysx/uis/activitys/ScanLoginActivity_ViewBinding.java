/*
 * The constructor fills the textDesc, cancel and confirm fields of ScanLoginActivity and gives
 * cancel and confirm debounced listeners that forward the tapped view to target.doClick. It keeps
 * both views so unbind can detach their listeners. unbind clears the fields, the listeners and
 * target, and throws if it is called a second time.
 */
package com.seltato.jysx.uis.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class ScanLoginActivity_ViewBinding<T extends ScanLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel view so unbind can remove its listener; the next field holds confirm for the
   * same purpose.
   */
  private View view2131231779;

  private View view2131231778;

  @UiThread
  public ScanLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'doClick'");
    // Throws IllegalStateException if the view is not a TextView. The same view object becomes
    // both the field and the listener's host.
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131231779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both controls call the same doClick, so it must branch on the view's id.
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'doClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view2131231778 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textDesc = null;
    target.cancel = null;
    target.confirm = null;

    // After unbind the activity's three fields are null, so any later use of them throws
    // NullPointerException.
    view2131231779.setOnClickListener(null);
    view2131231779 = null;
    view2131231778.setOnClickListener(null);
    view2131231778 = null;

    this.target = null;
  }
}
