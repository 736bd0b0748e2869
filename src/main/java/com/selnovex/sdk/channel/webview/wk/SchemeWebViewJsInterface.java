/*
 * Declares the calls a page can make on the JS bridge: open by id, URIs with or without a result,
 * SDK web pages with or without a close, tips, page or script loads, back, close.
 */
package com.selnovex.sdk.channel.webview.wk;

/**
 * What the page can call on the JS bridge.
 */
public interface SchemeWebViewJsInterface {
    void open(String adsId);

    void gotoUri(String url);

    void showNoCloseSDKWeb(String sdkWebUrl);

    void showSDKWeb(String sdkWebUrl);

    void showSDKWebWithHost(String hostPattern, String closeMode, boolean useAlertWhenBack);

    void showTips(String title);

    void load(String url);

    void close();

    void loadJs(String url);

    void back();

    void gotoUriForResult(String uri, int requestCode);
}
