/*
 * A plain Serializable value like the level filter, except that its id is an int; the constructor
 * sets the three public, mutable fields.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean;

import java.io.Serializable;

/**
 * One way to sort the doctor search results: its id (sent as "sort"), its name and whether it is
 * the chosen one.
 */
public class DoctorSearchSortAspect implements Serializable {

    public int id;
    public String name;
    public boolean isSelected;

    public DoctorSearchSortAspect(int id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }
}
