/*
 * Performs the Butter Knife binding for ResetPasswordActivity. The constructor looks up each
 * annotated view in source, assigns it to the activity's field, and gives eight clickable views a
 * debouncing listener that forwards to the activity's single onClick. The clickable views are also
 * kept in private fields so unbind can remove their listeners later. unbind nulls every bound
 * field, detaches those listeners and drops the activity reference, and it refuses to run twice. A
 * required view that is missing or of the wrong type makes the constructor throw, so the layout
 * and the bound ids must stay in step.
 */
package com.garrevik.jiankemall.loginregist.mvp.resetpassword;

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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ResetPasswordActivity target;

    /**
     * Only views that received a listener are kept here, because unbind has to clear their
     * listeners.
     */
    private View imgSecurityCodeLayoutView;
    private View iphoneNumberDeleteView;
    private View imgCodeDeleteView;
    private View smsCodeDeleteView;
    private View newPwdEyeIconView;
    private View sureLoginView;
    private View securityCodeLoginView;
    private View securityCodeView;

    /**
     * Runs once per activity instance; the listeners capture target, so they keep the activity
     * reachable until unbind removes them.
     */
    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Views that only fill a field are found and type-checked in one call; a mismatch throws
        // with the quoted field name in the message.
        target.mLyResetPwd = Utils.findRequiredViewAsType(source, R.id.ly_reset_pwd, "field 'mLyResetPwd'", LinearLayout.class);
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
        // Views that also get a listener are found first and cast afterwards, so the same View
        // serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.iv_new_pwd_eye_icon, "field 'mIvNewPwdEyeIcon' and method 'onClick'");
        target.mIvNewPwdEyeIcon = Utils.castView(view, R.id.iv_new_pwd_eye_icon, "field 'mIvNewPwdEyeIcon'", ImageView.class);
        newPwdEyeIconView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick passes the view to
        // the activity's shared onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure_login, "field 'mBtnSureLogin' and method 'onClick'");
        target.mBtnSureLogin = Utils.castView(view, R.id.btn_sure_login, "field 'mBtnSureLogin'", Button.class);
        sureLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_page, "field 'mTitleTv'", TextView.class);
        target.mLySecurityCodeLogin = Utils.findRequiredViewAsType(source, R.id.ly_security_code_login, "field 'mLySecurityCodeLogin'", LinearLayout.class);
        target.mEtIphoneNumber = Utils.findRequiredViewAsType(source, R.id.et_iphone_number, "field 'mEtIphoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_iphone_number, "field 'mIvIphoneNumberDelete' and method 'onClick'");
        target.mIvIphoneNumberDelete = Utils.castView(view, R.id.iv_delete_iphone_number, "field 'mIvIphoneNumberDelete'", ImageView.class);
        iphoneNumberDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_img_security_code, "field 'mEtImgSecurityCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_img_code, "field 'mIvCodeDelete' and method 'onClick'");
        target.mIvCodeDelete = Utils.castView(view, R.id.iv_delete_img_code, "field 'mIvCodeDelete'", ImageView.class);
        imgCodeDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.iv_img_security_code, "field 'mIvImgSecurityCode'", ImageView.class);
        // The image captcha layout is clickable as a whole; clicking it asks the presenter for a
        // fresh image.
        view = Utils.findRequiredView(source, R.id.ly_img_security_code, "field 'mLyImgSecurityCode' and method 'onClick'");
        target.mLyImgSecurityCode = Utils.castView(view, R.id.ly_img_security_code, "field 'mLyImgSecurityCode'", LinearLayout.class);
        imgSecurityCodeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'mEtSecurityCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_sms_code, "field 'mIvSmsCodeDelete' and method 'onClick'");
        target.mIvSmsCodeDelete = Utils.castView(view, R.id.iv_delete_sms_code, "field 'mIvSmsCodeDelete'", ImageView.class);
        smsCodeDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_security_code, "field 'mBtnSecurityCode' and method 'onClick'");
        target.mBtnSecurityCode = Utils.castView(view, R.id.btn_security_code, "field 'mBtnSecurityCode'", Button.class);
        securityCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id btn_security_code_login is bound to the field mBtnLogin, the stage-one next
        // button.
        view = Utils.findRequiredView(source, R.id.btn_security_code_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_security_code_login, "field 'mBtnLogin'", Button.class);
        securityCodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvServiceTerms = Utils.findRequiredViewAsType(source, R.id.tv_service_terms, "field 'mTvServiceTerms'", TextView.class);
        target.mTvIndicate = Utils.findRequiredViewAsType(source, R.id.tv_indicate, "field 'mTvIndicate'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws IllegalStateException.
        ResetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a failure partway through
        // still leaves the binding marked as cleared.
        this.target = null;

        // Nulls the activity's view fields so the activity stops referencing the view hierarchy.
        target.mLyResetPwd = null;
        target.mEtNewPwd = null;
        target.mIvNewPwdEyeIcon = null;
        target.mBtnSureLogin = null;
        target.mTitleTv = null;
        target.mLySecurityCodeLogin = null;
        target.mEtIphoneNumber = null;
        target.mIvIphoneNumberDelete = null;
        target.mEtImgSecurityCode = null;
        target.mIvCodeDelete = null;
        target.mIvImgSecurityCode = null;
        target.mLyImgSecurityCode = null;
        target.mEtSecurityCode = null;
        target.mIvSmsCodeDelete = null;
        target.mBtnSecurityCode = null;
        target.mBtnLogin = null;
        target.mTvServiceTerms = null;
        target.mTvIndicate = null;

        // Removing each listener stops the views from holding the activity through the forwarding
        // callbacks.
        newPwdEyeIconView.setOnClickListener(null);
        newPwdEyeIconView = null;
        sureLoginView.setOnClickListener(null);
        sureLoginView = null;
        iphoneNumberDeleteView.setOnClickListener(null);
        iphoneNumberDeleteView = null;
        imgCodeDeleteView.setOnClickListener(null);
        imgCodeDeleteView = null;
        imgSecurityCodeLayoutView.setOnClickListener(null);
        imgSecurityCodeLayoutView = null;
        smsCodeDeleteView.setOnClickListener(null);
        smsCodeDeleteView = null;
        securityCodeView.setOnClickListener(null);
        securityCodeView = null;
        securityCodeLoginView.setOnClickListener(null);
        securityCodeLoginView = null;
    }
}
