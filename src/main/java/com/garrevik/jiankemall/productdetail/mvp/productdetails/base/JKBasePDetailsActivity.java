/*
 * onCreateBefore reads the product, initView binds the containers and the list, and initData gives
 * the product to the presenter and then starts the main request. That order matters, because the
 * presenter needs pdActionBean before it builds the first view. Subclasses supply the adapter and
 * the rows, and later put in the navigation bar and the bottom bar through the setters. The
 * request outcomes in onError, onFailure and noRecord each close the loading dialog opened by
 * getMainRequestData and show an error view.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BasePopup;
import com.garrevik.jiankemall.basemodule.view.NavMenu;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActionBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Product detail page base: a list of delegate rows under a navigation bar, a bottom bar chosen by
 * the presenter, a float area and a new-user gift image. The product comes in the intent as a
 * PDActionBean under "product", or as a code under "productId".
 */
public abstract class JKBasePDetailsActivity<T extends ProductDetailPresenter> extends BaseMVPActivity<T>
        implements ProductDetailView, NavBarPresenter.NavBarListener, PopupWindowClickListener {

    /** Share areas passed to the share card request. */
    public static final String TYPE_PRODUCT_NORMAL = "1";
    public static final String TYPE_PRODUCT_GROUP = "2";

    /**
     * Stays null when the intent has neither extra, and is still handed to the presenter as null
     * in that case.
     */
    protected PDActionBean pdActionBean;
    protected RecyclerView mPDRecyclerView;
    protected NavBarPresenter mPDNavigationView;
    protected PDBottomView mPDBottomView;
    protected Object mPDHeaderView;
    protected FrameLayout mFlyContent;
    protected FrameLayout mLyNavBar;
    protected FrameLayout mBottomParent;
    protected LinearLayout mLyFloatView;
    protected ImageView mNewUserGiftIv;
    /**
     * The sum of every dy since initView: scrolling down 300 px and then up 100 px leaves 200.
     * Nothing here resets it.
     */
    protected int mScrollY;
    /**
     * Holds at most one listener; calling setOnScrolledListener again replaces the earlier one.
     */
    private OnScrolledListener mOnScrolledListener;

    public interface OnScrolledListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    @Override
    public int getContentViewId() {
        return R.layout.pd_activity_product_details;
    }

    @Override
    protected void onCreateBefore(Bundle savedInstanceState) {
        // With no extras at all, pdActionBean stays null.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Object product = extras.getSerializable("product");
        // A full PDActionBean takes priority over productId. With only productId, a new bean is
        // built that carries just the product code.
        if (product instanceof PDActionBean) {
            pdActionBean = (PDActionBean) product;
        } else if (!TextUtils.isEmpty(extras.getString("productId"))) {
            pdActionBean = new PDActionBean();
            pdActionBean.pCode = extras.getString("productId");
        }
    }

    @Override
    protected void initView() {
        mFlyContent = (FrameLayout) findViewById(R.id.fly_pd_content);
        mLyNavBar = (FrameLayout) findViewById(R.id.ly_pd_nav_bar);
        mBottomParent = (FrameLayout) findViewById(R.id.ly_pd_bottom);
        mLyFloatView = (LinearLayout) findViewById(R.id.ly_pd_float_view);
        mNewUserGiftIv = (ImageView) findViewById(R.id.iv_pd_new_user_gift);
        mPDRecyclerView = (RecyclerView) findViewById(R.id.rv_product_details);
        mPDRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before initPDView runs, because initPDView registers its row
        // delegates on this adapter.
        mPDRecyclerView.setAdapter(getRecyclerViewAdapter());
        mPDRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // mScrollY is updated before the listener is called, so the listener already sees
                // the new total.
                mScrollY += dy;
                if (mOnScrolledListener != null) {
                    mOnScrolledListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        initPDView();
    }

    @Override
    protected void initData() {
        // Without a presenter, neither the product nor the first view is set, and
        // getMainRequestData does nothing either.
        if (mPresenter != null) {
            mPresenter.setActionProduct(pdActionBean);
            // The header shows the name and picture that came with the intent until the data
            // arrives.
            mPresenter.initFirstView();
        }
        getMainRequestData();
    }

    /**
     * Registers the row delegates on the adapter and sets the navigation bar.
     */
    protected abstract void initPDView();

    protected abstract RecyclerView.Adapter getRecyclerViewAdapter();

    protected void getMainRequestData() {
        if (mPresenter != null) {
            // This dialog is closed by onError, onFailure and noRecord; the empty onSuccess here
            // leaves it open.
            showLoadingDialog();
            mPresenter.getMainData();
        }
    }

    @Override
    protected void noNetworkRefreshPage() {
        // A retry from the no-network state runs the same main request again.
        getMainRequestData();
    }

    public void setOnScrolledListener(OnScrolledListener listener) {
        this.mOnScrolledListener = listener;
    }

    public void setPDNavigationView(NavBarPresenter navigationView) {
        this.mPDNavigationView = navigationView;
        // Old views are removed first so that repeated calls never stack two bars. Passing null
        // just empties the container.
        mLyNavBar.removeAllViews();
        if (navigationView != null) {
            mLyNavBar.addView(navigationView.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPDBottomView(PDBottomView bottomView) {
        this.mPDBottomView = bottomView;
        // Follows the same replace-then-add rule as the navigation bar, with the bar pinned to the
        // bottom of its container.
        mBottomParent.removeAllViews();
        if (bottomView != null) {
            mBottomParent.addView(bottomView.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /**
     * 咨询：打开在线咨询页
     */
    protected void productConsult(Bundle bundle) {
        RouteNavigator.navigate("/jiankemall/JkChatActivity", bundle);
    }

    @Override
    public void onShowPopupWindowClick(PDBasePopupWindow popupWindow) {
        if (popupWindow != null) {
            // The bottom container serves only as the anchor that gives the window; the popup
            // itself is placed at 0,0 with no gravity.
            popupWindow.showAtLocation(mBottomParent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void showShareContent(String platform, View channelView) {
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onShareClick(View parentView) {
    }

    @Override
    public void onMenuClick(View v) {
        // Each menu click builds a new NavMenu. Item clicks go to onMenuItemClick, which does
        // nothing unless a subclass overrides it.
        new NavMenu(this, v, new BasePopup.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                onMenuItemClick(id);
            }
        });
    }

    /**
     * @param menuId the id of the menu item view that was clicked
     */
    protected void onMenuItemClick(int menuId) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page impression: the page name with the parameters the subclass adds.
        if (isStatImpresstion()) {
            Map params = new HashMap();
            params.put("pageName", getImpresstionPageName());
            setImpresstionParams(params);
            AnalyticsHelper.trackEvent("page_impression", params);
        }
    }

    protected String getImpresstionPageName() {
        return "";
    }

    protected boolean isStatImpresstion() {
        return false;
    }

    protected void setImpresstionParams(Map params) {
    }

    @Override
    public void onSuccess(Object result, int method) {
    }

    @Override
    public void onError(String msg, int method) {
        dismissLoadingDialog();
        // onError shows the no-network view, while onFailure and noRecord show the no-data view.
        showErrorViewNoNetwork();
    }

    @Override
    public void onFailure(String msg, int method) {
        dismissLoadingDialog();
        // A non-empty server message is shown as a toast before the no-data view appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
        showErrorViewNoData();
    }

    @Override
    public void noRecord(int method) {
        dismissLoadingDialog();
        showErrorViewNoData();
    }
}
