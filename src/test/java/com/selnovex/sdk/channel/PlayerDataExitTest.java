/*
 * Checks that uploadGamePlayerInfo is gated on login, with failures read from code-105 reports.
 * Once the user is logged in, the demo's create-role button must reach both the server and the
 * channel SDK, which the test judges from log lines under the DFGameAPI and ShunChenStub tags. The
 * back key must then hand exit to the channel SDK.
 */
package com.selnovex.sdk.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.selnovex.sdk.channel.demo.MainActivity;
import com.selnovex.sdk.channel.demo.R;
import com.selnovex.sdk.channel.entity.GamePlayerInfo;
import com.selnovex.sdk.channel.formwork.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Player data goes to the server (types 2 and 3) and the channel SDK; the back key
 * hands exit to the channel SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataExitTest {

    /**
     * Scans every line Robolectric captured under the tag for an exact match with the message.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void createRoleReachesServerAndChannelSdkAndBackKeyExits() throws Exception {
        TestSupport.startServer();
        TestSupport.Results results = new TestSupport.Results();
        DFPlatformAPI.getInstance().addCallbackListener(results);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Retried until init has finished, so the failure read is NOT_LOGGED rather than an
        // earlier gate.
        TestSupport.waitFor(() -> {
            DFPlatformAPI.getInstance().uploadGamePlayerInfo(2, new GamePlayerInfo());
            return results.data.get(results.last(105)).errCode == ErrorCode.NOT_LOGGED.getCode();
        });
        assertFalse(results.results.get(results.last(105)));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> results.last(101) >= 0);

        // The server upload succeeds only later, so the test waits on its log; the SDK's
        // dataType=2 line is then already there.
        activity.findViewById(R.id.btn_createRole).performClick();
        TestSupport.waitFor(() -> logged("DFGameAPI", "uploadGamePlayerInfo success"));
        assertTrue(logged("ShunChenStub", "submitExtraData accepted, dataType=2"));

        // onKeyDown is called directly, and the exit line is checked with no wait, so exit is
        // handed over within the key handler.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(logged("ShunChenStub", "exit accepted"));
    }
}
