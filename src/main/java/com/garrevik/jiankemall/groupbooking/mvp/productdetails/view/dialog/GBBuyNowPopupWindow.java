/*
 * Quantity picker popup for buying the product outright instead of in a group. It opens at the
 * market price, and updateInfoData swaps in a tiered course price as the quantity changes; the
 * bottom bar is the normal variant. Confirming closes the popup, requires login and then passes
 * the product code and quantity as JSON to the payment service, which is resolved through the
 * router.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.PaymentService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.bottomview.GBNomalPackingInfoPopBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCourseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GBBuyNowPopupWindow extends GBPackingInfoPopupWindow {

    public GBBuyNowPopupWindow(Context context, GBProductDetailsDataModel info) {
        super(context, info);
    }

    @Override
    protected void initPopupBottomView(GBProductDetailsDataModel info) {
        setPopupBottomView(new GBNomalPackingInfoPopBottomView(mContext, this));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // This replaces the group price that the parent's initEvent set, so the popup opens at the
        // market price.
        mTvPrice.setText(StringUtils.formatPrice(mInfo.getShowMarketPrice(), 10, 14));
    }

    @Override
    protected void updateInfoData() {
        super.updateInfoData();
        // With no courses, the price set in initEvent stays, because the parent's updateInfoData
        // does nothing.
        if (CollectionUtils.isListNotEmpty(mInfo.mCourses)) {
            // show the promotion price of the last course whose amount the chosen quantity reaches
            String maxPrice = mInfo.getShowMarketPrice();
            int currentNum = getNum();
            // Example: for courses with amounts 2 and 5 and a quantity of 3, only the first
            // matches, so its promotion price is shown; a quantity of 6 matches both and the later
            // one wins, so the order of mCourses decides the result, not the lowest price.
            for (PDCourseBean courseBean : mInfo.mCourses) {
                if (courseBean != null && currentNum >= courseBean.amount) {
                    maxPrice = courseBean.promotionPrice + "";
                }
            }
            mTvPrice.setText(StringUtils.formatPrice(maxPrice, 10, 14));
        }
    }

    @Override
    public void onBuyClick() {
        // The popup is closed before any check, so it goes away even when mInfo is null.
        dismiss();
        if (mInfo == null) {
            return;
        }
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle bundle) {
                // mInfo is checked again because this callback runs only after login completes,
                // possibly well after the tap.
                if (mInfo != null) {
                    PaymentService paymentService = (PaymentService) RouteNavigator.resolveRoute("/jiankemall/PaymentService");
                    if (paymentService == null) {
                        return;
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("productId", mInfo.pCode);
                        object.put("combineId", "");
                        // The quantity is read when the callback runs, not when the buy button was
                        // tapped.
                        object.put("quantity", getNum());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    paymentService.onBuyNow((Activity) mContext, object.toString());
                }
            }
        });
    }

}
