/*
 * Stand-in for Google's User Messaging Platform (consent SDK, not served here): only the members
 * the app calls. The consent update succeeds, no consent form is required, and after the update
 * ads may be requested. Callbacks arrive on the main looper, after the call has returned.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
