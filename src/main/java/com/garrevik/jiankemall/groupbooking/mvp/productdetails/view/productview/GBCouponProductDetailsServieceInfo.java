/*
 * List item holder for the guarantee row of the product details page, selected when the item type
 * is PD_TYPE_GB_PRODUCT_GUARANTEEINFO. When the row is bound, tapping its guarantee layout logs an
 * analytics event. It then hands a new GBCouponServiceInfoPopupWindow, built from the item's data,
 * to the click listener given at construction, and that listener decides how to show it.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.GBCouponServiceInfoPopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GBCouponProductDetailsServieceInfo extends BaseItemHolder {
	public GBCouponProductDetailsServieceInfo(Context context, PopupWindowClickListener listener) {
		super(context, listener);
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.groupbooking_layout_coupon_servieceinfo;
	}

	@Override
	public boolean isForViewType(PDItemBean item, int position) {
		return item.mPDItemType == GBProductDetailsItemType.PD_TYPE_GB_PRODUCT_GUARANTEEINFO;
	}

	@Override
	public void convert(ViewHolder holder, final PDItemBean pdItemBean, int position) {
		LinearLayout layoutGuarantee = (LinearLayout)holder.getView(R.id.ly_pd_guarantee);
		// The layout may lack this view, in which case the row is bound without any click handler.
		if (layoutGuarantee != null) {
			layoutGuarantee.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Without a listener there is nowhere to show the popup, so neither the event
					// nor the popup is produced; the auto-track call below still runs.
					if (mClickListener != null) {
						AnalyticsHelper.trackEventWithParam("click_groupproductdetail_popview_item", "type","正品认证");
						mClickListener.onShowPopupWindowClick(new GBCouponServiceInfoPopupWindow(mContext, pdItemBean.mPDData));
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}
}
