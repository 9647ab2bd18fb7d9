/*
 * Assigns the views of OrderConfirmMedicineUserInfoActivity's layout to its fields and clears them
 * again on unbind. Unlike the list and edit bindings, it attaches no click listeners, so no views
 * are stored for detaching. unbind only nulls the twenty-three fields.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmMedicineUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind clears it to mark the binding as spent.
   */
  private OrderConfirmMedicineUserInfoActivity target;

  public OrderConfirmMedicineUserInfoActivity_ViewBinding(
      OrderConfirmMedicineUserInfoActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id fails with the quoted field description rather than
    // leaving the field null.
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mIvDelPhoto = Utils.findRequiredViewAsType(source, R.id.iv_del_photo, "field 'mIvDelPhoto'", ImageView.class);
    target.mMedicineUserInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_info, "field 'mMedicineUserInfoTv'", TextView.class);
    target.mReViewLyt = Utils.findRequiredViewAsType(source, R.id.lyt_review, "field 'mReViewLyt'", LinearLayout.class);
    target.mRxTagLyt = Utils.findRequiredViewAsType(source, R.id.lyt_rx_tag, "field 'mRxTagLyt'", LinearLayout.class);
    // Cast to JKWarpLinearLayout, so the element at this id must be that type or a subclass for
    // the lookup to pass.
    target.mRxTagWarpContainer = Utils.findRequiredViewAsType(source, R.id.lyt_rx_tag_container, "field 'mRxTagWarpContainer'", JKWarpLinearLayout.class);
    target.mRxInfoRyt = Utils.findRequiredViewAsType(source, R.id.rly_rx_info, "field 'mRxInfoRyt'", RelativeLayout.class);
    target.mChufangSignRyt = Utils.findRequiredViewAsType(source, R.id.ryt_chufang_sign, "field 'mChufangSignRyt'", RelativeLayout.class);
    target.mUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_user, "field 'mUserRecyclerView'", RecyclerView.class);
    target.mReviewPrescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_review_prescription, "field 'mReviewPrescriptionTv'", TextView.class);
    // The two divider lines are bound as plain View with no cast, so any view type at these ids is
    // accepted.
    target.mReviewPrescriptionLine = Utils.findRequiredView(source, R.id.view_medicine_user_review_prescription_line, "field 'mReviewPrescriptionLine'");
    target.mPrescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_prescription, "field 'mPrescriptionTv'", TextView.class);
    target.mPrescriptionLine = Utils.findRequiredView(source, R.id.view_medicine_user_prescription_line, "field 'mPrescriptionLine'");
    target.mQuestionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_review_question, "field 'mQuestionRecyclerView'", RecyclerView.class);
    target.mCaseMeterialIv = Utils.findRequiredViewAsType(source, R.id.iv_review_case_material, "field 'mCaseMeterialIv'", ImageView.class);
    target.mCaseMeterialCameraIv = Utils.findRequiredViewAsType(source, R.id.iv_review_case_material_camera, "field 'mCaseMeterialCameraIv'", ImageView.class);
    target.mSaveNoticeTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_save_notice, "field 'mSaveNoticeTv'", TextView.class);
    target.mNoticeIconTv = Utils.findRequiredViewAsType(source, R.id.tv_medicine_user_notice_icon, "field 'mNoticeIconTv'", TextView.class);
    target.mSaveTv = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSaveTv'", TextView.class);
    target.mReviewMaterialRl = Utils.findRequiredViewAsType(source, R.id.rl_review_case_material, "field 'mReviewMaterialRl'", RelativeLayout.class);
    target.mReviewMaterialDelIv = Utils.findRequiredViewAsType(source, R.id.iv_case_material_del_photo, "field 'mReviewMaterialDelIv'", ImageView.class);
    target.mReviewQuestionTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_review_question_title, "field 'mReviewQuestionTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmMedicineUserInfoActivity target = this.target;
    // Same single-use rule as the other bindings: a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no view references, and any later use of these fields by the
    // activity hits null.
    target.mTvAdd = null;
    target.mIvAdd = null;
    target.mIvDelPhoto = null;
    target.mMedicineUserInfoTv = null;
    target.mReViewLyt = null;
    target.mRxTagLyt = null;
    target.mRxTagWarpContainer = null;
    target.mRxInfoRyt = null;
    target.mChufangSignRyt = null;
    target.mUserRecyclerView = null;
    target.mReviewPrescriptionTv = null;
    target.mReviewPrescriptionLine = null;
    target.mPrescriptionTv = null;
    target.mPrescriptionLine = null;
    target.mQuestionRecyclerView = null;
    target.mCaseMeterialIv = null;
    target.mCaseMeterialCameraIv = null;
    target.mSaveNoticeTv = null;
    target.mNoticeIconTv = null;
    target.mSaveTv = null;
    target.mReviewMaterialRl = null;
    target.mReviewMaterialDelIv = null;
    target.mReviewQuestionTitleTv = null;
  }
}
