/*
 * Shows rows with item type code 8 through the parent's image list, supplying the row data's
 * mEQImages as the images. All list setup, loading and binding come from ManualImagesDelegate.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDManualImage;

import java.util.List;

public class EqImagesDelegate extends ManualImagesDelegate {

    public EqImagesDelegate(Context context) {
        super(context);
    }

    @Override
    protected List<PDManualImage> getManualImages(PDItemBean itemBean) {
        return itemBean.mPDData.mEQImages;
    }

    public boolean isEqImagesType(PDItemBean item, int position) {
        // Matches on the type code alone; position is ignored.
        return item.mPDItemType == 8;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isEqImagesType(item, position);
    }
}
