/*
 * Binds the fragment's four TextView fields from the inflated layout and routes clicks on the two
 * tab views to the fragment's onClick. The two clickable views are kept so unbind can detach their
 * listeners. unbind clears every field and listener and then drops the target, so a second call
 * throws.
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

public class CclassroomFragment_ViewBinding<T extends CclassroomFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View recommendedView;

  private View mostLearningView;

  @UiThread
  public CclassroomFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the given description in its message;
    // the same view is then cast and stored in the field.
    view = Utils.findRequiredView(source, R.id.tv_recommended, "field 'tvRecommended' and method 'onClick'");
    target.tvRecommended = Utils.castView(view, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
    recommendedView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_most_learning, "field 'tvMostearLning' and method 'onClick'");
    target.tvMostearLning = Utils.castView(view, R.id.tv_most_learning, "field 'tvMostearLning'", TextView.class);
    mostLearningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underline views only get a type-checked lookup and no listener.
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecommended = null;
    target.tvMostearLning = null;
    target.tvLine1 = null;
    target.tvLine2 = null;

    // The listeners are removed so the views no longer hold a reference back to the fragment.
    recommendedView.setOnClickListener(null);
    recommendedView = null;
    mostLearningView.setOnClickListener(null);
    mostLearningView = null;

    // The target is cleared last, which is what the check at the top of unbind relies on.
    this.target = null;
  }
}
