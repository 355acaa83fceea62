/*
 * The constructor must be given the activity and its inflated root. Each lookup throws with the
 * quoted description if an id is absent or the view is of another class, so the layout and the
 * fourteen fields must stay in step. Of the four click targets only pre_right also becomes a
 * field; the other three live only in this object so their listeners can be removed. unbind nulls
 * every field and listener and leaves target null, so it can run only once.
 */
package com.seltato.jysx.uis.activitys.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

/**
 * Binds InformationDetailsActivity's article, comment and header views; the share, comment,
 * collect and comments-jump taps go to target.onClick.
 */
public class InformationDetailsActivity_ViewBinding<T extends InformationDetailsActivity> implements Unbinder {
  protected T target;

  private View rlShowdialogView;

  private View rlCollectionView;

  private View llCommentsView;

  private View preRightView;

  @UiThread
  public InformationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.tvInformationTitle = Utils.findRequiredViewAsType(source, R.id.tv_information_title, "field 'tvInformationTitle'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // tvInformationFirst is bound as a LinearLayout, so the activity field must be of a type a
    // LinearLayout can be assigned to, and the layout must put a LinearLayout under this id.
    target.tvInformationFirst = Utils.findRequiredViewAsType(source, R.id.tv_information_first, "field 'tvInformationFirst'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_cancel_search = Utils.findRequiredViewAsType(source, R.id.tv_cancel_search, "field 'tv_cancel_search'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The WebView is handed to the activity like any other view; unbind only drops the reference
    // and does nothing else to it.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.nsvScrollview = Utils.findRequiredViewAsType(source, R.id.nsv_scrollview, "field 'nsvScrollview'", NestedScrollView.class);
    target.rlComments = Utils.findRequiredViewAsType(source, R.id.rl_comments, "field 'rlComments'", LinearLayout.class);
    target.allComments = Utils.findRequiredViewAsType(source, R.id.all_comments, "field 'allComments'", LinearLayout.class);
    target.pre_v_backs = Utils.findRequiredViewAsType(source, R.id.pre_v_backs, "field 'pre_v_backs'", ImageView.class);
    // pre_right is the only view here that is both a field and a click target. It is looked up
    // once, cast to ImageView for preRight, and kept in preRightView for unbind.
    view = Utils.findRequiredView(source, R.id.pre_right, "field 'preRight' and method 'onClick'");
    target.preRight = Utils.castView(view, R.id.pre_right, "field 'preRight'", ImageView.class);
    preRightView = view;
    // Each of the four listeners is a separate DebouncingOnClickListener that captures the same
    // final target. Each one passes the tapped view on, so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_showdialog, "method 'onClick'");
    rlShowdialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comments, "method 'onClick'");
    llCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCollection = null;
    target.tvInformationTitle = null;
    target.tvSure = null;
    target.tvInformationFirst = null;
    target.tvTime = null;
    target.tv_cancel_search = null;
    target.tvContent = null;
    target.wvContent = null;
    target.stateLayout = null;
    target.nsvScrollview = null;
    target.rlComments = null;
    target.allComments = null;
    target.pre_v_backs = null;
    target.preRight = null;

    // Listeners are removed in a different order from the one in which they were added. This has
    // no effect, since each view is handled on its own.
    rlShowdialogView.setOnClickListener(null);
    rlShowdialogView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    llCommentsView.setOnClickListener(null);
    llCommentsView = null;
    preRightView.setOnClickListener(null);
    preRightView = null;

    this.target = null;
  }
}
