/*
 * Sits between CollocationView and CollocationModel. Each public method forwards a lookup to the
 * model, passing the bound activity and this presenter as the LoadListener. The listener callbacks
 * then route results back to the view by request code. Calls are skipped when no model is
 * attached, and results are dropped when no view is attached.
 */
package com.garrevik.jiankemall.newmodule.collocation;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;

import java.util.List;

public class CollocationPresenter extends BasePresenter2<CollocationView, CollocationModel> {
    /**
     * 获取搭配推荐
     * @param ids
     */
    public void getCombinationsListFromIds(String ids) {
        if (mModel != null) {
            mModel.getCombinationsListFromIds(mActivity, ids, this);
        }
    }

    /**
     * 通过skuCode获取搭配推荐
     * @param skuCode： 当前sku的code
     */
    public void getCombinationsListFromMainSkuCode(String skuCode) {
        if (mModel != null) {
            mModel.getCombinationsListFromMainSkuCode(mActivity, skuCode, this);
        }
    }

    public void getCombinationsListFromSkuCode(String skuCode) {
        if (mModel != null) {
            mModel.getCombinationsListFromSkuCode(mActivity, skuCode, this);
        }
    }

    public void getCombinationDetailFromId(String id) {
        if (mModel != null) {
            mModel.getCombinationDetailFromId(mActivity, id, this);
        }
    }

    @Override
    public void onLoadNoRecord(int requestCode) {
        // Only the detail-by-id request reports no record; any other code matches no case and has
        // no effect.
        switch (requestCode) {
            case CollocationModel.GET_COMBINATION_DETAIL_FROM_ID:
                if (mView != null) {
                    mView.noRecord(requestCode);
                }
                break;
        }
    }

    @Override
    public void onLoadSuccess(Object obj, int requestCode) {
        // The three list codes share one branch because each result is a
        // List<CollocationDetailBean>; obj may be null when parsing yielded nothing, and the
        // unchecked cast passes that null straight to the view.
        switch (requestCode) {
            case CollocationModel.GET_COMBINATIONS_LIST_FROM_IDS:
            case CollocationModel.GET_COMBINATIONS_LIST_FROM_MAIN_SKU_CODE:
            case CollocationModel.GET_COMBINATIONS_LIST_FROM_SKU_CODE:
                if (mView != null) {
                    mView.getCombinationsListSuccess((List<CollocationDetailBean>) obj);
                }
                break;
            case CollocationModel.GET_COMBINATION_DETAIL_FROM_ID:
                if (mView != null) {
                    mView.getCombinationDetailsSuccess((CollocationDetailBean)obj);
                }
                break;
        }
    }

    @Override
    public void onLoadError(String msg, int requestCode) {
        // Errors are not routed here; handling is left to BasePresenter2.
        super.onLoadError(msg, requestCode);
    }
}
