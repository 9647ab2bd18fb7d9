/*
 * Binds the service-guarantee row for items of type 202. It attaches a click handler that logs an
 * analytics event and asks the shared PopupWindowClickListener to show a GBServiceInfoPopupWindow
 * built from the item's model.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.GBServiceInfoPopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GBProductDetailsServieceInfo extends BaseItemHolder {

    public GBProductDetailsServieceInfo(Context context, PopupWindowClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_layout_servieceinfo;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return item.mPDItemType == 202;
    }

    @Override
    public void convert(ViewHolder holder, final PDItemBean pdItemBean, int position) {
        LinearLayout ly_pd_guarantee = holder.getView(R.id.ly_pd_guarantee);
        // The handler is attached only if the inflated layout contains ly_pd_guarantee, and it is
        // replaced on each bind, so it refers to the item bound last.
        if (ly_pd_guarantee != null) {
            ly_pd_guarantee.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The custom event and the popup happen only when a listener exists, while the
                    // Sensors Data click report below runs in every case.
                    if (mClickListener != null) {
                        AnalyticsHelper.trackEventWithParam("click_groupproductdetail_popview_item", "type", "正品认证");
                        // The model is passed as is, with no null check or cast, so a null mPDData
                        // reaches the popup constructor.
                        mClickListener.onShowPopupWindowClick(new GBServiceInfoPopupWindow(mContext, pdItemBean.mPDData));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
