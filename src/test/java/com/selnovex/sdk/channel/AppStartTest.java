/*
 * Checks that Robolectric builds the manifest's GameApplication, that PluginFactory holds an
 * AdPlugin under key 1, and that MainActivity shows its login, ad, pay, name, role and logout
 * views.
 */
package com.selnovex.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selnovex.sdk.channel.demo.GameApplication;
import com.selnovex.sdk.channel.demo.MainActivity;
import com.selnovex.sdk.channel.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application from the manifest loads the type-1 ad plugin and MainActivity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithAdPluginAndMainActivityShowsItsControls() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // Plugins are keyed by type, and key 1 must hold the ad plugin.
        assertTrue(PluginFactory.getInstance().getSupportedPlugins().get(1) instanceof AdPlugin);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each listed view must be VISIBLE right after setup.
        for (int id : new int[]{R.id.btn_login, R.id.btn_reward_ad, R.id.iv_pay, R.id.tv_username,
                R.id.btn_createRole, R.id.btn_logout}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
