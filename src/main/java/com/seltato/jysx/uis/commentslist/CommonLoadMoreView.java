/*
 * Builds a footer row of a small ProgressBar and a gray TextView and switches it among three
 * states that the adapter reads back. Each show method sets two flags together. loading decides
 * whether reaching the footer asks for the next page, and retry decides whether a click is passed
 * on to the listener.
 */
package com.seltato.jysx.uis.commentslist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The list footer: a spinner while loading, "没有更多了" at the end, and "加载失败，点击重试" after a
 * failure, which is the one state a click acts on.
 */
public class CommonLoadMoreView extends LoadMoreView {

    private final ProgressBar progressBar;
    private final TextView textView;
    private boolean loading = true;
    private boolean retry;
    private OnRetryClickListener retryClickListener;

    public CommonLoadMoreView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // Twelve density-independent pixels converted to raw pixels; for example, a density of 2.0
        // gives 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(pad, 0, 0, 0);
        row.addView(progressBar);
        row.addView(textView);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks in the loading or end state are ignored, and so is a retry click before
                // any listener is set.
                if (retry && retryClickListener != null) {
                    retryClickListener.OnRetryClick();
                }
            }
        });
        // Without this call the text would stay empty until the adapter set a state.
        showLoading();
    }

    @Override
    public void showLoading() {
        loading = true;
        retry = false;
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在加载...");
    }

    @Override
    public void showEnd() {
        loading = false;
        retry = false;
        progressBar.setVisibility(GONE);
        textView.setText("没有更多了");
    }

    @Override
    public void showRetry() {
        loading = false;
        retry = true;
        progressBar.setVisibility(GONE);
        textView.setText("加载失败，点击重试");
    }

    /**
     * True while the footer shows loading, that is, when reaching it should load the next page.
     */
    @Override
    public boolean isLoadMoreEnable() {
        return loading;
    }

    @Override
    public void setOnRetryClickListener(OnRetryClickListener l) {
        this.retryClickListener = l;
    }
}
