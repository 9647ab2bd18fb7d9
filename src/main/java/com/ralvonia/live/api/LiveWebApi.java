/*
 * Retrofit endpoints for the live module, each returning an RxJava Observable of a BaseResponse.
 * They save a doctor for a patient, fetch one webinar's detail, list webinars and register a user.
 */
package com.ralvonia.live.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.live.model.LiveModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveWebApi {

    /**
     * The three ids are sent as form-encoded fields.
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/saveDoctor")
    Observable<BaseResponse<Void>> saveDoctor(@Field("doctorId") String doctorId, @Field("patientId") String patientId, @Field("businessSource") String businessSource);

    @GET("live/webinar/detail")
    Observable<BaseResponse<LiveModel>> getWebinarDetail(@Query("webinarId") String webinarId);


    /**
     * The map is sent as the request body, and the response holds a list of models.
     */
    @POST("live/webinar/list")
    Observable<BaseResponse<List<LiveModel>>> listWebinars(@Body Map<String, Object> requestBuilder);


    @POST("live/user/register")
    Observable<BaseResponse<String>> registerUser(@Body Map<String, Object> requestBuilder);

}
