/*
 * ButterKnife binding for HtmlActivity: the constructor finds pre_tv_titles as a TextView and
 * root_head as a RelativeLayout in source and assigns them to the activity's fields, failing if a
 * view is missing or of the wrong type. unbind nulls both fields and the target.
 */
package com.seltato.jysx.uis.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class HtmlActivity_ViewBinding<T extends HtmlActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HtmlActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.preTvTitles = Utils.findRequiredViewAsType(source, R.id.pre_tv_titles, "field 'preTvTitles'", TextView.class);
    target.rootHead = Utils.findRequiredViewAsType(source, R.id.root_head, "field 'rootHead'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preTvTitles = null;
    target.rootHead = null;

    this.target = null;
  }
}
