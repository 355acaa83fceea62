package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.leo.afbaselibrary.R;

/**
 * A header screen around the WebView pre_web_view. It loads the "url" extra (or "value_1") and
 * keeps links inside the WebView unless getOnLoadUrl() takes them.
 */
public abstract class BaseHtmlActivity extends BaseHeaderActivity {

    protected WebView mWebView;
    protected String title;

    protected abstract OnLoadUrl getOnLoadUrl();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mWebView = getView(R.id.pre_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                OnLoadUrl onLoadUrl = getOnLoadUrl();
                if (onLoadUrl != null && onLoadUrl.onLoadUrl(view, url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("value_1");
        }
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** Returns true when it has handled the url itself. */
    public interface OnLoadUrl {
        boolean onLoadUrl(WebView view, String url);
    }
}
