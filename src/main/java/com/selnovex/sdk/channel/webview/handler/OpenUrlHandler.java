package com.selnovex.sdk.channel.webview.handler;

/**
 * Gets each URL the page navigates to first; true means it was handled and the WebView stays.
 */
public interface OpenUrlHandler {
    boolean handle(String url) throws Exception;
}
