/*
 * Stand-in for the AppBrain SDK (not served here): only the members the app calls. There is no
 * ad network: banner requests report no fill and no interstitial is available.
 */
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {

    public AppBrainBanner(Context context) {
        super(context);
    }

    /** The banner's request ends without content, reported after the call has returned. */
    public void setBannerListener(BannerListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdRequestDone(false));
    }
}
