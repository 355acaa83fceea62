/*
 * Connects AddIntentionShcoolActivity's annotated fields to the views with matching ids in source.
 * Clicks on the delete, category and residence views are forwarded to the activity's onClick.
 * Those three views are also kept in private fields so that unbind can detach their listeners.
 * unbind then clears every bound field and the target, and a second call throws
 * IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class AddIntentionShcoolActivity_ViewBinding<T extends AddIntentionShcoolActivity> implements Unbinder {
    protected T target;

    private View view2131231594;

    private View view2131231744;

    private View view2131231623;

    @UiThread
    public AddIntentionShcoolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvelete' and method 'onClick'");
        target.tvelete = Utils.castView(view, R.id.tv_delete, "field 'tvelete'", TextView.class);
        view2131231594 = view;
        // DebouncingOnClickListener filters out rapid repeat taps, then calls doClick, which
        // forwards the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.preRightText = Utils.findRequiredViewAsType(source, R.id.pre_right_text, "field 'preRightText'", TextView.class);
        target.etPrizeName = Utils.findRequiredViewAsType(source, R.id.et_prize_name, "field 'etPrizeName'", EditText.class);
        target.tvPrizeLevel = Utils.findRequiredViewAsType(source, R.id.tv_prize_level, "field 'tvPrizeLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_winning_time, "field 'tvWinningTime' and method 'onClick'");
        target.tvWinningTime = Utils.castView(view, R.id.tv_winning_time, "field 'tvWinningTime'", TextView.class);
        view2131231744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_is_residence, "field 'tvIsTesidence' and method 'onClick'");
        target.tvIsTesidence = Utils.castView(view, R.id.tv_is_residence, "field 'tvIsTesidence'", TextView.class);
        view2131231623 = view;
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
        // target is nulled at the end of unbind, so a repeated call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvelete = null;
        target.preRightText = null;
        target.etPrizeName = null;
        target.tvPrizeLevel = null;
        target.tvWinningTime = null;
        target.tvIsTesidence = null;

        // Listeners are removed before the references are dropped, so these views stop referring
        // back to the activity.
        view2131231594.setOnClickListener(null);
        view2131231594 = null;

        view2131231744.setOnClickListener(null);
        view2131231744 = null;

        view2131231623.setOnClickListener(null);
        view2131231623 = null;

        this.target = null;
    }
}
