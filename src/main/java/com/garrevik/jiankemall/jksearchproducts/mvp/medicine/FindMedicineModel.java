/*
 * Loads the find-medicine page data. requestFindMedicine sends a request to the CDN
 * "/v1/findacure" path with auth headers. Its callback parses the JSON, saves the raw text to a
 * cache file when there is at least one floor, and reports success or no-record under
 * FIND_MEDICINE_CODE. loadCachedFindMedicine reads that saved text back and reports it only when
 * it holds floors.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FindMedicineResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

public class FindMedicineModel extends BaseModel {

    public void requestFindMedicine(Context context, LoadListener loadListener) {

        HashMap<String, String> headerParams = new HashMap<>();
        RequestBodies.addAuthHeader(headerParams);

        String url = SearchEnvironment.cdnUrl + "/v1/findacure";
        StringHttpCallback callback = new StringHttpCallback(loadListener, FindMedicinePresenter.FIND_MEDICINE_CODE) {
            @Override
            public void onSuccess(String response) {
                String strData = response;
                handleResponse(strData);
            }

            public void handleResponse(String response) {

                FindMedicineResponse mResponse = (FindMedicineResponse) JsonUtils.fromJson(response, (Type) FindMedicineResponse.class);
                // Only a parsed response with floors is saved, so an empty or unparsable reply
                // never overwrites earlier cached data.
                if (CollectionUtils.isNotNull(mResponse) && CollectionUtils.isListNotEmpty(mResponse.floors)) {
                    String serializedResponse = ObjectCache.getInstance().serialize((Object) response);
                    CommonUtils2.saveCache(context, serializedResponse, "2020FindMedicineDataNew.json");
                }

                // A parsed response without floors still counts as success. The presenter then
                // builds only the head floor.
                if (mResponse != null) {
                    if (loadListener != null) {
                        loadListener.onLoadSuccess(mResponse, FindMedicinePresenter.FIND_MEDICINE_CODE);
                    }
                } else {
                    if (loadListener != null) {
                        loadListener.onLoadNoRecord(FindMedicinePresenter.FIND_MEDICINE_CODE);
                    }
                }

            }
        };

        // context must be an Activity, or the cast throws ClassCastException. The request handle
        // is kept in the field inherited from BaseModel.
        mSmartRetrofit = HttpRequest.create((Activity) context, url, headerParams, null, null).execute(callback);
    }

    public void loadCachedFindMedicine(LoadListener loadListener) {

        // readCache is given the cache file name and an initdata path with the same name.
        String response = CommonUtils2.readCache(BaseApplication.getInstance(), "2020FindMedicineDataNew.json"
                , "initdata/2020FindMedicineDataNew.json");

        if (StringUtils.isNotEmpty(response)) {
            ObjectCache.getInstance();
            // Reverses the serialize call used when saving, which gives back the raw JSON text.
            response = (String)ObjectCache.deserialize(response);
            FindMedicineResponse mResponse = (FindMedicineResponse) JsonUtils.fromJson(response, (Type) FindMedicineResponse.class);
            // Stays silent when there is no listener or no floors, so an empty cache leaves the
            // view untouched.
            if (loadListener != null && CollectionUtils.isNotNull(mResponse) && CollectionUtils.isListNotEmpty(mResponse.floors)) {
                loadListener.onLoadSuccess(mResponse, FindMedicinePresenter.FIND_MEDICINE_CODE);
            }
        }
    }
}
