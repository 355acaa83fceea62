/*
 * Connects MineShareActivity to its layout: the constructor finds the two bound views and casts
 * them into the activity's fields. It routes clicks on tv_invite_friends to target.onClick through
 * a debouncing listener. unbind clears those fields and removes the listener.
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

public class MineShareActivity_ViewBinding<T extends MineShareActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View inviteFriendsView;

  @UiThread
  public MineShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", ImageView.class);
    target.tvNvite = Utils.findRequiredViewAsType(source, R.id.tv_nvite, "field 'tvNvite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_friends, "method 'onClick'");
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFriends = null;
    target.tvNvite = null;

    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;

    this.target = null;
  }
}
