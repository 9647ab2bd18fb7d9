/*
 * Binds the seven tail-section views of OCHFTailOtherView by resource id and nulls them on unbind.
 * Every lookup is required, so a missing id fails during binding.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OCHFTailOtherView_ViewBinding implements Unbinder {
    private OCHFTailOtherView target;

    public OCHFTailOtherView_ViewBinding(OCHFTailOtherView target, View source) {
        this.target = target;

        target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'mTvOrderId'", TextView.class);
        target.mTvOrderidName = Utils.findRequiredViewAsType(source, R.id.tv_orderid_name, "field 'mTvOrderidName'", TextView.class);
        // findRequiredView is used for fields typed as plain View, which need no cast. The
        // TextView fields go through findRequiredViewAsType.
        target.mLyCreateTime = Utils.findRequiredView(source, R.id.ll_create_time, "field 'mLyCreateTime'");
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'mTvCreateTime'", TextView.class);
        target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
        target.mWarnInfoView = Utils.findRequiredView(source, R.id.lyt_warn_info, "field 'mWarnInfoView'");
        target.mWarnInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_warn_info, "field 'mWarnInfoTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OCHFTailOtherView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of running again.
        this.target = null;

        // The field list matches the constructor one for one, including mLyCreateTime, so no view
        // is left referenced after unbind.
        target.mTvOrderId = null;
        target.mTvOrderidName = null;
        target.mLyCreateTime = null;
        target.mTvCreateTime = null;
        target.mTvPayWay = null;
        target.mWarnInfoView = null;
        target.mWarnInfoTv = null;
    }
}
