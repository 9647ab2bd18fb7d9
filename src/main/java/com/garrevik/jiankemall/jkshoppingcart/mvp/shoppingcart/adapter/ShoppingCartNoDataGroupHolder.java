/*
 * Fills the empty-cart row: bindBean ignores its bean, shows the shipping text stored in app
 * preferences and wires the button. A tap records the operation for analytics, broadcasts the
 * navmenu_home action through BroadcastManager and reports the click to Sensors Data.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 无数据时的状态
 */

public class ShoppingCartNoDataGroupHolder extends ShoppingCartGroupHolder {

	@BindView(1816) Button mBtnRefresh;
	@BindView(2445) TextView mTvFreight;

	public ShoppingCartNoDataGroupHolder(Context context, View itemView) {
		super(context, itemView);
		ButterKnife.bind(this, itemView);
	}

	@Override public void bindBean(ShoppingCartBean bean) {
		String mailStr = AppPreferences.getMailStr(context);
		mTvFreight.setText(mailStr);
		// The listener is replaced on every bind, so only one is attached at a time.
		mBtnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override @SensorsDataInstrumented public void onClick(View v) {
				ShoppingCartTracker.trackOperation("逛一逛");
				BroadcastManager.getInstance().sendAction("navmenu_home");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

}
