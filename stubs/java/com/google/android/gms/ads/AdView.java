/*
 * Stand-in for Google's AdMob SDK (not served here): only the members the app calls. There is no
 * ad network, so every load ends in a no-fill failure, posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** The listener in place when the result arrives hears it, as with the SDK. */
    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
