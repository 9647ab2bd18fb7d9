/*
 * List adapter that shows each MedicationInfo as an order row: its name, the buy count with a "*"
 * prefix and the formatted price with a "￥" prefix. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.utils.CommonUtils2;

import java.util.ArrayList;

public class MedicationAdapter extends BaseAdapter {

    private ArrayList<MedicationInfo> medications;

    private LayoutInflater inflater;

    public MedicationAdapter(Context context, ArrayList<MedicationInfo> medications) {
        this.medications = medications;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return medications.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the MedicationInfo, so getItem yields an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Only a fresh row is inflated and has its three text views looked up. A recycled
        // convertView keeps the holder in its tag, and that tag is read again below in both cases.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_shopping_car_pay_order, null);
            vh = new ViewHolder();
            vh.productNameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            vh.productNumView = (TextView) convertView.findViewById(R.id.tv_product_num);
            vh.productPriceView = (TextView) convertView.findViewById(R.id.tv_product_price);
            convertView.setTag(vh);
        }
        vh = (ViewHolder) convertView.getTag();
        vh.productNameView.setText(medications.get(position).getMedName());
        // A buy count of 2 shows as "*2".
        vh.productNumView.setText("*" + medications.get(position).getBuyCount());
        // The price goes through CommonUtils2.formatPrice before the currency sign is added in
        // front.
        vh.productPriceView.setText("￥" + CommonUtils2.formatPrice(medications.get(position).getMedJKPrice()));
        return convertView;
    }

    private static class ViewHolder {
        TextView productNameView;
        TextView productNumView;
        TextView productPriceView;
    }
}
