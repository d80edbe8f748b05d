/*
 * Holds the server's ad configuration as plain fields with accessors and no logic. The setters are
 * filled from parsed JSON, and other code reads the result back through the getters. The nested
 * autoUpdate and dialog objects carry the update prompt and the custom dialog, and ads lists the
 * image ads. id and package_name have setters but no getters, so they are only written here.
 */
package com.selrevel.mafatih.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad configuration the server sends (Utils.parse_ad_json), stored as JSON by SharedManager.
 * The AdMob ids and the privacy-policy URL arrive Base64 encoded.
 */
public class Ad {
    private String id;
    private String package_name;
    private String admob_app_id;
    private String admob_banner_Id;
    private String admob_interstitial_Id;
    private String admob_rate_id;
    private String admob_native_id;
    private String admob_reward_id;
    private String admob_app_open_id;
    private String privacy_policy_myket;
    private boolean is_google_admob;
    private boolean is_google_appbrain;
    /**
     * Starts as an empty string rather than null, so an unset timeout can be read without a null
     * check.
     */
    private String timeOut = "";
    private boolean cir;
    /**
     * Unlike timeOut, this starts as null until it is set.
     */
    private String inter_sleep;
    /**
     * Starts as an empty list, so getAds can be iterated before any setAds call. setAds(null)
     * would replace it with null.
     */
    private List<AdItem> ads = new ArrayList<>();
    /**
     * Null until set, like dialog below; check it before reading its fields.
     */
    private AutoUpdate autoUpdate;
    private Dialog_ dialog;

    public void setId(String id) {
        this.id = id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getAdmob_app_id() {
        return admob_app_id;
    }

    public void setAdmob_app_id(String admob_app_id) {
        this.admob_app_id = admob_app_id;
    }

    public String getAdmob_banner_Id() {
        return admob_banner_Id;
    }

    public void setAdmob_banner_Id(String admob_banner_Id) {
        this.admob_banner_Id = admob_banner_Id;
    }

    public String getAdmob_interstitial_Id() {
        return admob_interstitial_Id;
    }

    public void setAdmob_interstitial_Id(String admob_interstitial_Id) {
        this.admob_interstitial_Id = admob_interstitial_Id;
    }

    public String getAdmob_rate_id() {
        return admob_rate_id;
    }

    public void setAdmob_rate_id(String admob_rate_id) {
        this.admob_rate_id = admob_rate_id;
    }

    public String getAdmob_native_id() {
        return admob_native_id;
    }

    public void setAdmob_native_id(String admob_native_id) {
        this.admob_native_id = admob_native_id;
    }

    public String getAdmob_reward_id() {
        return admob_reward_id;
    }

    public void setAdmob_reward_id(String admob_reward_id) {
        this.admob_reward_id = admob_reward_id;
    }

    public String getAdmob_app_open_id() {
        return admob_app_open_id;
    }

    public void setAdmob_app_open_id(String admob_app_open_id) {
        this.admob_app_open_id = admob_app_open_id;
    }

    public String getPrivacy_policy_myket() {
        return privacy_policy_myket;
    }

    public void setPrivacy_policy_myket(String privacy_policy_myket) {
        this.privacy_policy_myket = privacy_policy_myket;
    }

    public boolean isIs_google_admob() {
        return is_google_admob;
    }

    public void setIs_google_admob(boolean is_google_admob) {
        this.is_google_admob = is_google_admob;
    }

    public boolean isIs_google_appbrain() {
        return is_google_appbrain;
    }

    public void setIs_google_appbrain(boolean is_google_appbrain) {
        this.is_google_appbrain = is_google_appbrain;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isCir() {
        return cir;
    }

    public void setCir(boolean cir) {
        this.cir = cir;
    }

    public String getInter_sleep() {
        return inter_sleep;
    }

    public void setInter_sleep(String inter_sleep) {
        this.inter_sleep = inter_sleep;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this
     * configuration.
     */
    public List<AdItem> getAds() {
        return ads;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here.
     */
    public void setAds(List<AdItem> ads) {
        this.ads = ads;
    }

    public AutoUpdate getAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(AutoUpdate autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public Dialog_ getDialog() {
        return dialog;
    }

    public void setDialog(Dialog_ dialog) {
        this.dialog = dialog;
    }
}
