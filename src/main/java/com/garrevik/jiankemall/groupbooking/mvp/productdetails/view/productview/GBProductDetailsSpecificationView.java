/*
 * Reuses the shared specification row and changes only the popup it opens: a
 * GBGroupPackingInfoPopupWindow for the group-buy model, with add-on purchase switched on when the
 * model lists add-buy products.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.GBGroupPackingInfoPopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ViewClickTrackListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.SpecificationDelegate;

public class GBProductDetailsSpecificationView extends SpecificationDelegate {
    public GBProductDetailsSpecificationView(Context pContext, PopupWindowClickListener pClick, ViewClickTrackListener pViewClickTrackListener) {
        super(pContext, pClick, pViewClickTrackListener);
    }

    @Override
    protected PDBasePopupWindow createPDBasePopupWindow(PDItemBean pdItemBean) {
        // The model is cast without a type check, and a null model is still passed to the popup;
        // only the add-buy branch checks for null.
        GBProductDetailsDataModel info = (GBProductDetailsDataModel) pdItemBean.mPDData;
        GBGroupPackingInfoPopupWindow popupWindow = new GBGroupPackingInfoPopupWindow(mContext, info);
        if (info != null && CollectionUtils.isListNotEmpty(info.addBuyProducts)) {
            // Add-buy mode is enabled only for a non-empty addBuyProducts list, and it is given
            // this delegate's click listener.
            popupWindow.setAddBuy(true, mClickListener);
        }
        return popupWindow;
    }
}
