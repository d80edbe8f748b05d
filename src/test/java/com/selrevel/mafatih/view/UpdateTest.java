/*
 * Checks how MainActivity reacts at start to the update fields of the stored configuration and to
 * a higher installed version code. Each test stores a configuration text-edited from config(),
 * starts the activity under Robolectric, then inspects the latest dialog, the next intent or the
 * shared preferences.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.dialogs.AutoUpdateDialog;
import com.selrevel.mafatih.dialogs.CustomDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Update prompts from the configuration and the version-code check. */
public class UpdateTest extends AppTest {

    /**
     * The match is exact text, spaces included; if config() writes the pair any other way, the
     * string comes back unchanged and the test silently runs on the base values.
     */
    private static String update(String type, String lastVersion) {
        return config().replace("\"tp\": \"2\", \"lv\": \"1\"", "\"tp\": \"" + type + "\", \"lv\": \"" + lastVersion + "\"");
    }

    @Test
    public void aNewerVersionShowsTheDialogWhoseUpdateOpensTheStore() {
        storeConfig(update("2", "5"));
        start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AutoUpdateDialog);
        assertTrue(shows(dialog.getWindow().getDecorView(), "نسخه تازه برنامه آماده است"));
        dialog.findViewById(R.id.lUpdate_force).performClick();
        // The force-update button fires an intent whose data is the app_link string with the
        // package name appended, and dismisses the dialog.
        assertEquals(Host.app().getString(R.string.app_link) + "com.selrevel.mafatih", nextIntent().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellingTheUpdateGoesOnToTheCustomDialog() {
        storeConfig(update("2", "5").replace("\"dlsc\": 3", "\"dlsc\": 2"));
        start(MainActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.lCancel_force_update).performClick();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    @Test
    public void theInstalledVersionOrPlaysUpdateShowNoDialog() {
        storeConfig(update("2", "1"));
        start(MainActivity.class);
        storeConfig(update("1", "5"));
        start(MainActivity.class);
        idle(1000);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLastVersionThatIsNoNumberOffersNoUpdateAndCountsAsNone() {
        storeConfig(update("2", ""));
        start(MainActivity.class);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // With type 1, lv 2.1 and dlsc 0, the custom dialog still appears, so a last version that
        // is no whole number does not block the prompts that follow.
        storeConfig(update("1", "2.1").replace("\"dlsc\": 3", "\"dlsc\": 0"));
        start(MainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    @Test
    public void anUpgradeLetsTheRatingPromptReturn() {
        shared().setVersionCode(1);
        shared().setStatClickRatingBar(true);
        // Raising the installed versionCode to 2 over the stored 1 makes the start treat it as an
        // upgrade, which clears the rating-click flag and stores 2.
        org.robolectric.Shadows.shadowOf(Host.app().getPackageManager())
                .getInternalMutablePackageInfo("com.selrevel.mafatih").versionCode = 2;
        start(MainActivity.class);
        assertFalse(shared().isRatingBarClick());
        assertEquals(2, shared().getVersionCode());
    }
}
