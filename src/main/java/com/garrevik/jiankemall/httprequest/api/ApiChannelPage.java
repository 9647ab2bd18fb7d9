/*
 * Requests the channel page data for one channel. call turns its arguments into a JSON string with
 * remakeJsonData. It sends that string as the "body" query of a GET whose path prefix comes from
 * GUANGZHOU_HOST_API.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.ChannelPageResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Des: 定制首页数据
 */

public class ApiChannelPage {

    private ApiStore mApiStore;

    public ApiChannelPage() {
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class, RequestUrlUtils.GUANGZHOU_HOST_BASE_URL);
    }

    /**
     * 定制首页数据接口
     * 参数body内容
     * "{
     * 		"screen":"750",
     * 		"networkType":"wifi",
     * 		"channelId":"10001"
     * }"
     */
    public void call(String screen,String networkType,String pageType,String channelId, ApiCallback<ChannelPageResponse> apiCallback, Activity activity) {
        String json = null;
        try {
            json = remakeJsonData(screen, networkType, pageType, channelId);

            // encoded=true on the apiUrl path keeps any slashes in GUANGZHOU_HOST_API as path
            // separators instead of escaping them.
            Call<ChannelPageResponse> call = mApiStore.call(RequestUrlUtils.GUANGZHOU_HOST_API, json);
            call.enqueue(new JkApiCallback<ChannelPageResponse>(apiCallback, ChannelPageResponse.class, activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private interface ApiStore {
        @GET("{apiUrl}/ChannelPage/getChannelPageListsById")
        Call<ChannelPageResponse> call(@Path(value = "apiUrl", encoded = true) String apiUrl, @Query("body") String json);
    }

    /**
     * Builds a flat JSON object from screen, networkType and channelId. In org.json, putting a
     * null value removes the key, so a null argument simply leaves that field out of the string.
     */
    public static String remakeJsonData(String screen,String networkType,String pageType,String channelId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("screen", screen);
        json.put("networkType", networkType);
        json.put("channelId", channelId);

        return json.toString();
    }
}
