/*
 * Shows a message with up to two buttons and an optional timed auto-close. The setters store the
 * title, text, gravity, button hiding and timeout in fields that onCreate applies to the views, so
 * they must be called before the first show. show starts the timer, and dismiss cancels it and
 * reports onClose. The negative button calls onCancelClick, or dismisses when no listener is set.
 * The positive button only calls onConfirmClick.
 */
package com.selnovex.ad.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnovex.ad.sdk.core.IAdSDK;

import java.util.Timer;
import java.util.TimerTask;

public class TipDialog extends BaseDialog implements View.OnClickListener {

    private static final String LAYOUT_NAME = "df_view_dialog_tip";

    private static final String ID_TEXT_CONTENT = "df_ad_tv_tip_content";
    private static final String ID_BUTTON_NEGATIVE = "df_ad_btn_negative";
    private static final String ID_BUTTON_POSITIVE = "df_ad_btn_positive";

    /**
     * Values of zero or below skip setGravity, so setContentGravity(0) keeps the gravity set in
     * the layout.
     */
    private int contentGravity = Gravity.CENTER;
    private String title;
    private String content;
    private boolean isHidePositiveBtn = false;
    private boolean isHideNegativeBtn = false;
    /**
     * The delay is in milliseconds, as Timer.schedule takes it. Zero or a negative value turns
     * auto-close off.
     */
    private long autoCloseTime = 0;
    /**
     * Cancelling in dismiss stops a pending auto-close from firing after a manual close.
     */
    private Timer timer;

    private TextView tvContent;
    private TextView btnNegative;
    private TextView btnPositive;

    public TipDialog(Context context, IAdSDK adSDK) {
        super(context, adSDK);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
        if (dialogListener != null) {
            dialogListener.onClose();
        }
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, neither button dismisses the dialog, so the listener has to call
        // dismiss.
        if (v == btnNegative) {
            if (dialogListener != null) {
                dialogListener.onCancelClick(this);
            } else {
                dismiss();
            }
        } else if (v == btnPositive) {
            if (dialogListener != null) {
                dialogListener.onConfirmClick(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(mContext).inflate(getRes().layout(LAYOUT_NAME), null);
        setContentView(root);
        setTitleBarBackButtonVisibility(root, false);
        setTitleBarCloseButtonVisibility(root, false);
        setTitleBarText(root, title);

        tvContent = root.findViewById(getRes().id(ID_TEXT_CONTENT));
        btnNegative = root.findViewById(getRes().id(ID_BUTTON_NEGATIVE));
        btnPositive = root.findViewById(getRes().id(ID_BUTTON_POSITIVE));

        if (contentGravity > 0) {
            tvContent.setGravity(contentGravity);
        }
        tvContent.setText(content);

        if (btnNegative != null) {
            btnNegative.setOnClickListener(this);
            // Uses GONE, unlike the INVISIBLE title-bar helpers, so a hidden button frees its
            // space and the other button can take it.
            btnNegative.setVisibility(isHideNegativeBtn ? View.GONE : View.VISIBLE);
        }
        if (btnPositive != null) {
            btnPositive.setOnClickListener(this);
            btnPositive.setVisibility(isHidePositiveBtn ? View.GONE : View.VISIBLE);
        }
    }

    public void setAutoCloseTime(long autoCloseTime) {
        this.autoCloseTime = autoCloseTime;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public void setContentText(String content) {
        this.content = content;
    }

    public void setHideNegativeBtn(boolean hideNegativeBtn) {
        isHideNegativeBtn = hideNegativeBtn;
    }

    public void setHidePositiveBtn(boolean hidePositiveBtn) {
        isHidePositiveBtn = hidePositiveBtn;
    }


    public void setTitleText(String title) {
        this.title = title;
    }

    @Override
    public void show() {
        super.show();
        // The timer starts only after show. For example, 3000 closes the dialog 3 s after it
        // appears. The close is posted to the UI thread, where onClose then runs.
        if (autoCloseTime > 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }, autoCloseTime);
        }
    }
}
