/*
 * Provides a base activity whose ad state lives in static fields shared by every subclass
 * instance: the manager objects, the value held in ad, and two AdMob banner views with their load
 * flags. Subclasses call the check_* and initial_* methods to create these lazily. showInterAd
 * then runs an interstitial fallback chain that goes from AdMob (when Constants.isGoogleAdMob is
 * set) to ImageAdsManager image ads and then to AppBrain, reporting through ShowInterListener and
 * setStateShowInter. initialMainActivityBanner preloads a banner into mAdViewBanner and signals
 * readiness through the static callback and the onLoadedBanner hook, after which setupBanner moves
 * the view into a container. empty_objects clears all of this state.
 */
package com.selrevel.mafatih.view;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.database.DbHandler;
import com.selrevel.mafatih.interfaces.ShowInterListener;
import com.selrevel.mafatih.model.Ad;
import com.selrevel.mafatih.utils.AdMobManager;
import com.selrevel.mafatih.utils.AppBrainManager;
import com.selrevel.mafatih.utils.AppOpenManager;
import com.selrevel.mafatih.utils.Constants;
import com.selrevel.mafatih.utils.ImageAdsManager;
import com.selrevel.mafatih.utils.SharedManager;
import com.selrevel.mafatih.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Objects;

public class BaseActivity extends AppCompatActivity {
    /**
     * The managers and ad are static, so they outlive activity recreation and are shared by every
     * subclass. The managers are set back to null only in empty_objects.
     */
    public static AdMobManager adMobManager;
    public static AppOpenManager appOpenManager;
    public static AppBrainManager appBrainManager;
    public static Ad ad;
    /**
     * Per-instance and created in onCreate, so no method that reads it may run before this class's
     * onCreate has run.
     */
    private SharedManager shared;

