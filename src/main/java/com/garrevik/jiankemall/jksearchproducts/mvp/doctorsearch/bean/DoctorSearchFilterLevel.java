/*
 * A plain Serializable value: the constructor sets the three public fields, and they stay mutable
 * so the selection can change in place.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean;

import java.io.Serializable;

/**
 * One doctor-level filter of the doctor search (e.g. experts): its id, its name and whether it is on.
 */
public class DoctorSearchFilterLevel implements Serializable {

    public String id;
    public String name;
    public boolean isSelected;

    public DoctorSearchFilterLevel(String id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }
}
