/*
 * Typed JKBaseResponse whose data payload is a HospitalCategroyDetailBean.
 */
package com.garrevik.jiankemall.newmodule.hospital.page;

import com.garrevik.jiankemall.basemodule.basenet.jkretrofit.response.JKBaseResponse;

public class HospitalCategroyDetailResponse extends JKBaseResponse<HospitalCategroyDetailBean> {

}
