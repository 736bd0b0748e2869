package com.selnovex.sdk.channel.http.utils;

import android.content.Context;

public final class SpUtils {

    private static final String SP_FILE_NAME = "df_channel_sdk";
    private static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";

    private SpUtils() {
    }

    /**
     * Stores whether the user agreed to the user and privacy agreements.
     */
    public static void setPrivacyAgreement(Context context, boolean agreed) {
        context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PRIVACY_AGREEMENT, agreed).apply();
    }
}
