/*
 * initView reads the extras into a SearchResultParam and wires up the list, filter bar, filter
 * pop-up and floating buttons; initData then asks the presenter for page 1. Every request goes
 * through request, which records the page and sets loading. The presenter's callbacks clear
 * loading and either replace the shown products or switch to the no-result or no-network view.
 * Filter changes rewrite param and start again at page 1, and scrolling to the last row asks for
 * the next page while the presenter has more.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.result;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchResultBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.adapter.SearchProductAdapter;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchBrandInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.bean.SearchResultParam;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchResultFilterPopView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchResultFilterSortView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchResultFloatingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Product search results: a keyword search ("searchWord"), or the products of a category
 * ("categoryid") or disease, with sort and filter, paging as the list reaches its end, and the
 * empty view when nothing matches. Extras: searchWord, searchType, categoryid, searchFrom
 * ({@link SearchFromType}, default SEARCH).
 */
public class SearchResultActivity extends JKTitleBarBaseActivity<SearchResultPresenter> implements SearchResultView,
        SearchResultFilterSortView.FilterSortListener, SearchProductAdapter.ProductActionListener,
        SearchResultFloatingView.FloatingActionListener {

    TextView mTvSearchWord;
    RelativeLayout mRySearch;
    ImageView mIvPhoto;
    TextView mMsgNewRedTv;
    SearchResultFilterSortView mFilterSortView;
    SearchResultFloatingView mSearchFloatingView;
    SearchResultFilterPopView mFilterPopView;
    ListView mResultLv;
    private SearchResultErrorView mErrorView;

    private SearchProductAdapter adapter;
    /**
     * The request inputs shared by every search; onResultFilter rewrites its sort, OTC and brand
     * fields.
     */
    private final SearchResultParam param = new SearchResultParam();
    private SearchFromType searchFrom = SearchFromType.SEARCH;
    private String searchType = "";
    /**
     * The page of the latest request, set before its reply arrives so noRecord can tell whether it
     * was the first page.
     */
    private int page = 1;
    /**
     * True from request until a callback answers; it keeps onScroll from firing a second request.
     */
    private boolean loading;
    /**
     * The rows shown, handed to the adapter; item clicks and the error callbacks also read it to
     * see what is displayed.
     */
    private final List<SearchProduct> products = new ArrayList<>();
    private SearchFilterState filterState = new SearchFilterState();

    @Override
    public int getContentViewId() {
        return R.layout.jksearchproducts_activity_search_result;
    }

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        mErrorView = (SearchResultErrorView) findViewById(R.id.search_error_view);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras keep the defaults: empty strings and SEARCH.
            param.keyword = bundle.getString("searchWord", "");
            param.categoryId = bundle.getString("categoryid", "");
            searchType = bundle.getString("searchType", "");
            // The instanceof check rejects both a missing value and a value of another type.
            if (bundle.getSerializable("searchFrom") instanceof SearchFromType) {
                searchFrom = (SearchFromType) bundle.getSerializable("searchFrom");
            }
        }
        mTvSearchWord.setText(param.keyword);
        adapter = new SearchProductAdapter(this, searchType);
        adapter.setListener(this);
        mResultLv.setAdapter(adapter);
        mResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the product list are ignored.
                if (position < 0 || position >= products.size()) {
                    return;
                }
                SearchProduct product = products.get(position);
                if (mPresenter != null) {
                    // position + 1 gives a one-based rank, so the first row is reported as 1.
                    mPresenter.trackResultClick("商品", param.keyword, position + 1, product, filterState);
                }
                // Opens the detail screen with the code, the name and the large picture URL built
                // from pPicture.
                ServiceNavigator.openProductDetail(product.pCode, product.pName, ImageUrlHelper.getLargeUrl(product.pPicture));
            }
        });
        mResultLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The go-top button shows once the first row has scrolled out of view.
                mSearchFloatingView.setGoTopVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
                // The next page is asked for once the last row shows, one request at a time.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mPresenter != null && mPresenter.hasMoreData()) {
                    request(page + 1);
                }
            }
        });
        mFilterSortView.setFilterPopView(mFilterPopView);
        mFilterSortView.setFilterListener(this);
        mFilterPopView.setContentListView(mResultLv);
        mSearchFloatingView.setSearchResultFloatingListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter != null) {
            // The search words go to the presenter before the tracking call and the brand request.
            mPresenter.setSearchWords(param.keyword, param.categoryId);
            mPresenter.trackSearch(param.keyword, SearchFromType.getType(searchFrom));
            mPresenter.loadBrands(param.keyword, param.categoryId);
        }
        request(1);
    }

    /** Category and disease entries with a category id ask for the category's products; others search the keyword. */
    private void request(int page) {
        if (mPresenter == null) {
            return;
        }
        // Set before the presenter call, so a scroll during the request cannot start another one.
        loading = true;
        this.page = page;
        // Example: CATEGORY with an empty categoryId falls back to the keyword search.
        if (searchFrom == SearchFromType.CATEGORY && StringUtils.isNotEmpty(param.categoryId)) {
            mPresenter.loadCategory(this, param, page);
        } else {
            mPresenter.search(this, param, page);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ry_search) {
            Bundle bundle = new Bundle();
            bundle.putString("searchWord", param.keyword);
            RouteNavigator.navigate("/searchproducts/SearchMainActivity", bundle);
            // The search screen gets the current keyword, and this result screen closes.
            finish();
        } else if (id == R.id.iv_photo) {
            RouteNavigator.navigate("/searchproducts/CaptureMainActivity", null);
        }
    }

    @Override
    public void onGetSearchResultSuccess(List<SearchProduct> searchProducts, boolean reSetListSource, SearchResultBean msg) {
        loading = false;
        dismissLoadingDialog();
        // The delivered list replaces the rows entirely; null counts as empty and shows the
        // no-result view.
        products.clear();
        if (searchProducts != null) {
            products.addAll(searchProducts);
        }
        adapter.setData(products);
        if (products.isEmpty()) {
            showNoResult();
        } else {
            // Results hide any earlier error view.
            mErrorView.setVisibility(View.GONE);
            mResultLv.setVisibility(View.VISIBLE);
        }
    }

    private void showNoResult() {
        mResultLv.setVisibility(View.GONE);
        mErrorView.setNoData();
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetTopAdsSuccess(List<SearchResultBean.TopAd> list) {
    }

    @Override
    public void addFooterView() {
    }

    @Override
    public void removeFooterView() {
    }

    @Override
    public void onGetBrands(List<SearchBrandInfo> list) {
        mFilterSortView.setBrandInfos(list);
    }

    @Override
    public void onResultFilter(SearchFilterState params) {
        // Any filter change restarts from page 1 with the new sort, OTC type and brands.
        filterState = params;
        param.sort = params.getSortParam();
        param.filterOTCType = params.getOtcTypeParam();
        param.brands = params.getBrandNames();
        request(1);
    }

    @Override
    public void onAddCart(int position, SearchProduct searchProduct) {
        Bundle bundle = new Bundle();
        // Adding to cart opens the cart screen with the product code rather than adding the
        // product here.
        bundle.putString("productCode", searchProduct.pCode);
        RouteNavigator.navigate("/shoppingcart/ShoppingCartActivity", bundle);
    }

    @Override
    public void onFindSimilar(SearchProduct searchProduct) {
        Bundle bundle = new Bundle();
        // The product code is sent under the key "productId".
        bundle.putString("productId", searchProduct.pCode);
        RouteNavigator.navigate("/searchproducts/FindSimilarActivity", bundle);
    }

    @Override
    public void onGoConsult() {
    }

    @Override
    public void onGoTop() {
        // Scrolls back to the first row; onScroll then hides the go-top button.
        mResultLv.setSelection(0);
    }

    @Override
    public void onGoCart() {
        RouteNavigator.navigate("/shoppingcart/ShoppingCartActivity", null);
    }

    @Override
    public void onSuccess(Object object, int what) {
        // Other successes only end the loading state.
        loading = false;
        dismissLoadingDialog();
    }

    @Override
    public void onError(String msg, int what) {
        loading = false;
        dismissLoadingDialog();
        // When rows are already shown they stay and the error is silent; only an empty list
        // switches to the no-network view.
        if (products.isEmpty()) {
            mResultLv.setVisibility(View.GONE);
            mErrorView.setNoNetwork();
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String errMsg, int what) {
        // Failures are handled exactly like errors.
        onError(errMsg, what);
    }

    @Override
    public void noRecord(int what) {
        loading = false;
        dismissLoadingDialog();
        // Only an empty first page clears the list; an empty later page keeps the rows already
        // shown.
        if (page == 1) {
            products.clear();
            adapter.setData(products);
            showNoResult();
        }
    }

    @Override
    public void onUpdateUI(Object object, int what) {
        // Any UI update from the presenter just shows the loading dialog; the answering callbacks
        // dismiss it.
        showLoadingDialog();
    }
}
