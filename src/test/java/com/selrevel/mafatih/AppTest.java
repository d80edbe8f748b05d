package com.selrevel.mafatih;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.Connections.NetworkUtil;
import com.selrevel.mafatih.database.DbHandler;
import com.selrevel.mafatih.model.SecondMenuItemModel;
import com.selrevel.mafatih.utils.AdMobManager;
import com.selrevel.mafatih.utils.AppBrainManager;
import com.selrevel.mafatih.utils.AppOpenManager;
import com.selrevel.mafatih.utils.Constants;
import com.selrevel.mafatih.utils.ImageAdsManager;
import com.selrevel.mafatih.utils.SharedManager;
import com.selrevel.mafatih.utils.Utils;
import com.selrevel.mafatih.view.BaseActivity;
import com.selrevel.mafatih.view.SplashScreen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests: a freshly installed app on the host, with the process-wide state that a new
 * process would start with.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void installApp() {
        // Robolectric keeps static fields between tests; a new app process starts without them.
        DbHandler.emptyDb();
        ReflectionHelpers.setStaticField(NetworkUtil.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(ImageAdsManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(AdMobManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(AppBrainManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(Utils.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(SplashScreen.class, "gdprResponse", 0);
        ImageAdsManager.AD_STATE = false;
        BaseActivity.adMobManager = null;
        BaseActivity.appOpenManager = null;
        BaseActivity.appBrainManager = null;
        BaseActivity.ad = null;
        BaseActivity.mAdViewBanner = null;
        BaseActivity.rateBannerAdView = null;
        BaseActivity.isFirstLoadBanner = false;
        BaseActivity.isBannerLoaded = false;
        BaseActivity.callback = null;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.appOpenLoaded = false;
        Constants.isGoogleAdMob = false;
        Constants.isGoogleAppBrain = false;
        Constants.is_valid_ads = false;
        Host.installApp();
    }

    /** The stand-in server's configuration file, as text. */
    protected static String config() {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a configuration as the splash does with the server's answer. */
    protected static void storeConfig(String json) {
        new SharedManager(Host.app()).set_ad_object(Utils.parse_ad_json(json, Host.app()));
    }

    protected static SharedManager shared() {
        return new SharedManager(Host.app());
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Class<T> type) {
        return (T) Host.start(new Intent(Host.app(), type));
    }

    /** Lets the main looper's clock run for the given milliseconds. */
    protected static void idle(long millis) {
        Host.runUntil(() -> false, millis);
    }

    /** The intent of the activity the app started last, or null. */
    protected static Intent nextIntent() {
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    protected static Class<?> nextActivity() {
        return Host.activityClass(nextIntent());
    }

    /** The ids of a list of items. */
    protected static List<Integer> ids(List<SecondMenuItemModel> items) {
        List<Integer> ids = new ArrayList<>();
        for (SecondMenuItemModel item : items) ids.add(item.getId());
        return ids;
    }

    /** The texts of the given view in each row of a list. */
    protected static List<String> texts(RecyclerView list, int id) {
        idle(100);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** Taps the given view of a list's row. */
    protected static void tap(RecyclerView list, int row, int id) {
        idle(100);
        list.getChildAt(row).findViewById(id).performClick();
        idle(100);
    }

    /** Whether a shown text view of the tree holds the given text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.isShown()) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
