/*
 * Binds the six view fields of DetailsArtActivity to views found by id in a source view, and
 * clears them again on unbind. findRequiredViewAsType throws when a view with that id is absent or
 * has another type, and the quoted field name goes into that error message. unbind nulls each
 * field and drops the target, so a second call fails.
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

public class DetailsArtActivity_ViewBinding<T extends DetailsArtActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means it was already unbound.
     */
    protected T target;

    @UiThread
    public DetailsArtActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each id must match the field's @BindView id in DetailsArtActivity, and each view must be
        // a TextView or a RecyclerView as declared.
        target.etPrizeName = Utils.findRequiredViewAsType(source, R.id.et_prize_name, "field 'etPrizeName'", TextView.class);
        target.tvPrizeLevel = Utils.findRequiredViewAsType(source, R.id.tv_prize_level, "field 'tvPrizeLevel'", TextView.class);
        target.tvPrizeType = Utils.findRequiredViewAsType(source, R.id.tv_prize_type, "field 'tvPrizeType'", TextView.class);
        target.etIssuedUnit = Utils.findRequiredViewAsType(source, R.id.et_issued_unit, "field 'etIssuedUnit'", TextView.class);
        target.tvWinningTime = Utils.findRequiredViewAsType(source, R.id.tv_winning_time, "field 'tvWinningTime'", TextView.class);
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every bound field so the activity keeps no reference to its views.
        target.etPrizeName = null;
        target.tvPrizeLevel = null;
        target.tvPrizeType = null;
        target.etIssuedUnit = null;
        target.tvWinningTime = null;
        target.rvImg = null;

        // Clears the target last, which lets the null check above catch repeat calls.
        this.target = null;
    }
}
