/*
 * Shows group-buying products as a three-column grid. Every constructor inflates the layout and
 * configures the RecyclerView. bindData then builds a fresh adapter over the given rooms. Each
 * cell gets the product image, the group size with the group price, and the single-purchase price,
 * and taps on a cell go to the owning floor view.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.BaseFloorView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupBuyingView extends LinearLayout {
	protected RecyclerView recyclerView;
	public GroupBuyingView(Context context) {
		super(context);
		initView(context);
	}
	
	public GroupBuyingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public GroupBuyingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public void bindData(final BaseFloorView floorView, final HPFloorBean floorBean, List<HPRoomBean> roomBeans) {
		// An empty list returns before touching the grid, so a previously bound adapter keeps
		// showing its old rooms.
		if(CollectionUtils.isListEmpty(roomBeans)) {
			return;
		}
		CommonAdapter2<HPRoomBean>  commonDelegateAdapter = new CommonAdapter2<HPRoomBean>(getContext(),
				R.layout.homepage_hp_item_groupbuying, roomBeans) {
			@Override
			protected void convert(ViewHolder holder, HPRoomBean roomBean, int position) {
				ImageView iv_img = (ImageView)holder.getView(R.id.iv_img);
				ImageLoader2.getInstance().load(mContext, iv_img, ImageUrlHelper.getSmallUrl(roomBean.productImageUrl));
				TextView tv_groupbuying_text = (TextView)holder.getView(R.id.tv_groupbuying_text);
				// The group text is the member count, a fixed label, and the buying price parsed
				// to a number and formatted by StringUtils.formatPrice.
				tv_groupbuying_text.setText(roomBean.memberAmount+
						"人团"+ StringUtils.formatPrice(NumberParser.parseDouble(roomBean.buyingPrice))
				);
				TextView tv_groupbuying_price = (TextView)holder.getView(R.id.tv_groupbuying_price);
				// A fixed label followed by the regular price, parsed and formatted the same way.
				tv_groupbuying_price.setText(
						"单买价" + StringUtils.formatPrice(NumberParser.parseDouble(roomBean.ourPrice) )
				);
				// A new listener is set on every bind, so a recycled cell always reports the room
				// it currently shows.
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						// floorView may be null; taps then reach only the analytics hook below.
						if(floorView != null) {
							floorView.onRoomClicked(v,floorBean, roomBean);
						}
						// Reports the click to the analytics SDK after the floor view has handled
						// it.
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		};
		recyclerView.setAdapter(commonDelegateAdapter);
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.homepage_hp_layout_groupbuying_view, this);
		recyclerView = (RecyclerView) findViewById(R.id.rv_list);
		// Keeps the list from taking focus in touch mode.
		recyclerView.setFocusableInTouchMode(false);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
	}
}
