/*
 * Drives the demo MainActivity under Robolectric against the local server that TestSupport starts,
 * and records every SDK callback in a Results listener registered before the activity is built.
 * Code 100 is the init report and 101 the login report. The test moves the main looper's clock to
 * fix when init reports, then polls until login arrives.
 */
package com.selnovex.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.selnovex.sdk.channel.demo.MainActivity;
import com.selnovex.sdk.channel.demo.R;
import com.selnovex.sdk.channel.entity.LoginCallbackData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * MainActivity inits the channel, hears the init 3 s later, then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class InitLoginTest {

    @Test
    public void initReportsAfterThreeSecondsThenLoginGivesPrefixedUidAndShowsName() throws Exception {
        TestSupport.startServer();
        TestSupport.Results results = new TestSupport.Results();
        DFPlatformAPI.getInstance().addCallbackListener(results);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // 2900 ms is just under three seconds, so no code-100 report may exist yet; the next 100
        // ms crosses the mark.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(-1, results.last(100));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(results.results.get(results.last(100)));

        // Login is not tied to the clock, so waitFor idles the looper and polls instead of
        // advancing time.
        TestSupport.waitFor(() -> results.last(101) >= 0);
        assertTrue(results.results.get(results.last(101)));
        LoginCallbackData login = (LoginCallbackData) results.data.get(results.last(101));
        assertTrue(login.uid, login.uid.matches("CH1_\\d+"));
        assertEquals(login.uname, ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
    }
}
