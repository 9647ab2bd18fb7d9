/*
 * Fills the order confirmation activity's view fields from a source view and sends clicks on the
 * settle button and on the global-buy agreement text to the activity's onClick. Both listeners are
 * debounced. The two clickable views are kept in fields so that unbind can detach their listeners.
 * unbind nulls every bound field and may run only once, since a second call throws.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.ObservableScrollView;
import com.garrevik.jiankemall.ordersettlement.R;

/**
 * 订单确认页----绑定
 *
 */

public class OrderConfirmActivity_ViewBinding implements Unbinder {

    private OrderConfirmActivity target;

    /**
     * This is the same view as target.mBtnSettle, kept so unbind can still clear its listener
     * after the activity field is nulled.
     */
    private View viewSettleCommit;
    /**
     * The agreement text is bound only to the click method, with no activity field, so this is
     * unbind's only reference to it.
     */
    private View viewGlobalbuyAgreenment;

    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Lookups throw if an id is absent, and typed ones also throw if the view has another
        // class, so the layout must contain every id used here.
        target.mDataView = Utils.findRequiredView(source, R.id.rly_order_has_data, "field 'mDataView'");
        target.mTopTipView = Utils.findRequiredView(source, R.id.ly_order_top_tip, "field 'mTopTipView'");
        target.mSvOrderConfirm = Utils.findRequiredViewAsType(source, R.id.sv_order_confirm, "field 'mSvOrderConfirm'", ObservableScrollView.class);
        target.mLyOrderConfirm = Utils.findRequiredViewAsType(source, R.id.ly_order_confirm, "field 'mLyOrderConfirm'", LinearLayout.class);
        target.mTvSettleTotal = Utils.findRequiredViewAsType(source, R.id.tv_settle_total, "field 'mTvSettleTotal'", TextView.class);
        target.mTvSettlePostageAndDiscount = Utils.findRequiredViewAsType(source, R.id.tv_settle_postage_and_discount, "field 'mTvSettlePostageAndDiscount'", TextView.class);
        target.mLySettleAddress = Utils.findRequiredViewAsType(source, R.id.ly_settle_address, "field 'mLySettleAddress'", LinearLayout.class);
        target.mTvSettleAddress = Utils.findRequiredViewAsType(source, R.id.tv_settle_address, "field 'mTvSettleAddress'", TextView.class);
        target.mGlobalbuyAgreenmentView = Utils.findRequiredView(source, R.id.lyt_globalbuy_agreenment, "field 'mGlobalbuyAgreenmentView'");
        target.mGlobalbuyAgreenmentCb = Utils.findRequiredViewAsType(source, R.id.cb_globalbuy_agreement, "field 'mGlobalbuyAgreenmentCb'", CheckBox.class);
        // Found once as a plain View, then cast for the field and reused for the listener, so the
        // field and the listener share one view.
        view = Utils.findRequiredView(source, R.id.btn_settle_commit, "field 'mBtnSettle' and method 'onClick'");
        target.mBtnSettle = Utils.castView(view, R.id.btn_settle_commit, "field 'mBtnSettle'", Button.class);
        viewSettleCommit = view;
        // The debouncing listener ignores further clicks until the current one is released, so a
        // fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_globalbuy_agreenment, "method 'onClick'");
        viewGlobalbuyAgreenment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDataView = null;
        target.mTopTipView = null;
        target.mSvOrderConfirm = null;
        target.mLyOrderConfirm = null;
        target.mTvSettleTotal = null;
        target.mTvSettlePostageAndDiscount = null;
        target.mLySettleAddress = null;
        target.mTvSettleAddress = null;
        target.mGlobalbuyAgreenmentView = null;
        target.mGlobalbuyAgreenmentCb = null;
        target.mBtnSettle = null;

        // Listeners are detached before the references are dropped, so the views stop holding a
        // callback into the activity.
        viewSettleCommit.setOnClickListener(null);
        viewSettleCommit = null;
        viewGlobalbuyAgreenment.setOnClickListener(null);
        viewGlobalbuyAgreenment = null;
    }
}
