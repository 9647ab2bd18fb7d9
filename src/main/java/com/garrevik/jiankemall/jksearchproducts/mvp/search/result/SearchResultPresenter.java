/*
 * Drives the search result page: it starts keyword or category searches through the model, acts as
 * the model's load listener, and pushes results to the view. Search responses (type 1 or 3) build
 * up page by page in loadedProducts, and first-page recommendations are appended only once hasMore
 * is false. Coupon (2) and promotion (4) responses are merged in place into that same displayed
 * list, and brand names (5) become SearchBrandInfo entries. The page number stored by search or
 * loadCategory is read again when the response arrives, both for resetting the lists and for
 * analytics. Each onLoadSuccess branch checks mView before touching the view.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.result;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchResultBean;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchResultConverter;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchStatistics;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchBrandInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchBrandsResponse;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchResultParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果页 Presenter 层
 * <p>
 * 处理 Model 层返回的数据，并驱动 View 层更新列表、筛选面板等 UI 元素。
 * <ol>
 *   <li>搜索结果 (type=1/3) → 结果商品 + 推荐商品合并</li>
 *   <li>优惠券 (type=2) → 由 {@link SearchResultConverter} 合入展示列表</li>
 *   <li>促销信息 (type=4) → 由 {@link SearchResultConverter} 合入展示列表</li>
 *   <li>品牌 (type=5) → 转换为 SearchBrandInfo</li>
 * </ol>
 */
public class SearchResultPresenter extends BasePresenter2<SearchResultView, SearchResultModel> {

    /** 当前页码 */
    private int page = 1;
    /** 每页条数，首次加载 30 条，翻页加载 10 条 */
    private static int pageSize = 10;
    /**
     * keyword and categoryId are set only by setSearchWords and are read only by the result-page
     * analytics event.
     */
    private String keyword;
    private String categoryId;
    /** 搜索算法标识（服务器返回，用于埋点） */
    private String algorithm = "";
    /** 关键词类型（服务器返回，用于埋点） */
    private String keywordType = "";
    /** 是否还有更多数据 */
    private boolean hasMore = true;
    /** 顶部广告是否已展示过（只展示一次） */
    private boolean topAdsShown = false;

    /** 展示的商品列表（已拼装真实数据+推荐数据） */
    private List<SearchProduct> displayProducts = new ArrayList<>();
    /** 搜索到的真实商品列表 */
    private List<SearchProduct> loadedProducts = new ArrayList<>();
    /** 推荐商品列表（仅在没有更多数据时展示） */
    private List<SearchProduct> recommendProducts = new ArrayList<>();

    /**
     * 设置搜索参数
     */
    public void setSearchWords(String keyword, String categoryId) {
        this.keyword = keyword;
        this.categoryId = categoryId;
    }

    @Override
    public void onLoadError(String msg, int reqType) {
        super.onLoadError(msg, reqType);
        // Only a keyword-search error (type 1) hides the footer, and it leaves the hasMore flag
        // unchanged, so hasMoreData keeps its previous value. A category-search error (type 3)
        // leaves the footer as it is.
        if (reqType == 1) {
            updateFooter(false, false);
        }
    }

    @Override
    public void onLoadNoRecord(int what) {
    }

    @Override
    public void onLoadSuccess(Object response, int reqType) {
        switch (reqType) {
            case 1:
            case 3:
                // The search count goes up even when the view has already detached.
                SearchStatistics.addSearchCount(1);
                // View still attached
                if (mView != null) {
                    handleResult((SearchResultBean) response, reqType);
                }
                break;
            case 2: {
                // View still attached
                if (mView != null) {
                    // Coupon flags are written into the display list that already exists, and the
                    // view then refreshes it with reSetListSource false and no bean.
                    SearchResultConverter.applyCouponFlags(this.displayProducts, (String) response);
                    mView.onGetSearchResultSuccess(this.displayProducts, false, null);
                }
                break;
            }
            case 4: {
                // View still attached
                if (mView != null) {
                    SearchResultConverter.applyGiftAndSalesInfo(this.displayProducts, (String) response);
                    mView.onGetSearchResultSuccess(this.displayProducts, false, null);
                }
                break;
            }
            case 5: {
                if (mView != null) {
                    mView.onGetBrands(convertBrands((SearchBrandsResponse) response));
                }
                break;
            }
            default:
                break;
        }
    }
    private List<SearchBrandInfo> convertBrands(SearchBrandsResponse response) {
        List<SearchBrandInfo> brands = new ArrayList<>();
        // A null response or an empty brand list gives an empty, non-null list, so the view always
        // receives a list.
        if (response == null || CollectionUtils.isListEmpty(response.brands)) return brands;
        for (String brandName : response.brands) {
            brands.add(new SearchBrandInfo(brandName));
        }
        return brands;
    }


