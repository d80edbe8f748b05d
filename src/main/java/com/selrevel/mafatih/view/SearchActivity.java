/*
 * Runs a two-tab search screen whose pager holds OneFragment and FragmentTwo, and sends the same
 * query to both. A search starts from the keyboard's search action or the search icon. Either way
 * the query is stored through setFirstInstance, the pager moves to index 1, both fragments get the
 * text and the keyboard closes. The banner is placed only while isAddedBanner is false, and each
 * placement sets the flag. Opening DescriptionActivity clears it, so onResume can place the banner
 * again on return.
 */
package com.selrevel.mafatih.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.fragment.FragmentTwo;
import com.selrevel.mafatih.fragment.OneFragment;
import com.selrevel.mafatih.interfaces.RecyclerItemClick;
import com.selrevel.mafatih.utils.Constants;
import com.selrevel.mafatih.utils.ImageAdsManager;
import com.selrevel.mafatih.utils.LanguageUtil;
import com.selrevel.mafatih.utils.SharedManager;
import com.selrevel.mafatih.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements RecyclerItemClick,
        FragmentTwo.FragmentTwoListener, OneFragment.OneFragmentListener {
    private static final String TAG = SearchActivity.class.getSimpleName();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Static, so it outlives any one activity; each addFragment call puts its fragment under its
     * tab title and replaces the entry a previous SearchActivity left under the same title.
     */
    public static HashMap<String, Fragment> hashMap = new HashMap<>();
    RecyclerView linesRecycler;
    EditText edtSearch;
    SharedManager shared;
    ImageView search_img;
    ImageView back_img;
    private Toolbar toolbar;
    private FragmentTwo fragmentTwo;
    private OneFragment oneFragment;
    RelativeLayout adContainer;
    /**
     * True once setupBanner has run for adContainer. Every placement path checks it first, so the
     * banner is not added twice.
     */
    boolean isAddedBanner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shared = new SharedManager(this);
        // A non-empty stored language becomes the locale, and it happens before
        // super.onCreate so the layout inflates under that locale.
        if (!shared.getLanguage().equals(""))
            LanguageUtil.changeLanguage(SearchActivity.this, shared.getLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        init();
        setupViewPager();

        // Only IME_ACTION_SEARCH is consumed by returning true; other actions return false and
        // keep their default handling. The steps match the search icon's listener in init, so a
        // change to one belongs in the other.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = edtSearch.getText().toString();
                shared.setFirstInstance(text);
                viewPager.setCurrentItem(1);
                searchAction(text);
                hideSoftKeyBoard();
                return true;
            }
            return false;
        });

        // With is_valid_ads false and no loaded banner, the banner is not placed now; callback is
        // stored and places it only if it has loaded and has not been added. With is_valid_ads
        // true, only the AppBrain banner can be set, and only when ad asks for it.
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
        }else {
            if (ad != null && ad.isIs_google_appbrain()) {
                Utils.set_appBrain_banner(this, adContainer);
            }

        }
    }

    private void init() {
        edtSearch = findViewById(R.id.search);
        search_img = findViewById(R.id.search_btn);
        linesRecycler = findViewById(R.id.recyclerlines);
        toolbar = findViewById(R.id.toolbar);
        // The keyboard is forced open and the search box takes focus, so typing starts at once.
        showSoftKeyboard();
        edtSearch.requestFocus();
        setSupportActionBar(toolbar);
        // Each new search screen starts with an empty stored query, until a search stores the
        // typed text.
        shared.setFirstInstance("");
        adContainer = findViewById(R.id.adContainer);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        back_img = findViewById(R.id.img_back);
        back_img.setOnClickListener(v -> onBackPressed());
        search_img.setOnClickListener(v -> {
            String text = edtSearch.getText().toString();
            shared.setFirstInstance(text);
            viewPager.setCurrentItem(1);
            searchAction(text);
            hideSoftKeyBoard();

        });
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden on every back press, but the screen closes only while
        // ImageAdsManager.AD_STATE is false.
        hideSoftKeyBoard();
        if (!ImageAdsManager.AD_STATE) {
            super.onBackPressed();
        }
    }

    private void setupViewPager() {
        Log.d(TAG, "setupViewPager...");
        oneFragment = new OneFragment();
        fragmentTwo = new FragmentTwo();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(oneFragment, getResources().getString(R.string.search_in_titles));
        adapter.addFragment(fragmentTwo, getResources().getString(R.string.search_in_verses));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 is the verses tab, the same tab each search switches to.
        viewPager.setCurrentItem(1); // showing second fragment on position 1

    }

    /**
     * Passes the raw text, including an empty string, to both fragments. The fields start as the
     * instances built in setupViewPager and are replaced in instantiateItem by the fragments
     * actually shown.
     */
    private void searchAction(String text) {

        if (oneFragment != null) {
            oneFragment.setRecycler(text);
        }
        if (fragmentTwo != null) {
            fragmentTwo.setRecyclerLines(text);
        }
    }

    @Override
    public void OnMainMenuItemClick(int position, String itemTitle) {

    }

    @Override
    public void OnSecondMenuItemClick(int groupPosition, int id, int position, String itemName) {

    }

    @Override
    public void OnThirdMenuItemClick(int position, String itemName) {


    }

    /**
     * The verses fragment and the titles fragment both open the description through the same
     * helper, so both paths reset the banner flag.
     */
    @Override
    public void onClickThirdMenuItem() {
        startDescActivity();
    }

    @Override
    public void onClickThirdMenuItemOneFrag() {
        startDescActivity();
    }

    private void startDescActivity() {
        Intent intent = new Intent(this, DescriptionActivity.class);
        startActivity(intent);
        // Clearing the flag lets onResume place the banner again when this screen returns.
        isAddedBanner = false;

    }

    @Override
    public void onLoadedBanner() {
        super.onLoadedBanner();
        // Checks is_valid_ads like onCreate and onResume, so a banner loading late is still
        // placed, at most once.
        if (!Constants.is_valid_ads && isBannerLoaded && !isAddedBanner){
            isAddedBanner = true;
            setupBanner(adContainer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Constants.is_valid_ads) {
            // With no banner view, the flag is reset and a new banner is requested. With a loaded
            // banner that is not placed, it is placed now. checkInterstitial runs on every resume,
            // whatever the ad branch.
            if (mAdViewBanner == null) {
                isAddedBanner = false;
                initialMainActivityBanner();
            } else if (isBannerLoaded && !isAddedBanner) {
                isAddedBanner = true;
                setupBanner(adContainer);
            }
        } else {
            if (ad != null && ad.isIs_google_appbrain()) {
                Utils.set_appBrain_banner(this, adContainer);
            }
        }
        checkInterstitial();
    }

    /**
     * Keeps fragments and titles in two lists filled together, so index i in one matches index i
     * in the other. getItem, getCount and getPageTitle read them by position, so every addFragment
     * call must come before setAdapter.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentList.clear();
            mFragmentTitleList.clear();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            hashMap.put(title, fragment);
        }

        /**
         * Treats the TabLayout's first child as the strip of tab views and each tab as a
         * ViewGroup. It sets every TextView found there to the given typeface in bold.
         */
        public void changeTabLayoutFont(TabLayout mTablayout, Typeface typeface) {
            ViewGroup tabStrip = (ViewGroup) mTablayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                ViewGroup tab = (ViewGroup) tabStrip.getChildAt(i);
                int tabChildCount = tab.getChildCount();
                for (int j = 0; j < tabChildCount; j++) {
                    View tabViewChild = tab.getChildAt(j);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(typeface, Typeface.BOLD);
                    }
                }
            }
        }

        /**
         * A recreated screen shows the fragments that the manager restored, not the ones added
         * above, so the searches go to the fragments that are shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof OneFragment) oneFragment = (OneFragment) fragment;
            if (fragment instanceof FragmentTwo) fragmentTwo = (FragmentTwo) fragment;
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Uses edtSearch's window token, so it needs init to have run first.
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }
}
