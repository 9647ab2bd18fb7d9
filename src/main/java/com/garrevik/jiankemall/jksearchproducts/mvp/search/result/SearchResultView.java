package com.garrevik.jiankemall.jksearchproducts.mvp.search.result;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchResultBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchBrandInfo;

import java.util.List;

/**
 * 搜索结果页 View 接口
 * <p>
 * 定义 Presenter 向 View 回调的 UI 更新契约。
 */
public interface SearchResultView extends BaseView {

    /**
     * 搜索成功后更新商品列表
     *
     * @param searchProducts 搜索商品列表（用于驱动 ListView 更新）
     * @param reSetListSource 是否需要重置列表数据源
     * @param msg            搜索结果数据
     */
    void onGetSearchResultSuccess(List<SearchProduct> searchProducts, boolean reSetListSource, SearchResultBean msg);

    /**
     * 展示顶部广告列表
     * <p>
     * 只回调一次。
     *
     * @param list 广告数据列表
     */
    void onGetTopAdsSuccess(List<SearchResultBean.TopAd> list);

    /**
     * 添加 ListView Footer（加载更多按钮）
     */
    void addFooterView();

    /**
     * 移除 ListView Footer
     */
    void removeFooterView();

    /**
     * 品牌数据加载完成，刷新筛选面板品牌列表
     *
     * @param list 品牌筛选列表
     */
    void onGetBrands(List<SearchBrandInfo> list);

}
