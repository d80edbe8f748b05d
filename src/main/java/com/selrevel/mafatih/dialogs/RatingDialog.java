/*
 * Asks the user for a star rating and, when SharedManager holds no Ad settings or those settings
 * select AdMob, shows a medium-rectangle banner ad with a shimmer placeholder until the ad loads
 * or fails. Touches on the rating bar are handled here rather than by the bar itself. The lift
 * position sets the stars, and after a short delay the submit button is enabled and the number
 * labels are colored. Submit sends low ratings to the RatingApp listener and four or five stars to
 * Utils.openAppRating, then records the rate state and closes.
 */
package com.selrevel.mafatih.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selrevel.mafatih.App;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.interfaces.RatingApp;
import com.selrevel.mafatih.model.Ad;
import com.selrevel.mafatih.utils.FontUtil;
import com.selrevel.mafatih.utils.SharedManager;
import com.selrevel.mafatih.utils.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class RatingDialog extends Dialog implements View.OnTouchListener, View.OnClickListener {
    private static String TAG = RatingDialog.class.getSimpleName();
    Button mSubmit_button;
    /**
     * Last chosen rating, from 1 to 5 once the bar has been touched; it stays 0 until then, and
     * onClick treats 0 like any rating under 4.
     */
    int finalStars;
    TextView mP1, mP2, mP3, mP4, mP5;
    AdView mAdView;
    private Ad ad;
    private SharedManager shared;
    private RatingBar ratingBar;
    private RatingApp listener;
    private ProgressBar exitDialogBannerProgress;
    private RelativeLayout adContainer;

    ShimmerFrameLayout shimmer;

    public RatingDialog(@NonNull Context context, RatingApp listener, AdView mAdView) {
        super(context);
        this.listener = listener;
        this.mAdView = mAdView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_rating_dialog);

        // Initialize views
        initialViews();

        shared = new SharedManager(getContext());

        ad = shared.get_ad_object();

        // A missing Ad object counts as AdMob, so the banner is loaded by default.
        if (ad == null || ad.isIs_google_admob()) {
            // Setup banner ad
            setupBannerAd();
        }

        // Set touch listeners
        ratingBar.setOnTouchListener(this);
        mSubmit_button.setOnClickListener(this);
    }

    private void initialViews() {
        ratingBar = findViewById(R.id.ratingBar);
        adContainer = findViewById(R.id.adContainer);

        shimmer = findViewById(R.id.shimmer_view_container);

        mP1 = findViewById(R.id.txt1);
        mP2 = findViewById(R.id.txt2);
        mP3 = findViewById(R.id.txt3);
        mP4 = findViewById(R.id.txt4);
        mP5 = findViewById(R.id.txt5);

        mSubmit_button = findViewById(R.id.btn_rate_submit);
        mSubmit_button.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());

        TextView mDescription = findViewById(R.id.desc_force_update_dilaog);
        mDescription.setTypeface(FontUtil.getInstance(getContext()).getNeiriziRegularFont());
    }

    private void setupBannerAd() {

        // The ad unit id stored under "admobRateId" takes precedence; when it is missing or empty,
        // the id from string resource arbnt is used.
        String BannerId = shared.get_string_value("admobRateId");

        if (BannerId == null || BannerId.isEmpty()) {
            BannerId = getContext().getResources().getString(R.string.arbnt);
        }

        setAdMobRate(BannerId);
    }

    private void setAdMobRate(String bannerId) {

        try {

            // The shimmer stands in for the ad while it loads, and the container stays hidden
            // until onAdLoaded, so no empty ad box shows during loading.
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmer();

            adContainer.setVisibility(View.GONE);

            mAdView = new AdView(getContext());
            mAdView.setAdUnitId(bannerId);

            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

            // Create AdRequest
            AdRequest adRequest = new AdRequest.Builder().build();

            // Load the banner ad
            mAdView.loadAd(adRequest);

            Log.d("TAGklkjhhhhhh", "setAdMobRate: Start loading ad...");

            // Set ad listener
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("TAGklkjhhhhhh", "onAdLoaded: Ad successfully loaded inside dialog.");
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);


                    adContainer.setVisibility(View.VISIBLE);
                    // Clearing the container first keeps a single ad view in it if onAdLoaded runs
                    // more than once, as it does when a banner refreshes.
                    adContainer.removeAllViews();
                    adContainer.addView(mAdView);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    Log.e("TAGklkjhhhhhh", "onAdFailedToLoad: " + adError.getMessage());
                    // On load failure the shimmer stops and the ad area stays hidden, and the
                    // rating controls work as before.
                    shimmer.stopShimmer();
                    shimmer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            Log.e("TAGklkjhhhhhh", "Exception in setAdMobRate: " + e.getMessage());
            e.printStackTrace();
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();

        // Returning true for the rating bar consumes the whole gesture, so the bar's own touch
        // handling does not run and the rating is set only by the code below; touches on other
        // views return false.
        if (id == R.id.ratingBar) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Stars come from the lift position as x / width * 5, truncated, plus one, and at
                // most 5. Example: width 500 and x 320 give 3.2, which truncates to 3 and gives 4.
                int starsF = (int) ((event.getX() / ratingBar.getWidth()) * 5.0F);
                // At or past the right edge the cap applies: x equal to width 500 gives 5.0, which
                // becomes 6 and is capped to 5.
                int stars = Math.min(starsF + 1, 5);
                ratingBar.setRating(stars);
                Log.e("stars", stars + " ");
                finalStars = stars;
                // After 500 ms the submit button is enabled and all labels are reset to gray, then
                // each label up to the rating gets the primary color; for 3 stars mP1 to mP3 turn
                // primary while mP4 and mP5 stay gray.
                new Handler().postDelayed(() -> {
                    mSubmit_button.setEnabled(true);
                    mSubmit_button.setTextColor(Color.WHITE);
                    mP1.setTextColor(Color.GRAY);
                    mP2.setTextColor(Color.GRAY);
                    mP3.setTextColor(Color.GRAY);
                    mP4.setTextColor(Color.GRAY);
                    mP5.setTextColor(Color.GRAY);
                    if (finalStars >= 1) {
                        mP1.setTextColor(ContextCompat.getColor(App.context, R.color.colorPrimary));
                    }
                    if (finalStars >= 2) {
                        mP2.setTextColor(ContextCompat.getColor(App.context, R.color.colorPrimary));
                    }
                    if (finalStars >= 3) {
                        mP3.setTextColor(ContextCompat.getColor(App.context, R.color.colorPrimary));
                    }
                    if (finalStars >= 4) {
                        mP4.setTextColor(ContextCompat.getColor(App.context, R.color.colorPrimary));
                    }
                    if (finalStars == 5) {
                        mP5.setTextColor(ContextCompat.getColor(App.context, R.color.colorPrimary));
                    }
                }, 500);

                // Pressed state is set by hand on down and cleared on up or cancel, because the
                // consumed events do not reach the bar's own handling.
                v.setPressed(false);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
            }

            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Ratings of 1 to 3 go to the listener and 4 or 5 to Utils.openAppRating; for example, 3
        // stars calls OnClickRating and 4 stars calls openAppRating.
        if (finalStars < 4) {
            if (listener != null) listener.OnClickRating();
        } else {
            Utils.openAppRating(getContext());
        }
        // The rate state is set to -1 on every submit, whatever the rating.
        shared.setRateState(-1);
        dismiss();
    }
}
