/*
 * Keeps the first XML child as the content view and, after inflation, adds progress, empty and
 * error views inflated from library layouts, all hidden at first. Each show method writes its
 * message into that view's text, then calls switchTo, which hides currentView, shows the target
 * and plays the optional provider's animations. currentView is the one piece of state that decides
 * what is visible.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.emptyprovider.ViewAnimProvider;

/**
 * Wraps one content child and shows either it or a progress, empty or error view. A click on the
 * empty or error view runs the action set with setErrorAndEmptyAction. Starts on the content.
 */
public class StateLayout extends FrameLayout {

    private View contentView;
    private View progressView;
    private View emptyView;
    private View errorView;
    private View currentView;
    private ViewAnimProvider animProvider;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no child in XML, contentView stays null and showContentView does nothing.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        progressView = inflater.inflate(R.layout.pre_state_progress, this, false);
        emptyView = inflater.inflate(R.layout.pre_state_empty, this, false);
        errorView = inflater.inflate(R.layout.pre_state_error, this, false);
        addView(progressView);
        addView(emptyView);
        addView(errorView);
        progressView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        currentView = contentView;
    }

    public void setViewSwitchAnimProvider(ViewAnimProvider provider) {
        animProvider = provider;
    }

    /**
     * emptyView and errorView are created in onFinishInflate, so this must be called after
     * inflation; both views share the one listener.
     */
    public void setErrorAndEmptyAction(OnClickListener listener) {
        emptyView.setOnClickListener(listener);
        errorView.setOnClickListener(listener);
    }

    public void showContentView() {
        switchTo(contentView);
    }

    public void showProgressView() {
        showProgressView("加载中");
    }

    public void showProgressView(String msg) {
        setMessage(progressView, R.id.pre_state_progress_text, msg);
        switchTo(progressView);
    }

    public void showEmptyView() {
        showEmptyView("暂无数据");
    }

    public void showEmptyView(String msg) {
        setMessage(emptyView, R.id.pre_state_empty_text, msg);
        switchTo(emptyView);
    }

    public void showErrorView() {
        showErrorView("加载失败");
    }

    public void showErrorView(String msg) {
        setMessage(errorView, R.id.pre_state_error_text, msg);
        switchTo(errorView);
    }

    private void setMessage(View view, int id, String msg) {
        TextView text = view.findViewById(id);
        // A null or empty message shows blank text, not the default.
        text.setText(TextUtils.isEmpty(msg) ? "" : msg);
    }

    private void switchTo(View target) {
        // Switching to the view already shown returns early, so repeated calls neither replay
        // animations nor change visibility.
        if (target == null || target == currentView) {
            return;
        }
        if (currentView != null) {
            if (animProvider != null) {
                // A ViewGroup still draws a child whose animation is running after it is set GONE,
                // so the hide animation is seen.
                currentView.startAnimation(animProvider.hideAnimation());
            }
            currentView.setVisibility(GONE);
        }
        target.setVisibility(VISIBLE);
        if (animProvider != null) {
            target.startAnimation(animProvider.showAnimation());
        }
        currentView = target;
    }
}
