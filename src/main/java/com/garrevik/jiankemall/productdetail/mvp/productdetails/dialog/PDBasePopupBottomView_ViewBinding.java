/*
 * Binds the six PDBasePopupBottomView fields from a source view and clears them on unbind. Every
 * lookup is required and type-checked through butterknife's Utils, so a missing id or a mismatched
 * type makes construction fail. unbind nulls the stored target before clearing the fields, so
 * calling it twice throws IllegalStateException.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class PDBasePopupBottomView_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind sets it to null.
     */
    private PDBasePopupBottomView target;

    public PDBasePopupBottomView_ViewBinding(PDBasePopupBottomView target, View source) {
        this.target = target;

        target.mTvBtnLeft = Utils.findRequiredViewAsType(source, R.id.tv_btn_left, "field 'mTvBtnLeft'", TextView.class);
        target.mTvBtnRight = Utils.findRequiredViewAsType(source, R.id.tv_btn_right, "field 'mTvBtnRight'", TextView.class);
        target.mTvBtnAttention = Utils.findRequiredViewAsType(source, R.id.tv_sold_out_attention, "field 'mTvBtnAttention'", TextView.class);
        target.mNormalBtnLyt = Utils.findRequiredViewAsType(source, R.id.lyt_normal_btn, "field 'mNormalBtnLyt'", LinearLayout.class);
        target.mHospitalBtnLyt = Utils.findRequiredViewAsType(source, R.id.lyt_hospital_btn, "field 'mHospitalBtnLyt'", LinearLayout.class);
        // The id tv_hospital_buttom must match both the layout and the @BindView on the field,
        // spelled exactly as written.
        target.mHospitalBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_hospital_buttom, "field 'mHospitalBtnTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PDBasePopupBottomView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBtnLeft = null;
        target.mTvBtnRight = null;
        target.mTvBtnAttention = null;
        target.mNormalBtnLyt = null;
        target.mHospitalBtnLyt = null;
        target.mHospitalBtnTv = null;
    }
}
