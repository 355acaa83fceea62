/*
 * Abstract footer view with loading, end and retry states. isLoadMoreEnable reports whether
 * further pages may be requested, and setOnRetryClickListener hands over the retry callback.
 */
package com.seltato.jysx.uis.commentslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public abstract class LoadMoreView extends FrameLayout{

    public  LoadMoreView(@NonNull Context context) {
        super(context);
    }
    public abstract void showLoading();
    public abstract void showEnd();
    public abstract void showRetry();
    public abstract boolean isLoadMoreEnable();
    public abstract void setOnRetryClickListener(OnRetryClickListener l);
}
