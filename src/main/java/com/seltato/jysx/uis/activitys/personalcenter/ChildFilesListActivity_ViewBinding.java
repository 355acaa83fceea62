/*
 * Uses ButterKnife to attach debouncing click listeners to the pre_vz_back and tv_files_add views
 * under a root view, and both forward to the ChildFilesListActivity's onClick. No activity field
 * is assigned, so the two private View fields are the only references unbind has to clear.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class ChildFilesListActivity_ViewBinding<T extends ChildFilesListActivity> implements Unbinder {
    protected T target;

    private View viewPreVzBack;

    private View viewTvFilesAdd;

    @UiThread
    public ChildFilesListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // This throws IllegalStateException if source has no pre_vz_back view.
        view = Utils.findRequiredView(source, R.id.pre_vz_back, "method 'onClick'");
        viewPreVzBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_files_add, "method 'onClick'");
        viewTvFilesAdd = view;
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
        // No activity fields are bound here, so the check reads this.target directly and throws if
        // unbind already ran.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing the listeners also drops their captured reference to the activity.
        viewPreVzBack.setOnClickListener(null);
        viewPreVzBack = null;
        viewTvFilesAdd.setOnClickListener(null);
        viewTvFilesAdd = null;

        this.target = null;
    }
}
