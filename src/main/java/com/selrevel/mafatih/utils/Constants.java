/*
 * Holds the string keys used to store ad ids and app state in SharedManager, the status values for
 * interstitial loading, and a few global flags. AdMobManager and AppOpenManager read their ad unit
 * ids through these keys.
 */
package com.selrevel.mafatih.utils;

public class Constants {
    //Network
    public static final String BASEURL = "https://api.service.example/";
    //Shared manager keys
    //admob
    public static final String admob_interstitial_id_key_shared = "admobInterstitialId";
    /**
     * Read by AppOpenManager.fetchAd. When its stored value is empty, the aoa string resource is
     * used instead.
     */
    public static final String admob_appOpen_id_key_shared = "admobAppOpenId";
    public static final String admob_appId_key_shared = "admobAppId";
    public static final String admob_native_id_key_shared = "admobNativeId";
    public static final String admob_rate_id_key_shared = "admobRateId";
    public static final String admob_reward_id_key_shared = "admobRewardId";
    public static final String admob_banner_key_shared = "admobBanner";
    /**
     * Under this key, AdMobManager stores the millisecond time of its last failed interstitial
     * load as a decimal string.
     */
    public static final String admob_failed_time = "admobFailedTime";




    //key to show interstitial
    public static final String key_state_show_inter_before = "stateShowInterBefore";
    public static final String key_state_show_inter_adMob = "stateShowInterAdMob";
    public static final String key_state_show_inter_in_splash = "stateShowInterInSplash";
    //key to ver ads
    public static final String KEY_ADS_VER = "ads_ver";
    /**
     * A fixed value paired with the KEY_ADS_VER key.
     */
    public static final String KEY_ADS_VER_VALUE = "2";
    public static final String key_pc1 = "pc1";
    //user manager keys
    public static final String key_counter_login_user = "counterLoginUser";
    //db version keys
    public static final String key_db_version = "dbVersion";
    public static final String key_ad_object = "adObject";
    public static final String key_s = "s";
    public static final String key_s_value = "m";
    public static final String key_version_code = "avc";
    public static final String key_version_name = "avn";
    public static final String key_tn = "tn";
    //language keys
    public static final String key_language = "language";
    /**
     * Language codes for Persian and English, for the value stored under key_language.
     */
    public static final String FA = "fa";
    public static final String EN = "en";
    //state interstitial
    public static final String FAILED_INTER_STS = "Failed";
    public static final String LOADING_INTER_STS = "Loading";
    public static final String LOADED_INTER_STS = "Loaded";
    //TIME sleep interstitial
    public static final String inter_sleep = "interSleep";
    public static final String request_one = "requestOne";
    public static final String request_two = "requestTwo";
    public static final String url_one = "urlOne";
    public static final String url_two = "urlTwo";
    public static final String SHOW_APP_BRAIN_OR_PANDORA_2 = "ShowAppBrainOrPandora2";
    /**
     * Mutable static flags shared across the whole process. They start false and can be changed by
     * any code.
     */
    public static boolean isGoogleAdMob = false;
    public static boolean isGoogleAppBrain = false;
    public static boolean is_valid_ads=false;


}
