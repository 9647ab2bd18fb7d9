/*
 * Looks up the login screen's views in a layout root and stores them in the fields of a
 * LoginActivity. It also sends clicks on five rows to the activity's single onClick. The
 * constructor fetches every required view by id and casts the typed ones. It keeps each clickable
 * view in a private field so that unbind can later detach its listener. unbind reverses all of
 * this once: it clears the activity's fields, then the listeners, and any second call throws.
 */
package com.garrevik.jiankemall.loginregist.mvp.login.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.loginregist.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs, then becomes null; unbind reads that null to
     * reject a repeated call.
     */
    private LoginActivity target;
    /**
     * These five views are kept only so unbind can remove their listeners; the activity's own
     * fields that point to the same views are cleared separately.
     */
    private View viewIphoneNumberLogin;
    private View viewPwdLogin;
    private View viewQQLogin;
    private View viewWeiXinLogin;
    private View viewSinaLogin;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // A reused holder: each clickable view is found once, cast into the activity field,
        // remembered in a private field and given a listener, in that order.
        View view;
        // A required lookup throws if the id is missing from the layout, so the layout must
        // contain every id bound here.
        target.mFlyAccount = Utils.findRequiredViewAsType(source, R.id.fly_account, "field 'mFlyAccount'", FrameLayout.class);
        target.mFlyCode = Utils.findRequiredViewAsType(source, R.id.fly_code, "field 'mFlyCode'", FrameLayout.class);
        target.mFlyH5 = Utils.findRequiredViewAsType(source, R.id.fly_h5_container, "field 'mFlyH5'", FrameLayout.class);
        target.mRlyLogin = Utils.findRequiredViewAsType(source, R.id.rly_login, "field 'mRlyLogin'", RelativeLayout.class);
        target.mLyTab = Utils.findRequiredViewAsType(source, R.id.ly_login_select, "field 'mLyTab'", LinearLayout.class);
        // The message names both the field and onClick because this one view serves both bindings;
        // the untyped lookup comes first and the cast follows, so one search serves both.
        view = Utils.findRequiredView(source, R.id.ly_iphone_number_login, "field 'mLyIphoneNumberLogin' and method 'onClick'");
        target.mLyIphoneNumberLogin = Utils.castView(view, R.id.ly_iphone_number_login, "field 'mLyIphoneNumberLogin'", LinearLayout.class);
        viewIphoneNumberLogin = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks. All five rows share the
        // activity's one onClick, which has to tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as a plain View with no cast, unlike its neighbours.
        target.mViewIphoneNumberLogin = Utils.findRequiredView(source, R.id.view_iphone_number_login, "field 'mViewIphoneNumberLogin'");
        target.mPhoneSmsLoginTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_sms_login, "field 'mPhoneSmsLoginTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_pwd_login, "field 'mLyPwdLogin' and method 'onClick'");
        target.mLyPwdLogin = Utils.castView(view, R.id.ly_pwd_login, "field 'mLyPwdLogin'", LinearLayout.class);
        viewPwdLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mViewPwdLogin = Utils.findRequiredView(source, R.id.view_pwd_login, "field 'mViewPwdLogin'");
        target.mPwdLoginTv = Utils.findRequiredViewAsType(source, R.id.tv_pwd_login, "field 'mPwdLoginTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_qq_login, "field 'mLyQQLogin' and method 'onClick'");
        target.mLyQQLogin = Utils.castView(view, R.id.ly_qq_login, "field 'mLyQQLogin'", LinearLayout.class);
        viewQQLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPreLoginQQ = Utils.findRequiredViewAsType(source, R.id.tv_pre_login_qq, "field 'mTvPreLoginQQ'", TextView.class);
        target.mWXLoginLyt = Utils.findRequiredViewAsType(source, R.id.lyt_wx_login, "field 'mWXLoginLyt'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ly_wei_xin_login, "field 'mLyWeiXinLogin' and method 'onClick'");
        target.mLyWeiXinLogin = Utils.castView(view, R.id.ly_wei_xin_login, "field 'mLyWeiXinLogin'", LinearLayout.class);
        viewWeiXinLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPreLoginWX = Utils.findRequiredViewAsType(source, R.id.tv_pre_login_wx, "field 'mTvPreLoginWX'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_sina_login, "field 'mLySinaLogin' and method 'onClick'");
        target.mLySinaLogin = Utils.castView(view, R.id.ly_sina_login, "field 'mLySinaLogin'", LinearLayout.class);
        viewSinaLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPreLoginSina = Utils.findRequiredViewAsType(source, R.id.tv_pre_login_sina, "field 'mTvPreLoginSina'", TextView.class);
        target.mTvServiceTerms = Utils.findRequiredViewAsType(source, R.id.tv_service_terms, "field 'mTvServiceTerms'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // this.target is cleared right after the check, so a second unbind throws here instead of
        // touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no reference to any view in this layout.
        target.mFlyAccount = null;
        target.mFlyCode = null;
        target.mFlyH5 = null;
        target.mRlyLogin = null;
        target.mLyTab = null;
        target.mLyIphoneNumberLogin = null;
        target.mViewIphoneNumberLogin = null;
        target.mPhoneSmsLoginTv = null;
        target.mLyPwdLogin = null;
        target.mViewPwdLogin = null;
        target.mPwdLoginTv = null;
        target.mLyQQLogin = null;
        target.mTvPreLoginQQ = null;
        target.mWXLoginLyt = null;
        target.mLyWeiXinLogin = null;
        target.mTvPreLoginWX = null;
        target.mLySinaLogin = null;
        target.mTvPreLoginSina = null;
        target.mTvServiceTerms = null;

        // The anonymous listeners capture the activity through the final constructor parameter, so
        // they are detached as well as the private view fields being dropped.
        viewIphoneNumberLogin.setOnClickListener(null);
        viewIphoneNumberLogin = null;
        viewPwdLogin.setOnClickListener(null);
        viewPwdLogin = null;
        viewQQLogin.setOnClickListener(null);
        viewQQLogin = null;
        viewWeiXinLogin.setOnClickListener(null);
        viewWeiXinLogin = null;
        viewSinaLogin.setOnClickListener(null);
        viewSinaLogin = null;
    }
}
