/*
 * Connects OrderConfirmMedicineUserActivity to its layout. The constructor finds the list and add
 * button in the source view and stores them in the activity's fields, and it routes debounced
 * clicks on the button to add(). unbind reverses this once; a second call throws.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmMedicineUserActivity_ViewBinding implements Unbinder {
  private OrderConfirmMedicineUserActivity target;

  /**
   * Kept only so unbind can remove the add button's click listener.
   */
  private View view;

  public OrderConfirmMedicineUserActivity_ViewBinding(final OrderConfirmMedicineUserActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMedicineUserLv = Utils.findRequiredViewAsType(source, R.id.lv_medicine_user, "field 'mMedicineUserLv'", ListView.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_add_medicine_user, "field 'addMedicineUserBtn' and method 'add'");
    target.addMedicineUserBtn = Utils.castView(view, R.id.btn_add_medicine_user, "field 'addMedicineUserBtn'", Button.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmMedicineUserActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMedicineUserLv = null;
    target.addMedicineUserBtn = null;

    view.setOnClickListener(null);
    view = null;
  }
}