    /**
     * These views are static so that a banner loaded while one activity is shown can be reparented
     * into another by setupBanner without reloading. isFirstLoadBanner guards the one-time ready
     * notification, and isBannerLoaded tracks the latest load result.
     */
    public static AdView mAdViewBanner, rateBannerAdView;
    public static boolean isFirstLoadBanner = false, isBannerLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = new SharedManager(this);
    }

    /**
     * Lazily creates the app-open manager. Because the field is static, only the first activity to
     * call this supplies the constructor argument, and later calls from other activities keep that
     * instance.
     */
    public void check_appOpen_instance() {
        if (appOpenManager == null)
            appOpenManager = new AppOpenManager(this);
    }

    /**
     * Unlike the other two checks, this reassigns the field on every call and leaves it to
     * AdMobManager.getInstance to decide whether a new object is built.
     */
    public void check_adMob_instance() {
        adMobManager = AdMobManager.getInstance(this);
    }

    public void check_appBrain_instance() {
        if (appBrainManager == null)
            appBrainManager = AppBrainManager.getInstance(this);
    }

    /**
     * Reads the stored value only when the static field is empty, so a value already in memory
     * wins over the stored one until empty_objects clears it.
     */
    public void initial_ad_object() {
        if (ad == null)
            ad = shared.get_ad_object();
    }

    /**
     * Retries AdMob interstitial loading after a failure, but only once the stored sleep interval
     * has passed since the stored failure time. Example: failure at 1000 and sleep 5000. At
     * current time 4000 the difference of 3000 is too small and nothing happens. At 6500 the
     * difference of 5500 passes, so the retry runs and the failure time is cleared, and later
     * calls log a warning instead of retrying until a new failure time is stored.
     */
    public void checkInterstitial() {
        String sleepTimeStr = shared.get_string_value("interSleep");
        String failedTimeStr = shared.get_string_value("admobFailedTime");

        Log.d("TAGvbvfd", "checkInterstitial: ...sleepTimeStr..." + sleepTimeStr);
        Log.d("TAGvbvfd", "checkInterstitial: ...failedTimeStr..." + failedTimeStr);

        if (Constants.isGoogleAdMob) {
            if (adMobManager != null) {
                // Only a status of exactly "Failed" starts the timing check, and Objects.equals
                // keeps a null status from throwing.
                if (Objects.equals(shared.get_string_value("interStsStatus"), "Failed")) {
                    Log.d("TAGvbvfd", "checkInterstitial: ...if1111");
                    // Both values must be non-blank. Trimming here and again before parsing lets
                    // stored values with surrounding spaces still parse.
                    if (sleepTimeStr != null && !sleepTimeStr.trim().isEmpty() &&
                            failedTimeStr != null && !failedTimeStr.trim().isEmpty()) {

                        Log.d("TAGvbvfd", "checkInterstitial: ...if22222");
                        try {
                            long currentTime = System.currentTimeMillis();
                            long failedTime = Long.parseLong(failedTimeStr.trim());
                            long sleepTime = Long.parseLong(sleepTimeStr.trim());

                            // The sleep value is treated as milliseconds because it is compared
                            // with a difference of System.currentTimeMillis values. A failure time
                            // in the future gives a negative difference and no retry.
                            if ((currentTime - failedTime) >= sleepTime) {
                                adMobManager.checkInterstitial();
                                shared.set_string_value("admobFailedTime", "");
                            } else {
                                Log.d("TAGvbvfd", "Not enough time has passed since AdMob failure.");
                            }

                        } catch (NumberFormatException e) {
                            Log.e("AdCheck", "Invalid number format in sleepTime or failedTime", e);
                        }

                    } else {
                        Log.w("AdCheck", "sleepTime or failedTime is null/empty");
                    }
                }

            } else {
                // When no manager exists yet, this call only creates it, and the retry check waits
                // for a later call.
                check_adMob_instance();
            }
        }
    }

    /**
     * Resets all shared ad state. The stored value gets an empty ads list and is written back
     * before the field is nulled. Banner views and flags are dropped, DbHandler.emptyDb runs, and
     * the shown-interstitial state becomes false. Each manager empties its instance before its
     * field is nulled, so the null checks in check_appOpen_instance and check_appBrain_instance
     * pass again.
     */
    public void empty_objects() {
        try {
            ad = shared.get_ad_object();
            ad.setAds(new ArrayList<>());
            shared.set_ad_object(ad);
            ad = null;
            isBannerLoaded = false;
            mAdViewBanner = null;
            rateBannerAdView = null;
            isFirstLoadBanner = false;
            DbHandler.emptyDb();

            shared.setStateShowInter(false);

            if (appOpenManager != null) {
                appOpenManager.empty_instance();
                appOpenManager = null;
            }
            if (adMobManager != null) {
                adMobManager.empty_instance();
                adMobManager = null;
            }
            if (appBrainManager != null) {
                appBrainManager.empty_instance();
                appBrainManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one interstitial through a fallback chain and reports true when an ad was closed and
     * false when none could be shown. With Constants.isGoogleAdMob, AdMob is tried after 1200 ms.
     * If AdMob has nothing loaded and Constants.is_valid_ads is set, an image ad is tried after a
     * further 800 ms. An image ad that closes with false passes to AppBrain when ad is non-null
     * and isIs_google_appbrain() is true. Failure branches dismiss the progress bar, store false
     * and call back with false. The callback may be null.
     */
    public void showInterAd(final ViewGroup container, final ShowInterListener callback) {
        if (Constants.isGoogleAdMob) {
            // Ensures adMobManager is assigned before the delayed runnable dereferences it.
            check_adMob_instance();
            // The progress bar stays up across both delays and is dismissed by the listener that
            // ends the chain, or by onShowAd once an image ad appears.
            Utils.showProgressBar(this);
            // new Handler() binds to the calling thread's Looper, so showInterAd must be called on
            // a thread that has one, normally the main thread.
            new Handler().postDelayed(() -> {
                adMobManager.showInterstitialAd(new AdMobManager.IInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                        Utils.dismissProgress(BaseActivity.this);
                        shared.setStateShowInter(true);
                        if (callback != null) {
                            callback.onShowInterResult(true);
                        }
                    }

                    @Override
                    public void onAdNotLoaded() {
                        // Falls back only when AdMob reports that nothing is loaded, because a
                        // closed AdMob ad already ended the chain with success.
                        if (Constants.is_valid_ads) {
                            new Handler().postDelayed(() -> {
                                ImageAdsManager.getInstance(BaseActivity.this).displayImageAd(BaseActivity.this, container, new AdMobManager.ImageAdListener() {
                                    @Override
                                    public void onShowAd(boolean result) {
                                        Utils.dismissProgress(BaseActivity.this);
                                    }

                                    @Override
                                    public void onCloseAd(boolean result) {
                                        // A true result ends the chain with success, and a false
                                        // result moves on to AppBrain or to failure.
                                        if (result) {
                                            shared.setStateShowInter(true);
                                            if (callback != null) {
                                                callback.onShowInterResult(result);
                                            }
                                        } else {
                                            // appBrainManager is dereferenced directly, so
                                            // check_appBrain_instance must have run earlier
                                            // whenever the AppBrain flag can be true.
                                            if (ad != null && ad.isIs_google_appbrain()) {
                                                appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                                                    @Override
                                                    public void onAdClosed() {
                                                        Utils.dismissProgress(BaseActivity.this);
                                                        shared.setStateShowInter(true);
                                                        if (callback != null) {
                                                            callback.onShowInterResult(true);
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdNotLoaded() {
                                                        Utils.dismissProgress(BaseActivity.this);
                                                        shared.setStateShowInter(false);
                                                        if (callback != null) {
                                                            callback.onShowInterResult(false);
                                                        }
                                                    }
                                                });
                                            } else {
                                                Utils.dismissProgress(BaseActivity.this);
                                                shared.setStateShowInter(false);
                                                if (callback != null) {
                                                    callback.onShowInterResult(false);
                                                }
                                            }

                                        }
                                    }
                                });
                            }, 800);

                        } else {
                            // Without image ads, an AdMob miss goes straight to AppBrain, or to
                            // failure when AppBrain does not apply.
                            if (ad != null && ad.isIs_google_appbrain()) {
                                appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Utils.dismissProgress(BaseActivity.this);
                                        shared.setStateShowInter(true);
                                        if (callback != null) {
                                            callback.onShowInterResult(true);
                                        }
                                    }

                                    @Override
                                    public void onAdNotLoaded() {
                                        Utils.dismissProgress(BaseActivity.this);
                                        shared.setStateShowInter(false);
                                        if (callback != null) {
                                            callback.onShowInterResult(false);
                                        }
                                    }
                                });
                            } else {
                                Utils.dismissProgress(BaseActivity.this);
                                shared.setStateShowInter(false);
                                if (callback != null) {
                                    callback.onShowInterResult(false);
                                }
                            }
                        }
                    }
                });
            }, 1200);
        } else {
            // Non-AdMob path: the same image-ad-then-AppBrain chain, but with only the 800 ms
            // delay.
            if (Constants.is_valid_ads) {
                Utils.showProgressBar(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageAdsManager.getInstance(BaseActivity.this).displayImageAd(BaseActivity.this, container, new AdMobManager.ImageAdListener() {
                            @Override
                            public void onShowAd(boolean result) {
                                Utils.dismissProgress(BaseActivity.this);
                            }

                            @Override
                            public void onCloseAd(boolean result) {
                                if (result) {
                                    shared.setStateShowInter(true);
                                    if (callback != null) {
                                        callback.onShowInterResult(result);
                                    }
                                } else {
                                    if (ad != null && ad.isIs_google_appbrain()) {
                                        appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                                            @Override
                                            public void onAdClosed() {
                                                Utils.dismissProgress(BaseActivity.this);
                                                shared.setStateShowInter(true);
                                                if (callback != null) {
                                                    callback.onShowInterResult(true);
                                                }
                                            }

                                            @Override
                                            public void onAdNotLoaded() {
                                                Utils.dismissProgress(BaseActivity.this);
                                                shared.setStateShowInter(false);
                                                if (callback != null) {
                                                    callback.onShowInterResult(false);
                                                }
                                            }
                                        });
                                    } else {
                                        Utils.dismissProgress(BaseActivity.this);
                                        shared.setStateShowInter(false);
                                        if (callback != null) {
                                            callback.onShowInterResult(false);
                                        }
                                    }

                                }
                            }
                        });
                    }
                }, 800);

            } else {
                // Here the progress bar is shown only when AppBrain will be asked, yet the failure
                // branch below still calls dismissProgress.
                if (ad != null && ad.isIs_google_appbrain()) {
                    Utils.showProgressBar(this);
                    appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                        @Override
                        public void onAdClosed() {
                            Utils.dismissProgress(BaseActivity.this);
                            shared.setStateShowInter(true);
                            if (callback != null) {
                                callback.onShowInterResult(true);
                            }
                        }

                        @Override
                        public void onAdNotLoaded() {
                            Utils.dismissProgress(BaseActivity.this);
                            shared.setStateShowInter(false);
                            if (callback != null) {
                                callback.onShowInterResult(false);
                            }
                        }
                    });
                } else {
                    Utils.dismissProgress(this);
                    shared.setStateShowInter(false);
                    if (callback != null) {
                        callback.onShowInterResult(false);
                    }
                }
            }
        }
    }

    /**
     * Preloads a medium-rectangle AdMob banner into the static rateBannerAdView when ad is null or
     * isIs_google_admob() is true, and image ads are off. The unit id comes from the stored
     * "admobRateId" value and falls back to a string resource when that value is null or empty. A
     * failed load sets the field back to null, so users of the view must null-check it. A
     * successful load only logs.
     */
    public void initialRateDlgAd() {
        if (ad == null || ad.isIs_google_admob()) {
            if (!Constants.is_valid_ads) {
                String id = shared.get_string_value("admobRateId");
                if (id == null || id.isEmpty())
                    id = getResources().getString(R.string.arbnt);
                rateBannerAdView = new AdView(BaseActivity.this);
                rateBannerAdView.setAdUnitId(id);
                rateBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                AdRequest request = new AdRequest.Builder().build();
                rateBannerAdView.loadAd(request);
                rateBannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("RateBanner", "Ad Loaded...");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        Log.e("RateBanner", "Ad Failed To Load...");
                        rateBannerAdView = null;
                    }
                });
            }
        }
    }

    /**
     * Same preload pattern as initialRateDlgAd, but for the shared adaptive banner, with its size
     * from Utils.getAdSize and its id from "admobBanner" or a string resource. A failed load drops
     * the view, so callers that test mAdViewBanner for null will start a new load.
     */
    public void initialMainActivityBanner() {
        if (ad == null || ad.isIs_google_admob()) {
            if (!Constants.is_valid_ads) {
                String id = shared.get_string_value("admobBanner");
                if (id == null || id.isEmpty())
                    id = getResources().getString(R.string.abnt);
                mAdViewBanner = new AdView(BaseActivity.this);
                mAdViewBanner.setAdUnitId(id);
                mAdViewBanner.setAdSize(Utils.getAdSize(BaseActivity.this));
                AdRequest request = new AdRequest.Builder().build();
                mAdViewBanner.loadAd(request);
                mAdViewBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        isBannerLoaded = false;
                        mAdViewBanner = null;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        isBannerLoaded = true;
                        // Only the first successful load since isFirstLoadBanner was last cleared
                        // notifies anyone; later reloads just set isBannerLoaded.
                        if (!isFirstLoadBanner) {
                            isFirstLoadBanner = true;
                            if (callback != null) {
                                callback.onLoadedBanner();
                            }
                            // onLoadedBanner runs on the activity that started the load, which may
                            // differ from the one that registered callback, so both are called and
                            // either can attach the banner.
                            onLoadedBanner();
                        }
                    }
                });
            }
        }
    }

    /**
     * Called from the banner listener on the activity instance that called
     * initialMainActivityBanner; the default does nothing.
     */
    public void onLoadedBanner() {
        // Overridden by activities that show the banner
    }

    /**
     * Lets an activity other than the one that started the load react to the first banner load.
     */
    public interface BannerCallback {
        void onLoadedBanner();
    }

    /**
     * Static, so only the latest assignment is kept, and it holds whatever its lambda captures
     * until it is replaced.
     */
    public static BannerCallback callback = null;

    /**
     * Moves the shared banner into adContainer. The container is cleared first, and the view is
     * detached from any previous parent, because Android throws IllegalStateException when adding
     * a view that already has a parent. mAdViewBanner must be non-null, which is why callers check
     * isBannerLoaded first.
     */
    public void setupBanner(RelativeLayout adContainer) {
        adContainer.removeAllViews();
        if (mAdViewBanner.getParent() != null) {
            ((ViewGroup) mAdViewBanner.getParent()).removeView(mAdViewBanner);
        }
        adContainer.addView(mAdViewBanner);
    }
}
