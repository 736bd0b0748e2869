/*
 * Builds the SDK's dialogs: a ProgressDialog returned to the caller to show and dismiss, the
 * real-name form, and a tip dialog whose buttons, auto-close time and content gravity are chosen
 * per call.
 */
package com.selnovex.ad.sdk.core;

import android.app.ProgressDialog;
import android.content.Context;

import com.selnovex.ad.sdk.dialog.OnDialogListener;

public interface IAdSDKUi {
    ProgressDialog createProgressDialog(Context context);

    /**
     * allowClose decides whether the user may close the real-name form without finishing it; the
     * outcome arrives through the listener.
     */
    void showRealNameAuthDialog(Context context, boolean allowClose, OnDialogListener listener);

    void showTipDialog(Context context, String title, String content, boolean showPositiveBtn, boolean showNegativeBtn,
                       long autoCloseTime, int contentGravity, OnDialogListener listener);
}
