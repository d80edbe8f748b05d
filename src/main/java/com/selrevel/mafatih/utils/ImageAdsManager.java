/*
 * Shows a full-screen image ad on top of a caller's ViewGroup, picking it from the ad list that
 * SharedManager stores, and reports what happens through an AdMobManager.ImageAdListener.
 * getAdImages picks a random starting position in that list and saves it as the shared index.
 * displayImageAd reads the index, builds a hidden overlay with a close button and loads the image
 * with Glide. The overlay is revealed only once the load succeeds. Closing or tapping the ad moves
 * the saved index on, so the next display shows the following ad, and view and click hits are sent
 * through Retrofit calls.
 */
package com.selrevel.mafatih.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.selrevel.mafatih.Connections.APIClient;
import com.selrevel.mafatih.Connections.APIInterface;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.model.Ad;
import com.selrevel.mafatih.model.AdItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageAdsManager {

    /**
     * Set true only once an image has loaded, and false again on load failure, close, tap or
     * hideImageAd; being static, it is one flag for the whole process.
     */
    public static boolean AD_STATE = false;

    private static ImageAdsManager mInstance;
    /**
     * Set on each displayImageAd call and read later by the Glide callbacks, the click handlers
     * and hideImageAd, so a second display call replaces the references to the first overlay.
     */
    AdMobManager.ImageAdListener listener;
    ViewGroup parent;
    ImageButton btnClose;
    ImageView imageView;
    RelativeLayout layout;
    SharedManager shared;
    /**
     * Position in the stored ad list of the ad on screen: copied from the saved index at display
     * time and incremented on close or tap.
     */
    int index;

    /**
     * Creates the single instance with the first context passed; later calls ignore their
     * argument, so mContext and the SharedManager stay bound to that first context.
     */
    public static ImageAdsManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ImageAdsManager(context);
        }
        return mInstance;
    }
    Context mContext;
    private ImageAdsManager(Context context) {
        shared = new SharedManager(context);
        mContext = context;
    }

    public void getAdImages() {
        Ad ads = shared.get_ad_object();
        if(ads != null && !ads.getAds().isEmpty()) {
            List<AdItem> adItems = ads.getAds();
            Random r = new Random();
            // This local shadows the field, so only the saved preference changes here; with 5
            // stored ads nextInt(5) gives 0 to 4.
            int index = r.nextInt(adItems.size());
            shared.setInterIndex(index);
        }
    }
    /**
     * The listener gets onShowAd(true) when the image is ready, onCloseAd(false) when loading
     * fails, and onCloseAd(true) on close, on tap or when no ads are stored.
     */
    public void displayImageAd(Activity activity, ViewGroup parent, AdMobManager.ImageAdListener listener) {


        this.parent = parent;
        this.listener = listener;
        layout = new RelativeLayout(activity);
        imageView = new ImageView(activity);
        ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.setLayoutParams(layParams);
        imageView.setLayoutParams(layParams);
        layout.addView(imageView);
        parent.addView(layout);

        btnClose = new ImageButton(activity);

        RelativeLayout.LayoutParams btnLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixels, not dp, so the button's offset changes with screen
        // density.
        btnLayParams.setMargins(40 ,40 ,40 ,40);
        btnLayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        btnClose.setLayoutParams(btnLayParams);
        btnClose.setImageResource(R.drawable.ic_close);
        btnClose.setBackgroundColor(Color.WHITE);
        btnClose.setPadding(15, 15, 15, 15);
        parent.addView(btnClose);

        // Kept hidden until the image has loaded
        layout.setVisibility(View.INVISIBLE);
        btnClose.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        // Both views are direct children of parent, so the Z values keep the overlay (50) above
        // its siblings and the close button (52) above the overlay.
        layout.setTranslationZ(50);
        btnClose.setTranslationZ(52);
        layout.bringToFront();
        Ad ads = shared.get_ad_object();
        if(ads != null && !ads.getAds().isEmpty()) {
            List<AdItem> adItems = ads.getAds();
            // The saved index comes from getAdImages or from an earlier close or tap, and it must
            // be below the list size or get throws.
            index = shared.getInterIndex();
            String url = adItems.get(index).getImage();
            shared.setInterFlag(true);
            Log.e("TAG", "displayImageAd: " );
            // Six-second timeout with full disk caching; both callbacks return false, so Glide
            // still puts the drawable into imageView on success.
            Glide.with(activity)
                    .load(url)
                    .timeout(6000)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            AD_STATE = false;
                            Log.e("TAG", "displayImageAd: failed " );
                            layout.setVisibility(View.INVISIBLE);
                            btnClose.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                            // onCloseAd(false) lets the caller tell a failed load apart from a
                            // user close before the overlay is torn down.
                            listener.onCloseAd(false);
                            parent.removeView(layout);
                            parent.removeView(btnClose);
                            shared.setInterFlag(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            shared.setInterFlag(true);
                            Log.e("TAG", "displayImageAd: success"  );
                            // The view hit is reported when the image is ready, before the delayed
                            // reveal below makes it visible.
                            requestViewUrl(adItems.get(index).getView());
                            AD_STATE = true;
                            listener.onShowAd(true);
                            Handler handler = new Handler();
                            // new Handler() binds to the current thread's looper; the overlay
                            // appears 800 ms after the image is ready, together with dismissing
                            // the progress indicator.
                            handler.postDelayed(() -> {
                                Utils.dismissProgress(activity);
                                layout.setVisibility(View.VISIBLE);
                                btnClose.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.VISIBLE);
                            }, 800);
                            shared.setInterIndex(index);
                            return false;
                        }


                    }).into(imageView);

            btnClose.setOnClickListener(view -> {

                // For index 4 of 5 ads the field becomes 5, which setInterIndex stores as 0, so
                // the prefetch below reads the wrapped value from preferences rather than the
                // field.
                index++;
                shared.setInterIndex(index);
                String url1 = shared.get_ad_object().getAds().get(shared.getInterIndex()).getImage();
                // Downloads the next ad's image into Picasso's cache without showing it.
                Picasso.get().load(url1).fetch();
                AD_STATE = false;
                listener.onCloseAd(true);
                parent.removeView(layout);
                parent.removeView(btnClose);

            });

            // The overlay is removed and the listener told before startActivity, so if launching
            // fails (caught below, with a toast) the ad is already closed and the index already
            // moved on.
            imageView.setOnClickListener(view -> {
                try {
                    parent.removeView(layout);
                    parent.removeView(btnClose);
                    Intent intent =
                            new Intent(Intent.ACTION_VIEW)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.setData(Uri.parse(ads.getAds().get(index).getAction()));
                    String packageName = ads.getAds().get(index).getPackageNametoExist();

                    if(packageName.length() > 0) {
                        // A non-empty package limits the ACTION_VIEW intent to that app; otherwise
                        // the system resolves the URI.
                        intent.setPackage(packageName);
                    }
                    requestClickUrl(adItems.get(index).getClick());
                    AD_STATE = false;
                    listener.onCloseAd(true);
                    index++;
                    shared.setInterIndex(index);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    if(mContext != null) {
                        Toast.makeText(mContext, "Error in loading ad", Toast.LENGTH_SHORT).show();
                    }
                }

            });

        }else {
            // With no stored ads, the listener hears onCloseAd(true) without any image being
            // requested, and the views added above are taken away again.
            parent.removeView(layout);
            parent.removeView(btnClose);
            this.listener.onCloseAd(true);
        }

    }

    /**
     * Sends the ad's view URL through requestView asynchronously; the outcome is only logged.
     */
    private void requestViewUrl(String url) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.requestView(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("TAG_ad", "onSuccess_requestView");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("TAG_ad", "onFailure_requestView" + t.getMessage());
            }
        });
    }


    /**
     * Same as requestViewUrl but for clicks, called only when the image is tapped.
     */
    private void requestClickUrl(String url) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseBody> call = apiInterface.requestClick(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("TAG_ad", "onSuccess_requestClick");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("TAG_ad", "onFailure_requestClick" + t.getMessage());
            }
        });
    }

    /**
     * Needs displayImageAd to have run first, since parent, the views and listener are only set
     * there.
     */
    public void hideImageAd() {
        parent.removeView(btnClose);
        parent.removeView(layout);
        AD_STATE = false;
        listener.onCloseAd(true);
    }
}
