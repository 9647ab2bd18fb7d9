/*
 * One evaluation page: list holds its entries, and total holds the overall count that the
 * presenter forwards.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:DoctorEvaluationResponse类  医生评论响应bean类
 */
public class DoctorEvaluationResponse implements Serializable {

    public int total;
    public List<DoctorEvaluationInfo> list;
}
