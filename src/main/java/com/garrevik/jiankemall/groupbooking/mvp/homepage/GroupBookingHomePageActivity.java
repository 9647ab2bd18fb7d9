/*
 * Shows a group-buying home page with category tabs on top and, below them, one list that mixes an
 * optional banner row, product rows and a trailing load-more row. Data arrive through the
 * presenter as a chain: the category list first, then the banners for the selected category, then
 * product pages. A tab click or a no-network retry starts the chain again. The fields `items`,
 * `subfieldId`, `currentPage` and `hasNextPage` are shared between the scroll listener, the tab
 * clicks and the response callbacks. A one-second timer counts down products of activity type 3
 * and stops itself once none of them are still counting.
 */
package com.garrevik.jiankemall.groupbooking.mvp.homepage;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageCategoryBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageDetailItem;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductListBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.CollageProductDelegate;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.LoadMoreDelegate;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.bean.AdvertiseBean;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.view.HomepageBannerDelegate;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.view.WrapContentLinearLayoutManager;
import com.garrevik.jiankemall.groupbooking.util.RecyclerNotifyUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupBookingHomePageActivity extends JKTitleBarBaseActivity<GroupBookingHomePagePresenter>
    implements CollageProductDelegate.OnListItemClickListener, GroupBookingHomePageView {
    @BindView(R2.id.rv_collage_tab)
    RecyclerView rvCollageTab;//分类tab
    @BindView(R2.id.rv_collage_list)
    RecyclerView rvCollageList;
    @BindView(R2.id.ll_home_content)
    LinearLayout llHomeContent;
    @BindView(R2.id.jkerror_view)
    JKErrorView jkErrorView;
    /**
     * Id of the selected category. It goes into the banner and product requests, and a click on
     * the tab that already has this id sends no request.
     */
    private int subfieldId;
    /**
     * Set from the server's page number in getCollageList, and increased by one just before a
     * load-more request is sent.
     */
    private int currentPage = 1;//商品列表当前页
    private List<CollageCategoryBean> categories = new ArrayList<>();
    private CommonAdapter<CollageCategoryBean> tabAdapter;//分类tab
    private MultiItemTypeAdapter<CollageDetailItem> listAdapter;
    /**
     * True while totalPages is greater than the current page. It is cleared as soon as a load-more
     * request is sent, so a second scroll stop sends nothing until that response arrives or
     * onFailure/onError with code 2 sets it again.
     */
    private boolean hasNextPage;
    private LinearLayoutManager tabLayoutManager;
    /**
     * Rows shown by listAdapter, in this order: a banner row at index 0 when there is one, then
     * the product rows, then one load-more row at the end.
     */
    private List<CollageDetailItem> items = new ArrayList<>();
    private LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate(this);
    private CollageProductDelegate productDelegate = new CollageProductDelegate(this);
    /**
     * Tells getCollageList whether index 0 holds a banner row that must be kept when page 1
     * replaces the list.
     */
    private boolean hasBanner = true;
    /**
     * Holds the code and category id of the last clicked product. When a product request is for
     * that same category, the code is sent as topId; for any other category an empty string is
     * sent.
     */
    private ProductBean selectedProduct = new ProductBean();//点击的商品信息
    /**
     * Parsed with Integer.parseInt in initCategoryTabs as an index into categories, so a value
     * given here must be a number within the category count.
     */
    private String pageSource;//初始选中的分类位置

    @Override
    public int getChildrenViewId() {
        return R.layout.groupbooking_activity_homepage;
    }

    @Override
    protected void onDestroy() {
        // The timer posts ticks that call notifyItemChanged on the adapter, so it is cancelled
        // before the activity is torn down.
        stopCountDown();//停止倒计时
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        AnalyticsHelper.trackEventAll("brow_grouphomepage", null);
        setJKTitleText("优品健康团");
        if (getIntent() != null) {
            // Only stored here. It is applied in initCategoryTabs after the categories have
            // loaded.
            pageSource = getIntent().getStringExtra("page");
            StringUtils.isNotEmpty(pageSource);
        }
        ((SimpleItemAnimator) rvCollageList.getItemAnimator()).setSupportsChangeAnimations(false);//关闭item变化动画
        // The adapter chooses one of the three delegates for each row according to the type string
        // stored in each CollageDetailItem.
        listAdapter = new MultiItemTypeAdapter<>(this, items);
        listAdapter.addItemViewDelegate(new HomepageBannerDelegate(this));
        listAdapter.addItemViewDelegate(productDelegate);
        listAdapter.addItemViewDelegate(loadMoreDelegate);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        rvCollageList.setLayoutManager(manager);
        rvCollageList.setAdapter(listAdapter);
        rvCollageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //上拉加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    if (!hasNextPage) {
                        return;
                    }
                    currentPage++;
                    mPresenter.loadProducts(GroupBookingHomePageActivity.this,
                        selectedProduct != null && selectedProduct.getSubfieldId() == subfieldId ? selectedProduct.getProductCode() : "",
                        subfieldId, currentPage);
                    // Redraws the last row, which is the load-more row, while the next page is
                    // being fetched.
                    listAdapter.notifyItemRangeChanged(items.size() - 1, 1);
                    // Blocks further scroll-triggered requests while this page is in flight.
                    hasNextPage = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //无网络点击重新加载
        jkErrorView.setOnRefreshListener(new BaseErrorView.RefreshListener() {
            @Override
            public void onNoNetworkRefresh() {
                // Clears all list state and restarts the load chain from the category request.
                categories.clear();
                items.clear();
                currentPage = 1;
                mPresenter.loadSubfields(GroupBookingHomePageActivity.this);
            }

            @Override
            public void onNoDataRefresh() {

            }
        });
        productDelegate.setListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        mPresenter.loadSubfields(this);
    }

    private void initCategoryTabs() {
        // With fewer than 5 categories, a grid with one column per category spreads the tabs
        // across the width; for example, 3 categories give a span of 3. Otherwise the tabs scroll
        // horizontally. The only caller runs this when there is at least one category, so the span
        // is never 0.
        if (categories.size() < 5) {
            tabLayoutManager = new GridLayoutManager(mContext, categories.size());
        } else {
            tabLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        }
        rvCollageTab.setLayoutManager(tabLayoutManager);
        // The tab layout is chosen with the same 5-category threshold as the layout manager.
        tabAdapter = new CommonAdapter(mContext,
            categories.size() < 5 ? R.layout.groupbooking_collagedetail_category_item_tab_small : R.layout.groupbooking_collagedetail_category_item_tab, categories) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                CollageCategoryBean t = (CollageCategoryBean) item;
                bindTab(holder, t, position);
            }

            protected void bindTab(ViewHolder holder, final CollageCategoryBean category, final int position) {
                TextView tvTabName = (TextView) holder.getView(R.id.tv_tab_name);
                tvTabName.setText(category.getName());
                // The selected tab is drawn in a different colour, at 16 instead of 14, in bold,
                // and with its bottom line visible.
                tvTabName.setTextColor(category.isSelect() ? mContext.getResources().getColor(R.color.orderconfirm_text_color_22) :
                    mContext.getResources().getColor(R.color.color_44));
                tvTabName.setTextSize(category.isSelect() ? 16 : 14);
                tvTabName.getPaint().setFakeBoldText(category.isSelect());
                holder.getView(R.id.vw_bottom_line).setVisibility(category.isSelect() ? View.VISIBLE : View.GONE);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A click on the tab that is already selected is only recorded by the
                        // tracker; nothing is reloaded.
                        if (category.getId() == subfieldId) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        //神策埋点：分类点击
                        AnalyticsHelper.trackEventAll("click_grouphomepage_category",
                            new ParamMap().put("categoryId", category.getId() + "")
                                .put("categoryName", category.getName())
                                .getParams()
                        );

                        // Keeps exactly one tab selected by clearing every flag before setting the
                        // clicked one.
                        for (int i = 0; i < categories.size(); i++) {
                            categories.get(i).setSelect(false);
                        }
                        categories.get(position).setSelect(true);
                        tabAdapter.notifyDataSetChanged();
                        int firstItem = tabLayoutManager.findFirstVisibleItemPosition();
                        int lastItem = tabLayoutManager.findLastVisibleItemPosition();
                        // Scrolls the tabs by half of (left edge of child at position−firstItem
                        // minus left edge of child at lastItem−position), counting a missing child
                        // as 0. For example, lefts of 300 and 100 give scrollBy(100, 0).
                        int firstLeft = rvCollageTab.getChildAt(position - firstItem) == null ? 0 : rvCollageTab.getChildAt(position - firstItem).getLeft();
                        int lastRight = rvCollageTab.getChildAt(lastItem - position) == null ? 0 : rvCollageTab.getChildAt(lastItem - position).getLeft();
                        rvCollageTab.scrollBy((firstLeft - lastRight) / 2, 0);

                        if (category != null) {
                            subfieldId = category.getId();
                            // A new category starts again at page 1. loadBanners leads on to the
                            // product request once the banner response arrives.
                            currentPage = 1;
                            mPresenter.loadBanners(GroupBookingHomePageActivity.this, subfieldId);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        rvCollageTab.setAdapter(tabAdapter);
        // A value of 0 is skipped because getSubfieldList has already selected the first tab; for
        // example, "2" selects the third category and loads its banners.
        if (StringUtils.isNotEmpty(pageSource) && Integer.parseInt(pageSource) != 0) {
            int index = Integer.parseInt(pageSource);
            for (int i = 0; i < categories.size(); i++) {
                categories.get(i).setSelect(false);
            }
            categories.get(index).setSelect(true);
            tabAdapter.notifyDataSetChanged();
            rvCollageTab.smoothScrollToPosition(index);

            if (categories.get(index) != null) {
                subfieldId = categories.get(index).getId();
                currentPage = 1;
                mPresenter.loadBanners(GroupBookingHomePageActivity.this, subfieldId);
            }
        }
    }

    /**
     * A duration of Long.MAX_VALUE means the timer only stops when it is cancelled; it ticks every
     * 1000 ms.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (CollectionUtils.isListEmpty(items)) {
                return;
            }
            boolean hasActivity = false;
            for (CollageDetailItem item : items) {
                // Only product rows are counted down, and this type string must match the one
                // added in getCollageList.
                if (item.data != null && item.type.equals("ITEMTYPE_lIST")) {
                    ProductBean product = (ProductBean) item.data;
                    int position = items.indexOf(item);
                    if (product.getActivityType() == 3) {//需要倒计时的活动
                        // Subtracts 1000 on each tick. For example, 2500 becomes 1500, then 500,
                        // and on the next tick it is set to 0.
                        if (product.getRemainTime() < 1000) {
                            product.setRemainTime(0);//倒计时结束
                        } else {
                            product.setRemainTime(product.getRemainTime() - 1000);
                            listAdapter.notifyItemChanged(position);
                            hasActivity = true;
                        }
                    }
                }
            }
            // If no product was decremented during this tick, the timer cancels itself; the next
            // page load restarts it.
            if (!hasActivity) {//没有需要倒计时的商品，停止计时器
                stopCountDown();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Calling cancel and then start restarts the tick sequence from the full duration. This is
     * called after every product page is added.
     */
    private void restartCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();//重新开启计时器
        }
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public void onFailure(String msg, int requestCode) {
        dismissLoadingDialog();
        ToastUtils.show(this, "网络不给力");
        // Request code 2 is the product load. Setting hasNextPage back to true lets the next
        // scroll stop request a page again.
        if (requestCode == 2) {
            hasNextPage = true;
        }
        // Any failure replaces the content with the no-network view, whose retry reloads
        // everything from the categories.
        llHomeContent.setVisibility(View.GONE);
        jkErrorView.setVisibility(View.VISIBLE);
        jkErrorView.setNoNetwork();//无网络
    }

    @Override
    public void onError(String msg, int requestCode) {
        dismissLoadingDialog();
        if (requestCode == 2) {
            hasNextPage = true;
        }
        llHomeContent.setVisibility(View.GONE);
        jkErrorView.setVisibility(View.VISIBLE);
        jkErrorView.setNoNetwork();//无网络
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onUpdateUI(Object data, int requestCode) {
        // Code 3 shows the loading dialog and code 4 hides it. The presenter sends 3 before the
        // category, banner and first-page product requests, and sends 4 after each product
        // response.
        switch (requestCode) {
            case 3:
                showLoadingDialog();
                break;
            case 4:
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void noRecord(int requestCode) {

    }

    @Override
    public void getSubfieldList(List<CollageCategoryBean> subfields) {
        llHomeContent.setVisibility(View.VISIBLE);
        jkErrorView.setVisibility(View.GONE);
        // Replaces the list reference; initCategoryTabs builds the tab adapter on this new list.
        categories = subfields;
        // An empty category list leaves the page without tabs and makes no further requests.
        if (categories.size() > 0) {
            subfieldId = subfields.get(0).getId();//首次加载第一项分类
            mPresenter.loadBanners(this, subfieldId);
            // The first tab is marked as selected before the tabs are built, so it is drawn
            // selected from the start.
            categories.get(0).setSelect(true);
            initCategoryTabs();//初始化分类tab
        }
    }

    @Override
    public void getCollageList(ProductListBean bean) {
        int oldCount = items.size();
        currentPage = bean.getPage();
        // For example, page 2 of 3 gives true and page 3 of 3 gives false.
        hasNextPage = bean.getTotalPages() > currentPage;
        if (currentPage == 1) {//当前页
            if (hasBanner) {
                // Walks from the end down to index 1, removing each row, so that only the banner
                // row at index 0 remains; going downward keeps the indexes still to be visited
                // from shifting.
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (i > 0) {
                        items.remove(i);
                    }
                }
            } else {
                items.clear();
            }
        } else {
            items.remove(items.size() - 1);//移除加载更多
            listAdapter.notifyItemRangeChanged(items.size() - 1, 1);
        }

        for (int i = 0; i < bean.getContent().size(); i++) {
            items.add(new CollageDetailItem("ITEMTYPE_lIST", bean.getContent().get(i)));
        }
        // The load-more row is always appended last, before the notify calls; later pages rely on
        // it being there when they remove the final item.
        items.add(new CollageDetailItem("ITEMTYPE_lIST_LOAD_MORE", null));//加载更多
        // Only page 1 without a banner needs a full refresh; in every other case the banner row
        // stays at index 0.
        if (currentPage == 1 && !hasBanner) {//第一页
            listAdapter.notifyDataSetChanged();
        } else {
            // Rows past the banner row are refreshed up to the previous count, and rows past it
            // are reported as inserted or removed.
            RecyclerNotifyUtils.notifyRowsChanged(listAdapter, 1, oldCount, items.size());
        }
        // Passes hasNextPage to the load-more row's delegate.
        loadMoreDelegate.setNoMore(hasNextPage);
        // Restarts the timer so that the newly added products of type 3 begin counting down.
        restartCountDown();//重启计时
    }

    @Override
    public void getBannerData(List<AdvertiseBean> data) {
        // With no banners, the rows are left alone here; the page-1 product response clears them
        // because hasBanner is now false.
        if (data == null || data.isEmpty()) {
            hasBanner = false;
        } else {//banner
            // On page 1 the rows are cleared first, so the banner row lands at index 0.
            if (currentPage == 1) {
                items.clear();
            }
            items.add(new CollageDetailItem("ITEM_TYPE_HOMEPAGE_BANNER", data,subfieldId));
            listAdapter.notifyItemRangeChanged(0, 1);
            hasBanner = true;
        }
        // The product request always follows the banner response, whether or not any banners came
        // back.
        mPresenter.loadProducts(GroupBookingHomePageActivity.this,
            selectedProduct != null && selectedProduct.getSubfieldId() == subfieldId ? selectedProduct.getProductCode() : "",
            subfieldId, currentPage);
    }

    @Override
    public void onListItemClick(ProductBean item) {
        if (item == null) {
            return;
        }
        //神策：记录点击商品信息
        AnalyticsHelper.trackEventAll("click_grouphomepage_productdetail",
            new ParamMap().put("categoryId", subfieldId + "")
                .put("productCode", item.getProductCode())
                .put("productName", item.getProductName())
                .getParams()
        );

        // Remembers this product so that reloading the same category sends its code as topId.
        if (selectedProduct != null) {//记录商品id和分类id
            selectedProduct.setProductCode(item.getProductCode());
            selectedProduct.setSubfieldId(subfieldId);
        }
    }
}
