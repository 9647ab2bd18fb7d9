/*
 * Drives the group-booking order detail screen: each of loadOrderDetail, deleteOrder and
 * cancelOrder signals the view with UI state 0 and passes the request to the model with this
 * presenter as callback, and the model answers through onLoadSuccess or onLoadNoRecord. mView,
 * mModel and mActivity come from BasePresenter2 and are null-checked before use.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;

/**
 * ================================================
 * 描述：拼团订单详情的Presenter
 * <p>
 * ================================================
 */
public class GroupBookingOrderDetailPresenter extends BasePresenter2<GroupBookingOrderDetailView, GroupBookingOrderDetailModel> {

    @Override
    public void onLoadNoRecord(int i) {
        // The result code i is ignored; the view is always told noRecord(2).
        if (mView != null) {
            mView.noRecord(2);
        }
    }

    @Override
    public void onLoadSuccess(Object data, int i) {
        if (mView == null) {
            return;
        }
        // 类型2为订单详情数据，其余直接交给view处理
        if (i != 2) {
            mView.onSuccess(data, i);
        } else {
            // Result code 2 must carry a GroupBookingOrderDetailBean, otherwise this cast throws
            // ClassCastException; the view gets the data first and only then UI state 1.
            mView.getOrderDetailData((GroupBookingOrderDetailBean) data);
            mView.onUpdateUI(null, 1);
        }
    }

    /**
     * 获取拼团订单详情
     *
     * @param orderCode 订单号
     */
    public void loadOrderDetail(String orderCode) {
        // A null model or an empty order code drops the call silently, with no UI state change and
        // no callback.
        if (mModel != null && StringUtils.isNotEmpty(orderCode)) {
            if (mView != null) {
                mView.onUpdateUI(null, 0);
            }
            mModel.loadOrderDetail(mActivity, orderCode, this);
        }
    }

    /**
     * 删除订单
     *
     * @param orderId 订单id
     */
    public void deleteOrder(String orderId) {
        if (mModel != null && StringUtils.isNotEmpty(orderId)) {
            if (mView != null) {
                mView.onUpdateUI(null, 0);
            }
            mModel.deleteOrder(mActivity, orderId, this);
        }
    }

    /**
     * 取消订单
     *
     * @param orderCode 订单号
     */
    public void cancelOrder(String orderCode) {
        if (mModel != null && StringUtils.isNotEmpty(orderCode)) {
            if (mView != null) {
                mView.onUpdateUI(null, 0);
            }
            mModel.cancelOrder(mActivity, orderCode, this);
        }
    }

}
