/*
 * Builds and shows the SDK's dialogs for the IAdSDK it is given, and passes that SDK into each
 * dialog's constructor. The SDK core calls it for progress, tip and real-name verification
 * dialogs.
 */
package com.selnovex.ad.sdk;

import android.app.ProgressDialog;
import android.content.Context;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.IAdSDKUi;
import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.dialog.RealNameAuthDialog;
import com.selnovex.ad.sdk.dialog.TipDialog;
import com.selnovex.ad.sdk.utils.ResLoader;

class AdSDKUi implements IAdSDKUi {

    private IAdSDK adSDK;

    AdSDKUi(IAdSDK sdk){
        this.adSDK = sdk;
    }


    @Override
    public ProgressDialog createProgressDialog(Context context) {
        // Resolves the DFAdDialogTransparent style through ResLoader; touches outside do not
        // dismiss the dialog, and it is returned without being shown.
        ProgressDialog progressDialog = new ProgressDialog(context, ResLoader.get(context).style("DFAdDialogTransparent"));
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void showRealNameAuthDialog(Context context,boolean allowClose, OnDialogListener listener) {
        RealNameAuthDialog dialog = new RealNameAuthDialog(context,adSDK);
        dialog.setAllowClose(allowClose);
        dialog.setDialogListener(listener);
        dialog.show();
    }

    /**
     * The show flags are inverted into the dialog's hide setters, and contentGravity is passed
     * through unchanged (AdSDKImpl.showTipDialog passes -1).
     */
    @Override
    public void showTipDialog(Context context, String title, String content, boolean showPositiveBtn, boolean showNegativeBtn, long autoCloseTime,int contentGravity,OnDialogListener listener) {
        TipDialog dialog = new TipDialog(context,adSDK);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setHideNegativeBtn(!showNegativeBtn);
        dialog.setHidePositiveBtn(!showPositiveBtn);
        dialog.setAutoCloseTime(autoCloseTime);
        dialog.setDialogListener(listener);
        dialog.setContentGravity(contentGravity);
        dialog.show();
    }
}
