/*
 * Callbacks through which the presenter hands parsed results to the home page: the category list,
 * the banners for one category, and one page of products. The banner callback is expected to lead
 * on to the product request.
 */
package com.garrevik.jiankemall.groupbooking.mvp.homepage;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageCategoryBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductListBean;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.bean.AdvertiseBean;

import java.util.List;

public interface GroupBookingHomePageView extends BaseView {
    /**
     * The list may be null or empty, which the implementing activity treats as no banner.
     */
    void getBannerData(List<AdvertiseBean> banners);
    void getCollageList(ProductListBean bean);
    void getSubfieldList(List<CollageCategoryBean> subfields);
}
