/*
 * Overrides the product-view SpecificationDelegate for product items. convert writes the packing
 * text looked up from the product code and shows the production shelf-life row only for
 * near-expiring products. It also wires the specification row to open a PDPackingSpecPopupWindow.
 * A tap reads the product from the item at click time, reports a popup tracking event, clears
 * isActivityIn and then shows the popup.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDPackingSpecPopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SpecificationDelegate extends com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.SpecificationDelegate {

    public SpecificationDelegate(Context context, PopupWindowClickListener popupWindowClickListener) {
        super(context, popupWindowClickListener);
    }

    @Override
    protected PDBasePopupWindow createPDBasePopupWindow(PDItemBean bean) {
        // Returns null; the popup for this row is built directly in the click listener below.
        return null;
    }

    @Override
    public void convert(ViewHolder holder, final PDItemBean item, int position) {

        // mPDData must be a JKPDProduct; any other type throws ClassCastException at this cast.
        JKPDProduct mPDData = (JKPDProduct) item.mPDData;
        if (mPDData != null) {

            TextView packingTv = holder.getView(R.id.tv_pd_specification);
            StringBuilder mformat = new StringBuilder();
            // Only the packing string is appended, so the builder holds exactly that text.
            String pacStr = mPDData.getPackingStrFromCode(mPDData.pCode);
            mformat.append(pacStr);

            if (packingTv != null) {
                packingTv.setText(mformat.toString());
            }

            // The else branch hides the row, so its visibility always matches the product being
            // bound.
            if (mPDData.isNearExpire()) {
                holder.getView(R.id.lyt_near_expiration_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_near_expiration_time, "生产保质期为" + mPDData.getExpireTime());
            } else {
                holder.getView(R.id.lyt_near_expiration_time).setVisibility(View.GONE);
            }
        }

        // The click listener is set even when mPDData is null, and then the tap does nothing
        // because there is no product to show.
        final View view = holder.getView(R.id.ly_pd_specification);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Re-reads item.mPDData at tap time rather than using the value bound above.
                if (item.mPDData == null) {
                    return;
                }
                // Tracks the tap as a specification popup, then clears isActivityIn on the shared
                // product bean before the popup is built from it.
                ProductTrackEvents.trackPopViewItem((JKPDProduct) item.mPDData, "规格");
                ((JKPDProduct) item.mPDData).isActivityIn = false;
                PDPackingSpecPopupWindow mPopupWindow = new PDPackingSpecPopupWindow(mContext, (JKPDProduct) item.mPDData);
                // Shown with no gravity at offset 0,0 in the window of the tapped row.
                mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
