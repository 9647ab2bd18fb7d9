/*
 * Connects the photo-search view to SearchModel: each search action first calls onUpdateUI with
 * tag 1, then starts the model request with this presenter as the listener. Results come back
 * through onLoadSuccess or onLoadNoRecord, carrying the model's tag (2 for image, 3 for text, 4
 * for keyword). A null success object is shown as no record. loadPromos instead goes through
 * ProductEnricher and hands its data to productPromos.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageOrdinate;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.product.ProductEnricher;

import java.util.List;

/**
 * 图像识别功能的presenter
 */
public class TakePhotoSearchPresenter extends BasePresenter2<TakePhotoSearchView, SearchModel> {
    @Override
    public void onLoadNoRecord(int tag) {
        if (mView != null) {
            mView.noRecord(tag);
        }
    }

    @Override
    public void onLoadSuccess(Object object, int tag) {
        if (mView != null) {
            if (object == null) {
                mView.noRecord(tag);
            } else {
                mView.onSuccess(object, tag);
            }
        }
    }

    /**
     * 识别图片结果
     */
    public void searchByImage(String searchId, ImageOrdinate imageOrdinate) {
        if (mView != null) {
            mView.onUpdateUI(null, 1);
        }
        if (mModel != null) {
            mModel.searchByImage(mActivity, searchId, imageOrdinate, this);
        }
    }

    /**
     * 根据ocr的id搜索文字图片的结果
     */
    public void searchOcrResult(String searchId) {
        if (mView != null) {
            mView.onUpdateUI(null, 1);
        }
        if (mModel != null) {
            mModel.searchOcrResult(mActivity, searchId, this);
        }
    }

    public void searchKeyword(String keyword) {
        if (mView != null) {
            mView.onUpdateUI(null, 1);
        }
        if (mModel != null) {
            // Keyword search always asks for page 1 with up to 100 items.
            mModel.searchProducts(mActivity, keyword, 1, 100, this);
        }
    }

    /**
     * 加载商品promo详情
     */
    public void loadPromos(List<SearchProduct> searchProducts) {
        if (CollectionUtils.isListEmpty(searchProducts)) {
            return;
        }
        // Promotions are skipped without an activity or view, since the enricher needs the
        // activity and the view receives the result.
        if (mActivity == null || mView == null) {
            return;
        }
        final ProductEnricher enricher = new ProductEnricher(mActivity, searchProducts);
        mView.onUpdateUI(null, 1);
        enricher.load(new Callback2() {
            @Override
            public void call(Object data) {
                // The view is checked again at callback time because it may have been cleared
                // while loading.
                if (mView != null) {
                    mView.productPromos(data);
                }
            }
        });
    }
}
