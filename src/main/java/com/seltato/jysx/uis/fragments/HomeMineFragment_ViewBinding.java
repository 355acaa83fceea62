/*
 * Fills eight fields of the mine fragment from the given root view and attaches a listener to
 * fifteen views, each forwarding the tapped view to the fragment's onClick. Only rl_myshare is
 * both a field and a click source. The other fourteen clickable views are held only in the private
 * fields here, which is what lets unbind remove their listeners. unbind clears the eight fragment
 * fields, removes and drops every listener, then clears the target so that a second unbind throws.
 */
package com.seltato.jysx.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class HomeMineFragment_ViewBinding<T extends HomeMineFragment> implements Unbinder {
  protected T target;

  /**
   * Private references to each clickable view, named after its id, used only by unbind.
   */
  private View rlUserDetailsView;

  private View ivMineMessageView;

  private View rlServiceView;

  private View rlProblemView;

  private View rlSetView;

  private View rlMycourseView;

  private View rlArchivesView;

  private View rlCastView;

  private View rlFankuiView;

  private View rlMycollectionView;

  private View ivMineSweepView;

  private View rlActivityView;

  /**
   * rlMyshareView is the same view as the fragment's rlMyshare field. unbind removes the listener
   * through this copy, since it nulls the fragment field first.
   */
  private View rlMyshareView;

  private View llFansView;

  private View llFocusView;

  @UiThread
  public HomeMineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ivAgentHead must be an ImageView and the next five views TextViews; a view of another class
    // under any of these ids makes construction throw.
    target.ivAgentHead = Utils.findRequiredViewAsType(source, R.id.iv_agent_head, "field 'ivAgentHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserMessager = Utils.findRequiredViewAsType(source, R.id.tv_user_messager, "field 'tvUserMessager'", TextView.class);
    // focus and fans are bound as TextViews with no listener; clicks are attached to the separate
    // ids ll_focus and ll_fans further down.
    target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
    target.tvCircleNums = Utils.findRequiredViewAsType(source, R.id.tv_circle_nums, "field 'tvCircleNums'", TextView.class);
    target.teachersLayout = Utils.findRequiredViewAsType(source, R.id.teachers_layout, "field 'teachersLayout'", LinearLayout.class);
    // Found once with a description naming both uses, then cast with one naming only the field, so
    // a missing id and a wrong class give different messages.
    view = Utils.findRequiredView(source, R.id.rl_myshare, "field 'rlMyshare' and method 'onClick'");
    target.rlMyshare = Utils.castView(view, R.id.rl_myshare, "field 'rlMyshare'", LinearLayout.class);
    rlMyshareView = view;
    // The listener calls the captured constructor parameter, so it keeps reaching the fragment
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on each id is a click source only, with no fragment field, and is found without a
    // class check.
    view = Utils.findRequiredView(source, R.id.rl_user_details, "method 'onClick'");
    rlUserDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_message, "method 'onClick'");
    ivMineMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'onClick'");
    rlServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem, "method 'onClick'");
    rlProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onClick'");
    rlSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mycourse, "method 'onClick'");
    rlMycourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_archives, "method 'onClick'");
    rlArchivesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cast, "method 'onClick'");
    rlCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fankui, "method 'onClick'");
    rlFankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mycollection, "method 'onClick'");
    rlMycollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_sweep, "method 'onClick'");
    ivMineSweepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // R.id.rl_activity is also the id of a RecyclerView in HomeInformationFragment's binding. Each
    // binding searches only its own source view, so the two do not clash.
    view = Utils.findRequiredView(source, R.id.rl_activity, "method 'onClick'");
    rlActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_fans and ll_focus are bound after all the rl_ rows; the order does not matter to onClick,
    // which receives the view itself.
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_focus, "method 'onClick'");
    llFocusView = view;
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

    // Only the eight fields set by the constructor are cleared; other fragment fields are
    // untouched.
    target.ivAgentHead = null;
    target.tvUserName = null;
    target.tvUserMessager = null;
    target.focus = null;
    target.fans = null;
    target.tvCircleNums = null;
    target.teachersLayout = null;
    // rlMyshare is nulled here with the plain fields, yet its listener is removed below through
    // rlMyshareView.
    target.rlMyshare = null;

    // Each view loses its listener before its field is dropped, since afterwards this binding has
    // no way to reach it.
    rlUserDetailsView.setOnClickListener(null);
    rlUserDetailsView = null;
    ivMineMessageView.setOnClickListener(null);
    ivMineMessageView = null;
    rlServiceView.setOnClickListener(null);
    rlServiceView = null;
    rlProblemView.setOnClickListener(null);
    rlProblemView = null;
    rlSetView.setOnClickListener(null);
    rlSetView = null;
    rlMycourseView.setOnClickListener(null);
    rlMycourseView = null;
    rlArchivesView.setOnClickListener(null);
    rlArchivesView = null;
    rlCastView.setOnClickListener(null);
    rlCastView = null;
    rlFankuiView.setOnClickListener(null);
    rlFankuiView = null;
    rlMycollectionView.setOnClickListener(null);
    rlMycollectionView = null;
    ivMineSweepView.setOnClickListener(null);
    ivMineSweepView = null;
    rlActivityView.setOnClickListener(null);
    rlActivityView = null;
    // rlMyshareView sits in the middle of this group even though its listener was attached first;
    // the order of removal has no effect.
    rlMyshareView.setOnClickListener(null);
    rlMyshareView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llFocusView.setOnClickListener(null);
    llFocusView = null;

    // Clearing the target last makes any later unbind throw at the check above.
    this.target = null;
  }
}
