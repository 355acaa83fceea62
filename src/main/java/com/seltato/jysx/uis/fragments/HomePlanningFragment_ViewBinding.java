/*
 * Binds HomePlanningFragment's view fields to the views with matching ids inside the given source
 * view, and routes taps on the consulting text to the fragment's doClick. The constructor must run
 * before the fragment uses those fields. unbind reverses the binding by clearing every field and
 * removing the click listener, and it may be called only once.
 */
package com.seltato.jysx.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.seltato.jysx.R;
import com.seltato.jysx.widgets.BannerActivityDetails;

public class HomePlanningFragment_ViewBinding<T extends HomePlanningFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the consulting view.
   */
  private View view2131231581;

  @UiThread
  public HomePlanningFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.homeBannerl = Utils.findRequiredViewAsType(source, R.id.home_bannerl, "field 'homeBannerl'", BannerActivityDetails.class);
    target.introduceTitle = Utils.findRequiredViewAsType(source, R.id.introduceTitle, "field 'introduceTitle'", TextView.class);
    target.introduceDesc = Utils.findRequiredViewAsType(source, R.id.introduceDesc, "field 'introduceDesc'", WebView.class);
    target.caseTitle = Utils.findRequiredViewAsType(source, R.id.caseTitle, "field 'caseTitle'", TextView.class);
    target.cases = Utils.findRequiredViewAsType(source, R.id.cases, "field 'cases'", TextView.class);
    target.teachersTitlte = Utils.findRequiredViewAsType(source, R.id.teachersTitlte, "field 'teachersTitlte'", TextView.class);
    target.teachers = Utils.findRequiredViewAsType(source, R.id.teachers, "field 'teachers'", TextView.class);
    // Looked up as a plain View first because the same view is both stored in tvConsulting and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_consulting, "field 'tvConsulting' and method 'doClick'");
    target.tvConsulting = Utils.castView(view, R.id.tv_consulting, "field 'tvConsulting'", TextView.class);
    view2131231581 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, then forwards each accepted
    // click to the fragment's doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.nsvScrollview = Utils.findRequiredViewAsType(source, R.id.nsv_scrollview, "field 'nsvScrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.homeBanner = null;
    target.homeBannerl = null;
    target.introduceTitle = null;
    target.introduceDesc = null;
    target.caseTitle = null;
    target.cases = null;
    target.teachersTitlte = null;
    target.teachers = null;
    target.tvConsulting = null;
    target.nsvScrollview = null;

    view2131231581.setOnClickListener(null);
    view2131231581 = null;

    this.target = null;
  }
}
