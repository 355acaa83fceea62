/*
 * All three sort tabs are needed both as activity fields and as click sources. Each is found once,
 * cast to TextView, and given a listener that passes the view to target.onClick; the empty image
 * and the RecyclerView are only stored. unbind clears the five fields, the three listeners and
 * then target, after which a second call throws.
 */
package com.seltato.jysx.uis.activitys.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

/**
 * Binds InformationListActivity's sort tabs, empty image and label list; the tabs go to
 * target.onClick.
 */
public class InformationListActivity_ViewBinding<T extends InformationListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the same object as target.tvRecommended, kept separately so unbind can still reach the
   * view after the activity field has been nulled.
   */
  private View tvRecommendedView;

  private View tvMostLearningView;

  private View tvReleasesView;

  @UiThread
  public InformationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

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
    // ivEmpy and rlAllLabel are required just like the tabs: a layout lacking either id makes the
    // constructor throw rather than leave the field null.
    target.ivEmpy = Utils.findRequiredViewAsType(source, R.id.iv_empy, "field 'ivEmpy'", ImageView.class);
    target.rlAllLabel = Utils.findRequiredViewAsType(source, R.id.rl_all_label, "field 'rlAllLabel'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecommended = null;
    target.tvMostLearning = null;
    target.tvReleases = null;
    target.ivEmpy = null;
    target.rlAllLabel = null;

    // This runs after the activity fields above were nulled, which is why the tab views are taken
    // from this object's own fields.
    tvRecommendedView.setOnClickListener(null);
    tvRecommendedView = null;
    tvMostLearningView.setOnClickListener(null);
    tvMostLearningView = null;
    tvReleasesView.setOnClickListener(null);
    tvReleasesView = null;

    this.target = null;
  }
}
