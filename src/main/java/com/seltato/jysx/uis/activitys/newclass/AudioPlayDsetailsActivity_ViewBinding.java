/*
 * Uses ButterKnife to find the views of an AudioPlayDsetailsActivity under a root view and send
 * their clicks to the activity's single onClick method. The constructor assigns thirteen activity
 * fields. It also attaches a debouncing click listener to eight views, four of which have no
 * activity field. unbind undoes both steps. The eight private View fields exist so that unbind can
 * still reach the clickable views after it has nulled the activity's fields. The constructor must
 * run on the UI thread, and each binding can be unbound once, because a second unbind call throws.
 */
package com.seltato.jysx.uis.activitys.newclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class AudioPlayDsetailsActivity_ViewBinding<T extends AudioPlayDsetailsActivity> implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, and a second unbind call detects
   * that null.
   */
  protected T target;

  /**
   * These are the binding's own references to clickable views. They are needed because unbind
   * nulls fields such as target.higherLevel before it removes the listeners.
   */
  private View higherLevelView;

  private View higherLevelxView;

  private View ivStartStopView;

  private View tvWengaoView;

  /**
   * The views rl_showdialog, rl_collection, tv_selection and iv_forwarding have no activity field,
   * so these private references are the only way unbind can reach them.
   */
  private View rlShowdialogView;

  private View rlCollectionView;

  private View tvSelectionView;

  private View ivForwardingView;

  /**
   * source must contain every id used below. A missing id, or a view of the wrong class, throws
   * IllegalStateException with the description string in the message. Any fields assigned before
   * the failure stay assigned. target is final because each anonymous listener captures it.
   */
  @UiThread
  public AudioPlayDsetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    View view;
    // A view that is both stored and clickable is found once with findRequiredView and then cast
    // with castView, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.higher_level, "field 'higherLevel' and method 'onClick'");
    target.higherLevel = Utils.castView(view, R.id.higher_level, "field 'higherLevel'", ImageView.class);
    higherLevelView = view;
    // DebouncingOnClickListener drops a repeat click that arrives while an earlier click is still
    // being dispatched. Each listener passes the clicked view to onClick, and that view is how
    // onClick tells the eight sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.higher_levelx, "field 'higherLevelx' and method 'onClick'");
    target.higherLevelx = Utils.castView(view, R.id.higher_levelx, "field 'higherLevelx'", ImageView.class);
    higherLevelxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.sbSeek = Utils.findRequiredViewAsType(source, R.id.sb_seek, "field 'sbSeek'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_start_stop, "field 'ivStartStop' and method 'onClick'");
    target.ivStartStop = Utils.castView(view, R.id.iv_start_stop, "field 'ivStartStop'", ImageView.class);
    ivStartStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wengao, "field 'tvWengao' and method 'onClick'");
    target.tvWengao = Utils.castView(view, R.id.tv_wengao, "field 'tvWengao'", TextView.class);
    tvWengaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvManuscripts = Utils.findRequiredViewAsType(source, R.id.tv_manuscripts, "field 'tvManuscripts'", TextView.class);
    target.rlComments = Utils.findRequiredViewAsType(source, R.id.rl_comments, "field 'rlComments'", LinearLayout.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.llLeaveMessage = Utils.findRequiredViewAsType(source, R.id.ll_leave_message, "field 'llLeaveMessage'", LinearLayout.class);
    // From here on the views only get a listener, so the description names just the method.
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
    view = Utils.findRequiredView(source, R.id.tv_selection, "method 'onClick'");
    tvSelectionView = view;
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
    // The null check makes a second call throw IllegalStateException instead of working on
    // references that are already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields stops it from holding on to the views after they are unbound.
    target.ivHeader = null;
    target.higherLevel = null;
    target.higherLevelx = null;
    target.tvAllTime = null;
    target.sbSeek = null;
    target.tvCurrentTime = null;
    target.ivStartStop = null;
    target.tvTitle = null;
    target.tvWengao = null;
    target.tvManuscripts = null;
    target.rlComments = null;
    target.ivCollection = null;
    target.llLeaveMessage = null;

    // The listeners are removed through the private references, because the matching activity
    // fields were just nulled. Removing them also drops each listener's captured reference to the
    // activity.
    higherLevelView.setOnClickListener(null);
    higherLevelView = null;
    higherLevelxView.setOnClickListener(null);
    higherLevelxView = null;
    ivStartStopView.setOnClickListener(null);
    ivStartStopView = null;
    tvWengaoView.setOnClickListener(null);
    tvWengaoView = null;
    rlShowdialogView.setOnClickListener(null);
    rlShowdialogView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    tvSelectionView.setOnClickListener(null);
    tvSelectionView = null;
    ivForwardingView.setOnClickListener(null);
    ivForwardingView = null;

    // This marks the binding as spent, so any later unbind call throws.
    this.target = null;
  }
}
