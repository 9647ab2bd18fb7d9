/*
 * Wires the fields of OrderConfirmPrescriptionView to the views in its inflated layout and
 * releases them again. The constructor looks up each id under source and assigns the typed view to
 * the matching field. unbind clears the target reference and every field, and a second unbind
 * throws.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmPrescriptionView_ViewBinding implements Unbinder {
    private OrderConfirmPrescriptionView target;

    /**
     * Each lookup throws at bind time if the id is missing under source or the view is not of the
     * requested type. The quoted field name appears in that error message.
     */
    public OrderConfirmPrescriptionView_ViewBinding(OrderConfirmPrescriptionView target, View source) {
        this.target = target;
        target.mRxInstructionCb = Utils.findRequiredViewAsType(source, R.id.cb_instruction, "field 'mRxInstructionCb'", CheckBox.class);
        target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        target.mIvDelPhoto = Utils.findRequiredViewAsType(source, R.id.iv_del_photo, "field 'mIvDelPhoto'", ImageView.class);
        target.mMedicineUserInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_info, "field 'mMedicineUserInfoTv'", TextView.class);
        target.mMedicineUserIdCardEt = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_id_card_num, "field 'mMedicineUserIdCardEt'", EditText.class);
        target.mRxTagLyt = Utils.findRequiredViewAsType(source, R.id.lyt_rx_tag, "field 'mRxTagLyt'", LinearLayout.class);
        target.mRxTagWarpContainer = Utils.findRequiredViewAsType(source, R.id.lyt_rx_tag_container, "field 'mRxTagWarpContainer'", JKWarpLinearLayout.class);
        target.mRxInfoRyt = Utils.findRequiredViewAsType(source, R.id.rly_rx_info, "field 'mRxInfoRyt'", RelativeLayout.class);
        target.mChufangSignRyt = Utils.findRequiredViewAsType(source, R.id.ryt_chufang_sign, "field 'mChufangSignRyt'", RelativeLayout.class);
        target.mMecineUserIconTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_icon, "field 'mMecineUserIconTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes this binding single-use: after one unbind, the null check
        // rejects any further call with IllegalStateException.
        OrderConfirmPrescriptionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Dropping the view references lets the layout be released while the target object stays
        // alive.
        target.mRxInstructionCb = null;
        target.mIvAdd = null;
        target.mIvDelPhoto = null;
        target.mMedicineUserInfoTv = null;
        target.mMedicineUserIdCardEt = null;
        target.mRxTagLyt = null;
        target.mRxTagWarpContainer = null;
        target.mRxInfoRyt = null;
        target.mChufangSignRyt = null;
        target.mMecineUserIconTv = null;
    }
}
