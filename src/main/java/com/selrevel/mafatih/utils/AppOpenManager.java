/*
 * Loads an app-open ad for one Activity and shows it once, reporting progress through two listener
 * interfaces. The constructor calls fetchAd, which reads the ad unit id from SharedManager and
 * falls back to R.string.aoa. A ready listener is told when the ad is loaded, even if it is
 * registered after the load finished. showAdIfAvailable shows the held ad on the stored activity
 * and drops it on dismissal. The static flags isShowingAd and appOpenLoaded are shared by every
 * instance, while the ad itself belongs to each instance.
 */
package com.selrevel.mafatih.utils;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selrevel.mafatih.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager {
    /**
     * Static, so it is shared by all instances and re-read from SharedManager on every fetchAd.
     */
    private static String AD_UNIT_ID;
    private static final String LOG_TAG = "AppOpenManager";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Time in milliseconds, taken from Date.getTime, when the current ad finished loading.
     */
    public long loadTime = 0;
    private final Activity activity;
    /**
     * Set once an ad is on screen and cleared on dismissal. While true, every instance refuses to
     * show.
     */
    public static boolean isShowingAd = false;
    /**
     * Static, so a load by any instance sets it. setOnReadyListener therefore also checks this
     * instance's own ad.
     */
    public static boolean appOpenLoaded = false;

    ShowAppOpenListener onReadyListener;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
        fetchAd(activity);
    }


    public void fetchAd(Activity activity) {
        SharedManager sh = new SharedManager(activity);

        AD_UNIT_ID = sh.get_string_value(Constants.admob_appOpen_id_key_shared);
        if (AD_UNIT_ID == null || AD_UNIT_ID.isEmpty()) {
            AD_UNIT_ID = activity.getString(R.string.aoa);
        }


        // If an ad is already held, no second request is made. The id is still refreshed above.
        if (isAdAvailable()) return;


        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {

                Log.d("LOG_TAGdddd", "\u2705 App Open Ad Loaded!");
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
                appOpenLoaded = true;
                if (onReadyListener != null) {
                    Log.d("LOG_TAGdddd", "\u2705 onReadyListener not null \u2192 calling onAdReady()");
                    onReadyListener.onAdReady();
                }else{
                    Log.d("LOG_TAGdddd", "\u26a0\ufe0f onReadyListener is null at onAdLoaded");
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("LOG_TAGdddd", "onAdFailedToLoad...! " + loadAdError.getMessage());
                appOpenLoaded = false;
            }
        };


        AdRequest request = new AdRequest.Builder().build();
        // The request asks for a portrait app-open ad. The result arrives asynchronously in
        // loadCallback.
        AppOpenAd.load(activity, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * If this manager's ad has already loaded, onAdReady fires right away, so a listener set after
     * the load still hears about it. Otherwise onAdLoaded calls it.
     */
    public void setOnReadyListener(ShowAppOpenListener listener) {
        this.onReadyListener = listener;
        Log.d("LOG_TAGdddd", "\u2705 setOnReadyListener called");

        if (appOpenLoaded && isAdAvailable() && onReadyListener != null) {
            Log.d("LOG_TAGdddd", "\u2705 appOpen already loaded \u2192 calling onAdReady()");
            onReadyListener.onAdReady();
        }
    }


    public boolean isAdAvailable() {
        return appOpenAd != null;
    }


    public void showAdIfAvailable(final AppOpenListener listener) {

        Log.e(LOG_TAG, isShowingAd + ", isAdAvailable: " + isAdAvailable());

        // Both refusals are reported as onShowAdState(false).
        if (isShowingAd || !isAdAvailable()) {
            Log.e(LOG_TAG, "Can not show ad.");
            if (listener != null) {
                listener.onShowAdState(false);
            }
            return;
        }

        Log.e(LOG_TAG, "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // On dismissal the ad and loaded flag are cleared, so isAdAvailable is
                        // false until fetchAd loads again. The listener then gets
                        // onShowAdState(true).
                        appOpenLoaded = false;
                        isShowingAd = false;
                        if (listener != null) {
                            listener.onShowAdState(true);
                        }
                        appOpenAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // isShowingAd was never set for this attempt, and appOpenAd is still held,
                        // so isAdAvailable stays true afterwards.
                        if (listener != null) {
                            listener.onShowAdState(false);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // Set only when the ad is actually displayed, not when show is called.
                        isShowingAd = true;
                        if (listener != null) {
                            listener.onShowFullScreen();
                        }
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }

    public interface AppOpenListener {
        void onShowAdState(boolean isShowing);

        void onShowFullScreen();
    }

    public interface ShowAppOpenListener {
        void onAdReady();
    }

    /**
     * AD_UNIT_ID is restored from SharedManager or the resource on the next fetchAd.
     */
    public void empty_instance() {
        try {
            appOpenAd = null;
            AD_UNIT_ID = null;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
