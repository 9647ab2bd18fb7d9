/*
 * Serializable page of search results: the doctors on this page plus a total count.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean;

import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;

import java.io.Serializable;
import java.util.List;

public class DoctorSearchResultBean implements Serializable {
	public List<DoctorDetailInfo> list;
	public int total;
}
