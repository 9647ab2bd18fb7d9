/*
 * Binds the advertise detail screen's views to HPAdvertiseDetialsActivity. The constructor looks
 * up each view in source and stores it in the target's fields. For clickable views it installs a
 * debouncing listener that forwards to target.onClick. unbind reverses this exactly once by
 * nulling the target's fields and detaching those listeners, so it must run after the constructor
 * and at most once.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

/**
 * HPAdvertiseDetialsActivity加上ButterKnife注解的绑定类
 */
public class HPAdvertiseDetialsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private HPAdvertiseDetialsActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners; btnBack and
     * btn_refresh get no target field, so these are their only references.
     */
    private View btnMenuView;
    private View btnSelectView;
    private View ivCloseView;
    private View btnBackView;
    private View btnRefreshView;

    public HPAdvertiseDetialsActivity_ViewBinding(final HPAdvertiseDetialsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source and uses the description
        // string in its message, so the layout must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onClick'");
        target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", ImageView.class);
        btnMenuView = view;
        // DebouncingOnClickListener drops clicks that land together, so a quick double tap reaches
        // target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'onClick'");
        target.btnSelect = Utils.castView(view, R.id.btnSelect, "field 'btnSelect'", ImageView.class);
        btnSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click method are looked up and cast in a single call.
        target.rlNews = Utils.findRequiredViewAsType(source, R.id.rlNews, "field 'rlNews'", RelativeLayout.class);
        target.tv_red_point = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tv_red_point'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNoticeRyt = Utils.findRequiredViewAsType(source, R.id.ryt_notice, "field 'mNoticeRyt'", RelativeLayout.class);
        target.mNoticeIv = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mNoticeIv'", ImageView.class);
        target.mNoticeRedPView = Utils.findRequiredView(source, R.id.view_notice_red_point, "field 'mNoticeRedPView'");
        target.noNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'noNet'", LinearLayout.class);
        target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
        target.wvContainerRly = Utils.findRequiredViewAsType(source, R.id.rly_wv_container, "field 'wvContainerRly'", RelativeLayout.class);

        // btnBack and btn_refresh are only wired for clicks; the target has no field for either of
        // them.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
        btnRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HPAdvertiseDetialsActivity target = this.target;
        // A second unbind fails here instead of touching fields that have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before the fields are cleared, so the binding no longer holds the
        // activity.
        this.target = null;

        target.btnMenu = null;
        target.btnSelect = null;
        target.rlNews = null;
        target.tv_red_point = null;
        target.tvTitle = null;
        target.tvMenu = null;
        target.ivTitle = null;
        target.ivClose = null;
        target.mNoticeRyt = null;
        target.mNoticeIv = null;
        target.mNoticeRedPView = null;
        target.noNet = null;
        target.mPbLoading = null;
        // 取消绑定 wvContainerRly
        target.wvContainerRly = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        btnMenuView.setOnClickListener(null);
        btnMenuView = null;
        btnSelectView.setOnClickListener(null);
        btnSelectView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
    }
}
