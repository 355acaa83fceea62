/*
 * Connects MapActivity to its layout. The constructor looks up each view by id under the source
 * view and stores five of them on the activity's fields. It gives five clickable views a
 * debouncing listener that forwards the click to the activity: home_address goes to doClick and
 * the other four go to onClick. The clickable views are also kept in this object so that unbind
 * can detach their listeners, clear the activity's fields and drop the target, after which the
 * binding cannot be used again.
 */
package com.seltato.jysx.uis.activitys.schoolmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.seltato.jysx.R;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * This and the four view fields below are kept only so unbind can remove the listener set on
   * each view.
   */
  private View homeAddressView;

  private View clearView;

  private View ivStartSitioningView;

  private View ivSitioningListView;

  private View preRightTextView;

  @UiThread
  public MapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, and the quoted description names the field or method in the error
    // raised when the id is missing under source, so a missing view fails here instead of leaving
    // a null field.
    target.rvMapLable = Utils.findRequiredViewAsType(source, R.id.rv_map_lable, "field 'rvMapLable'", RecyclerView.class);
    target.mvMap = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mvMap'", MapView.class);
    // home_address is both a field and a click target, so the view is found once, cast for the
    // field and then given its listener.
    view = Utils.findRequiredView(source, R.id.home_address, "field 'home_address' and method 'doClick'");
    target.home_address = Utils.castView(view, R.id.home_address, "field 'home_address'", TextView.class);
    homeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchimg = Utils.findRequiredViewAsType(source, R.id.searchimg, "field 'searchimg'", ImageView.class);
    // iv_start_sitioning, iv_sitioning_list and pre_right_text have no fields on the activity;
    // they are found only to attach onClick and are held here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_start_sitioning, "method 'onClick'");
    ivStartSitioningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sitioning_list, "method 'onClick'");
    ivSitioningListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_right_text, "method 'onClick'");
    preRightTextView = view;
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
    // A second call finds target null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMapLable = null;
    target.mvMap = null;
    target.home_address = null;
    target.clear = null;
    target.searchimg = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    homeAddressView.setOnClickListener(null);
    homeAddressView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    ivStartSitioningView.setOnClickListener(null);
    ivStartSitioningView = null;
    ivSitioningListView.setOnClickListener(null);
    ivSitioningListView = null;
    preRightTextView.setOnClickListener(null);
    preRightTextView = null;

    this.target = null;
  }
}
