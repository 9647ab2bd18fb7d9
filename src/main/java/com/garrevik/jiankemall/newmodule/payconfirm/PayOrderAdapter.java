/*
 * Fills a ListView with the products of one order on the pay confirm page. The constructor keeps
 * the list and an inflater, and getView reuses recycled rows through a ViewHolder kept in the
 * row's tag before writing each product's name, count and subtotal.
 */
package com.garrevik.jiankemall.newmodule.payconfirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.httprequest.httpresponse.PayConfirmResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.ArrayList;

/**
 * 支付确认页一个订单里的商品：名称、数量、小计
 */
public class PayOrderAdapter extends BaseAdapter {

    private ArrayList<PayConfirmResponse.Order.OrderDetail> orderDetails;

    private LayoutInflater inflater;

    public PayOrderAdapter(ArrayList<PayConfirmResponse.Order.OrderDetail> orderDetails, Context context) {
        // A null list becomes an empty one, so getCount and getView never need a null check. A
        // non-null list is kept by reference, so changes to it show after notifyDataSetChanged.
        this.orderDetails = orderDetails == null ? new ArrayList<PayConfirmResponse.Order.OrderDetail>() : orderDetails;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return orderDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // The row is inflated with no parent, so the root's layout_width and layout_height
            // from the layout file are not applied.
            convertView = inflater.inflate(R.layout.listview_item_shopping_car_pay_order, null);
            vh = new ViewHolder();
            vh.productNameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            vh.productNumView = (TextView) convertView.findViewById(R.id.tv_product_num);
            vh.productPriceView = (TextView) convertView.findViewById(R.id.tv_product_price);
            // The holder is stored as the row's tag, and the else branch reads it back when the
            // row is recycled, so findViewById runs only once per row.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        PayConfirmResponse.Order.OrderDetail detail = orderDetails.get(position);
        vh.productNameView.setText(detail.productName);
        // The count gets a leading asterisk; for example, a count of 3 shows as "*3".
        vh.productNumView.setText("*" + detail.procuctNum);
        // The subtotal gets a yen sign in front of the text that formatPrice returns.
        vh.productPriceView.setText("￥" + CommonUtils2.formatPrice(detail.productTotalPrice));
        return convertView;
    }

    private static class ViewHolder {
        TextView productNameView;
        TextView productNumView;
        TextView productPriceView;
    }
}
