/*
 * Shows the detail entries of one item whose id and names are read from SharedManager, in a
 * RecyclerView filled by DescriptionPresenter, with text zoom, a FavoriteDB-backed bookmark toggle
 * and the ads inherited from BaseActivity. onCreate applies the saved language before
 * super.onCreate. It then builds the views, the list and the bookmark state in that order, because
 * setFavorite compares against the list that setRecycler loads. The shared AdMob banner is
 * attached in onResume when it is already loaded. Otherwise it is attached through the static
 * callback or onLoadedBanner once a load finishes, and isAddedBanner prevents attaching it twice.
 */
package com.selrevel.mafatih.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.adapter.DescriptionAdapter;
import com.selrevel.mafatih.database.FavoriteDB;
import com.selrevel.mafatih.interfaces.Contract;
import com.selrevel.mafatih.model.DescriptionItemModel;
import com.selrevel.mafatih.model.SecondMenuItemModel;
import com.selrevel.mafatih.presentor.DescriptionPresenter;
import com.selrevel.mafatih.utils.AppBarStateChangeListener;
import com.selrevel.mafatih.utils.Constants;
import com.selrevel.mafatih.utils.ImageAdsManager;
import com.selrevel.mafatih.utils.LanguageUtil;
import com.selrevel.mafatih.utils.SharedManager;
import com.selrevel.mafatih.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class DescriptionActivity extends BaseActivity implements Contract.DescriptionView, View.OnClickListener {

    FavoriteDB favoriteDB;
    List<SecondMenuItemModel> secondMenuItemModels = new ArrayList<>();
    private DescriptionAdapter adapter;
    private List<DescriptionItemModel> Description_data_model = new ArrayList<>();
    private ImageView zoom_in_btn, zoom_out_btn, bookmark_btn, back_btn, ad_btn;
    private static final String TAG = "DescriptionActivity";
    private RecyclerView main_menu_recycler;
    private TextView main_title, toolbar_txt2;
    private Contract.DescriptionPresenter presenter;
    private FavoriteDB favoriteChannelDA;
    RelativeLayout adContainer;
    /**
     * Static, so the value is shared across instances; setFavorite recomputes it in each onCreate
     * before any click can read it.
     */
    static boolean isMark = false;
    private boolean isEnglish;
    private SharedManager shared;
    /**
     * Set once the shared banner is placed in this instance's container, and cleared in onResume
     * when a new load starts so the new view can be attached.
     */
    private boolean isAddedBanner = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale changes before super.onCreate so that views inflated afterwards use the
        // chosen language; an empty stored language keeps the default.
        shared = new SharedManager(this);
        String language = shared.getLanguage();
        if (!language.equals("")) {
            LanguageUtil.changeLanguage(this, language);
        }
        // Only "en", in any case, selects the English names; any other language uses the default
        // names.
        isEnglish = shared.getLanguage().equalsIgnoreCase("en");

        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        setContentView(R.layout.activity_second_menu);
        presenter = new DescriptionPresenter(this, this);
        // This instance serves the bookmark clicks, while setFavorite opens its own FavoriteDB to
        // read the list.
        favoriteChannelDA = new FavoriteDB(this, null, null, 2);

        init();
        setRecycler();
        setFavorite();

        // With image ads on, only an AppBrain banner is placed here. With them off, a callback is
        // registered while the shared AdMob banner is missing or not yet loaded, so a load that
        // finishes later attaches it to this activity's container.
        if (Constants.is_valid_ads) {
            if (ad != null && ad.isIs_google_appbrain()) {
                Utils.set_appBrain_banner(this, adContainer);
            }
        } else {
            if (mAdViewBanner == null || !isBannerLoaded) {
                // The lambda captures this activity, and the static field keeps it until another
                // activity replaces it.
                callback = () -> {
                    if (isBannerLoaded) {
                        if (!isAddedBanner) {
                            isAddedBanner = true;
                            setupBanner(adContainer);
                        }
                    }
                };
                if (ad != null && ad.isIs_google_appbrain()) {
                    Utils.set_appBrain_banner(this, adContainer);
                }
            }
        }
    }

    /**
     * Marks the bookmark when any stored favorite has the same id as the first loaded entry.
     * Example: a first entry id of 7 with favorite ids 3 and 7 sets isMark on the second
     * iteration. An empty list leaves isMark false and the icon unchanged.
     */
    private void setFavorite() {
        isMark = false;
        try {
            favoriteDB = new FavoriteDB(this, null, null, 2);
            secondMenuItemModels = favoriteDB.getAllFavoriteChannels();
            if (Description_data_model != null && Description_data_model.size() > 0) {
                for (int i = 0, n = secondMenuItemModels.size(); i < n; ++i) {
                    if (Description_data_model.get(0).getId() == secondMenuItemModels.get(i).getId()) {
                        isMark = true;
                        bookmark_btn.setImageResource(R.drawable.bookmark);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        main_menu_recycler = findViewById(R.id.main_menu_recycler);
        bookmark_btn = findViewById(R.id.bookmark_btn);
        bookmark_btn.setOnClickListener(this);
        main_title = findViewById(R.id.main_title2);
        zoom_in_btn = findViewById(R.id.zoomIn_btn);
        zoom_out_btn = findViewById(R.id.zoom_out_btn);
        zoom_in_btn.setOnClickListener(this);
        zoom_out_btn.setOnClickListener(this);
        toolbar_txt2 = findViewById(R.id.toolbar_txt2);
        toolbar_txt2.setText(isEnglish ? shared.getEnDescriptionItemName() : shared.getDescriptionItemName());
        main_title.setText(isEnglish ? shared.getEnDescriptionItemName() : shared.getDescriptionItemName());

        adContainer = findViewById(R.id.adContainer);
        ad_btn = findViewById(R.id.ad_btn2);
        ad_btn.setOnClickListener(this);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout2);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // IDLE and COLLAPSED both show the toolbar text; only a fully expanded bar shows
                // the large title instead.
                if (state.name().equals("IDLE")) {
                    main_title.setVisibility(View.GONE);
                    toolbar_txt2.setVisibility(View.VISIBLE);
                } else if (state.name().equals("COLLAPSED")) {
                    main_title.setVisibility(View.GONE);
                    toolbar_txt2.setVisibility(View.VISIBLE);
                } else if (state.name().equals("EXPANDED")) {
                    main_title.setVisibility(View.VISIBLE);
                    toolbar_txt2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setRecycler() {
        // Loads the entries for the item id stored in SharedManager; setFavorite depends on this
        // list.
        Description_data_model = presenter.getDescriptionItem(shared.getDescriptionItem());

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        main_menu_recycler.setLayoutManager(mLayoutManager);

        adapter = new DescriptionAdapter(this, Description_data_model);
        main_menu_recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The font size is turned into a string and matched against a fixed scale of 14, 16, 18,
        // 20 and 22, so each click moves one step and the ends do nothing. Example: at 18, zoom in
        // stores and applies 20, while at 22 nothing changes. A stored size off the scale, such as
        // 15, is never changed by either button.
        String fontSize = String.valueOf(shared.getFontSize());
        int id = v.getId();
        if (id == R.id.zoomIn_btn) {
            if (fontSize.equals("14")) {
                shared.setFontSize(16);
                adapter.setTextSizes(16);
                // notifyDataSetChanged makes the RecyclerView rebind its rows so the new size
                // reaches rows already shown.
                adapter.notifyDataSetChanged();
            } else {
                if (fontSize.equals("16")) {
                    shared.setFontSize(18);
                    adapter.setTextSizes(18);
                    adapter.notifyDataSetChanged();
                } else {
                    if (fontSize.equals("18")) {
                        shared.setFontSize(20);
                        adapter.setTextSizes(20);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (fontSize.equals("20")) {
                            shared.setFontSize(22);
                            adapter.setTextSizes(22);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (id == R.id.zoom_out_btn) {
            if (fontSize.equals("16")) {
                shared.setFontSize(14);
                adapter.setTextSizes(14);
                adapter.notifyDataSetChanged();
            } else {
                if (fontSize.equals("18")) {
                    shared.setFontSize(16);
                    adapter.setTextSizes(16);
                    adapter.notifyDataSetChanged();
                } else {
                    if (fontSize.equals("20")) {
                        shared.setFontSize(18);
                        adapter.setTextSizes(18);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (fontSize.equals("22")) {
                            shared.setFontSize(20);
                            adapter.setTextSizes(20);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (id == R.id.bookmark_btn) {
            // Toggles on isMark, deleting the stored item id or adding it together with both
            // names.
            if (isMark) {
                favoriteChannelDA.deleteFavoriteChannel(shared.getDescriptionItem());
                bookmark_btn.setImageResource(R.drawable.bookmark_btn_main);
                isMark = false;
            } else {
                favoriteChannelDA.addFavoriteChannel(shared.getDescriptionItem(), shared.getDescriptionItemName(), shared.getEnDescriptionItemName());
                bookmark_btn.setImageResource(R.drawable.bookmark);
                isMark = true;
            }

        } else if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.ad_btn2) {
            // After the interstitial chain ends, ad_btn visibility is reset from the AppBrain flag
            // the same way onResume does; the reported state is only logged.
            showInterAd(findViewById(R.id.layout_second_menu), state -> {
                if (ad != null && ad.isIs_google_appbrain()) {
                    if ((ad_btn.getVisibility() != View.VISIBLE)) {
                        ad_btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ((ad_btn.getVisibility() != View.INVISIBLE)) {
                        ad_btn.setVisibility(View.INVISIBLE);
                    }
                }
                Log.e("state", "" + state);
            });
        }
    }

    @Override
    public void onLoadedBanner() {
        // Reached from BaseActivity when this activity started the banner load. It performs the
        // same attach as the callback set in onCreate, and isAddedBanner keeps the two from
        // placing the banner twice.
        super.onLoadedBanner();
        if (!Constants.is_valid_ads) {
            if (isBannerLoaded) {
                if (!isAddedBanner) {
                    isAddedBanner = true;
                    setupBanner(adContainer);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.is_valid_ads) {
            if (ad != null && ad.isIs_google_appbrain()) {
                Utils.set_appBrain_banner(this, adContainer);
            }
        } else {
            // A null banner means none was loaded or the last load failed, so a new load starts
            // and isAddedBanner is cleared for it. A loaded banner is instead moved here from
            // wherever it was last shown.
            if (mAdViewBanner == null) {
                isAddedBanner = false;
                initialMainActivityBanner();
            } else {
                if (isBannerLoaded) {
                    if (!isAddedBanner) {
                        isAddedBanner = true;
                        setupBanner(adContainer);
                    }
                }
            }
        }

        // ad_btn is visible only when AppBrain applies; otherwise it is INVISIBLE and keeps its
        // layout space.
        if (ad != null && ad.isIs_google_appbrain()) {
            if (ad_btn.getVisibility() != View.VISIBLE) {
                ad_btn.setVisibility(View.VISIBLE);
            }
        } else {
            if (ad_btn.getVisibility() != View.INVISIBLE) {
                ad_btn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored whenever ImageAdsManager.AD_STATE is true.
        if (!ImageAdsManager.AD_STATE) {
            super.onBackPressed();
        }
    }
}
