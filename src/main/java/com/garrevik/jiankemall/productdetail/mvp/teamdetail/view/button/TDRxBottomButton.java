/*
 * Variant whose yellow and red buttons both open the SKU sheet, yellow for adding to cart and red
 * for buying now.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view.button;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.view.TDDetailListener;

public class TDRxBottomButton extends TDBottomButton {

    public TDRxBottomButton(Context context, TDDetailListener listener) {
        super(context, listener);
    }

    @Override
    public void setData(TDProduct data) {
        super.setData(data);
        // Rx packages get the configured labels, and others keep the layout texts; product is the
        // field that super.setData just stored.
        if (product.isTeamRx()) {
            getYellowTv().setText(JKRXSettingManager.getPutIntoCartText());
            getRedTv().setText(JKRXSettingManager.getBuyNowText());
        }
    }


    @Override
    protected void onYellowClick() {
        super.onYellowClick();
        showSkuDialog(false);
    }


    @Override
    protected void onRedClick() {
        super.onRedClick();
        // true sends the chosen quantity to onBuyNow.
        showSkuDialog(true);
    }
}
