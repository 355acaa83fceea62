/*
 * Looks up twelve views of a school details screen inside a given root view and stores each one in
 * a field of the target activity, then sets those same fields back to null on unbind. All lookups
 * run in the constructor. A layout that lacks one of the ids, or holds a view of another class
 * under it, makes construction throw rather than leave a field null. No listeners are attached, so
 * unbind has only fields to clear.
 */
package com.seltato.jysx.uis.activitys.schoolmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;
import com.seltato.jysx.utils.RoundImageView;

public class SchoolDetailsActivity_ViewBinding<T extends SchoolDetailsActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public SchoolDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the id is absent or the view is
    // not of the given class.
    target.ivInformationImg = Utils.findRequiredViewAsType(source, R.id.iv_information_img, "field 'ivInformationImg'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvKnown = Utils.findRequiredViewAsType(source, R.id.tv_known, "field 'tvKnown'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvZipCode = Utils.findRequiredViewAsType(source, R.id.tv_zip_code, "field 'tvZipCode'", TextView.class);
    target.isForeignLanguage = Utils.findRequiredViewAsType(source, R.id.is_foreign_language, "field 'isForeignLanguage'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.rlLotteryWhere = Utils.findRequiredViewAsType(source, R.id.rl_lottery_where, "field 'rlLotteryWhere'", RecyclerView.class);
    // tvWhere is cast to LinearLayout, so the activity's field must be declared as a LinearLayout
    // or one of its supertypes.
    target.tvWhere = Utils.findRequiredViewAsType(source, R.id.tv_where, "field 'tvWhere'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivInformationImg = null;
    target.tvName = null;
    target.tvKnown = null;
    target.tvCategory = null;
    target.tvZipCode = null;
    target.isForeignLanguage = null;
    target.tvUrl = null;
    target.tvIntroduction = null;
    target.tvLevel = null;
    target.tvCost = null;
    target.rlLotteryWhere = null;
    target.tvWhere = null;

    this.target = null;
  }
}
