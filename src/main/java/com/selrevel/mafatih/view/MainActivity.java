/*
 * Runs the app's main screen: a two-column menu grid filled by the presenter, a right-side drawer
 * with its own list, and banner and interstitial ads, plus startup checks for updates, a
 * server-set custom dialog and a rating prompt. onCreate applies the stored language, inflates the
 * layout, binds views in init and builds the grid in setRecycler. Only when a network connection
 * exists does it check for updates, using the stored Ad object's auto-update type ("1" starts a
 * Play in-app update, "2" compares version codes and shows a dialog), and for the custom dialog.
 * The static BACK level drives onBackPressed and onClick. The isAddedBanner flag is shared by the
 * onCreate callback, onLoadedBanner and onResume, so the banner goes into adContainer once per
 * visit.
 */
package com.selrevel.mafatih.view;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.Connections.NetworkUtil;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.adapter.MainMenuItemAdapter;
import com.selrevel.mafatih.adapter.Nav_adapter;
import com.selrevel.mafatih.dialogs.AutoUpdateDialog;
import com.selrevel.mafatih.dialogs.CustomDialog;
import com.selrevel.mafatih.dialogs.LanguageDialog;
import com.selrevel.mafatih.dialogs.ProgressDialog;
import com.selrevel.mafatih.dialogs.RatingDialog;
import com.selrevel.mafatih.interfaces.Contract;
import com.selrevel.mafatih.interfaces.LanguageListener;
import com.selrevel.mafatih.interfaces.RecyclerClick;
import com.selrevel.mafatih.interfaces.RecyclerItemClick;
import com.selrevel.mafatih.model.Ad;
import com.selrevel.mafatih.model.AutoUpdate;
import com.selrevel.mafatih.model.Dialog_;
import com.selrevel.mafatih.model.MainMenuModel;
import com.selrevel.mafatih.presentor.Presenter;
import com.selrevel.mafatih.utils.AppBarStateChangeListener;
import com.selrevel.mafatih.utils.Constants;
import com.selrevel.mafatih.utils.ImageAdsManager;
import com.selrevel.mafatih.utils.ImageViewGenarator;
import com.selrevel.mafatih.utils.LanguageUtil;
import com.selrevel.mafatih.utils.SharedManager;
import com.selrevel.mafatih.utils.Utils;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the presenter's view and as the click target for the menu grid (RecyclerItemClick),
 * the drawer list (RecyclerClick) and the back button (OnClickListener).
 */
public class MainActivity extends BaseActivity implements Contract.View, RecyclerItemClick, View.OnClickListener, RecyclerClick {
    private RelativeLayout linear1, rootLayout, adContainer;
    private ImageView header;
    private RecyclerView main_menu_recycler, nav_recycler;
    private List<MainMenuModel> MainMenuItems;
    private ImageView search, popupLayout, ad_btn;
    private Contract.Presentor presenter;
    private ProgressDialog progress;
    /**
     * Depth of the screen level: 0 is the main menu, 1 and 2 are deeper levels. It is static, so
     * it outlives one instance, which is why onCreate resets it.
     */
    private static int BACK;
    private boolean isExit;
    private DrawerLayout drawerLayout;
    private TextView main_title;
    private NavigationView nv;
    private AppBarLayout appBarLayout;
    /**
     * Kept so setRecycler can remove the listener it added last time before it adds a new one.
     */
    private AppBarStateChangeListener appBarStateListener;
    /**
     * Request code for both update flows; onActivityResult matches on it.
     */
    private static final int RC_APP_UPDATE = 100;
    private SharedManager shared;
    /**
     * Set only by checkInAppUpdateAvailability, so it stays null unless the auto-update type is
     * "1". The unregister and resume paths test for that.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * True for two seconds after a back press at the main level; a second press within that window
     * leaves to the home screen.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Whether the loaded banner is already in adContainer. It is set back to false whenever
     * another activity is opened, so onResume places the banner again on return.
     */
    boolean isAddedBanner = false;


