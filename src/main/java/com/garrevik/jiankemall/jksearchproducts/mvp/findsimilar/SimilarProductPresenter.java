/*
 * Drives paging for the similar-products screen. loadPage records the page, shows the footer, asks
 * the view for the loading dialog when the page is 0, and calls the model with a page size of 10
 * and itself as listener. onLoadSuccess passes the sold-out product and the item list to the view
 * and sets hasMore. A page with at least 10 items keeps the footer and leaves hasMore true. A
 * short or empty page removes the footer and sets hasMore false. The activity reads hasMore before
 * asking for the next page.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SimilarProductResponse;

/**
 * 相似商品Presenter
 */

public class SimilarProductPresenter extends BasePresenter2<SimilarProductView, SimilarProductModel> {
    private final int pageSize = 10;
    /**
     * Starts true; only updateFooter changes it, and only when isNotLoadMore is true.
     */
    private boolean hasMore = true;
    private int page = 0;

    @Override
    public void onLoadNoRecord(int load) {
        if (mView != null) {
            mView.noRecord(load);
        }
    }

    @Override
    public void onLoadError(String message, int load) {
        // After the base handling, a failed load 1 removes the footer but leaves hasMore as it
        // was.
        super.onLoadError(message, load);
        if (load == 1) {
            updateFooter(false, false);
        }
    }


    @Override
    public void onLoadSuccess(Object response, int load) {
        if (mView == null) {
            return;
        }
        mView.onSuccess(response, load);
        if (load == 1) {
            SimilarProductResponse data = (SimilarProductResponse) response;
            if (data == null) {
                return;
            }
            if (data.oosProduct != null) {
                mView.getProductSoldOut(data.oosProduct);
            }
            if (data.content != null && data.content.size() > 0) {
                // A page of 10 items gives hasMore true and keeps the footer; a page of 7 gives
                // false and removes it.
                updateFooter(data.content.size() >= pageSize, true);
                mView.getSimilarProductData(data.content);
            } else {
                updateFooter(false, true);
            }
        }
    }

    public boolean getHasMore() {
        return hasMore;
    }

    private void updateFooter(boolean hasMore, boolean isNotLoadMore) {
        // Calls from loadPage and from errors pass false, so they only show or hide the footer and
        // never change hasMore.
        if (isNotLoadMore) {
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

    public void loadPage(Context context, String productId, int page) {
        if (mModel != null) {
            this.page = page;
            // The footer is shown before the request so that it is visible while the page loads.
            updateFooter(true, false);
            if (this.page == 0) {
                mView.onUpdateUI(null, 1);
            }
            mModel.loadSimilarProducts(context, productId, page, pageSize, SimilarProductPresenter.this);
        }
    }
}
