/*
 * Fills sixteen fields of the home information fragment from the given root view, among them a
 * Banner, six RecyclerViews, five LinearLayouts, a NestedScrollView and a SwipeRefreshLayout. It
 * then attaches a listener to each of twenty-three further views. Those twenty-three are never
 * stored in the fragment, so the private fields here are their only references and exist so that
 * unbind can reach them. unbind clears the sixteen fragment fields, then removes and drops each
 * listener, and finally clears the target, after which another unbind throws.
 */
package com.seltato.jysx.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.seltato.jysx.R;

/**
 * Binds HomeInformationFragment's sections and routes every shortcut, stage button and "more" link
 * to target.onClick.
 */
public class HomeInformationFragment_ViewBinding<T extends HomeInformationFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it also marks whether the bindings are still live.
   */
  protected T target;

  /**
   * Each field below holds one clickable view, named after its id (chakan1View for R.id.chakan1,
   * for example); only the constructor and unbind touch them.
   */
  private View llKindergartenView;

  private View homeView;

  private View rlEnterSearchView;

  private View llMoreView;

  private View llPreschoolView;

  private View llPrimarySchoolView;

  private View llJuniorSchoolView;

  private View llHighSchoolView;

  private View classtView;

  private View homeCourseView;

  private View homeTopicView;

  private View homeOpinionView;

  private View assistantView;

  private View activitytView;

  private View ivHomeHeaderView;

  private View chakan1View;

  private View chakan2View;

  private View chakan3View;

  private View chakan4View;

  private View chakan5View;

  private View ivHomeServiceView;

  private View homeActivityCenterView;

  private View homeSchoolMapView;

  @UiThread
  public HomeInformationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The typed lookups run before any listener is set, so a missing or mistyped section view
    // throws before any view of this layout holds a reference to the fragment.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.rlHomeLabel = Utils.findRequiredViewAsType(source, R.id.rl_home_label, "field 'rlHomeLabel'", RecyclerView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    // The field ivUserHeads takes the view with id iv_user_head; the description names the field,
    // so an error message shows ivUserHeads.
    target.ivUserHeads = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHeads'", ImageView.class);
    target.rlInformation = Utils.findRequiredViewAsType(source, R.id.rl_information, "field 'rlInformation'", RecyclerView.class);
    target.nsvScrollview = Utils.findRequiredViewAsType(source, R.id.nsv_scrollview, "field 'nsvScrollview'", NestedScrollView.class);
    target.rlCourse = Utils.findRequiredViewAsType(source, R.id.rl_course, "field 'rlCourse'", RecyclerView.class);
    target.rlActivity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rlActivity'", RecyclerView.class);
    target.rlChatRoom = Utils.findRequiredViewAsType(source, R.id.rl_chat_room, "field 'rlChatRoom'", RecyclerView.class);
    target.rlTopic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rlTopic'", RecyclerView.class);
    // If pre_refresh is not a SwipeRefreshLayout, construction throws with 'field preRefresh' in
    // the message.
    target.preRefresh = Utils.findRequiredViewAsType(source, R.id.pre_refresh, "field 'preRefresh'", SwipeRefreshLayout.class);
    // The five *_line fields keep the underscore names they have on the fragment; each must accept
    // a LinearLayout.
    target.rl_information_line = Utils.findRequiredViewAsType(source, R.id.rl_information_line, "field 'rl_information_line'", LinearLayout.class);
    target.rl_course_line = Utils.findRequiredViewAsType(source, R.id.rl_course_line, "field 'rl_course_line'", LinearLayout.class);
    target.rl_activity_line = Utils.findRequiredViewAsType(source, R.id.rl_activity_line, "field 'rl_activity_line'", LinearLayout.class);
    target.rl_chat_room_line = Utils.findRequiredViewAsType(source, R.id.rl_chat_room_line, "field 'rl_chat_room_line'", LinearLayout.class);
    target.rl_topic_line = Utils.findRequiredViewAsType(source, R.id.rl_topic_line, "field 'rl_topic_line'", LinearLayout.class);
    // findRequiredView checks only that the id exists, with no class check, because only
    // setOnClickListener, which every View has, is called on the result.
    view = Utils.findRequiredView(source, R.id.ll_kindergarten, "method 'onClick'");
    llKindergartenView = view;
    // The listener calls the final constructor parameter, not this.target, so clearing this.target
    // in unbind does not stop it; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops clicks that arrive before a reset it posts to the view
        // has run, so a quick double tap reaches onClick once.
        target.onClick(p0);
      }
    });
    // R.id.home here comes from the app's own R class, not android.R.id.home.
    view = Utils.findRequiredView(source, R.id.home, "method 'onClick'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every listener passes the tapped view as p0, so the fragment's one onClick has to tell the
    // twenty-three views apart by that view.
    view = Utils.findRequiredView(source, R.id.rl_enter_search, "method 'onClick'");
    rlEnterSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view is reassigned for each id; the private field is what keeps the reference once
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onClick'");
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four ll_ ids from here to ll_high_school are bound the same way. Adding another
    // clickable id needs a field, a block like these and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_preschool, "method 'onClick'");
    llPreschoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_primary_school, "method 'onClick'");
    llPrimarySchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_junior_school, "method 'onClick'");
    llJuniorSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_high_school, "method 'onClick'");
    llHighSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // classt and activityt are used as they stand. Each must exist in the fragment's layout, or
    // construction throws with a message naming method 'onClick'.
    view = Utils.findRequiredView(source, R.id.classt, "method 'onClick'");
    classtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_course, "method 'onClick'");
    homeCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_topic, "method 'onClick'");
    homeTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_opinion, "method 'onClick'");
    homeOpinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant, "method 'onClick'");
    assistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activityt, "method 'onClick'");
    activitytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_home_header is a click source only and is distinct from iv_user_head, which is the view
    // stored in ivUserHeads.
    view = Utils.findRequiredView(source, R.id.iv_home_header, "method 'onClick'");
    ivHomeHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five chakan ids get one field each, in order 1 to 5, so that unbind can reach every one
    // of them.
    view = Utils.findRequiredView(source, R.id.chakan1, "method 'onClick'");
    chakan1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chakan2, "method 'onClick'");
    chakan2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chakan3, "method 'onClick'");
    chakan3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chakan4, "method 'onClick'");
    chakan4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chakan5, "method 'onClick'");
    chakan5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_home_service, home_activity_center and home_school_map close the list; their order here
    // matches their order of removal in unbind.
    view = Utils.findRequiredView(source, R.id.iv_home_service, "method 'onClick'");
    ivHomeServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_activity_center, "method 'onClick'");
    homeActivityCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_school_map, "method 'onClick'");
    homeSchoolMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper asks any subclass that overrides unbind to call this method, so these views still
   * lose their listeners.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Read once into a local, so the null check and all the field clears use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the sixteen fields set by the constructor are cleared; the fragment's other fields are
    // left as they are.
    target.homeBanner = null;
    target.rlHomeLabel = null;
    target.flTitle = null;
    target.ivUserHeads = null;
    target.rlInformation = null;
    target.nsvScrollview = null;
    target.rlCourse = null;
    target.rlActivity = null;
    target.rlChatRoom = null;
    target.rlTopic = null;
    target.preRefresh = null;
    target.rl_information_line = null;
    target.rl_course_line = null;
    target.rl_activity_line = null;
    target.rl_chat_room_line = null;
    target.rl_topic_line = null;

    // Each listener is removed before its field is nulled; once the field is null, this binding
    // can no longer reach the view to remove it.
    llKindergartenView.setOnClickListener(null);
    llKindergartenView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    rlEnterSearchView.setOnClickListener(null);
    rlEnterSearchView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llPreschoolView.setOnClickListener(null);
    llPreschoolView = null;
    llPrimarySchoolView.setOnClickListener(null);
    llPrimarySchoolView = null;
    llJuniorSchoolView.setOnClickListener(null);
    llJuniorSchoolView = null;
    llHighSchoolView.setOnClickListener(null);
    llHighSchoolView = null;
    classtView.setOnClickListener(null);
    classtView = null;
    homeCourseView.setOnClickListener(null);
    homeCourseView = null;
    homeTopicView.setOnClickListener(null);
    homeTopicView = null;
    homeOpinionView.setOnClickListener(null);
    homeOpinionView = null;
    assistantView.setOnClickListener(null);
    assistantView = null;
    activitytView.setOnClickListener(null);
    activitytView = null;
    ivHomeHeaderView.setOnClickListener(null);
    ivHomeHeaderView = null;
    chakan1View.setOnClickListener(null);
    chakan1View = null;
    chakan2View.setOnClickListener(null);
    chakan2View = null;
    chakan3View.setOnClickListener(null);
    chakan3View = null;
    chakan4View.setOnClickListener(null);
    chakan4View = null;
    chakan5View.setOnClickListener(null);
    chakan5View = null;
    ivHomeServiceView.setOnClickListener(null);
    ivHomeServiceView = null;
    homeActivityCenterView.setOnClickListener(null);
    homeActivityCenterView = null;
    homeSchoolMapView.setOnClickListener(null);
    homeSchoolMapView = null;

    // Clearing the target last makes any later unbind throw at the check above.
    this.target = null;
  }
}
