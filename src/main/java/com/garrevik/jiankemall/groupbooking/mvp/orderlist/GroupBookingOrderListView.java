/*
 * Callbacks the presenter uses on the order list screen: show a page of rows, set load-more state
 * from the last-page flag, and apply logistics JSON.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean.GroupBookingOrderListBean;

import java.util.List;

public interface GroupBookingOrderListView extends BaseView {

    void showOrderList(List<GroupBookingOrderListBean> orderListBeans);
    void updateLoadMoreState(boolean isLast);
    void refreshOrderStatus(String logisticsJson);
}
