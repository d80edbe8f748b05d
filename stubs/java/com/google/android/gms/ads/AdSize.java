/*
 * Stand-in for Google's AdMob SDK (not served here): only the members the app calls. There is no
 * ad network, so every load ends in a no-fill failure, posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked, at the height of a standard banner. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
