/*
 * Shows the recommendation block inside the cart as a child row. Work happens only while the
 * group's refresh flag is set and the child type is 101: it logs an impression, builds the
 * recommendation view once and rebinds it afterwards, then clears the flag so later binds of this
 * row leave the view as it is.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.ShoppingCartRecommendView;

public class ShoppingCartHelpYouChildViewHolder extends ShoppingCartChildHolder {

	@BindView(2154) LinearLayout mViewContainer;
	/**
	 * Created on the first qualifying bind and then reused; its content view is added to the
	 * container only that once.
	 */
	private ShoppingCartRecommendView helpYouView;

	public ShoppingCartHelpYouChildViewHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void bindProduct(ShoppingCartProduct bean) {
		if (bean == null || groupData == null || !groupData.refresh) {
			return;
		}
		// 101: 推荐商品条目
		if (bean.pChildType == 101) {
			trackImpression(groupData.helpYouBean);
			if (helpYouView == null) {
				helpYouView = new ShoppingCartRecommendView(context, groupData.helpYouBean);
				mViewContainer.addView(helpYouView.getContentView());
			} else {
				helpYouView.setBindData(groupData.helpYouBean);
			}
			// Cleared only in the 101 branch; other child types leave the flag set.
			groupData.refresh = false;
		}
	}

	/**
	 * Sends the impression event with the floor's algorithm value; a null floor sends nothing.
	 */
	public void trackImpression(HPFloorBean floorBean) {
		if (floorBean == null) {
			return;
		}
		AnalyticsHelper.trackEventAll("brow_shoppingcart_recommendation_impression",
				new ParamMap().put("algorithm", floorBean.algorithm).getParams());

	}
}
