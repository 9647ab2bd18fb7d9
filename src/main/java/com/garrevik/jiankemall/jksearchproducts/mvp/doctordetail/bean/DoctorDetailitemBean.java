/*
 * One list row: the itemType tag plus untyped itemData; the presenter fills type 0 with a
 * DoctorEvaluationInfo.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean;

import java.io.Serializable;

/**
 * Description:DoctorDetailitemBean类  医生详情和评论的列表bean类
 */
public class DoctorDetailitemBean implements Serializable {

    public int itemType = 0;//0:评论
    public Object itemData;

}
