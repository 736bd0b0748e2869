/*
 * Shows dialogs on a Robolectric MainActivity and records every listener callback in events,
 * marking a close that arrives off the main looper. The tip is checked once with both buttons and
 * once with a timed close. CustomAlertDialog is checked with an empty negative label. Views are
 * found through ResLoader by their resource names, so the checks depend on the layout id strings.
 */
package com.selnovex.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selnovex.ad.sdk.dialog.CustomAlertDialog;
import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.utils.ResLoader;
import com.selnovex.sdk.channel.TestSupport;
import com.selnovex.sdk.channel.demo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tip dialog with its buttons and auto-close, and the ad SDK's CustomAlertDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {

    // The timed close starts on the tip's timer thread and must reach the listener on the UI thread.
    private final List<String> events = new CopyOnWriteArrayList<>();
    private MainActivity activity;

    /**
     * Cancel dismisses the dialog itself, and that dismiss is what triggers onClose; confirm
     * leaves the dialog open.
     */
    private final OnDialogListener listener = new OnDialogListener() {
        @Override
        public void onClose() {
            events.add(Looper.myLooper() == Looper.getMainLooper() ? "close" : "close off the UI thread");
        }

        @Override
        public void onConfirmClick(Dialog dialog) {
            events.add("confirm");
        }

        @Override
        public void onCancelClick(Dialog dialog) {
            events.add("cancel");
            dialog.dismiss();
        }
    };

    /**
     * Resolves the id from its resource name for this activity, then searches the given dialog for
     * that view.
     */
    private View view(Dialog dialog, String id) {
        return dialog.findViewById(ResLoader.get(activity).id(id));
    }

    @Before
    public void start() {
        // Each test gets a fresh, fully set-up activity that gives the dialogs a window.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tipShowsTextRunsButtonsAndClosesItselfAfterItsDelay() throws Exception {
        DFAdApi.getInstance().showTip(activity, "提示", "内容", true, true, 0, listener);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) view(tip, "df_ad_tv_dialog_title")).getText().toString());
        assertEquals("内容", ((TextView) view(tip, "df_ad_tv_tip_content")).getText().toString());
        // Confirm only records its event; the tip stays open.
        view(tip, "df_ad_btn_positive").performClick();
        assertTrue(tip.isShowing());
        // Cancel's dismiss then fires onClose, which gives the order confirm, cancel, close.
        view(tip, "df_ad_btn_negative").performClick();
        assertFalse(tip.isShowing());
        assertEquals("[confirm, cancel, close]", events.toString());

        events.clear();
        // 200 is the delay before the tip closes by itself; with these arguments the positive
        // button is gone.
        DFAdApi.getInstance().showTip(activity, "提示", "内容", false, false, 200, listener);
        Dialog timed = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, view(timed, "df_ad_btn_positive").getVisibility());
        // The close comes from a timer, so the test polls until it is recorded and the dialog is
        // down. A close seen off the main looper would record a different string and fail the next
        // check.
        TestSupport.waitFor(() -> !events.isEmpty() && !timed.isShowing());
        assertEquals("[close]", events.toString());
    }

    @Test
    public void customAlertDialogShowsItsTextsAndRunsTheClickedButtonsListener() {
        // An empty negative label hides that button.
        new CustomAlertDialog.Builder()
                .setTitle("标题")
                .setInfo("信息")
                .setPositiveButton("确定", (v, d) -> events.add("positive"))
                .setNegativeButton("", (v, d) -> events.add("negative"))
                .show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("信息", ((TextView) view(dialog, "df_custom_alert_dialog_message")).getText().toString());
        assertEquals(View.GONE, view(dialog, "df_custom_alert_dialog_negative_btn").getVisibility());
        // The click alone closes this dialog, because its listener does not dismiss it.
        view(dialog, "df_custom_alert_dialog_positive_btn").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[positive]", events.toString());
    }
}
