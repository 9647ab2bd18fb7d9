/*
 * Fills each row of the medicine-user list from a MedicineUser and forwards edit, delete and
 * checkbox clicks to a listener set through setEditListener. convert fills five text views from
 * formatted string resources. It then attaches new handlers every time a holder is bound, so each
 * handler captures that row's current item. The checkbox shows isDefault, and a click on it calls
 * itemClick; defaultMedicineUser on the listener is not called anywhere in this adapter.
 */
package com.garrevik.jiankemall.newmodule.medicineuser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.newmodule.medicineuser.bean.MedicineUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 就诊人Adapter
 * <dl>
 * <dt>MedicineUserAdapter</dt>
 * </dl>
 */

public class MedicineUserAdapter extends CommonAdapter<MedicineUser> {

    /**
     * May be null, and every handler checks it, so clicks that come before setEditListener are
     * ignored.
     */
    private MedicineUserEditListener mListener;

    public MedicineUserAdapter(Context context) {
        // The item_medicine_user layout must contain every view id that convert looks up.
        super(context, R.layout.item_medicine_user);
    }

    public void setEditListener(MedicineUserEditListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void convert(CommonViewHolder holder, MedicineUser item) {
        super.convert(holder, item);
        TextView nameTv = (TextView) holder.getView(R.id.item_medicine_user_name_tv);
        TextView ageTv = (TextView) holder.getView(R.id.item_medicine_user_age_tv);
        TextView genderTv = (TextView) holder.getView(R.id.item_medicine_user_gender_tv);
        TextView phoneTv = (TextView) holder.getView(R.id.item_medicine_user_phone_tv);
        TextView idCardTv = (TextView) holder.getView(R.id.item_medicine_user_id_card_tv);
        CheckBox cb = (CheckBox) holder.getView(R.id.item_medicine_user_select_cb);
        // A null item returns after the lookups, so a reused holder keeps showing whatever it
        // displayed before.
        if (item == null) {
            return;
        }
        // Each resource string is used as a String.format pattern with one argument, the matching
        // field of the item.
        nameTv.setText(String.format(mContext.getResources().getString(R.string.medicine_user_name), item.getName()));
        ageTv.setText(String.format(mContext.getResources().getString(R.string.medicine_user_age), item.getAge()));
        genderTv.setText(String.format(mContext.getResources().getString(R.string.medicine_user_gender), item.getGender()));
        phoneTv.setText(String.format(mContext.getResources().getString(R.string.medicine_user_phone), item.getConsigneePhone()));
        idCardTv.setText(String.format(mContext.getResources().getString(R.string.medicine_user_id_card), item.getIdCardNumber()));
        // The old listener is removed before setChecked so that setting the bound state on a
        // recycled row does not fire the previous item's handler.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(item.isDefault());
        holder.getView(R.id.item_medicine_user_edit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.edit(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.getView(R.id.item_medicine_user_delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.delete(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 如果是默认就诊人，则勾选框保持勾选
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A default item cannot be unchecked, because unchecking it checks it again at
                // once; non-default items toggle freely.
                if (item.isDefault()) {
                    cb.setChecked(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // itemClick is driven by clicks, not by checked-change events, so it fires only on user
        // taps and never on the setChecked calls above.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null){
                    mListener.itemClick(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Row callbacks, each of which receives the MedicineUser bound to the row that was tapped.
     */
    public interface MedicineUserEditListener {
        void defaultMedicineUser(MedicineUser u);

        void edit(MedicineUser u);

        void delete(MedicineUser u);

        void itemClick(MedicineUser u);
    }
}
