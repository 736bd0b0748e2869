/*
 * Puts view setup, the navigation and page-done handlers, the JS bridge, loading and activity
 * pass-throughs behind one interface; OSWebView implements it on the system WebView. getWebView
 * still exposes the raw view, which WebViewJsInterfaceImp passes to its parent class.
 */
package com.selnovex.sdk.channel.webview.wk;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selnovex.sdk.channel.webview.handler.OpenUrlHandler;
import com.selnovex.sdk.channel.webview.handler.PageDoneHandler;

/**
 * The game page's WebView as H5Activity drives it.
 */
public interface IWebView {
    WebView getWebView();

    void defaultSetting();

    void setupClient();

    void addTo(ViewGroup parent, ViewGroup.LayoutParams params);

    void noScroll();

    /**
     * In OSWebView the bar goes inside the WebView, follows load progress and is hidden once
     * progress reaches 100.
     */
    void addProgressBar(ProgressBar progressBar);

    void setOpenUrlHandler(OpenUrlHandler handler);

    void setPageDoneHandler(PageDoneHandler handler);

    /**
     * Registers the JS bridge under OSWebView.JS_BRIDGE_NAME.
     */
    void addJavascriptInterface(Object jsInterface);

    void load(String url);

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void syncCookie();
}
