/*
 * Stand-in for Google's AdMob SDK (not served here): only the members the app calls. There is no
 * ad network, so every load ends in a no-fill failure, posted to the main looper.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
