/*
 * Supplies one shared Retrofit instance for a fixed base URL, with Gson parsing and four-second
 * connect, read and write timeouts.
 */
package com.selrevel.mafatih.Connections;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(4, TimeUnit.SECONDS)
                .writeTimeout(4, TimeUnit.SECONDS)
                .connectTimeout(4, TimeUnit.SECONDS)
                .build();
        // Built lazily on the first call; later calls throw away their freshly built OkHttpClient
        // and return this cached instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl("https://api1.ads-server.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }

}
