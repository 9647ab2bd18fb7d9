/*
 * Binds the views of a product detail page onto the fields of its target and routes the clicks of
 * thirteen of them to the target's single onClick. Those views are also kept in this binder's own
 * fields so that unbind can detach their listeners. unbind nulls every bound field on the target
 * and every kept view, and can run only once.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garrevik.jiankemall.R;

/**
 * Butter Knife binder for HPProductDetailsActivityNew: its title, tab, loading and bottom-button views; their clicks go to target.onClick.
 */
public class HPProductDetailsActivityNew_ViewBinding<T extends HPProductDetailsActivityNew> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks bindings that are already
     * cleared.
     */
    protected T target;
    /**
     * Each clickable view is kept only so that unbind can remove its listener.
     */
    private View btnBackView;
    private View btnMenuView;
    private View llProductCollectView;
    private View tvAddShoppingCarView;
    private View llShopCarIronView;
    private View tvAskDoctorView;
    private View tvTitle1View;
    private View tvTitle2View;
    private View tvTitle3View;
    private View tvBuyRightNowView;
    private View tvRemindBuyView;
    private View llAskDoctorView;
    private View btn_searchView;

    /**
     * A constructor for a plain view root, which finds the views through Finder.VIEW.
     */
    public HPProductDetailsActivityNew_ViewBinding(T target, View source) {
        this(target, Finder.VIEW, source);
    }

    /**
     * Binds every listed view in turn; the first one missing from source stops the constructor
     * with an exception, and views before it stay bound.
     */
    public HPProductDetailsActivityNew_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // The description string only names the field and method in the error raised when the id
        // is absent.
        btnBackView = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
        // The cast fails with a ClassCastException if the layout puts another view type under this
        // id.
        target.btnBack = (ImageView) btnBackView;
        // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap reaches onClick
        // once.
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All clickable views share this one handler, which must tell them apart by the id
                // of clickedView.
                target.onClick(clickedView);
            }
        });
        btnMenuView = finder.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onClick'");
        target.btnMenu = (ImageView) btnMenuView;
        btnMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The whole collect row takes the click; its icon ivCollection is bound below without a
        // listener.
        llProductCollectView = finder.findRequiredView(source, R.id.llProductCollect, "field 'llProductCollect' and method 'onClick'");
        target.llProductCollect = (LinearLayout) llProductCollectView;
        llProductCollectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        tvAddShoppingCarView = finder.findRequiredView(source, R.id.tvAddShoppingCar, "field 'tvAddShoppingCar' and method 'onClick'");
        target.tvAddShoppingCar = (TextView) tvAddShoppingCarView;
        tvAddShoppingCarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        llShopCarIronView = finder.findRequiredView(source, R.id.llShopCarIron, "field 'llShopCarIron' and method 'onClick'");
        target.llShopCarIron = (LinearLayout) llShopCarIronView;
        llShopCarIronView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        tvAskDoctorView = finder.findRequiredView(source, R.id.tvAskDoctor, "field 'tvAskDoctor' and method 'onClick'");
        target.tvAskDoctor = (TextView) tvAskDoctorView;
        tvAskDoctorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The three title tabs click through like the buttons, while tvTitle4 and tvTitle5 further
        // down are bound as layouts only.
        tvTitle1View = finder.findRequiredView(source, R.id.tvTitle1, "field 'tvTitle1' and method 'onClick'");
        target.tvTitle1 = (TextView) tvTitle1View;
        tvTitle1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        tvTitle2View = finder.findRequiredView(source, R.id.tvTitle2, "field 'tvTitle2' and method 'onClick'");
        target.tvTitle2 = (TextView) tvTitle2View;
        tvTitle2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        tvTitle3View = finder.findRequiredView(source, R.id.tvTitle3, "field 'tvTitle3' and method 'onClick'");
        target.tvTitle3 = (TextView) tvTitle3View;
        tvTitle3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Buy-now and remind-to-buy share onClick with the other bottom buttons.
        tvBuyRightNowView = finder.findRequiredView(source, R.id.tvBuyRightNow, "field 'tvBuyRightNow' and method 'onClick'");
        target.tvBuyRightNow = (TextView) tvBuyRightNowView;
        tvBuyRightNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        tvRemindBuyView = finder.findRequiredView(source, R.id.tvRemindBuy, "field 'tvRemindBuy' and method 'onClick'");
        target.tvRemindBuy = (TextView) tvRemindBuyView;
        tvRemindBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        llAskDoctorView = finder.findRequiredView(source, R.id.llAskDoctor, "field 'llAskDoctor' and method 'onClick'");
        target.llAskDoctor = (LinearLayout) llAskDoctorView;
        llAskDoctorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The id btn_search is bound to the field btnSearch.
        btn_searchView = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = (ImageView) btn_searchView;
        btn_searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views with no listener are cast and assigned directly; no View field is kept for them
        // because unbind has nothing to detach.
        target.tvTitle4 = (LinearLayout) finder.findRequiredView(source, R.id.tvTitle4, "field 'tvTitle4'");
        target.tvTitle5 = (LinearLayout) finder.findRequiredView(source, R.id.tvTitle5, "field 'tvTitle5'");
        target.llProductDetailsError = (LinearLayout) finder.findRequiredView(source, R.id.llProductDetailsError, "field 'llProductDetailsError'");
        target.ivllAskDoctor = (ImageView) finder.findRequiredView(source, R.id.ivllAskDoctor, "field 'ivllAskDoctor'");
        // The loading animation views come from the ids ly_loading_anim and iv_loading_anim.
        target.loadingAnimLy = (LinearLayout) finder.findRequiredView(source, R.id.ly_loading_anim, "field 'loadingAnimLy'");
        target.loadingAnimIv = (ImageView) finder.findRequiredView(source, R.id.iv_loading_anim, "field 'loadingAnimIv'");
        target.ivCollection = (ImageView) finder.findRequiredView(source, R.id.ivCollection, "field 'ivCollection'");
        target.ivShopCarIron = (ImageView) finder.findRequiredView(source, R.id.ivShopCarIron, "field 'ivShopCarIron'");
        target.tvNoSale = (TextView) finder.findRequiredView(source, R.id.tvNoSale, "field 'tvNoSale'");
        target.llButtonBoard = (LinearLayout) finder.findRequiredView(source, R.id.llButtonBoard, "field 'llButtonBoard'");
        // The no-network panel and its error text are bound here as well.
        target.llNoNet = (LinearLayout) finder.findRequiredView(source, R.id.ll_no_net, "field 'llNoNet'");
        target.tvErrInfo = (TextView) finder.findRequiredView(source, R.id.tv_err_info, "field 'tvErrInfo'");
    }

    /**
     * A second call throws instead of running again.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a call during the cleanup sees the bindings as
        // already cleared.
        this.target = null;

        // Every field assigned in the constructor is nulled, so the target holds no views after
        // unbinding.
        target.btnBack = null;
        target.btnMenu = null;
        target.btnSearch = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;
        target.tvTitle4 = null;
        target.tvTitle5 = null;
        target.llProductDetailsError = null;
        target.ivllAskDoctor = null;
        target.llAskDoctor = null;
        target.loadingAnimLy = null;
        target.loadingAnimIv = null;
        target.llProductCollect = null;
        target.ivCollection = null;
        target.llShopCarIron = null;
        target.ivShopCarIron = null;
        target.tvAddShoppingCar = null;
        target.tvBuyRightNow = null;
        target.tvAskDoctor = null;
        target.tvRemindBuy = null;
        target.tvNoSale = null;
        target.llButtonBoard = null;
        target.llNoNet = null;
        target.tvErrInfo = null;
        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the target reachable.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnMenuView.setOnClickListener(null);
        btnMenuView = null;
        llProductCollectView.setOnClickListener(null);
        llProductCollectView = null;
        tvAddShoppingCarView.setOnClickListener(null);
        tvAddShoppingCarView = null;
        llShopCarIronView.setOnClickListener(null);
        llShopCarIronView = null;
        tvAskDoctorView.setOnClickListener(null);
        tvAskDoctorView = null;
        tvTitle1View.setOnClickListener(null);
        tvTitle1View = null;
        tvTitle2View.setOnClickListener(null);
        tvTitle2View = null;
        tvTitle3View.setOnClickListener(null);
        tvTitle3View = null;
        tvBuyRightNowView.setOnClickListener(null);
        tvBuyRightNowView = null;
        tvRemindBuyView.setOnClickListener(null);
        tvRemindBuyView = null;
        llAskDoctorView.setOnClickListener(null);
        llAskDoctorView = null;
        // Last of the kept views; after this the binder holds no references.
        btn_searchView.setOnClickListener(null);
        btn_searchView = null;
    }
}
