/*
 * Connects an AgreeProtocolActivity to its inflated layout. The constructor finds the header,
 * title and description views, stores them in the activity's fields, and routes taps on the agree
 * view to target.doClick; unbind reverses this. The constructor throws if any of these ids is
 * absent from source or of another class, and unbind may run only once.
 */
package com.seltato.jysx.uis.activitys.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class AgreeProtocolActivity_ViewBinding<T extends AgreeProtocolActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener, because the agree view has no field on the
     * activity.
     */
    private View viewAgree;

    @UiThread
    public AgreeProtocolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.headView = Utils.findRequiredView(source, R.id.root_head, "field 'headView'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.agree, "method 'doClick'");
        viewAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headView = null;
        target.title = null;
        target.desc = null;

        viewAgree.setOnClickListener(null);
        viewAgree = null;

        this.target = null;
    }
}
