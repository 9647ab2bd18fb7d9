/*
 * Fetches disease categories from the search server's fullCategories endpoint at two levels and
 * passes them to a LoadListener. Both loaders send platform 2 and the caller's type. The
 * second-level loader also sends the parent id as pid, and that is the only difference between the
 * two requests. A successful body is parsed into a Category list and reported with tag 1 for the
 * first level or 2 for the second, which are the tags the presenter switches on to build its
 * display items.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.disease;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.mvp.BaseModel;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.bean.response.Category;

import java.util.HashMap;
import java.util.List;

public class DiseaseCategoryModel extends BaseModel {

    /**
     * 加载疾病一级分类列表
     */
    public void loadCategories(Context activity, String type, final LoadListener loadListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("platform", "2");
        hashMap.put("type", type);
        String url = SearchEnvironment.serverUrl + "/category/api/fullCategories";
        // The Context is cast to Activity, so passing a non-Activity context throws
        // ClassCastException before any request is built. The request handle goes into the
        // inherited mSmartRetrofit and overwrites whatever an earlier call stored there.
        mSmartRetrofit = new HttpRequest.HttpRequestBuilder()
                .activity((Activity) activity)
                .params(hashMap)
                .url(url)
                .build()
                .execute(new StringHttpCallback(loadListener, 1) {
                    @Override
                    public void onSuccess(String t) {
                        parseResponse(t);
                    }

                    public void parseResponse(String response) {
                        // A null body or a missing listener ends here silently, and the listener
                        // then never hears about this request.
                        if (response == null || loadListener == null) {
                            return;
                        }
                        List<Category> categories = JsonUtils.fromJsonList(response, Category.class);
                        loadListener.onLoadSuccess(categories, 1);
                    }
                });
    }

    /**
     * 加载疾病二级分类列表
     */
    public void loadSubCategories(Context activity, String id, String type, final LoadListener loadListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("platform", "2");
        hashMap.put("type", type);
        // pid carries the first-level id whose children are wanted; e.g. id 12 with type 1 sends
        // platform=2, type=1, pid=12 to the same URL as the first-level load.
        hashMap.put("pid", id);
        String url = SearchEnvironment.serverUrl + "/category/api/fullCategories";
        mSmartRetrofit = new HttpRequest.HttpRequestBuilder()
                .activity((Activity) activity)
                .params(hashMap)
                .url(url)
                .build()
                .execute(new StringHttpCallback(loadListener, 2) {
                    @Override
                    public void onSuccess(String t) {
                        parseResponse(t);
                    }

                    public void parseResponse(String response) {
                        if (response == null || loadListener == null) {
                            return;
                        }
                        List<Category> categories = JsonUtils.fromJsonList(response, Category.class);
                        loadListener.onLoadSuccess(categories, 2);
                    }
                });
    }
}
