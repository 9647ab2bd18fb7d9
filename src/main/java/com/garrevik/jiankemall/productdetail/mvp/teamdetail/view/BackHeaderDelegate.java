/*
 * Binds the row of type 6, a header that shows the product's search name followed by a fixed
 * suffix. It also has a back control that forwards taps to the shared detail listener. The adapter
 * routes rows through isForViewType and then fills each one in convert.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BackHeaderDelegate extends TeamDetailItemDelegate {
    public BackHeaderDelegate(Context context, TDDetailListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.td_item_back_header_view;
    }

    @Override
    public boolean isForViewType(TDItemBean item, int position) {
        return isBackHeaderType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, TDItemBean productItemBean, int position) {
        bindBackHeader(holder, productItemBean, position);
    }

    public boolean isBackHeaderType(TDItemBean item, int position) {
        return item.type == 6;
    }

    public void bindBackHeader(ViewHolder holder, TDItemBean productItemBean, int position) {
        if (productItemBean == null || productItemBean.product == null) {
            return;
        }
        TDProduct product = productItemBean.product;
        // Java string concatenation turns a null searchName into the text null before the suffix.
        holder.setText(R.id.tv_name, product.searchName + "疗程组合");
        holder.setOnClickListener(R.id.tv_back, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is null when the delegate is built without one, and then the tap is
                // only tracked.
                if (listener != null) {
                    listener.onClickBack();
                }
                // Reports the click to the Sensors Analytics auto-tracking helper after the back
                // action.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
