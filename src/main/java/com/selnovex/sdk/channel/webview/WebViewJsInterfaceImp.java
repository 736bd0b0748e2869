package com.selnovex.sdk.channel.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.selnovex.sdk.channel.webview.wk.IWebView;

/**
 * The game page's JS bridge: the default calls plus the login data H5Activity sets.
 */
public class WebViewJsInterfaceImp extends DefaultJsInterface {

    private volatile String loginInfo = "";

    public WebViewJsInterfaceImp(Activity activity, IWebView webView) {
        super(activity, webView.getWebView());
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * The login JSON (uid, uname, sid, ts, sign), or "" while nobody is logged in.
     */
    @JavascriptInterface
    public String getLoginInfo() {
        return loginInfo;
    }
}
