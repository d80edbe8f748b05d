/*
 * Runs the launch flow: it sets the Persian language, asks a remote endpoint for ad settings,
 * walks the consent and ad setup, and then opens MainActivity. onCreate calls
 * request_get_remote_plus, whose callback calls initial_ad. For AdMob that goes through
 * requestAdMobUMP, then initial_adMob_ads, then manageAdMobIds. Every path that does not stop at
 * the warning dialog or an unhandled status code ends in showAppOpenAd, which calls
 * start_next_activity once an ad closes, fails or times out. The shared state is the static flags
 * in Constants, the static gdprResponse, and the SharedManager values that later screens read.
 */
package com.selrevel.mafatih.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.selrevel.mafatih.Connections.APIClient;
import com.selrevel.mafatih.Connections.APIInterface;
import com.selrevel.mafatih.Connections.NetworkUtil;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.dialogs.LanguageDialog;
import com.selrevel.mafatih.dialogs.WarningDialog;
import com.selrevel.mafatih.interfaces.LanguageListener;
import com.selrevel.mafatih.model.Ad;
import com.selrevel.mafatih.utils.AdMobManager;
import com.selrevel.mafatih.utils.AppBrainManager;
import com.selrevel.mafatih.utils.AppOpenManager;
import com.selrevel.mafatih.utils.Constants;
import com.selrevel.mafatih.utils.ImageAdsManager;
import com.selrevel.mafatih.utils.LanguageUtil;
import com.selrevel.mafatih.utils.SharedManager;
import com.selrevel.mafatih.utils.Utils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends BaseActivity {
    private static final String TAG = "SplashScreen";
    RelativeLayout layout_splash;
    APIInterface apiInterface;
    private SharedManager shared;
    private ConsentInformation consentInformation;


    /**
     * gdprResponse is static, so it lasts across SplashScreen instances for the life of the
     * process: 0 until a consent outcome, 1 after a consent callback, and -1 when the timeout gave
     * up first. The other two belong to one splash, which sets the ads up anew (empty_objects):
     * isAdmobSetup makes its ad setup run only once.
     */
    boolean isAppOpenShown = false;
    static int gdprResponse = 0;
    boolean isAdmobSetup = false;

    /**
     * Exactly API level 26 (O) gets an unspecified orientation; every other level is locked to
     * portrait.
     */
    public static void setOrientation(Activity act) {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The order matters: initial() must create shared and apiInterface before
     * request_get_remote_plus uses them. request_get_remote_plus can open the warning dialog
     * synchronously, and its network result arrives later on its callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationFlag();
        setContentView(R.layout.activity_splash_screen);
        empty_objects();
        initial();
        LanguageUtil.changeLanguage(this, "fa");
        layout_splash.setBackgroundResource(R.drawable.splash);
        request_get_remote_plus();
        shared.setLanguage("fa");
    }

    /**
     * Sets the window to draw its own system bar backgrounds and ends with FLAG_TRANSLUCENT_STATUS
     * set, since the clear is followed by an add of the same flag.
     */
    private void navigationFlag() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * requestWindowFeature must come before setContentView to take effect, so this can only be
     * called early in onCreate.
     */
    private void hideStatusBar() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds the Retrofit service and SharedManager that the rest of the flow uses. The four fixed
     * values are rewritten into SharedManager on each launch, before any request is built.
     */
    private void initial() {
        layout_splash = findViewById(R.id.layout_splash);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        shared = new SharedManager(this);
        shared.set_string_value("requestOne", "#QAm(DYI");
        shared.set_string_value("urlTwo", "KAhd(8nD");
        shared.set_string_value("urlOne", "ka^)JP&g");
        shared.set_string_value("requestTwo", "!$c)-iSn");
    }

    private void checkValidation() {
        String locateCountry = Utils.getCountryBasedOnSimCardOrNetwork(this);
        // A null, empty or non-"ir" country opens the language picker. Otherwise Persian is stored
        // and the request is sent at once.
        if (locateCountry == null || locateCountry.isEmpty() || !locateCountry.equalsIgnoreCase("ir")) {
            LanguageDialog dialog = new LanguageDialog(this, new LanguageListener() {
                @Override
                public void onClickLang(String type) {
                    // The chosen type is not read here; changeLanguage applies whatever language
                    // SharedManager already holds.
                    changeLanguage();
                    request_get_remote_plus();
                }

                @Override
                public void onDismiss() {

                }
            },true);

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {
            shared.setLanguage("fa");
            changeLanguage();
            request_get_remote_plus();
        }
    }

    /**
     * Uses the system locale, not the app's. "en" opens the picker, and any other language code is
     * stored as the app language as it stands.
     */
    private void checkDeviceLang() {
        String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
        if (lang.equalsIgnoreCase("en")) {
            LanguageDialog dialog = new LanguageDialog(this, new LanguageListener() {
                @Override
                public void onClickLang(String type) {
                    changeLanguage();
                    request_get_remote_plus();
                }

                @Override
                public void onDismiss() {
                }
            },true);

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {
            shared.setLanguage(lang);
            changeLanguage();
            request_get_remote_plus();
        }
    }

    private void changeLanguage() {
        String _lang = shared.getLanguage();
        // A null or empty stored language leaves the current locale and background untouched.
        if (_lang != null && !_lang.isEmpty()) {
            LanguageUtil.changeLanguage(this, _lang);
            layout_splash.setBackgroundResource(R.drawable.splash);
        }
    }

    //--------------- send request to get_ad information ---------------
    private void request_get_remote_plus() {

        // The resource URL is decrypted, its "/v3/" path segment is switched to "/v4/" and "http"
        // is replaced by "https". An empty URL or an empty signing SHA1 skips the request and
        // shows the blocking warning dialog instead.
        String myUrl = getResources().getString(R.string.my_url);
        final String decrypt_myURL = Utils.decryptRequest(myUrl, this).replace("/v3/", "/v4/").replace("http", "https");
        String SHA1 = Utils.get_sign_App(this, "SHA1");

        if (!TextUtils.isEmpty(decrypt_myURL) && !TextUtils.isEmpty(SHA1)) {
            String api_url = decrypt_myURL + "?package=" + getPackageName();
            String pakName_SHA = getPackageName() + "_" + SHA1;
            // tn carries the encrypted "package_SHA1" string with its newlines removed, so the
            // value goes out as one line.
            String encrypt_code = Utils.encryptRequest(pakName_SHA, this);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("pc1", SHA1);
            hashMap.put("tn", encrypt_code.replace("\n", ""));
            hashMap.put("avc", String.valueOf(Utils.getVersionCode(this)));
            hashMap.put("avn", Utils.getVersionName(this));
            hashMap.put("s", "m");
            hashMap.put("ads_ver", "2");
            // The same country lookup used by checkValidation is sent with the request, along with
            // the package name and the query map.
            Call<ResponseBody> call = apiInterface.getAdInfo(api_url, hashMap, getPackageName(), Utils.getCountryBasedOnSimCardOrNetwork(this));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // 400 shows the warning dialog and stops the flow there. 200 stores the parsed
                    // result and continues. Any other status code does neither, so the splash
                    // stays on screen with no further step.
                    if (400 == response.code()) {
                        Log.e(TAG, "onResponse: must stay at splash");

                        show_warning_ad_dialog();
                    } else if (response.code() == 200) {
                        // When reading the body fails or parsing returns null, the previously
                        // stored object in SharedManager is kept, and initial_ad still runs.
                        try {
                            Ad ad = Utils.parse_ad_json(response.body().string(), SplashScreen.this);
                            if (ad != null) {
                                shared.set_ad_object(ad);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        initial_ad();
                    }
                }


                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // A network failure does not block the app: ad setup proceeds with whatever
                    // was stored earlier.
                    Log.e(TAG, "onFailure!" + t.getMessage());
                    initial_ad();
                }
            });
        } else {
            Log.e(TAG, "decrypt_url Or SHA1 is empty...");
            show_warning_ad_dialog();
        }
    }

    /**
     * Closing the dialog calls finish, so a blocked launch ends the activity. Any exception while
     * building or showing the dialog is only printed, and the splash stays.
     */
    private void show_warning_ad_dialog() {
        try {
            WarningDialog dialog = new WarningDialog(this, this::finish);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initial_ad_object() runs first so the checks below see the current value of ad.
     */
    private void initial_ad() {
        initial_ad_object();
        if (ad != null && ad.isIs_google_appbrain()) {
            Constants.isGoogleAppBrain = true;
            appBrainManager = AppBrainManager.getInstance(this);
        } else {
            Constants.isGoogleAppBrain = false;
        }

        if (ad != null) {
            // Image ads are marked valid only when there is a connection, isCir() is true and
            // getAds() is non-empty. In that case the images are fetched ahead of time.
            if (NetworkUtil.getInstance(this).haveNetworkConnection() && ad.isCir() && !ad.getAds().isEmpty()) {
                Constants.is_valid_ads = true;
                ImageAdsManager.getInstance(getApplicationContext()).getAdImages();
            } else {
                Constants.is_valid_ads = false;
            }
            if (ad.isIs_google_admob()) {
                Constants.isGoogleAdMob = true;
                requestAdMobUMP();
            } else {
                Constants.isGoogleAdMob = false;
                // Without AdMob the consent step is skipped. showAppOpenAd then sees isGoogleAdMob
                // false and goes straight to an image ad or to MainActivity.
                showAppOpenAd();
            }


        } else {
            // When ad is null, AdMob is assumed and consent is requested, so the launch still
            // reaches MainActivity.
            Constants.is_valid_ads = false;
            Constants.isGoogleAdMob = true;
            requestAdMobUMP();
        }
    }

    /**
     * Each ID is Base64-decoded to UTF-8 and stored only when non-empty, so an empty field keeps
     * the earlier stored ID. If ad is null or any decode throws, the whole block is caught and
     * printed, the IDs after the failing one are not stored, and setup continues.
     */
    private void initial_adMob_ads() {
        try {
            String admob_app_id = new String(android.util.Base64.decode(ad.getAdmob_app_id(), android.util.Base64.DEFAULT), "UTF-8");
            String admob_banner_id = new String(android.util.Base64.decode(ad.getAdmob_banner_Id(), android.util.Base64.DEFAULT), "UTF-8");
            String admob_interstitial_id = new String(android.util.Base64.decode(ad.getAdmob_interstitial_Id(), android.util.Base64.DEFAULT), "UTF-8");
            String admob_rate_id = new String(android.util.Base64.decode(ad.getAdmob_rate_id(), android.util.Base64.DEFAULT), "UTF-8");
            String admob_native_id = new String(android.util.Base64.decode(ad.getAdmob_native_id(), android.util.Base64.DEFAULT), "UTF-8");
            String admob_reward_id = new String(android.util.Base64.decode(ad.getAdmob_reward_id(), android.util.Base64.DEFAULT), "UTF-8");
            String admob_app_open_id = new String(android.util.Base64.decode(ad.getAdmob_app_open_id(), android.util.Base64.DEFAULT), "UTF-8");
            if (!TextUtils.isEmpty(admob_app_id))
                shared.set_string_value("admobAppId", admob_app_id);
            if (!TextUtils.isEmpty(admob_banner_id))
                shared.set_string_value("admobBanner", admob_banner_id);
            if (!TextUtils.isEmpty(admob_interstitial_id))
                shared.set_string_value("admobInterstitialId", admob_interstitial_id);
            if (!TextUtils.isEmpty(admob_rate_id))
                shared.set_string_value("admobRateId", admob_rate_id);
            if (!TextUtils.isEmpty(admob_native_id))
                shared.set_string_value("admobNativeId", admob_native_id);
            if (!TextUtils.isEmpty(admob_reward_id))
                shared.set_string_value("admobRewardId", admob_reward_id);
            if (!TextUtils.isEmpty(admob_app_open_id))
                shared.set_string_value("admobAppOpenId", admob_app_open_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ad != null && ad.getInter_sleep() != null) {
            String interSleep = ad.getInter_sleep();
            // An empty interSleep stores the default "30000". A null one skips both branches and
            // keeps the earlier stored value.
            if (interSleep != null && !interSleep.isEmpty()) {
                shared.set_string_value("interSleep", interSleep);
            } else {
                shared.set_string_value("interSleep", "30000");
            }
        }
        // initial_adMob_ads can be reached more than once (consent callback and timeout), and
        // manageAdMobIds is where the repeat is absorbed.
        manageAdMobIds();
    }

    private void manageAdMobIds() {
        // This guard makes MobileAds.initialize and the app-open flow run at most once per splash.
        if (!isAdmobSetup) {
            isAdmobSetup = true;
            MobileAds.initialize(this.getApplicationContext());
            check_appOpen_instance();
            initialMainActivityBanner();
            check_adMob_instance();
            showAppOpenAd();
        }
    }

    /**
     * Ends in initial_adMob_ads by one of four routes: consent already allows ads, the consent
     * update succeeds, the update fails, or the timeout runs first. gdprResponse decides which of
     * these may also show the consent form.
     */
    private void requestAdMobUMP() {
        Log.e(TAG, "requestAdMobUMP ");
        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // When canRequestAds() is already true, the form, the callbacks and the timer are all
        // skipped.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        if (!consentInformation.canRequestAds()) {
            consentInformation.requestConsentInfoUpdate(this,
                    params,
                    () -> {
                        Log.e(TAG, "requestAdMobUMP: loadAndShow gdprResponse -> " + gdprResponse);
                        // Only the first outcome in the process (gdprResponse still 0) loads the
                        // form. A later splash in the same process, or a callback arriving after
                        // the timeout set -1, goes straight to ad setup.
                        if (gdprResponse == 0) {
                            // Set before the form loads so the timeout sees a non-zero value and
                            // does not proceed while the form is on screen.
                            gdprResponse = 1;
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                    this,
                                    formError -> {
                                        // A form error is only logged, and ad setup continues the
                                        // same way as after consent is gathered.
                                        if (formError != null) {
                                            // Consent gathering failed.
                                            Log.e("requestAdMobUMP", " failed " +
                                                    String.format("%s: %s",
                                                            formError.getErrorCode(),
                                                            formError.getMessage()));
                                        }
                                        gdprResponse = 1;
                                        initial_adMob_ads();
                                        // Consent has been gathered.
                                        Log.e(TAG, "requestAdMobUMP: gathered admob");
                                    }
                            );
                        } else {
                            initial_adMob_ads();
                        }
                    },
                    formError -> {
                        // A failed update still proceeds to ad setup; both branches differ only in
                        // the log line and the flag update.
                        if (gdprResponse == 0) {
                            gdprResponse = 1;
                            Log.e(TAG, " failed " +
                                    String.format("%so: %s",
                                            formError.getErrorCode(),
                                            formError.getMessage()));
                            // Consent gathering failed.
                            initial_adMob_ads();
                        } else {
                            initial_adMob_ads();
                        }
                    });
            // timeOutSetting must hold an integer string, or parseInt throws here. For example,
            // with a stored "8000" and no consent callback within 8 s, the timer sets gdprResponse
            // to -1 and starts ad setup. A late callback then takes the else branches and calls
            // initial_adMob_ads again, which isAdmobSetup absorbs.
            final int timeOut = Integer.parseInt(timeOutSetting());
            new Handler().postDelayed(() -> {
                Log.e(TAG, "drop AdMobUMP gdprResponse -> " + gdprResponse);
                if (gdprResponse == 0) {
                    gdprResponse = -1;
                    Log.e(TAG, "drop gdpr ");
                    initial_adMob_ads();
                }

            }, timeOut);
        } else {
            // Consent gathering already done. You can now load ads.
            Log.e(TAG, "requestAdMobUMP: canRequestAds");
            initial_adMob_ads();
        }
    }

    /**
     * The timeout, in milliseconds, for the consent form and the app-open ad: the stored ad
     * config's timeout string when it is not empty, otherwise R.string.timeOut.
     */
    private String timeOutSetting() {
        // The value is returned as a string; requestAdMobUMP and showAppOpenAd each parse it
        // themselves.
        Ad storedAd = shared.get_ad_object();
        return storedAd != null && !storedAd.getTimeOut().isEmpty() ? storedAd.getTimeOut() : getString(R.string.timeOut);
    }

    /**
     * Two actors race here: the ready listener, which shows the app-open ad, and a timer after
     * timeOutSetting milliseconds, which gives up on it. isAppOpenShown decides which one moves on
     * to the image ad or MainActivity.
     */
    private void showAppOpenAd() {
        Log.e(TAG, "showAppOpen called");
        // Long.valueOf throws on a non-numeric timeout string, like the parseInt in
        // requestAdMobUMP.
        Long _timeout = Long.valueOf(timeOutSetting());

        if (Constants.isGoogleAdMob) {
            // An existing manager is reused; the timer below sets it to null when it drops the
            // app-open ad.
            if (appOpenManager == null) {
                appOpenManager = new AppOpenManager(this);
            }
            appOpenManager.setOnReadyListener(() -> {
                if (appOpenManager != null) {
                    // The ad is shown only if one has loaded and the activity is not finishing, so
                    // a late load after the timer fired, or after the activity finished, shows
                    // nothing.
                    if (AppOpenManager.appOpenLoaded & !SplashScreen.this.isFinishing()) {
                        appOpenManager.showAdIfAvailable(new AppOpenManager.AppOpenListener() {
                            @Override
                            public void onShowAdState(boolean state) {
                                // Marking it shown here stops the timer from also starting the
                                // next screen.
                                isAppOpenShown = true;
                                // A false state means the ad was not shown. The image ad is the
                                // fallback, and its close result becomes the value passed on.
                                if (!state) {
                                    if (Constants.is_valid_ads) {
                                        ImageAdsManager.getInstance(SplashScreen.this).displayImageAd(SplashScreen.this, findViewById(R.id.layout_splash), new AdMobManager.ImageAdListener() {
                                            @Override
                                            public void onShowAd(boolean state) {

                                            }

                                            @Override
                                            public void onCloseAd(boolean state) {
                                                start_next_activity(state);
                                            }
                                        });
                                    } else {
                                        Log.e(TAG, "ShowAppOpen failed valid_ads: false ");
                                        start_next_activity(state);
                                    }
                                } else {
                                    start_next_activity(state);
                                }
                            }

                            @Override
                            public void onShowFullScreen() {
                                // Setting the flag as soon as the ad goes full screen stops the
                                // timer from dropping an ad that is already visible.
                                isAppOpenShown = true;
                                Log.e(TAG, "onShowFullScreen appOpen: ");
                                ProgressBar progressBar = findViewById(R.id.progress);
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });

            new Handler().postDelayed(() -> {
                // Runs only when no app-open callback set the flag in time. Clearing appOpenLoaded
                // and the manager makes a late ready signal skip showing.
                if (!isAppOpenShown) {
                    AppOpenManager.appOpenLoaded = false;
                    appOpenManager = null;
                    Log.e(TAG, "showAppOpen: drop appOpen");
                    // Same fallback as a failed show: image ad when valid, otherwise MainActivity
                    // with false.
                    if (Constants.is_valid_ads) {
                        ImageAdsManager.getInstance(SplashScreen.this).displayImageAd(SplashScreen.this, findViewById(R.id.layout_splash), new AdMobManager.ImageAdListener() {
                            @Override
                            public void onShowAd(boolean state) {

                            }

                            @Override
                            public void onCloseAd(boolean state) {
                                start_next_activity(state);
                            }
                        });
                    } else {
                        Log.e(TAG, "ShowAppOpen timed out valid_ads: false ");
                        start_next_activity(false);
                    }
                } else
                    Log.e(TAG, "showAppOpen: can't drop appOpen" + isAppOpenShown);
            }, _timeout);
        } else if (Constants.is_valid_ads) {
            // Without AdMob there is no timer; the image ad's close result decides the value
            // passed to start_next_activity.
            ImageAdsManager.getInstance(SplashScreen.this).displayImageAd(SplashScreen.this, findViewById(R.id.layout_splash), new AdMobManager.ImageAdListener() {
                @Override
                public void onShowAd(boolean state) {

                }

                @Override
                public void onCloseAd(boolean state) {
                    start_next_activity(state);
                }
            });
        } else {
            // With neither AdMob nor valid image ads, the flow moves on at once and records that
            // no open ad was shown.
            start_next_activity(false);
        }
    }

    private void start_next_activity(boolean isOpenAd) {
        // The flag is read by later screens: ThirdActivity skips its next interstitial once when
        // it is true.
        shared.setStateShowInter(isOpenAd);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Back is ignored, so the user cannot leave while the launch flow is still deciding where to
     * go.
     */
    @Override
    public void onBackPressed() {

    }

}
