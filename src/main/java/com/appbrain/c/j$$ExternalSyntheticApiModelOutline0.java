/*
 * Static helpers that each wrap one platform or WorkManager call: setting a decode color space,
 * starting a foreground service with a type, creating a job content trigger or a tracing config
 * builder. Overloads of m differ only by parameters, and m_3 has an empty body.
 */
package com.appbrain.c;

import android.app.Notification;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.net.Uri;
import android.webkit.TracingConfig;

import androidx.work.impl.foreground.SystemForegroundService;

public final class j$$ExternalSyntheticApiModelOutline0 {
    /**
     * Bitmaps decoded with these options are converted to the given color space where possible.
     */
    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * The type argument sets which foreground service type the service runs as.
     */
    public static void m(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }

    public static void m_3() {
    }

    public static JobInfo.TriggerContentUri m(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static TracingConfig.Builder m() {
        return new TracingConfig.Builder();
    }
}
