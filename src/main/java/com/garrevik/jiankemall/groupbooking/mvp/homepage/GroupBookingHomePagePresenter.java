/*
 * Runs the requests made by the home page and passes the parsed results back to it, choosing the
 * view callback by request code: 0 for categories, 5 for banners, 2 for products. Each load method
 * shows the loading dialog (code 3) before it calls the model, except for product pages after the
 * first. The dialog is hidden (code 4) after each product response.
 */
package com.garrevik.jiankemall.groupbooking.mvp.homepage;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageCategoryBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductListBean;
import com.garrevik.jiankemall.groupbooking.mvp.homepage.bean.AdvertiseBean;

import java.util.List;

public class GroupBookingHomePagePresenter extends BasePresenter2<GroupBookingHomePageView, GroupBookingHomePageModel> {
    @Override
    public void onLoadSuccess(Object data, int requestCode) {
        // Drops the result if the view is gone or the activity is finishing, so no views are
        // touched after teardown.
        if (mView == null) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        switch (requestCode) {
            case 0:
                // A null category list is ignored, but banners are passed on even when null; the
                // activity treats null as having no banner.
                if (data != null) {
                    List<CollageCategoryBean> categoryList = (List<CollageCategoryBean>) data;
                    mView.getSubfieldList(categoryList);
                }
                break;
            case 5:
                List<AdvertiseBean> list = (List<AdvertiseBean>) data;
                mView.getBannerData(list);
                break;
            case 2:
                ProductListBean bean = (ProductListBean) data;
                if (bean != null) {
                    mView.getCollageList(bean);
                }
                // Sent after every product response, even a null one, so the loading dialog opened
                // for page 1 is always dismissed.
                mView.onUpdateUI("", 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadNoRecord(int requestCode) {

    }

    public void loadSubfields(Context context) {
        if (mModel == null || mView == null) {
            return;
        }
        mView.onUpdateUI("", 3);
        mModel.requestSubfields(context, this);
    }

    public void loadProducts(Context context, String productCode, int subfieldId, int currentPage) {
        if (mModel == null || mView == null) {
            return;
        }
        // Only the first page shows the loading dialog; load-more pages do not.
        if (currentPage == 1) {
            mView.onUpdateUI("", 3);
        }
        mModel.requestProducts(context, productCode, subfieldId, currentPage, this);
    }

    public void loadBanners(Context context, int subfieldId) {
        if (mModel == null || mView == null) {
            return;
        }
        mView.onUpdateUI("", 3);
        mModel.requestBanners(context, subfieldId, this);
    }

}
