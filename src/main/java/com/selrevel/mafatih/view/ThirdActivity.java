/*
 * Lists the third-level menu rows that DbHandler returns for the category and position saved in
 * SharedManager. The title comes from the stored Persian or English name. Tapping a row opens
 * DescriptionActivity, with an interstitial first unless the flag set by SplashScreen lets one
 * click skip it. isAddedBanner keeps setupBanner from adding the banner twice, across onCreate,
 * the banner-loaded callback and onResume.
 */
package com.selrevel.mafatih.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.adapter.ThirdMenuItemAdapter;
import com.selrevel.mafatih.database.DbHandler;
import com.selrevel.mafatih.interfaces.RecyclerItemClick;
import com.selrevel.mafatih.model.SecondMenuItemModel;
import com.selrevel.mafatih.utils.AppBarStateChangeListener;
import com.selrevel.mafatih.utils.Constants;
import com.selrevel.mafatih.utils.ImageAdsManager;
import com.selrevel.mafatih.utils.LanguageUtil;
import com.selrevel.mafatih.utils.SharedManager;
import com.selrevel.mafatih.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class ThirdActivity extends BaseActivity implements RecyclerItemClick, View.OnClickListener {
    private DbHandler dbHandler;
    private ImageView back_btn, ad_btn2;
    private TextView toolbar_txt2, main_title2;
    private RecyclerView main_menu_recycler2;
    private SharedManager shared;
    private boolean isEnglish;
    private RelativeLayout adContainer;
    private List<SecondMenuItemModel> SecondMenuItems = new ArrayList<>();
    private AppBarLayout appBarLayout2;
    /**
     * Reset after opening DescriptionActivity and when no banner view exists, so the banner is
     * added again when this screen comes back.
     */
    boolean isAddedBanner = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The stored language is applied before super.onCreate so the layout inflates under it.
        // isEnglish follows the same stored value and chooses the English titles.
        shared = new SharedManager(this);
        if (!shared.getLanguage().equals("")) {
            LanguageUtil.changeLanguage(this, shared.getLanguage());
        }
        isEnglish = shared.getLanguage().toLowerCase().equalsIgnoreCase("en");
        // isEnglish is already set at this point, and setThirdMenuRecycler needs it to choose the
        // title text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_second);
        shared = new SharedManager(this);
        // init2 must run before setThirdMenuRecycler because the recycler setup queries dbHandler.
        init2();
        setThirdMenuRecycler();
        checkInterstitial();
        // When image ads are not valid, callback is set to add the banner to adContainer once
        // isBannerLoaded is true and it has not been added yet. The AppBrain banner is placed in
        // both branches when ad allows it.
        if (!Constants.is_valid_ads) {
            if (mAdViewBanner == null || !isBannerLoaded) {
                callback = () -> {
                    if (isBannerLoaded&&!isAddedBanner) {
                            isAddedBanner = true;
                        setupBanner(adContainer);
                    }
                };
                if (ad != null && ad.isIs_google_appbrain()) {
                    Utils.set_appBrain_banner(this, adContainer);
                }
            }
        } else {
            if (ad != null && ad.isIs_google_appbrain()) {
                Utils.set_appBrain_banner(this, adContainer);
            }
        }
    }

    private void setThirdMenuRecycler() {
        toolbar_txt2 = findViewById(R.id.toolbar_txt2);
        main_menu_recycler2 = findViewById(R.id.main_menu_recycler2);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        main_title2 = findViewById(R.id.main_title2);
        ad_btn2 = findViewById(R.id.ad_btn2);
        ad_btn2.setOnClickListener(this);
        appBarLayout2 = findViewById(R.id.appBarLayout2);
        appBarLayout2.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // IDLE shows only the toolbar text, and EXPANDED shows only the large title.
                // COLLAPSED just makes the toolbar text visible and leaves the large title as it
                // was.
                if (state.name().equals("IDLE")) {

                    main_title2.setVisibility(View.GONE);
                    toolbar_txt2.setVisibility(View.VISIBLE);
                } else if (state.name().equals("COLLAPSED")) {

                    toolbar_txt2.setVisibility(View.VISIBLE);
                } else if (state.name().equals("EXPANDED")) {
                    toolbar_txt2.setVisibility(View.GONE);
                    main_title2.setVisibility(View.VISIBLE);
                }
            }
        });

        toolbar_txt2.setText(isEnglish ? shared.getEnTitleItemName() : shared.getTitleItemName());
        main_title2.setText(isEnglish ? shared.getEnTitleItemName() : shared.getTitleItemName());

        // The rows come from the category and position that an earlier screen stored in
        // SharedManager, not from this activity's intent.
        SecondMenuItems = dbHandler.getThirdMenuItem(shared.getThirdCatInstance(), shared.getThirdPositionInstance());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        main_menu_recycler2.setLayoutManager(linearLayoutManager);
        ThirdMenuItemAdapter third_menu_item_adapter = new ThirdMenuItemAdapter(this, SecondMenuItems, this);
        main_menu_recycler2.setAdapter(third_menu_item_adapter);
    }

    /**
     * Only third-level clicks lead anywhere on this screen; the other two interface callbacks are
     * left empty.
     */
    @Override
    public void OnMainMenuItemClick(int position, String title) {

    }

    @Override
    public void OnSecondMenuItemClick(int CatItemNum, int position, int ThirdPosition, String title) {

    }

    @Override
    public void OnThirdMenuItemClick(int ThirdPosition, String ThirdMenuTitle) {
        // A true flag lets exactly one click skip the interstitial and is cleared here. For
        // example, after the splash showed an app-open ad, the first row opens directly and the
        // second goes through showInterAd.
        if (shared.getStateShowInter()) {
            shared.setStateShowInter(false);
            startActivity(new Intent(this, DescriptionActivity.class));
            isAddedBanner = false;
        } else {
            showInterAd(findViewById(R.id.layout_act_third), state -> {
                startActivity(new Intent(this, DescriptionActivity.class));
                isAddedBanner = false;
            });
        }
    }

    private void init2() {
        dbHandler = DbHandler.getInstance(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        adContainer = findViewById(R.id.adContainer);

    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while ImageAdsManager.AD_STATE is true.
        if (!ImageAdsManager.AD_STATE)
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            // The toolbar back button goes through onBackPressed, so the same AD_STATE rule
            // applies.
            onBackPressed();
        }
        if (v.getId() == R.id.ad_btn2) {
            // The ad button only shows an interstitial and logs the result; it does not navigate.
            showInterAd(findViewById(R.id.layout_act_third), state -> Log.e("state", ""+state));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // INVISIBLE, not GONE, keeps the button's layout space when AppBrain is off.
        if (ad != null && ad.isIs_google_appbrain()) {
            if (ad_btn2.getVisibility() != View.VISIBLE)
                ad_btn2.setVisibility(View.VISIBLE);
        } else {
            if (ad_btn2.getVisibility() != View.INVISIBLE)
                ad_btn2.setVisibility(View.INVISIBLE);
        }

        // A missing banner view resets isAddedBanner and requests a new one. An existing, loaded
        // banner that is not yet added is placed at once.
        if(mAdViewBanner==null){
            isAddedBanner=false;
            initialMainActivityBanner();
        }else {
            if(isBannerLoaded&&!isAddedBanner){
                isAddedBanner = true;
                setupBanner(adContainer);
            }
        }

        checkInterstitial();
    }

    @Override
    public void onLoadedBanner() {
        super.onLoadedBanner();
        // Same condition as in onCreate: the banner is added here only when image ads are not
        // valid, and only once.
        if (!Constants.is_valid_ads&&isBannerLoaded&&!isAddedBanner) {
            isAddedBanner = true;
            setupBanner(adContainer);
        }
    }
}
