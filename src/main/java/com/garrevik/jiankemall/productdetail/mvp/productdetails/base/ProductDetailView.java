/*
 * Contract the product-detail presenter drives: it receives the bottom view and gets share-card
 * info, or null.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;

public interface ProductDetailView extends BaseView {
    void setBottomView(PDBottomView pdBottomView);

    void shareCard(PDShareCardInfo pdShareCardInfo);
}
