/*
 * Fetches brand-collection floor pages by packing the screen, network, user, channel, floor and
 * paging values into one JSON string. That string is sent as the body query parameter of a GET
 * request, and the result is handed to a JkApiCallback.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.InterfaceParameters;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.httpresponse.BrandCollectionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Descirbe:品牌集合荟
 */
public class ApiBrandCollection {
  private ApiStore mApiStore;

  public ApiBrandCollection(){
    JkApiRequest apiRequest = JkApiRequest.getInstance();
    // The base URL comes from InterfaceParameters.REQUEST_SELF_HTTP_URL; the path below has no
    // leading slash, so Retrofit appends it to that base URL's own path.
    mApiStore = apiRequest.create( 30,
        ApiStore.class, InterfaceParameters.REQUEST_SELF_HTTP_URL);
  }
  private interface ApiStore {
    @GET("ChannelPage/getRoomPageByFloorId")
    Call<BrandCollectionResponse> call(@Query("body") String text);
  }
  public static String remakeJsonData(String screen,String networkType ,String userId ,String channelId,
      String floorId ,String pageNo , String pageSize ) throws JSONException {
    // With org.json, putting a null value removes the key, so a null argument is simply absent
    // from the JSON; all values, pageNo and pageSize included, are sent as strings.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("screen",screen);
    jsonObject.put("networkType",networkType);
    jsonObject.put("userId",userId);
    jsonObject.put("channelId",channelId);
    jsonObject.put("floorId",floorId);
    jsonObject.put("pageNo",pageNo);
    jsonObject.put("pageSize",pageSize);
    return jsonObject.toString();
  }
  public void call(String screen, String networkType, String userId, String
      channelId, String floorId, String pageNo, String pageSize, final ApiCallback<BrandCollectionResponse> callback, Activity c){
    try {
      String json = remakeJsonData(screen,networkType,userId,channelId,floorId,pageNo,pageSize);
      mApiStore.call(json).enqueue(new JkApiCallback<BrandCollectionResponse>(callback,BrandCollectionResponse.class,c));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
