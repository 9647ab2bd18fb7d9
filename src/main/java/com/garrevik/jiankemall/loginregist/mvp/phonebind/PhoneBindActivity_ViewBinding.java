/*
 * Looks up the phone-binding screen's widgets inside a root view, stores them in the activity's
 * fields, and routes clicks on six of them to the activity's single onViewClicked handler. The
 * constructor does all lookups and listener wiring at once. unbind reverses this by nulling the
 * activity's fields and removing the listeners. The six clickable views are also kept in this
 * object's own fields, because unbind needs them to detach listeners after the activity's
 * references are gone. unbind may run only once per instance.
 */
package com.garrevik.jiankemall.loginregist.mvp.phonebind;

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

public class PhoneBindActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the bindings as cleared and makes a second unbind
     * throw.
     */
    private PhoneBindActivity target;

    /**
     * Kept only so unbind can clear this view's click listener. The other five View fields below
     * serve the same purpose.
     */
    private View viewDeleteIphoneNumber;
    private View viewDeleteImgCode;
    private View viewImgSecurityCode;
    private View viewDeleteSmsCode;
    private View viewSecurityCode;
    private View viewSureBound;

    /**
     * source is the root to search. Every lookup is required, so a layout lacking any of these ids
     * makes construction fail instead of leaving a null field.
     */
    public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: fetched once as a plain View, then cast into the
        // activity field and given a listener.
        View view;
        target.mEtIphoneNumber = Utils.findRequiredViewAsType(source, R.id.et_iphone_number, "field 'mEtIphoneNumber'", EditText.class);
        viewDeleteIphoneNumber = view = Utils.findRequiredView(source, R.id.iv_delete_iphone_number, "field 'mIvDeleteIphoneNumber' and method 'onViewClicked'");
        target.mIvDeleteIphoneNumber = Utils.castView(view, R.id.iv_delete_iphone_number, "field 'mIvDeleteIphoneNumber'", ImageView.class);
        // A debouncing listener, so rapid repeat taps do not all reach the handler. The clicked
        // view is passed on so onViewClicked can tell the six sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_img_security_code, "field 'mEtImgSecurityCode'", EditText.class);
        viewDeleteImgCode = view = Utils.findRequiredView(source, R.id.iv_delete_img_code, "field 'mIvDeleteImgCode' and method 'onViewClicked'");
        target.mIvDeleteImgCode = Utils.castView(view, R.id.iv_delete_img_code, "field 'mIvDeleteImgCode'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewImgSecurityCode = view = Utils.findRequiredView(source, R.id.iv_img_security_code, "field 'mIvImgSecurityCode' and method 'onViewClicked'");
        target.mIvImgSecurityCode = Utils.castView(view, R.id.iv_img_security_code, "field 'mIvImgSecurityCode'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLyImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.ly_img_security_code, "field 'mLyImgSecurityCode'", LinearLayout.class);
        target.mEtSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'mEtSecurityCode'", EditText.class);
        viewDeleteSmsCode = view = Utils.findRequiredView(source, R.id.iv_delete_sms_code, "field 'mIvDeleteSmsCode' and method 'onViewClicked'");
        target.mIvDeleteSmsCode = Utils.castView(view, R.id.iv_delete_sms_code, "field 'mIvDeleteSmsCode'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSecurityCode = view = Utils.findRequiredView(source, R.id.btn_security_code, "field 'mBtnSecurityCode' and method 'onViewClicked'");
        target.mBtnSecurityCode = Utils.castView(view, R.id.btn_security_code, "field 'mBtnSecurityCode'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The confirm-binding button field is bound to the btn_security_code_login id, so the
        // layout must define that id.
        viewSureBound = view = Utils.findRequiredView(source, R.id.btn_security_code_login, "field 'mBtnSureBound' and method 'onViewClicked'");
        target.mBtnSureBound = Utils.castView(view, R.id.btn_security_code_login, "field 'mBtnSureBound'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvServiceTerms = Utils.findRequiredViewAsType(source, R.id.tv_service_terms, "field 'mTvServiceTerms'", TextView.class);
        target.mTvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'mTvServicePhone'", TextView.class);
    }

    @Override
    public void unbind() {
        PhoneBindActivity target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so any later unbind call sees null.
        this.target = null;

        target.mEtIphoneNumber = null;
        target.mIvDeleteIphoneNumber = null;
        target.mEtImgSecurityCode = null;
        target.mIvDeleteImgCode = null;
        target.mIvImgSecurityCode = null;
        target.mLyImgSecurityCode = null;
        target.mEtSecurityCode = null;
        target.mIvDeleteSmsCode = null;
        target.mBtnSecurityCode = null;
        target.mBtnSureBound = null;
        target.mTvServiceTerms = null;
        target.mTvServicePhone = null;

        // Listeners are removed through this object's own references, since the activity fields
        // were nulled above. Dropping them also means the handlers no longer reach the activity
        // through these views.
        viewDeleteIphoneNumber.setOnClickListener(null);
        viewDeleteIphoneNumber = null;
        viewDeleteImgCode.setOnClickListener(null);
        viewDeleteImgCode = null;
        viewImgSecurityCode.setOnClickListener(null);
        viewImgSecurityCode = null;
        viewDeleteSmsCode.setOnClickListener(null);
        viewDeleteSmsCode = null;
        viewSecurityCode.setOnClickListener(null);
        viewSecurityCode = null;
        viewSureBound.setOnClickListener(null);
        viewSureBound = null;
    }
}
