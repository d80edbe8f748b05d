/*
 * Stand-in for Google's AdMob SDK (not served here): only the members the app calls. There is no
 * ad network, so every load ends in a no-fill failure, posted to the main looper.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
