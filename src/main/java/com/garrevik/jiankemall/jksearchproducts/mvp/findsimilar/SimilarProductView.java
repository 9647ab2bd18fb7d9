/*
 * Callbacks the presenter uses to put the sold-out product, each page of similar products and the
 * footer state on screen, in addition to BaseView's load-result callbacks.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SimilarProductResponse;

import java.util.List;

/**
 * 相似商品View
 */

public interface SimilarProductView extends BaseView {

    void getProductSoldOut(SimilarProductResponse.SoldOutProduct soldOutProduct);//OOS商品

    void getSimilarProductData(List<SimilarProductResponse.SimilarProductBean> list);//相似商品

    void addFooterView();//添加列表底部View
    void removeFooterView();//移除列表底部View

}
