/*
 * Adapter item wrapping a floor; convert clears firstLoad after the first binding.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean;

public class FloorItem {
    public FMFloorBean floor;
    public boolean firstLoad = true;
    public String label = "";
}
