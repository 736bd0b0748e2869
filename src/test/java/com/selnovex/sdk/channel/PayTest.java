/*
 * Walks DFPlatformAPI.pay through each of its gates in one test and reads every failure from the
 * code-104 reports caught by one shared Results listener. Before MainActivity exists, pay reports
 * UNINITIALIZED; after init but before login it reports NOT_LOGGED; after login a null order
 * reports INVALID_PARAM. A valid order then goes to the channel SDK. With StandInServer.changePay
 * set to 1, the same call opens PayDialog and, once a pay method is picked, starts
 * RechargeActivity with a pay URL.
 */
package com.selnovex.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnovex.sdk.channel.activity.RechargeActivity;
import com.selnovex.sdk.channel.demo.MainActivity;
import com.selnovex.sdk.channel.dialog.PayDialog;
import com.selnovex.sdk.channel.entity.OrderInfo;
import com.selnovex.sdk.channel.formwork.ErrorCode;
import com.selnovex.sdk.channel.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Pay checks channel access and login, creates the order on the server, then pays through
 * the channel SDK or, with changePay 1, through PayDialog and RechargeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private final TestSupport.Results results = new TestSupport.Results();

    /**
     * Builds a valid order. The amount 1999 is shown by PayDialog as 19.99, so amounts are kept in
     * hundredths of the currency unit.
     */
    private OrderInfo order(String id) {
        OrderInfo order = new OrderInfo();
        order.orderId = id;
        order.amount = 1999;
        order.productId = "1";
        order.productName = "元宝";
        order.serverId = "1";
        return order;
    }

    /**
     * Needs at least one pay report already: with none, last gives -1 and get(-1) throws instead
     * of returning a code.
     */
    private int lastPayError() {
        assertFalse(results.results.get(results.last(104)));
        return results.data.get(results.last(104)).errCode;
    }

    @Test
    public void payChecksAccessAndLoginThenPaysThroughChannelSdkOrPayPage() throws Exception {
        TestSupport.startServer();
        DFPlatformAPI.getInstance().addCallbackListener(results);
        DFPlatformAPI api = DFPlatformAPI.getInstance();
        api.pay(order("o1"));
        assertEquals(ErrorCode.UNINITIALIZED.getCode(), lastPayError());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Init finishes later, so pay is retried until its gate moves from UNINITIALIZED to
        // NOT_LOGGED.
        TestSupport.waitFor(() -> {
            api.pay(order("o1"));
            return lastPayError() == ErrorCode.NOT_LOGGED.getCode();
        });

        // Advancing three seconds lets the demo's delayed init report fire, and login follows it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> results.last(101) >= 0);
        api.pay(null);
        assertEquals(ErrorCode.INVALID_PARAM.getCode(), lastPayError());

        // changePay 0: the channel SDK pays, and its stand-in answers unpaid.
        int reports = results.codes.size();
        api.pay(order("o2"));
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("ShunchenChannelSDK").stream()
                .anyMatch(log -> log.msg.equals("onPayResult:")));
        // The channel SDK logs onPayResult for o2, but the report count taken just before is
        // unchanged, so no callback reached the game.
        assertEquals(reports, results.codes.size());

        // A static flag on StandInServer that moves the next pay onto the PayDialog path.
        StandInServer.changePay = 1;
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        api.pay(order("o3"));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 1999 hundredths appear as 19.99 followed by the currency character.
        assertEquals("19.99元", ((TextView) dialog.findViewById(ResUtil.getId(activity, "tv_pay_money"))).getText().toString());
        dialog.findViewById(ResUtil.getId(activity, "iv_pay_wechat")).performClick();
        // Picking a method closes the dialog at once; the pay report and the activity start come
        // afterwards.
        assertFalse(dialog.isShowing());

        // The pay report must be a success before the started activity is taken from the shadow's
        // queue.
        TestSupport.waitFor(() -> results.results.get(results.last(104)));
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        String payUrl = recharge.getStringExtra(RechargeActivity.EXTRA_PAY_URL);
        // The URL points at the local server on any port and carries the order id o3 and the
        // pay_type for the icon that was clicked.
        assertTrue(payUrl, payUrl.matches("http://127\\.0\\.0\\.1:\\d+/page/pay\\?order_id=o3&pay_type=h5_wx_fx"));

        // Building the page from the captured intent checks that the WebView loads exactly that
        // URL and sends the intent's referer extra as its Referer header.
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class, recharge).setup().get();
        WebView webView = page.findViewById(ResUtil.getId(page, "wv_web_recharge"));
        assertEquals(payUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals(recharge.getStringExtra(RechargeActivity.EXTRA_REFERER),
                shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));
    }
}