    /**
     * 统一处理搜索类 type=1 和 type=3 的返回结果。
     * <p>
     * 两者数据结构相同（SearchResultBean），仅请求参数不同。
     * 公共逻辑：
     * <ol>
     *   <li>如果是第 1 页，清空已加载和推荐列表</li>
     *   <li>更新 footer（loadMore 按钮）状态</li>
     *   <li>收集搜索结果商品和（第 1 页的）推荐商品</li>
     *   <li>拼装 displayProducts = 已加载 + [没有更多数据时的推荐]</li>
     *   <li>顶部广告只展示一次</li>
     *   <li>回调 View 层更新列表和成功状态，并上报埋点</li>
     * </ol>
     */
    private void handleResult(SearchResultBean bean, int reqType) {
        // A null bean reports no record and returns before any field or list changes.
        if (bean == null) {
            mView.noRecord(reqType);
            return;
        }
        algorithm = bean.algorithm;
        keywordType = bean.keywordType;
        // 第一页时重置列表
        if (page == 1) {
            loadedProducts.clear();
            recommendProducts.clear();
        }
        // footer 根据是否还有更多数据显示/隐藏
        updateFooter(bean.hasMore, true);

        if (CollectionUtils.isListNotEmpty(bean.products)) {
            loadedProducts.addAll(bean.products);
        }
        // Recommendations are collected only from page 1; the recommends of later pages are
        // dropped.
        if (bean.recommends != null && bean.recommends.size() > 0 && page == 1) {
            recommendProducts.addAll(bean.recommends);
        }
        // 拼装展示列表：真实数据在前，推荐商品在后
        displayProducts.clear();
        displayProducts.addAll(loadedProducts);
        if (!hasMoreData()) {
            displayProducts.addAll(recommendProducts);
        }
        // 顶部广告只展示一次
        if (bean.topAds != null && bean.topAds.size() > 0 && !topAdsShown) {
            mView.onGetTopAdsSuccess(bean.topAds);
            topAdsShown = true;
        }
        mView.onGetSearchResultSuccess(displayProducts, true, bean);
        // An empty list on a later page still counts as success. Only page 1 with nothing to show,
        // not even recommends, reports no record.
        if (page == 1 && displayProducts.size() <= 0) {
            mView.noRecord(reqType);
        } else {
            mView.onSuccess(bean, reqType);
        }
        trackResultPage(bean);
    }

    /**
     * 根据更多数据状态更新 ListView 的 footer（loadMore按钮）显示状态
     *
     * @param hasMore     是否还有更多数据
     * @param updateFlag  是否同步更新当前持有的 hasMore 标记
     */
    private void updateFooter(boolean hasMore, boolean updateFlag) {
        if (updateFlag) {
            // With updateFlag false, the footer changes but hasMore keeps its old value, as when
            // search and loadCategory show the footer before a response arrives.
            this.hasMore = hasMore;
        }
        if (mView != null) {
            if (hasMore) {
                mView.addFooterView();
            } else {
                mView.removeFooterView();
            }
        }
    }

    /**
     * 当前是否还有更多搜索结果
     */
    public boolean hasMoreData() {
        return hasMore;
    }

    /**
     * 执行搜索请求
     * <p>
     * 根据页码决定 pageSize：第一页请求 30 条，翻页请求 10 条。
     * 第一页时清空列表，非第一页追加数据。
     *
     * @param context 上下文
     * @param param   搜索参数
     * @param page    目标页码
     */
    public void search(Context context, SearchResultParam param, int page) {
        if (mModel == null) {
            return;
        }
        this.page = page;
        // The footer is shown before the request without changing hasMore; the response then sets
        // both.
        updateFooter(true, false);
        if (page == 1) {
            mView.onUpdateUI(null, 0);
            // pageSize is static, so this value is shared by every presenter instance; each load
            // sets it before calling the model.
            pageSize = 30;
        } else {
            pageSize = 10;
        }
        // Results come back through onLoadSuccess as type 1, or through onLoadError.
        mModel.loadSearchResult(context, param, page, pageSize, this);
    }

    /** 加载优惠券活动标签 */
    public void loadCouponActivities(Context context, String productCodes) {

        if (mModel == null) {
            return;
        }
        mModel.loadCouponActivities(context, productCodes, this);
    }

    /** 加载分类搜索结果 */
    public void loadCategory(Context context, SearchResultParam param, int page) {

        if (mModel == null) {
            return;
        }
        // Same page and footer handling as search, but the model sends cid and replies with type
        // 3.
        this.page = page;
        updateFooter(true, false);
        if (page == 1) {
            mView.onUpdateUI(null, 0);
            pageSize = 30;
        } else {
            pageSize = 10;
        }
        mModel.loadCategoryResult(context, param, page, pageSize, this);
    }

