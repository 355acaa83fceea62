/*
 * findRequiredViewAsType fails when tv_content is missing or not a TextView, so the activity's
 * layout must contain it. unbind is one-shot and throws once target is null.
 */
package com.seltato.jysx.uis.activitys.agreement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

/**
 * Binds AgreementActivity's text view and clears it on unbind.
 */
public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgreementActivity_ViewBinding(T target, View source) {
    this.target = target;

    // tvContent must be non-private in AgreementActivity for this cross-class assignment to
    // compile.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;

    this.target = null;
  }
}
