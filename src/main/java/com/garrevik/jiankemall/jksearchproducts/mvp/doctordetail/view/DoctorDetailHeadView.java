/*
 * Holds the header widgets of the doctor detail screen as package-visible fields that
 * DoctorDetailHeadView_ViewBinding fills from a layout view and clears on unbind; the class
 * declares no logic of its own.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;

public class DoctorDetailHeadView extends BaseDetailView<DoctorDetailInfo> {

    @BindView(R.id.iv_doctor_avatar)
    ImageView mDoctorAvatorIv;
    @BindView(R.id.tv_doctor_name)
    TextView mDoctorNameTv;
    @BindView(R.id.tv_doctor_title)
    TextView mDoctorTitleTv;
    @BindView(R.id.tv_doctor_hospital)
    TextView mDoctorHospitalTv;
    @BindView(R.id.tv_doctor_department)
    TextView mDoctorDepartmentTv;
    @BindView(R.id.tv_doctor_price)
    TextView mDoctorPriceTv;
    @BindView(R.id.tv_doctor_price_yuan)
    TextView mDoctorPriceYuanTv;
    @BindView(R.id.tv_doctor_rate)
    TextView mDoctorRateTv;
    @BindView(R.id.tv_doctor_visit_number)
    TextView mDoctorVisitNumberTv;
    @BindView(R.id.tv_doctor_skill)
    SimpleExpandableTextView mDoctorSkillTv;
    @BindView(R.id.tv_doctor_introduce)
    SimpleExpandableTextView mDoctorIntroduceTv;
}
