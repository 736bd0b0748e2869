/*
 * Shows a payment page in a full-screen WebView and finishes once payment has been handed to
 * another app. onCreate reads the pay URL and an optional Referer from the launching intent, shows
 * a blocking progress dialog and loads the page. RechargeWebViewClient hides the dialog when a
 * page finishes and sends URLs starting with alipay, weixin or mqqwpa to Util.jumpUri. When that
 * jump succeeds, isLoadedUri is set, and the next onResume (on returning to this activity)
 * finishes it.
 */
package com.selnovex.sdk.channel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnovex.sdk.channel.utils.ResUtil;
import com.selnovex.sdk.channel.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends Activity {

    public static final String EXTRA_PAY_URL = "pay_url";
    public static final String EXTRA_REFERER = "referer";

    private WebView webView;

    private String payUrl;

    private ProgressDialog progressDialog;

    /**
     * Set only from Util.jumpUri's result in shouldOverrideUrlLoading; true makes onResume finish
     * the activity.
     */
    private boolean isLoadedUri = false;

    /**
     * Turns on JavaScript, DOM storage, default caching and automatic image loading. Returns null
     * while webView is unassigned, so it must run after findViewById.
     */
    private WebSettings defaultSetting() {
        if (null == webView) {
            return null;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        return webSettings;
    }

    /**
     * Dismisses the dialog and drops it, so the next showProgress builds a new one. A call with no
     * dialog does nothing, which lets both finish and onDestroy call it.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Creates the dialog lazily, cancelable neither by outside touch nor by the back key. It skips
     * show while the dialog is already visible, so repeated calls show it once.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ResUtil.getStyleId(this, "DFDefDialogTransparent"));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.setMessage("支付请求中...");
        progressDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Dismissing here, and again in onDestroy, closes the dialog as soon as the activity
        // starts finishing.
        hideProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(ResUtil.getLayoutId(this, "df_channel_activity_recharge"));

        Intent intent = getIntent();

        // A missing intent or an empty pay URL leaves nothing to load, so the activity closes
        // before any view lookup.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(EXTRA_PAY_URL))) {
            finish();
            return;
        } else {
            payUrl = intent.getStringExtra(EXTRA_PAY_URL);
        }

        webView = findViewById(ResUtil.getId(this, "wv_web_recharge"));
        webView.setBackgroundColor(Color.parseColor("#00000000"));

        WebSettings webSettings = defaultSetting();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        Map<String, String> referer = new HashMap<String, String>();

        String ref = intent.getStringExtra(EXTRA_REFERER);

        // The Referer header is sent only when the extra is non-empty; otherwise the header map
        // stays empty.
        if (!TextUtils.isEmpty(ref)) {
            referer.put("Referer", ref);
        }

        showProgress();

        webView.loadUrl(payUrl, referer);

        webView.setWebViewClient(new RechargeWebViewClient());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the external app after a successful jump ends the payment screen.
        if (isLoadedUri) {
            finish();
        }
    }

    private class RechargeWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading these URLs itself. If the jump fails,
            // the activity closes at once; any other URL gets default handling.
            if (url.startsWith("alipay") || url.startsWith("weixin") || url.startsWith("mqqwpa")) {
                isLoadedUri = Util.jumpUri(RechargeActivity.this, url, null);
                if (!isLoadedUri) {
                    finish();
                }
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
    
}
