package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button;

import com.garrevik.jiankemall.basemodule.bean.product.Product;

/**
 * Callbacks shared by the order detail views. OrderDetailStatusButton calls six of them and
 * OrderDetailBottomButton calls four, so each implementation must provide all of them.
 */
public interface OrderDetailButtonListener {

    // 看拼团
    void onGroupDetail();

    // 查看退款进度
    void onRefundDetail();

    // 看物流
    void onLogisticsDetail();

    // 查看优惠券
    void onCouponDetail();

    // 添加购买商品详情
    void onAddBuyProductDetail(Product product);

    // 查看商品详情
    void onProductDetail(Product product);

    // 再次购买
    void onBuyAgain();

    // 拼团抽奖
    void onLotteryDetail();

    // 立即支付
    void onPay();

    // 邀请参团
    void onInviteGroup();

    // 取消订单
    void onCancel();

    // 删除订单
    void onDelete();

    // 发票查看
    void onInvoiceCheck();

    // 复制订单号
    void onOrderCodeCopy();

    // 在线咨询
    void onConsultOnline();

    // 电话咨询
    void onConsultPhone();

}
