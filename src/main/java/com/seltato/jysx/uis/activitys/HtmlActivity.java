/*
 * Shows a web page on top of BaseHtmlActivity, with the header title taken from the "title" intent
 * extra, or empty when the extra is missing. Downloads the page starts go to another app through
 * an ACTION_VIEW intent, and the back key steps back through web history before falling back to
 * the default back handling. onDestroy detaches the WebView from its parent and tears it down.
 */
package com.seltato.jysx.uis.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseHtmlActivity;
import com.seltato.jysx.R;

public class HtmlActivity extends BaseHtmlActivity {
    @BindView(R.id.pre_tv_titles)
    TextView preTvTitles;
    @BindView(R.id.root_head)
    RelativeLayout rootHead;

    @Override
    protected OnLoadUrl getOnLoadUrl() {
        return null;
    }

    @Override
    protected String getTitleText() {
        // Also stores the extra in the inherited title field; a missing extra gives an empty
        // title, not null.
        title = getIntent().getStringExtra("title");
        return title != null ? title : "";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_html;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // 初始化沉浸式
        ImmersionBar.with(this)
                .titleBar(rootHead)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        // Reads the extra again and sets it in the pre_tv_titles header view, with the same
        // empty-string fallback.
        title = getIntent().getStringExtra("title");
        preTvTitles.setText(title != null ? title : "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The download URL is parsed into a Uri and opened with ACTION_VIEW, so another app
        // handles the file; the user agent, content disposition, MIME type and length are not
        // used.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * activity销毁时，释放WebView占的内存
     * webView.destroy()被调用后，webView不可再使用，否则会得到一个Webview has already been destroyed illegal state exception
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before it is stopped and destroyed, and destroy
        // comes last because the WebView cannot be used after it.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history; with no history the key is
        // passed to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
