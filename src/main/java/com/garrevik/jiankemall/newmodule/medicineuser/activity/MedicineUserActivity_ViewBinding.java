/*
 * Binds MedicineUserActivity's list and add button from a root view, sends clicks on the button to
 * add() through a debouncing listener, and undoes all of it in unbind.
 */
package com.garrevik.jiankemall.newmodule.medicineuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class MedicineUserActivity_ViewBinding implements Unbinder {
  private MedicineUserActivity target;

  private View addMedicineUserBtnView;

  public MedicineUserActivity_ViewBinding(MedicineUserActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MedicineUserActivity_ViewBinding(final MedicineUserActivity target, View source) {
    this.target = target;

    View view;
    target.mMedicineUserLv = Utils.findRequiredViewAsType(source, R.id.lv_medicine_user, "field 'mMedicineUserLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_medicine_user, "field 'addMedicineUserBtn' and method 'add'");
    target.addMedicineUserBtn = Utils.castView(view, R.id.btn_add_medicine_user, "field 'addMedicineUserBtn'", Button.class);
    // Kept so unbind can detach the click listener even after the field on the activity is
    // cleared.
    addMedicineUserBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    MedicineUserActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMedicineUserLv = null;
    target.addMedicineUserBtn = null;

    addMedicineUserBtnView.setOnClickListener(null);
    addMedicineUserBtnView = null;
  }
}
