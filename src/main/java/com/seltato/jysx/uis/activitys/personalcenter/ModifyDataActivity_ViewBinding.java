/*
 * Uses ButterKnife to connect a ModifyDataActivity to its views. The iv_heard ImageView and the
 * name, phone, address and label TextViews go into activity fields. Seven views get debouncing
 * listeners that forward to the activity's onClick: iv_heard, rl_tag_set, rl_modify_nickname,
 * rl_address_set, rl_binding_phone, pre_vz_back and a view found by a numeric id. unbind nulls the
 * five activity fields, then detaches all seven listeners through the private references, and
 * clears target so that a repeat call throws.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class ModifyDataActivity_ViewBinding<T extends ModifyDataActivity> implements Unbinder {
  protected T target;

  /**
   * These private references to the seven clickable views are kept only for unbind. Six of the
   * views have no activity field.
   */
  private View rlTagSetView;

  private View ivHeardView;

  private View rlModifyNicknameView;

  private View rlAddressSetView;

  private View rlBindingPhoneView;

  private View preVzBackView;

  /**
   * This field holds the view found by the literal id 2131231703 and is named after that number.
   */
  private View view2131231703;

  @UiThread
  public ModifyDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_heard is the only view here that is both stored and clickable, so it is found once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_heard, "field 'ivHeard' and method 'onClick'");
    target.ivHeard = Utils.castView(view, R.id.iv_heard, "field 'ivHeard'", ImageView.class);
    ivHeardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four TextViews are only stored. A missing view or a non-TextView throws
    // IllegalStateException.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tag_set, "method 'onClick'");
    rlTagSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_nickname, "method 'onClick'");
    rlModifyNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_set, "method 'onClick'");
    rlAddressSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_binding_phone, "method 'onClick'");
    rlBindingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_vz_back, "method 'onClick'");
    preVzBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the others, this view is found by a literal numeric id rather than an R.id constant.
    // source must still contain it, or the constructor throws.
    view = Utils.findRequiredView(source, 2131231703, "method 'onClick'");
    view2131231703 = view;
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
    // This throws IllegalStateException if the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeard = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.label = null;

    // The removal order does not matter here. Each view's listener is cleared through its own
    // private reference, so target.ivHeard being null already does no harm.
    rlTagSetView.setOnClickListener(null);
    rlTagSetView = null;
    ivHeardView.setOnClickListener(null);
    ivHeardView = null;
    rlModifyNicknameView.setOnClickListener(null);
    rlModifyNicknameView = null;
    rlAddressSetView.setOnClickListener(null);
    rlAddressSetView = null;
    rlBindingPhoneView.setOnClickListener(null);
    rlBindingPhoneView = null;
    preVzBackView.setOnClickListener(null);
    preVzBackView = null;
    view2131231703.setOnClickListener(null);
    view2131231703 = null;

    this.target = null;
  }
}