    {
        // Runs before any constructor body, so the menu list is never null, even before
        // setRecycler replaces it.
        MainMenuItems = new ArrayList<>();
        isExit = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shared = new SharedManager(this);
        // A stored language is applied as the locale. This runs before super.onCreate and
        // setContentView, so the inflated layout uses that locale.
        if (!shared.getLanguage().equals("")) {
            LanguageUtil.changeLanguage(this, shared.getLanguage());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        presenter = new Presenter(this, this);

        // Clears a level left in the static field by an earlier instance, so back handling starts
        // at the main menu.
        BACK = 0;
        init();
        setRecycler();
        // Offline starts skip both the update check and the custom dialog; neither is retried
        // later in this class.
        if (NetworkUtil.getInstance(this).haveNetworkConnection()) {
            check_update();
            checkCustomDialogPermitted();
        }
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // With is_valid_ads false and no loaded banner yet, the inherited callback is set to place
        // the banner once isBannerLoaded is true. isAddedBanner keeps it from being added twice.
        // The AppBrain banner is set in both branches when the ad config asks for it.
        if (!Constants.is_valid_ads) {


            if (mAdViewBanner == null || !isBannerLoaded){
                callback=() -> {
                    if (isBannerLoaded && !isAddedBanner){
                        isAddedBanner=true;
                        setupBanner(adContainer);
                    }
                };
                if (ad!=null && ad.isIs_google_appbrain())
                    Utils.set_appBrain_banner(this, adContainer);

            }
        } else {
            if (ad!=null && ad.isIs_google_appbrain())
                Utils.set_appBrain_banner(this, adContainer);
        }

        /*---------------- Version Code -----------------*/
        checkVersionCode();
        /*---------------- Counter Rating Bar -----------------*/
        if (shared.getCounterShowRatingBar() + 1 >= 2 && !shared.isRatingBarClick()) {
            // The stored counter plus one must reach 2, and the rating bar must not have been
            // clicked. For example, a counter of 0 gives 1 and skips the prompt, while 1 gives 2
            // and shows it.
            initialRateDlgAd();
        }
    }

    /**
     * Tracks the installed version code. On first run (stored 0) it only stores the code. After an
     * upgrade (stored lower than current) it also calls setStatClickRatingBar(false), so the
     * rating prompt can come back. For example, stored 5 and installed 6 resets the flag and
     * stores 6.
     */
    private void checkVersionCode() {
        // If the package lookup fails, appCode stays 0, so a stored nonzero code is never lower
        // and nothing is reset.
        int appCode = 0;
        try {
            appCode = getVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (shared.getVersionCode() == 0) {
            shared.setVersionCode(appCode);
        } else {
            if (shared.getVersionCode() < appCode) {
                shared.setStatClickRatingBar(false);
                shared.setVersionCode(appCode);
            }
        }
    }

    /**
     * Brings back the main level: it closes the drawer if open, shows the main container with its
     * header and background, and rebuilds the drawer list.
     */
    private void visibilityMain() {
        if (drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);
        linear1.setVisibility(View.VISIBLE);
        header.setImageResource(R.drawable.header);
        linear1.setBackgroundResource(R.drawable.bg_main);
        showNav();
    }

    /**
     * Hides the main container for a deeper level.
     */
    private void visibilitySeconds() {

        linear1.setVisibility(View.GONE);
    }


    /**
     * Must run after setContentView, since every findViewById below reads the inflated layout and
     * later methods use these fields.
     */
    @Override
    public void init() {
        linear1 = findViewById(R.id.linear1);
        header = findViewById(R.id.header);
        main_menu_recycler = findViewById(R.id.main_menu_recycler);
        search = findViewById(R.id.search_img);
        drawerLayout = findViewById(R.id.drawemain);
        main_title = findViewById(R.id.main_title);
        ad_btn = findViewById(R.id.ad_btn);
        popupLayout = findViewById(R.id.menu);
        nv = findViewById(R.id.navigation_view);
        nav_recycler = findViewById(R.id.nav_drawer_recycler_view);
        appBarLayout = findViewById(R.id.appBarLayout);
        adContainer = findViewById(R.id.adContainer);
        rootLayout = findViewById(R.id.rootLayout);
        search.setOnClickListener(view -> {
            // Clearing the flag means the next menu-grid click goes through an interstitial
            // instead of skipping it.
            if (shared.getStateShowInter()) {
                shared.setStateShowInter(false);
            }
            startActivity(new Intent(this, SearchActivity.class));
            // Set back so onResume puts the banner into adContainer again on return.
            isAddedBanner=false;
        });


        // Shows an interstitial on demand and only logs the boolean the ad callback reports.
        ad_btn.setOnClickListener(view -> showInterAd(findViewById(R.id.rootLayout), b -> Log.e("state", "" + b)));
    }


    /**
     * Forces a right-to-left layout on the drawer and toggles it from the menu icon. It then gives
     * the drawer list a fresh adapter whose clicks arrive in onRecyclerClick.
     */
    private void showNav() {
        ViewCompat.setLayoutDirection(nv, ViewCompat.LAYOUT_DIRECTION_RTL);

        popupLayout.setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(Gravity.END))
                drawerLayout.closeDrawer(Gravity.END);
            else drawerLayout.openDrawer(Gravity.END);
        });
        // A null tint list keeps the drawer icons in their own colours instead of a tint.
        nv.setItemIconTintList(null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        nav_recycler.setLayoutManager(layoutManager);
        Nav_adapter nav = new Nav_adapter(this,
                ImageViewGenarator.getList(this), this);
        nav_recycler.setAdapter(nav);

    }

