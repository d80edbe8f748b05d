package com.selrevel.mafatih;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The device's part of a run under Robolectric: the installed app's signing certificate, the
 * platform name the libraries look for, starting the activities the app asks for, and time passing
 * on the main looper while network calls go on in real time. The server's certificate is trusted
 * through the JVM's trust store (see the surefire argLine).
 */
public final class Host {
    /** The certificate a device reports for the installed app (a debug certificate's bytes). */
    private static final String SIGNING_CERTIFICATE = "3082015b30820104a00302010202044d1bd5b2";

    static {
        // Android's VM name: Retrofit then delivers callbacks on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Gives the installed app its signing certificate, which PackageInfo.signatures reports, and
     * names the host's networks by their type, as a device names them; creates the content
     * providers the manifest declares, as a device does before the app runs.
     */
    public static void installApp() {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature(SIGNING_CERTIFICATE)};
        for (NetworkInfo network : app().getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName",
                    network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        try {
            for (ProviderInfo provider : app().getPackageManager()
                    .getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the manifest names as launcher, through the launcher intent. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) {
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** Starts the activity the app asked for last, or returns null when it asked for none. */
    public static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return activityClass(intent) == null ? null : start(intent);
    }

    /** The activity class an intent names, or null when it names none. */
    public static Class<? extends Activity> activityClass(Intent intent) {
        if (intent == null || intent.getComponent() == null) return null;
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main looper and its clock run until the condition holds or maxMillis of clock time
     * have passed; background threads get real time meanwhile.
     */
    public static boolean runUntil(BooleanSupplier condition, long maxMillis) {
        for (long waited = 0; !condition.getAsBoolean(); waited += 50) {
            if (waited >= maxMillis) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
