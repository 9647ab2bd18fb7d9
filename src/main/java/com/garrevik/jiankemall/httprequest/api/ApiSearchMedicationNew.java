/*
 * Offers the newer keyword search against SEARCH_RESULT_HOST_URL, filtered by front-end category,
 * medicine type and search type, through a lazily created shared instance. getApi builds that
 * instance once under a class lock and reuses it. getResultByWordNew enqueues the search and hands
 * the Call back to the caller.
 */
package com.garrevik.jiankemall.httprequest.api;

import android.app.Activity;

import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiCallback;
import com.garrevik.jiankemall.httprequest.JkApiRequest;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.SearchMedicineByWordResponseNew;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiSearchMedicationNew {
    private interface ApiStore {
        @GET("/HomePage/searchByWord")
        Call<SearchMedicineByWordResponseNew> searchMedicineNew(
                @Query("deviceType") String deviceType,
                @Query("versionCode") String versionCode,
                @Query("searchWord") String searchWord,
                @Query("frontCategory") String frontCategory,//前台类目
                @Query("medicType") int medicType,
                @Query("searchType") int searchType,
                @Query("currentPage") int currentPage,
                @Query("pageRows") int pageRows,
                @Query("isFetch") boolean isFetch);
    }

    private ApiStore mApiStore;

    private static ApiSearchMedicationNew mApi;

    public ApiSearchMedicationNew() {
        if(mApiStore == null) {
            mApiStore = JkApiRequest.getInstance().create(ApiStore.class,
                    RequestUrlUtils.SEARCH_RESULT_HOST_URL);
        }
    }

    /**
     * The outer test skips locking once the instance exists, and the inner test stops two threads
     * that both saw null from each building an instance.
     */
    public static ApiSearchMedicationNew getApi() {
        if (mApi == null) {
            synchronized (ApiSearchMedicationNew.class) {
                if (mApi == null) {
                    mApi = new ApiSearchMedicationNew();
                }
            }
        }
        return mApi;
    }



    /**
     * 新版搜索结果页-接口
     */
    public Call getResultByWordNew(String searchWord,
                                   String frontCategory,//前台类目
                                   int medicType,//药品类型
                                   int searchType,
                                   int currentPage,
                                   boolean isFetch,
                                   Activity activity,
                                   ApiCallback<SearchMedicineByWordResponseNew> callback) {
        // Device type "1", version "10" and pageRows 10 are fixed, and frontCategory is sent as a
        // string while the other filters are ints.
        Call call = mApiStore.searchMedicineNew("1", "10",
                searchWord, frontCategory, medicType, searchType, currentPage, 10, isFetch);
        call.enqueue(new JkApiCallback<>(callback,
                SearchMedicineByWordResponseNew.class, activity, "request_id_four"));
        // The Call has already been enqueued, so the caller may cancel it but must not enqueue or
        // execute it again, which Retrofit rejects with IllegalStateException.
        return call;
    }
}