    /**
     * At level 0 it closes an open drawer, or else starts the exit flow. Level 1 returns to the
     * main grid, and level 2 steps back to level 1.
     */
    @Override
    public void onBackPressed() {
        switch (BACK) {
            case 0:
                if (drawerLayout.isDrawerOpen(Gravity.END))
                    drawerLayout.closeDrawer(Gravity.END);

                else {
                    // While AD_STATE is true, a back press at the main level with the drawer
                    // closed does nothing.
                    if (!ImageAdsManager.AD_STATE) {
                        setupBack();
                    }
                }
                break;
            case 1:
                visibilityMain();
                BACK = 0;
                setRecycler();
                break;
            case 2:
                BACK = 1;
                visibilitySeconds();
                break;
        }
    }

    /**
     * Per instance, so the rating dialog takes the first exit attempt only once for each instance
     * of the screen.
     */
    private boolean dialogShownOnce = false;

    /**
     * With a rate state other than -1, the first press shows the rating dialog, the next arms the
     * exit and shows a snackbar, and a further press within two seconds leaves. With -1, the
     * rating step is skipped, so two presses within two seconds leave.
     */
    private void setupBack() {
        if (shared.getRateState() != -1) {
            if (!dialogShownOnce) {
                show_rating_dialog();
                dialogShownOnce = true;
                return;
            }

            if (doubleBackToExitPressedOnce) {
                // Opens the home screen and then ends the process, so the app does not stay in the
                // back stack.
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
                System.exit(0);
                return;
            }
            doubleBackToExitPressedOnce = true;
            show_snack_to_exit();
            // Disarms the exit after 2000 ms. For example, presses at 0 s and 1.5 s leave the app,
            // but a second press at 2.5 s only arms it again and repeats the snackbar.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        } else {
            // Same double-press exit as above, without the rating step, for a rate state of -1.
            if (doubleBackToExitPressedOnce) {
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
                System.exit(0);
                return;
            }
            doubleBackToExitPressedOnce = true;
            show_snack_to_exit();
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }


    /**
     * Rebuilds the main grid and its collapsing-title behaviour. It is called at start and on each
     * return from level 1, so it must not stack listeners.
     */
    @Override
    public void setRecycler() {
        visibilityMain();
        TextView toolbar_txt = findViewById(R.id.toolbar_txt);
        // Each call replaces the listener of the call before, so they do not pile up.
        appBarLayout.removeOnOffsetChangedListener(appBarStateListener);
        appBarLayout.addOnOffsetChangedListener(appBarStateListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // IDLE shows the toolbar text instead of the large title, COLLAPSED only shows the
                // toolbar text, and EXPANDED swaps back to the large title.
                if (state.name().equals("IDLE")) {
                    main_title.setVisibility(View.GONE);
                    toolbar_txt.setVisibility(View.VISIBLE);

                } else if (state.name().equals("COLLAPSED"))
                    toolbar_txt.setVisibility(View.VISIBLE);
                else if (state.name().equals("EXPANDED")) {
                    toolbar_txt.setVisibility(View.GONE);
                    main_title.setVisibility(View.VISIBLE);

                }

            }
        });
        // The presenter supplies the items fresh on each rebuild; the field is replaced, not
        // appended to.
        MainMenuItems = presenter.getMenuItems();
        // Two columns, with isLayoutRTL forced to true, so items fill from the right whatever the
        // device locale.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2) {
            @Override
            protected boolean isLayoutRTL() {
                return true;
            }
        };
        main_menu_recycler.setLayoutManager(layoutManager);
        // Item changes do not resize the RecyclerView itself, which lets it skip a layout pass.
        main_menu_recycler.setHasFixedSize(true);
        main_menu_recycler.setItemAnimator(new DefaultItemAnimator());
        main_title.setText(getResources().getString(R.string.app_name));
        MainMenuItemAdapter adapter = new MainMenuItemAdapter(MainMenuItems, this, this);
        main_menu_recycler.setAdapter(adapter);

    }


    /**
     * position and title are not used here. If the stored flag is set, one interstitial is skipped
     * and the flag is cleared. Otherwise the next screen opens only from the ad's callback. Either
     * way the level becomes 1 and the banner will be placed again on return.
     */
    @Override
    public void OnMainMenuItemClick(int position, String title) {
        if (shared.getStateShowInter()){
            shared.setStateShowInter(false);
            startActivity(new Intent(this, SecondMenuItem.class));
            BACK = 1;
            isAddedBanner=false;
        }else showInterAd(findViewById(R.id.rootLayout), b -> {
            startActivity(new Intent(this, SecondMenuItem.class));
            BACK = 1;
            isAddedBanner=false;
        });

    }

    @Override
    public void OnSecondMenuItemClick(int position, int main, int submenu, String title) {

    }

    @Override
    public void OnThirdMenuItemClick(int position, String title) {

    }


    /**
     * Mirrors onBackPressed for levels 1 and 2. At level 0 the button does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            switch (BACK) {
                case 1:
                    visibilityMain();
                    BACK = 0;

                    setRecycler();
                    break;
                case 2:
                    BACK = 1;
                    visibilitySeconds();
                    break;
            }
        }

    }

    private void show_snack_to_exit() {
        Utils.showSnackBar(findViewById(R.id.rootLayout), getString(R.string.exit_app), this);
    }


    /**
     * Hands the dialog the inherited rateBannerAdView and a callback that confirms a rating with a
     * snackbar. The transparent window background lets the dialog's own layout shape show.
     */
    private void show_rating_dialog() {
        RatingDialog dialog = new RatingDialog(this, this::eventClickRatingBar, rateBannerAdView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        isExit = true;
        dialog.show();
    }
    private void eventClickRatingBar() {
        Utils.showSnackBar(findViewById(R.id.rootLayout),getString(R.string.register_point),this);
    }



    /**
     * position is the index in the drawer list: 0 opens favourites, 1 the privacy policy and 2 the
     * store rating, each closing the drawer. Any other index is ignored. Only favourites clears
     * the interstitial flag and resets the banner flag, since it opens an activity of this app.
     */
    @Override
    public void onRecyclerClick(int position) {
        switch (position) {
            case 0:
                if (shared.getStateShowInter()){
                    shared.setStateShowInter(false);
                }
                startActivity(new Intent(this, FavoriteActivity.class));
                drawerLayout.closeDrawer(Gravity.END);
                isAddedBanner=false;
                break;
            case 1:
                Utils.privacyPolicy(this);
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case 2:
                Utils.openAppRating(this);
                drawerLayout.closeDrawer(Gravity.END);
                break;
            default:
                break;

        }

    }

    /**
     * A chosen language leads to recreate(), which reruns onCreate, and onCreate reads the
     * language from SharedManager again. Dismissing the dialog changes nothing.
     */
    private void showLanguageDialog() {
        LanguageDialog dialog = new LanguageDialog(this, new LanguageListener() {
            @Override
            public void onClickLang(String language) {
                recreate();
            }

            @Override
            public void onDismiss() {
            }
        }, false);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Flexible-update progress. Once downloaded, it shows the install snackbar and unregisters;
     * once installed, it only unregisters; other states are just logged.
     */
    InstallStateUpdatedListener installStateUpdatedListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackBarForCompleteUpdateAndUnregister();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            unregisterInstallStateUpdListener();
        } else {
            Log.e(TAG, "InstallStateUpdatedListener: state: " + state.installStatus());
        }
    };


    /**
     * Drops the update listener so it does not keep reporting to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterInstallStateUpdListener();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Reads the stored ad config. Type "1" starts the Play in-app flow. Type "2" compares version
     * codes, so installed 12 and last_version "15" shows the update dialog, while "12" shows
     * nothing. Other types and a missing config do nothing.
     */
    private void check_update() {
        Log.e("language","check_update...");
        Ad ad = shared.get_ad_object();
        if (ad != null) {
            if (ad.getAutoUpdate() != null) {
                try {
                    if ("1".equals(ad.getAutoUpdate().getType())) checkInAppUpdateAvailability();
                    if ("2".equals(ad.getAutoUpdate().getType())) {
                        int app_version_code = getVersionCode();
                        int last_version = Integer.parseInt(ad.getAutoUpdate().getLast_version());
                        if (app_version_code < last_version)
                            show_auto_update_dialog(ad);
                    }
                } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
                    // A last_version that is no number offers no update.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the installed build's integer version code from the package manager.
     */
    private int getVersionCode() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    }

    /**
     * Cancelling the update dialog runs the custom-dialog check, so that dialog can follow. Any
     * failure while building or showing it is only logged.
     */
    private void show_auto_update_dialog(Ad ad) {
        try {
            AutoUpdateDialog dialog = new AutoUpdateDialog(this, ad);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setOnCancelListener(dialogInterface -> checkCustomDialogPermitted());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If last_version is set and the installed code has reached it, the custom dialog shows only
     * when isDllast is true. If last_version is empty or newer, it always goes on to
     * prepare_custom_dialog. For example, last 10 and installed 10 needs isDllast, while installed
     * 9 does not.
     */
    public void checkCustomDialogPermitted() {
        Ad ad = shared.get_ad_object();
        if (ad == null || ad.getAutoUpdate() == null) return;
        AutoUpdate autoUpdate = ad.getAutoUpdate();
        try {
            if (!"".equalsIgnoreCase(autoUpdate.getLast_version())
                    && Integer.parseInt(autoUpdate.getLast_version()) <= getVersionCode()) {
                if (ad.getDialog() != null) {
                    Dialog_ dialogModel = ad.getDialog();
                    if (dialogModel.isDllast()) {
                        prepare_custom_dialog();
                    }
                }
            } else prepare_custom_dialog();
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown unchecked instead of being
            // swallowed.
            throw new RuntimeException(e);
        } catch (NumberFormatException e) {
            // A last_version that is no number counts as none, like an empty one.
            prepare_custom_dialog();
        }


    }


    /**
     * Only logs a flow that did not end with RESULT_OK; there is no retry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_APP_UPDATE) {
            if (resultCode != RESULT_OK) {
                Log.e(TAG, "onActivityResult: app download failed");
            }
        }
    }

    /**
     * Same one-time placement guard as the onCreate callback, so whichever runs first adds the
     * banner and the other skips it.
     */
    @Override
    public void onLoadedBanner() {
        super.onLoadedBanner();
        if (!Constants.is_valid_ads) {
            if (isBannerLoaded && !isAddedBanner) {
                isAddedBanner = true;
                setupBanner(adContainer);
            }
        }
    }

    /**
     * The ad button is visible only when the config asks for AppBrain. Otherwise it stays
     * invisible but keeps its space.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null && ad.isIs_google_appbrain()) {
            if (ad_btn.getVisibility() != View.VISIBLE) ad_btn.setVisibility(View.VISIBLE);
        } else {
            if (ad_btn.getVisibility() != View.INVISIBLE) ad_btn.setVisibility(View.INVISIBLE);
        }


        if (!Constants.is_valid_ads) {
            if (mAdViewBanner == null) {
                isAddedBanner = false;
                // No banner view exists yet, so the flag is cleared and a new one is created;
                // placement then happens in onLoadedBanner or the callback.
                initialMainActivityBanner();
            } else if (isBannerLoaded && !isAddedBanner) {
                isAddedBanner = true;
                setupBanner(adContainer);
            }
        } else {
            if (ad != null && ad.isIs_google_appbrain())
                Utils.set_appBrain_banner(this, adContainer);

        }
        checkInterstitial();
        try {
            // Runs on every resume to catch a flexible update finished in the background. Its
            // failures are only logged.
            checkNewAppVersionState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //region Update App

    private void unregisterInstallStateUpdListener() {
        // Both checks are needed because the manager exists only after a type "1" check.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }


    /**
     * Creates the manager and asks for update info in the background. A flexible update is chosen
     * over an immediate one when both are allowed, and nothing happens when no update is
     * available.
     */
    private void checkInAppUpdateAvailability() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
        appUpdateInfoTask.addOnFailureListener(e -> Log.e(TAG, "checkInAppUpdateAvailability: " + e.getMessage()));

    }

    /**
     * The result comes back to onActivityResult under RC_APP_UPDATE.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, RC_APP_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            // The listener prompts for the install once the download has finished.
            appUpdateManager.registerListener(installStateUpdatedListener);
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, RC_APP_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // If the flow cannot start, the listener registered just before is undone.
            unregisterInstallStateUpdListener();
        }
    }

    /**
     * Stays up until acted on; Install calls completeUpdate. The listener is dropped right after,
     * so later DOWNLOADED events do not stack more snackbars.
     */
    private void popupSnackBarForCompleteUpdateAndUnregister() {
        Snackbar snackbar = Snackbar.make(rootLayout, getString(R.string.update_done), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.install), view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        snackbar.show();
        unregisterInstallStateUpdListener();
    }

    /**
     * Does nothing unless this instance created the manager. A downloaded flexible update gets the
     * install snackbar again, and an immediate update already in progress is resumed.
     */
    private void checkNewAppVersionState() {
        if (appUpdateManager != null)
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(
                            appUpdateInfo -> {
                                //FLEXIBLE:
                                //If the update is downloaded but not installed,
                                //notify the user to complete the update.
                                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                    popupSnackBarForCompleteUpdateAndUnregister();
                                }

                                //IMMEDIATE:
                                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                    startAppUpdateImmediate(appUpdateInfo);
                                }
                            });
    }

    //endregion


    //region Custom dialog
    private void prepare_custom_dialog() {
        // A type that is empty or "0" shows nothing. A skip count of 0 shows the dialog each time.
        // Any other count N makes the dialog show on every Nth call, using the counterLoginUser
        // value. Exceptions, such as from a null type, are only logged.
        try {
            Ad ad = shared.get_ad_object();
            if (ad != null && ad.getDialog() != null) {
                Dialog_ dialogModel = ad.getDialog();
                String type_msg = dialogModel.getType();
                if (!type_msg.equalsIgnoreCase("") && !type_msg.equalsIgnoreCase("0")) {
                    // check dialog_skip_count
                    if (dialogModel.getDialog_skip_count() == 0)
                        show_custom_dialog(dialogModel);
                    else {
                        // For N equal to 3, calls one and two store 1 and 2; the third gives 3,
                        // which resets the value to 0 and shows the dialog.
                        int counter = shared.get_int_value("counterLoginUser") + 1;
                        if (counter >= dialogModel.getDialog_skip_count()) {
                            shared.set_int_value("counterLoginUser", 0);
                            show_custom_dialog(dialogModel);
                        } else
                            shared.set_int_value("counterLoginUser", counter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show_custom_dialog(Dialog_ dialogModel) {
        try {
            // The dialog's callback finishes this activity. The empty dismiss listener adds no
            // behaviour.
            CustomDialog dialog = new CustomDialog(this, dialogModel, () -> finish());

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setOnDismissListener(dialogInterface -> {
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            if (progress != null)
                progress.dismiss();
        }
    }

    //endregion
}
