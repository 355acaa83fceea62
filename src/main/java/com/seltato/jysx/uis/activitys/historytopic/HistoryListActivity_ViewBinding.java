/*
 * Binds the history list screen's views into the activity's fields and sends taps on three text
 * views to the activity's onClick, with rapid repeat taps filtered by the debouncing listener. The
 * constructor runs once against the inflated view tree. unbind undoes it by clearing every field
 * and listener, and it may be called only once.
 */
package com.seltato.jysx.uis.activitys.historytopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class HistoryListActivity_ViewBinding<T extends HistoryListActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is also kept here, so unbind can still detach its listener after the
   * matching target field has been set to null.
   */
  private View tvRecommendedView;

  private View tvMostLearningView;

  private View tvReleasesView;

  /**
   * Each lookup throws if the id is missing from source, and the message names the field.
   * Clickable views are found untyped first and then cast, so one reference serves both the field
   * and the listener.
   */
  @UiThread
  public HistoryListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.chatRoomSearch = Utils.findRequiredViewAsType(source, R.id.chat_room_search, "field 'chatRoomSearch'", EditText.class);
    target.ivEmpy = Utils.findRequiredViewAsType(source, R.id.iv_empy, "field 'ivEmpy'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_recommended, "field 'tvRecommended' and method 'onClick'");
    target.tvRecommended = Utils.castView(view, R.id.tv_recommended, "field 'tvRecommended'", TextView.class);
    tvRecommendedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_most_learning, "field 'tvMostLearning' and method 'onClick'");
    target.tvMostLearning = Utils.castView(view, R.id.tv_most_learning, "field 'tvMostLearning'", TextView.class);
    tvMostLearningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_releases, "field 'tvReleases' and method 'onClick'");
    target.tvReleases = Utils.castView(view, R.id.tv_releases, "field 'tvReleases'", TextView.class);
    tvReleasesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAllLabel = Utils.findRequiredViewAsType(source, R.id.rl_all_label, "field 'rlAllLabel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatRoomSearch = null;
    target.ivEmpy = null;
    target.tvRecommended = null;
    target.tvMostLearning = null;
    target.tvReleases = null;
    target.rlAllLabel = null;

    // The listeners are cleared before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    tvRecommendedView.setOnClickListener(null);
    tvRecommendedView = null;
    tvMostLearningView.setOnClickListener(null);
    tvMostLearningView = null;
    tvReleasesView.setOnClickListener(null);
    tvReleasesView = null;

    this.target = null;
  }
}
