/*
 * Shows one tab of group-buying orders as a paged, pull-to-refresh list and sends each row's
 * buttons to the logistics, refund, payment, repurchase, sharing, lottery and coupon screens.
 * initData asks the presenter for page pageIndex of orderType. The presenter then calls
 * showOrderList, then updateLoadMoreState, and later refreshOrderStatus when logistics data
 * arrives. pageIndex is shared state: refresh, retry and reloadFirstPage reset it to 1, and it
 * moves forward only when a page comes back that is not the last. SwitchEvent posts on the default
 * EventBus can remove one order or force a full reload.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.bean.ShareBean;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.event.SwitchEvent;
import com.garrevik.jiankemall.basemodule.page.JKRecyclerViewFragment;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.ShareHelper;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.GroupBookingOrderDetailActivity;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.adapter.GroupBookingOrderListAdapter;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean.GroupBookingOrderListBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBProductDetailsHelper;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingOrderConverter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBookingOrderListFragment extends JKRecyclerViewFragment<GroupBookingOrderListPresenter>
        implements GroupBookingOrderListView, OrderListActionListener, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R2.id.order_list_error_view)
    JKErrorView mErrorView;

    /**
     * Status filter sent to the server. initView replaces it with the "orderType" argument and
     * keeps "all" when that argument is absent.
     */
    public String orderType = "all";
    /**
     * One-based page to request next. When it is 1, showOrderList replaces the rows instead of
     * appending to them.
     */
    public int pageIndex = 1;

    private GroupBookingOrderListAdapter orderAdapter;

    /**
     * Stores the filter in the fragment arguments so it survives recreation of the fragment;
     * initView reads it back.
     */
    public static GroupBookingOrderListFragment newInstance(String orderType) {
        GroupBookingOrderListFragment orderListFragment = new GroupBookingOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderType", orderType);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    protected RecyclerView.LayoutManager initRecyclerViewLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected RecyclerView.Adapter initRecyclerViewAdapter() {
        // Reuses an existing adapter so a repeated call does not drop orders already loaded. The
        // click listener is set again in either case.
        if (orderAdapter == null) {
            orderAdapter = new GroupBookingOrderListAdapter(mActivity,this);
        }
        orderAdapter.setOnItemClickListener(this);
        return orderAdapter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.groupbooking_fragment_order_list;
    }

    @Override
    public int getSwiperLayoutId() {
        return R.id.order_list_syt;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.order_list_ry;
    }

    @Override
    protected boolean isSwipeRefresh() {
        // Turns on pull-to-refresh, which calls onSwipeRefresh.
        return true;
    }

    @Override
    protected void onSwipeRefresh() {
        // Restarting from page 1 makes showOrderList clear the old rows before it adds the new
        // ones.
        pageIndex = 1;
        initData();
    }

    @Override
    protected void onLoadMoreRequested() {
        // pageIndex is not changed here because updateLoadMoreState already advanced it after the
        // previous page.
        super.onLoadMoreRequested();
        initData();
    }

    @Override
    protected void onSwipeRefreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected BaseErrorView getErrorView() {
        return mErrorView;
    }

    @Override
    protected void noNetworkRefreshPage() {
        // Stale rows are dropped only when the failure happened on the first page. In every case
        // the request restarts from page 1.
        if (pageIndex == 1 && orderAdapter != null) {
            hideLoadMore();
            orderAdapter.clearData();
        }
        hideErrorView();
        pageIndex = 1;
        initData();
    }

    @Override
    public void noRecord(int loadType) {
        onSwipeRefreshComplete();
        showErrorViewNoData();
    }

    @Override
    public void onFailure(String message, int loadType) {
        handleLoadError(loadType);
    }

    @Override
    public void onError(String message, int loadType) {
        handleLoadError(loadType);
    }

    @Override
    public void onSuccess(Object object, int loadType) {
        onSwipeRefreshComplete();
    }

    @Override
    public void onUpdateUI(Object object, int loadType) {
        onSwipeRefreshComplete();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        if (getArguments() != null) {
            orderType = getArguments().getString("orderType", "all");
        }
        // EventBus throws if the same subscriber registers twice, so this check stops a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initView so the bus no longer holds this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        if (mPresenter != null) {
            //更新整个列表时,显示加载动画
            if (pageIndex == 1) {
                // Posting runs setRefreshing after the layout's pending work, so the spinner
                // actually appears. Only first-page loads show it, so loading more pages does not
                // bring up the top spinner.
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                });
            }
            mPresenter.loadOrders(orderType, pageIndex);
        }
    }

    @Override
    public void showOrderList(List<GroupBookingOrderListBean> orderListBeans) {
        onSwipeRefreshComplete();
        // A null or empty page leaves the current rows as they are; the spinner has already been
        // stopped above.
        if (orderListBeans == null || orderListBeans.size() <= 0) {
            return;
        }

        // pageIndex still names the page just received, because the presenter calls
        // updateLoadMoreState only after this method.
        if (pageIndex == 1) {
            orderAdapter.clearData();
        }

        orderAdapter.addData(orderListBeans);
    }

    @Override
    public void refreshOrderStatus(String logisticsJson) {
        if (orderAdapter == null) {
            return;
        }
        // attachLogistics reports whether it changed any row, and the list is redrawn only when it
        // did.
        if (GroupBookingOrderConverter.attachLogistics(orderAdapter.getDatas(), logisticsJson)) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLoadMoreState(boolean isLast) {
        // Example: page 1 arrives with last false. Load more stays on, the footer is reset, and
        // pageIndex becomes 2 for the next onLoadMoreRequested. With last true, load more is
        // turned off and pageIndex stays where it is.
        setLoadMoreEnabled(!isLast);
        if (!isLast) {
            onLoadMoreComplete(true);
            pageIndex++;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Sends the adapter's position-only callback through the three-argument handler, which
        // reads only the position.
        onItemClick(null,null,position);
    }

    @Override
    public void onLogisticsDetail(int position) {
        GroupBookingOrderDetailBean orderDetailBean = getOrderDetail(position);
        if (orderDetailBean == null) {
            return;
        }
        trackOperation(orderDetailBean.orderCode,"查看物流");

        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderDetailBean.orderCode);
        // The logistics screen gets the order code and the order's status text under the keys it
        // expects.
        bundle.putString("orderStatus", orderDetailBean.orderTypeDes);
        startModuleActivity("/jiankemall/LogisticsDetailsActivity", bundle);
    }

    @Override
    public void onRefundDetail(int position) {
        GroupBookingOrderDetailBean orderDetailBean = getOrderDetail(position);
        if (orderDetailBean == null) {
            return;
        }
        trackOperation(orderDetailBean.orderCode,"退款详情");

        Bundle bundle = new Bundle();
        bundle.putString("order_code_intent_value", orderDetailBean.orderCode);
        startModuleActivity("/jiankemall/RefundStatusActivity", bundle);
    }

    @Override
    public void onPayNow(int position) {
        GroupBookingOrderDetailBean orderDetailBean = getOrderDetail(position);
        if (orderDetailBean == null) {
            return;
        }
        trackOperation(orderDetailBean.orderCode,"立即支付");

        GroupBookingOrderConverter.openPayConfirm(orderDetailBean);
    }

    @Override
    public void onBuyAgain(int position) {
        GroupBookingOrderDetailBean orderDetailBean = getOrderDetail(position);
        // Repurchase needs the product's code, name and picture, so rows without a product are
        // ignored.
        if (orderDetailBean == null || orderDetailBean.product == null) {
            return;
        }
        trackOperation(orderDetailBean.orderCode,"再次购买");

        GBProductDetailsHelper.startGBProductDetails(
                orderDetailBean.product.pCode,
                orderDetailBean.product.pName,
                orderDetailBean.product.pPicture,
                orderDetailBean.orderProductType);
    }

    @Override
    public void onInvite(int position) {
        GroupBookingOrderDetailBean orderDetailBean = getOrderDetail(position);
        if (orderDetailBean == null || orderDetailBean.product == null) {
            return;
        }trackOperation(orderDetailBean.orderCode,"邀请好友");

        // pPrice holds hundredths of a yuan. For example, "1990" parses to 1990 and divides to
        // 19.9, which gives the title 快来19.9元拼 followed by the product name.
        int price = NumberParser.parseInt(orderDetailBean.product.pPrice);
        String title = "快来" + ((double) price)/100 + "元拼" + orderDetailBean.product.pName;
        String detail = orderDetailBean.product.pName;
        String imageUrl = ImageUrlHelper.getLargeUrl(orderDetailBean.product.pPicture);
        // Only the popup branch uses targetUrl; the mini-program branch builds its own path from
        // groupUuid.
        String targetUrl = DomainHelper.replaceDomain("http://v.shop.example/group/status?orderGroupUuid=")+ orderDetailBean.groupUuid;

        // Orders with isRx set are shared through the app's popup window, using the error view as
        // the anchor for a bottom placement. All other orders are shared directly as a WeChat
        // mini-program page.
        if (orderDetailBean.isRx) {
            SharePopupWindow window = new SharePopupWindow(mActivity, title, detail, targetUrl, imageUrl);
            window.showAtLocation(getErrorView(), Gravity.BOTTOM, 0, 0);
        } else {
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(title);
            shareBean.setImageUrl(imageUrl);
            shareBean.setLinkUrl("pagescollage/pages/collage/collage?groupUuid=" + orderDetailBean.groupUuid);
            // The share result callback does nothing.
            ShareHelper.shareWeixinMiniProgram(mActivity, shareBean, new ThirdShareListener() {
                @Override
                public void thirdShare(Bundle bundle) {

                }
            });
        }
    }

    @Override
    public void onLotteryDetail(int position) {
        GroupBookingOrderDetailBean orderDetailBean = getOrderDetail(position);
        if (orderDetailBean == null) {
            return;
        }
        trackOperation(orderDetailBean.orderCode,"抽奖详情");

        Bundle bundle = new Bundle();
        // Opens the collage detail screen in lottery mode for this order's group.
        bundle.putString("GROUPBOOK_KEY_GROUPUUID", orderDetailBean.groupUuid);
        bundle.putBoolean("key_is_group_lottery",true);

        startModuleActivity("/groupbooking/GroupBookingCollageDetailActivity", bundle);
    }

    @Override
    public void onViewCoupon(int position) {
        // 直接跳转到我的卡券页面
        startModuleActivity("/jiankemall/MyCouponActivity",null);
        // The coupon screen opens even when the row cannot be resolved; only the tracking call
        // depends on the order.
        GroupBookingOrderDetailBean orderDetailBean = getOrderDetail(position);
        if (orderDetailBean == null) {
            return;
        }
        trackOperation(orderDetailBean.orderCode,"查看卡券");
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder itemHolder, int position) {
        GroupBookingOrderDetailBean orderDetailBean = getOrderDetail(position);
        if (orderDetailBean == null) {
            return;
        }
        AnalyticsHelper.trackEventWithParam("click_grouporderlist_orderdetail",
                "orderid", orderDetailBean.orderCode);

        // Opens order details with an explicit intent to this module's activity, not through a
        // route path like the other actions.
        Intent intent = new Intent(mActivity,GroupBookingOrderDetailActivity.class);
        intent.putExtra("orderId", orderDetailBean.orderCode);
        mActivity.startActivity(intent);
    }

    /**
     * Reloads from page 1 in the same way as a pull-to-refresh, without going through the swipe
     * layout.
     */
    public void reloadFirstPage() {
        pageIndex = 1;
        initData();
    }

    /**
     * Shared row lookup for every action. It returns null when there is no adapter or data, when
     * position is at or past the item count, or when the row has no detail bean. Every caller
     * returns early on null.
     */
    private GroupBookingOrderDetailBean getOrderDetail(int position) {
        if (orderAdapter == null || orderAdapter.getDatas() == null
                || position >= orderAdapter.getItemCount()) {
            return null;
        }
        GroupBookingOrderListBean orderListBean = orderAdapter.getDatas().get(position);
        GroupBookingOrderDetailBean orderDetailBean = null;

        if (orderListBean != null && orderListBean.orderDetailBean != null) {
            orderDetailBean = orderListBean.orderDetailBean;
        }
        return orderDetailBean;
    }

    /**
     * Only order-list failures (load type 2, the tag the model gives that request) do more than
     * stop the spinner. On page 1 the no-network view appears. On later pages the load-more footer
     * is marked as failed, and pageIndex keeps its value so the next load more asks for the same
     * page.
     */
    private void handleLoadError(int requestType) {
        onSwipeRefreshComplete();
        if (requestType == 2) {
            if (pageIndex == 1) {
                showErrorViewNoNetwork();
            } else {
                onLoadMoreComplete(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchEvent event) {
        // Null events and events that are not enabled are ignored.
        if (event == null || !event.enabled) {
            return;
        }
        // A selected event must carry an order code, and there must be rows to search.
        if (event.selected) {
            if (StringUtils.isEmpty(event.text) || orderAdapter == null
                    || orderAdapter.getDatas() == null || orderAdapter.getDatas().size() <= 0) {
                return;
            }
        }

        if (event.selected) {
            // Removes the first row whose order code matches the event text, ignoring case. It
            // returns at once, so the loop stops walking the list it has just changed.
            for (GroupBookingOrderListBean listBean : orderAdapter.getDatas()) {
                if (listBean != null && listBean.orderDetailBean != null
                        && listBean.orderDetailBean.orderCode.equalsIgnoreCase(event.text)) {
                    orderAdapter.removeData(orderAdapter.getDatas().indexOf(listBean));
                    return;
                }
            }
        } else {
            // An event that is not selected reloads the whole list from page 1.
            onSwipeRefresh();
        }
    }

    /**
     * Logs one analytics event per button tap, with the order id and the action label.
     */
    public void trackOperation(String orderId, String action) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("type", action);
        AnalyticsHelper.trackEventAll("click_grouporderlist_operation", param);
    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder itemHolder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
