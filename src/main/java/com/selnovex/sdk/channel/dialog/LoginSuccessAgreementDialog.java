/*
 * Shows a non-cancelable notice after login with two tappable links and one button that closes it.
 * Each link opens an AgreementDialog for its own URL. The base dialog drives the class: it
 * inflates the layout named in getContentLayoutId, sizes it with getDefaultLayoutParams and hands
 * the view to setupView, which wires the button and builds the linked text. The two URLs are
 * stored at construction and read only when a link is tapped.
 */
package com.selnovex.sdk.channel.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovex.sdk.channel.utils.ResUtil;

public class LoginSuccessAgreementDialog extends IssuerBaseDialog implements View.OnClickListener {
    private Button button;
    private TextView textView;
    private String agreementUrl;
    private String privacyAgreementUrl;

    public LoginSuccessAgreementDialog(Context context, String agreementUrl, String privacyUrl) {
        super(context, ResUtil.getStyleId(context, "issuer_LoginDialog_Transparent"));
        this.agreementUrl = agreementUrl;
        this.privacyAgreementUrl = privacyUrl;
    }

    @Override
    protected int getContentLayoutId() {
        return ResUtil.getLayoutId(mContext, "df_channel_login_agreement_layout");
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        WindowManager wm = this.getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        //横屏设置margin
        if (width > height) {
            // Landscape sizes the width from the shorter side: on a 1920x1080 screen it is
            // (int)(0.9*1080) = 972 px, and the height always wraps the content.
            return new RelativeLayout.LayoutParams((int) (0.9f * height), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Portrait sizes from the width: on a 1080x1920 screen it is (int)(0.85*1080) = 918
            // px.
            return new RelativeLayout.LayoutParams((int) (0.85f * width), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the agree button is handled, and setupView turns off back-key and outside-touch
        // cancelling, so this is the one way the dialog closes.
        if (v == button) {
            dismiss();
        }
    }

    /**
     * 跳转协议详情
     */
    private void jumpDetailAgreement(String url) {
        // Each tap creates and shows a new AgreementDialog on top, while this dialog stays open
        // beneath it.
        new AgreementDialog(mContext, url).show();
    }

    @Override
    protected void setupView(View contentView) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        button = contentView.findViewById(ResUtil.getViewId(mContext, "df_channel_agreement_agree_btn"));
        textView = contentView.findViewById(ResUtil.getViewId(mContext, "df_channel_tv_agreement2"));
        button.setOnClickListener(this);

        // Character positions matter for the spans below: index 0 and 5 are the quotes around the
        // first title, 6 is the joining word, and 7 and 12 are the quotes around the second title.
        SpannableString linkText = new SpannableString("\"用户协议\"与\"隐私政策\"");
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                jumpDetailAgreement(agreementUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState replaces the default link colour with a fixed grey
                // and keeps the underline.
                ds.setColor(Color.parseColor("#5a5a5a"));
                ds.setUnderlineText(true);//实现底部显示下划线
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                jumpDetailAgreement(privacyAgreementUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#5a5a5a"));
                ds.setUnderlineText(true);//实现底部显示下划线
            }
        };

        // Span ends are exclusive, so [1,5) covers the four characters of the first title and
        // [8,12) the four of the second; changing the text means recounting these offsets.
        linkText.setSpan(agreementSpan, 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setSpan(privacySpan, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(linkText);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
