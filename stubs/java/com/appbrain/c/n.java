/*
 * Stand-in for the AppBrain SDK (not served here): only the members the app calls. There is no
 * ad network: banner requests report no fill and no interstitial is available.
 */
package com.appbrain.c;

/** The SDK's view of how the app runs: installed, not as an instant app. */
public class n {
    private static final n INSTANCE = new n();

    public static n b() {
        return INSTANCE;
    }

    public boolean isInstantApp() {
        return false;
    }
}
