/*
 * Shows the shopping cart as a pull-to-refresh list of expandable groups, with a bottom bar and a
 * coupon view, and serves as the view for ShoppingCartPresenter3. Clicks from the list adapter,
 * the title bar and the bottom-bar listener go to the presenter, most of them after a loading
 * dialog is shown. The presenter answers through showCartList, showOutsideInfo and showCoupon, and
 * through the status callbacks, which dismiss the dialog and end the pull refresh. The editMode
 * flag has to match across the title label, the bottom view and the presenter, and
 * refreshEditState keeps them in step. Reloads also come from a broadcast receiver registered in
 * initData, from static flags read in onResume and from the page being hidden.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.event.JKMQEvent;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview;
import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.listeners.OnChildClickListener;
import com.garrevik.jiankemall.basemodule.recyclerView.expandablerecyclerview.models.ExpandableGroup;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.statusbar.StatusBarUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKPopupWindow;
import com.garrevik.jiankemall.basemodule.view.NavMenu;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.add.CartActions;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartExpandableBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartOutsideInfo;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartAddBuyConfig;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartAdapter;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartItemListener;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.checkout.ShoppingCartLoginCallback;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog.CollocationListPopup;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog.CouponDrawPopup;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.dialog.DiscountDetailPopup;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartFrom;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc.ShoppingCartBottomListener;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc.ShoppingCartBottomView;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc.ShoppingCartCouponView;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc.ShoppingCartErrorView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes four roles for different sources: app bar offset listener, expandable-list child click
 * listener, cart item listener and the presenter's view; each role forwards to the same presenter.
 */
