/*
 * A first-run consent dialog. Its message has two tappable ranges, and each opens a full-screen
 * AgreementDialog for its own URL. Agree saves the consent flag through SpUtils and dismisses.
 * Disagree opens AgreementConfirmDialog on top while this dialog stays open. Back and outside
 * touches cannot close it.
 */
package com.selnovex.sdk.channel.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovex.sdk.channel.http.utils.SpUtils;
import com.selnovex.sdk.channel.utils.ResUtil;

public class FirstAgreementDialog extends IssuerBaseDialog implements View.OnClickListener {

    private TextView contentTv;
    private String agreementUrl;
    private Button disagreeBtn;
    private Button agreeBtn;
    private String privacyAgreementUrl;

    /**
     * The URLs are stored after super returns. They are read only when a span is tapped, after
     * setupView.
     */
    public FirstAgreementDialog(Context context, String agreementUrl, String privacyAgreementUrl) {
        super(context, ResUtil.getStyleId(context, "issuer_common_dialog"));
        this.agreementUrl = agreementUrl;
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    @Override
    protected int getContentLayoutId() {
        return ResUtil.getLayoutId(mContext, "df_channel_agreement_layout");
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        // For example, a 1920x1080 landscape screen gives 972 pixels wide and a 1080x1920 portrait
        // screen gives 918.
        final Activity activity = this.getActivity();
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        boolean isHorizontal = width > height;

        ViewGroup.LayoutParams params;
        if (isHorizontal) {
            //横屏是 宽度是  高度的 90% ，  高度 自适应
            params = new RelativeLayout.LayoutParams((int) (height * 0.9f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            //竖屏 宽度是 屏幕宽度的 85% ， 高度自适应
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
        if (view == disagreeBtn) {
            // This dialog is not dismissed, so choosing to continue in the confirm dialog returns
            // to it.
            AgreementConfirmDialog agreementConfirmDialog = new AgreementConfirmDialog(mContext);
            agreementConfirmDialog.show();
        } else if (view == agreeBtn) {
            //保存状态
            SpUtils.setPrivacyAgreement(mContext, true);
            // Consent is saved before dismissing; nothing in this class ever stores false.
            dismiss();
        }
    }

    @Override
    protected void setupView(View rootView) {
        setCancelable(false);
        contentTv = rootView.findViewById(ResUtil.getViewId(mContext, "df_channel_agreement_content"));
        // The span offsets below depend on this exact text, so editing it means recounting them.
        String content = "\n请您审慎阅读《用户协议》和《隐私政策》条款，如您已了解各条款，请点击“同意”开始接受我们提供的服务。";
        SpannableString spannableString = new SpannableString(content);
        // The leading newline is index 0, so the first bracketed title runs from 7 to 12, and the
        // exclusive end is 13.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpDetailAgreement(agreementUrl);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second bracketed title runs from 14 to 19, after the one connector character at 13;
        // the exclusive end is 20.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                jumpDetailAgreement(privacyAgreementUrl);
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        disagreeBtn = rootView.findViewById(ResUtil.getViewId(mContext, "df_channel_agreement_not_agree"));
        disagreeBtn.setOnClickListener(this);
        agreeBtn = rootView.findViewById(ResUtil.getViewId(mContext, "df_channel_agreement_agree"));
        agreeBtn.setOnClickListener(this);
    }

    private void jumpDetailAgreement(String url) {
        // Each tap builds and shows a new AgreementDialog with the close frame shown by default.
        AgreementDialog agreementDialog = new AgreementDialog(mContext, url);
        agreementDialog.show();
    }
}
