/*
 * Binds the classroom screen's views from a source view into fields of the target and sends clicks
 * on four of them to the target's onClick. The constructor looks up each view by id, casts and
 * stores it, and sets a debounced click listener. The four clicked views are also kept here so
 * that unbind can remove their listeners. unbind reverses the binding: it clears the target's
 * fields, detaches the listeners and drops the target, and it may run only once.
 */
package com.seltato.jysx.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class NewClassroomActivity_ViewBinding<T extends NewClassroomActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared, which unbind checks before doing
   * anything.
   */
  protected T target;

  /**
   * The clicked views are kept only so unbind can detach their listeners later.
   */
  private View tvRecommendedView;

  private View tvMostLearningView;

  private View recentlyView;

  private View applyView;

  @UiThread
  public NewClassroomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw; the description names the field and method that needed
    // it for the error message.
    view = Utils.findRequiredView(source, R.id.tv_recommended, "field 'tvRecommended' and method 'onClick'");
    target.tvRecommended = Utils.castView(view, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
    tvRecommendedView = view;
    // The debouncing listener drops repeat clicks until its posted re-enable runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one onClick serves all four views.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_most_learning, "field 'tvMostearLning' and method 'onClick'");
    target.tvMostearLning = Utils.castView(view, R.id.tv_most_learning, "field 'tvMostearLning'", TextView.class);
    tvMostLearningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
    target.chatRoomSearch = Utils.findRequiredViewAsType(source, R.id.chat_room_search, "field 'chatRoomSearch'", EditText.class);
    target.rlAllLabel = Utils.findRequiredViewAsType(source, R.id.rl_all_label, "field 'rlAllLabel'", RecyclerView.class);
    // recently and apply only get click handlers; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.recently, "method 'onClick'");
    recentlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onClick'");
    applyView = view;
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
    // A second unbind throws instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's view fields are nulled so it stops holding the layout after unbind.
    target.tvRecommended = null;
    target.tvMostearLning = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.chatRoomSearch = null;
    target.rlAllLabel = null;

    // Each listener is removed before its view is dropped, because the listener captures the
    // target.
    tvRecommendedView.setOnClickListener(null);
    tvRecommendedView = null;
    tvMostLearningView.setOnClickListener(null);
    tvMostLearningView = null;
    recentlyView.setOnClickListener(null);
    recentlyView = null;
    applyView.setOnClickListener(null);
    applyView = null;

    this.target = null;
  }
}
