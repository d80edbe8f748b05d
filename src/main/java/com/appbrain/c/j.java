/*
 * Implements i's hooks with channel-based notification calls. It builds notifications bound to a
 * channel id, registers channels and reports instant-app status from the value n.b() returns.
 */
package com.appbrain.c;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class j extends i {
    @Override
    public final Notification.Builder a(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    @Override
    public final void a(Context context, String channelId, String channelName, String description) {
        // Low importance shows the notification without sound. Re-creating an existing id updates
        // its name and description instead of adding a channel.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(description);
        context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
    }

    @Override
    public final boolean e(Context context) {
        return n.b().isInstantApp();
    }
}
