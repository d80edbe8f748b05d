/*
 * Drives the splash and the main menu against a local AdConfigServer to test three ad behaviours.
 * These are the navigation that waits on an interstitial, the image ads drawn into a screen's
 * layout, and when a failed interstitial is retried. launch starts the server and the splash, then
 * waits until the splash finishes or ImageAdsManager.AD_STATE turns true. stopServer stops the
 * server after each test. Image ads are switched on by setting "cir" to true in the configuration.
 * The shown ad's index is SharedManager's inter index, and it is reported to the server in view
 * and click paths as index plus one.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.utils.ImageAdsManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdConfigServer;

/** The interstitial chain, the image ads and the interstitial retry. */
public class AdsTest extends AppTest {
    /**
     * Set only by launch; it stays null in a test that never launches, hence the guard in
     * stopServer.
     */
    private AdConfigServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Starts the app against the server and returns the splash once it has set up the ads. */
    private Activity launch(String config) throws Exception {
        server = AdConfigServer.start(config);
        Activity splash = Host.launch();
        // AD_STATE turning true means an image ad is up, and the splash then stays open instead of
        // finishing. The wait is capped at 20 seconds.
        assertTrue(Host.runUntil(() -> splash.isFinishing() || ImageAdsManager.AD_STATE, 20_000));
        // Lets the work posted around that moment run before the test inspects views.
        idle(1000);
        return splash;
    }

    private static String imageAds() {
        return config().replace("\"cir\": false", "\"cir\": true");
    }

    /** The image ad's picture and close button, the last two views added to the container. */
    private static View adView(ViewGroup container, Class<? extends View> type) {
        // The search starts from the last child because the ad views are added last. A view that
        // sits alone inside a ViewGroup also counts. The exact class is compared rather than
        // instanceof, because ImageButton is a subclass of ImageView and would otherwise match the
        // picture search.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child.getClass() == type) return child;
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 1
                    && ((ViewGroup) child).getChildAt(0).getClass() == type) return ((ViewGroup) child).getChildAt(0);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + container);
    }

    @Test
    public void whenNoInterstitialFillsNavigationGoesOn() throws Exception {
        launch(config());
        MainActivity main = (MainActivity) Host.next();
        // Tapping category row 0 shows a waiting dialog and starts nothing at once. After 1.5 s
        // with no interstitial loaded, the second menu opens and the dialog is gone.
        tap(main.findViewById(R.id.main_menu_recycler), 0, R.id.relative_main_item);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, nextIntent());
        idle(1500);
        assertEquals(SecondMenuItem.class, nextActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withAppBrainItsAdsAreTriedAndNavigationGoesOn() throws Exception {
        // With "gab" set, the ad button becomes visible, the ad container stays empty, and a
        // category tap still navigates.
        launch(config().replace("\"gab\": false", "\"gab\": true"));
        MainActivity main = (MainActivity) Host.next();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_btn).getVisibility());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adContainer)).getChildCount());
        tap(main.findViewById(R.id.main_menu_recycler), 2, R.id.relative_main_item);
        idle(1500);
        assertEquals(SecondMenuItem.class, nextActivity());
        // Row 2 is category 3, so getSecondId holds the tapped category.
        assertEquals(3, shared().getSecondId());
    }

    @Test
    public void theSplashShowsTheImageAdAndItsCloseOpensTheMainMenu() throws Exception {
        Activity splash = launch(imageAds());
        assertTrue(ImageAdsManager.AD_STATE);
        ViewGroup container = splash.findViewById(R.id.layout_splash);
        assertEquals(View.VISIBLE, adView(container, ImageView.class).getVisibility());
        int shown = shared().getInterIndex();
        // The shown index is reported as a view request one higher, so index 0 sends /view/1.
        assertTrue(server.requests().contains("/view/" + (shown + 1)));

        adView(container, ImageButton.class).performClick();
        assertEquals(MainActivity.class, nextActivity());
        // The close button advances the index by one modulo the two ads (for example 1 becomes 0)
        // and clears AD_STATE.
        assertEquals((shown + 1) % 2, shared().getInterIndex());
        assertFalse(ImageAdsManager.AD_STATE);
    }

    @Test
    public void tappingTheImageAdOpensItsActionAndNavigationGoesOn() throws Exception {
        Activity splash = launch(imageAds());
        // Closing the splash's ad opens the main menu.
        adView(splash.findViewById(R.id.layout_splash), ImageButton.class).performClick();
        MainActivity main = (MainActivity) Host.next();
        // The splash's ad lets the first navigation skip the interstitial.
        tap(main.findViewById(R.id.main_menu_recycler), 0, R.id.relative_main_item);
        assertEquals(SecondMenuItem.class, nextActivity());
        // The second tap starts nothing at once: an image ad is shown over the main menu instead,
        // and the test waits for AD_STATE.
        tap(main.findViewById(R.id.main_menu_recycler), 0, R.id.relative_main_item);
        assertEquals(null, nextIntent());
        assertTrue(Host.runUntil(() -> ImageAdsManager.AD_STATE, 10_000));
        idle(1000);
        int shown = shared().getInterIndex();

        // Tapping the picture fires an ACTION_VIEW intent to the shown ad's link, then navigation
        // goes on to the second menu.
        adView(main.findViewById(R.id.rootLayout), ImageView.class).performClick();
        Intent action = nextIntent();
        assertEquals(Intent.ACTION_VIEW, action.getAction());
        assertEquals("https://example.org/" + (shown == 0 ? "one" : "two"), action.getDataString());
        assertEquals(SecondMenuItem.class, nextActivity());
        // The next navigation skips the interstitial, as after any ad shown.
        assertTrue(shared().getStateShowInter());
        // The click report is sent in the background, so the test polls for up to five seconds.
        // Index 0 is reported as /click/1.
        assertTrue(Host.runUntil(() -> server.requests().contains("/click/" + (shown + 1)), 5_000));
    }

    @Test
    public void aFailedInterstitialIsRetriedOnlyAfterItsSleep() throws Exception {
        launch(config());
        Host.next();
        // The interstitial load fails during launch, which stores a failure time and the status
        // "Failed".
        String failedAt = shared().get_string_value("admobFailedTime");
        assertEquals("Failed", shared().get_string_value("interStsStatus"));
        start(MainActivity.class);
        // A start inside the sleep period does not try again, so the stored failure time is
        // unchanged.
        assertEquals(failedAt, shared().get_string_value("admobFailedTime"));

        long before = System.currentTimeMillis();
        // Moving the failure 31 s into the past puts it beyond the configured 30000 ms sleep. The
        // next start therefore retries and stamps a time no earlier than before.
        shared().set_string_value("admobFailedTime", String.valueOf(before - 31_000));
        start(MainActivity.class);
        assertTrue(Long.parseLong(shared().get_string_value("admobFailedTime")) >= before);
    }
}
