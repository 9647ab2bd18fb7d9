/*
 * Loads category data over HTTP for the category screen and turns the JSON into CategorySearchBean
 * and CategorySearchChildBean objects. Each request method builds a URL from
 * SearchEnvironment.serverUrl, runs it on the Activity passed as context, and hands the parsed
 * result to the LoadListener under a tag: 1 for the full top-level list, 2 for children, 3 for
 * recommendations. All three methods share one request field, which clearRefer cancels. Results
 * are reported only when the parsed list has at least one item.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.category;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchBean;
import com.garrevik.jiankemall.jksearchproducts.bean.CategorySearchChildBean;
import com.garrevik.jiankemall.jksearchproducts.bean.response.Category;
import com.garrevik.jiankemall.jksearchproducts.bean.response.CategoryRecommend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryRepository implements ReferClearable {


    /**
     * Holds only the most recently started request, because each method overwrites it; clearRefer
     * can therefore cancel only that request.
     */
    private HttpRequest request;

    @Override
    public void clearRefer() {
        // Cancels and forgets the latest request; calling it again does nothing.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    /**
     * 获取分类-推荐分类列表
     */
    public void requestRecommendCategories(Context context, final LoadListener loadListener){
        String domainUrl = SearchEnvironment.serverUrl;
        String method = "/category/api/recommend/categories?platform=2";
        String url = domainUrl + method;
        Map<String,String> headers = new HashMap<String,String>();
        // The Authorization header is sent only for logged-in users, as "bearer " followed by the
        // stored access token.
        if (AppPreferences.isLogin(context)) {
            String token = "bearer " + AppPreferences.getHeaderAccessToken(context);
            headers.put("Authorization", token);
        }
        // The context must be an Activity, or this cast throws before any request is sent.
        request = new HttpRequest.HttpRequestBuilder().activity((Activity) context).url(url).headers(headers).build().execute(new StringHttpCallback(loadListener,3) {
            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            public void handleResponse(String result) {
                if (result == null) {
                    return;
                }
                List<CategoryRecommend> categoryRecommendList = JsonUtils.fromJsonList(result, CategoryRecommend.class);
                if (categoryRecommendList != null && categoryRecommendList.size() > 0) {
                    CategorySearchBean recommendCateBean = new CategorySearchBean();
                    for(CategoryRecommend cateRecommend : categoryRecommendList){
                        // Entries with an empty pid fill the single parent bean, and a later such
                        // entry overwrites an earlier one. The other entries become its children.
                        // Example: [{pid:"", id:"A"}, {pid:"A", categoryCode:"c1"}, {pid:"A",
                        // categoryCode:"c2"}] gives one bean with id "A" and two children.
                        if(StringUtils.isEmpty(cateRecommend.pid)){
                            recommendCateBean.id = cateRecommend.id;
                            recommendCateBean.categoryName = "推荐分类";
                            recommendCateBean.subjectImageUrl = cateRecommend.adImage;
                            recommendCateBean.adLink = cateRecommend.adLink;
                        }else{
                            CategorySearchChildBean categoryChildBean = new CategorySearchChildBean();
                            categoryChildBean.pid = cateRecommend.pid;
                            categoryChildBean.itemName = cateRecommend.categoryName;
                            categoryChildBean.picUrl = cateRecommend.categoryImage;
                            categoryChildBean.categoryId = cateRecommend.categoryCode;
                            recommendCateBean.childCategoryList.add(categoryChildBean);
                        }
                    }
                    // The whole recommendation group is delivered as one CategorySearchBean under
                    // tag 3; a null or empty response delivers nothing.
                    loadListener.onLoadSuccess(recommendCateBean,3);
                }
            }
        });
    }

    /**
     * 获取分类列表
     *  @param loadListener 加载监听器
     */
    public void requestFullCategories(Context context,final LoadListener loadListener){
        //  一级分类
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");

        String domainUrl = SearchEnvironment.serverUrl;
        String method = "/category/api/fullCategories";
        String url = domainUrl + method;

        // With only the platform parameter and no pid, the same endpoint returns the top-level
        // categories, delivered under tag 1.
        request = new HttpRequest.HttpRequestBuilder().activity((Activity)context).params(params).url(url).build().execute(new StringHttpCallback(loadListener,1) {
            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            public void handleResponse(String result) {
                if (result == null) {
                    return;
                }
                List<Category> categoryList = JsonUtils.fromJsonList(result, Category.class);
                if (categoryList != null && categoryList.size() > 0) {
                    List<CategorySearchBean> categoryDataSource = new ArrayList<>();
                    for (Category category : categoryList) {
                        CategorySearchBean bean = new CategorySearchBean();
                        bean.id = category.id;
                        // Names are trimmed of surrounding whitespace before display.
                        bean.categoryName = category.categoryName.trim();
                        bean.subjectImageUrl = category.adImage;
                        bean.adLink = category.adLink;
                        categoryDataSource.add(bean);
                    }
                    loadListener.onLoadSuccess(categoryDataSource, 1);
                }
            }
        });
    }

    /**
     * 获取子分类列表
     * @param categoryBean 指定分类
     * @param loadListener 加载监听器
     */
    public void requestChildCategories(Context context,final CategorySearchBean categoryBean, final LoadListener loadListener){
        // Without a category or its id, the method returns before any request, and the listener is
        // never called.
        if (categoryBean == null || StringUtils.isEmpty(categoryBean.id)) {
            return;
        }
        final String categoryName = categoryBean.categoryName;
        String parentCode = categoryBean.id;
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("pid", parentCode);

        String domainUrl = SearchEnvironment.serverUrl;
        String method = "/category/api/fullCategories";
        String url = domainUrl + method;

        request = new HttpRequest.HttpRequestBuilder().activity((Activity)context).params(params).url(url).build().execute(new StringHttpCallback(loadListener,2) {
            @Override
            public void onSuccess(String data) {
                handleResponse(data);
            }

            public void handleResponse(String result) {
                if (result == null) {
                    return;
                }
                List<Category> categoryList = JsonUtils.fromJsonList(result, Category.class);
                if (categoryList != null && categoryList.size() > 0) {
                    List<CategorySearchChildBean> dataFrom = new ArrayList<>();
                    for (Category data : categoryList) {
                        CategorySearchChildBean categoryChildBean = new CategorySearchChildBean();
                        categoryChildBean.pid=data.pid;
                        categoryChildBean.itemName=data.categoryName;
                        categoryChildBean.picUrl=data.categoryImage;
                        categoryChildBean.categoryId = data.categoryCode;
                        // The parent's name is copied onto each child so the fragment's
                        // child-click report can include the parent category name.
                        categoryChildBean.categoryName = categoryName;
                        dataFrom.add(categoryChildBean);

                    }
                    loadListener.onLoadSuccess(dataFrom,2);
                }
            }
        });
    }

}
