/*
 * Lists delivery options from the adapter's data, one row each, showing the delivery name and
 * marking the default option as selected.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKDeliveryInfo;

/**
 * 描述: 配送方式 adapter
 */
public class DeliveryWayAdapter extends CommonAdapter<JKDeliveryInfo> {

    public DeliveryWayAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a null convertView is inflated fresh, and otherwise the old row is
        // refilled.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.ordersettlement_item_deliveryway_select, null);
        }
        JKDeliveryInfo information = datas.get(position);
        if (information != null) {
            ((TextView) convertView.findViewById(R.id.tv_delivery_way)).setText(information.deliveryName);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_delivery_way);
            // The selection is cleared first because a recycled row may still show the previous
            // item's state; only an item whose isDefault is true ends up selected.
            imageView.setSelected(false);
            if (information.isDefault) {
                imageView.setSelected(true);
            }
            // The item is stored on the row so a click handler can read it back; a null item
            // leaves the recycled row's old text, state and tag.
            convertView.setTag(information);
        }
        return convertView;
    }

}
