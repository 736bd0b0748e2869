/*
 * Dialog outcome callbacks: the two button callbacks receive the Dialog itself, onClose receives
 * nothing.
 */
package com.selnovex.ad.sdk.dialog;

import android.app.Dialog;

public interface OnDialogListener {
    void onClose();

    void onConfirmClick(Dialog dialog);

    void onCancelClick(Dialog dialog);
}
