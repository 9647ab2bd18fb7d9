/*
 * Sends three home page requests through a Retrofit service created once against a fixed host.
 * Each public method builds a parameter map with OkHttpRequestUtils.JkRequestParameters,
 * serialises it to a JSON string, and posts that string as the single form field "body". Calls are
 * enqueued, so they return at once and the result arrives later through JkApiCallback, which is
 * given the expected response class, the activity and the tag "request_id_five", and passes the
 * outcome to the caller's ApiCallback.
 */
package com.garrevik.jiankemall.newmodule.homepage.retrofit;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.okhttp.JKOkHttpParamKey;
import com.garrevik.jiankemall.httprequest.okhttp.OkHttpRequestUtils;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiHandleHomePageData {
    /**
     * Created in the constructor and shared by all three requests.
     */
    private ApiStore mApiStore;

    public ApiHandleHomePageData(){
        mApiStore = JkApiRequest.getInstance().create(ApiStore.class,RequestUrlUtils.GUANGZHOU_HOST_SELF_URL);
    }

    /**
     * 获取首页列表数据接口
     * @param isRefresh 是否是刷新数据
     * @param callback 回调
     */
    public void getHomePageListsNew(boolean isRefresh, String mViewHeight, String mViewWidth, ApiCallback<HomePageListsNewResponse> callback, Activity activity) {
        // 获取具体接口的请求参数
        Map<String, String> params = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.GET_HOME_PAGE_CHILD_PARAM, mViewWidth, mViewHeight, isRefresh);
        // JSONObject built from the map turns each entry into a JSON property, so the request
        // carries one JSON object as text rather than separate form fields.
        String bodyString = new JSONObject(params).toString();
        // Asynchronous: the method returns before the server answers, and the response is parsed
        // into HomePageListsNewResponse by the callback wrapper.
        mApiStore.getHomePageListsNewData(bodyString).enqueue(new JkApiCallback<HomePageListsNewResponse>(callback, HomePageListsNewResponse.class, activity,"request_id_five"));
    }

    /**
     * 获取导航栏及搜索框标题数据接口
     */
    public void getNavigationBarAndSearchTitle(String mViewWidth, String mViewHeight, String version, ApiCallback<NavigationBarAndSearchTitleResponse> callback, Activity activity){
        // 获取具体接口的请求参数
        Map<String, String> params = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.GET_NAVIGATIONBAR_INFO_CHILD_PARAM,
                new String[]{version, mViewHeight, mViewWidth});
        // The values were handed to the parameter builder as version, height, width, which differs
        // from the order of this method's own width and height parameters.
        String bodyString = new JSONObject(params).toString();
        mApiStore.getNavigationBarAndSearchTitleData(bodyString).enqueue(new JkApiCallback<NavigationBarAndSearchTitleResponse>(callback, NavigationBarAndSearchTitleResponse.class, activity,"request_id_five"));
    }

    /**
     * 获取猜你喜欢商品列表数据
     *
     * @param productCode 当前商品id
     */
    public void getCouldHelpYouProductListy(String productCode, ApiCallback<HelpYouProductListResponse> callback, Activity activity) {
        // 获取具体接口的请求参数
        Map<String, String> params = OkHttpRequestUtils.JkRequestParameters(JKOkHttpParamKey.GET_COULD_HELP_YOU_CHILD_PARAM, new String[]{productCode});
        String bodyString = new JSONObject(params).toString();
        // The product code is the only value passed for this request; the result is parsed into
        // HelpYouProductListResponse.
        mApiStore.getCouldHelpYouProductListyData(bodyString).enqueue(new JkApiCallback<HelpYouProductListResponse>(callback, HelpYouProductListResponse.class, activity,"request_id_five"));
    }

    /**
     * Paths are relative to the host given in the constructor; every endpoint is a form-encoded
     * POST with one field named "body".
     */
    private interface ApiStore {
        @FormUrlEncoded
        @POST("HomePage/HomePageNew")
        Call<HomePageListsNewResponse> getHomePageListsNewData(@Field("body") String bodyString);

        @FormUrlEncoded
        @POST("HomePage/getNavigationBarAndSearchTitle")
        Call<NavigationBarAndSearchTitleResponse> getNavigationBarAndSearchTitleData(@Field("body") String bodyString);

        @FormUrlEncoded
        @POST("HomePage/getCouldHelpYouProductListy")
        Call<HelpYouProductListResponse> getCouldHelpYouProductListyData(@Field("body") String bodyString);
    }
}
