package com.selnovex.sdk.channel;

import android.app.Activity;

import com.selnovex.sdk.channel.demo.H5Activity;
import com.selnovex.sdk.channel.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Starts the demo app as Android does (README): not part of the test run.
 * -Ddemo.h5=true launches H5Activity, -Ddemo.seconds=N runs the main looper N seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    @Test
    public void run() throws Exception {
        StandInServer.start(StandInServer.DEFAULT_PORT, StandInServer.DEFAULT_GAME_KEY);
        Class<? extends Activity> main = Boolean.getBoolean("demo.h5") ? H5Activity.class : MainActivity.class;
        System.out.println("launching " + main.getName());
        Robolectric.buildActivity(main).setup();
        long steps = Long.getLong("demo.seconds", 6) * 10;
        for (long i = 0; i < steps; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        StandInServer.stop();
    }
}
