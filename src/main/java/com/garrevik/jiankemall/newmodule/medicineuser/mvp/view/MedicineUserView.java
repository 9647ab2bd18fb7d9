/*
 * Empty view interface that adds no methods to BaseView.
 */
package com.garrevik.jiankemall.newmodule.medicineuser.mvp.view;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;

public interface MedicineUserView extends BaseView {
}
