/*
 * Runs the splash against a local AdConfigServer, or with no server, and checks what it stores and
 * where it hands over. A served configuration is saved to SharedManager, including the ad unit ids
 * and the interstitial sleep. The splash then finishes into MainActivity. A configuration naming
 * another package makes the splash show a WarningDialog, whose exit button finishes it. Without a
 * server, or with an empty timeout, the main menu still opens.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.dialogs.WarningDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdConfigServer;

/** The splash fetches the configuration, sets up the ads and hands over to the main menu. */
public class StartTest extends AppTest {

    @Test
    public void fetchesAndStoresTheConfigurationThenOpensTheMainMenu() throws Exception {
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        AdConfigServer server = AdConfigServer.start(config());
        try {
            Activity splash = Host.launch();
            assertTrue(Host.runUntil(splash::isFinishing, 20_000));
            assertEquals(MainActivity.class, nextActivity());
            // The privacy link is stored Base64-encoded; decoding it with flags 0 gives the
            // configured link back.
            assertEquals("https://example.org/privacy", new String(android.util.Base64.decode(
                    shared().get_ad_object().getPrivacy_policy_myket(), 0)));
            assertEquals("ca-app-pub-3940256099942544/1033173712", shared().get_string_value("admobInterstitialId"));
            assertEquals("ca-app-pub-3940256099942544/6300978111", shared().get_string_value("admobRateId"));
            assertEquals("30000", shared().get_string_value("interSleep"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRefusedRequestShowsTheWarningWhoseButtonFinishesTheApp() throws Exception {
        // Every quoted occurrence of the app's package is replaced by another package, and the
        // splash treats that answer as a refusal.
        AdConfigServer server = AdConfigServer.start(config().replace("\"com.selrevel.mafatih\"", "\"org.other.app\""));
        try {
            Activity splash = Host.launch();
            assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof WarningDialog, 10_000));
            Dialog warning = ShadowDialog.getLatestDialog();
            assertFalse(splash.isFinishing());
            warning.findViewById(R.id.lExit_warning).performClick();
            assertTrue(splash.isFinishing());
            // After exit, no further activity is started.
            assertEquals(null, nextActivity());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServerDownTheMainMenuStillOpensAlsoOnASecondStart() {
        // The second start runs on whatever the first failed fetch left stored, and it must still
        // reach the main menu.
        for (int start = 1; start <= 2; start++) {
            Activity splash = Host.launch();
            assertTrue("start " + start, Host.runUntil(splash::isFinishing, 20_000));
            assertEquals(MainActivity.class, nextActivity());
        }
    }

    @Test
    public void anEmptyTimeoutTakesTheBundledOne() throws Exception {
        // With the timeout set to an empty string, the splash falls back to its bundled timeout
        // and proceeds as usual.
        AdConfigServer server = AdConfigServer.start(config().replace("\"timeout\": \"3000\"", "\"timeout\": \"\""));
        try {
            Activity splash = Host.launch();
            assertTrue(Host.runUntil(splash::isFinishing, 20_000));
            assertEquals(MainActivity.class, nextActivity());
        } finally {
            server.stop();
        }
    }
}
