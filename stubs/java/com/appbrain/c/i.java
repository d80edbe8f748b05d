/*
 * Stand-in for the AppBrain SDK (not served here): only the members the app calls. There is no
 * ad network: banner requests report no fill and no interstitial is available.
 */
package com.appbrain.c;

import android.app.Notification;
import android.content.Context;

/** The SDK's notification helper that j specialises for API 26 and later. */
public abstract class i {
    public abstract Notification.Builder a(Context context, String channelId);

    public abstract void a(Context context, String channelId, String channelName, String description);

    public abstract boolean e(Context context);
}
