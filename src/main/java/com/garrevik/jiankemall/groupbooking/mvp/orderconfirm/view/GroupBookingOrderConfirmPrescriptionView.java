/*
 * Shows the prescription section of the group-booking confirm page: medicine-user name, phone and
 * ID card, the prescription image slot, the consult entry and the instruction checkbox. Each tap
 * is logged to analytics and either opens the medicine-user pick or edit screens or goes to the
 * callback for upload and consult. bindOrderBean sets the star and tip visibility and fills the
 * user fields. showPrescriptionImage and the delete tap keep orderBean.mPrescriptionImages in step
 * with the image slot. checkBeforeCommit runs the validation chain before an order is sent,
 * converting the group-booking bean into a JKOrderConfirmBean for the shared RxRules checks.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.bean.GroupBookingOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.RxRules;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp.OrderConfirmMedicineUserActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp.OrderConfirmMedicineUserEditActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GroupBookingOrderConfirmPrescriptionView extends GroupBookingOrderCofirmBaseView {
    @BindView(R2.id.iv_add)
    ImageView mIvAdd;
    @BindView(R2.id.tv_medicine_user_info)
    TextView mMedicineUserInfoTv;
    @BindView(R2.id.tv_medicine_user_id_card_num)
    EditText mMedicineUserIdCardEt;
    @BindView(R2.id.cb_rx_instruction)
    CheckBox mRxInstructionCb;
    @BindView(R2.id.iv_del_photo)
    ImageView mIvDelPhoto;
    private GroupBookingOrderConfirmBean orderBean;
    /**
     * Cached from orderBean.mMedicineUser by bindOrderBean. It decides between the add-new and
     * pick-existing flows and is passed to the edit screen.
     */
    private JKMedicineUser medicineUser;

    public GroupBookingOrderConfirmPrescriptionView(Context context, GroupBookingOrderConfirmCallback listener) {
        super(context, listener);
    }

    public GroupBookingOrderConfirmPrescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.groupbooking_orderconfirm_layout_prescription;
    }

    @Override
    protected void initView(Context context) {
        // The super call must come first because it binds the views; the hint and checkbox
        // listener below need them.
        super.initView(context);
        mMedicineUserIdCardEt.setHint(JKRXSettingManager.getPatientDefaultMsg());
        mRxInstructionCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Every change of the checkbox, checked or unchecked, logs the same event.
                AnalyticsHelper.trackEventWithParam("click_groupordersettle_opreation", "type", "处方签提醒勾选");
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    @OnClick({R2.id.rly_medicine_user_info, R2.id.rly_medicine_user_id_card, R2.id.tv_medicine_user_id_card_num,
            R2.id.iv_add, R2.id.iv_del_photo, R2.id.tv_consult})
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rly_medicine_user_info) {
            //选择用药人
            AnalyticsHelper.trackEventWithParam("click_groupordersettle_opreation", "type", "选择用药人");
            // With no user yet, the edit screen opens empty to create one; otherwise the list of
            // existing users opens.
            if (medicineUser == null) {
                OrderConfirmMedicineUserEditActivity.enterActivity((Activity) context, null);
            } else {
                Intent intent = new Intent(context, OrderConfirmMedicineUserActivity.class);
                context.startActivity(intent);
            }

        } else if (v.getId() == R.id.rly_medicine_user_id_card ||
                v.getId() == R.id.tv_medicine_user_id_card_num) {
            AnalyticsHelper.trackEventWithParam("click_groupordersettle_opreation", "type", "选择用药人");
            if (medicineUser != null) {
                // The flag is true only while enterActivity runs and is reset right after, so the
                // cached user is left with false.
                medicineUser.isEditIdCard = true;
            }
            OrderConfirmMedicineUserEditActivity.enterActivity((Activity) context, medicineUser);
            if (medicineUser != null) {
                medicineUser.isEditIdCard = false;
            }
        } else if (v.getId() == R.id.iv_add) {
            AnalyticsHelper.trackEventWithParam("click_groupordersettle_opreation", "type", "上传处方签");
            if (listener != null) {
                listener.onUploadPrescriptionImageClick();
            }
        } else if (v.getId() == R.id.iv_del_photo) {
            AnalyticsHelper.trackEventWithParam("click_groupordersettle_opreation", "type", "删除处方签");
            if (orderBean != null) {
                // Undoes showPrescriptionImage: the stored path is reset, the add icon returns and
                // accepts taps again, and the delete icon hides. Nothing changes when no bean is
                // bound.
                orderBean.mPrescriptionImages = "";
                mIvAdd.setImageResource(R.drawable.orderconfirm_prescription_icon_add_image);
                mIvAdd.setClickable(true);
                mIvDelPhoto.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tv_consult) {
            AnalyticsHelper.trackEventWithParam("click_groupordersettle_opreation", "type", "咨询药师");
            if (listener != null) {
                // Records the consult tap, which toOrderConfirmBean passes into the RxRules
                // checks. It is set only when a callback exists.
                orderBean.mIsClickConsult = true;
                listener.onConsultClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bindOrderBean(GroupBookingOrderConfirmBean orderBean) {
        this.orderBean = orderBean;
        // If the views are not bound, only the bean is stored, with no visibility or text update.
        if (mMedicineUserInfoTv == null || mMedicineUserIdCardEt == null) {
            return;
        }
        updateVisibility();
        // Without a medicine user, the previously cached user and field texts are kept.
        if (this.orderBean.mMedicineUser == null) {
            return;
        }
        this.medicineUser = this.orderBean.mMedicineUser;
        // Shows name and phone separated by three spaces.
        mMedicineUserInfoTv.setText(this.medicineUser.getName() + "   " + this.medicineUser.getConsigneePhone());
        mMedicineUserIdCardEt.setText(this.medicineUser.getIdCardNumber());
    }

    public void showPrescriptionImage(String remotePath, String localPath) {
        if (orderBean != null) {
            // The local path is stored for the commit checks, while the remote path is what gets
            // displayed. The add slot stops accepting taps until the delete icon is used.
            orderBean.mPrescriptionImages = localPath;
        }
        ImageLoader2.getInstance().load(context, mIvAdd, remotePath);
        mIvAdd.setClickable(false);
        mIvDelPhoto.setVisibility(View.VISIBLE);
    }

    private void updateVisibility() {
        // Both values come from RxRules applied to the converted bean. The two user-info stars
        // share the first value; the prescription star, consult row and tip share the second.
        int drugUserVis = RxRules.getDrugUserInfoVisibility(toOrderConfirmBean(orderBean));
        int signVis = RxRules.getSignVisibility(toOrderConfirmBean(orderBean));
        getView().findViewById(R.id.tv_medicine_user_xing).setVisibility(drugUserVis);
        getView().findViewById(R.id.tv_medicine_user_id_card_xing).setVisibility(drugUserVis);
        getView().findViewById(R.id.tv_chufang_xing).setVisibility(signVis);
        getView().findViewById(R.id.ryt_consult).setVisibility(signVis);
        getView().findViewById(R.id.tv_chufang_tip).setVisibility(signVis);
    }

    public boolean checkBeforeCommit() {
        // With no bean or no prescription item, this returns false at once, before any prompt.
        if (orderBean == null || !orderBean.mRxExist) {
            return false;
        }

        // If the instruction box is unchecked, a one-button notice appears and the commit stops.
        // Confirming the notice ticks the box and calls the callback's onCommitOrder.
        if (mRxInstructionCb != null && !mRxInstructionCb.isChecked()) {
            //处方签指引未勾选
            DialogHelper2 dialog = new DialogHelper2(context);
            dialog.setConfirmListener(new DialogHelper2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    mRxInstructionCb.setChecked(true);
                    if (listener != null) {
                        listener.onCommitOrder();
                    }
                }
            });
            dialog.showOneButtonDefault(context.getResources().getString(R.string.orderconfirm_rx_instruction), "我已知晓").show();
            return false;
        }
        // An invoice whose consigneeType is "2" needs a medicine user with an ID card number; that
        // check shows its own toast.
        if (!checkInvoiceMedicineUser()) {
            return false;
        }
        // When RxRules requires neither user info nor a signature for the converted bean, nothing
        // further is checked.
        if (!RxRules.shouldShowDrugUserInfo(toOrderConfirmBean(orderBean))
                && !RxRules.needsSign(toOrderConfirmBean(orderBean))) {
            return true;
        }
        // In this branch, ID card presence is worked out first and handed to
        // isPrescriptionImageMissing. A false result shows the complete-info dialog and blocks the
        // commit.
        if (RxRules.needsDragUserChoice(toOrderConfirmBean(orderBean))) {
            boolean isIdCardExist = orderBean.mMedicineUser != null && StringUtils.isNotEmpty(orderBean.mMedicineUser.getIdCardNumber());
            boolean isPrescriptionImg = RxRules.isPrescriptionImageMissing(toOrderConfirmBean(orderBean), isIdCardExist);
            if (!isPrescriptionImg) {
                showMedicineUserDialog("为了更好的保证用药安全，请完善用药人信息或处方签");
                return false;
            }
        } else {
            // Otherwise each requirement is checked on its own: a user with a non-empty ID card
            // when user info is shown, then an image path when a signature is needed. For example,
            // a present user with an empty ID card gets the dialog, not the toast.
            if (RxRules.shouldShowDrugUserInfo(toOrderConfirmBean(orderBean))) {
                if (orderBean.mMedicineUser == null) {
                    ToastUtils.show(context, "请填写用药人信息！");
                    return false;
                }
                String identityCard = orderBean.mMedicineUser.getIdCardNumber();
                boolean isEmpty = StringUtils.isEmpty(identityCard);
                if (isEmpty) {
                    showMedicineUserDialog("为了更好的保护用药安全，请完善用药人信息");
                    return false;
                }
            }
            if (RxRules.needsSign(toOrderConfirmBean(orderBean))
                    && StringUtils.isEmpty(orderBean.mPrescriptionImages)) {
                ToastUtils.show(context, "请上传处方签！");
                return false;
            }
        }
        return true;
    }

    private void showMedicineUserDialog(String tip) {
        // Confirming opens the edit screen with the cached user, raising isEditIdCard only around
        // the launch as onClick does; a null user opens it empty.
        DialogHelper2 dialog = new DialogHelper2(context);
        dialog.setConfirmListener(new DialogHelper2.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (medicineUser != null) {
                    medicineUser.isEditIdCard = true;
                }
                OrderConfirmMedicineUserEditActivity.enterActivity((Activity) context, medicineUser);
                if (medicineUser != null) {
                    medicineUser.isEditIdCard = false;
                }
            }
        });
        dialog.showOneButtonDefault(tip, "前往填写").show();
    }


    private boolean checkInvoiceMedicineUser() {
        // Same guard as checkBeforeCommit, so this returns false without a bean or prescription
        // item.
        if (orderBean == null || !orderBean.mRxExist) {
            return false;
        }
        if (orderBean.invoiceInfo != null) {
            // Only consigneeType "2" requires a medicine user with an ID card number; any other
            // value passes, and so does missing invoice info.
            switch (orderBean.invoiceInfo.consigneeType) {
                case "2": {
                    if (orderBean.mMedicineUser == null) {
                        ToastUtils.show("请填写用药人信息！");
                        return false;
                    }
                    String identityCard = orderBean.mMedicineUser.getIdCardNumber();
                    boolean isEmpty = StringUtils.isEmpty(identityCard);
                    if (isEmpty) {
                        ToastUtils.show("为了更好的保护用药安全，请完善用药人信息");
                        return false;
                    }
                }
                break;
            }
        }

        return true;
    }

    private JKOrderConfirmBean toOrderConfirmBean(GroupBookingOrderConfirmBean orderBean) {
        // Builds a fresh bean on every call with fixed flags: not all purchased, no strict
        // prescription item, prescription present. Only the image path and the consult flag come
        // from the group-booking bean, so RxRules sees changes to those two immediately.
        JKOrderConfirmBean bean = new JKOrderConfirmBean();
        bean.mIsAllPurchased = false;
        bean.mStrictRxExist = false;
        bean.mRxExist = true;
        bean.mPrescriptionImages = orderBean.mPrescriptionImages;
        bean.mIsClickConsult = orderBean.mIsClickConsult;
        return bean;
    }
}
