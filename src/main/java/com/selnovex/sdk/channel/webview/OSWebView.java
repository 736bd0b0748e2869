/*
 * Wraps one system WebView created on the given Activity. defaultSetting enables JavaScript, DOM
 * storage and autoplay, and setupClient installs the navigation, page-done and progress clients.
 * The handlers and the progress bar are fields read each time a callback fires, so they may be set
 * before or after setupClient. Exceptions from the handlers are caught and logged, so they never
 * reach the WebView's callbacks. Resume, pause and cookie calls pass straight to the platform.
 */
package com.selnovex.sdk.channel.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selnovex.sdk.channel.webview.handler.OpenUrlHandler;
import com.selnovex.sdk.channel.webview.handler.PageDoneHandler;
import com.selnovex.sdk.channel.webview.wk.IWebView;

/**
 * IWebView on the system WebView. Navigation goes first to the OpenUrlHandler, then to
 * BasicPlugin (tel: and QQ links); a finished page goes to the PageDoneHandler.
 */
public final class OSWebView implements IWebView {

    /**
     * The name the page reaches the JS bridge by, e.g. window.DFChannel.getLoginInfo().
     */
    public static final String JS_BRIDGE_NAME = "DFChannel";
    private static final String TAG = "OSWebView";

    private final Activity activity;
    private final WebView webView;
    private OpenUrlHandler openUrlHandler;
    private PageDoneHandler pageDoneHandler;
    private ProgressBar progressBar;

    /**
     * Private; instances come only from create, which hands them out as IWebView.
     */
    private OSWebView(Activity activity) {
        this.activity = activity;
        // A WebView is built here, so create has to run on the main thread like any WebView
        // construction.
        this.webView = new WebView(activity);
    }

    public static IWebView create(Activity activity) {
        return new OSWebView(activity);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void defaultSetting() {
        WebSettings settings = webView.getSettings();
        // Needed for the page to call the bridge registered through addJavascriptInterface.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // Lets page media start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public void setupClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    return (openUrlHandler != null && openUrlHandler.handle(url))
                            || BasicPlugin.handle(activity, url);
                } catch (Exception e) {
                    Log.e(TAG, "open " + url, e);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Null until setPageDoneHandler is called, in which case a finished page only
                // triggers the default handling.
                if (pageDoneHandler != null) {
                    try {
                        pageDoneHandler.handle(url);
                    } catch (Exception e) {
                        Log.e(TAG, "page done " + url, e);
                    }
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At progress 40 the bar shows 40 and stays visible. At 100 it is hidden, and the
                // next load below 100 shows it again.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void addTo(ViewGroup parent, ViewGroup.LayoutParams params) {
        parent.addView(webView, params);
    }

    @Override
    public void noScroll() {
        // Hides both scroll bars and the overscroll effect; touch scrolling of the content still
        // works.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void addProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        // The bar becomes a child of the WebView itself and draws over the page, and
        // onProgressChanged then drives it.
        webView.addView(progressBar);
    }

    @Override
    public void setOpenUrlHandler(OpenUrlHandler handler) {
        openUrlHandler = handler;
    }

    @Override
    public void setPageDoneHandler(PageDoneHandler handler) {
        pageDoneHandler = handler;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object jsInterface) {
        // The object is visible to scripts from the next page load; registering another under the
        // same name replaces it.
        webView.addJavascriptInterface(jsInterface, JS_BRIDGE_NAME);
    }

    @Override
    public void load(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        // WebView.onResume resumes only this view; JavaScript timers of all WebViews are governed
        // separately by resumeTimers and pauseTimers.
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    /**
     * The page opens no activity for a result, so there is nothing to hand back to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void syncCookie() {
        // Writes cookies held in memory to persistent storage, so a session the page set survives
        // the process ending.
        CookieManager.getInstance().flush();
    }
}
