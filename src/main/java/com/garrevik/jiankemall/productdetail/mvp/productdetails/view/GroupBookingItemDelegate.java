/*
 * Shows the group-buying entry for item type 115: a group price label and a tap target that opens
 * the group-booking product page. bindView reads the JKPDProduct from the item on every bind, so
 * the click listener always carries the product from the latest bind of that holder.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActionBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GroupBookingItemDelegate extends BaseItemHolder {
    public GroupBookingItemDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_has_groupbooking;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isGroupBookingItem(item, position);
    }

    public boolean isGroupBookingItem(PDItemBean pdItemBean, int position) {
        return pdItemBean.mPDItemType == 115;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean beanItem, int position) {
        bindView(holder, beanItem, position);
    }

    public void bindView(ViewHolder holder, PDItemBean bean, int position) {
        final JKPDProduct product = (JKPDProduct) bean.mPDData;
        // Without groupBuying data, the label keeps whatever the layout or a previous bind set.
        if (product.groupBuying != null) {
            // The price is formatted by StringUtils.formatPrice and prefixed with 拼团价.
            holder.setText(R.id.tv_group_price, "拼团价" + StringUtils.formatPrice(product.groupBuying.buyingPrice));
        }
        holder.setOnClickListener(R.id.ly_groupbooking, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the code, name and picture are copied into a serializable PDActionBean,
                // passed under the "product" key to the group-booking detail route.
                PDActionBean pdActionBean = new PDActionBean();
                pdActionBean.pCode = product.pCode;
                pdActionBean.pName = product.pName;
                pdActionBean.pImgUrl = product.pPicture;
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", pdActionBean);
                RouteNavigator.navigate("/groupbooking/GBProductDetailsActivity", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
