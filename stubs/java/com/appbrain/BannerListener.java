/*
 * Stand-in for the AppBrain SDK (not served here): only the members the app calls. There is no
 * ad network: banner requests report no fill and no interstitial is available.
 */
package com.appbrain;

public interface BannerListener {
    void onAdRequestDone(boolean needsContent);

    void onClick();
}
