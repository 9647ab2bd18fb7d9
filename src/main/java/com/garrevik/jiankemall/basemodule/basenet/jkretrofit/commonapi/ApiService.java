/*
 * Retrofit endpoints that take a full URL on each call. postForm sends the params map as a
 * URL-encoded form body, and getQuery appends the map as query parameters. Both add the given
 * headers and emit the body as a String.
 */
package com.garrevik.jiankemall.basemodule.basenet.jkretrofit.commonapi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    @GET
    Observable<String> getQuery(@Url String url, @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headers);
}
