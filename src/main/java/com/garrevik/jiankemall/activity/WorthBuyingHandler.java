/*
 * Answers any message by closing the loading dialog, redrawing the product grid and revealing the
 * scroll view.
 */
package com.garrevik.jiankemall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 药划算：数据到达后刷新商品宫格并显示页面
 */
class WorthBuyingHandler extends Handler {
	private final HPWorthBuyingActivity activity;

	WorthBuyingHandler(HPWorthBuyingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once the page is finishing, its views are left alone.
		if (activity.isFinishing()) {
			return;
		}
		activity.loadingDialog.dismiss();
		activity.gridAdapter.notifyDataSetChanged();
		activity.scrollView.setVisibility(View.VISIBLE);
	}
}
