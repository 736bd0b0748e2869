/*
 * Builds an alert from one fixed layout. The Builder collects title, message, two button texts,
 * their listeners and flags. create inflates the layout, makes visible only the views whose text
 * is non-empty, and wires both buttons to one shared click handler. The constructor is private, so
 * each dialog comes from Builder.create and gets the transparent window background. A Builder can
 * call create more than once, and each call makes a new dialog from the current fields.
 */
package com.selnovex.ad.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnovex.ad.sdk.utils.ResLoader;

public class CustomAlertDialog extends Dialog {

     /**
      * The window background is set to a transparent color resource, so only the inflated layout
      * is drawn.
      */
     private CustomAlertDialog(Context context,int theme) {
        super(context,theme);
        Window window = getWindow();
        if(window!=null) {
            window.setBackgroundDrawableResource(ResLoader.get(context).color("df_transparent"));
        }
    }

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
         * cancelable defaults to false. themeId 0 means unset, and create replaces it with a named
         * style.
         */
        boolean cancelable;
        int themeId;
        boolean isAutoDismiss=true;

        public Builder setCancelable(boolean cancelable){
            this.cancelable=cancelable;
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


        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }


        public Builder setPositiveButton(String positiveText, CustomClickListener positiveClickListener){
            this.positiveText = positiveText;
            this.positiveClickListener=positiveClickListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, CustomClickListener negativeClickListener){
            this.negativeText = negativeText;
            this.negativeClickListener=negativeClickListener;
            return this;
        }

        public Builder setIsAutoDismiss(boolean isAutoDismiss) {
            this.isAutoDismiss = isAutoDismiss;
            return this;
        }

        /**
         * The click key picks the listener: "positive" gives positiveClickListener and "negative"
         * gives negativeClickListener. Auto-dismiss runs before the listener, so the listener gets
         * a dialog that is already dismissed. With auto-dismiss off, the listener must close the
         * dialog itself.
         */
        private View.OnClickListener defaultClickListener(final String click, final CustomAlertDialog dialog){
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isAutoDismiss){
                        dialog.dismiss();
                    }
                    CustomClickListener l=null;
                    if("positive".equals(click)){
                        l=positiveClickListener;
                    }else if("negative".equals(click)){
                        l=negativeClickListener;
                    }
                    if(l!=null){
                        l.onCustomClick(v,dialog);
                    }
                }
            };
        }
        public void show(Context context) {
            create(context).show();
        }


        public CustomAlertDialog create(Context context){
            // The resolved style is written back into the Builder, so later create calls reuse it
            // instead of looking it up again.
            if(0==themeId){
                themeId=ResLoader.get(context).style("df_common_dialog_2");
            }
            final CustomAlertDialog dialog=new CustomAlertDialog(context,themeId );
            View view= LayoutInflater.from(context)
                                     .inflate(ResLoader.get(context).layout("df_custom_alert_dialog"),null);
            // These three arrays are parallel by index: 0 is title, 1 is message, 2 is positive, 3
            // is negative. For example, with only a title and a negative text, views 0 and 3
            // become visible and get their text, and only view 3 gets a click listener. The empty
            // click keys keep the title and message from being clickable.
            String[] texts={title,info,positiveText, negativeText};
            String[] resId={"df_custom_alert_dialog_title","df_custom_alert_dialog_message",
                    "df_custom_alert_dialog_positive_btn","df_custom_alert_dialog_negative_btn"};
            String[] clickKeys={"","","positive","negative"};
            for(int i=0;i<resId.length;i++){
                // A null or empty text leaves that view as the layout defined it, because this
                // code only ever sets VISIBLE. Views that should stay hidden when unused must
                // therefore be hidden in the layout.
                if(!TextUtils.isEmpty(texts[i])){
                    TextView tv=view.findViewById(ResLoader.get(context).id(resId[i]));
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(texts[i]);
                    if(!TextUtils.isEmpty(clickKeys[i])){
                        tv.setOnClickListener(defaultClickListener(clickKeys[i],dialog));
                    }
                }
            }
            dialog.setCancelable(cancelable);
            dialog.setContentView(view);
            return dialog;
        }

    }

}
