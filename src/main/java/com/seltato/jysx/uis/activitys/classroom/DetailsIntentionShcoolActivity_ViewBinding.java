/*
 * Fills the four annotated text fields of a DetailsIntentionShcoolActivity by finding each id in
 * the source view and casting it to TextView. unbind clears the same four fields and the stored
 * target so the activity no longer holds the views. The calls must come in the order constructor
 * then unbind, and unbind is allowed once.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class DetailsIntentionShcoolActivity_ViewBinding<T extends DetailsIntentionShcoolActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DetailsIntentionShcoolActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws with the named field if the id is missing or is not a TextView.
        target.etPrizeName = Utils.findRequiredViewAsType(source, R.id.et_prize_name, "field 'etPrizeName'", TextView.class);
        target.tvPrizeLevel = Utils.findRequiredViewAsType(source, R.id.tv_prize_level, "field 'tvPrizeLevel'", TextView.class);
        target.tvWinningTime = Utils.findRequiredViewAsType(source, R.id.tv_winning_time, "field 'tvWinningTime'", TextView.class);
        target.tvIsTesidence = Utils.findRequiredViewAsType(source, R.id.tv_is_residence, "field 'tvIsTesidence'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPrizeName = null;
        target.tvPrizeLevel = null;
        target.tvWinningTime = null;
        target.tvIsTesidence = null;

        this.target = null;
    }
}
