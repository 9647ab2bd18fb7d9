/*
 * Shows a group-buying detail page as one RecyclerView of typed CollageDetailItem rows: a header
 * (lottery result or normal detail, chosen by an intent flag), a category tab row, optional
 * recommended products, paged product rows and a trailing load-more row. Loading is chained
 * through the presenter: initData requests the header info, getCollageInfo adds the header and
 * requests categories, getSubfieldList adds the tab row and requests products, and getCollageList
 * fills the product rows. A second tab strip inside llFix appears as a sticky bar once the in-list
 * tab scrolls above it, and both strips share the categories list and the selectedTab and
 * categoryId state. A one-second timer counts down product rows and stops itself when none remain.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageCategoryBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageDetailItem;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductListBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.CategoryTabDelegate;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.CollageHeadItemDelegate;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.CollageProductDelegate;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.CollageRecommendItemDelegate;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.LoadMoreDelegate;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.LotteryResultHeaderDelegate;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.popup.CollageCouponDialog;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.view.WrapContentGridLayoutManager;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.view.WrapContentLinearLayoutManager;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;
import com.garrevik.jiankemall.groupbooking.util.RecyclerNotifyUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's view callback and as the listener for tab and product clicks, so every
 * response and click lands here and changes the shared items list.
 */
