/*
 * Connects LoginCodeFragment's view fields to the views found by id under a root view, and sends
 * clicks on six of them to target.onClick through debouncing listeners. Each view that gets a
 * listener is also kept in a private field so unbind can remove the listener later. unbind nulls
 * every bound field and those kept views. It can run once: a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.garrevik.jiankemall.loginregist.mvp.login.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.loginregist.R;

public class LoginCodeFragment_ViewBinding implements Unbinder {
  private LoginCodeFragment target;

  private View viewDeleteIphoneNumber;

  private View viewImgSecurityCode;

  private View viewDeleteImgCode;

  private View viewSecurityCode;

  private View viewDeleteSmsCode;

  private View viewSecurityCodeLogin;

  /**
   * Fields are filled in the order the views are looked up. Each quoted description names the
   * field, and the method where there is one, for the error raised when a required view is missing
   * or has the wrong type.
   */
  public LoginCodeFragment_ViewBinding(final LoginCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mLyH5 = Utils.findRequiredViewAsType(source, R.id.ly_h5_container, "field 'mLyH5'", LinearLayout.class);
    target.mLySecurityCodeLogin = Utils.findRequiredViewAsType(source, R.id.ly_security_code_login, "field 'mLySecurityCodeLogin'", LinearLayout.class);
    target.mEtIphoneNumber = Utils.findRequiredViewAsType(source, R.id.et_iphone_number, "field 'mEtIphoneNumber'", EditText.class);
    // Looked up first as a plain View so that the same reference can be cast into the field, kept
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete_iphone_number, "field 'mIvDeleteIphoneNumber' and method 'onClick'");
    target.mIvDeleteIphoneNumber = Utils.castView(view, R.id.iv_delete_iphone_number, "field 'mIvDeleteIphoneNumber'", ImageView.class);
    viewDeleteIphoneNumber = view;
    // DebouncingOnClickListener drops quick repeated clicks before doClick forwards the view to
    // the fragment's single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLyImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.ly_img_security_code, "field 'mLyImgSecurityCode'", LinearLayout.class);
    target.mEtImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_img_security_code, "field 'mEtImgSecurityCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_img_security_code, "field 'mIvImgSecurityCode' and method 'onClick'");
    target.mIvImgSecurityCode = Utils.castView(view, R.id.iv_img_security_code, "field 'mIvImgSecurityCode'", ImageView.class);
    viewImgSecurityCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_img_code, "field 'mIvDeleteImgCode' and method 'onClick'");
    target.mIvDeleteImgCode = Utils.castView(view, R.id.iv_delete_img_code, "field 'mIvDeleteImgCode'", ImageView.class);
    viewDeleteImgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'mEtSecurityCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_security_code, "field 'mBtnSecurityCode' and method 'onClick'");
    target.mBtnSecurityCode = Utils.castView(view, R.id.btn_security_code, "field 'mBtnSecurityCode'", Button.class);
    viewSecurityCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_sms_code, "field 'mIvDeleteSmsCode' and method 'onClick'");
    target.mIvDeleteSmsCode = Utils.castView(view, R.id.iv_delete_sms_code, "field 'mIvDeleteSmsCode'", ImageView.class);
    viewDeleteSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_security_code_login, "field 'mBtnSecurityCodeLogin' and method 'onClick'");
    target.mBtnSecurityCodeLogin = Utils.castView(view, R.id.btn_security_code_login, "field 'mBtnSecurityCodeLogin'", Button.class);
    viewSecurityCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The terms text gets no listener here; its links work through the ClickableSpans set in the
    // fragment.
    target.mTvServiceTerms = Utils.findRequiredViewAsType(source, R.id.tv_service_terms, "field 'mTvServiceTerms'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is cleared first, so the fields below can still be
    // reached and any later unbind call fails at the null check.
    LoginCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyH5 = null;
    target.mLySecurityCodeLogin = null;
    target.mEtIphoneNumber = null;
    target.mIvDeleteIphoneNumber = null;
    target.mLyImgSecurityCode = null;
    target.mEtImgSecurityCode = null;
    target.mIvImgSecurityCode = null;
    target.mIvDeleteImgCode = null;
    target.mEtSecurityCode = null;
    target.mBtnSecurityCode = null;
    target.mIvDeleteSmsCode = null;
    target.mBtnSecurityCodeLogin = null;
    target.mTvServiceTerms = null;

    // Listeners are removed from the kept views so they stop holding a reference to the fragment,
    // then those references are dropped.
    viewDeleteIphoneNumber.setOnClickListener(null);
    viewDeleteIphoneNumber = null;
    viewImgSecurityCode.setOnClickListener(null);
    viewImgSecurityCode = null;
    viewDeleteImgCode.setOnClickListener(null);
    viewDeleteImgCode = null;
    viewSecurityCode.setOnClickListener(null);
    viewSecurityCode = null;
    viewDeleteSmsCode.setOnClickListener(null);
    viewDeleteSmsCode = null;
    viewSecurityCodeLogin.setOnClickListener(null);
    viewSecurityCodeLogin = null;
  }
}
