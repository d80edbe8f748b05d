/*
 * Keeps one app-wide interstitial ad loaded and shows it on request, reporting the outcome through
 * IInterstitialListener. Construction starts the first load, and loadInterstitialAd records its
 * progress as a status string in SharedManager under "interStsStatus" as Loading, Failed or
 * Loaded. showInterstitialAd shows the held ad and sets callbacks that start the next load once
 * the ad is dismissed or fails to show. checkInterstitial reloads on demand when the network is
 * up, no ad is held and no load is running. Callers should call getInstance with the current
 * screen's context before showing.
 */
package com.selrevel.mafatih.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selrevel.mafatih.Connections.NetworkUtil;
import com.selrevel.mafatih.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobManager {
    private static final String TAG = "AdMobManager";
    private static AdMobManager mInstance;
    /**
     * Holds the ad only between onAdLoaded and onAdShowedFullScreenContent; null means there is
     * nothing to show.
     */
    private InterstitialAd mInterstitialAd;
    SharedManager sh;
    String mInterstitialId;
    AdRequest adRequest;
    Context mContext;
    /**
     * Milliseconds since the epoch of the last failed load, also saved as a string under
     * admob_failed_time.
     */
    long failedTime = 0;

    private IInterstitialListener mInterstitialListener;

    private AdMobManager(Context context) {
         // The ad unit id saved in SharedManager takes precedence; the R.string.ain resource is
         // used only when the saved value is empty or null.
         sh = new SharedManager(context);
        if (!TextUtils.isEmpty(sh.get_string_value(Constants.admob_interstitial_id_key_shared)))
            mInterstitialId = sh.get_string_value(Constants.admob_interstitial_id_key_shared);
        else mInterstitialId = context.getResources().getString(R.string.ain);

        mContext = context;
        adRequest = new AdRequest.Builder().build();
        // Loading starts here, using the context of the first getInstance caller.
        loadInterstitialAd();
    }

    /**
     * One manager until empty_instance clears it. Each call hands it the caller's context, so an
     * ad is shown on the screen that asks for it, not on the first one, which may be finished.
     */
    public static AdMobManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AdMobManager(context);
        }
        mInstance.mContext = context;
        return mInstance;
    }

    private void loadInterstitialAd() {
        // Clearing the ad first means a showInterstitialAd call made during the load reports
        // onAdNotLoaded instead of showing an ad that is being replaced.
        mInterstitialAd = null;
        sh.set_string_value("interStsStatus", Constants.LOADING_INTER_STS);
        InterstitialAd.load(mContext, mInterstitialId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e(TAG, loadAdError.getMessage());
                        sh.set_string_value("interStsStatus", Constants.FAILED_INTER_STS);
                        failedTime=System.currentTimeMillis();
                        sh.set_string_value(Constants.admob_failed_time, String.valueOf(failedTime));
                        Log.d("TAGvbvfd", "onAdFailedToLoad: " + loadAdError.getMessage());
                        Log.d("TAGvbvfd", "onAdFailedToLoad...failedTime...: " + failedTime);
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        sh.set_string_value("interStsStatus", Constants.LOADED_INTER_STS);
                        Log.d("TAGvbvfd", "onAdLoaded: ");
                        mInterstitialAd = interstitialAd;
                        // This callback only covers a dismissal before showInterstitialAd runs;
                        // showInterstitialAd replaces it with its own callback.
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        mInterstitialAd = null;
                                        mInterstitialListener.onAdClosed();
                                        loadInterstitialAd();
                                    }
                                }
                        );
                    }
                }
        );
    }

    public void showInterstitialAd(IInterstitialListener listener) {
        mInterstitialListener = listener;
        if (mInterstitialAd != null) {
            // The stored context is cast to Activity, so the context passed to the last
            // getInstance must be an Activity.
            mInterstitialAd.show((Activity) mContext);
            // Set right after show, this replaces the callback from onAdLoaded, so only these
            // handlers run for this showing.
            mInterstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            if (mInterstitialListener != null) {
                                mInterstitialListener.onAdClosed();
                            }
                            // A fresh SharedManager is built on the current context rather than
                            // the field sh, which holds the first caller's context.
                            SharedManager sh=new SharedManager(mContext);
                            sh.setStateShowInter(true);
                            loadInterstitialAd();
                            Log.e(TAG, "onAdDismissedFullScreenContent...");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (mInterstitialListener != null) {
                                mInterstitialListener.onAdClosed();
                            }
                            loadInterstitialAd();
                            Log.e(TAG, "onAdFailedToShowFullScreenContent...");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // The ad is cleared as soon as it is on screen, so a second
                            // showInterstitialAd call during the showing gets onAdNotLoaded.
                            mInterstitialAd = null;
                            Log.e(TAG, "onAdShowedFullScreenContent...");
                        }
                    }
            );
        } else if (mInterstitialListener != null) {
            mInterstitialListener.onAdNotLoaded();
        }
    }

    public void checkInterstitial() {
        String status = sh.get_string_value("interStsStatus");
        // A missing status (null) does not equal Loading, so a load is started. A Failed or Loaded
        // status also allows a load whenever no ad is held.
        if (NetworkUtil.getInstance(mContext).haveNetworkConnection() && !Constants.LOADING_INTER_STS.equals(status) && mInterstitialAd == null) {
            loadInterstitialAd();
        }
    }

    public interface IInterstitialListener {
        void onAdClosed();

        void onAdNotLoaded();
    }

    public interface ImageAdListener {
        void onCloseAd(boolean isClosed);

        void onShowAd(boolean isShowing);
    }

    /**
     * Only clears the static reference; the next getInstance builds a new manager, which starts a
     * new load.
     */
    public void empty_instance() {
        try {
            mInstance = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
