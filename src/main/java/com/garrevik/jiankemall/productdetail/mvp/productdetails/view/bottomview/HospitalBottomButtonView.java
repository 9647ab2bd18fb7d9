/*
 * Bottom bar variant that hides the normal button row and shows a single hospital button, labelled
 * with JKRXSettingManager text. bindData passes straight to bindProduct, which stores the product
 * in mDatas without calling the superclass bindProduct, so any setup done there is skipped.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;

public class HospitalBottomButtonView extends PDBottomButtonView {

    @Override
    public void bindData(JKPDProduct product) {
        bindProduct(product);
    }

    public HospitalBottomButtonView(Context context, BottomButtonListener listener) {
        super(context, listener);
    }

    @Override
    public void bindProduct(JKPDProduct product) {
        mDatas = product;
        mNormalBtnLyt.setVisibility(View.GONE);
        mHospitalBtnLyt.setVisibility(View.VISIBLE);
        mHospitalBtnTv.setText(JKRXSettingManager.getHospitalBottomText());
    }
}
