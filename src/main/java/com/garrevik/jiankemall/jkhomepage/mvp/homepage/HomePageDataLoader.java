/*
 * Fetches home page data and the recommended-product floor over HTTP, hands the parsed beans to a
 * LoadListener, and keeps a serialized copy of the last good reply in a file so the cached loaders
 * can show it before the network answers. Each network method builds the same optional bearer
 * Authorization header from the stored header token. Each also casts the given Context to Activity
 * for HttpRequest and parses the body inside an anonymous StringHttpCallback. Writing goes through
 * ObjectCache.serialize before writeToSdcard, and reading reverses it with deserialize, so the
 * writer and reader of each file must stay in step. Listener calls carry a fixed tag per call
 * path: 17 for the plain home page, 18 for the recommended floor and 19 for the home page with a
 * query.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPMhyFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.response.HomePageHelpYouResponse;
import com.garrevik.jiankemall.jkhomepage.bean.response.HomePageListsResponse;
import com.garrevik.jiankemall.jkhomepage.service.HomePageEnvConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomePageDataLoader extends BaseModel {

  /**
   * Requests the home page; context must be an Activity or the cast below throws
   * ClassCastException.
   */
  public void loadHomePage(Context context, LoadListener listener) {
    Map<String, String> headers = new HashMap<>();
    // The Authorization header is only sent when a header token is stored; the accountId param
    // below comes from a different preference getter.
    if (StringUtils.isNotEmpty(AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()))) {
      headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
    }
    headers.put("m", "1,2");
    Map<String, String> params = new HashMap<String, String>();
    params.put("accountId", AppPreferences.getAccessToken(BaseApplication.getInstance()));
    String actionUrl = HomePageEnvConfig.webHost + "/v3/homepage";
    // The request handle is kept in the inherited mSmartRetrofit field, replacing any handle
    // stored there earlier by this loader.
    mSmartRetrofit = HttpRequest.create((Activity) context, actionUrl, headers, params, null).execute(new StringHttpCallback(listener, 17) {
      @Override
      public void onSuccess(String body) {parseHomePage(body);}

      public void parseHomePage(String json) {
        try {
          HomePageListsResponse article = (HomePageListsResponse) JsonUtils.fromJson(json, (Type) HomePageListsResponse.class);
          // Only a reply that parses and has floors is cached, so an empty reply never overwrites
          // the last good file; the listener is still told of success below even when article or
          // its floors are null.
          if (CollectionUtils.isNotNull(article) && CollectionUtils.isNotNull(article.floors)) {
            String cacheString = ObjectCache.getInstance().serialize(json);
            CommonUtils2.writeToSdcard(context, cacheString, "2020homepageDataNew.json");
          }
          if (listener != null) {
            listener.onLoadSuccess(article, 17);
          }
        } catch (Exception e) {
          if (listener != null) {
            listener.onLoadError("获取数据错误", 17);
          }
        }
      }
    });
  }

  /**
   * Reads the cached home page synchronously with no try block, so a failed deserialize or parse
   * reaches the caller. The listener is only called when the cached data has floors, which is
   * stricter than the network path.
   */
  public void loadCachedHomePage(LoadListener listener) {
    String resultData = CommonUtils2.readFromSdcard(BaseApplication.getInstance(), "2020homepageDataNew.json", "initdata/2020homepageDataNew.json");
    if (StringUtils.isNotEmpty(resultData)) {
      // Undoes the serialize step done in loadHomePage, giving back the raw JSON text.
      String json = (String) ObjectCache.getInstance().deserialize(resultData);
      HomePageListsResponse article = (HomePageListsResponse) JsonUtils.fromJson(json, (Type) HomePageListsResponse.class);
      if (listener != null && CollectionUtils.isNotNull(article) && CollectionUtils.isNotNull(article.floors)) {
        listener.onLoadSuccess(article, 17);
      }
    }
  }

  /**
   * Passing page 0 and size 0 makes the paged method send no paging params.
   */
  public void loadHelpYouProducts(Context context, String query, LoadListener listener) {
    loadHelpYouProductsPage(context, query, 0, 0, listener);
  }

  /**
   * Fetches one page of the recommended floor for the query. The callback gets a null listener and
   * the listener is called by hand below, so on failure the exception is only printed and the
   * listener hears nothing.
   */
  public void loadHelpYouProductsPage(Context context, String query, int page, int size, LoadListener listener) {
    Map<String, String> headers = new HashMap<>();
    if (StringUtils.isNotEmpty(AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()))) {
      headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
    }
    Map<String, String> params = new HashMap<>();
    // Paging params are sent only from page 1 up, and size goes with them unchecked, so page 2
    // with size 0 sends size=0.
    if (page > 0) {
      params.put("page", page + "");
      params.put("size", size + "");
    }
    // The query is appended to the URL as the curpage value without encoding.
    String actionUrl = HomePageEnvConfig.webHost + "/v1/mhy?curpage=" + query;
    mSmartRetrofit = HttpRequest.create((Activity) context, actionUrl, headers, params, null).execute(new StringHttpCallback(null, 18) {
      @Override
      public void onSuccess(String body) {parseHelpYouPage(body);}

      public void parseHelpYouPage(String json) {
        try {
          HPFloorBean floor = parseHelpYouResponse(json);
          // Only page 0 or 1 is cached, so loading later pages never replaces the first-page file;
          // page 3, for example, is delivered but not written.
          if (floor != null && page >= 0 && page <= 1) {
            String cacheString = ObjectCache.getInstance().serialize(json);
            // The file name is always prefixed with the query and an underscore, even when the
            // query is empty.
            CommonUtils2.writeToSdcard(context, cacheString, query + "_2019helpYouProductData.json");
          }
          if (listener != null) {
            // floor is null when the reply has no content, and the listener receives that null.
            listener.onLoadSuccess(floor, 18);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Reads the cached floor for the query; an empty query drops the prefix and reads the unprefixed
   * name. It runs synchronously and lets exceptions out, and it calls the listener even when
   * parsing yields null.
   */
  public void loadCachedHelpYouProducts(String query, LoadListener listener) {
    String prefix = "";
    if (StringUtils.isNotEmpty(query)) {
      prefix = query + "_";
    }
    String resultData = CommonUtils2.readFromSdcard(BaseApplication.getInstance(), prefix + "2019helpYouProductData.json", "initdata/2019helpYouProductData.json");
    if (StringUtils.isNotEmpty(resultData)) {
      String json = (String) ObjectCache.getInstance().deserialize(resultData);
      HPFloorBean floorBean = parseHelpYouResponse(json);
      if (listener != null) {
        listener.onLoadSuccess(floorBean, 18);
      }
    }
  }

  /**
   * Turns the recommendation reply into one floor bean, or into null when the reply is missing or
   * has no content; each content item becomes one room, in the same order.
   */
  private HPFloorBean parseHelpYouResponse(String json) {
    HomePageHelpYouResponse article = (HomePageHelpYouResponse) JsonUtils.fromJson(json, (Type) HomePageHelpYouResponse.class);
    if (article == null || CollectionUtils.isListEmpty(article.content)) {return null;}
    HPMhyFloorBean homeFloorBean = new HPMhyFloorBean();
    homeFloorBean.floorTemplateName = "HomeHelpYou";
    homeFloorBean.floorName = "可能帮到你";
    homeFloorBean.last = article.last;
    homeFloorBean.rooms = new ArrayList<>();
    for (int i = 0; i < article.content.size(); i++) {
      HPRoomBean room = new HPRoomBean();
      HomePageHelpYouResponse.ContentBean content = article.content.get(i);
      room.introduction = content.introduction;
      // The code and price are concatenated with an empty string to fit the String fields of the
      // room.
      room.productCode = content.productCode + "";
      room.productName = content.productName;
      room.ourPrice = content.price + "";
      room.productImageUrl = content.imageUrl;
      room.productSign = content.productSign;
      room.roomSort = content.sort;
      room.algorithm = content.algorithm;
      room.hasNewUserPrice = content.hasNewUserPrice;
      if (content.mainProductVo != null) {
        room.collocationStr = content.mainProductVo.mainProductName;
      }
      // This is overwritten on every pass, so the floor ends up with the last item's algorithm;
      // with items a, b and c it holds c's.
      homeFloorBean.algorithm = content.algorithm;
      homeFloorBean.rooms.add(room);
    }
    return homeFloorBean;
  }

  /**
   * Requests the home page with extra query text; an empty query returns without calling the
   * listener. Unlike loadHomePage, nothing is cached, the request handle is not kept in
   * mSmartRetrofit, and the listener hears tag 19.
   */
  public void loadHomePageWithQuery(Context context, String query, LoadListener listener) {
    if (StringUtils.isEmpty(query)) {return;}
    Map<String, String> headers = new HashMap<>();
    if (StringUtils.isNotEmpty(AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()))) {
      headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
    }
    headers.put("m", "1,2");
    Map<String, String> params = new HashMap<String, String>();
    params.put("accountId", AppPreferences.getAccessToken(BaseApplication.getInstance()));
    // The query is placed after the question mark as given, so it must already be URL query text
    // such as a=1&b=2.
    String actionUrl = HomePageEnvConfig.webHost + "/v3/homepage?" + query;
    HttpRequest.create((Activity) context, actionUrl, headers, params, null).execute(new StringHttpCallback(listener, 19) {
      @Override
      public void onSuccess(String body) {parseHomePage(body);}

      public void parseHomePage(String json) {
        try {
          HomePageListsResponse article = (HomePageListsResponse) JsonUtils.fromJson(json, (Type) HomePageListsResponse.class);
          // article may be null here, and it is passed on unchecked.
          if (listener != null) {
            listener.onLoadSuccess(article, 19);
          }
        } catch (Exception e) {
          if (listener != null) {
            listener.onLoadError("获取数据错误", 19);
          }
        }
      }
    });
  }
}
