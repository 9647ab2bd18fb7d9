/*
 * Renders one group-booking order inside the shared order list row: logistics, merchant name,
 * status in red, item count, price, products, then a status-specific button bar from the factory.
 * Taps on the row and its buttons go to the action listener with the row position. The adapter
 * builds a new one for each bind and sets the position before calling bindOrder.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean.GroupBookingOrderListBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button.GroupBookingOrderListButtonFactory;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.button.GroupBookingOrderListButtonView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view.JKOrderListItemView;

public class GroupBookingOrderListItemView extends JKOrderListItemView<Product> {

    /**
     * Set only by the listener constructor; views made from attributes keep it null and ignore row
     * taps.
     */
    private OrderListActionListener listener;

    public GroupBookingOrderListItemView(Context context, OrderListActionListener listener) {
        super(context);
        this.listener = listener;
    }

    public GroupBookingOrderListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBookingOrderListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindOrder(final GroupBookingOrderListBean item) {
        // Without a detail bean nothing is drawn, not even logistics.
        if (item == null || item.orderDetailBean == null) {
            return;
        }
        showLogistics(item.logisticsDetail);
        GroupBookingOrderDetailBean orderDetail = item.orderDetailBean;
        mMerchantNameTv.setText(orderDetail.bussinessName);
        mStatusTv.setText(orderDetail.orderTypeDes);
        mStatusTv.setTextColor(mContext.getResources().getColor(R.color.color_red_ff4a4a));
        mTotalAmountTv.setText("共" + orderDetail.totalCount + "件商品");
        // The amount is turned into a string before being formatted as cents.
        mTotalPriceTv.setText("￥" + CommonUtils2.formatCents("" + orderDetail.totalAmount));
        if (item.orderDetailBean.product != null) {
            if (CollectionUtils.isListNotEmpty(item.orderDetailBean.extendProducts)) {
                // The main product is shown first among the extra products
                if (!item.orderDetailBean.extendProducts.contains(item.orderDetailBean.product)) {
                    // The bean's own list is changed in place, so the contains check keeps a
                    // second bind of the same item from inserting the main product again.
                    item.orderDetailBean.extendProducts.add(0, item.orderDetailBean.product);
                }
                showProducts(item.orderDetailBean.extendProducts);
            } else {
                showProduct(item.orderDetailBean.product);
            }
        }
        // The factory picks the button view for this order and receives mPosition, so the position
        // must already be set; a null result leaves the container's current buttons untouched.
        GroupBookingOrderListButtonView buttonView = GroupBookingOrderListButtonFactory.create(mContext, orderDetail, mPosition, listener);
        if (buttonView != null) {
            mButtonContainer.removeAllViews();
            mButtonContainer.addView(buttonView);
        }
    }

    @Override
    protected void onItemClicked(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
