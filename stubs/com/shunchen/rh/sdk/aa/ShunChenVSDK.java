/*
 * Stand-in for the channel sign-in and billing SDK (com.shunchen.rh.sdk), which is not served here:
 * it signs in a local guest account, answers every payment unpaid, and accepts the rest.
 */
package com.shunchen.rh.sdk.aa;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;

/**
 * Holds the game's activity and callback; the lifecycle calls have nothing to do here.
 */
public final class ShunChenVSDK {

    private static final ShunChenVSDK INSTANCE = new ShunChenVSDK();

    private Activity activity;
    private IShunChenOverallCallInter overallCall;

    private ShunChenVSDK() {
    }

    public static ShunChenVSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setOverallCall(IShunChenOverallCallInter overallCall) {
        this.overallCall = overallCall;
    }

    /**
     * Runs the call on the main thread once a callback is set.
     */
    public void answer(final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (overallCall != null) {
                    answer.to(overallCall);
                }
            }
        });
    }

    public interface Answer {
        void to(IShunChenOverallCallInter callback);
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
