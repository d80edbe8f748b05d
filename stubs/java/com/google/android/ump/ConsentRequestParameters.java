/*
 * Stand-in for Google's User Messaging Platform (consent SDK, not served here): only the members
 * the app calls. The consent update succeeds, no consent form is required, and after the update
 * ads may be requested. Callbacks arrive on the main looper, after the call has returned.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
