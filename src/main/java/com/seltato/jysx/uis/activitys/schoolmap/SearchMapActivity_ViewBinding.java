/*
 * Wires a SearchMapActivity to its layout. The constructor looks up each required view under
 * source, stores it in the activity's fields, and attaches click and editor-action listeners that
 * forward to the activity's doClick and onSearch. unbind is meant to run once afterwards: it nulls
 * those fields, detaches the three listeners and clears target, so a second call throws
 * IllegalStateException. The three private view fields let unbind reach the listened-to views even
 * though it has already nulled the activity's fields.
 */
package com.seltato.jysx.uis.activitys.schoolmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class SearchMapActivity_ViewBinding<T extends SearchMapActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel view so its click listener can still be removed after target.tvCancel is
   * nulled in unbind.
   */
  private View view2131231551;

  private View view2131231209;

  private View view2131230865;

  @UiThread
  public SearchMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is not found, so a layout
    // lacking tv_cancel fails here, at construction, rather than later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'doClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131231551 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps do
    // not call doClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.preRight = Utils.findRequiredViewAsType(source, R.id.pre_right, "field 'preRight'", ImageView.class);
    target.rootHead = Utils.findRequiredViewAsType(source, R.id.root_head, "field 'rootHead'", LinearLayout.class);
    target.searchRecy = Utils.findRequiredViewAsType(source, R.id.searchRecy, "field 'searchRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.location_search, "field 'location_search' and method 'onSearch'");
    target.location_search = Utils.castView(view, R.id.location_search, "field 'location_search'", EditText.class);
    view2131231209 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // castParam checks that the TextView fits onSearch's first parameter type. The boolean
        // that onSearch returns tells the framework whether the editor action was consumed.
        return target.onSearch(Utils.castParam(p0, "onEditorAction", 0, "onSearch", 0), p1, p2);
      }
    });
    target.llSearchResults = Utils.findRequiredViewAsType(source, R.id.ll_search_results, "field 'llSearchResults'", LinearLayout.class);
    target.ll_map_search = Utils.findRequiredViewAsType(source, R.id.ll_map_search, "field 'll_map_search'", LinearLayout.class);
    // clearAllHistory gets no activity field, only a listener. It shares doClick with the cancel
    // view, so doClick receives both and the view passed in tells them apart.
    view = Utils.findRequiredView(source, R.id.clearAllHistory, "method 'doClick'");
    view2131230865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. The check stops a second call from dereferencing the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.preVBack = null;
    target.preTvTitle = null;
    target.preRight = null;
    target.rootHead = null;
    target.searchRecy = null;
    target.location_search = null;
    target.llSearchResults = null;
    target.ll_map_search = null;

    // Listeners are detached before the references are dropped, so these views no longer hold
    // callbacks into target.
    view2131231551.setOnClickListener(null);
    view2131231551 = null;
    ((TextView) view2131231209).setOnEditorActionListener(null);
    view2131231209 = null;
    view2131230865.setOnClickListener(null);
    view2131230865 = null;

    this.target = null;
  }
}
