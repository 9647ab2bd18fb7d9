/*
 * Pairs a JKMedicineUser with a selection flag kept separately from the user's own data. The user
 * may be null after the no-argument constructor.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser;

import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;

public class SelectableMedicineUser {
    private JKMedicineUser user;
    /**
     * Starts false in both constructors; only setSelected changes it.
     */
    private boolean selected;

    public SelectableMedicineUser() {
    }

    public SelectableMedicineUser(JKMedicineUser user) {
        this.user = user;
    }

    public JKMedicineUser getUser() {
        return user;
    }

    public void setUser(JKMedicineUser user) {
        this.user = user;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
