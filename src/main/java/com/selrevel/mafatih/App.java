package com.selrevel.mafatih;

import android.app.Application;
import android.content.Context;

/**
 * The application, registered in the manifest. Its context is kept for code that has no other
 * context at hand.
 */
public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
