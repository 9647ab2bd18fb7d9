/*
 * Wires the shopping-cart fragment's view fields to their layout ids and routes clicks on nine
 * views to the fragment's single onClick method. Each findRequiredView call throws if its id is
 * missing under source, and each typed or cast lookup also throws if the view has the wrong class;
 * the quoted description names the field or method in that error. Views that carry a listener are
 * also kept in the private view* fields, because unbind must detach those listeners as well as
 * null the fragment's fields. unbind works only once, and a second call throws.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.mvvm;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.newmodule.shoppingcart.widget.JKCustomExpandableListView;
import com.garrevik.jiankemall.view.JKPullToRefreshScrollView;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeat call is detected.
     */
    private ShoppingCartFragment target;

    /**
     * The nine click targets are kept so unbind can remove their listeners; the last six of them
     * are bound for clicks only and have no matching field on the fragment.
     */
    private View viewBack;
    private View viewEdit;
    private View viewPay;
    private View viewCollect;
    private View viewDelete;
    private View viewAllCheck;
    private View viewGoShop;
    private View viewNoNetworkRefresh;
    private View viewGotoLogin;

    /**
     * There is only a two-argument form: a fragment has no window of its own, so the caller must
     * supply the root view to search.
     */
    public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
        this.target = target;

        target.shoppingcartRootLy = Utils.findRequiredViewAsType(source, R.id.ly_shoppingCar_root, "field 'shoppingcartRootLy'", LinearLayout.class);
        // An untyped lookup with no class check, so any view class at this id is accepted.
        target.mActionBar = Utils.findRequiredView(source, R.id.shopping_cart_action_bar, "field 'mActionBar'");
        // A view that is both a field and a click target is fetched once untyped and then cast
        // with castView, so one lookup feeds the field, the view* reference and the listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener drops a click that follows an accepted one until the main
        // thread's next pass, so a fast double tap does not run onClick twice; the anonymous
        // listener captures target, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call this same method with the clicked view, so the view's id
                // is what tells them apart.
                target.onClick(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'editBtn' and method 'onClick'");
        target.editBtn = Utils.castView(view, R.id.btn_edit, "field 'editBtn'", Button.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pullUpSv = Utils.findRequiredViewAsType(source, R.id.sv_pull_up, "field 'pullUpSv'", JKPullToRefreshScrollView.class);
        target.shoppingcartTipsLy = Utils.findRequiredViewAsType(source, R.id.ly_shoppingcart_tips, "field 'shoppingcartTipsLy'", LinearLayout.class);
        target.shoppingcartTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_shoppingcart_tips, "field 'shoppingcartTipsTv'", TextView.class);
        // allCheckCb is bound only as a field; select-all clicks are bound on the separate
        // ly_all_check id further down, not on this CheckBox.
        target.allCheckCb = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'allCheckCb'", CheckBox.class);
        target.collectDeleteLy = Utils.findRequiredViewAsType(source, R.id.ly_collect_delete, "field 'collectDeleteLy'", LinearLayout.class);
        target.totalSettleLy = Utils.findRequiredViewAsType(source, R.id.ly_total_settle, "field 'totalSettleLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'payBtn' and method 'onClick'");
        target.payBtn = Utils.castView(view, R.id.btn_pay, "field 'payBtn'", Button.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTv'", TextView.class);
        target.shoppingcartExlv = Utils.findRequiredViewAsType(source, R.id.exlv_shoppingcart, "field 'shoppingcartExlv'", JKCustomExpandableListView.class);
        target.hasGoodsLy = Utils.findRequiredViewAsType(source, R.id.ly_has_goods, "field 'hasGoodsLy'", LinearLayout.class);
        target.noGoodsLy = Utils.findRequiredViewAsType(source, R.id.ly_no_goods, "field 'noGoodsLy'", LinearLayout.class);
        target.noNetworkLy = Utils.findRequiredViewAsType(source, R.id.ly_shoppingcart_no_network, "field 'noNetworkLy'", LinearLayout.class);
        target.shoppingcartSettleFly = Utils.findRequiredViewAsType(source, R.id.fly_shoppingcart_settle, "field 'shoppingcartSettleFly'", FrameLayout.class);
        target.mLyLoading = Utils.findRequiredViewAsType(source, R.id.jk_ly_loading, "field 'mLyLoading'", LinearLayout.class);
        // From here on the description names only the method: these views get a listener but no
        // fragment field, so the view* reference is the only handle unbind has to them.
        view = Utils.findRequiredView(source, R.id.btn_collect, "method 'onClick'");
        viewCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_all_check, "method 'onClick'");
        viewAllCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_shop, "method 'onClick'");
        viewGoShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no_network_refresh, "method 'onClick'");
        viewNoNetworkRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_goto_login, "method 'onClick'");
        viewGotoLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * target is read and cleared first, so a second call throws before anything else is touched;
     * then the fragment's fields are nulled and the listeners removed.
     */
    @Override
    public void unbind() {
        ShoppingCartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shoppingcartRootLy = null;
        target.mActionBar = null;
        target.backIv = null;
        target.titleTv = null;
        target.editBtn = null;
        target.pullUpSv = null;
        target.shoppingcartTipsLy = null;
        target.shoppingcartTipsTv = null;
        target.allCheckCb = null;
        target.collectDeleteLy = null;
        target.totalSettleLy = null;
        target.payBtn = null;
        target.totalTv = null;
        target.shoppingcartExlv = null;
        target.hasGoodsLy = null;
        target.noGoodsLy = null;
        target.noNetworkLy = null;
        target.shoppingcartSettleFly = null;
        target.mLyLoading = null;

        // Removing each listener ends the view's hold on the fragment through the captured target
        // in case the view outlives the binding; nulling the view* field means this binding keeps
        // no view either.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewCollect.setOnClickListener(null);
        viewCollect = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewAllCheck.setOnClickListener(null);
        viewAllCheck = null;
        viewGoShop.setOnClickListener(null);
        viewGoShop = null;
        viewNoNetworkRefresh.setOnClickListener(null);
        viewNoNetworkRefresh = null;
        viewGotoLogin.setOnClickListener(null);
        viewGotoLogin = null;
    }
}
