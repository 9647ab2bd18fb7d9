/*
 * Binds each address in the list to a row that shows its name, phone and detail address, with a
 * check box that mirrors the entry's isChecked flag. Tapping the row's edit icon opens the
 * address-add route for a result, passing the bound address and flags that mark this as an edit
 * started from an order. convert only delegates to bindItem, so a subclass can change the binding
 * or supply its own layout through the second constructor.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.buyservice.address;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.ordersettlement.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 修改地址的Adapter
 */
public class AddressModifyAdapter extends CommonAdapter2<JKAddressBean> {

    public AddressModifyAdapter(Context context) {
        this(context, R.layout.oc_item_address_modify);
    }

    public AddressModifyAdapter(Context context, int layoutId) {
        super(context,layoutId);
    }

    /**
     * The edit listener captures the address bound at this position and is replaced on every bind,
     * so a recycled row always edits the entry it currently shows.
     */
    protected void bindItem(ViewHolder holder, final JKAddressBean address, int position) {
        holder.setText(R.id.tv_name, address.name);
        holder.setText(R.id.tv_phone, address.getPhone());
        holder.setText(R.id.tv_detail_address, address.deliveryAddress);

        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
        checkBox.setChecked(address.isChecked);

        View editView = holder.getView(R.id.iv_edit);
        editView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromOrder", true);
                bundle.putBoolean("isFromEdit", true);
                bundle.putSerializable("intent_extra_address_model", address);
                // This uses request code 7, the same code the hosting screen's add button uses.
                // The result goes to the Activity behind mContext, so the adapter must be built
                // with an Activity context or this cast throws ClassCastException.
                RouteNavigator.navigateForResult((Activity) mContext, "/jiankemall/AddressAddActivity", bundle, 7);
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, JKAddressBean jkAddressBean, int position) {
        bindItem(holder,jkAddressBean,position);
    }
}
