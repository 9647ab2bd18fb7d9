/*
 * Binds the address-add screen's views to fields on AddressAddActivity, and sends every clickable
 * view to that activity's single onClick(View). The constructor looks up each view by resource id
 * under the source view and casts it to the field's type. For clickable views it also keeps the
 * view in a private field, so that unbind can detach the listener later. unbind clears the
 * activity's view fields and these listeners exactly once; a second call throws because target is
 * already null. Binding has to happen after the activity's content view is set, since
 * ButterKnife's required-view lookups throw when an id is absent.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.view.ClearEditText;

public class AddressAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, held until unbind; null means the bindings were already cleared.
   */
  private AddressAddActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners. The last three (prompt,
   * smart-address write, smart-address commit) have no matching field on the activity.
   */
  private View btnBackView;
  private View deleteBtnView;
  private View chooseContactView;
  private View chooseLocationView;
  private View saveBtnView;
  private View pasteView;
  private View clearView;
  private View promptView;
  private View smartAddWriteView;
  private View smartAddCommitView;

  public AddressAddActivity_ViewBinding(AddressAddActivity target) {
    // Searches from the window's decor view, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message ButterKnife throws when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the views
    // apart by id. The debouncing base class swallows repeat clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound without a listener and need no extra field for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.tv_btn, "field 'deleteBtn'", TextView.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.receiverPersonEt = Utils.findRequiredViewAsType(source, R.id.et_receiver_person, "field 'receiverPersonEt'", EditText.class);
    // The phone field uses the app's own ClearEditText type; the cast throws if the layout holds a
    // different view class under this id.
    target.contactPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'contactPhoneEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_contact, "field 'chooseContactLly' and method 'onClick'");
    target.chooseContactLly = Utils.castView(view, R.id.ll_choose_contact, "field 'chooseContactLly'", LinearLayout.class);
    chooseContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_location, "field 'chooseLocationRly' and method 'onClick'");
    target.chooseLocationRly = Utils.castView(view, R.id.rl_choose_location, "field 'chooseLocationRly'", RelativeLayout.class);
    chooseLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chooseLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_choose_location, "field 'chooseLocationTv'", TextView.class);
    target.detailAddressEt = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'detailAddressEt'", EditText.class);
    target.setDefaultAddressRly = Utils.findRequiredViewAsType(source, R.id.rl_set_default_address, "field 'setDefaultAddressRly'", RelativeLayout.class);
    target.defaultAddressCb = Utils.findRequiredViewAsType(source, R.id.cb_default_address, "field 'defaultAddressCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = Utils.castView(view, R.id.btn_save, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.realNnamePromptLly = Utils.findRequiredViewAsType(source, R.id.ly_real_name_prompt, "field 'realNnamePromptLly'", LinearLayout.class);
    target.mSmartAddLyt = Utils.findRequiredViewAsType(source, R.id.lyt_smart_address, "field 'mSmartAddLyt'", LinearLayout.class);
    target.mSmartAddEt = Utils.findRequiredViewAsType(source, R.id.et_smart_address, "field 'mSmartAddEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_paste, "field 'mPasteTv' and method 'onClick'");
    target.mPasteTv = Utils.castView(view, R.id.tv_paste, "field 'mPasteTv'", TextView.class);
    pasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = Utils.castView(view, R.id.iv_clear, "field 'mClearIv'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmartAddArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_smart_address_arrow, "field 'mSmartAddArrowIv'", ImageView.class);
    // Click-only binding: the view is stored for unbind but never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_prompt, "method 'onClick'");
    promptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_smart_address_write, "method 'onClick'");
    smartAddWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smart_address_commit, "method 'onClick'");
    smartAddCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind fail fast with
    // IllegalStateException instead of nulling fields a second time.
    AddressAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets it drop its references to the view tree after unbind.
    target.btnBack = null;
    target.tvTitle = null;
    target.deleteBtn = null;
    target.receiverPersonEt = null;
    target.contactPhoneEt = null;
    target.chooseContactLly = null;
    target.chooseLocationRly = null;
    target.chooseLocationTv = null;
    target.detailAddressEt = null;
    target.setDefaultAddressRly = null;
    target.defaultAddressCb = null;
    target.saveBtn = null;
    target.realNnamePromptLly = null;
    target.mSmartAddLyt = null;
    target.mSmartAddEt = null;
    target.mPasteTv = null;
    target.mClearIv = null;
    target.mSmartAddArrowIv = null;

    // Removing each listener drops the anonymous listeners' captured references to the activity.
    // This relies on the constructor having set every one of these fields, which it does
    // unconditionally.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    chooseContactView.setOnClickListener(null);
    chooseContactView = null;
    chooseLocationView.setOnClickListener(null);
    chooseLocationView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    pasteView.setOnClickListener(null);
    pasteView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    promptView.setOnClickListener(null);
    promptView = null;
    smartAddWriteView.setOnClickListener(null);
    smartAddWriteView = null;
    smartAddCommitView.setOnClickListener(null);
    smartAddCommitView = null;
  }
}
