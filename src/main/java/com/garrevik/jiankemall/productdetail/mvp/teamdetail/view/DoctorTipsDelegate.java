/*
 * Binds the row of type 3: the doctor advice text, optionally followed by the introduction, and a
 * list of the combination's sub products that is built by hand inside a LinearLayout. Each sub
 * product row reflects its isSelect flag. Tapping a row clears every flag through unSelectProduct,
 * marks the tapped sub product, and then notifies the listener through onSkuProductSelect.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class DoctorTipsDelegate extends TeamDetailItemDelegate {
    public DoctorTipsDelegate(Context context, TDDetailListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.td_item_doctor_tips;
    }

    @Override
    public boolean isForViewType(TDItemBean item, int position) {
        return isDoctorTipsType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, TDItemBean productItemBean, int position) {
        bindDoctorTips(holder, productItemBean, position);
    }

    public boolean isDoctorTipsType(TDItemBean item, int position) {
        return item.type == 3;
    }

    public void bindDoctorTips(ViewHolder holder, TDItemBean productItemBean, int position) {
        // There is no null check here, so a row of this type must carry a non-null item and
        // product.
        TDProduct product = productItemBean.product;
        if (StringUtils.isNotEmpty(product.doctorTips)) {
            String doctorTips = product.doctorTips;
            // Introduction is appended on a new line only when advice text exists; with no advice
            // the text is cleared.
            if (StringUtils.isNotEmpty(product.introduction)) {
                // Example: advice A with introduction B shows A, a line break, then B; advice A
                // with no introduction shows A alone.
                doctorTips = doctorTips + "\n" + product.introduction;
            }
            holder.setText(R.id.tv_doctor_tips, doctorTips);
        } else {
            holder.setText(R.id.tv_doctor_tips, "");
        }
        LinearLayout lyt_product_container = (LinearLayout) holder.getView(R.id.lyt_product_container);
        // Cleared before refilling so rebinding a recycled view does not stack duplicates
        // or keep stale views when there are no sub products.
        lyt_product_container.removeAllViews();
        if (CollectionUtils.isListEmpty(product.skuProducts)) {
            return;
        }
        for (TDProduct productTemp : product.skuProducts) {
            // The row is inflated with no parent, so the container's default params replace the
            // attributes on the row's root when it is added.
            View productView = LayoutInflater.from(context).inflate(R.layout.td_item_sku_productview, null);
            TextView tv_name = (TextView) productView.findViewById(R.id.tv_name);
            TextView tv_packing = (TextView) productView.findViewById(R.id.tv_packing);
            TextView tv_num = (TextView) productView.findViewById(R.id.tv_num);
            LinearLayout lyt_item = (LinearLayout) productView.findViewById(R.id.lyt_item);
            // Marks lyt_item selected when this sub product's flag is set, so the rows show the
            // current selection.
            lyt_item.setSelected(productTemp.isSelect);

            tv_name.setText(productTemp.pName);
            tv_packing.setText(productTemp.pPacking);
            tv_num.setText("X " + productTemp.pAmount);

            productView.setOnClickListener(new SafeClickListener() {

                @Override
                public void onDoClick(View v) {
                    // Clearing every flag before setting the tapped one leaves only that one
                    // marked. This callback does not update the row views itself.
                    product.unSelectProduct();
                    productTemp.isSelect = true;
                    if (listener != null) {
                        // The listener is optional; without one, only the flags change.
                        listener.onSkuProductSelect();
                    }
                }
            });
            lyt_product_container.addView(productView);
        }
    }
}
