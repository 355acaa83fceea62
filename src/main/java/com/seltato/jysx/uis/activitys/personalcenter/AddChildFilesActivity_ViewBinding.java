/*
 * Uses ButterKnife to connect an AddChildFilesActivity to its views. Four EditTexts and a
 * LinearLayout are stored straight into activity fields. The pre_vz_back, tv_complete, tv_segender
 * and tv_sebirthday views get debouncing listeners that forward to the activity's onClick, and the
 * last two are also stored as TextView fields. unbind nulls the seven activity fields, detaches
 * the four listeners through the binding's own references, and clears target, so a second call
 * throws IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class AddChildFilesActivity_ViewBinding<T extends AddChildFilesActivity> implements Unbinder {
    protected T target;

    /**
     * These private references cover all four clickable views. pre_vz_back and tv_complete have no
     * activity field, and tv_segender and tv_sebirthday must stay reachable after unbind nulls
     * their activity fields.
     */
    private View viewPreVzBack;

    private View viewTvComplete;

    private View viewTvSegender;

    private View viewTvSebirthday;

    @UiThread
    public AddChildFilesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Any lookup below that finds no view, or a view of the wrong class, throws
        // IllegalStateException. The fields assigned before it stay assigned.
        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
        target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
        target.etHobby = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etHobby'", EditText.class);
        // The field headView takes the view whose id is root_head. The id, not the field name,
        // decides which view is found.
        target.headView = Utils.findRequiredViewAsType(source, R.id.root_head, "field 'headView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.pre_vz_back, "method 'onClick'");
        viewPreVzBack = view;
        // Every listener passes the clicked view, so the activity's one onClick receives all four
        // kinds of click and can tell them apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
        viewTvComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // One lookup serves both the field and the listener. castView throws if the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_segender, "field 'tvSegender' and method 'onClick'");
        target.tvSegender = Utils.castView(view, R.id.tv_segender, "field 'tvSegender'", TextView.class);
        viewTvSegender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sebirthday, "field 'tvSebirthday' and method 'onClick'");
        target.tvSebirthday = Utils.castView(view, R.id.tv_sebirthday, "field 'tvSebirthday'", TextView.class);
        viewTvSebirthday = view;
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
        // A second call throws here, because target was nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;
        target.tvSegender = null;
        target.tvSebirthday = null;
        target.etSchool = null;
        target.etClass = null;
        target.etHobby = null;
        target.headView = null;

        // Listeners are removed through the private fields, because target.tvSegender and
        // target.tvSebirthday are already null at this point.
        viewPreVzBack.setOnClickListener(null);
        viewPreVzBack = null;
        viewTvComplete.setOnClickListener(null);
        viewTvComplete = null;
        viewTvSegender.setOnClickListener(null);
        viewTvSegender = null;
        viewTvSebirthday.setOnClickListener(null);
        viewTvSebirthday = null;

        this.target = null;
    }
}
