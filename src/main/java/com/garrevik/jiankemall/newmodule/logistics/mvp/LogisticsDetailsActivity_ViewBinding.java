/*
 * Connects a LogisticsDetailsActivity to its inflated layout. The constructor finds each required
 * view by id, stores it in the activity's fields, and attaches click listeners that all forward to
 * the activity's single onClick. Six clickable views are also kept here so that unbind can detach
 * their listeners. Bind the activity before using those fields, and unbind it exactly once;
 * afterwards the fields are null again.
 */
package com.garrevik.jiankemall.newmodule.logistics.mvp;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class LogisticsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private LogisticsDetailsActivity target;
    private View btnMenuView;
    private View copyTrackNumView;
    private View btnBackView;
    private View askView;
    private View telView;
    private View jkCoinBannerView;

    /**
     * source must contain every id looked up below. A missing id makes the lookup throw, and the
     * quoted field or method name appears in the error message, so layout edits must keep these
     * ids.
     */
    public LogisticsDetailsActivity_ViewBinding(final LogisticsDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onClick'");
        target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", ImageView.class);
        btnMenuView = view;
        // The debouncing listener suppresses a rapid repeat click. onClick receives the clicked
        // view so it can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mLogisticsStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_status, "field 'mLogisticsStatusTv'", TextView.class);
        target.mLogisticsCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_logistics_company, "field 'mLogisticsCompanyTv'", TextView.class);
        target.mTrackingNumTv = Utils.findRequiredViewAsType(source, R.id.tv_tracking_num, "field 'mTrackingNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy_track_num, "field 'mCopyTrackNumTv' and method 'onClick'");
        target.mCopyTrackNumTv = Utils.castView(view, R.id.tv_copy_track_num, "field 'mCopyTrackNumTv'", TextView.class);
        copyTrackNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLogisticsCompanyLl = Utils.findRequiredViewAsType(source, R.id.ll_logistics_company, "field 'mLogisticsCompanyLl'", LinearLayout.class);
        target.mTrakingOrderLl = Utils.findRequiredViewAsType(source, R.id.ll_traking_order, "field 'mTrakingOrderLl'", LinearLayout.class);
        target.mLogisticsListLl = Utils.findRequiredViewAsType(source, R.id.ll_logistics_list, "field 'mLogisticsListLl'", LinearLayout.class);
        target.mNoLogisticsVs = Utils.findRequiredViewAsType(source, R.id.vs_no_logistics, "field 'mNoLogisticsVs'", ViewStub.class);
        target.mConsultCardContainer = Utils.findRequiredViewAsType(source, R.id.lyt_consult_card_container, "field 'mConsultCardContainer'", LinearLayout.class);
        // btnBack, ll_ask, ll_tel and iv_jk_coin_banner only feed onClick. The activity has no
        // field for them, so only the view itself is remembered here, for unbind.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ask, "method 'onClick'");
        askView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tel, "method 'onClick'");
        telView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jk_coin_banner, "method 'onClick'");
        jkCoinBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Searches the whole window through its decor view, so the activity's content view must
     * already be set when this runs.
     */
    public LogisticsDetailsActivity_ViewBinding(LogisticsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        LogisticsDetailsActivity target = this.target;
        // A second unbind fails fast instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so a repeated call hits the guard above.
        this.target = null;

        target.btnMenu = null;
        target.tvTitle = null;
        target.mLogisticsStatusTv = null;
        target.mLogisticsCompanyTv = null;
        target.mTrackingNumTv = null;
        target.mCopyTrackNumTv = null;
        target.mLogisticsCompanyLl = null;
        target.mTrakingOrderLl = null;
        target.mLogisticsListLl = null;
        target.mNoLogisticsVs = null;
        target.mConsultCardContainer = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        btnMenuView.setOnClickListener(null);
        btnMenuView = null;
        copyTrackNumView.setOnClickListener(null);
        copyTrackNumView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        askView.setOnClickListener(null);
        askView = null;
        telView.setOnClickListener(null);
        telView = null;
        jkCoinBannerView.setOnClickListener(null);
        jkCoinBannerView = null;
    }
}
