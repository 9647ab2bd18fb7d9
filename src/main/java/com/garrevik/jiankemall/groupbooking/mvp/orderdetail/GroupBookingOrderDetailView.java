package com.garrevik.jiankemall.groupbooking.mvp.orderdetail;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;

/**
 * ================================================
 * 描述：详细订单的接口
 * <p>
 * ================================================
 */
public interface GroupBookingOrderDetailView extends BaseView {

    /**
     * 订单详情数据回调
     *
     * @param orderDetailBean 订单详情bean
     */
    void getOrderDetailData(GroupBookingOrderDetailBean orderDetailBean);

}
