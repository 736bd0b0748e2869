/*
 * Starts each test from a logged-in MainActivity: setup starts the local server, registers a
 * TestSupport.Results listener and waits for the login report 101. Results keeps every report in
 * order. last(code) gives the index of the newest report with that code, or -1, and results and
 * data are read at that index. Sign-in outcomes are pushed through the sign-in SDK's answer
 * method. Each refused or failed login shows the same CustomAlertDialog, whose negative button
 * starts a new login.
 */
package com.selnovex.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.selnovex.sdk.channel.demo.MainActivity;
import com.selnovex.sdk.channel.demo.R;
import com.selnovex.sdk.channel.dialog.CustomAlertDialog;
import com.selnovex.sdk.channel.entity.GamePlayerInfo;
import com.selnovex.sdk.channel.formwork.ErrorCode;
import com.selnovex.sdk.channel.utils.ResUtil;
import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * A refused login, logout with re-login, and the channel SDK's own logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAccountTest {

    /**
     * Registered before the activity builds, so the first login report is not missed.
     */
    private final TestSupport.Results results = new TestSupport.Results();
    private MainActivity activity;

    @Before
    public void loggedIn() throws Exception {
        TestSupport.startServer();
        DFPlatformAPI.getInstance().addCallbackListener(results);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs three seconds of main-looper time so that queued startup work is done.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // last gives -1 while no report with that code has come in.
        TestSupport.waitFor(() -> results.last(101) >= 0);
    }

    private Dialog reloginDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomAlertDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The negative button is the relogin action.
     */
    private void clickRelogin(Dialog dialog) {
        dialog.findViewById(ResUtil.getViewId(activity, "df_channel_custom_alert_dialog_negative_btn")).performClick();
    }

    @Test
    public void logoutOrRefusedLoginShowsDialogAndReloginReportsLogout() throws Exception {
        activity.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = reloginDialog();
        assertEquals("登录失败，是否需要重新登录？", ((TextView) dialog.findViewById(
                ResUtil.getViewId(activity, "df_channel_custom_alert_dialog_message"))).getText().toString());
        // Showing the dialog alone reports no logout yet.
        assertEquals(-1, results.last(102));

        clickRelogin(dialog);
        // Relogin reports a logout with a true result and closes the dialog.
        assertTrue(results.results.get(results.last(102)));
        assertFalse(dialog.isShowing());
        // After the logout, player data needs a new login.
        DFPlatformAPI.getInstance().uploadGamePlayerInfo(2, new GamePlayerInfo());
        assertEquals(ErrorCode.NOT_LOGGED.getCode(), results.data.get(results.last(105)).errCode);

        int logins = results.codes.size();
        // The sign-in SDK answers with an account but no token: the server refuses it.
        ShunChenVSDK.getInstance().answer(cb -> cb.onTruthResult(new ShunChenLoginBean(true, "42", "guest42", "")));
        // The refusal shows a toast starting with 登录验证失败, so the test waits until it appears.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("登录验证失败"));
        // The same dialog instance comes back rather than a new one, and no report is added.
        assertTrue(reloginDialog() == dialog);
        assertEquals(logins, results.codes.size());
        clickRelogin(dialog);
        // Relogin adds exactly one report.
        assertEquals(logins + 1, results.codes.size());

        // A sign-in that failed in the SDK itself goes to the dialog without asking the server.
        ShunChenVSDK.getInstance().answer(cb -> cb.onTruthResult(new ShunChenLoginBean(false, null, null, null)));
        // These answers go straight to the dialog, so idling the main looper is enough and there
        // is no server wait.
        ShadowLooper.idleMainLooper();
        clickRelogin(reloginDialog());
        // So does a sign-in with no result at all.
        ShunChenVSDK.getInstance().answer(cb -> cb.onTruthResult(null));
        ShadowLooper.idleMainLooper();
        clickRelogin(reloginDialog());
    }

    @Test
    public void channelSdkOwnLogoutAndAccountSwitchReportLogout() {
        // The SDK's own logout reports 102 with a true result.
        ShunChenVSDK.getInstance().answer(cb -> cb.onLogout());
        ShadowLooper.idleMainLooper();
        assertTrue(results.results.get(results.last(102)));

        int reports = results.codes.size();
        // Two account switches, one without and one with a name, add two reports; the second of
        // them is a logout, 102.
        ShunChenVSDK.getInstance().answer(cb -> cb.onSwitchoverAccount());
        ShunChenVSDK.getInstance().answer(cb -> cb.onSwitchoverAccount("other"));
        ShadowLooper.idleMainLooper();
        assertEquals(reports + 2, results.codes.size());
        assertEquals(102, (int) results.codes.get(reports + 1));
    }
}
