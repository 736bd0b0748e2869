/*
 * Follows ad events to the local server by waiting for its logged answers under DFSDKHttp_DEBUG.
 * Startup sends user event type 1 and dispatchEvent(EVENT_ENTER_GAME) sends type 2. The ad's
 * adapter listener sends scenario events, type 1 for show and type 2 for click. Each wait matches
 * the whole message, so action, ret and type must all agree.
 */
package com.selnovex.ad.sdk.model;

import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.DFAdApi;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.sdk.channel.TestSupport;
import com.selnovex.sdk.channel.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Enter-game goes to the ad server as a signed user event, an ad shown through its
 * adapter's own listener as a scenario event (the stand-in answers ret 200 only to a good sign).
 */
@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {

    /**
     * Polls the log until one line equals answer exactly.
     */
    private static void waitForAnswer(String answer) throws InterruptedException {
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("DFSDKHttp_DEBUG").stream()
                .anyMatch(log -> log.msg.equals(answer)));
    }

    @Test
    public void enterGameAndAdShowReachTheServerAsSignedEvents() throws Exception {
        TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the activity alone produces the first user event.
        waitForAnswer("action=10100, ret=200, msg=user event type 1");

        DFAdApi.getInstance().dispatchEvent(DFAdApi.EVENT_ENTER_GAME);
        waitForAnswer("action=10100, ret=200, msg=user event type 2");

        BaseAd ad = DFAdApi.getInstance().createAd(activity, new AdDataOptions.Builder(0).build());
        // Calls the adapter's own listener directly, as a shown ad would.
        ad.adAdapter.getAdListener().onAdShow(new AdInfo.Builder().setTypeId(0).build());
        waitForAnswer("action=10101, ret=200, msg=scenario event type 1");
        ad.adAdapter.getAdListener().onAdClicked(new AdInfo.Builder().setTypeId(0).build());
        waitForAnswer("action=10101, ret=200, msg=scenario event type 2");
    }
}
