/*
 * Wraps one private SharedPreferences file, "shareMng", with typed getters and setters for app
 * state. This covers selected ids and titles in two languages, font size, rating-dialog state,
 * language, interstitial flags, and the JSON-serialized ad list with the index of the next ad to
 * show. Every preference setter writes through the one shared Editor and calls apply(), so writes
 * are saved asynchronously while later reads see them at once. interFlag alone lives only in
 * memory, so each instance has its own copy.
 */
package com.selrevel.mafatih.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrevel.mafatih.model.Ad;
import com.google.gson.Gson;

public class SharedManager {

    private static final String KEY_VERSION_CODE = "versionCode";
    public static final String index_for_display_inter = "indexForDisplayWhichInterstitialAd";
    public static final String KEY_INTER_STS_STATUS = "interStsStatus";
    private static final String RATE_DIALOG = "rate_dialog";
    /**
     * One Editor is made per instance and reused; each apply() commits what is pending, so the
     * same editor can take later writes.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private boolean interFlag;

    public SharedManager(Context context) {
        this.pref = context.getSharedPreferences("shareMng", Context.MODE_PRIVATE);
        this.editor = this.pref.edit();
        // Nothing is pending yet, so this apply commits no changes.
        this.editor.apply();
    }

    public void setSecondInstance(int num) {
        this.editor.putInt("second", num);
        this.editor.apply();
    }

    public String getSecondTitle( ) {
        return this.pref.getString("titles", "");
    }

    public String getEnSecondTitle( ) {
        return this.pref.getString("en_titles", "");
    }

    public void setSecondTitle(String title , String en_title) {
        this.editor.putString("titles", title);
        this.editor.putString("en_titles", en_title);
        this.editor.apply();
    }

    public void setSecondId(int num) {
        this.editor.putInt("secondId", num);
        this.editor.apply();
    }

    public int getSecondId( ) {
        return this.pref.getInt("secondId", 0);
    }

    /**
     * Defaults here and in getEnTitleItemName, getFirstInstance and the description-name getters
     * are a single space, so an unset value is not an empty string.
     */
    public String getTitleItemName() {
        return this.pref.getString("titlesecond", " ");
    }
    public String getEnTitleItemName() {
        return this.pref.getString("enTitlesecond", " ");
    }

    public void setTitleItemName(String _name ,String _name_en) {
        this.editor.putString("titlesecond", _name);
        this.editor.putString("enTitlesecond", _name_en);
        this.editor.apply();
    }


    private String key_state_click_ratingBar = "StatClickRatingBar";
    private String key_counter_show_ratingBar = "counterShowRatingBar";

    public void setCounterShowRatingBar(int counter) {
        this.editor.putInt(key_counter_show_ratingBar, counter);
        this.editor.apply();
    }

    public int getCounterShowRatingBar( ) {
        // Defaults to 2 when the counter has never been stored.
        return this.pref.getInt(key_counter_show_ratingBar, 2);
    }

    public void setFirstInstance(String num) {
        this.editor.putString("first", num);
        this.editor.apply();
    }

    public String getFirstInstance() {
        return this.pref.getString("first", " ");
    }

    public int getDescriptionItem( ) {
        return this.pref.getInt("des", 0);
    }

    public void setDescriptionItem(int check) {
        this.editor.putInt("des", check);
        this.editor.apply();
    }

    public String getDescriptionItemName() {
        return this.pref.getString("nameid", " ");
    }

    public String getEnDescriptionItemName() {
        return this.pref.getString("ennameid", " ");
    }

    public void setDescriptionItemName(String _name , String _name_en) {
        this.editor.putString("nameid", _name);
        this.editor.putString("ennameid", _name_en);
        this.editor.apply();
    }


    public int getThirdCatInstance( ) {
        return this.pref.getInt("cat_id", 0);
    }

    public void setThirdCatInstance(int num) {
        this.editor.putInt("cat_id", num);
        this.editor.apply();
    }

    public int getThirdPositionInstance( ) {
        return this.pref.getInt("Position", 0);
    }

    public void setThirdPositionInstance(int pos) {
        this.editor.putInt("Position", pos);
        this.editor.apply();
    }

