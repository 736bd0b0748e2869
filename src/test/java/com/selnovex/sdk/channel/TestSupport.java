package com.selnovex.sdk.channel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnovex.sdk.channel.entity.BaseCallbackData;
import com.selnovex.sdk.channel.formwork.IChannelSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server and waits for work that other threads post to the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() throws Exception {
        StandInServer.start(StandInServer.DEFAULT_PORT, StandInServer.DEFAULT_GAME_KEY);
    }

    /**
     * Runs the main looper until the condition holds; fails after five seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Records what the channel SDK reports to the game.
     */
    public static final class Results implements IChannelSDK.SDKCallback {
        public final List<Integer> codes = new ArrayList<>();
        public final List<Boolean> results = new ArrayList<>();
        public final List<BaseCallbackData> data = new ArrayList<>();

        @Override
        public void onCallback(int callbackAPI, boolean result, BaseCallbackData callbackData) {
            codes.add(callbackAPI);
            results.add(result);
            data.add(callbackData);
        }

        /**
         * Index of the last report under the code, or -1.
         */
        public int last(int code) {
            return codes.lastIndexOf(code);
        }
    }
}
