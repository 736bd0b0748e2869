/*
 * Sets the manifest meta-data DFADSDK_AD_GAME_ID to 0 before the activity starts. realNameAuth is
 * then expected to call back with 3 while nothing is logged under DFSDKHttp_DEBUG.
 */
package com.selnovex.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.selnovex.sdk.channel.TestSupport;
import com.selnovex.sdk.channel.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Game id 0 blocks every ad-server request, so the check reports 3 without a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthWithoutGameIdTest {

    @Test
    public void gameIdZeroReportsNotNeededAndSendsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is edited in the shadow package info, and it must be in place before the
        // activity builds so that the SDK reads 0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("DFADSDK_AD_GAME_ID", 0);
        TestSupport.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> codes = new ArrayList<>();

        DFAdApi.getInstance().realNameAuth(activity, "u1", codes::add);
        TestSupport.waitFor(() -> !codes.isEmpty());
        assertEquals(3, (int) codes.get(0));
        // An empty DFSDKHttp_DEBUG log means no request or answer was logged.
        assertTrue(ShadowLog.getLogsForTag("DFSDKHttp_DEBUG").isEmpty());
    }
}
