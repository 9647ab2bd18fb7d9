/*
 * Variant with a single consult action: the yellow button is hidden, the red one takes half the
 * weight, and a red tap calls onConsult through onConsultClick.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view.button;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.view.TDDetailListener;

public class TDConsultBottomButton extends TDBottomButton {

    public TDConsultBottomButton(Context context, TDDetailListener listener) {
        super(context, listener);
    }

    @Override
    public void setData(TDProduct data) {
        super.setData(data);
        getYellowTv().setVisibility(View.GONE);
        // A width of 0 with weight 50 lets the parent share space by weight.
        getRedLayout().setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 50));
        getRedTv().setText("咨询药师");
        // Rx packages replace the fixed consult text with the configured one.
        if (data.isTeamRx()) {
            getRedTv().setText(JKRXSettingManager.getConsultDoctorText());
        }
    }


    @Override
    protected void onRedClick() {
        super.onRedClick();
        onConsultClick();
    }
}
