/*
 * List adapter for the delivery method picker: each row shows an option's delivery name and a
 * checked or unchecked icon, depending on whether that option is flagged as the default.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.QueryFreightModel;

public class DeliveryWaySelectAdapter extends CommonAdapter<QueryFreightModel.DeliveryVos> {
    public DeliveryWaySelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new one is inflated with no parent, and its views are
        // looked up again below on every call.
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.item_deliveryway_select, null);
        final QueryFreightModel.DeliveryVos deliveryVos = datas.get(position);
        if (deliveryVos != null) {
            TextView tvDeliveryWay = (TextView) convertView.findViewById(R.id.tv_delivery_way);
            tvDeliveryWay.setText(deliveryVos.deliveryName);
            ImageView ivDeliveryWay = (ImageView) convertView.findViewById(R.id.iv_delivery_way);
            // The unchecked icon is set first on every bind because a recycled row may still show
            // the checked icon from an earlier default option.
            ivDeliveryWay.setImageResource(R.drawable.shoppingcart_new_unchecked);
            if (deliveryVos.isDefault) {
                ivDeliveryWay.setImageResource(R.drawable.shoppingcart_new_checked);
            }
            // The option is stored on the row itself, so code that is handed the row view can read
            // back which option it shows.
            convertView.setTag(deliveryVos);
        }
        return convertView;
    }
}
