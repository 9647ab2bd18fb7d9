/*
 * Base class for the packing specification row, matched to items whose mPDItemType is 3. Binding
 * shows the text returned by getPackingStrFromCode for the product's pCode. A tap reports
 * tracking, then passes the popup built by the subclass in createPDBasePopupWindow to the
 * PopupWindowClickListener. This class handles the layout, matching, binding and click path, and
 * subclasses supply only the popup.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ViewClickTrackListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 包装规格Item委托类
 */

public abstract class SpecificationDelegate extends BaseItemHolder {
    /**
     * Stays null when the two-argument constructor is used, and clicks then skip the tracking
     * call.
     */
    protected ViewClickTrackListener mPDAnalyticsListener;

    public SpecificationDelegate(Context context, PopupWindowClickListener listener) {
        super(context, listener);
    }

    public SpecificationDelegate(Context context, PopupWindowClickListener listener, ViewClickTrackListener analyticsListener) {
        super(context, listener);
        mPDAnalyticsListener = analyticsListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_layout_specification;
    }

    @Override
    public boolean isForViewType(PDItemBean bean, int position) {
        return bean.mPDItemType == 3;
    }

    @Override
    public void convert(ViewHolder holder, final PDItemBean bean, int position) {
        // The text is set only when mPDData is non-null; the click listener is attached in every
        // case.
        PDBaseProduct pBean = bean.mPDData;
        if (pBean != null) {
            TextView tvSpecification = (TextView) holder.getView(R.id.tv_pd_specification);
            String packingStr = pBean.getPackingStrFromCode(pBean.pCode);
            // String.valueOf turns a null result into the text "null" rather than passing null to
            // setText.
            String str = String.valueOf(packingStr);
            if (tvSpecification != null) {
                tvSpecification.setText(str);
            }
        }

        // Replaced on each bind, so the handler always captures the bean of the current bind.
        holder.getView(R.id.ly_pd_specification).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != mPDAnalyticsListener) {
                    mPDAnalyticsListener.onViewClickTrack(v.getId(), null);
                }
                // The popup is built on each tap, and only when a listener exists. mPDData is not
                // checked here, so the bean goes to the subclass as it is.
                if (null != mClickListener) {
                    mClickListener.onShowPopupWindowClick(createPDBasePopupWindow(bean));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Called once per tap with the bound bean; the result goes straight to onShowPopupWindowClick.
     */
    protected abstract PDBasePopupWindow createPDBasePopupWindow(final PDItemBean bean);


}
