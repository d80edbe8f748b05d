/*
 * Tests how the configuration's dialog block controls a CustomDialog on the main menu. dllast
 * allows the dialog for the installed version, dlsc sets a skip count, and dlfc forces it. The
 * dialog helper rewrites those three fields in the test configuration, and storeConfig saves the
 * result. Each start of MainActivity then decides from the stored configuration whether to show
 * the dialog.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.dialogs.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The configuration's custom dialog on the main menu. */
public class CustomDialogTest extends AppTest {

    /** A custom dialog allowed for the installed version, with the given skip count and force. */
    private static String dialog(int skipCount, boolean forced) {
        // Each replace looks for the exact default text. If the default configuration changed, the
        // field would silently keep its old value.
        return config().replace("\"dllast\": false", "\"dllast\": true")
                .replace("\"dlsc\": 3", "\"dlsc\": " + skipCount)
                .replace("\"dlfc\": false", "\"dlfc\": " + forced);
    }

    @Test
    public void theDialogShowsOnEveryThirdStartAndItsOkOpensTheLink() {
        // With skip count 3, the first two starts show no dialog and the third start shows it.
        storeConfig(dialog(3, false));
        start(MainActivity.class);
        start(MainActivity.class);
        assertEquals(null, ShadowDialog.getLatestDialog());
        MainActivity third = start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        assertTrue(shows(dialog.getWindow().getDecorView(), "مطلب تازه‌ای منتشر شد"));
        assertTrue(shows(dialog.getWindow().getDecorView(), "دیدن"));
        // OK fires the configured link and leaves the main menu running.
        dialog.findViewById(R.id.lOk_custom_dialog).performClick();
        assertEquals("https://example.org/news", nextIntent().getDataString());
        assertFalse(third.isFinishing());
    }

    @Test
    public void cancellingAForcedDialogFinishesTheMainMenu() {
        // A skip count of 0 shows the dialog on the very first start.
        storeConfig(dialog(0, true));
        MainActivity main = start(MainActivity.class);
        // For a forced dialog, Cancel finishes the main menu; the optional case below only
        // dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.lCancel_custom_dialog).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancellingAnOptionalDialogKeepsTheMainMenu() {
        storeConfig(dialog(0, false));
        MainActivity main = start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lCancel_custom_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
