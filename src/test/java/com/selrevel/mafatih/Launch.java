package com.selrevel.mafatih;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import adserver.AdConfigServer;

/**
 * The app's start under Robolectric (not a test; run by the README's start command): the
 * stand-in ad server comes up, the launcher activity starts and runs until it hands over, and the
 * screen that shows is printed with what it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        AdConfigServer server = AdConfigServer.start(Paths.get("stubs/server/config.json"));
        try {
            Host.installApp();
            Activity splash = Host.launch();
            System.out.println("start: " + splash.getClass().getSimpleName() + " is showing");
            Host.runUntil(splash::isFinishing, 60_000);
            Activity screen = Host.next();
            if (screen == null) {
                System.out.println("start: " + splash.getClass().getSimpleName() + " did not hand over");
                return;
            }
            Host.runUntil(() -> false, 500);
            System.out.println("start: configuration from the ad server stored: "
                    + Host.app().getSharedPreferences("shareMng", 0).contains("adObject"));
            System.out.println("start: " + screen.getClass().getSimpleName() + " is showing; its list:");
            ViewGroup list = screen.findViewById(R.id.main_menu_recycler);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.menu_title);
                System.out.println("  " + title.getText());
            }
        } finally {
            server.stop();
        }
    }
}
