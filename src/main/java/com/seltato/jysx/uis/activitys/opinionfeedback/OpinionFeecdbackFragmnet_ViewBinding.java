/*
 * Binds the fragment's three view fields and the submit click by resource id when constructed, and
 * unbind releases them. findRequiredViewAsType reports the named field when a view is missing or
 * of another type.
 */
package com.seltato.jysx.uis.activitys.opinionfeedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;
import com.seltato.jysx.utils.CustomEditText;

public class OpinionFeecdbackFragmnet_ViewBinding<T extends OpinionFeecdbackFragmnet> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit view so that unbind can detach its listener.
   */
  private View view2131231714;

  @UiThread
  public OpinionFeecdbackFragmnet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cetOpinion = Utils.findRequiredViewAsType(source, R.id.cet_opinion, "field 'cetOpinion'", CustomEditText.class);
    target.rlFeedbackType = Utils.findRequiredViewAsType(source, R.id.rl_feedback_type, "field 'rlFeedbackType'", RecyclerView.class);
    target.tvOpinionImage = Utils.findRequiredViewAsType(source, R.id.tv_opinion_image, "field 'tvOpinionImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131231714 = view;
    // Forwards taps to target.onClick; the debouncing listener drops repeat taps that arrive in
    // quick succession.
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
    // Target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cetOpinion = null;
    target.rlFeedbackType = null;
    target.tvOpinionImage = null;

    view2131231714.setOnClickListener(null);
    view2131231714 = null;

    this.target = null;
  }
}
