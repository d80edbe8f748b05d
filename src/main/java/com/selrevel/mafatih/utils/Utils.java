/*
 * Static helpers for an Android app, all stateless except the shared progress dialog. They
 * AES/CBC-encrypt and decrypt strings with keys built from values stored through SharedManager,
 * hash the app's signing certificate, and parse a short-keyed JSON config into an Ad object. The
 * rest are UI and device helpers: banner sizing, a progress dialog, a snackbar, country lookup and
 * version info. parse_ad_json calls isPackageInstalled to filter ad items, and privacyPolicy reads
 * the stored Ad back through SharedManager. showProgressBar and dismissProgress share the static
 * progressDialog, and many methods catch their own exceptions and return "", null, 0 or nothing
 * instead of throwing.
 */
package com.selrevel.mafatih.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.model.Ad;
import com.selrevel.mafatih.model.AdItem;
import com.selrevel.mafatih.model.AutoUpdate;
import com.selrevel.mafatih.model.Dialog_;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static String TAG = "Utils";
    /**
     * Written by showProgressBar and cleared by dismissProgress; each show replaces the reference,
     * so dismissProgress can only reach the most recently created dialog.
     */
    static AlertDialog progressDialog;


    /**
     * Builds the target URI by appending the package name to the R.string.app_link string; if no
     * app can handle the VIEW intent, startActivity throws ActivityNotFoundException, which is not
     * caught here.
     */
    public static void openAppRating(Context context) {

        String appId = context.getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.app_link) + appId));

        context.startActivity(rateIntent);
    }

    /**
     * Returns the plaintext, or "" when one of the listed checked exceptions occurs; runtime
     * failures still propagate, such as StringIndexOutOfBoundsException when the stored key text
     * is shorter than 16 characters or IllegalArgumentException from malformed Base64.
     */
    public static String decryptRequest(String string, Context context) {
        try {
            return decrypt(string, context);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so callers cannot tell a failure apart from a
        // message that decrypts to an empty string.
        return "";
    }

    private static String decrypt(String string, Context context) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        SecretKeySpec skeySpec;
        IvParameterSpec iv;
        Cipher cipher;
        SharedManager sm = new SharedManager(context);
        // Uses the "urlOne"/"urlTwo" pair, while encrypt uses "requestOne"/"requestTwo", so a
        // value from encryptRequest decrypts here only if both pairs give the same first 16
        // characters. Example: "abcdefgh" + "ijklmnopqrst" gives key and IV "abcdefghijklmnop".
        String keyStr = sm.get_string_value("urlOne") + sm.get_string_value("urlTwo");
        // key and IV are both taken from the same stored value
        String ivStr = keyStr;

        // getBytes() uses the platform default charset (UTF-8 on Android), so the 16 characters
        // make a valid 16-byte AES-128 key only when each is single-byte; any wider character
        // changes the byte length and init fails with InvalidKeyException.
        skeySpec = new SecretKeySpec(keyStr.substring(0, 16).getBytes(), "AES");
        iv = new IvParameterSpec(ivStr.substring(0, 16).getBytes());
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // A wrong key or IV usually surfaces at doFinal as BadPaddingException rather than here,
        // because CBC decryption only detects the mismatch when it checks the padding of the last
        // block.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // DEFAULT flags accept input with or without line breaks, so both wrapped text and the
        // NO_WRAP output of encrypt decode.
        byte[] encrypted = Base64.decode(string, Base64.DEFAULT);
        byte[] original = cipher.doFinal(encrypted);
        return new String(original, "UTF8");
    }

    public static String encryptRequest(String string, Context context) {
        try {
            return encrypt(string, context);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String encrypt(String string, Context context) throws NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException {
        SecretKeySpec skeySpec;
        IvParameterSpec iv;
        Cipher cipher;
        SharedManager sm = new SharedManager(context);
        String keyStr = sm.get_string_value("requestOne") + sm.get_string_value("requestTwo");
        // key and IV are both taken from the same stored value
        String ivStr = keyStr;

        // The plaintext is converted with explicit UTF-8, whereas the key bytes use the default
        // charset; decrypt reverses this by reading the result as UTF-8.
        byte[] clean = string.getBytes("UTF8");
        skeySpec = new SecretKeySpec(keyStr.substring(0, 16).getBytes(), "AES");
        iv = new IvParameterSpec(ivStr.substring(0, 16).getBytes());
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // With block padding, the ciphertext length is the plaintext length rounded up to the next
        // multiple of 16, and a full extra block is added when it is already a multiple. Example:
        // 20 bytes become 32, 16 bytes also become 32, and 32 bytes encode to 44 Base64
        // characters.
        byte[] encrypted = cipher.doFinal(clean);
        // NO_WRAP keeps the result on one line with no newline characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * type is passed straight to MessageDigest.getInstance, so it must name a supported algorithm
     * such as "SHA-1" or "SHA-256". Only the first signature is hashed, and "" is returned when
     * there is none or any step throws.
     */
    public static String get_sign_App(Context context, String type) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures.length > 0) {
                byte[] signature = info.signatures[0].toByteArray();

                MessageDigest md = MessageDigest.getInstance(type);
                md.update(signature);
                byte[] hash = md.digest();


                // Builds lowercase hex pairs joined by colons. Example: the bytes 0x0A, 0xFF give
                // "0a:ff", and a 20-byte SHA-1 digest gives 59 characters (40 hex digits plus 19
                // colons).
                StringBuilder hexString = new StringBuilder();
                for (int i = 0; i < hash.length; i++) {
                    if (i != 0) hexString.append(":");

                    // Masking with 0xff turns the signed byte into 0..255: byte -1 becomes 255 and
                    // prints "ff", whereas Integer.toHexString(-1) alone would give "ffffffff".
                    String hex = Integer.toHexString(0xff & hash[i]);
                    // Pads single-digit values so every byte takes two characters; 10 prints as
                    // "a" and is written "0a".
                    if (hex.length() == 1) hexString.append("0");
                    hexString.append(hex);
                }
                String sha1 = hexString.toString();
                Log.e(TAG, type + " " + sha1);
                return sha1;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        return "";
    }

    /**
     * Every top-level scalar is copied only when its key is present and not JSON null; otherwise
     * the Ad field keeps its default. Any JSONException, from malformed text or a value the typed
     * getter cannot convert, discards the partly filled Ad and returns null.
     */
    public static Ad parse_ad_json(String jResponse, Context context) {
        Ad ad = new Ad();
        try {
            JSONObject jObj = new JSONObject(jResponse);
            if (jObj.has("id") && !jObj.isNull("id"))
                ad.setId(jObj.getString("id"));

            if (jObj.has("pn") && !jObj.isNull("pn"))
                ad.setPackage_name(jObj.getString("pn"));

            if (jObj.has("aapt") && !jObj.isNull("aapt"))
                ad.setAdmob_app_id(jObj.getString("aapt"));

            if (jObj.has("abnt") && !jObj.isNull("abnt"))
                ad.setAdmob_banner_Id(jObj.getString("abnt"));

            if (jObj.has("ain") && !jObj.isNull("ain"))
                ad.setAdmob_interstitial_Id(jObj.getString("ain"));

            if (jObj.has("arbnt") && !jObj.isNull("arbnt"))
                ad.setAdmob_rate_id(jObj.getString("arbnt"));

            if (jObj.has("ant") && !jObj.isNull("ant"))
                ad.setAdmob_native_id(jObj.getString("ant"));

            if (jObj.has("art") && !jObj.isNull("art"))
                ad.setAdmob_reward_id(jObj.getString("art"));

            if (jObj.has("aoa") && !jObj.isNull("aoa"))
                ad.setAdmob_app_open_id(jObj.getString("aoa"));

            if (jObj.has("ppm") && !jObj.isNull("ppm"))
                ad.setPrivacy_policy_myket(jObj.getString("ppm"));

            if (jObj.has("gam") && !jObj.isNull("gam"))
                ad.setIs_google_admob(jObj.getBoolean("gam"));

            if (jObj.has("gab") && !jObj.isNull("gab"))
                ad.setIs_google_appbrain(jObj.getBoolean("gab"));

            if (jObj.has("timeout") && !jObj.isNull("timeout"))
                ad.setTimeOut(jObj.getString("timeout"));

            if (jObj.has("cir") && !jObj.isNull("cir"))
                ad.setCir(jObj.getBoolean("cir"));

            if (jObj.has("inter_sleep") && !jObj.isNull("inter_sleep"))
                ad.setInter_sleep(jObj.getString("inter_sleep"));

            // Unlike the optional scalars, a present "ads" object must hold an "Items" array, and
            // each item needs all ten keys; one missing key throws and makes the whole parse
            // return null.
            if (jObj.has("ads") && !jObj.isNull("ads")) {
                JSONObject ads = jObj.getJSONObject("ads");
                JSONArray movies = ads.getJSONArray("Items");

                List<AdItem> items = new ArrayList<>();
                for (int i = 0; i < movies.length(); i++) {
                    AdItem item = new AdItem();
                    item.setId(movies.getJSONObject(i).getString("id"));
                    item.setTitle(movies.getJSONObject(i).getString("title"));
                    item.setSubtitle(movies.getJSONObject(i).getString("subtitle"));
                    item.setPeriod(movies.getJSONObject(i).getInt("period"));
                    item.setAction(movies.getJSONObject(i).getString("action"));
                    item.setAction_type(movies.getJSONObject(i).getString("action_type"));
                    item.setImage(movies.getJSONObject(i).getString("image"));
                    item.setView(movies.getJSONObject(i).getString("view"));
                    item.setClick(movies.getJSONObject(i).getString("click"));
                    item.setPackageNametoExist(movies.getJSONObject(i).getString("package_name_to_exist"));

                    // An item is kept when package_name_to_exist is empty or names an installed
                    // package. Example: items with "", an installed package and an absent package
                    // keep the first two, in their original order.
                    if (!item.getPackageNametoExist().isEmpty()) {
                        if (isPackageInstalled(item.getPackageNametoExist(), context))
                            items.add(item);
                    } else
                        items.add(item);
                }
                // Set only when "ads" is present, so an Ad parsed without it keeps the default ads
                // value of the Ad class.
                ad.setAds(items);
            }

            // The "au" sub-object follows the same rule as the top level: each key is optional and
            // null values are skipped, leaving the AutoUpdate field at its default.
            if (jObj.has("au") && !jObj.isNull("au")) {
                JSONObject au = jObj.getJSONObject("au");
                AutoUpdate auto_update = new AutoUpdate();

                if (au.has("tp") && !au.isNull("tp"))
                    auto_update.setType(au.getString("tp"));
                if (au.has("lv") && !au.isNull("lv"))
                    auto_update.setLast_version(au.getString("lv"));
                if (au.has("dt") && !au.isNull("dt"))
                    auto_update.setDialog_title(au.getString("dt"));
                if (au.has("dd") && !au.isNull("dd"))
                    auto_update.setDialog_description(au.getString("dd"));
                if (au.has("bo") && !au.isNull("bo"))
                    auto_update.setBotton_ok(au.getString("bo"));
                if (au.has("bc") && !au.isNull("bc"))
                    auto_update.setButton_cancel(au.getString("bc"));
                if (au.has("auf") && !au.isNull("auf"))
                    auto_update.setAuto_update_isForce(au.getBoolean("auf"));

                ad.setAutoUpdate(auto_update);
            }

            // The "dli" sub-object is optional, and each of its keys is read only when present and
            // not null; "dlsc" is read as an int and "dlfc" and "dllast" as booleans.
            if (jObj.has("dli") && !jObj.isNull("dli")) {
                JSONObject dli = jObj.getJSONObject("dli");
                Dialog_ dialog = new Dialog_();

                if (dli.has("dlfc") && !dli.isNull("dlfc"))
                    dialog.setDialog_isForce(dli.getBoolean("dlfc"));
                if (dli.has("dltp") && !dli.isNull("dltp"))
                    dialog.setType(dli.getString("dltp"));
                if (dli.has("dlt") && !dli.isNull("dlt"))
                    dialog.setDialog_title(dli.getString("dlt"));
                if (dli.has("dld") && !dli.isNull("dld"))
                    dialog.setDialog_description(dli.getString("dld"));
                if (dli.has("dliu") && !dli.isNull("dliu"))
                    dialog.setIntent_url(dli.getString("dliu"));
                if (dli.has("dlib") && !dli.isNull("dlib"))
                    dialog.setBody(dli.getString("dlib"));
                if (dli.has("dlbto") && !dli.isNull("dlbto"))
                    dialog.setDialog_button_ok(dli.getString("dlbto"));
                if (dli.has("dlbtc") && !dli.isNull("dlbtc"))
                    dialog.setDialog_button_cancel(dli.getString("dlbtc"));
                if (dli.has("dlsc") && !dli.isNull("dlsc"))
                    dialog.setDialog_skip_count(dli.getInt("dlsc"));
                if (dli.has("dllast") && !dli.isNull("dllast"))
                    dialog.setDllast(dli.getBoolean("dllast"));

                ad.setDialog(dialog);
            }
            return ad;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception, not only NameNotFoundException, is reported as "not installed", so
     * parse_ad_json then drops items that name that package.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static void privacyPolicy(Context context) {
        try {
            SharedManager sm = new SharedManager(context);
            Ad ad = sm.get_ad_object();
            String url;
            // The stored field is Base64-decoded into a UTF-8 URL; R.string.ppm is used when there
            // is no stored Ad or the field is empty. Bad Base64 or a missing browser is caught and
            // logged, and nothing opens.
            if (ad == null || TextUtils.isEmpty(ad.getPrivacy_policy_myket()))
                url = context.getString(R.string.ppm);
            else url = new String(Base64.decode(ad.getPrivacy_policy_myket(), Base64.DEFAULT), StandardCharsets.UTF_8);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive banner. Example: 1080
     * px at density 2.625 gives 411.43, truncated to 411.
     */
    public static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Empties the container before adding a fresh banner, so repeated calls never stack banners;
     * the listener empties it again when onAdRequestDone reports false.
     */
    public static void set_appBrain_banner(Context context, RelativeLayout adContainer) {
        adContainer.removeAllViews();
        AppBrainBanner banner_add = new AppBrainBanner(context);
        adContainer.addView(banner_add);
        banner_add.setBannerListener(new BannerListener() {
            @Override
            public void onAdRequestDone(boolean needsContent) {
                if (!needsContent) {
                    try {
                        adContainer.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onClick() {
            }
        });
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so callers comparing versions see the lowest
        // possible code.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Stays "" only when the lookup fails; otherwise whatever versionName the package reports
        // is returned.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Inflates with a null root and is not cancelable, so the back button cannot close it; the
     * transparent window background leaves only the layout visible. requireNonNull throws if the
     * dialog has no window.
     */
    public static void showProgressBar(Context context) {
        View layout_ = LayoutInflater.from(context).inflate(R.layout.fragment_progress_dialog, null, false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(layout_);
        progressDialog = dialogBuilder.create();
        progressDialog.setCancelable(false);
        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
    }

    public static void dismissProgress(Activity activity) {
        // When the activity is already destroyed nothing happens and the reference is kept;
        // otherwise it is cleared after cancel, so a second call does nothing.
        if (!activity.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog = null;
            }
        }
    }

    /**
     * Tries the SIM country first, then the network country (skipped on CDMA phones), then maps a
     * system language of "fa" to "ir". The length check of 2 rejects empty codes, and null means
     * no source matched or the lookup threw. Example: SIM "US" returns "us".
     */
    public static String getCountryBasedOnSimCardOrNetwork(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
            // Resources.getSystem() reports the device configuration, not a locale the app may
            // have applied to its own resources.
            String identifier = Resources.getSystem().getConfiguration().locale.getLanguage();
            if (identifier.equalsIgnoreCase("fa")) {
                return "ir";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Calls LanguageUtil.changeLanguage with the saved language before building the bar; message
     * is already a finished string and is shown as given. The text is styled at 15sp, centered and
     * in the app font.
     */
    public static void showSnackBar(View view, String message, Context context) {
        SharedManager sm = new SharedManager(context);
        LanguageUtil.changeLanguage(context, sm.getLanguage());
        Snackbar sn = Snackbar.make(view, message, Snackbar.LENGTH_SHORT).setActionTextColor(context.getResources().getColor(R.color.white));
        TextView snackTextView = sn.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        snackTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        snackTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        snackTextView.setTypeface(FontUtil.getInstance(context).getNeiriziRegularFont());
        snackTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        sn.show();
    }


}
