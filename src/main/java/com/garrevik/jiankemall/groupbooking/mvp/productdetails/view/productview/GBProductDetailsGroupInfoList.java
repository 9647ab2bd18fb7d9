/*
 * Data holder that lists open groups a shopper can join, each row showing avatar, leader name, how
 * many people are still needed and the time remaining. updateViews relies on initView having
 * created the RecyclerView and adapter, and it fills them from mDatas. Tapping a row reports the
 * group's id through the analytics listener and opens the group detail screen with that id. When a
 * popup window was supplied, the tap also dismisses it.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsInGroupBean;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailAnalyticsListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseDataHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GBProductDetailsGroupInfoList extends BaseDataHolder<List<GBProductDetailsInGroupBean>> {
	private RecyclerView mRecyclerView;
	private TextView mTvMsg;
	private CommonAdapter2<GBProductDetailsInGroupBean> mAdapter;
	/**
	 * The popup to close after navigating; it stays null with the two-argument constructor, so no
	 * dismiss happens in that case.
	 */
	private PDBasePopupWindow mPDPopupWindow;
	private GBProductDetailAnalyticsListener mPDAnalyticsListener;

	public GBProductDetailsGroupInfoList(Context context, GBProductDetailAnalyticsListener listener) {
		super(context);
		this.mPDAnalyticsListener = listener;
	}

	public GBProductDetailsGroupInfoList(Context context, PDBasePopupWindow popupWindow, GBProductDetailAnalyticsListener listener) {
		super(context);
		this.mPDPopupWindow = popupWindow;
		this.mPDAnalyticsListener = listener;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.groupbooking_layout_pd_groupinfo_list;
	}

	@Override
	protected void initView(Context context) {
		mRecyclerView = (RecyclerView) generateFindViewById(R.id.rv_gb_pd_groupinfo);
		mTvMsg = (TextView) generateFindViewById(R.id.tv_msg);
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(manager);
		mAdapter = new CommonAdapter2<GBProductDetailsInGroupBean>(mContext, R.layout.groupbooking_item_pd_groupinfo) {
			@Override
			protected void convert(ViewHolder holder, GBProductDetailsInGroupBean inGroupBean, int position) {
				CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_pd_user_portrait);
				// The avatar URL is built by ImageUrlHelper, and the default_head drawable is the
				// placeholder shown while the image loads.
				ImageLoader2.getInstance().loadWithPlaceholder(mContext, imageView, ImageUrlHelper.getAvatarUrl(inGroupBean.accountAvatar), mContext.getResources().getDrawable(R.drawable.default_head));
				TextView tvName = (TextView) holder.getView(R.id.tv_pd_user_name);
				tvName.setText(inGroupBean.accountName + "的团");
				TextView tvNum = (TextView) holder.getView(R.id.tv_pd_group_user_num);
				// getGroupDifference supplies the shortfall; for example, 2 gives 还差2人成团 ("2 more
				// people needed to form the group").
				tvNum.setText("还差" + inGroupBean.getGroupDifference() + "人成团");
				TextView tvTime = (TextView) holder.getView(R.id.tv_pd_goup_time);
				// Html.fromHtml renders the formatted remaining time in colour #FF4a4a after the
				// 剩余 ("remaining") prefix.
				tvTime.setText(Html.fromHtml("剩余<font color='#FF4a4a'>" + DateUtils.formatDuration(inGroupBean.remainTime) + "</font>"));
			}
		};
		mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A null item from getItemData skips tracking, navigation and dismissal entirely.
                GBProductDetailsInGroupBean inGroupBean = mAdapter.getItemData(position);
                if (inGroupBean != null) {
                	if(mPDAnalyticsListener != null){
                		mPDAnalyticsListener.onJoinGroupClickTrack(inGroupBean.orderGroupUuid);
					}
                    Bundle bundle = new Bundle();
                    // The group's orderGroupUuid is passed as the route argument under the key
                    // GROUPBOOK_KEY_GROUPUUID.
                    bundle.putString("GROUPBOOK_KEY_GROUPUUID",inGroupBean.orderGroupUuid);
                    RouteNavigator.navigate("/groupbooking/GroupBookingCollageDetailActivity",bundle);
					if(mPDPopupWindow != null)
	                    mPDPopupWindow.dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
	}

	@Override
	public void updateViews() {
		super.updateViews();
		// The adapter contents are replaced with mDatas on every call.
		mAdapter.setData(mDatas);
		// The message shows only when ten or more groups are listed: 12 groups show it, while 9
		// hide it.
		if(mAdapter.getItemCount() >= 10)
			mTvMsg.setVisibility(View.VISIBLE);
		else
			mTvMsg.setVisibility(View.GONE);
	}
}
