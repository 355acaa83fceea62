/*
 * Binds six of SearchActivity's layout views to its fields and routes clicks on the cancel and
 * delete-history views to target.onClick through debouncing listeners. The two clickable views are
 * kept on this instance, not in the activity, so unbind can remove their listeners before nulling
 * them. unbind clears every field it set and then the target, and it throws if called again.
 */
package com.seltato.jysx.uis.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind, since the activity has no fields for these two views.
   */
  private View tvCancelSearchView;

  private View rlDeleteSearchView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llSearchResults = Utils.findRequiredViewAsType(source, R.id.ll_search_results, "field 'llSearchResults'", LinearLayout.class);
    target.locationSearch = Utils.findRequiredViewAsType(source, R.id.location_search, "field 'locationSearch'", EditText.class);
    target.layoutHistoryandhotSearch = Utils.findRequiredViewAsType(source, R.id.layout_historyandhot_search, "field 'layoutHistoryandhotSearch'", LinearLayout.class);
    target.rlHistorySearch = Utils.findRequiredViewAsType(source, R.id.rl_history_search, "field 'rlHistorySearch'", RecyclerView.class);
    target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
    target.rlHotSearch = Utils.findRequiredViewAsType(source, R.id.rl_hot_search, "field 'rlHotSearch'", RecyclerView.class);
    // Both listeners forward to the same onClick, which tells the views apart by id. The
    // debouncing listener filters out repeat clicks that come in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'onClick'");
    tvCancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_search, "method 'onClick'");
    rlDeleteSearchView = view;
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
    // A null target means unbind already ran; failing here stops a second call from reaching the
    // views below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSearchResults = null;
    target.locationSearch = null;
    target.layoutHistoryandhotSearch = null;
    target.rlHistorySearch = null;
    target.llHistorySearch = null;
    target.rlHotSearch = null;

    tvCancelSearchView.setOnClickListener(null);
    tvCancelSearchView = null;
    rlDeleteSearchView.setOnClickListener(null);
    rlDeleteSearchView = null;

    this.target = null;
  }
}
