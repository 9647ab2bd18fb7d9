/*
 * Connects a DoctorDetailHeadView to an inflated view. The constructor looks up each header widget
 * by id and stores it in the target's fields, and unbind clears them. Bind and unbind pair one to
 * one, since unbind can succeed only once per instance.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;
import com.garrevik.jiankemall.jksearchproducts.R;

public class DoctorDetailHeadView_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private DoctorDetailHeadView target;

  public DoctorDetailHeadView_ViewBinding(DoctorDetailHeadView target, View source) {
    this.target = target;

    // The ButterKnife lookup throws IllegalStateException if the id is absent from source or the
    // view has a different type; the quoted field name appears in that message.
    target.mDoctorAvatorIv = Utils.findRequiredViewAsType(source, R.id.iv_doctor_avatar, "field 'mDoctorAvatorIv'", ImageView.class);
    target.mDoctorNameTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mDoctorNameTv'", TextView.class);
    target.mDoctorTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'mDoctorTitleTv'", TextView.class);
    target.mDoctorHospitalTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hospital, "field 'mDoctorHospitalTv'", TextView.class);
    target.mDoctorDepartmentTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_department, "field 'mDoctorDepartmentTv'", TextView.class);
    target.mDoctorPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_price, "field 'mDoctorPriceTv'", TextView.class);
    target.mDoctorPriceYuanTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_price_yuan, "field 'mDoctorPriceYuanTv'", TextView.class);
    target.mDoctorRateTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_rate, "field 'mDoctorRateTv'", TextView.class);
    target.mDoctorVisitNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_visit_number, "field 'mDoctorVisitNumberTv'", TextView.class);
    target.mDoctorSkillTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_skill, "field 'mDoctorSkillTv'", SimpleExpandableTextView.class);
    target.mDoctorIntroduceTv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_introduce, "field 'mDoctorIntroduceTv'", SimpleExpandableTextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing views, so a second call
    // fails fast instead of touching the detail view again.
    DoctorDetailHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the layout be released even while the
    // DoctorDetailHeadView object lives on.
    target.mDoctorAvatorIv = null;
    target.mDoctorNameTv = null;
    target.mDoctorTitleTv = null;
    target.mDoctorHospitalTv = null;
    target.mDoctorDepartmentTv = null;
    target.mDoctorPriceTv = null;
    target.mDoctorPriceYuanTv = null;
    target.mDoctorRateTv = null;
    target.mDoctorVisitNumberTv = null;
    target.mDoctorSkillTv = null;
    target.mDoctorIntroduceTv = null;
  }
}