public class GroupBookingCollageDetailActivity extends JKTitleBarBaseActivity<GroupBookingCollagePresenter> implements
        CollageDetailView, CategoryTabDelegate.TabItemClickListener,
        CollageProductDelegate.OnListItemClickListener {

    @BindView(R2.id.rv_collage) RecyclerView rvCollage;
    @BindView(R2.id.rv_fixed_tab) RecyclerView rvFixedTab;
    @BindView(R2.id.ll_fix) LinearLayout llFix;
    @BindView(R2.id.fl_collage_content) FrameLayout flCollageContent;
    @BindView(R2.id.jkerror_view) JKErrorView jkErrorView;

    /**
     * 分页页码
     */
    private int page = 1;
    /**
     * 当前分页 body 数据
     */
    private List<CollageDetailItem> items = new ArrayList<>();
    /**
     * Wraps the items list itself, so adds and removes on items appear after a notify call, and
     * each row's type string picks one of the delegates registered in initView.
     */
    private MultiItemTypeAdapter adapter;
    /**
     * 是否有更多分页数据
     */
    private boolean hasMore = false;
    /**
     * 记录开团ID
     */
    private String orderId;
    /**
     * 记录开团团UUID
     */
    private String groupUuid;
    /**
     * 是否展示赠送拼团券弹窗
     */
    private boolean showCoupon;

    /**
     * 吸顶按钮Y坐标
     */
    int fixedTabTop = 0;
    /**
     * Replaced on every initFixedTab call; scrollFixedTabTo reads its visible range.
     */
    private LinearLayoutManager tabLayoutManager;

    /**
     * Created with the activity so the scroll listener and onDestroy can reach them; tabDelegate
     * also reports the in-list tab row's Y for the sticky bar check.
     */
    private LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate(this);
    private CategoryTabDelegate tabDelegate = new CategoryTabDelegate(this);
    private CollageHeadItemDelegate headerDelegate = new CollageHeadItemDelegate(this);
    private CommonAdapter<CollageCategoryBean> tabAdapter;
    /**
     * 专区分类
     */
    private List<CollageCategoryBean> categories = new ArrayList<>();
    /**
     * 当前选中分类
     */
    private int selectedTab = 0;
    /**
     * 当前选中分类ID
     */
    private int categoryId;
    /**
     * Kept so clicks on recommended products can log the header product alongside them.
     */
    private CollageInfoBean collageInfo;
    /**
     * 是否是抽奖拼团页
     */
    private boolean isLotteryMode = false;
    /**
     * 列表最后一个header的位置
     */
    private int headerCount = 0;

    @Override
    public int getChildrenViewId() {
        return R.layout.groupbooking_activity_collagedetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("悦购健康团");
        // The lottery flag decides both which header delegate is registered and which presenter
        // call loads the page.
        isLotteryMode = getIntent().getBooleanExtra("key_is_group_lottery", false);
        orderId = getIntent().getStringExtra("orderId");
        // groupUuid is read only when no orderId was passed; otherwise it stays null.
        if (TextUtils.isEmpty(orderId)) {
            groupUuid = getIntent().getStringExtra(
                    "GROUPBOOK_KEY_GROUPUUID");
        }
        String paramIsShowCoupon = getIntent().getStringExtra("isShowCoupon");
        // Only the exact string "1" turns the coupon dialog on; a missing extra gives false.
        showCoupon = "1".equals(paramIsShowCoupon);
        ((SimpleItemAnimator) rvCollage.getItemAnimator()).setSupportsChangeAnimations(false);
        // Exactly one header delegate is registered, followed by the tab, product, recommend and
        // load-more delegates.
        adapter = new MultiItemTypeAdapter(this, items);
        if (isLotteryMode) {
            AnalyticsHelper.trackEventAll("brow_lotteryresult",null);
            adapter.addItemViewDelegate(new LotteryResultHeaderDelegate(this));
        } else {
            AnalyticsHelper.trackEventAll("brow_groupdetail",null);
            adapter.addItemViewDelegate(headerDelegate);
        }
        tabDelegate.setOnTabItemClickListener(this);
        adapter.addItemViewDelegate(tabDelegate);
        CollageProductDelegate productDelegate = new CollageProductDelegate(this);
        productDelegate.setListener(this);
        adapter.addItemViewDelegate(productDelegate);
        CollageRecommendItemDelegate collageRecommendItemDelegate = new CollageRecommendItemDelegate(this);
        collageRecommendItemDelegate.setOnItemClickListener(this);
        adapter.addItemViewDelegate(collageRecommendItemDelegate);
        adapter.addItemViewDelegate(loadMoreDelegate);

        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        rvCollage.setLayoutManager(layoutManager);
        rvCollage.setAdapter(adapter);
        rvCollage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // With no further pages the method returns here, which also skips the
                    // fixedTabTop update below.
                    if (!hasMore) {
                        return;
                    }
                    // The page is advanced before the request; onError with request type 2 moves
                    // it back.
                    page++;
                    mPresenter.loadProducts(GroupBookingCollageDetailActivity.this, selectedTab, categoryId, page);
                    // Rebinds the last row, which is the load-more row.
                    adapter.notifyItemRangeChanged(items.size() - 1, 1);
                    // Cleared until the response arrives, so another idle at the bottom cannot
                    // request the same page twice; getCollageList sets it again from the server's
                    // page count, and onError restores it for the same page.
                    hasMore = false;
                }
                // Records llFix's on-screen Y after each scroll-state change so onScrolled can
                // compare the in-list tab against it.
                int[] location = new int[2];
                if (null != llFix) {
                    llFix.getLocationOnScreen(location);
                    fixedTabTop = location[1];
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (tabDelegate == null || tabDelegate.getRecyclerView() == null) {
                    return;
                }

                // Sticky when the in-list tab is at or above the bar and the list has moved past
                // row 0; e.g. fixedTabTop 200, tabY 180 and last visible 3 show the bar, while
                // tabY 250 hides it and resets its Y to 0.
                int tabY = tabDelegate.getTabY();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                if (null != llFix) {
                    if (tabY <= fixedTabTop && lastVisibleItemPosition > 0) {
                        // 吸顶
                        llFix.setVisibility(View.VISIBLE);
                    } else {
                        llFix.setY(0);
                        llFix.setVisibility(View.GONE);
                    }
                }
            }
        });

        jkErrorView.setOnRefreshListener(new BaseErrorView.RefreshListener() {
            @Override
            public void onNoNetworkRefresh() {
                // Retry clears rows and categories and restarts the load chain from the header
                // request.
                items.clear();
                categories.clear();
                if (isLotteryMode) {
                    mPresenter.loadLotteryResult(groupUuid);// 抽奖拼团
                } else {
                    mPresenter.loadCollageInfo(GroupBookingCollageDetailActivity.this, orderId, groupUuid);
                }
            }

            @Override
            public void onNoDataRefresh() {
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Cancelling first restarts the timer instead of letting a second one run alongside it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A Long.MAX_VALUE duration keeps it ticking every 1000 ms until cancelled, so onFinish in
     * practice never runs.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        @Override
        public void onTick(long l) {
            if (CollectionUtils.isListEmpty(items)) {
                return;
            }
            boolean needCountDown = false;
            for (CollageDetailItem item : items) {
                if (null == item.data) {
                    continue;
                }
                // Only product rows with activityType 3 are counted; e.g. remainTime 2500 becomes
                // 1500, then 500, then is set to 0, and a tick where no row was decremented stops
                // the timer.
                if (item.type.equals("ITEMTYPE_lIST")) {
                    ProductBean bean = (ProductBean) item.data;
                    // The adapter's list is items, so this index is also the adapter position to
                    // refresh.
                    int positionIdx = items.indexOf(item);
                    if (bean.getActivityType() == 3 && bean.getRemainTime() >= 1000) {
                        bean.setRemainTime(bean.getRemainTime() - 1000);
                        adapter.notifyItemChanged(positionIdx);
                        needCountDown = true;
                    } else if (bean.getActivityType() == 3 && bean.getRemainTime() < 1000) {
                        bean.setRemainTime(0);
                    }
                }
            }
            if (!needCountDown) {
                stopCountDown();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    protected void initData() {
        super.initData();
        if (isLotteryMode) {
            mPresenter.loadLotteryResult(groupUuid);// 抽奖拼团
        } else {
            mPresenter.loadCollageInfo(this, orderId, groupUuid);// 普通拼团
        }
    }

    /**
     * Only request type 1 failures replace the content with the no-network view; other types only
     * show a toast.
     */
    @Override
    public void onFailure(String errorMsg, int requestType) {
        dismissLoadingDialog();
        ToastUtils.show(this, "网络不给力");
        if (requestType == 1) {
            flCollageContent.setVisibility(View.GONE);
            jkErrorView.setVisibility(View.VISIBLE);
            jkErrorView.setNoNetwork();
        }
    }

    /**
     * Request type 2 is a product page load: a failed page 3 sets page back to 2 and hasMore to
     * true, so the next idle at the bottom requests page 3 again.
     */
    @Override
    public void onError(String errorMsg, int requestType) {
        dismissLoadingDialog();
        if (requestType == 2 && page > 1) {
            page--;
            hasMore = true;
        }
        if (requestType == 1) {
            flCollageContent.setVisibility(View.GONE);
            jkErrorView.setVisibility(View.VISIBLE);
            jkErrorView.setNoNetwork();
        }
    }

    @Override
    public void onSuccess(Object success, int requestType) {
        dismissLoadingDialog();
    }

    /**
     * Message types 3 and 4 show and hide the loading dialog; other types are ignored.
     */
    @Override
    public void onUpdateUI(Object obj, int messageType) {
        switch (messageType) {
            case 3:
                showLoadingDialog();
                break;
            case 4:
                dismissLoadingDialog();
                break;
        }
    }

    @Override
    public void getSubfieldList(List<CollageCategoryBean> subfieldList) {
        // selectedTab must already be a valid index into subfieldList; an empty list adds no tab
        // row and loads no products.
        if (subfieldList.isEmpty()) {
            return;
        }
        // On the first load selectedTab is 0, so the first category's id is used.
        categoryId = subfieldList.get(selectedTab).getId();
        items.add(new CollageDetailItem("ITEMTYPE_lIST_CATEGORY_TAB", subfieldList));
        // headerCount goes from 0 to 1, the tab row's index right after the header.
        headerCount++;
        adapter.notifyItemChanged(headerCount);

        // Requests products with the current page, which is 1 on a first load.
        mPresenter.loadProducts(this, selectedTab, categoryId, page);

        // The sticky strip is built from this same list, so selection changes are visible to both
        // strips.
        categories.addAll(subfieldList);
        initFixedTab();
    }

    /**
     * 初始化固定tab
     */
    private void initFixedTab() {
        // Fewer than five categories fill the width as a grid with one column per category and the
        // small item layout; e.g. 3 categories give a 3-column grid, while 5 or more use a
        // horizontally scrolling list.
        if (categories.size() < 5) {
            tabLayoutManager = new WrapContentGridLayoutManager(this, categories.size());
        } else {
            tabLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        }
        rvFixedTab.setLayoutManager(tabLayoutManager);
        tabAdapter = new CommonAdapter<CollageCategoryBean>(this,
                categories.size() < 5 ? R.layout.groupbooking_collagedetail_category_item_tab_small :
                        R.layout.groupbooking_collagedetail_category_item_tab, categories) {
            @Override
            protected void convert(ViewHolder holder, CollageCategoryBean category, int position) {
                bindTab(holder, category, position);
            }

            protected void bindTab(ViewHolder holder, final CollageCategoryBean category, final int position) {
                TextView tvTabName = (TextView) holder.getView(R.id.tv_tab_name);
                tvTabName.setText(category.getName());
                tvTabName.setTextColor(category.isSelect() ? mContext.getResources().getColor(R.color.orderconfirm_text_color_22) :
                        mContext.getResources().getColor(R.color.color_44));
                tvTabName.setTextSize(category.isSelect() ? 16 : 14);
                tvTabName.getPaint().setFakeBoldText(category.isSelect());
                // The underline is shown only on the selected tab.
                holder.getView(R.id.vw_bottom_line).setVisibility(categories.get(position).isSelect() ? View.VISIBLE :
                        View.GONE);

                // Clicks on the current category are ignored; otherwise every tab is deselected,
                // the clicked one selected, both strips refreshed and centered on it, its products
                // loaded from page 1 and the click logged.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 相同id不予点击
                        if (category.getId() == categoryId) {
                            return;
                        }
                        for (int i = 0; i < categories.size(); i++) {
                            categories.get(i).setSelect(false);
                        }
                        categories.get(position).setSelect(true);
                        tabAdapter.notifyDataSetChanged();
                        tabDelegate.setCategories(categories);

                        // 此处移动tab栏 使选中tab置于中心
                        scrollFixedTabTo(position);
                        tabDelegate.scrollToTab(position);

                        if (category != null) {
                            selectedTab = position;
                            selectCategory(category);// 点击某一个tab加载数据
                        }

                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("categoryid", categories.get(position).getId());
                        hashMap.put("categoryName", categories.get(position).getName());
                        AnalyticsHelper.trackEventAll("click_groupdetail_category", hashMap);
                    }
                });
            }
        };
        rvFixedTab.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCollageInfo(CollageInfoBean collageInfo) {
        // A null response changes nothing, leaving content and error views as they were.
        if (collageInfo != null) {
            this.collageInfo = collageInfo;
            if (isLotteryMode) {
                items.add(new CollageDetailItem("ITEMTYPE_HEAD_LOTTERY", collageInfo));
            } else {
                items.add(new CollageDetailItem("ITEMTYPE_HEAD", collageInfo));
            }
            // The header is always row 0.
            headerCount = 0;
            adapter.notifyItemChanged(headerCount);
            mPresenter.loadSubfields(this);
            // 显示页面内容
            flCollageContent.setVisibility(View.VISIBLE);
            jkErrorView.setVisibility(View.GONE);

            // The coupon dialog appears only in normal mode, when the intent asked for it and the
            // header data reports a coupon.
            if (!isLotteryMode && collageInfo.hasReCoupon() && showCoupon) {
                new CollageCouponDialog(this).showCouponDialog(collageInfo);
            }
        }
    }

    @Override
    public void getAddbuyData(List<GBAddBuyProduct> mProductAddbuyList) {
        if (CollectionUtils.isListEmpty(mProductAddbuyList)) {
            return;
        }
        if (CollectionUtils.isListEmpty(items)) {
            return;
        }
        // Row 0 is the header, so the add-buy list is attached to its CollageInfoBean; nothing is
        // notified here, so the header shows it when next bound.
        CollageDetailItem item = items.get(0);
        if (item != null) {
            if (item.data != null) {
                CollageInfoBean infoBean = (CollageInfoBean) item.data;
                infoBean.addBuyProducts = mProductAddbuyList;
            }
        }
    }

    @Override
    public void getCollageList(ProductListBean productList) {
        // Captured before any change, so the notify below can tell rebound rows from inserted or
        // removed ones.
        int oldCount = items.size();
        // The server's page replaces the local one; e.g. page 2 of 5 sets hasMore true, page 5 of
        // 5 sets it false.
        page = productList.getPage();
        int totalPage = productList.getTotalPages();
        hasMore = totalPage > page;

        if (page == 1) {
            // Page 1 drops every row past index headerCount, keeping header and tab; walking
            // backwards keeps the unvisited indexes stable while removing.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (i > headerCount) {
                    items.remove(i);
                }
            }
            // 第一页加载时，先添加推荐数据
            List<ProductBean> recommends = mPresenter.getAddBuyProducts(selectedTab, categoryId, page);
            // Recommended products go before the regular product rows of page 1.
            if (CollectionUtils.isListNotEmpty(recommends)) {
                for (int i = 0; i < recommends.size(); i++) {
                    recommends.get(i).isRecommend = true;// 标记推荐商品，用于埋点识别
                    items.add(new CollageDetailItem("ITEMTYPE_LIST_RECOMMEND", recommends.get(i)));
                }
            }
        } else {
            // Later pages first drop the trailing load-more row, e.g. 23 rows become 22, before
            // the new products are appended.
            items.remove(items.size() - 1);// 移除加载更多
            adapter.notifyItemRangeChanged(items.size() - 1, 1);
        }

        int size = productList.getContent().size();
        for (int i = 0; i < size; i++) {
            items.add(new CollageDetailItem("ITEMTYPE_lIST", productList.getContent().get(i)));
        }

        // The load-more row is added before the notify calls, so it always stays the last item.
        items.add(new CollageDetailItem("ITEMTYPE_lIST_LOAD_MORE", null));
        // While the sticky bar is hidden, only rows from index 2 on, past the header and tab, are
        // refreshed, and rows past the previous count are reported as inserted or removed. This
        // avoids rebinding the header.
        if (llFix.getVisibility() == View.GONE) {
            RecyclerNotifyUtils.notifyRowsChanged(adapter, 2, oldCount, items.size());
        } else {
            adapter.notifyDataSetChanged();
        }
        // Passes hasMore to the load-more delegate.
        loadMoreDelegate.setNoMore(hasMore);

        // Restarted after every page so newly added countdown products start ticking.
        startCountDown();
    }

    /**
     * 获取对应子分类数据
     */
    @Override
    public void onTabItemClick(CollageCategoryBean category, int position, int y) {
        // Clicks from the in-list tab row; the current category is ignored, and the reported y
        // shifts the sticky strip horizontally by half.
        if (category != null) {
            if (category.getId() == categoryId) {
                return;
            }
            selectedTab = position;
            selectCategory(category);
            tabAdapter.notifyDataSetChanged();
            rvFixedTab.scrollBy(y / 2, 0);
        }
    }

    /**
     * 获取对应子分类数据
     */
    private void selectCategory(CollageCategoryBean category) {
        // Resetting to page 1 makes getCollageList replace all product rows instead of appending.
        categoryId = category.getId();
        page = 1;
        mPresenter.loadProducts(this, selectedTab, categoryId, page);
    }

    /**
     * 空分页
     */
    @Override
    public void noRecord(int noRecord) {

    }

    /**
     * Both the list timer and the header delegate's countdowns are stopped so neither keeps
     * updating views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown();// 销毁计时器
        headerDelegate.cancelCountDowns();
    }

    /**
     * 固定tab滚动到中心
     */
    private void scrollFixedTabTo(int position) {
        // getChildAt indexes count from the first visible tab: with first 0, last 4 and position
        // 3, x is half of child 3's left edge minus child 1's left edge.
        if (tabLayoutManager != null && rvFixedTab != null) {
            int firstVisibleItemPosition = tabLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = tabLayoutManager.findLastVisibleItemPosition();
            int x = (rvFixedTab.getChildAt(position - firstVisibleItemPosition).getLeft() -
                    rvFixedTab.getChildAt(lastVisibleItemPosition - position).getLeft()) / 2;
            rvFixedTab.scrollBy(x, 0);
        }
    }

    /**
     * Only logs analytics: recommended rows with the header product as well, other rows with their
     * category.
     */
    @Override
    public void onListItemClick(ProductBean product) {
        if (product == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        if (product.isRecommend && collageInfo != null) {
            hashMap.put("productId", collageInfo.getProduct().getProductCode());
            hashMap.put("productName", collageInfo.getProduct().getProductName());
            hashMap.put("recommendProductName", product.getProductName());
            hashMap.put("recommendProductId", product.getProductCode());
            AnalyticsHelper.trackEventAll("click_groupdetail_recommend", hashMap);
        } else {
            hashMap.put("categoryId", product.getSubfieldId());
            hashMap.put("productCode", product.getProductCode());
            hashMap.put("productName", product.getProductName());
            AnalyticsHelper.trackEventAll("click_groupdetail_productlistitem", hashMap);
        }
    }
}
