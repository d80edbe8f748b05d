/*
 * Stand-in for Google's User Messaging Platform (consent SDK, not served here): only the members
 * the app calls. The consent update succeeds, no consent form is required, and after the update
 * ads may be requested. Callbacks arrive on the main looper, after the call has returned.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
