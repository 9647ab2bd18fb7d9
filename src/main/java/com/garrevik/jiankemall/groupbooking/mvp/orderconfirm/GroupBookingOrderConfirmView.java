/*
 * Callbacks the presenter uses to hand the loaded address and patient, the order to pay, a
 * pending-order message and uploaded image URLs to the confirmation screen.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;

/**
 * 功能:团购订单确认View
 */
public interface GroupBookingOrderConfirmView extends BaseView {

    void getAddress(OrderReceiveAddress address);

    void payOnline(GroupBookingOrderDetailBean detailBean);

    void existPayingOrder(String message);

    void getMedicineUser(JKMedicineUser user);

    void uploadPhotoDone(String photoPath, String picUrl);
}
