/*
 * Drives H5Activity against the local server. The activity logs in, loads /page/game into a
 * WebView found among its frame's children, and exposes WebViewJsInterfaceImp under
 * OSWebView.JS_BRIDGE_NAME. The first test then calls the WebViewClient and the bridge directly:
 * link routing by scheme, toasts, web dialogs shown from a background thread, the double-click
 * guard and the logout path. The second test uses a recording WebView to check that
 * DefaultJsInterface moves each bridge call onto the main looper before it touches the view.
 */
package com.selnovex.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.selnovex.sdk.channel.demo.H5Activity;
import com.selnovex.sdk.channel.utils.ResUtil;
import com.selnovex.sdk.channel.utils.Util;
import com.selnovex.sdk.channel.webview.DefaultJsInterface;
import com.selnovex.sdk.channel.webview.OSWebView;
import com.selnovex.sdk.channel.webview.WebViewJsInterfaceImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * H5Activity logs in, loads the server's game page with the login data on the JS bridge,
 * hands tel:, QQ and payment links to other apps, serves the bridge's calls (its web pages open
 * in AgreementDialog, with or without a close), and goes back to its background on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class H5GameTest {

    @Test
    public void loadsGamePageWithLoginDataAndHandsLinksToOtherApps() throws Exception {
        TestSupport.startServer();
        // Before init has built the channel SDK, asking for the login URL is dropped.
        DFPlatformAPI.getInstance().getLoginUrl(obj -> { });
        H5Activity activity = Robolectric.buildActivity(H5Activity.class).setup().get();
        // An unknown drawable name gives null rather than throwing.
        assertNull(activity.getDrawable("no_such_drawable"));
        // The system property reader must return 35 for the SDK level in this Robolectric setup.
        assertEquals("35", Util.SystemProperties.get("ro.build.version.sdk"));
        WebView webView = null;
        // Keeps the last WebView child found in the frame.
        for (int i = 0; i < activity.getFrame().getChildCount(); i++) {
            if (activity.getFrame().getChildAt(i) instanceof WebView) {
                webView = (WebView) activity.getFrame().getChildAt(i);
            }
        }
        // Copied into an effectively final local so the lambdas below can use it.
        WebView page = webView;
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The game URL is loaded only after login. String.valueOf turns a still-null URL into
        // "null", so endsWith can run.
        TestSupport.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/page/game"));
        assertEquals(View.VISIBLE, page.getVisibility());

        WebViewJsInterfaceImp bridge = (WebViewJsInterfaceImp) shadowOf(page).getJavascriptInterface(OSWebView.JS_BRIDGE_NAME);
        // Gson parses into an insertion-ordered map, so the key order is checked along with the
        // keys.
        Map<?, ?> login = new Gson().fromJson(bridge.getLoginInfo(), Map.class);
        assertEquals("[uid, uname, sid, ts, sign]", login.keySet().toString());
        // sign must be 32 lowercase hex characters.
        assertTrue(String.valueOf(login.get("sign")).matches("[0-9a-f]{32}"));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // Finishing the page load hides the background view.
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, activity.getBackground().getVisibility());

        // A tel: link goes to the dialer and returns true, so the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getDataString());
        // The web chat link is rewritten to the chat app's scheme and keeps the same uin value.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://wpa.qq.com/msgrd?v=3&uin=12345"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", shadowOf(activity).getNextStartedActivity().getDataString());
        // A payment app scheme is opened unchanged with ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(page, "alipays://platformapi/startapp?appId=1"));
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " alipays://platformapi/startapp?appId=1", alipay.getAction() + " " + alipay.getDataString());
        // Plain https returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://game.example/next"));

        bridge.showTips("提示");
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        // Called from a background thread, as the WebView calls bridge methods; this variant has a
        // close control, which dismisses the dialog.
        Dialog web = dialogFromBridgeThread(() -> bridge.showSDKWeb("http://127.0.0.1:18090/page/notice"));
        WebView webPage = web.findViewById(ResUtil.getViewId(activity, "df_channel_agreement_wb"));
        assertEquals("http://127.0.0.1:18090/page/notice", shadowOf(webPage).getLastLoadedUrl());
        View close = web.findViewById(ResUtil.getViewId(activity, "df_channel_agreement_close"));
        assertTrue(close.isShown());
        close.performClick();
        assertFalse(web.isShowing());
        // The no-close variant hides that control, so the test dismisses the dialog by hand.
        web = dialogFromBridgeThread(() -> bridge.showNoCloseSDKWeb("http://127.0.0.1:18090/page/realname"));
        webPage = web.findViewById(ResUtil.getViewId(activity, "df_channel_agreement_wb"));
        assertEquals("http://127.0.0.1:18090/page/realname", shadowOf(webPage).getLastLoadedUrl());
        assertFalse(web.findViewById(ResUtil.getViewId(activity, "df_channel_agreement_close")).isShown());
        web.dismiss();

        // Called on the test's main thread, the load reaches the page at once.
        bridge.load("https://game.example/next");
        assertEquals("https://game.example/next", shadowOf(page).getLastLoadedUrl());

        activity.getBackground().performClick();
        // A second click right after the first is refused with a toast.
        activity.getBackground().performClick();
        assertEquals("请勿点击太快", ShadowToast.getTextOfLatestToast());

        DFPlatformAPI.getInstance().logout();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The negative button sends the page back to the background asset, hides it and empties
        // the bridge's login info.
        dialog.findViewById(ResUtil.getViewId(activity, "df_channel_custom_alert_dialog_negative_btn")).performClick();
        assertEquals("file:///android_asset/background.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("", bridge.getLoginInfo());

        // close finishes the activity.
        bridge.close();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeCallsFromTheBridgeThreadReachTheWebViewOnTheUiThread() throws Exception {
        // A bare Activity keeps H5Activity's login flow out of this test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new CopyOnWriteArrayList<>();
        // Each override records its call and adds a suffix when it runs off the main looper, so a
        // wrong-thread call changes the expected list.
        WebView webView = new WebView(activity) {
            private void record(String call) {
                calls.add(Looper.myLooper() == Looper.getMainLooper() ? call : call + " off the UI thread");
            }

            @Override
            public void loadUrl(String url) {
                record(url);
            }

            @Override
            public boolean canGoBack() {
                record("canGoBack");
                return true;
            }

            @Override
            public void goBack() {
                record("goBack");
            }
        };
        DefaultJsInterface bridge = new DefaultJsInterface(activity, webView);
        // All four calls are made from a background thread.
        onBridgeThread(() -> {
            bridge.load("https://game.example/next");
            bridge.loadJs("start()");
            bridge.back();
            bridge.showTips("提示");
        });
        // loadJs adds the javascript: prefix, and back calls canGoBack before goBack; no entry
        // carries the off-thread suffix.
        assertEquals("[https://game.example/next, javascript:start(), canGoBack, goBack]", calls.toString());
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
    }

    /** Runs a bridge call on its own thread, as the WebView does, then what it posts to the UI thread. */
    private static void onBridgeThread(Runnable call) throws InterruptedException {
        // join waits for the call to finish; idling the main looper then runs whatever it posted.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a bridge call on its own thread and returns the dialog it shows. */
    private static Dialog dialogFromBridgeThread(Runnable call) throws InterruptedException {
        onBridgeThread(call);
        // The newest dialog is the one the call showed.
        return ShadowDialog.getLatestDialog();
    }
}
