/*
 * Shows a paged list of add-on products toward free shipping, with a tip for how much more must be
 * spent. On start it reads the shortfall and main product from the intent, then asks
 * AddOnPresenter for page 1 and, once, for collocations of that product; scrolling to the bottom
 * asks for later pages. pageNo and isLoadingPage are shared by the scroll listener,
 * requestProducts and the result callbacks, so no second page request goes out while one is
 * pending, and a failed page rolls pageNo back. A successful cart add lowers the shortfall.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.addon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.ListBottomScrollListener;
import com.garrevik.jiankemall.basemodule.view.LoadMoreFooterView;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.R2;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartAddOnProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/*
凑单页面
 */
public class AddOnActivity extends JKTitleBarBaseActivity<AddOnPresenter> implements AdapterView.OnItemClickListener,
        AddOnAdapter.OnAddOnCartListener, AddOnView {

    @BindView(R2.id.lv_add_on)
    ListView mAddOnLv;

    @BindView(R2.id.tv_add_on_tips)
    TextView mTipTv;

    private AddOnAdapter adapter;

    private LoadMoreFooterView footerView;

    /**
     * Lowered by the parsed price of each product added successfully, then rendered through
     * refreshPostageTip.
     */
    private int postage;//包邮差的金额

    /**
     * Collocations are requested only when both of these are non-empty.
     */
    private String mainSkuCode = "";
    private String mainSkuName = "";

    /**
     * Next page to request; starts at 1, is raised by the bottom-scroll listener and lowered again
     * when that page fails.
     */
    private int pageNo = 1;

    /**
     * Set when a page request is sent and cleared by its response or failure; the scroll listener
     * will not page while it is set.
     */
    private boolean isLoadingPage;

    @Override
    public void noRecord(int loadResultCode) {
        // Only the page request (code 3) owns isLoadingPage, so other codes leave it untouched.
        if (loadResultCode == 3) {
            isLoadingPage = false;
        }
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String errorMsg, int loadResultCode) {
        revertFailedPage(loadResultCode);
        dismissLoadingDialog();
    }

    @Override
    public void onError(String errorMsg, int loadResultCode) {
        revertFailedPage(loadResultCode);
        dismissLoadingDialog();
    }

    /**
     * Only a failed page request (code 3) reverts pageNo; a failed collocation request (code 0)
     * leaves it.
     */
    private void revertFailedPage(int loadResultCode) {
        if (loadResultCode != 3) {
            return;
        }
        // Example: on page 2 the scroll listener raises pageNo to 3; if page 3 fails it goes back
        // to 2, so the next scroll to the bottom asks for page 3 again. Page 1 is never lowered to
        // 0.
        if (isLoadingPage && pageNo > 1) {
            pageNo--;
        }
        isLoadingPage = false;
    }

    @Override
    public void onSuccess(Object t, int loadResultCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onUpdateUI(Object refershCondition, int type) {
        switch (type) {
            case 1:
                showLoadingDialog();
                break;
            case 2:
                // The page response has arrived, so another page may be requested.
                isLoadingPage = false;
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    public int getChildrenViewId() {
        return R.layout.shoppingcart_activity_add_on;
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("凑单商品任意选");
        initListeners();
    }

    @Override
    protected void initData() {

        super.initData();

        // Without extras the tip is not rendered and the main product stays empty, so no
        // collocations are requested. A missing postage key reads as 0, which shows the
        // free-shipping message.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            //包邮差的金额
            postage = bundle.getInt("page_pass_value_postage");
            mainSkuCode = bundle.getString("MainSkuCode");
            mainSkuName = bundle.getString("MainSkuName");
            refreshPostageTip(0);
        }

        showLoadingDialog();

        // A first (not load-more) request fetches page 1 and, when a main product is known, its
        // collocations.
        requestProducts(false);
    }

    private void initListeners() {

        mAddOnLv.setOnItemClickListener(this);

        mAddOnLv.setOnScrollListener(new ListBottomScrollListener(mAddOnLv) {
            @Override
            protected void onScrolledToBottom() {
                // pageNo advances only when no page request is still in flight.
                if (!isLoadingPage && mPresenter.hasMoreData()) {
                    pageNo++;
                    requestProducts(true);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShoppingCartAddOnProduct product = (ShoppingCartAddOnProduct) adapter.getItem(position);
        if (product == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        ServiceNavigator.openProductDetail(product.pCode, product.pName, product.pPicture);
        ShoppingCartTracker.trackGotoProductDetail(product.pCode, product.pName, product.pPrice, "购物车凑单页");
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * With no presenter nothing is sent and isLoadingPage is left as it was. Load-more calls skip
     * collocations, so they are fetched only with the first page.
     */
    private void requestProducts(boolean isLoadMore) {
        if (mPresenter != null) {
            isLoadingPage = true;
            mPresenter.loadPage(pageNo);
            if (!isLoadMore && StringUtils.isNotEmpty(mainSkuCode) && StringUtils.isNotEmpty(mainSkuName)) {
                mPresenter.loadCollocations(mainSkuCode, mainSkuName);
            }
        }
    }

    private void refreshPostageTip(int minus) {
        // Example: postage 1500 minus a product priced 990 becomes 510 and the tip shows 510
        // formatted; adding another at 990 makes it -480, which shows the free-shipping message.
        postage = postage - minus;
        if (postage <= 0) {
            mTipTv.setText("您已满足包邮条件，赶紧去下单吧");
        } else {
            StringBuilder tipBuilder = new StringBuilder();
            tipBuilder.append("还差");
            String postageMoney = CommonUtils2.formatCents(postage + "");
            tipBuilder.append(postageMoney);
            tipBuilder.append("元包邮哦~");
            mTipTv.setText(tipBuilder.toString());
        }
    }

    /**
     * Called by AddOnAdapter when a row's cart button is tapped; after recording the event it adds
     * one unit through the cart service found by route, and does nothing more if the route
     * resolves to null.
     */
    @Override
    public void onAddOnCart(final ShoppingCartAddOnProduct product) {

        ShoppingCartTracker.trackAddToCart(product.pCode, product.pName, product.pPrice, product.pAmount + "", "购物车凑单页");

        ShoppingCartService service = (ShoppingCartService) RouteNavigator.resolveRoute("/jiankemall/ShoppingcartService");
        if (service != null) {
            AddProductBean bean = new AddProductBean();
            bean.pVendorType = product.pVendorType;
            bean.pCode = product.pCode;
            bean.pNum = "1";
            bean.isGlobal = product.isGlobal;
            bean.mProduct = product;
            bean.currentPage_title = "凑单列表页";
            bean.productName = product.pName;
            bean.pricePerproduct = product.pPrice;
            service.addShoppingCart((Activity) mContext, bean, new ActionListener() {
                @Override
                public void onSuccess() {
                    ToastUtils.show(mContext, "添加购物车成功");

                    // The price string is parsed as an integer in the same units as postage, and
                    // the tip is lowered only after the add succeeds.
                    int price = NumberParser.parseInt(product.pPrice);
                    refreshPostageTip(price);
                }

                @Override
                public void onFail(String errorMsg) {
                    ToastUtils.show(errorMsg);
                }
            });
        }
    }

    @Override
    public void getAddOnResult(List<ShoppingCartAddOnProduct> products) {
        // The adapter is created on the first result, with this activity as its cart listener;
        // later results only replace its data.
        if (adapter == null) {
            adapter = new AddOnAdapter(mContext, this);
            mAddOnLv.setAdapter(adapter);
        }
        adapter.setData(products);
    }

    /**
     * Keeps at most one load-more footer: it is built once, added while more data is reported and
     * removed when none is.
     */
    @Override
    public void updateFooterView(boolean hasMore) {
        if (mAddOnLv == null) return;
        if (hasMore) {
            if (footerView == null) {
                footerView = new LoadMoreFooterView(mContext);
            }
            if (mAddOnLv.getFooterViewsCount() < 1) {
                mAddOnLv.addFooterView(footerView);
            }
        } else {
            if (footerView != null && mAddOnLv.getFooterViewsCount() <= 1) {
                mAddOnLv.removeFooterView(footerView);
            }
        }
    }
}
