/*
 * Wires MainActivity's views and click handlers from an inflated layout and later releases them.
 * The constructor looks up each required view by id in source, casts it where a typed field is
 * needed, and stores it in the activity. Three clickable views get a debouncing listener that
 * forwards to target.doClick. The instance keeps the target and those three views so that unbind
 * can detach the listeners and null every field it filled; unbind may run only once, and a second
 * call throws.
 */
package com.seltato.jysx.uis.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;
import com.seltato.jysx.utils.RoundImageView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can remove the click listeners set on them; the
   * shutdown and details views have no field in the activity.
   */
  private View ivStartStopView;

  private View ivShutDownView;

  private View llDetailsView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivAudioImg = Utils.findRequiredViewAsType(source, R.id.iv_audio_img, "field 'ivAudioImg'", RoundImageView.class);
    target.tvAudioTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'tvAudioTitle'", TextView.class);
    target.tvAudioTime = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", TextView.class);
    target.tvAudioAlltime = Utils.findRequiredViewAsType(source, R.id.tv_audio_alltime, "field 'tvAudioAlltime'", TextView.class);
    // The start/stop view is both a field and a click source, so it is found once untyped, then
    // cast for the field and reused for the listener. The description string names both uses for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_start_stop, "field 'ivStartStop' and method 'doClick'");
    target.ivStartStop = Utils.castView(view, R.id.iv_start_stop, "field 'ivStartStop'", ImageView.class);
    ivStartStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mainRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_radio_group, "field 'mainRadioGroup'", RadioGroup.class);
    target.mainRadioPlanning = Utils.findRequiredViewAsType(source, R.id.main_radio_planning, "field 'mainRadioPlanning'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_shut_down, "method 'doClick'");
    ivShutDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_details, "method 'doClick'");
    llDetailsView = view;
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
    // The check runs before anything is cleared, so a second call fails without touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAudioImg = null;
    target.tvAudioTitle = null;
    target.tvAudioTime = null;
    target.tvAudioAlltime = null;
    target.ivStartStop = null;
    target.mainRadioGroup = null;
    target.mainRadioPlanning = null;

    // Removing the listeners drops each view's reference to its forwarding callback, which holds
    // the target.
    ivStartStopView.setOnClickListener(null);
    ivStartStopView = null;
    ivShutDownView.setOnClickListener(null);
    ivShutDownView = null;
    llDetailsView.setOnClickListener(null);
    llDetailsView = null;

    this.target = null;
  }
}
