/*
 * Looks up the password-login views in a layout root, stores them in a LoginAccountFragment and
 * sends clicks on six of them to its onClick. The constructor fetches each required view by id and
 * casts the typed ones. It keeps every clickable view in a private field so unbind can detach its
 * listener. unbind clears the fragment's fields and listeners once, and a second call throws.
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

public class LoginAccountFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private LoginAccountFragment target;

    /**
     * These six views are kept only for unbind; the fragment's own fields point to the same views.
     */
    private View viewDeleteLoginName;
    private View viewDeleteLoginPwd;
    private View viewEyeIcon;
    private View viewLogin;
    private View viewForgetPwd;
    private View viewRegister;

    public LoginAccountFragment_ViewBinding(final LoginAccountFragment target, View source) {
        this.target = target;

        View view;
        // The two containers are bound first; the fragment switches between them by visibility.
        target.mLyH5 = Utils.findRequiredViewAsType(source, R.id.ly_h5_container, "field 'mLyH5'", LinearLayout.class);
        target.mLyPasswordLogin = Utils.findRequiredViewAsType(source, R.id.ly_password_login, "field 'mLyPasswordLogin'", LinearLayout.class);
        target.mEtLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'mEtLoginName'", EditText.class);
        // The message names the field and onClick together because this lookup serves both; a
        // missing id throws.
        view = Utils.findRequiredView(source, R.id.iv_delete_login_name, "field 'mIvDeleteLoginName' and method 'onClick'");
        target.mIvDeleteLoginName = Utils.castView(view, R.id.iv_delete_login_name, "field 'mIvDeleteLoginName'", ImageView.class);
        viewDeleteLoginName = view;
        // A debouncing listener suppresses rapid repeat clicks; all six views share the fragment's
        // onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtLoginPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_login_pwd, "field 'mIvDeleteLoginPwd' and method 'onClick'");
        target.mIvDeleteLoginPwd = Utils.castView(view, R.id.iv_delete_login_pwd, "field 'mIvDeleteLoginPwd'", ImageView.class);
        viewDeleteLoginPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eye_icon, "field 'mIvEyeIcon' and method 'onClick'");
        target.mIvEyeIcon = Utils.castView(view, R.id.iv_eye_icon, "field 'mIvEyeIcon'", ImageView.class);
        viewEyeIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The login button is bound here, but it is only enabled or disabled by the fragment's
        // text watchers.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onClick'");
        target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
        viewForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field is named registerTv, not in the m-prefixed style, and the message repeats that
        // name.
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'registerTv' and method 'onClick'");
        target.registerTv = Utils.castView(view, R.id.tv_register, "field 'registerTv'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginAccountFragment target = this.target;
        // this.target is cleared immediately after the check, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no views from this layout.
        target.mLyH5 = null;
        target.mLyPasswordLogin = null;
        target.mEtLoginName = null;
        target.mIvDeleteLoginName = null;
        target.mEtLoginPwd = null;
        target.mIvDeleteLoginPwd = null;
        target.mIvEyeIcon = null;
        target.mBtnLogin = null;
        target.mTvForgetPwd = null;
        target.registerTv = null;

        // Each anonymous listener captures the fragment through the final constructor parameter,
        // so it is removed before its view field is dropped.
        viewDeleteLoginName.setOnClickListener(null);
        viewDeleteLoginName = null;
        viewDeleteLoginPwd.setOnClickListener(null);
        viewDeleteLoginPwd = null;
        viewEyeIcon.setOnClickListener(null);
        viewEyeIcon = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewForgetPwd.setOnClickListener(null);
        viewForgetPwd = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
