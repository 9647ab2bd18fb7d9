/*
 * Toggles the tapped envelope, then recomputes the sum and count from the whole list and refreshes
 * both labels and the list.
 */
package com.garrevik.jiankemall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.RedEnvelopeInfo;

/**
 * A tap on a red envelope selects or unselects it; no more envelopes than the order may use can be
 * selected. The selected sum and count are shown again after each tap.
 */
class RedEnvelopeItemClickListener implements AdapterView.OnItemClickListener {

	private final PCRedEnvelopeUnUseActivity activity;

	RedEnvelopeItemClickListener(PCRedEnvelopeUnUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into redEnvelopes, so the list rows must match
		// that list one to one.
		RedEnvelopeInfo redEnvelope = activity.redEnvelopes.get(position);
		// Only selecting is limited; unselecting is always allowed. Example: with unusedCounter 2
		// and two envelopes selected, tapping a third shows the toast and changes nothing, while
		// tapping a selected one unselects it.
		if (!redEnvelope.isSelected() && activity.countSelected() >= activity.unusedCounter) {
			ToastUtils.show(activity, "亲，该笔订单最多只能用" + activity.unusedCounter + "个红包哦！");
			return;
		}
		redEnvelope.setSelected(!redEnvelope.isSelected());
		activity.selectedMoney = activity.calculateSelectedMoney();
		activity.selectedCount = activity.countSelected();
		activity.moneyView.setText("¥ " + activity.selectedMoney);
		activity.selectedCountView.setText(activity.selectedCount + "");
		activity.adapter.notifyDataSetChanged();
	}
}
