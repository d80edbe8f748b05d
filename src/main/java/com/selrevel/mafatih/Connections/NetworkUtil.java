/*
 * Reports whether the device has a connected Wi-Fi or mobile network, through a lazily created
 * single instance that keeps the first Context it is given.
 */
package com.selrevel.mafatih.Connections;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static NetworkUtil ourInstance;
    private Context context;

    private NetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context argument and reuse the one stored on the first call.
     */
    public static NetworkUtil getInstance(Context context) {
        if (ourInstance == null)
            ourInstance = new NetworkUtil(context);

        return ourInstance;
    }

    public boolean haveNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        // Any connected entry whose type name matches, ignoring case, sets the flag; types other
        // than Wi-Fi and mobile never count.
        for (NetworkInfo ni : connectivityManager.getAllNetworkInfo())
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
        for (NetworkInfo ni : connectivityManager.getAllNetworkInfo())
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        return haveConnectedWifi || haveConnectedMobile;
    }
}
