/*
 * Presenter for bundle purchases that forwards the screen's requests to the repository and sends
 * its load callbacks to the view. Each request method checks mModel first and does nothing when it
 * is absent; getCombinationCount returns 0 in that case. Results come back through onLoadSuccess
 * by request ID, and every view callback is skipped while mView is null.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;

import java.util.List;

/**
 * 配套购
 */

public class CollocationPresenter extends BasePresenter2<CollocationView, CollocationRepository> {

    public void loadCombinations(String skuCode) {
        if (mModel != null) {
            // Passes this presenter as the listener, so the result arrives later through one of
            // the onLoad callbacks below.
            mModel.fetchCollocations(skuCode, this);
        }
    }

    public void addProduct(Product product) {
        if (mModel != null) {
            mModel.addProductToCart(mActivity, product);
        }
    }

    /**
     * 加配套组
     */
    public void addTeamProduct(AddTeamProductBean params) {
        if (mModel != null) {
            mModel.addTeamProductToCart(mActivity, params);
        }
    }

    public int getCombinationCount() {
        if (mModel != null) {
            // The count comes from the repository's cart count; with no model the method falls
            // through to 0.
            return mModel.getShoppingCartCount();
        }
        return 0;
    }

    @Override
    public void onLoadSuccess(Object data, int requestID) {
        // Request IDs 11, 12 and 13 share one unchecked cast to a list, so the repository must
        // deliver List<CollocationDetailBean> for them or the cast fails at the view call.
        switch (requestID) {
            case 11:
            case 12:
            case 13: {
                if (mView != null) {
                    mView.getCombinationsListSuccess((List<CollocationDetailBean>) data);
                }
                break;
            }

            case 14: {
                if (mView != null) {
                    mView.getCombinationDetailsSuccess((CollocationDetailBean) data);
                }
                break;
            }

            // Any other request ID reaches the view uncast, together with its ID, so the view
            // decides how to read the data.
            default: {
                if (mView != null) {
                    mView.onUpdateUI(data, requestID);
                }
                break;
            }
        }
    }

    @Override
    public void onLoadNoRecord(int requestID) {
        if (mView != null) {
            mView.noRecord(requestID);
        }
    }

    @Override
    public void onLoadFailure(String msg, int requestID) {
        if (mView != null) {
            mView.onFailure(msg, requestID);
        }

    }

    @Override
    public void onLoadError(String msg, int requestID) {
        if (mView != null) {
            mView.onError(msg, requestID);
        }
    }

    /**
     * 获取套餐详情
     */
    public void loadCombinationDetails(String code) {
        if (mModel != null) {
            // Unlike loadCombinations, this call also passes mActivity along with the code.
            mModel.fetchCollocationDetails(mActivity, code, this);
        }
    }
}
