/*
 * Stand-in for the AppBrain SDK (not served here): only the members the app calls. There is no
 * ad network: banner requests report no fill and no interstitial is available.
 */
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder {
    private Runnable onDone;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder preload(Context context) {
        return this;
    }

    /** Runs when a shown interstitial is closed. */
    public InterstitialBuilder setOnDoneCallback(Runnable onDone) {
        this.onDone = onDone;
        return this;
    }

    /** Whether an interstitial was shown; none is available here. */
    public boolean show(Context context) {
        return false;
    }
}
