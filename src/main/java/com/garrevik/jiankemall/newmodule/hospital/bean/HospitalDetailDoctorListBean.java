/*
 * Serializable doctor search result holding the total hit count and the returned DoctorDetailInfo
 * entries.
 */
package com.garrevik.jiankemall.newmodule.hospital.bean;

import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;

import java.io.Serializable;
import java.util.List;

public class HospitalDetailDoctorListBean implements Serializable {
    public int total;//结果总数
    public List<DoctorDetailInfo> list;//结果集合
}
