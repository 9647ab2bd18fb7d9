/*
 * Presents the group-booking product detail screen. Loading is delegated to a
 * GBACGProductDetailsData helper, which onStart creates from the activity, data model and model,
 * with this presenter as its callback. getMainData asks the helper for the main data and the
 * add-buy data. onMainDataResult then either fills the screen through initGBProductDetailsData or
 * reports an error to the view. The presenter also adds group-booking share analytics and a
 * member-count tag on the share card.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails;

import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.base.BaseGBProductDetailsPresenter;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBACGProductDetailsData;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.JKBasePDShareCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GBProductDetailsPresenter
        extends BaseGBProductDetailsPresenter<GBProductDetailsView, GBProductDetailsModel>
        implements GBACGProductDetailsData.AGCGBProductDetailsDataCallBack {

    private GBACGProductDetailsData mGBACGProductDetailsData;

    @Override
    public void getMainData() {
        // Before onStart has created the helper, or without an action product, nothing is
        // requested.
        if (mActionProduct != null && mGBACGProductDetailsData != null) {
            mGBACGProductDetailsData.getMainData(mActionProduct.pCode);
            mGBACGProductDetailsData.getAddBuyData(mActionProduct.pCode);
        }
    }

    @Override
    protected void shareTrack(String type) {
        super.shareTrack(type);
        HashMap map = new HashMap<>();
        map.put("type", type);
        map.put("productId", mGBProductDetailsDataModel.pCode);
        map.put("productName", mGBProductDetailsDataModel.pName);
        AnalyticsHelper.trackEventAll("click_groupproductdetail_share", map);
    }

    @Override
    protected void shareCardTrack(String type) {
        super.shareCardTrack(type);
        HashMap map = new HashMap<>();
        map.put("type", type);
        map.put("productId", mGBProductDetailsDataModel.pCode);
        map.put("productName", mGBProductDetailsDataModel.pName);
        AnalyticsHelper.trackEventAll("click_groupproductdetail_sharecard", map);
    }

    @Override
    protected void updateShareView(JKBasePDShareCardView pdShareCardView, SharePopupWindow sharePopupWindow) {
        if( pdShareCardView != null) {
            List<String> tags = new ArrayList<>();
            // The tag reads as the member count plus 人团, so memberAmount 3 gives "3人团".
            tags.add(mGBProductDetailsDataModel.memberAmount+"人团");
            pdShareCardView.setTags(tags);
        }
    }

    @Override
    public void onMainDataResult(boolean success) {
        if (!success) {
            if (mView != null) {
                // A failure reaches the view as an empty message with code 0, and initialisation
                // is skipped.
                mView.onError("", 0);
            }
            return;
        }
        initGBProductDetailsData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGBACGProductDetailsData = new GBACGProductDetailsData(mActivity, mGBProductDetailsDataModel, mModel, this);

    }
}
