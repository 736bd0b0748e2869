/*
 * Checks that app id, key and per-type placement values come from the packaged config asset, even
 * after init options naming other ids have been set.
 */
package com.selnovex.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The asset dfadsdk_param_config.xml gives app id, key and placements, before the init
 * options.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void configFileWinsOverInitOptionsAndGivesPlacementsByType() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfigurationProvider config = new AdConfigurationProvider(app);
        // The init options carry different values, so the demo values asserted below can only come
        // from the asset.
        config.setInitOptions(new AdInitOptions.Builder(app).setAdAppId("init_id").setAdAppKey("init_key").build());

        assertEquals("demo_app_id", config.getAppId());
        assertEquals("demo_app_key", config.getAppKey());
        assertEquals("demo_reward_video", config.getAdDataValue(0, AdConfig.KEY_PLACEMENT_ID, "fallback"));
        // Type 1 has no placement id in the asset, so the default that was passed in comes back.
        assertEquals("fallback", config.getAdDataValue(1, AdConfig.KEY_PLACEMENT_ID, "fallback"));
        // Type 0 with 102 is expected to give null.
        assertNull(config.getAdData(0, 102));
    }
}
