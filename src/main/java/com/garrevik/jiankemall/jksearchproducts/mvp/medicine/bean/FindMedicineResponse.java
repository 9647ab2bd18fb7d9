/*
 * Serializable top-level response holding the list of floors.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean;

import java.io.Serializable;
import java.util.List;

public class FindMedicineResponse implements Serializable {
    public List<FMFloorBean> floors;
}
