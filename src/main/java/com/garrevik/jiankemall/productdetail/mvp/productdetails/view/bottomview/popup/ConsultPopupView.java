/*
 * Consult popup with only the right button visible. setRightTextForProduct chooses that button's
 * label from the product and returns this, so it can be chained after construction.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup;

import android.view.View;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

/**
 * @desc 商品详情：咨询弹窗
 */
public class ConsultPopupView extends PDBasePopupBottomView {

    public ConsultPopupView(Context context, PopupButtonListener listener) {
        super(context, listener);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mTvBtnLeft.setVisibility(View.GONE);
    }

    @Override
    public void updateViews() {
        super.updateViews();
    }

    public ConsultPopupView setRightTextForProduct(JKPDProduct product) {
        // Rx products get the doctor-consult text from JKRXSettingManager. A null product or a
        // non-Rx product gets the fixed 咨询药师 label.
        if (null != product && product.isRxDrug()) {
            mTvBtnRight.setText(JKRXSettingManager.getConsultDoctorText());
        } else {
            mTvBtnRight.setText("咨询药师");
        }
        return this;
    }
}
