/*
 * Binds an AudioClassRoomActivity's banner, course labels, price, app bar and title bar into its
 * fields. Taps on tv_buy, iv_classroom_collection, pre_vz_back and iv_forwarding go to
 * target.onClick with the tapped view. unbind undoes the constructor: it clears nine fields and
 * four listeners and sets target to null, which makes any later unbind throw. Construction and
 * unbind are both marked for the UI thread.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class AudioClassRoomActivity_ViewBinding<T extends AudioClassRoomActivity> implements Unbinder {
  protected T target;

  /**
   * Of these, only tv_buy and iv_classroom_collection are also activity fields; pre_vz_back and
   * iv_forwarding are kept here only so their listeners can be removed.
   */
  private View tvBuyView;

  private View ivClassroomCollectionView;

  private View preVzBackView;

  private View ivForwardingView;

  @UiThread
  public AudioClassRoomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType checks both that the id is present in source and that the view
    // is of the given class, and it throws with the quoted field name otherwise.
    target.bnBanner = Utils.findRequiredViewAsType(source, R.id.bn_banner, "field 'bnBanner'", ImageView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tvLearningNumber = Utils.findRequiredViewAsType(source, R.id.tv_learning_number, "field 'tvLearningNumber'", TextView.class);
    View view;
    // The same View object gets the listener and, after the TextView cast, fills tv_buy, so the
    // field and tvBuyView refer to one view.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClick'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_classroom_collection, "field 'ivClassroomCollection' and method 'onClick'");
    target.ivClassroomCollection = Utils.castView(view, R.id.iv_classroom_collection, "field 'ivClassroomCollection'", ImageView.class);
    ivClassroomCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitlecon = Utils.findRequiredViewAsType(source, R.id.rl_titlecon, "field 'rlTitlecon'", RelativeLayout.class);
    // pre_vz_back gets a listener but no field, so onClick can only recognise it by id.
    view = Utils.findRequiredView(source, R.id.pre_vz_back, "method 'onClick'");
    preVzBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forwarding, "method 'onClick'");
    ivForwardingView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bnBanner = null;
    target.tvClass = null;
    target.tvTotalTime = null;
    target.price = null;
    target.tvLearningNumber = null;
    target.tv_buy = null;
    target.appBarLayout = null;
    target.ivClassroomCollection = null;
    target.rlTitlecon = null;

    // Listeners are cleared through the kept View references because the activity fields for
    // tv_buy and ivClassroomCollection were just set to null.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ivClassroomCollectionView.setOnClickListener(null);
    ivClassroomCollectionView = null;
    preVzBackView.setOnClickListener(null);
    preVzBackView = null;
    ivForwardingView.setOnClickListener(null);
    ivForwardingView = null;

    this.target = null;
  }
}
