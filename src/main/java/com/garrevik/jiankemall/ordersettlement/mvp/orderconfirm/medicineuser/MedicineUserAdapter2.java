/*
 * Binds each list row to a JKMedicineUser: five text views are filled from formatted string
 * resources, a check box shows the default flag, and edit, delete and check-box clicks go to an
 * optional listener. convert casts the item and delegates to bindItem, which subclasses can
 * override. Every bind installs new listeners, and each one captures that row's user.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MedicineUserAdapter2 extends CommonAdapter {

    /**
     * Optional. While it is null, edit, delete and check-box clicks do nothing beyond the
     * analytics tracking call.
     */
    private OnMedicineUserActionListener listener;

    public MedicineUserAdapter2(Context context) {
        super(context, R.layout.orderconfirm_item_medicine_user);
    }

    public void setListener(OnMedicineUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        // Items must be JKMedicineUser, or this cast throws ClassCastException. A null item passes
        // the cast and is handled in bindItem.
        JKMedicineUser user = (JKMedicineUser) item;
        bindItem(holder, user);
    }

    protected void bindItem(CommonViewHolder holder, final JKMedicineUser user) {
        super.convert(holder, user);
        TextView nameTv = (TextView) holder.getView(R.id.item_medicine_user_name_tv);
        TextView ageTv = (TextView) holder.getView(R.id.item_medicine_user_age_tv);
        TextView genderTv = (TextView) holder.getView(R.id.item_medicine_user_gender_tv);
        TextView phoneTv = (TextView) holder.getView(R.id.item_medicine_user_phone_tv);
        TextView idCardTv = (TextView) holder.getView(R.id.item_medicine_user_id_card_tv);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.item_medicine_user_select_cb);
        // With a null user the views are looked up but left unchanged, so they keep any text and
        // listeners from the row's previous bind.
        if (user == null) {
            return;
        }
        // Each resource string is used as a format pattern, filled with the matching user field.
        nameTv.setText(String.format(mContext.getResources().getString(R.string.orderconfirm_medicine_user_name), user.getName()));
        ageTv.setText(String.format(mContext.getResources().getString(R.string.orderconfirm_medicine_user_age), user.getAge()));
        genderTv.setText(String.format(mContext.getResources().getString(R.string.orderconfirm_medicine_user_gender), user.getGender()));
        phoneTv.setText(String.format(mContext.getResources().getString(R.string.orderconfirm_medicine_user_phone), user.getConsigneePhone()));
        idCardTv.setText(String.format(mContext.getResources().getString(R.string.orderconfirm_medicine_user_id_card), user.getIdCardNumber()));
        // The old listener is removed first, so the setChecked below cannot trigger a listener
        // attached for another user previously bound to this row.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(user.isDefault());
        holder.getView(R.id.item_medicine_user_edit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.edit(user);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.getView(R.id.item_medicine_user_delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete(user);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Unchecking the default user is reversed at once. The nested setChecked(true) fires this
        // listener again with isChecked true, which re-checks an already checked box and causes no
        // further callback.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // the default user cannot be unchecked
                if (user.isDefault()) {
                    checkBox.setChecked(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Android toggles a CompoundButton before calling its click listener. itemClick therefore
        // sees the box after the change, including the default user's forced re-check.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(user);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnMedicineUserActionListener {
        void edit(final JKMedicineUser user);

        void delete(final JKMedicineUser user);

        void itemClick(final JKMedicineUser user);
    }
}
