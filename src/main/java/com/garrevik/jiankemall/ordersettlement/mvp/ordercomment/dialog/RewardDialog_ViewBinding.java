/*
 * Connects RewardDialog's three text fields to views found in a source view and clears them again;
 * unbind may run once, since a second call finds target null and throws.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class RewardDialog_ViewBinding implements Unbinder {
    private RewardDialog target;

    public RewardDialog_ViewBinding(RewardDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a TextView, naming the field
        // in the message.
        target.tvRewardText = Utils.findRequiredViewAsType(source, R.id.tv_reward_text, "field 'tvRewardText'", TextView.class);
        target.mTvCointext = Utils.findRequiredViewAsType(source, R.id.tv_coin_text, "field 'mTvCointext'", TextView.class);
        target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'", TextView.class);
    }

    @Override
    public void unbind() {
        RewardDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRewardText = null;
        target.mTvCointext = null;
        target.tvDismiss = null;
    }
}
