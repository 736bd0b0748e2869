/*
 * Stand-in for the channel sign-in and billing SDK (com.shunchen.rh.sdk), which is not served here:
 * it signs in a local guest account, answers every payment unpaid, and accepts the rest.
 */
package com.shunchen.rh.sdk.i;

import android.view.KeyEvent;

import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;

/**
 * Everything the SDK reports to the game.
 */
public interface IShunChenOverallCallInter {
    void onAffirmQuit();

    void onCallResult(int code, String msg);

    void onCancelQuit();

    void onKeyDowns(int keyCode, KeyEvent keyEvent);

    void onLoginCallResult(String result);

    void onLogout();

    void onPayResult(ShunChenChPayBean payBean);

    void onSwitchoverAccount();

    void onSwitchoverAccount(String result);

    void onTruthResult(ShunChenLoginBean loginBean);
}
