/*
 * Declares what the product detail screen must do for its presenter beyond ProductDetailView. It
 * receives section offsets for positioning item views and refreshes the favorite state, gift
 * packing and the bottom floating view from a JKPDProduct. It also hides sharing while loading,
 * handles a buy-now result together with its product, and updates the new-user and share-reward
 * information.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.navbar.SectionOffsets;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.ProductDetailView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.GetCouponAndBuyNowBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDShareInfo;

/**
 * description: 商品详情视图层
 */

public interface ProductDetailsView extends ProductDetailView {

    void setPDItemViewPosition(SectionOffsets sectionOffsets);

    /**
     * 更新收藏数据
     */
    void updateFavorite(JKPDProduct pdProduct);

    /**
     * 显示底部悬浮框
     */
    void showFloatView(JKPDProduct pdProduct);

    /**
     * 加载中不展示分享按钮
     */
    void hideShareView(boolean isLoading);

    /**
     * 更新礼品包装信息
     */
    void updatePacking(JKPDProduct pdProduct);

    /**
     * 立即购买
     */
    void buyNowSuceess(GetCouponAndBuyNowBean buyBean,JKPDProduct pdProduct);


    /**
     * 设置新用户信息
     */
    void updateNewUserInfo(boolean activity);

    /**
     * 更新分享有礼
     *
     * @param shareInfo 分享礼包信息
     */
    void updateShareAwardInfo(PDShareInfo shareInfo);
}
