/*
 * Variant where yellow opens the SKU sheet for adding to cart and red goes to consulting; both
 * labels come from JKRXSettingManager on every setData.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view.button;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.view.TDDetailListener;

public class TDNormalBottomButton extends TDBottomButton {


    public TDNormalBottomButton(Context context, TDDetailListener listener) {
        super(context, listener);
    }

    @Override
    public void setData(TDProduct data) {
        super.setData(data);
        getYellowTv().setText(JKRXSettingManager.getPutIntoCartText());
        getRedTv().setText(JKRXSettingManager.getConsultDoctorText());
    }


    @Override
    protected void onYellowClick() {
        super.onYellowClick();
        // false sends the quantity chosen in the sheet to onAddCart.
        showSkuDialog(false);
    }

    @Override
    protected void onRedClick() {
        super.onRedClick();
        // Skips the sheet and calls onConsult directly.
        onConsultClick();
    }


}
