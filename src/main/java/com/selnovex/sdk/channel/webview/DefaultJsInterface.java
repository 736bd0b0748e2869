/*
 * Exposes methods to page JavaScript through the WebView bridge. Each call is passed on to the
 * hosting activity, the WebView or the Util URI helpers. Other in-SDK pages open in an
 * AgreementDialog, with or without a close button. The activity must be non-null, while a null
 * WebView makes load, loadJs, back and evaluateJs do nothing.
 */
package com.selnovex.sdk.channel.webview;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.selnovex.sdk.channel.dialog.AgreementDialog;
import com.selnovex.sdk.channel.utils.Util;
import com.selnovex.sdk.channel.webview.wk.SchemeWebViewJsInterface;

public class DefaultJsInterface implements SchemeWebViewJsInterface{

    private Activity activity;
    private WebView webView;

    public DefaultJsInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    @JavascriptInterface
    public void open(String adsId) {
    }

    @Override
    @JavascriptInterface
    public void gotoUri(String url) {
        // With no params no extras are added. jumpUri uses request code 0, so this is a plain
        // start, and a missing handler shows a toast instead of throwing.
        Util.jumpUri(activity, url, null);
    }

    @Override
    @JavascriptInterface
    public void showNoCloseSDKWeb(String sdkWebUrl) {
        openH5WebActivity(sdkWebUrl, false);
    }

    @Override
    @JavascriptInterface
    public void showSDKWeb(String sdkWebUrl) {
        openH5WebActivity(sdkWebUrl, true);
    }

    @Override
    @JavascriptInterface
    public void showSDKWebWithHost(String hostPattern, String closeMode, boolean useAlertWhenBack) {

    }

    private void openH5WebActivity(final String url, final boolean canClose) {
        // Bridge calls arrive on the WebView's bridge thread; the dialog is shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgreementDialog dialog = new AgreementDialog(activity, url);
                // showSDKWeb passes true and showNoCloseSDKWeb passes false, which is the only
                // difference between the two.
                dialog.setShowCloseButton(canClose);
                dialog.show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showTips(final String title) {
        // Like every call below that touches a view, it runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity,title,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void load(final String url) {
        if (webView != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void close() {
        // Finishes the activity straight from the bridge thread, without posting to the UI thread.
        activity.finish();
    }

    @Override
    @JavascriptInterface
    public void loadJs(final String url) {
        if (webView != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs the text as script by prefixing the javascript: scheme, so loadJs of
                    // foo() loads javascript:foo(). No result comes back, unlike with evaluateJs.
                    webView.loadUrl("javascript:" + url);
                }
            });
        }
    }

    /**
     * Not a bridge method: subclasses can call it to run script and receive its result in
     * valueCallback. Below KITKAT, or without a WebView, nothing runs and the callback is never
     * invoked.
     */
    protected void evaluateJs(String url, ValueCallback valueCallback){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (webView != null) {
                webView.evaluateJavascript(String.format("javascript:%s", url), valueCallback);
            }
        }
    }

    @Override
    @JavascriptInterface
    public void back() {
        if (webView != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // At the start of the history there is nothing to go back to, so the call is
                    // ignored and the activity stays open.
                    if (!webView.canGoBack()) {
                        return;
                    }
                    webView.goBack();
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void gotoUriForResult(String uri, int requestCode) {
        // A requestCode of 0 or less makes jumpUriForResult do a plain start, so no result comes
        // back to the activity.
        Util.jumpUriForResult(activity, uri, null, requestCode);
    }

    /**
     * Returns null here; as a protected method, subclasses can override it to supply extras.
     */
    protected Bundle getCurrentExtras() {
        return null;
    }

}
