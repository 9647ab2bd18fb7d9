/*
 * Typed JKBaseResponse whose generic payload is a HospitalDetailDoctorListBean.
 */
package com.garrevik.jiankemall.newmodule.hospital.bean;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKBaseResponse;

public class HospitalDetailDoctorListResponse extends JKBaseResponse<HospitalDetailDoctorListBean> {
}
