/*
 * Shows an HTML article in a WebView and optionally bridges picture taps to a Java listener.
 * setRichText wraps the fragment in a page with a fitting head, and registers a JavaScript
 * interface when a listener is given. Once the page finishes, it injects a script that attaches
 * click handlers to every img and resets the scroll view to the top. A tap sends all picture
 * addresses and the tapped index back, and the callback is moved to the main thread.
 */
package com.seltato.jysx.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltato.jysx.entitys.WebImageEntity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows an HTML article in a WebView inside a scroll view: pictures fit the width, and a tap on
 * a picture hands all the page's picture addresses and the tapped index to the listener.
 */
public class RichTextUtil {

    public interface OnWebImageClickListener {
        void onWebImageClick(WebImageEntity entity);
    }

    /**
     * Viewport matches the device width, pictures shrink to the page width keeping their ratio,
     * and long words wrap.
     */
    private static final String HEAD = "<head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;margin:8px;}</style></head>";

    /** Gives each picture a click handler that reports every picture's address and its own index. */
    private static final String IMAGE_CLICK_JS = "javascript:(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "var srcs=[];for(var i=0;i<imgs.length;i++){srcs.push(imgs[i].src);}"
            + "for(var j=0;j<imgs.length;j++){(function(k){imgs[k].onclick=function(){"
            + "window.imageListener.onImageClick(srcs.join('\\n'),k);};})(j);}"
            + "})()";

    /**
     * The interface is registered and the client set before loading, so both are in place when the
     * page runs.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void setRichText(Context context, final NestedScrollView scrollView, final WebView webView,
                                   String html, final OnWebImageClickListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        if (listener != null) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Registered as "imageListener", the name the injected script calls; neither the
            // bridge nor the script is added without a listener.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void onImageClick(String srcs, final int index) {
                    // Addresses arrive joined by newlines and are split back; "a\nb" with index 1
                    // gives [a, b] and 1.
                    final ArrayList<String> urls = new ArrayList<>(Arrays.asList(srcs.split("\n")));
                    // Interface methods run off the main thread, so the listener is called through
                    // the main looper.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onWebImageClick(new WebImageEntity(urls, index));
                        }
                    });
                }
            }, "imageListener");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    // Injected after loading so every img element already exists.
                    view.loadUrl(IMAGE_CLICK_JS);
                }
                if (scrollView != null) {
                    scrollView.scrollTo(0, 0);
                }
            }
        });
        // A null fragment becomes an empty body; the base URL is null.
        webView.loadDataWithBaseURL(null, "<html>" + HEAD + "<body>" + (html == null ? "" : html) + "</body></html>",
                "text/html", "utf-8", null);
    }
}
