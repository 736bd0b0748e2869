/*
 * Base for the SDK's full-screen, non-cancelable dialogs. The constructor applies a transparent
 * style that it looks up by name. onCreate removes the title and sets the fullscreen flag.
 * Subclasses pass their inflated root view to the title-bar helpers, which find the back, close
 * and title views by resource name and skip any view the layout lacks. Subclasses call
 * super.onCreate before setContentView, because requestWindowFeature has to run before content is
 * set.
 */
package com.selnovex.ad.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.utils.ResLoader;

class BaseDialog extends Dialog {

    /**
     * View ids are kept as resource names and resolved at run time through ResLoader, so a layout
     * used with these helpers must declare views with exactly these names.
     */
    protected static final String ID_TEXTVIEW_TITLE = "df_ad_tv_dialog_title";
    protected static final String ID_BUTTON_BACK = "df_ad_btn_title_bar_back";
    protected static final String ID_BUTTON_CLOSE = "df_ad_btn_title_bar_close";

    protected Context mContext;
    protected IAdSDK adSDK;
    /**
     * Stays null until setDialogListener is called, so every caller in the subclasses checks it
     * before use.
     */
    protected OnDialogListener dialogListener;

    public BaseDialog(Context context, IAdSDK adSDK) {
        super(context, ResLoader.get(context).style("DFAdDialogTransparent"));
        this.mContext = context;
        this.adSDK = adSDK;
    }

    protected ResLoader getRes() {
        return ResLoader.get(mContext);
    }

    protected View loadTitleBackButton(View root) {
        return root.findViewById(getRes().id(ID_BUTTON_BACK));
    }

    protected View loadTitleCloseButton(View root) {
        return root.findViewById(getRes().id(ID_BUTTON_CLOSE));
    }

    protected TextView loadTitleTextView(View root) {
        return root.findViewById(getRes().id(ID_TEXTVIEW_TITLE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With cancelable off, the back key and outside touches leave the dialog open. It closes
        // only through its own buttons or a dismiss call.
        setCancelable(false);
    }

    public void setDialogListener(OnDialogListener l) {
        this.dialogListener = l;
    }

    /**
     * Hides with INVISIBLE rather than GONE, so a hidden button still keeps its space in the title
     * bar.
     */
    protected void setTitleBarBackButtonVisibility(View root, boolean visible) {
        View v = loadTitleBackButton(root);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void setTitleBarCloseButtonVisibility(View root, boolean visible) {
        View v = loadTitleCloseButton(root);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * A null title, which TipDialog passes when setTitleText was never called, leaves the text
     * view empty.
     */
    protected void setTitleBarText(View root, String title) {
        TextView v = loadTitleTextView(root);
        if (v != null) {
            v.setText(title);
        }
    }

}
