/*
 * Connects ExchangePhoneActivity's layout to its fields and its click handler. The constructor
 * looks up each required view in source and stores it on the activity. For the seven tappable
 * views it also keeps the view here and sets a debouncing listener that forwards to onViewClicked.
 * unbind must run exactly once; after it the activity's view fields are null and those seven views
 * have no listener. onViewClicked gets the tapped view and must tell the cases apart by its id.
 */
package com.garrevik.jiankemall.loginregist.mvp.account.exchangephone;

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

/** Binds ExchangePhoneActivity's views and routes its clicks to onViewClicked, as ButterKnife's generated binding does. */
public class ExchangePhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private ExchangePhoneActivity target;
    /**
     * Each view_ field keeps a clickable view only so unbind can remove its listener after the
     * activity's own fields are nulled.
     */
    private View view_iv_back;
    private View view_iv_delete_iphone_number;
    private View view_iv_delete_img_code;
    private View view_iv_img_security_code;
    private View view_iv_delete_sms_code;
    private View view_btn_security_code;
    private View view_btn_sure_bound;

    public ExchangePhoneActivity_ViewBinding(final ExchangePhoneActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. findRequiredView returns a plain View, so the same
        // reference can be cast into the activity field, kept here and given a listener.
        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // TextView; the quoted text only names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view_iv_back = view;
        // The listener captures target, so this view keeps the activity reachable until unbind
        // clears it. DebouncingOnClickListener drops a click that arrives before the previous one
        // has been handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mEtIphoneNumber = Utils.findRequiredViewAsType(source, R.id.et_iphone_number, "field 'mEtIphoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_iphone_number, "field 'mIvDeleteIphoneNumber' and method 'onViewClicked'");
        target.mIvDeleteIphoneNumber = Utils.castView(view, R.id.iv_delete_iphone_number, "field 'mIvDeleteIphoneNumber'", ImageView.class);
        view_iv_delete_iphone_number = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_img_security_code, "field 'mEtImgSecurityCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_img_code, "field 'mIvDeleteImgCode' and method 'onViewClicked'");
        target.mIvDeleteImgCode = Utils.castView(view, R.id.iv_delete_img_code, "field 'mIvDeleteImgCode'", ImageView.class);
        view_iv_delete_img_code = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The captcha image is itself clickable and shares onViewClicked with the clear buttons.
        view = Utils.findRequiredView(source, R.id.iv_img_security_code, "field 'mIvImgSecurityCode' and method 'onViewClicked'");
        target.mIvImgSecurityCode = Utils.castView(view, R.id.iv_img_security_code, "field 'mIvImgSecurityCode'", ImageView.class);
        view_iv_img_security_code = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'mEtSecurityCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_sms_code, "field 'mIvDeleteSmsCode' and method 'onViewClicked'");
        target.mIvDeleteSmsCode = Utils.castView(view, R.id.iv_delete_sms_code, "field 'mIvDeleteSmsCode'", ImageView.class);
        view_iv_delete_sms_code = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The send-code and confirm buttons share that handler too. A new case means handling its
        // id in onViewClicked, not adding another listener here.
        view = Utils.findRequiredView(source, R.id.btn_security_code, "field 'mBtnSecurityCode' and method 'onViewClicked'");
        target.mBtnSecurityCode = Utils.castView(view, R.id.btn_security_code, "field 'mBtnSecurityCode'", Button.class);
        view_btn_security_code = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure_bound, "field 'mBtnSureBound' and method 'onViewClicked'");
        target.mBtnSureBound = Utils.castView(view, R.id.btn_sure_bound, "field 'mBtnSureBound'", Button.class);
        view_btn_sure_bound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only as a field, with no listener, so it has no view_ field to clear.
        target.mLyImgSecurityCode = Utils.findRequiredViewAsType(source, R.id.ly_img_security_code, "field 'mLyImgSecurityCode'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExchangePhoneActivity target = this.target;
        // A second unbind throws instead of doing nothing. target is cleared before anything else,
        // so the check still holds if a later line fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity stops holding its views.
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mTvHint = null;
        target.mEtIphoneNumber = null;
        target.mIvDeleteIphoneNumber = null;
        target.mEtImgSecurityCode = null;
        target.mIvDeleteImgCode = null;
        target.mIvImgSecurityCode = null;
        target.mEtSecurityCode = null;
        target.mIvDeleteSmsCode = null;
        target.mBtnSecurityCode = null;
        target.mBtnSureBound = null;
        target.mLyImgSecurityCode = null;

        // Removing each listener drops the activity reference it captured; each view_ field is
        // then cleared.
        view_iv_back.setOnClickListener(null);
        view_iv_back = null;
        view_iv_delete_iphone_number.setOnClickListener(null);
        view_iv_delete_iphone_number = null;
        view_iv_delete_img_code.setOnClickListener(null);
        view_iv_delete_img_code = null;
        view_iv_img_security_code.setOnClickListener(null);
        view_iv_img_security_code = null;
        view_iv_delete_sms_code.setOnClickListener(null);
        view_iv_delete_sms_code = null;
        view_btn_security_code.setOnClickListener(null);
        view_btn_security_code = null;
        view_btn_sure_bound.setOnClickListener(null);
        view_btn_sure_bound = null;
    }
}
