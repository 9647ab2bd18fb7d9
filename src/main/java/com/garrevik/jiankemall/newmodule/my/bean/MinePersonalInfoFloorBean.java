/*
 * Adds no members to FMFloorBean and serves only as a distinct floor type.
 */
package com.garrevik.jiankemall.newmodule.my.bean;

import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;

public class MinePersonalInfoFloorBean extends FMFloorBean {
}
