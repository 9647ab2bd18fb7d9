/*
 * Receives the product list each time the promo presenter has merged one response into it.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jksearchproducts.bean.TakePhotoProduct;

import java.util.List;

public interface PromoView extends BaseView {
    void onUpdateListData(List<TakePhotoProduct> products);
}
