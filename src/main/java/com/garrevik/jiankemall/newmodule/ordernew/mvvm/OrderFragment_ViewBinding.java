/*
 * Looks up the order fragment's views under a caller-supplied root view and stores them in the
 * fragment's fields. The views cover the order list, the pay bar, the no-network panel and the
 * no-order panel. Four of them are clickable: the lottery link, the pay button, the refresh button
 * and the no-order button. Their clicks are debounced and all go to the fragment's single
 * onViewClicked method. There is no one-argument constructor, so the caller must pass the
 * fragment's inflated layout as source. unbind clears every field, detaches the four listeners and
 * may run only once.
 */
package com.garrevik.jiankemall.newmodule.ordernew.mvvm;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garrevik.jiankemall.R;

public class OrderFragment_ViewBinding implements Unbinder
{
    /**
     * Holds the bound fragment until unbind runs. A null here marks the binding as cleared.
     */
    private OrderFragment target;

    /**
     * These four views are kept only so unbind can detach their click listeners after the
     * fragment's fields are nulled.
     */
    private View goToLotteryView;
    private View payView;
    private View refreshView;
    private View noOrderView;

    /**
     * Each id must exist under source. A missing or wrongly typed view makes Butter Knife throw,
     * naming the field in the description string.
     */
    public OrderFragment_ViewBinding(final OrderFragment target, View source)
    {
        this.target = target;

        target.mIndicateTv = Utils.findRequiredViewAsType(source, R.id.tv_indicate, "field 'mIndicateTv'", TextView.class);
        // findRequiredView and castView run as two steps because the same view is both stored as a
        // field and given a click listener.
        View view = Utils.findRequiredView(source, R.id.tv_go2lottery, "field 'mGo2lotteryTv' and method 'onViewClicked'");
        target.mGo2lotteryTv = Utils.castView(view, R.id.tv_go2lottery, "field 'mGo2lotteryTv'", TextView.class);
        goToLotteryView = view;
        // Debounced: further clicks are ignored until the main thread has processed this one, so a
        // double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.mOrderPageLy = Utils.findRequiredViewAsType(source, R.id.ly_order_page, "field 'mOrderPageLy'", LinearLayout.class);
        // The order page scroll view is the pull-to-refresh library's own type, so the layout must
        // declare that class for the type check to pass.
        target.mOrderPageSv = Utils.findRequiredViewAsType(source, R.id.sv_order_page, "field 'mOrderPageSv'", PullToRefreshScrollView.class);
        target.mSelectAllPayCb = Utils.findRequiredViewAsType(source, R.id.cb_select_all_pay, "field 'mSelectAllPayCb'", CheckBox.class);
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mPayBtn' and method 'onViewClicked'");
        target.mPayBtn = Utils.castView(view, R.id.btn_pay, "field 'mPayBtn'", Button.class);
        payView = view;
        // The pay button shares onViewClicked with the other three clickable views, which passes
        // the view so the handler can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.mPayBoardRly = Utils.findRequiredViewAsType(source, R.id.rly_pay_board, "field 'mPayBoardRly'", RelativeLayout.class);
        target.mNoNetTv = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'mNoNetTv'", TextView.class);
        // The refresh button sits inside the no-network panel bound below as mNoNetLy, if the
        // layout nests them that way. It is wired like the pay button.
        view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'mRefreshBtn' and method 'onViewClicked'");
        target.mRefreshBtn = Utils.castView(view, R.id.btn_refresh, "field 'mRefreshBtn'", Button.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.mNoNetLy = Utils.findRequiredViewAsType(source, R.id.ly_no_net, "field 'mNoNetLy'", LinearLayout.class);
        // The no-order button is the last clickable view. Its listener is removed in unbind
        // through noOrderView.
        view = Utils.findRequiredView(source, R.id.btn_no_order, "field 'mNoOrderBtn' and method 'onViewClicked'");
        target.mNoOrderBtn = Utils.castView(view, R.id.btn_no_order, "field 'mNoOrderBtn'", Button.class);
        noOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onViewClicked(view);
            }
        });
        target.mNoOrderLy = Utils.findRequiredViewAsType(source, R.id.ly_no_order, "field 'mNoOrderLy'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        OrderFragment target = this.target;
        // Rejects a second unbind. Without this check the listener cleanup would dereference the
        // already-nulled view fields.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a failure partway through the cleanup still marks this
        // binding as used.
        this.target = null;

        target.mIndicateTv = null;
        target.mGo2lotteryTv = null;
        target.mOrderPageLy = null;
        target.mOrderPageSv = null;
        target.mSelectAllPayCb = null;
        target.mTotalPriceTv = null;
        target.mPayBtn = null;
        target.mPayBoardRly = null;
        target.mNoNetTv = null;
        target.mRefreshBtn = null;
        target.mNoNetLy = null;
        target.mNoOrderBtn = null;
        target.mNoOrderLy = null;

        // The listeners are detached in the same order they were attached. Each held view is then
        // dropped so this binding keeps no view alive.
        goToLotteryView.setOnClickListener(null);
        goToLotteryView = null;
        payView.setOnClickListener(null);
        payView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        noOrderView.setOnClickListener(null);
        noOrderView = null;
    }
}
