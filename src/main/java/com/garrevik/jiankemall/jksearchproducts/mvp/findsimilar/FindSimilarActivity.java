/*
 * Shows the products similar to one product, together with a card for that product when it is out
 * of stock. initData reads the "productId" extra and, if it is non-empty, asks the presenter for
 * page 0. The presenter answers through the SimilarProductView callbacks: a loading dialog for the
 * first page, the sold-out product, each page's list, and footer add or remove. Reaching the list
 * bottom increments pageIndex and requests the next page, but only if the presenter still reports
 * more and no request is pending. isLoadingPage is set before each request and cleared by
 * noRecord, onFailure, onError and onSuccess.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.environment.view.ListViewInScrollView;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.LoadMoreFooterView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SimilarProductResponse;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchStatistics;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.HeightTrackingScrollListener;

import java.util.List;

/**
 * 查找相似商品
 */

public class FindSimilarActivity extends JKTitleBarBaseActivity<SimilarProductPresenter> implements SimilarProductView, FindSimilarProductSoldOutView.OnSoldOutClickListener {
    /**
     * Taken from the "productId" intent extra; if it is missing or empty, initData sends no
     * request at all.
     */
    private String productId;
    /**
     * FindSimilarActivity_ViewBinding assigns this through R.id.lv_similar_product and sets it
     * back to null on unbind, which is why the footer methods check it for null.
     */
    @BindView(R2.id.lv_similar_product)
    ListViewInScrollView mSimilarProductLv;
    /**
     * Created on the first sold-out callback only, so it is bound to the first response's product.
     */
    private FindSimilarProductSoldOutView soldOutView;
    private SimilarProductAdapter adapter;

    /**
     * Zero-based page number passed to the presenter; only onReachBottom increases it.
     */
    private int pageIndex = 0;
    /**
     * A single footer instance is created once and reused, so it can be removed and added again.
     */
    private View footerView;//LoadMoreFooterView
    /**
     * True from the moment a page request is sent until one of the result callbacks arrives.
     */
    private boolean isLoadingPage = false;

    @Override
    public int getChildrenViewId() {
        return R.layout.jksearchproducts_activity_find_similar;
    }

    /**
     * Each of the four result callbacks clears isLoadingPage so that onReachBottom can request
     * again, and hides the dialog that onUpdateUI shows for page 0.
     */
    @Override
    public void noRecord(int load) {
        isLoadingPage = false;
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String message, int load) {
        isLoadingPage = false;
        dismissLoadingDialog();
    }

    @Override
    public void onError(String message, int load) {
        isLoadingPage = false;
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object object, int load) {
        isLoadingPage = false;
        dismissLoadingDialog();
    }

    @Override
    public void onUpdateUI(Object o, int load) {
        // The presenter calls onUpdateUI(null, 1) only when it loads page 0, so the dialog appears
        // for the first load and never while paging.
        if (load == 1) {
            showLoadingDialog();
        }
    }

    @Override
    public void getProductSoldOut(SimilarProductResponse.SoldOutProduct soldOutProduct) {
        // Later calls, for example from following pages, leave the first binding as it is.
        if (soldOutView == null) {
            // The constructor binds to views in this activity's own layout, so mContext must be
            // this Activity.
            soldOutView = new FindSimilarProductSoldOutView(mContext);
            soldOutView.bindProduct(soldOutProduct);
            soldOutView.setOnSoldOutClickListener(this);
        }
    }

    @Override
    public void getSimilarProductData(List<SimilarProductResponse.SimilarProductBean> list) {
        // The presenter calls this only with a non-empty list.
        adapter.setData(list);
    }

    @Override
    public void goSoldOutProductDetail(String productCode, String productName, String price, String imageUrl) {
        openProductDetail(productCode, productName, imageUrl);
        SearchStatistics.trackProductClick(productCode, productName, price, "相似商品页");
    }

    @Override
    public void addFooterView() {
        // The footer is created lazily and then kept for the activity's lifetime.
        if (footerView == null) {
            footerView = new LoadMoreFooterView(mContext);
        }
        // The presenter calls addFooterView before every request and again after every full page,
        // and the count check stops the same footer from being added twice.
        if (mSimilarProductLv != null && mSimilarProductLv.getFooterViewsCount() < 1) {
            mSimilarProductLv.addFooterView(footerView);
        }
    }

    @Override
    public void removeFooterView() {
        if (mSimilarProductLv != null && footerView != null && mSimilarProductLv.getFooterViewsCount() >= 1) {
            mSimilarProductLv.removeFooterView(footerView);
        }
    }

    private void openProductDetail(String productCode, String productName, String imageUrl) {
        ServiceNavigator.openProductDetail(productCode, productName, imageUrl);
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("相似商品");

        // The adapter is created and attached once; the click handler reads items from this same
        // instance.
        if (adapter == null) {
            adapter = new SimilarProductAdapter(mContext);
            mSimilarProductLv.setAdapter(adapter);
        }
        mSimilarProductLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SimilarProductResponse.SimilarProductBean bean = (SimilarProductResponse.SimilarProductBean) adapter.getItem(i);
                if (bean == null) {
                    return;
                }
                openProductDetail(bean.productCode, bean.productName, ImageUrlHelper.getSmallUrl(bean.imageUrl));
                SearchStatistics.trackProductClick(bean.productCode, bean.productName, bean.price, "相似商品页");
            }
        });
        mSimilarProductLv.setOnScrollListener(new HeightTrackingScrollListener(mSimilarProductLv) {
            @Override
            protected void onReachBottom() {
                // hasMore holds the result of the last full response. While a request is pending
                // it is not reset, so reaching the bottom again is ignored until the request ends.
                if (!isLoadingPage && mPresenter.getHasMore()) {
                    // The page number is increased before the request, so the first bottom reach
                    // asks for page 1.
                    pageIndex++;
                    loadSimilarProducts();
                }
            }

            @Override
            protected void onFirstVisibleChanged(int i) {

            }

            @Override
            protected void onOffsetChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            productId = getIntent().getStringExtra("productId");
        }
        if (StringUtils.isNotEmpty(productId)) {
            loadSimilarProducts();
        }
    }

    private void loadSimilarProducts() {
        if (mPresenter != null) {
            // The flag is set before the call so that a second bottom reach while the request is
            // in flight is ignored; if there is no presenter, the flag stays false.
            isLoadingPage = true;
            mPresenter.loadPage(mContext, productId, pageIndex);
        }
    }
}
