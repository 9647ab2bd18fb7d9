/*
 * Loads home page data over HTTP and hands each outcome to a view-model callback. Each load method
 * builds its request, parses the body into a response type and then calls onLoadSuccess,
 * onLoadError with a message, or onLoadFailure; every callback call is skipped when the callback
 * is null. The context is cast to Activity for every request, and clear drops it. The navigation
 * request uses the user id, screen and network values captured at construction, while the other
 * requests read the access token again on each call.
 */
package com.garrevik.jiankemall.newmodule.homepage.mvvm.model;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.homepage.bean.HelpYouBean;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.viewmodel.HomePageViewModelCallBack;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.ApiHandleHomePageData;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HelpYouProductListResponse;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.NavigationBarAndSearchTitleResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomePageModel {
    /**
     * Must be an Activity while requests are made, since each load method casts it; any other
     * context type throws ClassCastException at the cast.
     */
    private Context mContext;

    public final String mScreen;//屏幕标识
    public final String mNetworkType;//网络标识(wifi/4g/其他）
    public final String mUserId;

    public HomePageModel(Context context) {
        mContext = context;
        // Captured once, so a later login or logout does not change what
        // loadNavigationBarAndSearchTitleData sends until a new model is made.
        mUserId = AppPreferences.getAccessToken(ShareApplication.getInstance());
        // Joins width and height with "*", so for 1080 and 1920 it gives "1080*1920".
        mScreen = String.valueOf(CommonUtils2.getScreenWidth(ShareApplication.getInstance())) + "*"
                + String.valueOf(CommonUtils2.getScreenHeight(ShareApplication.getInstance()));
        mNetworkType = NetworkUtils.getNetworkType(ShareApplication.getInstance());
    }

    public void loadHomePageListsNewData(final HomePageViewModelCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        // The Authorization header is sent only when a header token is stored; otherwise the
        // request goes out with an empty header map.
        if (StringUtils.isNotEmpty(AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()))) {
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }


        // The account id is read fresh and appended to the query string as it is, without
        // encoding.
        HttpRequest.get((Activity) mContext, RequestUrlUtils.FE_ACGI_AC_HOST +
                        "/v2/homepage" +
                        "?accountId=" + AppPreferences.getAccessToken(BaseApplication.getInstance()),
                headers, null, null)
        .execute(new HttpCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    HomePageListsNewResponse mHomePageListsBean = new HomePageListsNewResponse();
                    // The body is read as a JSON list of floors. A parse failure, or any exception
                    // thrown inside onLoadSuccess itself, ends in onLoadError with a fixed
                    // message.
                    mHomePageListsBean.floors = JsonUtils.fromJsonList(result.toString(), HomePageListsNewResponse.FloorsBean.class);
                    if (callBack != null) {
                        callBack.onLoadSuccess(mHomePageListsBean);
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onLoadError("获取数据错误");
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (callBack != null) {
                    // Server-side errors keep their message, while onFailure below drops its
                    // message and only signals a failure.
                    callBack.onLoadError(message);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onLoadFailure();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    public void loadNavigationBarAndSearchTitleData(final HomePageViewModelCallBack callBack) {
        // Sends the values captured in the constructor rather than reading the current token
        // again.
        new ApiHandleHomePageData().getNavigationBarAndSearchTitle(mUserId, mNetworkType, mScreen, new ApiCallback<NavigationBarAndSearchTitleResponse>() {
            @Override
            public void onSuccess(NavigationBarAndSearchTitleResponse result) {
                if (callBack != null) {
                    callBack.onLoadSuccess(result);
                }
            }

            @Override
            public void onError(String message) {
                if (callBack != null) {
                    callBack.onLoadError(message);
                }
            }

            @Override
            public void onFailure() {
                if (callBack != null) {
                    callBack.onLoadFailure();
                }
            }
        }, (Activity) mContext);
    }

    //发现更多
    public void loadCouldHelpYouProductListyData(final HomePageViewModelCallBack callBack) {
        Map<String, String> headers = new HashMap<>();
        if (StringUtils.isNotEmpty(AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()))) {
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }
        // Unlike the homepage requests, this one adds no account id to the URL and relies on the
        // Authorization header alone.
        HttpRequest.get((Activity) mContext, RequestUrlUtils.COMBINE_HOST + "/v1/mhy", headers, null, null).execute(new HttpCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A null result from compatHelpYouData, which covers empty or missing content,
                // becomes a fixed network error message rather than an empty success.
                HelpYouProductListResponse helpYouProductListBean = compatHelpYouData(result);
                if (callBack != null) {
                    if (helpYouProductListBean != null) {
                        callBack.onLoadSuccess(helpYouProductListBean);
                    } else {
                        callBack.onLoadError("网络不给力哟,请稍后重试");
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (callBack != null) {
                    callBack.onLoadError(message);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onLoadFailure();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Converts the paged bean into the product list response by copying fields entry by entry. For
     * content with two entries it returns two products in the same order; a missing bean or empty
     * content returns null.
     */
    private HelpYouProductListResponse compatHelpYouData(String result) {
        HelpYouBean helpYouBean = (HelpYouBean) JsonUtils.fromJson(result, (Type) HelpYouBean.class);
        if (helpYouBean == null || helpYouBean.content == null || helpYouBean.content.size() == 0) {
            return null;
        }
        HelpYouProductListResponse helpYouProductListBean = new HelpYouProductListResponse();
        helpYouProductListBean.products = new ArrayList<>();
        for (int i = 0 ; i < helpYouBean.content.size(); i++) {
            HelpYouProductListResponse.ProductsBean productsBean = new HelpYouProductListResponse.ProductsBean();
            HelpYouBean.ContentBean contentBean = helpYouBean.content.get(i);
            productsBean.introduction = contentBean.introduction;
            productsBean.productCode = contentBean.productCode;
            productsBean.productName = contentBean.productName;
            productsBean.ourPrice = contentBean.price;
            productsBean.productImageUrl = contentBean.imageUrl;
            productsBean.productSign = contentBean.productSign;
            // Without a main product, collocationStr keeps the value that ProductsBean has on
            // construction.
            if (contentBean.mainProductVo != null) {
                productsBean.collocationStr = contentBean.mainProductVo.mainProductName;
            }
            helpYouProductListBean.products.add(productsBean);
        }
        return helpYouProductListBean;
    }

    /**
     * After this, every load method passes a null context to the Activity cast, so the model
     * should not be used for new requests.
     */
    public void clear() {
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * 预加载的首页
     */

    public void getPreHomePageData(final String homeIds, final HomePageViewModelCallBack callBack) {
        // An empty id list returns without calling the callback at all, so the caller gets neither
        // success nor error.
        if (StringUtils.isEmpty(homeIds)) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        if (StringUtils.isNotEmpty(AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()))) {
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }


        // Same request as loadHomePageListsNewData plus an id parameter, so the ids must already
        // be in the form the server expects, for example comma-separated if that is its format.
        HttpRequest.get((Activity) mContext, RequestUrlUtils.FE_ACGI_AC_HOST +
                        "/v2/homepage" +
                        "?accountId=" + AppPreferences.getAccessToken(BaseApplication.getInstance())
                        + "&id=" + homeIds,
                headers, null, null)
        .execute(new HttpCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    HomePageListsNewResponse mHomePageListsBean = new HomePageListsNewResponse();
                    // Parsed and reported exactly like the main homepage load, so both paths give
                    // the callback the same response type.
                    mHomePageListsBean.floors = JsonUtils.fromJsonList(result, HomePageListsNewResponse.FloorsBean.class);
                    if (callBack != null) {
                        callBack.onLoadSuccess(mHomePageListsBean);
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onLoadError("获取数据错误");
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (callBack != null) {
                    callBack.onLoadError(message);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onLoadFailure();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
