/*
 * Retrofit GET of the remote configuration, with the wrapped string response delivered as an
 * RxJava Observable.
 */
package com.ralvonia.bj.network.remoteconstant;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import retrofit2.http.GET;

import rx.Observable;

interface ConfigApi {
    @GET("/config/tips/app")
    Observable<BaseResponse<String>> queryConfig();
}
