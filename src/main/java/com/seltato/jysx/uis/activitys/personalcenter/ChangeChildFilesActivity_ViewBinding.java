/*
 * Uses ButterKnife to connect a ChangeChildFilesActivity to its views. Four EditTexts are stored,
 * along with the tv_segender and tv_sebirthday TextViews, which are also clickable. Five views get
 * debouncing listeners that pass the clicked view to the activity's onClick: pre_vz_back,
 * tv_segender, tv_sebirthday, tv_completes and tv_delete. It uses the same et_ ids as the
 * AddChildFilesActivity binding, but it binds no root_head view, uses tv_completes where that
 * binding uses tv_complete, and adds tv_delete. unbind nulls the six activity fields, detaches the
 * five listeners and clears target.
 */
package com.seltato.jysx.uis.activitys.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class ChangeChildFilesActivity_ViewBinding<T extends ChangeChildFilesActivity> implements Unbinder {
    protected T target;

    /**
     * These five private references let unbind reach every clickable view. Three of those views
     * have no activity field, and two have fields that unbind nulls first.
     */
    private View viewPreVzBack;

    private View viewTvSegender;

    private View viewTvSebirthday;

    private View viewTvCompletes;

    private View viewTvDelete;

    @UiThread
    public ChangeChildFilesActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a wrong view class in any lookup below throws IllegalStateException, and
        // fields assigned before the failure stay assigned.
        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
        target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
        target.etHobby = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etHobby'", EditText.class);
        // pre_vz_back has no activity field. It only feeds clicks to onClick.
        view = Utils.findRequiredView(source, R.id.pre_vz_back, "method 'onClick'");
        viewPreVzBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // One findRequiredView call serves both the tvSegender field and its listener, and
        // castView throws if the view is not a TextView.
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
        // tv_completes and tv_delete are listener-only. Their descriptions name just the method,
        // so a failure message refers to onClick.
        view = Utils.findRequiredView(source, R.id.tv_completes, "method 'onClick'");
        viewTvCompletes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        viewTvDelete = view;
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
        // A second call fails here, because the first call ended by setting target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;
        target.tvSegender = null;
        target.tvSebirthday = null;
        target.etSchool = null;
        target.etClass = null;
        target.etHobby = null;

        // These run after the activity fields are nulled, so they must use the binding's own view
        // references.
        viewPreVzBack.setOnClickListener(null);
        viewPreVzBack = null;
        viewTvSegender.setOnClickListener(null);
        viewTvSegender = null;
        viewTvSebirthday.setOnClickListener(null);
        viewTvSebirthday = null;
        viewTvCompletes.setOnClickListener(null);
        viewTvCompletes = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;

        this.target = null;
    }
}
