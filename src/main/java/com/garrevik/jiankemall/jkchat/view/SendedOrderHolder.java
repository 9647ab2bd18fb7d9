/*
 * Shows an order card sent in chat: the order number, the first product's picture, name and price,
 * the item count, the status, and up to two action buttons chosen by order type. bind fills the
 * fields and, unless the order is an advance order, calls updateActionButtons. That method maps
 * the order type string to a case, sets the button labels, and wires a click only on the "我要催单"
 * button. The click passes the order code to the Callback2 set through setCallback.
 */
package com.garrevik.jiankemall.jkchat.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.utils.CommonUtils2;

public class SendedOrderHolder {

    private Context context;
    private View itemView;

    // 订单卡片
    private LinearLayout itemLayout;
    private TextView codeText;
    private TextView statusText;
    private ImageView picView;
    private TextView nameText;
    private TextView quantityText;
    private TextView priceText;
    private TextView optionLeftText; // 订单 - 操作左
    private TextView optionRightText; // 订单 - 操作右
    private LinearLayout priceButtonLayout; // 按钮布局

    /**
     * Called only from the "我要催单" button with the order code. It is read at click time, so it may
     * be set before or after bind.
     */
    private Callback2 callback; // 事件点击回调

    public SendedOrderHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        initViews();
    }

    private void initViews() {
        itemLayout = itemView.findViewById(R.id.lyt_item_order_sended);
        codeText = itemView.findViewById(R.id.tv_order_sended_code);
        statusText = itemView.findViewById(R.id.tv_order_sended_status);
        picView = itemView.findViewById(R.id.iv_order_sended_pic);
        nameText = itemView.findViewById(R.id.tv_order_sended_name);
        quantityText = itemView.findViewById(R.id.tv_order_sended_num);
        priceText = itemView.findViewById(R.id.tv_order_sended_price);
        optionLeftText = itemView.findViewById(R.id.tv_order_sended_option_left);
        optionRightText = itemView.findViewById(R.id.tv_order_sended_option_right);
        priceButtonLayout = itemView.findViewById(R.id.lyt_price_button);
    }

    /**
     * Returns without changes for a null message or a message with no order, leaving earlier
     * contents in place.
     */
    public void bind(JkChatBean message) {
        if (message == null || message.mOrder == null) return;
        JkChatBean.Order order = message.mOrder;

        // The label prefix depends on whether the order is an RX order. Here "订单号：" becomes, for
        // example, "订单号：123" for order code 123.
        codeText.setText(getOrderLabel(order) + order.orderCode);
        ImageLoader2.getInstance().load(context, picView, ImageUrlHelper.normalizeImageUrl(order.firstProductImage));
        nameText.setText(order.firstProductName);
        // When totalCount is empty the count text is not set, so the view keeps its previous text.
        if (StringUtils.isNotEmpty(order.totalCount)) {
            quantityText.setText("共" + order.totalCount + "件商品");
        }
        priceText.setText("￥" + CommonUtils2.formatPrice(order.firstProductPrice));

        // Advance orders hide the whole price and button row, so their buttons are never relabeled
        // or rewired.
        if (order.isAdvance) {
            priceButtonLayout.setVisibility(View.GONE);
        } else {
            priceButtonLayout.setVisibility(View.VISIBLE);
            updateActionButtons(order);
        }
        statusText.setText(order.orderStatusName);
    }
    
    /**
     * RX orders take their label from JKRXSettingManager, with a full-width colon appended. All
     * other orders use the fixed label.
     */
    private String getOrderLabel(JkChatBean.Order order) {
        if (order != null && order.isRX) {
            return JKRXSettingManager.getOrderDetailOldOrderNo() + "：";
        }
        return "订单号：";
    }

    private void updateActionButtons(JkChatBean.Order order) {
        // The emptiness check also keeps a null orderType out of the string switch below, which
        // would otherwise throw. Group orders show no buttons.
        if (order == null || StringUtils.isEmpty(order.orderType) || order.isGroupOrder()) {
            optionLeftText.setVisibility(View.GONE);
            optionRightText.setVisibility(View.GONE);
            return;
        }
        optionLeftText.setVisibility(View.VISIBLE);
        optionRightText.setVisibility(View.VISIBLE);
        int localOrderStatus = order.localOrderStatus;
        int orderType = 0;
        String orderTypeString = order.orderType;
        // Known type strings map to cases 0 to 5, and anything else maps to -1, which hides both
        // buttons.
        switch (orderTypeString) {
            case "waitPay": orderType = 0; break;
            case "waitDelivery": orderType = 1; break;
            case "waitReceiving": orderType = 2; break;
            case "waitEvaluate": orderType = 3; break;
            case "canceled": orderType = 4; break;
            case "completeTransaction": orderType = 5; break;
            default: orderType = -1; break;
        }
        switch (orderType) {
            case 0: // 待付款：左取消订单、右立即支付
                optionLeftText.setText("取消订单");
                optionRightText.setText("立即支付");
                break;
            case 1: // 待发货
                // localOrderStatus splits the waiting-for-delivery case. For example, a status of
                // 50 gives "取消订单" and a status of 100 gives "申请退款", with "我要催单" on the right
                // either way.
                if (localOrderStatus < 100) {
                    optionLeftText.setText("取消订单");
                } else {
                    optionLeftText.setText("申请退款");
                }
                optionRightText.setText("我要催单");
                break;
            case 2: // 待收货
                if (localOrderStatus < 100) {
                    optionLeftText.setText("查看物流");
                    optionRightText.setText("确认收货");
                } else {
                    optionLeftText.setText("申请退款");
                    optionRightText.setText("查看物流");
                }
                break;
            case 3: // 待评价：左查看物流、右再次购买
                optionLeftText.setText("查看物流");
                optionRightText.setText("再次购买");
                break;
            case 4: // 已取消
            case 5: // 已完成：右再次购买
                optionLeftText.setVisibility(View.GONE);
                optionRightText.setText("再次购买");
                break;
            default: // 异常状态隐藏按钮
                optionLeftText.setVisibility(View.GONE);
                optionRightText.setVisibility(View.GONE);
                break;
        }

        // 我要催单
        if (optionRightText.getText().toString().contains("我要催单")) {
            // The decision is made from the right button's current label, so only the
            // waiting-for-delivery case gets a working click. The order is captured by the
            // listener, and its code is read when tapped.
            optionRightText.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    if (callback != null) {
                        callback.call(order.orderCode);
                    }
                }
            });
        } else {
            // Every other label has its listener removed and stops being clickable, so a recycled
            // row does not keep an earlier order's click.
            optionRightText.setOnClickListener(null);
            optionRightText.setClickable(false);
        }
    }

    /**
     * Shows or hides the whole order card, for rows that are not order messages.
     */
    public void setItemVisibility(int visibility) {
        itemLayout.setVisibility(visibility);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }
}