    /** 加载促销信息 */
    public void loadPromotions(Context context, String batchCode) {

        if (mModel == null) {
            return;
        }
        mModel.loadPromotions(context, batchCode, this);
    }

    /** 加载品牌列表 */
    public void loadBrands(String keyword, String categoryId) {

        if (mModel == null) {
            return;
        }
        // Uses the presenter's own mActivity instead of a passed context; the model casts it to
        // Activity.
        mModel.loadBrands(mActivity, keyword, categoryId, this);
    }

    /** 搜索结果商品点击埋点 */
    public void trackResultClick(String itemType, String key, int productSort,
                                 SearchProduct product, SearchFilterState filterState) {
        HashMap<String, Object> contentMap = new HashMap<>();
        contentMap.put("itemType", itemType);
        contentMap.put("key", key);
        // resultNum counts displayed items, so it includes any appended recommendations.
        contentMap.put("resultNum", displayProducts != null ? displayProducts.size() : 0);
        if (productSort >= 0) {
            contentMap.put("productSort", productSort);
        }
        if (product != null) {
            contentMap.put("productId", product.pCode);
            contentMap.put("productName", product.pName);
            contentMap.put("productShelfState", product.getStockStatus());
            contentMap.put("algorithm", product.algorithm);
        }
        if (filterState != null) {
            // The sort and OTC labels are joined without a separator; for example, sortIndex 2
            // with otcTypeIndex 1 gives 价格降序处方药.
            contentMap.put("filterCondition", filterState.getSortLabel() + filterState.getOtcTypeLabel());
        }
        // The same map is sent under two event names through two AnalyticsHelper calls.
        AnalyticsHelper.trackEvent("searchResultClick", contentMap);
        AnalyticsHelper.trackEventAll("submit_searchresult_item", contentMap);
    }

    /** 搜索埋点 */
    public void trackSearch(String key, String searchType) {
        // searchResultNum counts the products loaded across all pages so far and leaves out
        // recommendations, unlike resultNum in the click event.
        int searchResultNum = loadedProducts != null ? loadedProducts.size() : 0;
        boolean hasRecommend = recommendProducts != null && recommendProducts.size() > 0;
        HashMap<String, Object> contentMap = new HashMap<>();
        contentMap.put("key", key);
        contentMap.put("searchResultNum", searchResultNum);
        contentMap.put("hasRecommend", hasRecommend);
        contentMap.put("searchType", searchType);
        contentMap.put("searchResultPage", page);
        contentMap.put("algorithm", algorithm);
        contentMap.put("keywordType", keywordType);
        AnalyticsHelper.trackEvent("search", contentMap);
        AnalyticsHelper.trackEventAll("submit_search_search", contentMap);
    }

    /** 搜索结果页查看埋点 */
    public void trackResultPage(SearchResultBean bean) {
        if (bean == null) {
            return;
        }
        int otcCount = 0;
        int rxCount = 0;
        int otcStockoutCount = 0;
        int rxStockoutCount = 0;
        // The counts cover only this response's products, not earlier pages, and every product not
        // flagged Rx counts as OTC. Example: two Rx items, one of them out of stock, plus one
        // other item give rxCount 2, rxStockoutCount 1 and otcCount 1.
        if (CollectionUtils.isListNotEmpty(bean.products)) {
            for (SearchProduct spb : bean.products) {
                if (spb.isRxDrug()) {
                    rxCount++;
                    if (spb.isStockout()) {
                        rxStockoutCount++;
                    }
                } else {
                    otcCount++;
                    if (spb.isStockout()) {
                        otcStockoutCount++;
                    }
                }
            }
        }
        boolean hasRecommend = recommendProducts != null && recommendProducts.size() > 0;
        HashMap<String, Object> contentMap = new HashMap<>();
        contentMap.put("otcCount", otcCount);
        contentMap.put("rxCount", rxCount);
        contentMap.put("otcStockoutCount", otcStockoutCount);
        contentMap.put("rxStockoutCount", rxStockoutCount);
        contentMap.put("hasRecommend", hasRecommend);
        contentMap.put("page", page);
        // categoryId is sent only when non-empty, while searchWord is always put, even when
        // keyword is null.
        if (StringUtils.isNotEmpty(categoryId)) {
            contentMap.put("categoryId", categoryId);
        }
        contentMap.put("searchWord", keyword);
        contentMap.put("algorithm", bean.algorithm);
        contentMap.put("keywordType", bean.keywordType);
        AnalyticsHelper.trackEventAll("stat_searchresult_page_product", contentMap);
    }
}
