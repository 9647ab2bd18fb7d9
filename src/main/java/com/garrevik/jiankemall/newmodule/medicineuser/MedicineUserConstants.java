/*
 * Holds the Intent extra key under which a MedicineUser is passed to the edit screen.
 */
package com.garrevik.jiankemall.newmodule.medicineuser;

public class MedicineUserConstants {
    /**
     * 传递用药人信息key
     */
    public static final String EXTRA_MEDICINE_USER = "extra_medicine_user";
}
