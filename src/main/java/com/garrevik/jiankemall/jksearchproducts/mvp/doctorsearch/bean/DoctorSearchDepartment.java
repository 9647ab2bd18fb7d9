/*
 * Serializable department node: an id, a display name and a list of child departments of the same
 * type, forming a tree.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问医生 科室
 */

public class DoctorSearchDepartment implements Serializable {
    public String departmentId;
    public String departmentName;
    public List<DoctorSearchDepartment> subDepartment;
}
