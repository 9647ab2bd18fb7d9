/*
 * Shows a paged, swipe-refreshable list of orders of one type and turns presenter callbacks into
 * list, dialog and navigation changes. pageIndex is the state shared across calls: refresh and
 * noNetworkRefreshPage reset it to 1, setLastPage advances it after a page that is not the last,
 * and showOrders clears old rows only while it is 1. Row buttons look up the row's order through
 * getOrderInfo, log an analytics operation, then open a page, show a dialog or call the presenter.
 * A local broadcast reloads the list, and EventBus ToggleEvents either reload it or drop one
 * deleted order.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.event.ToggleEvent;
import com.garrevik.jiankemall.basemodule.page.JKRecyclerViewFragment;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.JKConsultCardUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.cancel.CancelReasonDialog;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.adapter.OrderListAdapter;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderButtonCallback;
import com.garrevik.jiankemall.ordersettlement.utils.OrderDataConverter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>订单列表</p>
 */
public class OrderListFragment extends JKRecyclerViewFragment<OrderListPresenter> implements OrderListView,
        OrderButtonCallback, MultiItemTypeAdapter.OnItemClickListener {
    /**订单类型*/
    public String orderType = "all";
    /**当前页数*/
    public int pageIndex = 1;
    /**
     * Filled in by OrderListFragment_ViewBinding and handed to the base class through
     * getErrorView, which shows the empty and no-network states in it.
     */
    @BindView(R2.id.order_list_error_view)
    JKErrorView mErrorView;
    /**
     * Built on the first initRecyclerViewAdapter call and reused after that, so rows loaded
     * earlier stay when the view is rebuilt.
     */
    private OrderListAdapter adapter;
    /**
     * Lives from initView to onDestroyView; the refresh action reloads the list from page 1.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a null String throws NullPointerException, so a null intent or empty
            // action returns here first.
            if (intent == null || StringUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "broadcast_action_refresh_order_list":
                    refresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order type goes into the arguments, which initView reads back, defaulting to "all" when
     * missing.
     */
    public static OrderListFragment newInstance(String orderType) {
        OrderListFragment f = new OrderListFragment();
        Bundle b = new Bundle();
        b.putString("orderType", orderType);
        f.setArguments(b);
        return f;
    }

    @Override
    protected RecyclerView.LayoutManager initRecyclerViewLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected RecyclerView.Adapter initRecyclerViewAdapter() {
        // Only the "all" tab (exact match) and the waitPay tab (any letter case) get countdowns;
        // other types leave them off.
        if (adapter == null) {
            adapter = new OrderListAdapter(mActivity, this);
            adapter.setCountdownEnabled(orderType.equals("all") || orderType.equalsIgnoreCase("waitPay"));
        }
        // Set on every call, so a reused adapter still reports clicks to this fragment.
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.orderlist_fragment;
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
        return true;
    }

    @Override
    protected void onSwipeRefresh() {
        refresh();
    }

    @Override
    protected void onSwipeRefreshComplete() {
        super.onSwipeRefreshComplete();
        // Many result paths end here, so the blocking loading dialog is closed along with the
        // spinner.
        dismissLoadingDialog();
    }

    @Override
    protected void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // Asks for the current pageIndex, which setLastPage already moved past the last page
        // shown.
        initData();
    }

    @Override
    protected BaseErrorView getErrorView() {
        return mErrorView;
    }

    @Override
    protected void noNetworkRefreshPage() {
        // When the failure happened on the first page, stale rows and the load-more footer are
        // cleared before the retry; later pages keep their rows, but the retry still starts again
        // at page 1.
        if (pageIndex == 1) {
            if (adapter != null) {
                hideLoadMore();
                adapter.clearData();
            }
        }
        hideErrorView();
        pageIndex = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the conditional EventBus registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle b = getArguments();
        if (b != null) {
            // Read here, before any load, so each request uses the type this fragment was created
            // with.
            orderType = b.getString("orderType", "all");
        }
        IntentFilter filter = new IntentFilter("broadcast_action_refresh_order_list");
        // Registered once per view; onDestroyView removes it.
        BroadcastManager.getInstance().register(refreshReceiver, filter);

        // Unregistered only in onDestroy, so a view rebuilt inside the same fragment instance
        // skips the registration it already has.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops refresh broadcasts from reaching a fragment whose views are gone.
        BroadcastManager.getInstance().unregister(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        super.initData();
        // With no presenter nothing is requested and no spinner is shown.
        if (mPresenter != null) {
            if (pageIndex == 1) {
                // Posted to the layout's queue so the spinner is switched on after the current
                // pass, not from inside it; load-more pages show no spinner.
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                });
            }
            // Replies arrive through showOrders and setLastPage, or through noRecord, onFailure or
            // onError.
            mPresenter.loadOrderList(orderType, pageIndex);
        }
    }

    @Override
    public void noRecord(int requestCode) {
        // An empty result replaces the list with the no-data view instead of showing an empty
        // list.
        onSwipeRefreshComplete();
        showErrorViewNoData();
    }

    @Override
    public void onFailure(String message, int requestCode) {
        handleFailure(message, requestCode);
    }

    @Override
    public void onError(String message, int requestCode) {
        handleFailure(message, requestCode);
    }

    @Override
    public void onSuccess(Object result, int requestCode) {
        onSwipeRefreshComplete();
        switch (requestCode) {
            // 取消订单
            case 2:
                ToastUtils.show(mActivity, "取消订单成功");
                // A cancelled order changes status, so the whole list is reloaded from page 1.
                refresh();
                break;
            // 物流信息
            case 6:
                if (adapter == null) {
                    return;
                }
                // The logistics text returned by the request is merged into the loaded rows, and
                // the list is redrawn only when the merge reports a change.
                if (OrderDataConverter.attachLogistics(adapter.getDatas(),  (String) result)) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // 删除订单
            case 5:
                ToastUtils.show(mActivity, "删除订单成功");
                // Instead of reloading, a delete posts a ToggleEvent with selected set and the
                // returned text, which onEvent in each subscribed fragment, this one included,
                // handles by dropping that one order.
                ToggleEvent event = new ToggleEvent();
                event.selected = true;
                event.text = (String) result;
                EventBus.getDefault().post(event);
                break;
            // 确认收货
            case 4:
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateUI(Object result, int requestCode) {
        // 256 and 257 open and close the blocking loading dialog around an action.
        switch (requestCode) {
            case 256:
                showLoadingDialog();
                break;
            case 257:
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrders(List<OrderListBean> items) {
        onSwipeRefreshComplete();
        if (items != null && items.size() > 0) {
            hideErrorView();
            if (pageIndex == 1) {
                adapter.clearData();
            }
            adapter.addData(items);
        }
    }

    @Override
    public void setLastPage(boolean lastPage) {
        // Example: after page 1 with more to come, load-more stays on and pageIndex becomes 2, so
        // the next onLoadMoreRequested asks for page 2; on the last page load-more turns off and
        // pageIndex stays put.
        setLoadMoreEnabled(!lastPage);
        if (!lastPage) {
            onLoadMoreComplete(true);
            pageIndex++;
        }
    }

    @Override
    public void showRebuyResult(boolean apiSuccess, String message) {
        // The message is shown whether the rebuy worked or not.
        ToastUtils.show(mActivity, message);
        if (apiSuccess) {
            // On success the cart is told to update, and the main data service, when its route
            // resolves, is called with a null bundle.
            BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
            JKMainDataService service = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
            if (service != null) {
                service.handleBundle(null);
            }
        }
    }

    @Override
    public void onPay(int position) {
        OrderListOrderInfo info = getOrderInfo(position);
        if (info == null || StringUtils.isEmpty(info.orderCode)) {
            return;
        }
        trackOperation(info.orderCode, "立即支付");
        // The payment page gets a JSON array holding one object with the order's orderId, as text,
        // both inside the payment bean and as orderIds in the bundle.
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", info.orderCode);
            array.put(obj);
            // Total price and freight are passed as strings built by concatenating with "".
            JKOrderPaymentBean bean = OrderDataConverter.buildPaymentBean(array.toString(), "" + info.totalPrice,
                    "" + info.freight, info.isRx, info.paySource);
            bean.isServicePay = info.isServicePay();
            Bundle b = new Bundle();
            b.putString("orderIds", array.toString());
            b.putBoolean("isPayOnline", true);
            b.putSerializable("order_pay_info", bean);
            startModuleActivity("/ordersettlement/PayConfirmActivity", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBuyAgain(int position) {
        OrderListOrderInfo info = getOrderInfo(position);
        if (info == null || StringUtils.isEmpty(info.orderCode)) {
            return;
        }
        trackOperation(info.orderCode, "再次购买");
        if (mPresenter != null) {
            // The result comes back through showRebuyResult rather than onSuccess.
            mPresenter.rebuyOrder(info.orderCode);
        }
    }

    @Override
    public void onViewLogistics(int position) {
        OrderListOrderInfo info = getOrderInfo(position);
        if (info == null || StringUtils.isEmpty(info.orderCode)) {
            return;
        }
        trackOperation(info.orderCode, "查看物流");
        // Logistics taps log this event on top of the generic operation event.
        AnalyticsHelper.trackEventWithParam("click_orderlist_logistics", "orderid", info.orderCode);
        Bundle b = new Bundle();
        b.putString("orderId", info.orderCode);
        b.putString("orderStatus", info.orderStatusName);
        startModuleActivity("/jiankemall/LogisticsDetailsActivity", b);
    }

    @Override
    public void onUrge(int position) {
        OrderListOrderInfo info = getOrderInfo(position);
        if (info == null || StringUtils.isEmpty(info.orderCode)) {
            return;
        }
        trackOperation(info.orderCode, "我要催单");
        // Final so the card callback can close the dialog after logging the share event.
        final DialogHelper2 dialog = new DialogHelper2(mActivity);
        JKConsultCardUtils utils = JKConsultCardUtils.create();
        utils.setCallback(new Callback2() {
            @Override
            public void call(Object obj) {
                AnalyticsHelper.trackEventAll(JKConsultCardUtils.orderListShareEvent, null);
                dialog.dismiss();
            }
        });
        View consultLayout = utils.createConsultCard(mActivity);
        if (consultLayout != null) {
            // The browse event is logged only when a card view was actually created.
            AnalyticsHelper.trackEventAll(JKConsultCardUtils.orderListBrowseEvent, null);
        }
        String msg = "亲！您的订单" + info.orderCode + "发货提醒我们已经收到，我们会尽快为您发货！";
        dialog.showOneButtonCustom(msg, "知道了", consultLayout).show();
    }

    @Override
    public void onEvaluate(int position) {
        OrderListOrderInfo info = getOrderInfo(position);
        if (info == null || StringUtils.isEmpty(info.orderCode)) {
            return;
        }
        trackOperation(info.orderCode, "评价晒单");
        Bundle b = new Bundle();
        b.putString("orderCode", info.orderCode);
        startModuleActivity("/ordersettlement/OrderCommentListActivity", b);
    }

    @Override
    public void onCancelOrder(int position) {
        final OrderListOrderInfo info = getOrderInfo(position);
        if (info == null || StringUtils.isEmpty(info.orderCode)) {
            return;
        }
        trackOperation(info.orderCode, "取消订单");
        final CancelReasonDialog cancelDialog = new CancelReasonDialog(mActivity);
        Dialog view = cancelDialog.createDialog(true);
        if (view != null) {
            cancelDialog.show();
            cancelDialog.setReasonCallback(new Callback2() {
                @Override
                public void call(Object object) {
                    // A null or empty reason sends nothing and leaves the dialog open, so the user
                    // can choose again.
                    if (object == null) {
                        return;
                    }
                    String reason = (String) object;
                    if (mPresenter != null && StringUtils.isNotEmpty(reason)) {
                        mPresenter.cancelOrder(info.orderCode, reason);
                        // Closed only after a cancel request with a reason has gone out.
                        cancelDialog.dismiss();
                    }
                }
            });
        } else {
            // Rx orders get their wording from JKRXSettingManager instead of the string resource.
            String msg = mActivity.getResources().getString(R.string.ordersettlement_no_discount_order_cancel_tips);
            if (info.isRx) {
                msg = "您确定" + JKRXSettingManager.getOrderCancelText() + "？";
            }
            DialogHelper2 dialog = new DialogHelper2(mActivity);
            dialog.showTwoButtonSimple(msg, "取消", "确定").show();
            dialog.setRightListener(new DialogHelper2.RightButtonListener() {
                @Override
                public void onClick() {
                    if (mPresenter != null) {
                        mPresenter.cancelOrder(info.orderCode, null);
                    }
                }
            });
        }
    }

    @Override
    public void onConfirmReceipt(int position) {
        final OrderListOrderInfo info = getOrderInfo(position);
        if (info == null || StringUtils.isEmpty(info.orderCode)) {
            return;
        }
        trackOperation(info.orderCode, "确认收货");
        DialogHelper2 dialog = new DialogHelper2(mActivity);
        dialog.showTwoButtonSimple(mActivity.getResources().getString(R.string.ordersettlement_order_details_surereceiver),
                "取消", "确定").show();
        dialog.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                if (mPresenter != null) {
                    mPresenter.confirmReceipt(info.orderCode);
                }
            }
        });
    }

    @Override
    public void onDeleteOrder(int position) {
        final OrderListOrderInfo info = getOrderInfo(position);
        if (info == null || StringUtils.isEmpty(info.orderCode)) {
            return;
        }
        trackOperation(info.orderCode, "删除订单");
        String msg = mActivity.getResources().getString(R.string.ordersettlement_no_discount_order_delete_tips);
        if (info.isRx) {
            msg = "您确定" + JKRXSettingManager.getOrderDeleteText() + "？";
        }
        DialogHelper2 dialog = new DialogHelper2(mActivity);
        dialog.showTwoButtonSimple(msg, "取消", "确定").show();
        dialog.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                if (mPresenter != null) {
                    mPresenter.deleteOrder(info.orderCode);
                }
            }
        });
    }

    @Override
    public void onConsultPharmacist(int position) {
        OrderListOrderInfo info = getOrderInfo(position);
        if (info == null || StringUtils.isEmpty(info.orderCode)) {
            return;
        }
        trackOperation(info.orderCode, "咨询客服");
        startConsult(info);
    }

    @Override
    public void onViewDetail(int position) {
        onItemClick(null, null, position);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        OrderListOrderInfo info = getOrderInfo(position);
        if (info == null) {
            return;
        }
        AnalyticsHelper.trackEventWithParam("click_orderlist_productdetail", "orderid", info.orderCode);
        Bundle b = new Bundle();
        b.putString("orderId", info.orderCode);
        // Orders flagged by isGoOrderConfirm open the order confirm page; all others open the
        // details page.
        if (info.isGoOrderConfirm()) {
            startModuleActivity("/ordersettlement/OrderConfirmActivity", b);
        } else {
            startModuleActivity("/ordersettlement/OrderDetailsActivity", b);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    /**
     * 启动客服
     *
     * @param info 订单信息
     */
    private void startConsult(OrderListOrderInfo info) {
        // Rx orders use the chat title from JKRXSettingManager; the chat page also gets the order
        // converted to chat order info and the isGlobal flag.
        if (info == null) {
            return;
        }
        AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", "订单列表");
        Bundle bundle = new Bundle();
        bundle.putString("jkchat_page_ref", "订单列表");
        bundle.putString("jk_chat_title", info.isRx ? JKRXSettingManager.getEcommerceHeaderInfo() : "在线客服");
        bundle.putSerializable("key_jkorder_info", OrderDataConverter.toChatOrderInfoFromList(info));
        bundle.putBoolean("jk_order_global_refund", info.isGlobal);
        startModuleActivity("/jiankemall/JkChatActivity", bundle);
    }

    /**
     * 刷新订单
     */
    public void refresh() {
        // Page 1 makes showOrders replace rows and makes initData show the spinner.
        pageIndex = 1;
        initData();
    }

    /**
     * Both onFailure and onError end here, so failures and errors look the same to the user.
     */
    private void handleFailure(String message, int requestCode) {
        onSwipeRefreshComplete();
        switch (requestCode) {
            // 无网络
            case 1:
                // Code 1 means no network: on the first page the full error view replaces the
                // list, while on later pages only load-more is marked failed and loaded rows stay.
                if (pageIndex == 1) {
                    showErrorViewNoNetwork();
                } else {
                    onLoadMoreComplete(false);
                }
                break;
            default:
                // Any other code just shows the server message.
                ToastUtils.show(mActivity, message);
                break;
        }
    }

    /**
     * 获取订单项目
     *
     * @param position 位置
     * @return 订单
     */
    private OrderListOrderInfo getOrderInfo(int position) {
        // Returns null when there is no adapter or data, when the position is past the item count,
        // or when it is NO_POSITION (-1).
        if (adapter == null || adapter.getDatas() == null || position >= adapter.getItemCount()
                || position == RecyclerView.NO_POSITION) {
            return null;
        }
        // Assumes every adapter item is an OrderListBean.
        OrderListBean bean = (OrderListBean) adapter.getDatas().get(position);
        return bean == null || bean.orderInfo == null ? null : bean.orderInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleEvent event) {
        if (event == null || !event.enabled) {
            return;
        }
        if (event.selected) {
            // Removal needs a code and a non-empty list; otherwise the event does nothing.
            if (StringUtils.isEmpty(event.text)) {
                return;
            }
            if (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0) {
                return;
            }
        }
        if (event.selected) {
            removeOrder(event.text);
        } else {
            refresh();
        }

    }

    /**
     * 移除指定的订单
     *
     * @param orderId 要移除的订单编号
     */
    private void removeOrder(String orderId) {
        // Matches order codes ignoring case and removes only the first match.
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        List<OrderListBean> datas = adapter.getDatas();
        for (OrderListBean bean : datas) {
            if (bean == null || bean.orderInfo == null) {
                continue;
            }
            if (bean.orderInfo.orderCode.equalsIgnoreCase(orderId)) {
                // indexOf finds the adapter position of the matched bean to remove.
                adapter.removeData(adapter.getDatas().indexOf(bean));
                // Stopping right after the removal also keeps the for-each loop from going on over
                // a list it has just changed, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Every row button except onViewDetail calls this before acting, logging one event with the
     * operation name as type and the order code as orderid.
     */
    public static void trackOperation(String orderId, String operationType) {
        Map<String, String> map = new HashMap<>();
        map.put("type", operationType);
        map.put("orderid", orderId);
        AnalyticsHelper.trackEventAll("click_orderlist_operation", map);
    }

}
