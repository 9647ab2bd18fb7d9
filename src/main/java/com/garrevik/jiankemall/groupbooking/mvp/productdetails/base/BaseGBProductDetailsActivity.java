/*
 * Base activity for group-buying product detail pages: the presenter pushes a ready-made item list
 * through onUpdateUI into a multi-type adapter and hands over a bottom bar through setBottomView.
 * Clicks on that bar come back here as GBBottomViewClickListener callbacks. Consultation, buy-now
 * and open-group only act after isLogin runs their LoginListener callback. The adapter exists only
 * once getRecyclerViewAdapter has run, and list updates that arrive earlier are dropped.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.GroupBookingHomePageNavigator;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.GBProductDetailsView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailAnalyticsListener;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBProductDetailsBaseBottomView.GBBottomViewClickListener;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.GBBuyNowPopupWindow;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.GBGroupPackingInfoPopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.JKBasePDetailsActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.PDBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;

import java.util.List;

/**
 * 作用: 拼团公用详情页
 */
public abstract class BaseGBProductDetailsActivity<T extends BaseGBProductDetailsPresenter> extends JKBasePDetailsActivity<T>
        implements GBProductDetailsView, GBProductDetailAnalyticsListener, GBBottomViewClickListener {
    /**
     * Null until getRecyclerViewAdapter creates it, which is why onUpdateUI checks it before use.
     */
    protected MultiItemAdapter<PDItemBean> mPDAdapter;

    /**
     * Called by the presenter after it picks the end, sold-out or normal bar; the base class does
     * the actual attaching.
     */
    @Override
    public void setBottomView(PDBottomView bottomView) {
        setPDBottomView(bottomView);
    }

    /**
     * Share-card requests are accepted but do nothing at this level.
     */
    @Override
    public void shareCard(PDShareCardInfo shareCardInfo) {

    }

    @Override
    public void onGBHomeClick(View v, PDBaseProduct baseProduct) {
        // Opens the group-buying home page; the view and product arguments are not used.
        GroupBookingHomePageNavigator.navigate();
    }

    @Override
    public void onConsultationClick(View v, PDBaseProduct baseProduct) {
        // The chat page receives a source label in the bundle, set only after the login callback
        // fires.
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle mBundle) {
                Bundle bundle = new Bundle();
                bundle.putString("jkchat_page_ref", "拼团商品详情");
                productConsult(bundle);
            }
        });
    }

    @Override
    public void onBuyNowClick(View v, final PDBaseProduct baseProduct) {
        // baseProduct must really be a GBProductDetailsDataModel, or the cast throws
        // ClassCastException when the popup is built.
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle mBundle) {
                onShowPopupWindowClick(new GBBuyNowPopupWindow(BaseGBProductDetailsActivity.this,
                        (GBProductDetailsDataModel) baseProduct));
            }
        });
    }

    @Override
    public void onOpenGroupClick(View v, final PDBaseProduct baseProduct) {
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle mBundle) {
                GBGroupPackingInfoPopupWindow gbGroupPackingInfoPopupWindow = new GBGroupPackingInfoPopupWindow(BaseGBProductDetailsActivity.this,
                        (GBProductDetailsDataModel) baseProduct);
                // The popup only switches to add-buy mode when the presenter's model has add-buy
                // products, and it gets this activity as its second argument.
                if (mPresenter.hasAddbuy())
                    gbGroupPackingInfoPopupWindow.setAddBuy(true, BaseGBProductDetailsActivity.this);

                onShowPopupWindowClick(gbGroupPackingInfoPopupWindow);
            }
        });
    }

    /**
     * The status argument is ignored; data must be a List of PDItemBean, because it is cast
     * without a check.
     */
    @Override
    public void onUpdateUI(Object data, int status) {
        hideErrorView();
        dismissLoadingDialog();

        if (mPDAdapter != null) {
            //noinspection unchecked
            mPDAdapter.setData((List<PDItemBean>) data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void noNetworkRefreshPage() {
        // The loading dialog shown here is dismissed again by onUpdateUI once the presenter
        // delivers fresh items.
        showLoadingDialog();
        if (mPresenter != null) {
            mPresenter.getMainData();
        }
    }

    @Override
    public void onShareClick(View v) {
        // Nothing is shared if the presenter is already gone.
        if (mPresenter != null)
            mPresenter.shareMiniPrograme(this);
    }

    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        // Starts with no data; the list is filled later by onUpdateUI.
        mPDAdapter = new MultiItemAdapter<>(this, null);
        return mPDAdapter;
    }
}
