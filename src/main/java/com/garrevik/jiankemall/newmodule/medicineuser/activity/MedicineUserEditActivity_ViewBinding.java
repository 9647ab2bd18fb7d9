/*
 * Binds the views of the medicine-user edit screen to fields on MedicineUserEditActivity and sends
 * clicks on the save button and the gender row to its onViewClicked method. The constructor looks
 * up each required view under the source view and fails if an id is missing or has the wrong type.
 * It keeps the two clicked views so that unbind can detach their listeners. unbind may run only
 * once, because a second call throws.
 */
package com.garrevik.jiankemall.newmodule.medicineuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class MedicineUserEditActivity_ViewBinding implements Unbinder {
    private MedicineUserEditActivity target;

    private View view7f09014d;
    private View view7f090b0e;

    public MedicineUserEditActivity_ViewBinding(MedicineUserEditActivity target) {
        // Uses the window's decor view as the root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public MedicineUserEditActivity_ViewBinding(final MedicineUserEditActivity target, View source) {
        this.target = target;

        target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_medicine_user_name, "field 'nameEt'", EditText.class);
        target.ageEt = Utils.findRequiredViewAsType(source, R.id.et_medicine_user_age, "field 'ageEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_medicine_user_phone, "field 'phoneEt'", EditText.class);
        target.genderTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_gender, "field 'genderTv'", TextView.class);
        target.idCardEt = Utils.findRequiredViewAsType(source, R.id.et_medicine_user_id_card, "field 'idCardEt'", EditText.class);
        // Fetched as a plain View first so the same reference can be stored for listener removal
        // and also cast to Button for the field.
        View view = Utils.findRequiredView(source, R.id.btn_save_medicine_user, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.btn_save_medicine_user, "field 'saveBtn'", Button.class);
        view7f09014d = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before it calls
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The gender row gets only a click handler and no field, and both handlers call the same
        // onViewClicked, so that method must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.rly_medicine_user_gender, "method 'onViewClicked'");
        view7f090b0e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MedicineUserEditActivity target = this.target;
        // A null target means unbind has already run, so a second call fails loudly instead of
        // clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nameEt = null;
        target.ageEt = null;
        target.phoneEt = null;
        target.genderTv = null;
        target.idCardEt = null;
        target.saveBtn = null;

        // Removing the listeners drops the anonymous handlers' references to the activity so the
        // views no longer reach it.
        view7f09014d.setOnClickListener(null);
        view7f09014d = null;
        view7f090b0e.setOnClickListener(null);
        view7f090b0e = null;
    }
}
