/*
 * Callbacks the order-list presenter drives: the parsed orders for a page, whether that page is
 * the last, and the outcome of a rebuy.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListBean;

import java.util.List;

public interface OrderListView extends BaseView {

    void showOrders(List<OrderListBean> data);

    void setLastPage(boolean isLastPage);

    void showRebuyResult(boolean result, String msg);

}