public class ShoppingCartFragment extends JKViewPageBaseFragment<ShoppingCartPresenter3> implements AppBarLayout.OnOffsetChangedListener,
        OnChildClickListener, ShoppingCartItemListener, ShoppingCartView {

    /**
     * getErrorView returns this view, so the inherited error states such as showErrorViewNoNetwork
     * are drawn into it.
     */
    @BindView(2330)
    ShoppingCartErrorView mErrorView;
    @BindView(1778)
    AppBarLayout mAppBarLayout;
    @BindView(2597)
    View mShadowView;
    /**
     * Pull-to-refresh wrapper around the cart RecyclerView; onOffsetChanged switches its mode so a
     * pull only refreshes while the app bar is fully expanded.
     */
    @BindView(1875)
    JKPullToRefreshRecyclerview mPTRLv;
    /**
     * Floating title bar that onOffsetChanged shows once the app bar has mostly collapsed; it
     * repeats the title and menu label, so every title or label update writes both the normal and
     * the floating view.
     */
    @BindView(2176)
    View mTitleBarFloat;
    @BindView(1945)
    ImageView mIvBackFloat;
    @BindView(2555)
    TextView mTvTitleFloat;
    @BindView(2475)
    TextView mTvMenuFloat;
    @BindView(1897)
    RelativeLayout mCartFyt;
    @BindView(1948)
    ImageView mMenuMoreIv;
    @BindView(2563)
    TextView mTvTitle;
    @BindView(2562)
    TextView mTvMenu;
    /**
     * Shown only through showAddBuyTips when the cart has content and the stored add-buy config
     * enables it; hidden in every other case.
     */
    @BindView(2140)
    View mAddBuyTipsView;

    /**
     * Login prompt row: visible at initView when the user is not logged in, hidden again by the
     * login callback in onClick.
     */
    @BindView(2141)
    View mTipsView;
    @BindView(2165)
    LinearLayout mTitleBarRightMenuView;

    /**
     * True while the cart is in edit mode; every change must be followed by refreshEditState so
     * the label, bottom view and presenter agree. A pull refresh and the update broadcast both
     * force it back to false.
     */
    boolean editMode = false;
    /**
     * Read in initView and onUIVisible: ACTIVITY shows the back button and the right menu, while
     * FRAGMENT hides them and lets onUIVisible set the status bar; setFrom only takes effect if
     * called before initView.
     */
    private ShoppingCartFrom from = ShoppingCartFrom.FRAGMENT;

    ShoppingCartBottomView bottomView;
    private ShoppingCartCouponView couponView;

    /**
     * Taken from mPTRLv in initView; refreshAdapter returns early while it is still null.
     */
    RecyclerView recyclerView;

    /**
     * Built lazily by the first refreshAdapter call that has a non-null list, and cleared in
     * initEvent so a newly set-up view builds a fresh adapter.
     */
    private ShoppingCartAdapter adapter;

    /**
     * Measured once on the first global layout pass; stays 0 until then.
     */
    private int appBarHeight = 0;
    /**
     * 44dp in pixels: the floating title bar appears once the visible part of the app bar is this
     * small or smaller.
     */
    private int floatThreshold = 0;
    /**
     * Set in initEvent; onUIVisible checks it so the status bar is not touched before setup.
     */
    private boolean initialized = false;

    public void setFrom(ShoppingCartFrom from) {
        this.from = from;
    }

    /**
     * Dismisses interestPopup when the delayed message posted in onChildViewClicked arrives.
     */
    private MessageHandler handler;
    /**
     * Holds only the latest tag popup; each onChildViewClicked replaces it with a new window.
     */
    private JKPopupWindow interestPopup;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 162 is the request code gotoLogin passes when it opens the order confirm page. If the
        // user comes back without ordering, the presenter is asked again through canEdit.
        if (requestCode == 162 && resultCode == Activity.RESULT_CANCELED) {
            if (mPresenter != null) {
                mPresenter.canEdit();
            }
        }
    }

    /**
     * Static handler holding the fragment weakly, so a pending delayed message does not keep a
     * destroyed fragment alive; if the fragment is gone the message is ignored. It handles every
     * message the same way, whatever its what value.
     */
    public static class MessageHandler extends Handler {
        private WeakReference<ShoppingCartFragment> mFragmentReference;

        public MessageHandler(ShoppingCartFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShoppingCartFragment fragment = mFragmentReference.get();
            if (fragment != null && mFragmentReference.get() != null && fragment.interestPopup != null) {
                fragment.interestPopup.dismiss();
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        registEventBus();
        adapter = null;
        initialized = true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.shoppingcart_fragment_shopping_cart;
    }

    @Override
    protected BaseErrorView getErrorView() {
        return mErrorView;
    }

    @Override
    protected void onUIVisible(boolean visible) {
        super.onUIVisible(visible);
        if (initialized && from == ShoppingCartFrom.FRAGMENT) {
            StatusBarUtils.setStatusBarLightMode(mActivity, true);
        }

        if (!visible && mPresenter != null) {
            mPresenter.refresh(false);
        }
    }

    /** Set when the cart changes elsewhere (an add, a count): the next resume reloads it. */
    public static boolean isNeedMeasure = false;

    /** Set when the user logs in or out: the next resume reloads the cart for that user. */
    public static boolean isNeedUpdate = false;

    @Override
    public void onResume() {
        super.onResume();
        if ((isNeedMeasure || isNeedUpdate) && mPresenter != null) {
            isNeedMeasure = false;
            isNeedUpdate = false;
            mPresenter.refresh(false);
        }

        StatusBarUtils.setStatusBarLightMode(mActivity, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        ShoppingCartTracker.trackBrowCart();

        handler = new MessageHandler(this);

        bottomView = new ShoppingCartBottomView(mActivity, rootView);
        bottomView.setListener(bottomListener);

        couponView = new ShoppingCartCouponView(mActivity, rootView);
        couponView.setListener(bottomListener);

        // The login prompt depends on the login state at view creation; after that only the login
        // callback hides it.
        mTipsView.setVisibility(AppPreferences.isLogin(mActivity) ? View.GONE : View.VISIBLE);

        //顶部栏控件
        mTvTitle.setText("购物车");
        mTvTitleFloat.setText("购物车");
        mTvMenu.setText("编辑");
        mTvMenuFloat.setText("编辑");
        if (from == ShoppingCartFrom.ACTIVITY) {
            mIvBackFloat.setVisibility(View.VISIBLE);
            mTitleBarRightMenuView.setVisibility(View.VISIBLE);
        } else {
            mIvBackFloat.setVisibility(View.GONE);
            mTitleBarRightMenuView.setVisibility(View.GONE);
        }

        //初始化recyclerview
        recyclerView = (RecyclerView) mPTRLv.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        //设置pulltorefreshrecyclerview
        mPTRLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRLv.getLoadingLayoutProxy().setRefreshingLabel("买正品药上安心药房");
        // Edit mode is left before reloading, so the presenter is back in normal mode when the
        // fresh data arrives; initData then shows the dialog and reloads.
        mPTRLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (editMode) {
                    editMode = false;
                    refreshEditState();
                }
                initData();
            }
        });

        setupAppBar();
    }

    private void setupAppBar() {
        // 获取AppBar的高度
        mAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mAppBarLayout == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mAppBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                appBarHeight = mAppBarLayout.getHeight();
            }
        });
        floatThreshold = CommonUtils2.dp2px(mActivity, 44.0F);
        // Registered here and removed in onDestroyView.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            mPTRLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPTRLv.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if (appBarHeight + verticalOffset <= floatThreshold
                && verticalOffset != 0) {
            mTitleBarFloat.setVisibility(View.VISIBLE);
        } else {
            mTitleBarFloat.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.reload();
        }
        BroadcastManager.getInstance().register(updateReceiver);
    }

    @Override
    public void onDestroyView() {
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(this);
        }

        if (adapter != null) {
            adapter.stopCountdown();
        }

        dismissLoadingDialog();
        BroadcastManager.getInstance().unregister(updateReceiver);

        unRegistEventBus();

        super.onDestroyView();
    }

    @Override
    public void noRecord(int resultStatus) {
        dismissLoadingDialog();
        if (resultStatus == 0) {
            setMenuVisible(true);
            CartActions.updateCartBadge(0);
        }

        if (null != mPTRLv) mPTRLv.onRefreshComplete();
    }

    @Override
    public void onFailure(String message, int resultStatus) {
        dismissLoadingDialog();

        if (resultStatus == 0) {
            showErrorViewNoNetwork();
            setMenuVisible(true);
        }

        if (null != mPTRLv) mPTRLv.onRefreshComplete();
    }

    @Override
    public void onError(String message, int resultStatus) {
        dismissLoadingDialog();

        if (resultStatus == 0) {
            showErrorViewNoNetwork();
            setMenuVisible(true);
        }

        if (null != mPTRLv) mPTRLv.onRefreshComplete();
    }

    @Override
    public void onSuccess(Object o, int resultStatus) {
        dismissLoadingDialog();
        if (null != mPTRLv) mPTRLv.onRefreshComplete();
    }

    @Override
    public void onUpdateUI(Object obj, int resultStatus) {
        if (resultStatus == 256) {
            showLoadingDialog();
        }
        if (resultStatus == 257) {
            dismissLoadingDialog();
        }

        if (null != mPTRLv) mPTRLv.onRefreshComplete();

        switch (resultStatus) {
            case 0: {
                if (obj == null || !(obj instanceof List)) {
                    showErrorViewNoNetwork();
                    setMenuVisible(true);
                    return;
                }

                List products = (List) obj;
                if (products.size() <= 0) {
                    setMenuVisible(true);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void noDataRefreshPage() {
        ShoppingCartTracker.trackOperation("逛一逛");
        BroadcastManager.getInstance().sendAction("navmenu_home");
    }

    @Override
    protected void noNetworkRefreshPage() {
        ShoppingCartTracker.trackOperation("刷新");

        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.reload();
        }
    }

    @Override
    public void showCartList(List<ShoppingCartExpandableBean> expandableBeans, boolean show) {
        setMenuVisible(show);

        if (!show) {
            hideErrorView();
        }

        refreshAdapter(expandableBeans);

        dismissLoadingDialog();
    }

    /**
     * A null list is ignored. The first call creates the adapter with all groups collapsed and
     * sets this fragment as child click, item and item click listener; later calls put the adapter
     * back on the RecyclerView if it was detached and pass it the new groups.
     */
    private void refreshAdapter(List<ShoppingCartExpandableBean> groups) {
        if (groups == null || recyclerView == null) {
            return;
        }
        if (adapter == null) {
            adapter = new ShoppingCartAdapter(mActivity, groups);
            adapter.setExpandAll(false); // 关闭展开全部
            adapter.setOnChildClickListener(this);
            adapter.setItemListener(this);
            adapter.setItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            adapter.updateGroups(groups);
        }
    }

    @OnClick({1945, 2475, 2245, 2562, 1947, 1948, 2176})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_base_titlebar_menu_more) {
            ShoppingCartTracker.trackCapsuleMore();

            new NavMenu(mActivity, mMenuMoreIv);

        } else if (view.getId() == R.id.iv_back || view.getId() == R.id.iv_base_titlebar_menu_close) {
            ShoppingCartTracker.trackNavBack();

            mActivity.finish();

        } else if (view.getId() == R.id.iv_base_titlebar_menu_close) {
            ShoppingCartTracker.trackCapsuleClose();

            mActivity.finish();

        } else if (view.getId() == R.id.tv_menu || view.getId() == R.id.tv_titlebar_menu) {
            ShoppingCartTracker.trackOperation(editMode ? "完成" : "编辑");

            editMode = !editMode;
            refreshEditState();

        } else if (view.getId() == R.id.tv_titlebar_menu) {
            ShoppingCartTracker.trackNavOperation(editMode ? "完成" : "编辑");

            editMode = !editMode;
            refreshEditState();

        } else if (view.getId() == R.id.rly_goto_login) {
            isLogin(null, new LoginListener() {
                @Override
                public void loginCallBack(Bundle bundle) {
                    mTipsView.setVisibility(View.GONE);

                    //登录后刷新
                    if (mPresenter != null) {
                        showLoadingDialog();
                        mPresenter.onStart();
                        mPresenter.reload();
                    }
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * show == true means the empty state: the edit labels, the bottom bar and the add-buy tips are
     * hidden. With false they are shown again and showAddBuyTips decides about the tips.
     */
    private void setMenuVisible(boolean show) {
        mTvMenu.setVisibility(show ? View.GONE : View.VISIBLE);
        mTvMenuFloat.setVisibility(show ? View.GONE : View.VISIBLE);

        if (bottomView != null) {
            bottomView.setRootVisibility(show ? View.GONE : View.VISIBLE);
        }

        if (show) {
            if (mAddBuyTipsView != null) {
                mAddBuyTipsView.setVisibility(View.GONE);
            }
        } else {
            showAddBuyTips();
        }
    }

    /**
     * Must follow every change of editMode: the bottom view, both labels and the presenter switch
     * together, and the labels read 完成 in edit mode and 编辑 otherwise.
     */
    private void refreshEditState() {
        bottomView.setEditMode(editMode);

        mTvMenu.setText(editMode ? "完成" : "编辑");
        mTvMenuFloat.setText(editMode ? "完成" : "编辑");
        if (mPresenter != null) {
            mPresenter.setEditMode(editMode);
        }
    }

    @Override
    public void showOutsideInfo(ShoppingCartOutsideInfo info) {
        if (info == null) {
            return;
        }

        if (StringUtils.isNotEmpty(info.titleText)) {
            mTvTitle.setText(info.titleText);
            mTvTitleFloat.setText(info.titleText);
        }

        CartActions.updateCartBadge(info.totalCount);

        bottomView.showCartInfo(info);
    }

    @Override
    public void showCoupon(SCCouponBean coupon) {
        bottomView.showCoupon(coupon);
        couponView.showCoupon(coupon);
    }

    @Override
    public void onGroupCheckChanged(int groupIndex) {
        if (mPresenter != null) {
            mPresenter.confirmClearInvalid(groupIndex);
        }
    }

    @Override
    public void onGroupSelectChanged(int groupIndex, boolean isChecked) {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.selectMerchant(groupIndex, isChecked);
        }
    }

    @Override
    public void onProductUpdated(ShoppingCartBean shoppingCartProduct) {
        (new CouponDrawPopup(mActivity, null, true, shoppingCartProduct)).showUp(bottomView.getRootView(), mShadowView, 0);
    }

    @Override
    public void onGroupRemoved(int groupIndex) {
        ShoppingCartTracker.trackOperation("凑单");
        if (mPresenter != null) {
            mPresenter.openAddOn(groupIndex);
        }
    }

    @Override
    public void onChildSelectChanged(int groupIndex, int childIndex, boolean isChecked) {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.selectProduct(groupIndex, childIndex, isChecked);
        }
    }

    @Override
    public void onChildCheckChanged(int groupIndex, int childIndex) {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.changeAmount(groupIndex, childIndex, true);
        }
    }

    @Override
    public void onChildRemoved(int groupIndex, int childIndex) {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.changeAmount(groupIndex, childIndex, false);
        }
    }


    @Override
    public void onChildStockChanged(int groupIndex, int childIndex, boolean isGroup) {
        if (mPresenter != null) {
            mPresenter.showAmountPicker(groupIndex, childIndex);
        }
    }

    @Override
    public void onChildQuantityChanged(int groupIndex, int childIndex, int quantity) {
        ShoppingCartTracker.trackOperation("找相似");

        if (mPresenter != null) {
            mPresenter.showSimilarProducts(groupIndex, childIndex, quantity);
        }
    }

    /**
     * Kept so onPriceClick can check whether the combination popup is still open.
     */
    CollocationListPopup combinationPopup;

    @Override
    public void onChildMoved(int groupIndex, int childIndex) {
        ShoppingCartTracker.trackOperation("搭配");

        ShoppingCartProduct cartProduct = (ShoppingCartProduct) mPresenter.getItem(groupIndex, childIndex);
        if (cartProduct == null || cartProduct.pCombinationInfo == null) {
            return;
        }

        combinationPopup = new CollocationListPopup(mActivity, cartProduct.pName,
                cartProduct.pCombinationInfo.main_code);
        combinationPopup.showUp(bottomView.getRootView(), mShadowView, 0);
    }

    @Override
    public void onChildViewClicked(int groupPos, int childPos, View view) {
        mPresenter.reportProductClick(groupPos, childPos);
        // 点击标签后弹出描述
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.shoppingcart_show_interest_pop, null, false);

        TextView tvTips = inflate.findViewById(R.id.tv_interest_content);
        tvTips.setText((String) view.getTag());

        interestPopup = new JKPopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        interestPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (handler != null) {
                    handler.removeMessages(1);
                }
            }
        });

        interestPopup.getContentView().measure(0, 0);
        int width = view.getWidth();
        int measuredWidth = interestPopup.getContentView().getMeasuredWidth();

        int x = width / 2 - measuredWidth / 2;
        interestPopup.showAsDropDown(view, x, 0);
        // 3秒后自动close
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Does nothing while the fragment is not attached, or when the route yields no service.
     * Request code 162 comes back through onActivityResult.
     */
    final void gotoLogin() {
        if (!isAdded()) {
            return;
        }

        JKMainDataService loginService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (loginService != null) {
            loginService.openFragment(mActivity, this, null, 162);
        }
    }

    @Override
    public void onChildSelect(View view, ExpandableGroup group, int groupIndex, int childIndex) {
        if (mActivity == null || group == null || CollectionUtils.isListEmpty(group.getItems()) ||
                childIndex >= group.getItems().size()) {
            return;
        }

        ShoppingCartProduct product = (ShoppingCartProduct) group.getItems().get(childIndex);
        if (product == null || product.pChildType == 204) {
            return;
        }

        if (mPresenter != null) {
            mPresenter.showProductActions(groupIndex, childIndex);
        }
    }

    @Override
    public void onChildClick(View view, ExpandableGroup group, int groupIndex, int childIndex) {
        if (mActivity == null || editMode || group == null || CollectionUtils.isListEmpty(group.getItems()) ||
                childIndex >= group.getItems().size()) {
            return;
        }

        ShoppingCartProduct product = (ShoppingCartProduct) group.getItems().get(childIndex);
        if (product == null || product.pChildType == 204) {
            return;
        }

        Bundle bundle = new Bundle();
        if (product.isTeam()) { // 组合商品的特殊处理
            ShoppingCartTracker.trackProductDetail(new ParamMap()
                    .put("combineId", product.pCode)
                    .put("combineName", product.pName)
                    .getParams());

            bundle.putString("teamProductCode", product.pCode);
            startModuleActivity("/productdetails/TeamProductDetailsActivity", bundle);
        } else {
            ShoppingCartTracker.trackProductDetail(new ParamMap()
                    .put("productId", product.pCode)
                    .put("productName", product.pName)
                    .getParams());

            ServiceNavigator.openProductDetail(product.pCode, product.pName,
                    ImageUrlHelper.getSmallUrl(product.pPicture));
        }
    }

    /**
     * Shared by the bottom bar and the coupon view, so their actions take one path to the
     * presenter.
     */
    private ShoppingCartBottomListener bottomListener = new ShoppingCartBottomListener() {
        // Created on the first price click and reused later, so isShowing can stop a second
        // display.
        private DiscountDetailPopup discountPopup;

        @Override
        public void onCheckAll(boolean isChecked) {
            ShoppingCartTracker.trackOperation(isChecked ? "全选" : "反选");

            if (mPresenter != null) {
                showLoadingDialog();
                mPresenter.selectAll(isChecked, editMode);
            }
        }

        @Override
        public void onCollect() {
            ShoppingCartTracker.trackOperation("移入收藏");

            if (mPresenter != null) {
                showLoadingDialog();
                mPresenter.moveToFavorite();
            }
        }

        @Override
        public void onDelete() {
            ShoppingCartTracker.trackOperation("删除");

            if (mPresenter != null) {
                showLoadingDialog();
                mPresenter.deleteSelected();
            }
        }

        @Override
        public void onPay() {
            if (mPresenter != null) {
                mPresenter.checkLogin(new ShoppingCartLoginCallback() {
                    @Override
                    public void onFinish() {
                        gotoLogin();
                    }

                    @Override
                    public void onLoadingChanged(boolean show) {
                        if (show) {
                            showLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });
            }
        }

        @Override
        public void onPriceClick(int couponTotal, int discountTotal) {
            if (discountPopup == null) {
                discountPopup = new DiscountDetailPopup(mActivity, null);
            }

            if (combinationPopup != null && combinationPopup.isShowing()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!discountPopup.isShowing()) {
                            discountPopup.showAmounts(couponTotal, discountTotal);
                            discountPopup.showUp(bottomView.getRootView(), mShadowView, 0);
                        }
                    }
                }, 500);
            } else {
                if (!discountPopup.isShowing()) {
                    discountPopup.showAmounts(couponTotal, discountTotal);
                    discountPopup.showUp(bottomView.getRootView(), mShadowView, 0);
                }
            }
        }

        @Override
        public void onCouponClick() {
            (new CouponDrawPopup(mActivity, null, false, null)).showUp(bottomView.getRootView(), mShadowView, 0);
        }
    };

    /**
     * Both update actions leave edit mode and reload. The reload waits 1000 ms when canEdit
     * returns true and runs at once otherwise; the dialog is shown at once in both cases.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || StringUtils.isEmpty(intent.getAction())) {
                return;
            }

            switch (intent.getAction()) {
                case "broadcast_action_update_shoppingcart":
                case "BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY": {
                    if (editMode) {
                        editMode = false;
                        refreshEditState();
                    }

                    long delay = 0;
                    if (mPresenter != null && mPresenter.canEdit()) {
                        delay = 1000L;
                    }

                    showLoadingDialog();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null) {
                                mPresenter.refresh(false);
                            }
                        }
                    }, delay);
                }
                break;
                default:
                    break;
            }
        }
    };

    private void showAddBuyTips() {
        // The config is JSON saved under shoppingCartAddBuyConfig. The tips show only when it
        // parses and onAddBuy is 1; an empty value, a failed parse or any other flag hides them. A
        // tap records the title and hands a non-empty action to the URL action service, if that
        // route resolves.
        String configJson = SpUtils.getString2("shoppingCartAddBuyConfig", "");
        if (StringUtils.isNotEmpty(configJson)) {
            ShoppingCartAddBuyConfig config = (ShoppingCartAddBuyConfig) JsonUtils.fromJson(configJson,
                    (Type) ShoppingCartAddBuyConfig.class);
            if (config != null && config.onAddBuy == 1) {
                ((TextView) mAddBuyTipsView.findViewById(R.id.tv_shoppingcart_addbuy_tips)).setText(String.format("            %s", config.title));
                mAddBuyTipsView.setVisibility(View.VISIBLE);
                mAddBuyTipsView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View view) {
                        AnalyticsHelper.trackEventWithParam("click_shoppingcart_addbuy", "addBuyTitle", config.title);
                        if (StringUtils.isEmpty(config.action)) {
                            return;
                        }

                        UrlActionService urlActionService =
                                (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
                        if (urlActionService != null) {
                            urlActionService.dealAction(mActivity, config.action, "0", null);
                        }
                    }
                });
                return;
            }
        }
        mAddBuyTipsView.setVisibility(View.GONE);
    }

    /**
     * 页面内广告
     *
     * @param mqttMsgEvent mqtt通道消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqmsg(JKMQEvent mqttMsgEvent) {
        // Called on the main thread by EventBus while registered, from initEvent to onDestroyView.
        // Null events are ignored, and other events pass their message to the in-page ad helper
        // with mCartFyt as container and shoppingcartpage as page key.
        if (mqttMsgEvent == null) {
            return;
        }
        MqttEventHelper.showInPageAd(mActivity, mqttMsgEvent.msgBean, mCartFyt, "shoppingcartpage");
    }
}
