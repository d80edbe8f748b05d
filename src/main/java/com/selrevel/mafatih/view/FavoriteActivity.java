/*
 * Shows the user's saved favorite entries as a list read from FavoriteDB and opens
 * DescriptionActivity for a tapped entry, sometimes only after an interstitial ad. onCreate
 * applies the saved language, inflates the layout, wires the views in init and then fills the list
 * in setRecycler before any banner work. The adapter reports taps and removals back through the
 * FavoriteInterface methods. onCreate, onLoadedBanner and onResume all add the banner to
 * adContainer, and the isAddedBanner flag stops it from being added twice.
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
import com.selrevel.mafatih.adapter.FavoriteAdapter;
import com.selrevel.mafatih.database.DbHandler;
import com.selrevel.mafatih.database.FavoriteDB;
import com.selrevel.mafatih.interfaces.Contract;
import com.selrevel.mafatih.interfaces.FavoriteInterface;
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

public class FavoriteActivity extends BaseActivity implements Contract.FavoriteView, FavoriteInterface, View.OnClickListener {

    private static final String TAG = "FavoriteActivity";

    private RecyclerView main_menu_recycler;
    ImageView back_btn, ad_btn;
    private TextView main_title;
    RelativeLayout adContainer;
    FavoriteDB favoriteDB;
    SharedManager shared;
    private TextView nothing_txt;
    /**
     * Backs the adapter; setRecycler replaces it with the database result, and OnBookmarkClick
     * checks this same list for emptiness.
     */
    private List<SecondMenuItemModel> SecondMenuItems = new ArrayList<>();
    FavoriteAdapter adapter;
    /**
     * True once setupBanner has run for the current banner; it is cleared when DescriptionActivity
     * starts or when onResume finds no banner view, so the banner is attached again.
     */
    boolean isAddedBanner = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        shared = new SharedManager(this);
        // A non-empty saved language becomes the locale. This must run before
        // super.onCreate and setContentView so the layout and strings load in that locale.
        if (!shared.getLanguage().equals("")) {
            LanguageUtil.changeLanguage(this, shared.getLanguage());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_menu_item);
        // Must exist before setRecycler, which reads every favorite from it.
        favoriteDB = new FavoriteDB(this, null, null, 2);
        init();
        setRecycler();
        checkInterstitial();
        getWindow().setStatusBarColor(getResources().getColor(R.color.favoritecolor));

        // With is_valid_ads false and no loaded banner, the callback added below attaches the
        // banner later, but only if it has loaded by then and was not attached yet.
        if (!Constants.is_valid_ads) {
            if (mAdViewBanner == null || !isBannerLoaded) {
                callback = () -> {
                    if (isBannerLoaded && !isAddedBanner) {
                        isAddedBanner = true;
                        setupBanner(adContainer);
                    }
                };
                if (ad != null && ad.isIs_google_appbrain())
                    Utils.set_appBrain_banner(this, adContainer);
            }
        } else {
            if (ad != null && ad.isIs_google_appbrain())
                Utils.set_appBrain_banner(this, adContainer);

        }

    }


    @Override
    public void setRecycler() {
        SecondMenuItems = favoriteDB.getAllFavoriteChannels();
        // An empty result shows the placeholder text; nothing in this class hides it again.
        if (SecondMenuItems.size() == 0) nothing_txt.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        main_menu_recycler.setLayoutManager(layoutManager);
        adapter = new FavoriteAdapter(this, SecondMenuItems, this);
        main_menu_recycler.setAdapter(adapter);
    }

    @Override
    public void init() {
        main_menu_recycler = findViewById(R.id.main_menu_recycler);
        main_title = findViewById(R.id.main_title);
        main_title.setText(getResources().getString(R.string.favorites));
        adContainer = findViewById(R.id.adContainer);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        nothing_txt = findViewById(R.id.null_txt);
        ad_btn = findViewById(R.id.ad_btn);
        ad_btn.setOnClickListener(this);

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        TextView toolbar_txt = findViewById(R.id.toolbar_txt);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // States are compared by name: IDLE swaps the large title for the toolbar text,
                // COLLAPSED only shows the toolbar text, and EXPANDED swaps back.
                if (state.name().equals("IDLE")) {
                    main_title.setVisibility(View.GONE);
                    toolbar_txt.setVisibility(View.VISIBLE);
                } else if (state.name().equals("COLLAPSED")) {
                    toolbar_txt.setVisibility(View.VISIBLE);
                } else if (state.name().equals("EXPANDED")) {
                    toolbar_txt.setVisibility(View.GONE);
                    main_title.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public  void OnRelativeClick() {

    }

    @Override
    public void OnBookmarkClick() {

        // The id to delete comes from SharedManager's like id, not from a callback argument, and
        // the adapter is refreshed afterwards.
        favoriteDB.deleteFavoriteChannel(shared.getLikeId());
        adapter.notifyDataSetChanged();
        if (SecondMenuItems.size() == 0) {
            nothing_txt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnFavoriteMenuItemClick(int id) {
        // Indexes 0 and 1 are both read, so the lookup must return at least two names for this id.
        ArrayList<String> names = DbHandler.getInstance(this).setTitleSearch(id);
        shared.setDescriptionItemName(names.get(0), names.get(1));
        shared.setDescriptionItem(id);
        // When the stored flag is true it is cleared and the description opens at once; otherwise
        // the interstitial is shown first and the description opens from its callback.
        if (shared.getStateShowInter()) {
            shared.setStateShowInter(false);
            startActivity(new Intent(FavoriteActivity.this, DescriptionActivity.class));
            // Clearing the flag lets onResume attach the banner again on return.
            isAddedBanner = false;
        } else showInterAd(findViewById(R.id.layout_second_item), value -> {
            Utils.dismissProgress(FavoriteActivity.this);
            startActivity(new Intent(FavoriteActivity.this, DescriptionActivity.class));
            isAddedBanner = false;

        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            // Goes through onBackPressed so the ad-state guard there also applies to this button.
            this.onBackPressed();
        }
        if (view.getId() == R.id.ad_btn) {
            // After the interstitial, ad_btn stays visible only when the ad uses AppBrain and is
            // made invisible otherwise, the same rule onResume applies.
            showInterAd(findViewById(R.id.layout_second_item), value -> {
                Utils.dismissProgress(FavoriteActivity.this);
                if (ad != null && ad.isIs_google_appbrain()) {
                    if (ad_btn.getVisibility() != View.VISIBLE)
                        ad_btn.setVisibility(View.VISIBLE);
                } else {
                    if (ad_btn.getVisibility() != View.INVISIBLE)
                        ad_btn.setVisibility(View.INVISIBLE);
                }
                Log.e("state", "" + value);

            });
        }
    }

    @Override
    public void onLoadedBanner() {
        super.onLoadedBanner();
        // Uses the same guard as the callback set in onCreate, so whichever runs first adds the
        // banner and the other does nothing.
        if (!Constants.is_valid_ads) {
            if (isBannerLoaded && !isAddedBanner) {
                isAddedBanner = true;
                setupBanner(adContainer);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same visibility rule as after the interstitial: visible for AppBrain ads, invisible in
        // every other case, including a null ad.
        if (ad != null && ad.isIs_google_appbrain()) {
            if (ad_btn.getVisibility() != View.VISIBLE)
                ad_btn.setVisibility(View.VISIBLE);
        } else {
            if (ad_btn.getVisibility() != View.INVISIBLE)
                ad_btn.setVisibility(View.INVISIBLE);
        }
        // With no banner view the flag is reset and the base class builds a new banner; an
        // existing view is attached only if it has loaded and is not yet added.
        if (mAdViewBanner == null) {
            isAddedBanner = false;
            initialMainActivityBanner();
        } else {
            if (isBannerLoaded && !isAddedBanner) {
                isAddedBanner = true;
                setupBanner(adContainer);
            }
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
