/*
 * Sends the three requests behind the group-buying home page to endpoints under
 * EnvironmentUrls.shareUrl. Each request carries a bearer token read from AppPreferences, its JSON
 * response is parsed, and the result goes to the LoadListener with a request code: 0 for
 * categories, 2 for a product page, 5 for banners. Each call overwrites `request`, so clearRefer
 * cancels and clears only the most recent request.
 */
package com.garrevik.jiankemall.groupbooking.mvp.homepage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageCategoryBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductListBean;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.bean.AdvertiseBean;
import com.garrevik.jiankemall.groupbooking.util.EnvironmentUrls;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBookingHomePageModel implements ReferClearable {
    /**
     * The last request started by any of the three methods; an earlier request is no longer
     * referenced once a new one starts.
     */
    private HttpRequest request;

    @Override
    public void clearRefer() {
        if (request != null) {
            request.cancel();
            request.clear();
        }
    }

    public void requestSubfields(Context context, final LoadListener listener) {
        String url = EnvironmentUrls.shareUrl + "/v1/group-buying/subfields";
        Map<String, String> header = new HashMap<>();
        // The token is read fresh on every call, so a token refreshed since the last request is
        // used.
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // The context is cast to Activity, so callers must pass an Activity.
        request = HttpRequest.create((Activity) context, url, header, null, null)
                .execute(new StringHttpCallback(listener, 0, "message") {
                    @Override
                    public void onSuccess(String data) {
                        handleResponse(data);
                    }

                    public void handleResponse(String data) {
                        // The response body is parsed as a JSON array of categories and reported
                        // with code 0, the code the presenter routes to getSubfieldList.
                        List<CollageCategoryBean> list = JsonUtils.fromJsonList(data, CollageCategoryBean.class);
                        if (listener != null) {
                            listener.onLoadSuccess(list, 0);
                        }
                    }
                });
    }

    public void requestProducts( Context context, String productCode, int subfieldId, int currentPage, final LoadListener listener) {
        // For example, subfieldId 7, page 2 and an empty productCode give
        // "/v1/group-buying/activities/products?subfieldId=7&page=2&size=10". Pages are always
        // requested 10 products at a time.
        String url = EnvironmentUrls.shareUrl + "/v1/group-buying/activities/products"
                + "?subfieldId=" + subfieldId//搜索栏目
                + "&page=" + currentPage //当前页
                + "&size=" + 10  //每页数量
                +(TextUtils.isEmpty(productCode)?"":"&topId=" + productCode);  //topid

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // This extra header is sent only with the product request.
        header.put("m", "1,2,4");
        request = HttpRequest.create((Activity) context, url, header, null, null)
                .execute(new StringHttpCallback(listener, 2, "message") {
                    @Override
                    public void onSuccess(String data) {
                        handleResponse(data);
                    }

                    public void handleResponse(String data) {
                        // Parsed as a single object rather than a list, and reported with code 2,
                        // the code the presenter routes to getCollageList.
                        ProductListBean bean = (ProductListBean) JsonUtils.fromJson(data, (Type) ProductListBean.class);
                        if (listener != null) {
                            listener.onLoadSuccess(bean, 2);
                        }
                    }
                });
    }

    public void requestBanners(Context context, int subfieldId, final LoadListener listener) {
        // The category id goes into the path; for example, 7 gives
        // "/v1/group-buying/subfields/7/banners".
        String url = EnvironmentUrls.shareUrl + "/v1/group-buying/subfields/"+subfieldId+ "/banners" ;
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        request = HttpRequest.create((Activity) context, url, header, null, null)
                .execute(new StringHttpCallback(listener, 5, "message") {
                    @Override
                    public void onSuccess(String data) {
                        handleResponse(data);
                    }

                    public void handleResponse(String data) {
                        // Parsed as a list of banners and reported with code 5, the code the
                        // presenter routes to getBannerData.
                        List<AdvertiseBean> list = JsonUtils.fromJsonList(data, AdvertiseBean.class);
                        if (listener != null) {
                            listener.onLoadSuccess(list, 5);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                       super.onFailure(msg);
                    }
                });
    }
}
