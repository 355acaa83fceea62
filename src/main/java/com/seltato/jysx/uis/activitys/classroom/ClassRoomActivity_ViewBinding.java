/*
 * Attaches a ClassRoomActivity to its layout. The constructor looks up the text labels, video
 * player, banner, title bar and app bar by id and writes them into the activity's fields. Taps on
 * five views, tv_buy, iv_classroom_collection, fl_close, pre_vz_back and iv_forwarding, all go to
 * the single target.onClick, which must tell them apart by view id. unbind clears those fields and
 * listeners so the views no longer point back to the activity, and it throws if called a second
 * time.
 */
package com.seltato.jysx.uis.activitys.classroom;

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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.seltato.jysx.R;

public class ClassRoomActivity_ViewBinding<T extends ClassRoomActivity> implements Unbinder {
  protected T target;

  /**
   * These five View fields keep each clickable view, including the three the activity has no field
   * for, so unbind can remove every listener.
   */
  private View tvBuyView;

  private View ivClassroomCollectionView;

  private View flCloseView;

  private View preVzBackView;

  private View ivForwardingView;

  @UiThread
  public ClassRoomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvLearningNumber = Utils.findRequiredViewAsType(source, R.id.tv_learning_number, "field 'tvLearningNumber'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    View view;
    // Looked up once as a plain View, so the same object gets the listener and also fills tv_buy
    // once castView has checked it is a TextView. The quoted description becomes the exception
    // text when the id is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClick'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    tvBuyView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs the reset it posts after the first one, so a quick double tap on buy reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
    target.bnBanner = Utils.findRequiredViewAsType(source, R.id.bn_banner, "field 'bnBanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_classroom_collection, "field 'ivClassroomCollection' and method 'onClick'");
    target.ivClassroomCollection = Utils.castView(view, R.id.iv_classroom_collection, "field 'ivClassroomCollection'", ImageView.class);
    ivClassroomCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window, "field 'llWindow'", RelativeLayout.class);
    target.rlTitlecon = Utils.findRequiredViewAsType(source, R.id.rl_titlecon, "field 'rlTitlecon'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // fl_close, pre_vz_back and iv_forwarding are bound for clicks only, so they are held just in
    // this object's own fields.
    view = Utils.findRequiredView(source, R.id.fl_close, "method 'onClick'");
    flCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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

    target.tvClass = null;
    target.tvTotalTime = null;
    target.tvLearningNumber = null;
    target.price = null;
    target.tv_buy = null;
    target.jcVideoPlayerStandard = null;
    target.bnBanner = null;
    target.ivClassroomCollection = null;
    target.llWindow = null;
    target.rlTitlecon = null;
    target.appBarLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so views that
    // outlive the activity no longer keep it reachable through them.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ivClassroomCollectionView.setOnClickListener(null);
    ivClassroomCollectionView = null;
    flCloseView.setOnClickListener(null);
    flCloseView = null;
    preVzBackView.setOnClickListener(null);
    preVzBackView = null;
    ivForwardingView.setOnClickListener(null);
    ivForwardingView = null;

    this.target = null;
  }
}
