package com.selrevel.mafatih.utils;

import android.content.Context;

import com.appbrain.InterstitialBuilder;

/**
 * Singleton over one AppBrain interstitial, preloaded when the manager is built. showAd reports
 * the close, or at once that no interstitial could be shown.
 */
public class AppBrainManager {
    private static AppBrainManager mInstance;
    private final Context mContext;
    private final InterstitialBuilder interstitialBuilder;

    private AppBrainManager(Context context) {
        mContext = context;
        interstitialBuilder = InterstitialBuilder.create().preload(context);
    }

    /**
     * Only the context from the first call is kept, until empty_instance clears the instance.
     */
    public static AppBrainManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppBrainManager(context);
        }
        return mInstance;
    }

    public void showAd(IInterstitialListener listener) {
        interstitialBuilder.setOnDoneCallback(listener::onAdClosed);
        if (!interstitialBuilder.show(mContext)) {
            listener.onAdNotLoaded();
        }
    }

    public void empty_instance() {
        mInstance = null;
    }

    public interface IInterstitialListener {
        void onAdClosed();

        void onAdNotLoaded();
    }
}
