/*
 * Declares GET requests whose address comes from each call's @Url argument, resolved against the
 * client's base URL, and returns the raw body unparsed.
 */
package com.selrevel.mafatih.Connections;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIInterface {

    @GET
    Call<ResponseBody> checkValidation(@Url String url);

    @GET
    Call<ResponseBody> requestView(@Url String url);

    @GET
    Call<ResponseBody> requestClick(@Url String url);

    /**
     * Sends the map's entries as headers and appends package and network as query parameters.
     */
    @GET
    Call<ResponseBody> getAdInfo(@Url String url,
                                 @HeaderMap Map<String, String> headerMap,
                                 @Query("package") String packageName,
                                 @Query("network") String networkName);

}
