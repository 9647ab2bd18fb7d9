/*
 * Connects RegisterActivity's layout to its fields and its single click handler. The constructor
 * finds each required view in source and assigns it to the activity. For the nine tappable views
 * it also keeps the view in a view_ field and sets a debouncing listener that forwards to onClick.
 * Plain fields such as the edit texts and layouts get no listener. unbind must be called once; it
 * nulls every field on the activity and removes all nine listeners, so no view keeps the activity
 * reachable.
 */
package com.garrevik.jiankemall.loginregist.mvp.register;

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

/** Binds RegisterActivity's views and routes its clicks to onClick, as ButterKnife's generated binding does. */
public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind treats null as already cleared.
     */
    private RegisterActivity target;
    /**
     * These references exist only so unbind can clear listeners on the views after the activity's
     * fields are nulled.
     */
    private View view_btn_security_code;
    private View view_iv_pwd_eye_icon;
    private View view_tv_service_terms;
    private View view_btn_security_code_login;
    private View view_iv_delete_iphone_number;
    private View view_iv_delete_pwd;
    private View view_iv_img_security_code;
    private View view_iv_delete_img_code;
    private View view_iv_delete_sms_code;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: fetched as a plain View, cast into the activity field,
        // kept in its view_ field, then given a listener.
        View view;
        // Both layouts are bound without listeners; findRequiredViewAsType throws if either id is
        // missing or the view is not a LinearLayout.
        target.mLyContainerRegister = Utils.findRequiredViewAsType(source, R.id.ly_container_register, "field 'mLyContainerRegister'", LinearLayout.class);
        target.mLyImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.ly_img_security_code, "field 'mLyImgSecurityCode'", LinearLayout.class);
        // Every listener below forwards to the same onClick, so RegisterActivity must switch on
        // v.getId() to tell the image captcha, buttons and clear icons apart.
        view = Utils.findRequiredView(source, R.id.iv_img_security_code, "field 'mIvImgSecurityCode' and method 'onClick'");
        target.mIvImgSecurityCode = Utils.castView(view, R.id.iv_img_security_code, "field 'mIvImgSecurityCode'", ImageView.class);
        view_iv_img_security_code = view;
        // The listener captures target and keeps the activity reachable from this view until
        // unbind. DebouncingOnClickListener drops a repeat click before the first has been
        // handled, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The send-code button goes through onClick like the rest, so tapping it twice quickly
        // still sends one click.
        view = Utils.findRequiredView(source, R.id.btn_security_code, "field 'mBtnSecurityCode' and method 'onClick'");
        target.mBtnSecurityCode = Utils.castView(view, R.id.btn_security_code, "field 'mBtnSecurityCode'", Button.class);
        view_btn_security_code = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The terms text is tappable and gets the same forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_service_terms, "field 'mTvServiceTerms' and method 'onClick'");
        target.mTvServiceTerms = Utils.castView(view, R.id.tv_service_terms, "field 'mTvServiceTerms'", TextView.class);
        view_tv_service_terms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id btn_security_code_login feeds the field mBtnSecurityCodeRegister, so a
        // rename must keep the id in the layout and the field in RegisterActivity matching.
        view = Utils.findRequiredView(source, R.id.btn_security_code_login, "field 'mBtnSecurityCodeRegister' and method 'onClick'");
        target.mBtnSecurityCodeRegister = Utils.castView(view, R.id.btn_security_code_login, "field 'mBtnSecurityCodeRegister'", Button.class);
        view_btn_security_code_login = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three clear icons below each get their own listener and view_ field.
        view = Utils.findRequiredView(source, R.id.iv_delete_iphone_number, "field 'mIvDeleteIphoneNumber' and method 'onClick'");
        target.mIvDeleteIphoneNumber = Utils.castView(view, R.id.iv_delete_iphone_number, "field 'mIvDeleteIphoneNumber'", ImageView.class);
        view_iv_delete_iphone_number = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_img_code, "field 'mIvDeleteImgCode' and method 'onClick'");
        target.mIvDeleteImgCode = Utils.castView(view, R.id.iv_delete_img_code, "field 'mIvDeleteImgCode'", ImageView.class);
        view_iv_delete_img_code = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_sms_code, "field 'mIvDeleteSmsCode' and method 'onClick'");
        target.mIvDeleteSmsCode = Utils.castView(view, R.id.iv_delete_sms_code, "field 'mIvDeleteSmsCode'", ImageView.class);
        view_iv_delete_sms_code = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The edit texts are fields only; any text handling lives in the activity.
        target.mEtIphoneNumber = Utils.findRequiredViewAsType(source, R.id.et_iphone_number, "field 'mEtIphoneNumber'", EditText.class);
        target.mEtImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_img_security_code, "field 'mEtImgSecurityCode'", EditText.class);
        target.mEtSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'mEtSecurityCode'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        // The password row layout is bound without a listener.
        target.mLyPwd = Utils.findRequiredViewAsType(source, R.id.ly_pwd, "field 'mLyPwd'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_pwd, "field 'mIvDeletePwd' and method 'onClick'");
        target.mIvDeletePwd = Utils.castView(view, R.id.iv_delete_pwd, "field 'mIvDeletePwd'", ImageView.class);
        view_iv_delete_pwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The password visibility icon is the last clickable view, handled in onClick by its id
        // like the others.
        view = Utils.findRequiredView(source, R.id.iv_pwd_eye_icon, "field 'mIvPwdEyeIcon' and method 'onClick'");
        target.mIvPwdEyeIcon = Utils.castView(view, R.id.iv_pwd_eye_icon, "field 'mIvPwdEyeIcon'", ImageView.class);
        view_iv_pwd_eye_icon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws. target is nulled first, so the check still holds if a later line
        // fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all sixteen bound fields so the activity no longer holds its views.
        target.mLyContainerRegister = null;
        target.mLyImgSecurityCode = null;
        target.mIvImgSecurityCode = null;
        target.mBtnSecurityCode = null;
        target.mTvServiceTerms = null;
        target.mBtnSecurityCodeRegister = null;
        target.mIvDeleteIphoneNumber = null;
        target.mIvDeleteImgCode = null;
        target.mIvDeleteSmsCode = null;
        target.mEtIphoneNumber = null;
        target.mEtImgSecurityCode = null;
        target.mEtSecurityCode = null;
        target.mEtPwd = null;
        target.mLyPwd = null;
        target.mIvDeletePwd = null;
        target.mIvPwdEyeIcon = null;

        // Removing each listener drops the activity reference it captured; then the view_ field is
        // cleared.
        view_btn_security_code.setOnClickListener(null);
        view_btn_security_code = null;
        view_iv_pwd_eye_icon.setOnClickListener(null);
        view_iv_pwd_eye_icon = null;
        view_tv_service_terms.setOnClickListener(null);
        view_tv_service_terms = null;
        view_btn_security_code_login.setOnClickListener(null);
        view_btn_security_code_login = null;
        view_iv_delete_iphone_number.setOnClickListener(null);
        view_iv_delete_iphone_number = null;
        view_iv_delete_pwd.setOnClickListener(null);
        view_iv_delete_pwd = null;
        view_iv_img_security_code.setOnClickListener(null);
        view_iv_img_security_code = null;
        view_iv_delete_img_code.setOnClickListener(null);
        view_iv_delete_img_code = null;
        view_iv_delete_sms_code.setOnClickListener(null);
        view_iv_delete_sms_code = null;
    }
}
