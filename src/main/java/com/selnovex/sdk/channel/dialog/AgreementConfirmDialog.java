/*
 * A non-cancelable confirmation dialog with two buttons. One ends the whole app process and the
 * other dismisses the dialog so the previous screen shows again. It takes the common dialog style
 * and sizes itself by orientation.
 */
package com.selnovex.sdk.channel.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selnovex.sdk.channel.utils.ResUtil;

public class AgreementConfirmDialog extends IssuerBaseDialog implements View.OnClickListener {

    private Button cancelBtn;
    private Button notCancelBtn;

    public AgreementConfirmDialog(Context context) {
        // Uses the common dialog style instead of the transparent style that the base class uses
        // by default.
        super(context, ResUtil.getStyleId(context, "issuer_common_dialog"));
    }

    @Override
    protected int getContentLayoutId() {
        return ResUtil.getLayoutId(mContext, "df_channel_agreement_confirm_layout");
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        // Runs from the base constructor, so only mContext is set, and it must be an Activity. For
        // a landscape 1920x1080 screen the width is 1080*0.9 = 972; for a portrait 1080x1920
        // screen it is 1080*0.85 = 918. The height wraps the content in both cases.
        final Activity activity = this.getActivity();
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        boolean isHorizontal = width > height;

        ViewGroup.LayoutParams params;
        if (isHorizontal) {
            params = new RelativeLayout.LayoutParams((int) (height * 0.9f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams((int) (width * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // The cancel button kills the current process and then calls System.exit as a second step.
        // Any exception is only printed.
        if (view == cancelBtn) {
            try {
                // 结束进程
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == notCancelBtn) {
            // The other button just closes this dialog and keeps the app running.
            dismiss();
        }
    }

    @Override
    protected void setupView(View rootView) {
        // Back and outside touches cannot close the dialog, so one of the two buttons must be
        // used.
        setCancelable(false);
        cancelBtn = rootView.findViewById(ResUtil.getViewId(mContext, "df_channel_agreement_cancel"));
        notCancelBtn = rootView.findViewById(ResUtil.getViewId(mContext, "df_channel_agreement_not_cancel"));
        cancelBtn.setOnClickListener(this);
        notCancelBtn.setOnClickListener(this);
    }
}
