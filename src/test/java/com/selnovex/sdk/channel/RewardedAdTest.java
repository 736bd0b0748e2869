/*
 * Shows rewarded ads through DFPlatformAPI.showAd and compares what a game listener hears in each
 * case. Scene 1 plays through, a reward marked invalid is dropped, a non-numeric code id fails to
 * load, the demo button without a scene id shows a toast, and ad types 2 and 3 are refused. Load
 * and play callbacks are posted to the main looper, so the test waits for them with
 * TestSupport.waitFor.
 */
package com.selnovex.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selnovex.ad.sdk.SceneIdManager;
import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.ad.AdEventHandler;
import com.selnovex.sdk.channel.ad.listener.DefaultRewardAdListener;
import com.selnovex.sdk.channel.demo.MainActivity;
import com.selnovex.sdk.channel.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A rewarded ad through DFPlatformAPI, the ad plugin, the ad SDK and the CSJ adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {

    /**
     * Records the callbacks a game hears.
     */
    static final class Events extends DefaultRewardAdListener {
        /**
         * Entries are kept in the order they arrive, and the test compares the list's toString, so
         * each entry is an exact string.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onAdLoadFailed(String message) {
            // The prefix sets a load failure apart from the three lifecycle entries.
            heard.add("failed: " + message);
        }

        @Override
        public void onAdShow(String adInfo) {
            heard.add("show");
        }

        @Override
        public void onAdReward(String adInfo) {
            heard.add("reward");
        }

        @Override
        public void onAdClose(String adInfo) {
            heard.add("close");
        }
    }

    @Test
    public void sceneOnePlaysRewardedVideoAndFailuresEndInTheirOwnMessages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Events events = new Events();

        AdEventHandler handler = DFPlatformAPI.getInstance().showAd(activity, 0,
                new AdDisplayOptions.Builder("placement").setAdSceneId(1).build(), events);
        TestSupport.waitFor(() -> events.heard.contains("close"));
        assertEquals("[show, reward, close]", events.heard.toString());

        // A reward the ad SDK reports as invalid does not reach the game.
        Object video = getField(getField(getField(handler, "val$ad"), "adAdapter"), "rewardVideoAd");
        ((TTRewardVideoAd.RewardAdInteractionListener) getField(video, "listener")).onRewardArrived(false, 0, new Bundle());
        // The listener was reached by reflection through the handler's captured ad, its adapter
        // and the video. Calling onRewardArrived with false leaves the list as it was, so no
        // second reward reaches the game.
        assertEquals("[show, reward, close]", events.heard.toString());

        // A load error reaches the game.
        SceneIdManager.getInstance().addParam(8, "no-such-id");
        // Scene 8 now maps to a non-numeric id, which the ad SDK rejects with code 40006 on the
        // main looper; the failure message must carry that code.
        Events loadError = new Events();
        DFPlatformAPI.getInstance().showAd(activity, 0,
                new AdDisplayOptions.Builder("placement").setAdSceneId(8).build(), loadError);
        TestSupport.waitFor(() -> !loadError.heard.isEmpty());
        assertTrue(loadError.heard.toString(), loadError.heard.get(0).contains("40006"));

        // The demo's ad button gives no scene id.
        activity.findViewById(R.id.btn_reward_ad).performClick();
        // The toast is posted, so the looper is idled once before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("广告id为空，请退出游戏重试", ShadowToast.getTextOfLatestToast());

        Events unsupported = new Events();
        DFPlatformAPI.getInstance().showAd(activity, 2, new AdDisplayOptions.Builder("placement").build(), unsupported);
        // Type 2 fails within showAd itself, with no wait needed, and with a generic message.
        assertEquals("[failed: load ad failed]", unsupported.heard.toString());
        // CSJ lists only the type it has an adapter for.
        DFPlatformAPI.getInstance().showAd(activity, 3, new AdDisplayOptions.Builder("placement").build(), unsupported);
        // Type 3 adds nothing to the listener here; its refusal shows only as a DFAdSDK log line.
        assertTrue(ShadowLog.getLogsForTag("DFAdSDK").stream()
                .anyMatch(log -> log.msg.equals("Your current ad typeId 3 is not supported")));
    }
}
