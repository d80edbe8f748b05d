/*
 * Shows the second-level list for the id stored in SharedManager, with a collapsing app bar that
 * switches between a large title and a toolbar title. The titles are the English or default
 * versions, chosen by isEnglish. The list comes from DbHandler.getSecondMenuItem. A tap replaces
 * the list field with third-level items, and then the position or the item count decides between
 * DescriptionActivity and ThirdActivity. Banner placement is guarded by isAddedBanner, and each
 * opened screen clears the flag.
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
import com.selrevel.mafatih.adapter.SecondMenuItemAdapter;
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

public class SecondMenuItem extends BaseActivity implements RecyclerItemClick, View.OnClickListener {
    public static final String TAG = SecondMenuItem.class.getSimpleName();
    private boolean isEnglish;
    private TextView main_title2;
    private SharedManager shared;
    private DbHandler dbHandler;
    /**
     * Starts as the second-level items given to the adapter. A click reassigns the field to
     * third-level items. That does not change the list object the adapter already received.
     */
    private List<SecondMenuItemModel> SecondMenuItems = new ArrayList<>();
    private RelativeLayout adContainer;
    private ImageView back_btn, ad_btn2;
    private TextView toolbar_txt2;
    private RecyclerView main_menu_recycler2;
    private AppBarLayout appBarLayout2;
    private boolean isAddedBanner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shared = new SharedManager(this);
        if (!shared.getLanguage().equals(""))
            LanguageUtil.changeLanguage(SecondMenuItem.this, shared.getLanguage());
        // isEnglish comes from the same stored language. It chooses the English or default
        // titles.
        isEnglish = shared.getLanguage().toLowerCase().equalsIgnoreCase(
                "en");
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        setContentView(R.layout.activity_third_second);
        init2();
        setSecondRecycler();
        checkInterstitial();
        if (!Constants.is_valid_ads) {
            if (mAdViewBanner == null || !isBannerLoaded) {
                callback = () -> {
                    if (isBannerLoaded && !isAddedBanner) {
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


    public void setSecondRecycler() {
        // States are compared by enum name. IDLE hides the large title and shows the toolbar
        // title. COLLAPSED only shows the toolbar title and leaves main_title2 as it was. EXPANDED
        // does the reverse of IDLE.
        appBarLayout2.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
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
        toolbar_txt2.setText(isEnglish ? shared.getEnSecondTitle() : shared.getSecondTitle());
        main_title2.setText(isEnglish ? shared.getEnSecondTitle() : shared.getSecondTitle());
        // Records the current second id and both title variants in SharedManager before the list
        // is loaded.
        shared.setSecondInstance(shared.getSecondId());
        shared.setDescriptionItemName(shared.getSecondTitle(), shared.getEnSecondTitle());


        SecondMenuItems = dbHandler.getSecondMenuItem(shared.getSecondId());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        main_menu_recycler2.setLayoutManager(layoutManager);
        SecondMenuItemAdapter adapter = new SecondMenuItemAdapter(SecondMenuItems, this, this);
        main_menu_recycler2.setAdapter(adapter);
    }


    @Override
    public void OnMainMenuItemClick(int position, String itemTitle) {

    }

    @Override
    public void OnSecondMenuItemClick(int position, int id, int groupPosition, String itemName) {
        // The query uses the third category and position held in SharedManager, not the click
        // arguments. Only the first argument is used, and it decides the next screen.
        SecondMenuItems = dbHandler.getThirdMenuItem(shared.getThirdCatInstance(), shared.getThirdPositionInstance());
        startNextActivity(position);
    }

    private void startNextActivity(int id) {

        // Example: a position of 1, or exactly one third-level item, opens DescriptionActivity. A
        // position of 3 with four items opens ThirdActivity. On the description path, a set
        // getStateShowInter flag is cleared and skips the interstitial. Otherwise showInterAd runs
        // first and the screen opens in its callback, whatever watchedAd is.
        if (id == 1 || SecondMenuItems.size() == 1) {
            if (shared.getStateShowInter()) {
                shared.setStateShowInter(false);
                Intent intent = new Intent(this, DescriptionActivity.class);
                startActivity(intent);
                isAddedBanner = false;
            } else {
                showInterAd(findViewById(R.id.layout_act_third), (boolean watchedAd) -> {
                    Intent intent = new Intent(this, DescriptionActivity.class);
                    startActivity(intent);
                    isAddedBanner = false;
                });
            }
        } else {
            // The ThirdActivity path shows no interstitial but still clears the flag, so the next
            // description path shows one.
            if (shared.getStateShowInter()) {
                shared.setStateShowInter(false);
            }
            Intent intent = new Intent(this, ThirdActivity.class);
            startActivity(intent);
            isAddedBanner = false;
        }


    }


    @Override
    public void OnThirdMenuItemClick(int position, String itemName) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            onBackPressed();
        }
        if (v.getId() == R.id.ad_btn2) {
            // Shows an interstitial on demand and only logs whether it was watched.
            showInterAd(findViewById(R.id.layout_act_third), watchedAd -> Log.e("state", "" + watchedAd));
        }

    }

    private void init2() {
        dbHandler = DbHandler.getInstance(this);
        toolbar_txt2 = findViewById(R.id.toolbar_txt2);
        main_menu_recycler2 = findViewById(R.id.main_menu_recycler2);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        main_title2 = findViewById(R.id.main_title2);
        ad_btn2 = findViewById(R.id.ad_btn2);
        appBarLayout2 = findViewById(R.id.appBarLayout2);
        adContainer = findViewById(R.id.adContainer);
        ad_btn2.setOnClickListener(this);
    }

    @Override
    public void onLoadedBanner() {
        super.onLoadedBanner();
        // Unlike onCreate, this does not check is_valid_ads. It places any loaded banner that has
        // not been added yet.
        if (isBannerLoaded && !isAddedBanner) {
            isAddedBanner = true;
            setupBanner(adContainer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad button is visible only when ad is non-null and uses AppBrain. Otherwise it is
        // INVISIBLE, which keeps its space in the layout. The checks skip setting a visibility the
        // button already has.
        if (ad != null && ad.isIs_google_appbrain()) {
            if (ad_btn2.getVisibility() != View.VISIBLE) {
                ad_btn2.setVisibility(View.VISIBLE);
            }
        } else {
            if (ad_btn2.getVisibility() != View.INVISIBLE) {
                ad_btn2.setVisibility(View.INVISIBLE);
            }
        }

        // With no banner view, the flag is reset and a new banner is requested. With a loaded
        // banner that is not placed, it is placed now.
        if (mAdViewBanner == null) {
            isAddedBanner = false;
            initialMainActivityBanner();
        } else if (isBannerLoaded && !isAddedBanner) {
            isAddedBanner = true;
            setupBanner(adContainer);
        }
        checkInterstitial();

    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while ImageAdsManager.AD_STATE is true.
        if (!ImageAdsManager.AD_STATE) {
            super.onBackPressed();
        }
    }


}
