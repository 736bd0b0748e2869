/*
 * A builder-made alert dialog. The Builder gathers title, message, two button texts with their
 * listeners, an auto-dismiss flag, a cancelable flag and a theme. create inflates one layout and
 * fills only the TextViews whose text is non-empty. Only the positive and negative entries get
 * click handlers. The constructor is private, so dialogs come only from the Builder.
 */
package com.selnovex.sdk.channel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnovex.sdk.channel.utils.ResUtil;

public class CustomAlertDialog extends Dialog {

    /**
     * Gives the window a transparent background when one exists, so only the inflated layout is
     * drawn.
     */
    private CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(ResUtil.getColorId(context, "issuer_transparent"));
        }
    }


    /**
     * The dialog is passed in so a listener can dismiss it itself when auto-dismiss is off.
     */
    public interface CustomClickListener {
        void onCustomClick(View v, Dialog dialog);
    }

    public static class Builder {
        String title;
        String info;
        String positiveText;
        String negativeText;
        CustomClickListener positiveClickListener;
        CustomClickListener negativeClickListener;
        /**
         * Auto-dismiss defaults to true, cancelable to false, and themeId to 0, which create
         * replaces with the common dialog style.
         */
        boolean isAutoDismiss = true;
        boolean cancelable;
        int themeId;

        /**
         * The listener is picked by the click tag when the view is tapped, not when it is built.
         * Any positive or negative listener set on this Builder after create is therefore the one
         * that runs. When auto-dismiss is on, the dialog closes before the listener runs. A null
         * listener means the tap only dismisses.
         */
        private View.OnClickListener defaultClickListener(final String click, final CustomAlertDialog dialog) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAutoDismiss) {
                        dialog.dismiss();
                    }
                    CustomClickListener l;
                    if ("positive".equals(click)) {
                        l = positiveClickListener;
                    } else if ("negative".equals(click)) {
                        l = negativeClickListener;
                    } else {
                        l = null;
                    }

                    if (l != null) {
                        l.onCustomClick(v, dialog);
                    }
                }
            };
        }

        public CustomAlertDialog create(Context context) {
            // The three arrays are parallel: index i pairs a text with its view id and click tag.
            // Title and message have empty tags, so they never get a click handler.
            String[] contents = {this.title, this.info, this.positiveText, this.negativeText};
            String[] tvIds = {
                    "df_channel_custom_alert_dialog_title",
                    "df_channel_custom_alert_dialog_message",
                    "df_channel_custom_alert_dialog_positive_btn",
                    "df_channel_custom_alert_dialog_negative_btn"
            };

            String[] clicks = {"", "", "positive", "negative"};
            // A 0 theme is replaced in the Builder itself, so later create calls reuse the
            // resolved style.
            if (themeId == 0) {
                themeId = ResUtil.getStyleId(context, "issuer_common_dialog");
            }
            CustomAlertDialog dialog = new CustomAlertDialog(context, themeId);
            View contentView = LayoutInflater.from(context)
                    .inflate(ResUtil.getLayoutId(context, "df_channel_custom_alert_dialog"), null);

            for (int i = 0; i < contents.length; i++) {
                // Null or empty text leaves that view at its layout visibility, with no text and
                // no listener. For example, setting only the title and the positive button fills
                // indices 0 and 2 and skips 1 and 3.
                if (!TextUtils.isEmpty(contents[i])) {
                    TextView tv = contentView.findViewById(ResUtil.getViewId(context, tvIds[i]));
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(contents[i]);
                    if (!TextUtils.isEmpty(clicks[i])) {
                        tv.setOnClickListener(defaultClickListener(clicks[i], dialog));
                    }
                }
            }
            // Cancelable is false unless setCancelable(true) was called.
            dialog.setCancelable(cancelable);
            dialog.setContentView(contentView);
            return dialog;
        }

        /**
         * Every setter stores one value and returns this, so calls can be chained before create or
         * show.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        public Builder setIsAutoDismiss(boolean autoDismiss) {
            this.isAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setNegativeButton(String text, CustomClickListener listener) {
            this.negativeClickListener = listener;
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveButton(String text, CustomClickListener listener) {
            this.positiveClickListener = listener;
            this.positiveText = text;
            return this;
        }

        public Builder setThemeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public void show(Context context) {
            // Each call builds and shows a new dialog; earlier ones are neither reused nor closed.
            create(context).show();
        }
    }

}
