/*
 * Reuses AddressManagerAdapter's rows and then restyles each one. The check icon marks the row
 * whose id matches the order's address, the icon is made unclickable, and the delete button is
 * hidden.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;

import java.util.ArrayList;

/**
 * 下单时选择收货地址的列表适配器：行同地址管理列表，勾选的是当前订单使用的地址（addressId），不可删除，每行可编辑
 */
public class AddressListAdapter extends AddressManagerAdapter {

    private String selectedAddressId;

    public AddressListAdapter(Context context, ArrayList<JKAddressBean> dataList, String addressId) {
        super(context, dataList);
        this.selectedAddressId = addressId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds or recycles the row and must set a ViewHolder as its tag, which is
        // read below.
        convertView = super.getView(position, convertView, parent);
        JKAddressBean addressBean = (JKAddressBean) getItem(position);
        if (addressBean == null) {
            return convertView;
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        // A null selectedAddressId leaves every row unchecked.
        boolean selected = selectedAddressId != null && selectedAddressId.equals(addressBean.getAddressId());
        vh.setDefaultIv.setImageResource(selected ? R.drawable.addresspage_checked : R.drawable.addresspage_unselected);
        // Set on every call, so recycled rows never keep the parent's clickable setup.
        vh.setDefaultIv.setClickable(false);
        vh.addressDeleteBtn.setVisibility(View.GONE);
        return convertView;
    }
}
