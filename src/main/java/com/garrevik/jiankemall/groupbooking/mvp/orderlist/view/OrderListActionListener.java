/*
 * Callbacks from an order list row and its buttons, each receiving the row position that the view
 * was bound with.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view;

public interface OrderListActionListener {

    public void onItemClick(int position);

    public void onLogisticsDetail(int position);

    public void onRefundDetail(int position);

    public void onPayNow(int position);

    public void onBuyAgain(int position);

    public void onInvite(int position);

    /**
     * 抽奖详情
     */
    public void onLotteryDetail(int position);

    /**
     * 查看卡券
     */
    public void onViewCoupon(int position);

}
