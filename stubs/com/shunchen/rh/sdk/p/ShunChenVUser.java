/*
 * Stand-in for the channel sign-in and billing SDK (com.shunchen.rh.sdk), which is not served here:
 * it signs in a local guest account, answers every payment unpaid, and accepts the rest.
 */
package com.shunchen.rh.sdk.p;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;

import java.util.UUID;

/**
 * Sign-in: a local guest account, made once and kept, with a fresh token each time.
 */
public final class ShunChenVUser {

    private static final String TAG = "ShunChenStub";
    private static final ShunChenVUser INSTANCE = new ShunChenVUser();

    private ShunChenVUser() {
    }

    public static ShunChenVUser getInstance() {
        return INSTANCE;
    }

    public void login() {
        SharedPreferences sp = ShunChenVSDK.getInstance().getActivity()
                .getSharedPreferences("shunchen_stub", Context.MODE_PRIVATE);
        String suid = sp.getString("guest_id", null);
        if (suid == null) {
            suid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
            sp.edit().putString("guest_id", suid).apply();
        }
        final ShunChenLoginBean bean = new ShunChenLoginBean(true, suid, "guest" + suid, UUID.randomUUID().toString());
        ShunChenVSDK.getInstance().answer(new ShunChenVSDK.Answer() {
            @Override
            public void to(IShunChenOverallCallInter callback) {
                callback.onTruthResult(bean);
            }
        });
    }

    public void exit() {
        Log.i(TAG, "exit accepted");
    }

    public void submitExtraData(ShunChenUserExtraBean extraBean) {
        Log.i(TAG, "submitExtraData accepted, dataType=" + extraBean.getDataType());
    }
}
