/*
 * Sets a configuration that has an ad app id but no app key before the activity starts, then asks
 * for a scene-1 rewarded ad. It expects a single load failure carrying the configuration message.
 */
package com.selnovex.sdk.channel;

import static org.junit.Assert.assertEquals;

import com.selnovex.sdk.channel.ad.AdDisplayOptions;
import com.selnovex.sdk.channel.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Without an ad app key in the configuration, showAd fails with BaseChannelSDK's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdWithoutAppKeyTest {

    @Test
    public void missingAppKeyFailsBeforeAnyAdIsBuilt() {
        DFPlatformAPI.getInstance().setConfiguration(
                new DFPlatformConfiguration.Builder(RuntimeEnvironment.getApplication()).setAdAppId("id").build());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RewardedAdTest.Events events = new RewardedAdTest.Events();

        DFPlatformAPI.getInstance().showAd(activity, 0,
                new AdDisplayOptions.Builder("placement").setAdSceneId(1).build(), events);
        // No wait is needed because the check fails inside showAd, before anything is posted to
        // the looper.
        assertEquals("[failed: Please setSDKOptions(DFPlatformConfiguration) method with appId and appKey before show]",
                events.heard.toString());
    }
}
