/*
 * Quantity picker for starting a group purchase. The bottom bar is chosen from the product's
 * state, and the quantity is capped by the product's limit, with a toast. Confirming either opens
 * an add-on purchase popup through the listener given to setAddBuy, or, after login, copies
 * product details into a GroupBookingOrderConfirmProduct and navigates to order confirmation.
 * setAddBuy must be called before the buy click for the add-on path to be taken.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog;

import android.content.Context;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderConfirmProduct;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy.GBPDAddBuyPopupWindow;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.bottomview.GBEndPackingInfoPopBottomView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.bottomview.GBNomalPackingInfoPopBottomView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.bottomview.GBSellOutPackingInfoPopBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;

public class GBGroupPackingInfoPopupWindow extends GBPackingInfoPopupWindow {

    /**
     * Receives the add-on popup to display; it is used only while isAddBuy is true.
     */
    private PopupWindowClickListener mPdViewClickListener;
    private boolean isAddBuy = false;

    public GBGroupPackingInfoPopupWindow(Context context, GBProductDetailsDataModel info) {
        super(context, info);
    }

    @Override
    protected void initPopupBottomView(GBProductDetailsDataModel info) {
        // Sold-out is checked first, so a product that is both sold out and finished gets the
        // sold-out bar.
        if (info.isSellOut) {
            setPopupBottomView(new GBSellOutPackingInfoPopBottomView(mContext, this));
        } else {
            if (info.isFinished()) {
                setPopupBottomView(new GBEndPackingInfoPopBottomView(mContext, this));
            } else {
                setPopupBottomView(new GBNomalPackingInfoPopBottomView(mContext, this));
            }
        }
    }

    @Override
    protected int getLimitNum() {
        if (mInfo != null) {
            return mInfo.getLimitNum();
        } else {
            // Fallback cap when there is no product data.
            return 20;
        }

    }

    @Override
    protected boolean checkLimitNum(int currentNum) {
        // Example: with a limit of 5, entering 7 resets the quantity to 5, shows a toast built
        // from 7 and returns true; entering 5 returns false and changes nothing.
        int limitNum = getLimitNum();
        if (currentNum > limitNum) {
            setNum(limitNum);
            if (mInfo != null) {
                ToastUtils.show(mInfo.getLimitToast(currentNum));
            } else {
                showToast();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onBuyClick() {
        dismiss();
        if (mInfo == null) {
            return;
        }
        // The add-on path needs both the flag and a listener; a flag without a listener falls
        // through to normal checkout. This path does not ask for login here.
        if (isAddBuy && mPdViewClickListener != null) {
            AnalyticsHelper.trackEventWithParam("brow_groupproductdetail_extendpop", "productId", mInfo.pCode);
            GBPDAddBuyPopupWindow popupWindow = new GBPDAddBuyPopupWindow(mContext, mInfo);
            // The add-on popup starts with the quantity chosen here.
            popupWindow.setNum(getNum());
            mPdViewClickListener.onShowPopupWindowClick(popupWindow);
            return;
        }
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                // Fields are read from mInfo when login completes; the price comes from
                // getOrderPrice rather than pPrice.
                GroupBookingOrderConfirmProduct groupBookingProduct = new GroupBookingOrderConfirmProduct();
                groupBookingProduct.pPicture = mInfo.pPicture;
                groupBookingProduct.pPacking = mInfo.pPacking;
                groupBookingProduct.pPrice = mInfo.getOrderPrice();
                groupBookingProduct.isRx = mInfo.isRxDrug();
                groupBookingProduct.pAmount = getNum();
                groupBookingProduct.pName = mInfo.pName;
                groupBookingProduct.pCode = mInfo.pCode;
                groupBookingProduct.expireTime = mInfo.getGroupExpireTime();
                groupBookingProduct.activityProductType=mInfo.activityProductType;
                Bundle productBundle = new Bundle();
                productBundle.putSerializable("groupbooking_product", groupBookingProduct);
                RouteNavigator.navigate("/groupbooking/GroupBookingOrderConfirmActivity", productBundle);
            }
        });
    }

    public void setAddBuy(boolean isAddBuy, PopupWindowClickListener pdViewClickListener) {
        this.isAddBuy = isAddBuy;
        mPdViewClickListener = pdViewClickListener;
    }
}
