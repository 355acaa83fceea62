/*
 * Connects six views of a DetailsAwardsActivity to its fields: the constructor looks each one up
 * by id inside the source view and casts it to the declared class. unbind nulls those fields and
 * the stored target so the views can be released. The constructor must run before unbind, and
 * unbind works only once.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class DetailsAwardsActivity_ViewBinding<T extends DetailsAwardsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DetailsAwardsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name goes into the exception thrown when the id is missing or the view
        // has another type, so a layout mismatch fails at binding time.
        target.etPrizeName = Utils.findRequiredViewAsType(source, R.id.et_prize_name, "field 'etPrizeName'", TextView.class);
        target.tvPrizeLevel = Utils.findRequiredViewAsType(source, R.id.tv_prize_level, "field 'tvPrizeLevel'", TextView.class);
        target.tvPrizeType = Utils.findRequiredViewAsType(source, R.id.tv_prize_type, "field 'tvPrizeType'", TextView.class);
        target.etIssuedUnit = Utils.findRequiredViewAsType(source, R.id.et_issued_unit, "field 'etIssuedUnit'", TextView.class);
        target.tvWinningTime = Utils.findRequiredViewAsType(source, R.id.tv_winning_time, "field 'tvWinningTime'", TextView.class);
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPrizeName = null;
        target.tvPrizeLevel = null;
        target.tvPrizeType = null;
        target.etIssuedUnit = null;
        target.tvWinningTime = null;
        target.rvImg = null;

        this.target = null;
    }
}
