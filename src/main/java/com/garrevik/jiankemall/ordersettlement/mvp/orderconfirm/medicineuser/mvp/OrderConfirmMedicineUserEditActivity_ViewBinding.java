/*
 * Binds OrderConfirmMedicineUserEditActivity's fields to views in the source layout and attaches
 * click handlers. Six views get a listener: the save button, the health-info text, the two gender
 * options, the birthday row and the birthday text. All six forward to the single
 * onViewClicked(View), which receives the tapped view and must tell them apart by it. Each
 * clickable view is also kept in its own field so unbind can remove its listener. unbind clears
 * the thirteen view fields on the activity plus those six listeners, and may run only once.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.ordersettlement.R;

public class OrderConfirmMedicineUserEditActivity_ViewBinding implements Unbinder {
  private OrderConfirmMedicineUserEditActivity target;

  /**
   * Held only so unbind can null each clickable view's listener.
   */
  private View saveBtnView;
  private View healthInfoView;
  private View genderWomenView;
  private View genderMenView;
  private View birthdayRytView;
  private View birthdayView;

  public OrderConfirmMedicineUserEditActivity_ViewBinding(
      final OrderConfirmMedicineUserEditActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: looked up once, cast into the target field, stored, then
    // given its listener.
    View view;
    // A required lookup fails with the quoted field description if the layout lacks the id, so
    // every id bound here must exist in the layout.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_medicine_user_name, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_medicine_user_phone, "field 'phoneEt'", EditText.class);
    target.idCardXingTv = Utils.findRequiredViewAsType(source, R.id.xing_idcard, "field 'idCardXingTv'", TextView.class);
    target.tvSexAndAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_and_age, "field 'tvSexAndAge'", TextView.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.et_medicine_user_id_card, "field 'idCardEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_medicine_user, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.btn_save_medicine_user, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // rapid double tap on save reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_relation_label, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_medicine_user_health_info, "field 'healthInfoTv' and method 'onViewClicked'");
    target.healthInfoTv = Utils.castView(view, R.id.tv_medicine_user_health_info, "field 'healthInfoTv'", TextView.class);
    healthInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gender container is bound only as a field; the clicks go to the two options inside it.
    target.mGenderRyt = Utils.findRequiredViewAsType(source, R.id.rly_medicine_user_gender, "field 'mGenderRyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_medicine_user_gender_women, "field 'genderWomenTv' and method 'onViewClicked'");
    target.genderWomenTv = Utils.castView(view, R.id.tv_medicine_user_gender_women, "field 'genderWomenTv'", TextView.class);
    genderWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_medicine_user_gender_men, "field 'genderMenTv' and method 'onViewClicked'");
    target.genderMenTv = Utils.castView(view, R.id.tv_medicine_user_gender_men, "field 'genderMenTv'", TextView.class);
    genderMenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The birthday row and its text are both clickable, so a tap on either reaches onViewClicked,
    // each passing its own view.
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mBirthdayRyt' and method 'onViewClicked'");
    target.mBirthdayRyt = Utils.castView(view, R.id.rl_birthday, "field 'mBirthdayRyt'", RelativeLayout.class);
    birthdayRytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_medicine_user_birthday, "field 'birthdayTv' and method 'onViewClicked'");
    target.birthdayTv = Utils.castView(view, R.id.tv_medicine_user_birthday, "field 'birthdayTv'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmMedicineUserEditActivity target = this.target;
    // A second unbind throws here because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.phoneEt = null;
    target.idCardXingTv = null;
    target.tvSexAndAge = null;
    target.idCardEt = null;
    target.saveBtn = null;
    target.recyclerView = null;
    target.healthInfoTv = null;
    target.mGenderRyt = null;
    target.genderWomenTv = null;
    target.genderMenTv = null;
    target.mBirthdayRyt = null;
    target.birthdayTv = null;

    // Listeners are removed through the stored views because the target fields were nulled just
    // above.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    healthInfoView.setOnClickListener(null);
    healthInfoView = null;
    genderWomenView.setOnClickListener(null);
    genderWomenView = null;
    genderMenView.setOnClickListener(null);
    genderMenView = null;
    birthdayRytView.setOnClickListener(null);
    birthdayRytView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
  }
}
