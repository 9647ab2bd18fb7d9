/*
 * Hospital popup that keeps the base layout until showHospitalButton swaps the normal button row
 * for the hospital row.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview.popup;

import android.view.View;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupBottomView;

/**
 * @desc 商品详情：医院弹窗
 */
public class HospitalPopupView extends PDBasePopupBottomView {

    public HospitalPopupView(Context context, PopupButtonListener listener) {
        super(context, listener);
    }

    /**
     * The label comes from the same JKRXSettingManager getter that HospitalBottomButtonView uses.
     * The method returns this so it can be chained.
     */
    public HospitalPopupView showHospitalButton() {
        mNormalBtnLyt.setVisibility(View.GONE);
        mHospitalBtnLyt.setVisibility(View.VISIBLE);
        mHospitalBtnTv.setText(JKRXSettingManager.getHospitalBottomText());
        return this;
    }
}
