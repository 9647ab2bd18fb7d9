/*
 * Feeds group-booking order beans into a paged list whose rows inflate the order list item layout.
 * For each row, convert hands off to bindItem, which empties the row container and adds a new item
 * view built with the shared action listener and the row position.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.page.JKPageListAdapter;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean.GroupBookingOrderListBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.GroupBookingOrderListItemView;
import com.garrevik.jiankemall.groupbooking.mvp.orderlist.view.OrderListActionListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GroupBookingOrderListAdapter extends JKPageListAdapter<GroupBookingOrderListBean> {

    /**
     * Given to every item view, so row taps and button taps report back with their row position.
     */
    private OrderListActionListener listener;

    public GroupBookingOrderListAdapter(Context context, OrderListActionListener listener) {
        super(context, R.layout.groupbooking_ol_item);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, GroupBookingOrderListBean t, int position) {
        bindItem(holder, t, position);
    }

    protected void bindItem(ViewHolder holder, GroupBookingOrderListBean item, int position) {
        if (item == null) {
            return;
        }
        LinearLayout container = (LinearLayout) holder.getView(R.id.order_list_item_container);
        // Rows are recycled, so the previous item view must be dropped first; without this a
        // reused row would stack two orders.
        container.removeAllViews();
        GroupBookingOrderListItemView view = new GroupBookingOrderListItemView(mContext, listener);
        view.setPosition(position);
        view.bindOrder(item);
        container.addView(view);
    }
}
