/*
 * Defines small game subclasses of the splash and native-ad activities and checks what each does
 * when the ad SDK builds neither ad. MainActivity is built first, so its setup has run before
 * either ad screen starts. The splash must then start the class named by getMainActivityClass and
 * finish, and the native-ad screen must finish during its own setup.
 */
package com.selnovex.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.activity.DFNativeAdActivity;
import com.selnovex.ad.sdk.model.NativeAd;
import com.selnovex.sdk.channel.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * CSJ builds no splash or native ad, so a splash screen goes on to its main activity at
 * once and a native-ad screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashNativeTest {

    /**
     * Names MainActivity as the screen that follows, and asks for platform 0, placement "splash"
     * and a splash builder made with 3.
     */
    public static class GameSplash extends SplashActivity {
        @Override
        protected String getMainActivityClass() {
            return MainActivity.class.getName();
        }

        @Override
        protected int getPlatform() {
            return 0;
        }

        @Override
        protected AdDataOptions.Builder getSplashBuilder() {
            return new AdDataOptions.Builder(3);
        }

        @Override
        protected String getPlacementId() {
            return "splash";
        }
    }

    /**
     * Gives a 300 by 100 size and returns null for both the displayer and the container; the test
     * expects the screen to finish during setup with them as they are.
     */
    public static class GameNativeAd extends DFNativeAdActivity {
        @Override
        protected int getAdHeight() {
            return 100;
        }

        @Override
        protected int getAdWidth() {
            return 300;
        }

        @Override
        protected NativeAd.NativeDisplayer getNativeDisplayer() {
            return null;
        }

        @Override
        protected ViewGroup getViewContainer() {
            return null;
        }

        @Override
        protected String getPlacementId() {
            return "native";
        }
    }

    @Test
    public void splashGoesOnToMainActivityAndNativeAdScreenCloses() {
        Robolectric.buildActivity(MainActivity.class).setup();

        // setup runs create, start and resume, and the next activity must already be started by
        // the time it returns, with no clock advanced.
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        assertTrue(Robolectric.buildActivity(GameNativeAd.class).setup().get().isFinishing());
    }
}
