/*
 * Shows a URL full screen in a web view inside a dialog. A close image dismisses it, and that
 * image's frame is shown or hidden according to the base class close-button flag. Back cannot
 * dismiss it.
 */
package com.selnovex.sdk.channel.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnovex.sdk.channel.http.utils.CommonWebView;
import com.selnovex.sdk.channel.utils.ResUtil;

public class AgreementDialog extends IssuerBaseDialog implements View.OnClickListener {

    private WebView webView;
    private String agreementUrl;
    private ImageView imageView;

    public AgreementDialog(Context context, String agreementUrl) {
        // Uses the base default theme. The URL is stored after super returns, which works because
        // the base constructor only computes layout params and the URL is first read later in
        // setupView.
        super(context);
        this.agreementUrl = agreementUrl;
    }

    @Override
    protected int getContentLayoutId() {
        return ResUtil.getLayoutId(mContext, "df_channel_agreement_2_layout");
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        final Activity activity = this.getActivity();
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        boolean isHorizontal = width > height;
        ViewGroup.LayoutParams params;
        // Both orientations return the same match-parent size. Because isFullScreen is true, the
        // base onCreate also stretches the window itself to match parent.
        if (isHorizontal) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return params;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == imageView) {
            dismiss();
        }
    }

    @Override
    protected void setupView(View rootView) {
        // With cancel disabled, the close image is the only way out. If that frame is hidden,
        // nothing in this class dismisses the dialog.
        setCancelable(false);
        webView = rootView.findViewById(ResUtil.getViewId(mContext, "df_channel_agreement_wb"));
        imageView = rootView.findViewById(ResUtil.getViewId(mContext, "df_channel_agreement_close"));
        imageView.setOnClickListener(this);
        // The close image and its word share one frame, which is hidden when no close is allowed.
        ((View) imageView.getParent()).setVisibility(isShowCloseButton() ? View.VISIBLE : View.GONE);
        // The page loads only when the dialog is first created on show, not in the constructor.
        CommonWebView commonWebView = new CommonWebView(webView);
        commonWebView.loadUrl(agreementUrl);
    }
}