    public int getFontSize( ) {
        // Text size defaults to 14 until setFontSize is called.
        return this.pref.getInt("txtSize", 14);
    }

    public void setFontSize(int txtSize) {
        this.editor.putInt("txtSize", txtSize);
        this.editor.apply();
    }

    public String getTitle( ) {
        return this.pref.getString("title", " title");
    }

    public void setTitle(String title , String en_title) {
        this.editor.putString("title", title);
        this.editor.putString("en_title", en_title);
        this.editor.apply();
    }

    public int getLikeId( ) {
        return this.pref.getInt("like", 0);
    }

    public void setLikeId(int num) {
        this.editor.putInt("like", num);
        this.editor.apply();
    }

    public void setStatClickRatingBar(boolean flag) {
        this.editor.putBoolean(key_state_click_ratingBar, flag);
        this.editor.apply();
    }

    public boolean isRatingBarClick( ) {
        return this.pref.getBoolean(key_state_click_ratingBar, false);
    }


    public void set_int_value(String key , int value){
        editor.putInt(key, value);
        editor.apply();
    }
    /**
     * The generic accessors default to 0 and "" for keys never written.
     */
    public int get_int_value(String key){
        return  pref.getInt(key, 0);
    }

    public void set_string_value(String key , String value){
        editor.putString(key, value);
        editor.apply();
    }
    public String get_string_value(String key){
        return  pref.getString(key, "");
    }


    public void set_ad_object(Ad ad){
        Gson gson = new Gson();
        String json = gson.toJson(ad);
        editor.putString("adObject" , json);
        editor.apply();
    }
    /**
     * Builds a new Ad from the stored JSON on every call, so changes to it stay unsaved until
     * passed to set_ad_object; with nothing stored Gson gets an empty string and returns null,
     * hence the callers' null checks.
     */
    public Ad get_ad_object(){
        Gson gson = new Gson();
        String json = pref.getString("adObject" , "");
        return gson.fromJson(json, Ad.class);
    }

    public int getVersionCode() {
        return pref.getInt(KEY_VERSION_CODE, 0);
    }

    public void setVersionCode(int verCode) {
        editor.putInt(KEY_VERSION_CODE, verCode).apply();
    }

    public String getLanguage(){
       return pref.getString("language", "");
    }
    public void setLanguage(String language){
        editor.putString("language", language).apply();
    }

    public void setStateShowInter(boolean state){
        editor.putBoolean("stateShowInterInSplash", state).apply();
    }
    public boolean getStateShowInter(){
        return pref.getBoolean("stateShowInterInSplash", false);
    }

    public void setStateShowInterBefore(boolean state){
        editor.putBoolean("stateShowInterBefore", state).apply();
    }
    public boolean isShowInterBefore(){
        return pref.getBoolean("stateShowInterBefore", false);
    }
    public void setPATurn(boolean state){
        editor.putBoolean("ShowAppBrainOrPandora2", state).apply();
    }

    public boolean getPATurn(){
        return pref.getBoolean("ShowAppBrainOrPandora2", false);
    }

    // Wraps back to the first ad once the index reaches the end of the list
    public void setInterIndex(int index) {
        // Wraps only on equality with the list size: with 5 ads, 5 is stored as 0 and 3 stays 3;
        // needs an ad object stored, because get_ad_object returns null otherwise.
        int indx = index == get_ad_object().getAds().size() ? 0 : index;
        editor.putInt(index_for_display_inter, indx).apply();
    }

    public int getInterIndex() {
        return  pref.getInt(index_for_display_inter, 0);
    }

    /**
     * ImageAdsManager sets this true when a display starts and false when its image fails to load;
     * it is not persisted.
     */
    public void setInterFlag(boolean interFlag) {
        this.interFlag = interFlag;
    }

    public boolean getInterFlag() {
        return interFlag;
    }


    public void setRateState(int rate) {
        editor.putInt(RATE_DIALOG, rate).apply();
    }

    public int getRateState() {
        // Defaults to 1 when no rate state has been stored.
        return pref.getInt(RATE_DIALOG, 1);
    }
}
