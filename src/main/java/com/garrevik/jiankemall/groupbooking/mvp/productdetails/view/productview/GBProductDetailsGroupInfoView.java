/*
 * Item holder for the in-progress groups row, which previews at most the first two groups of the
 * data model inside an embedded GBProductDetailsGroupInfoList. The first convert registers this
 * holder with the model's countdown observer and builds the embedded list from mGroupInfoDatas.
 * Each onTick reloads mGroupInfoDatas from the model and asks the embedded list to redraw. Tapping
 * the row hands a GBGroupInfoListPopupWindow to the click listener.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsInGroupBean;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBCountDownTimerObserver;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailAnalyticsListener;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.GBGroupInfoListPopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GBProductDetailsGroupInfoView extends BaseItemHolder implements GBCountDownTimerObserver.GBCountDownTimerListener{
	private LinearLayout mLyGroupinfo;
	private GBProductDetailsGroupInfoList mGroupInfoList;
	private GBProductDetailAnalyticsListener mPDAnalyticsListener;
	/**
	 * Capacity 2 matches the cap in addGroups; this list is cleared and refilled rather than
	 * replaced.
	 */
	private List<GBProductDetailsInGroupBean> mGroupInfoDatas = new ArrayList<>(2);

	public GBProductDetailsGroupInfoView(Context context, PopupWindowClickListener listener, GBProductDetailAnalyticsListener analyticsListener) {
		super(context, listener);
		this.mPDAnalyticsListener = analyticsListener;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.groupbooking_layout_pd_groupinfo;
	}

	@Override
	public boolean isForViewType(PDItemBean item, int position) {
		return item.mPDItemType == GBProductDetailsItemType.PD_TYPE_GB_PRODUCT_INGROUPINFO;
	}

	@Override
	public void convert(ViewHolder holder, final PDItemBean pdItemBean, int position) {
		mLyGroupinfo = (LinearLayout)holder.getView(R.id.ly_gb_pd_groupinfo_root);
		// Guarding on mGroupInfoList makes setup happen once per holder, so rebinding neither
		// registers the listener again nor adds a second embedded view.
		if (mGroupInfoList == null) {
			GBProductDetailsDataModel dataModel = (GBProductDetailsDataModel) pdItemBean.mPDData;
			if(dataModel.countDownTimerObserver != null)
				dataModel.countDownTimerObserver.addGBCountDownTimerListener(this);
			addGroups(dataModel.inGroups);
			// This constructor passes no popup window, so tapping a group here navigates without
			// dismissing anything.
			mGroupInfoList = new GBProductDetailsGroupInfoList(mContext,mPDAnalyticsListener);
			mLyGroupinfo.addView(mGroupInfoList.getView());
			mGroupInfoList.bindData(mGroupInfoDatas);
		}
		LinearLayout layoutGB = (LinearLayout)holder.getView(R.id.ly_gb_pd_groupinfo);
		layoutGB.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (mPDAnalyticsListener != null) {
					mPDAnalyticsListener.onViewClickTrack(v.getId(), null);
				}
				if (mClickListener != null) {
					mClickListener.onShowPopupWindowClick(new GBGroupInfoListPopupWindow(mContext, (GBProductDetailsDataModel )pdItemBean.mPDData,mPDAnalyticsListener));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void onTick(long remainTime, Object data) {
		// The cast throws ClassCastException if the observer passes any other type of data.
		GBProductDetailsDataModel model = (GBProductDetailsDataModel) data;
		addGroups(model.inGroups);
		// With no groups left, the whole row is hidden and the embedded list is not refreshed.
		if(mGroupInfoDatas.size() == 0){
			mLyGroupinfo.setVisibility(View.GONE);
			return;
		}
		if(mGroupInfoList != null) {
			mGroupInfoList.updateViews();
		}
	}

	private void addGroups(List<GBProductDetailsInGroupBean> inGroups) {
		// Clearing first means a null or empty inGroups leaves the list empty, which onTick treats
		// as nothing to show.
		mGroupInfoDatas.clear();
		if (CollectionUtils.isListNotEmpty(inGroups)) {
			for (int i = 0; i < inGroups.size(); i++) {
				// only the first two groups are shown
				if (i > 1) {
					break;
				}
				GBProductDetailsInGroupBean groupBean = inGroups.get(i);
				// Null entries are skipped but still count toward the first two positions; for [A,
				// null, C], only A is kept.
				if (groupBean != null) {
					mGroupInfoDatas.add(groupBean);
				}
			}
		}
	}
}
