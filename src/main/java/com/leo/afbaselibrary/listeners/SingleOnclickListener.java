/*
 * Click listener that forwards each click to onSingleClick together with the target object given
 * at construction.
 */
package com.leo.afbaselibrary.listeners;

import android.view.View;

public abstract class SingleOnclickListener<T> implements View.OnClickListener {
    private T target;

    public SingleOnclickListener(T target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        onSingleClick(v, target);
    }

    public abstract void onSingleClick(View v, T target);
}
