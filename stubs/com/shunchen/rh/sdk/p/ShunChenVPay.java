/*
 * Stand-in for the channel sign-in and billing SDK (com.shunchen.rh.sdk), which is not served here:
 * it signs in a local guest account, answers every payment unpaid, and accepts the rest.
 */
package com.shunchen.rh.sdk.p;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;

/**
 * Payment: no billing service exists here, so every order answers unpaid.
 */
public final class ShunChenVPay {

    private static final ShunChenVPay INSTANCE = new ShunChenVPay();

    private ShunChenVPay() {
    }

    public static ShunChenVPay getInstance() {
        return INSTANCE;
    }

    public void pay(ShunChenPayParamsBean params) {
        final ShunChenChPayBean result = new ShunChenChPayBean(params.getOrderID(), false);
        ShunChenVSDK.getInstance().answer(new ShunChenVSDK.Answer() {
            @Override
            public void to(IShunChenOverallCallInter callback) {
                callback.onPayResult(result);
            }
        });
    }
}
