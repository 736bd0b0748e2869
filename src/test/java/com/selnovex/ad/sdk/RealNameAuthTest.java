/*
 * Runs the real-name check against the local server started by TestSupport. realNameAuth shows a
 * tip, the tip's positive button opens the form, and every result reaches the callback as an
 * integer collected in codes. Dialogs appear asynchronously, so each step waits for the type of
 * the latest dialog.
 */
package com.selnovex.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovex.ad.sdk.dialog.RealNameAuthDialog;
import com.selnovex.ad.sdk.dialog.TipDialog;
import com.selnovex.ad.sdk.utils.ResLoader;
import com.selnovex.sdk.channel.TestSupport;
import com.selnovex.sdk.channel.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * With checks on, the tip and then the form; bad input is refused with a toast, a good one
 * passes (1), closing the form cancels (2).
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {

    private MainActivity activity;

    /**
     * Views are found by their resource names, so this depends on the layout ids.
     */
    private void click(Dialog dialog, String id) {
        dialog.findViewById(ResLoader.get(activity).id(id)).performClick();
    }

    /**
     * Types both fields and presses confirm; each refusal is then read from the latest toast.
     */
    private void fill(Dialog dialog, String name, String idCard) {
        ((EditText) dialog.findViewById(ResLoader.get(activity).id("df_ad_et_name"))).setText(name);
        ((EditText) dialog.findViewById(ResLoader.get(activity).id("df_ad_et_idcard"))).setText(idCard);
        click(dialog, "df_ad_btn_confirm");
    }

    @Test
    public void tipThenFormRefusesBadInputPassesGoodOneAndCancelsOnClose() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> codes = new ArrayList<>();

        DFAdApi.getInstance().realNameAuth(activity, "u1", codes::add);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip's text must equal the df_ad_addiction_tip_content_text string resource.
        assertEquals(ResLoader.get(activity).getString("df_ad_addiction_tip_content_text"),
                ((TextView) tip.findViewById(ResLoader.get(activity).id("df_ad_tv_tip_content"))).getText().toString());
        click(tip, "df_ad_btn_positive");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealNameAuthDialog);
        Dialog form = ShadowDialog.getLatestDialog();

        // A name made of a single space counts as empty.
        fill(form, " ", "110101199003074514");
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        fill(form, "张三", "");
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        // 17 characters, one short of the 18 required.
        fill(form, "张三", "11010119900307451");
        assertEquals("请输入18位身份证号码", ShadowToast.getTextOfLatestToast());
        // Refused input never calls back.
        assertTrue(codes.isEmpty());

        // With 18 characters the input passes: code 1 arrives asynchronously and the form closes.
        fill(form, "张三", "110101199003074514");
        TestSupport.waitFor(() -> !codes.isEmpty());
        assertEquals(1, (int) codes.get(0));
        assertFalse(form.isShowing());

        // The status is known now and the tip was shown once: the form opens at once.
        DFAdApi.getInstance().realNameAuth(activity, "u1", codes::add);
        // Waits for any dialog other than the closed form; no tip is expected before it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != form);
        // Closing the form from its title bar reports 2.
        click(ShadowDialog.getLatestDialog(), "df_ad_btn_title_bar_close");
        assertEquals(2, (int) codes.get(1));
    }
}
