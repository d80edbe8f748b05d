/*
 * Opens the main menu's drawer with the menu button and checks its three buttons. They lead to the
 * bookmarks screen, a privacy-policy link and the store page. The policy link comes from the
 * stored configuration when one exists, and from the bundled ppm string when none does.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.R;

import org.junit.Test;

/** The drawer's bookmarks, privacy-policy and rate buttons. */
public class DrawerTest extends AppTest {

    /**
     * The drawer list is read only after the click that opens the drawer.
     */
    private static RecyclerView drawer(MainActivity main) {
        main.findViewById(R.id.menu).performClick();
        return main.findViewById(R.id.nav_drawer_recycler_view);
    }

    @Test
    public void theButtonsOpenBookmarksThePrivacyPolicyAndTheStore() {
        storeConfig(config());
        RecyclerView buttons = drawer(start(MainActivity.class));
        assertEquals(3, buttons.getAdapter().getItemCount());
        tap(buttons, 0, R.id.img_menu);
        assertEquals(FavoriteActivity.class, nextActivity());

        tap(buttons, 1, R.id.img_menu);
        Intent privacy = nextIntent();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://example.org/privacy", privacy.getDataString());

        tap(buttons, 2, R.id.img_menu);
        // The store link is the app_link string with the package name appended.
        assertEquals(Host.app().getString(R.string.app_link) + "com.selrevel.mafatih", nextIntent().getDataString());
    }

    @Test
    public void withoutAConfigurationThePrivacyPolicyIsTheBundledOne() {
        // Nothing is stored here, so no configuration exists and the bundled link is used.
        tap(drawer(start(MainActivity.class)), 1, R.id.img_menu);
        assertEquals(Host.app().getString(R.string.ppm), nextIntent().getDataString());
    }
}
