/*
 * Shows each agreement dialog on a plain Activity and works it through its views, which are found
 * by resource name through ResUtil. FirstAgreementDialog's links open AgreementDialog pages;
 * refusing opens AgreementConfirmDialog over it, and agreeing closes it and stores consent in
 * shared preferences. LoginSuccessAgreementDialog ignores back, and CustomAlertDialog runs the
 * listener of each clicked button and, with auto-dismiss off, stays open.
 */
package com.selnovex.sdk.channel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnovex.sdk.channel.utils.ResUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The agreement dialogs and the channel SDK's CustomAlertDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogsTest {

    /**
     * Example URLs: the test checks only that each link loads the matching one.
     */
    private static final String USER_URL = "https://agreement.example/user";
    private static final String PRIVACY_URL = "https://agreement.example/privacy";

    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Resolves the id by name on every call, against the test's activity.
     */
    private View view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getViewId(activity, id));
    }

    /**
     * Clicks the n-th link of the text view and returns the AgreementDialog it opens.
     */
    private String openLink(Dialog dialog, String textId, int n) {
        TextView text = (TextView) view(dialog, textId);
        Spanned spanned = (Spanned) text.getText();
        // Calling the span's onClick with the text view takes the place of a tap. Spans are
        // counted in text order, and an n past the last span makes the array index throw.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[n].onClick(text);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        WebView page = (WebView) view(agreement, "df_channel_agreement_wb");
        // The page is closed before the method returns, so the next link's dialog becomes the
        // latest one; the URL is read from the WebView taken before closing.
        view(agreement, "df_channel_agreement_close").performClick();
        assertFalse(agreement.isShowing());
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void firstAgreementStoresConsentOrAsksForConfirmationAndOpensItsLinks() {
        FirstAgreementDialog first = new FirstAgreementDialog(activity, USER_URL, PRIVACY_URL);
        first.show();
        // Span 1 gives the privacy URL and span 0 the user URL, so the content text names the user
        // agreement first.
        assertEquals(PRIVACY_URL, openLink(first, "df_channel_agreement_content", 1));
        assertEquals(USER_URL, openLink(first, "df_channel_agreement_content", 0));

        // Refusing leaves the first dialog showing under the confirmation, and cancelling the
        // confirmation closes only that confirmation.
        view(first, "df_channel_agreement_not_agree").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AgreementConfirmDialog);
        assertTrue(first.isShowing());
        view(confirm, "df_channel_agreement_not_cancel").performClick();
        assertFalse(confirm.isShowing());

        // Agreeing must write privacy_agreement as true into the df_channel_sdk preferences; it is
        // read with false as the default, so a missing write fails the test.
        view(first, "df_channel_agreement_agree").performClick();
        assertFalse(first.isShowing());
        assertTrue(activity.getSharedPreferences("df_channel_sdk", Context.MODE_PRIVATE)
                .getBoolean("privacy_agreement", false));
    }

    @Test
    public void loginSuccessAgreementClosesOnlyOnItsButton() {
        LoginSuccessAgreementDialog dialog = new LoginSuccessAgreementDialog(activity, USER_URL, PRIVACY_URL);
        dialog.show();
        assertEquals(USER_URL, openLink(dialog, "df_channel_tv_agreement2", 0));
        // onBackPressed is called directly and the dialog must stay open, which leaves the agree
        // button as the only way out.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        view(dialog, "df_channel_agreement_agree_btn").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customAlertDialogShowsItsTextsAndRunsTheClickedButtonsListener() {
        List<String> clicks = new ArrayList<>();
        // With auto-dismiss off, each click runs its listener but leaves the dialog showing, so
        // both clicks are recorded in order.
        CustomAlertDialog dialog = new CustomAlertDialog.Builder()
                .setTitle("标题")
                .setInfo("信息")
                .setIsAutoDismiss(false)
                .setPositiveButton("退出", (v, d) -> clicks.add("positive"))
                .setNegativeButton("重试", (v, d) -> clicks.add("negative"))
                .create(activity);
        dialog.show();
        assertEquals("标题", ((TextView) view(dialog, "df_channel_custom_alert_dialog_title")).getText().toString());
        view(dialog, "df_channel_custom_alert_dialog_negative_btn").performClick();
        view(dialog, "df_channel_custom_alert_dialog_positive_btn").performClick();
        assertEquals("[negative, positive]", clicks.toString());
        assertTrue(dialog.isShowing());
    }
}
