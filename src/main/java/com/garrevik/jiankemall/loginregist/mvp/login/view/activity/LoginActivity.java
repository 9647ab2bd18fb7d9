/*
 * Runs a login screen that can show SMS-code login, account/password login, an embedded H5 login
 * page, or a one-tap dialog for the last third-party platform used, chosen from an integer mode in
 * the launching intent. initView registers on the EventBus and builds the LoginPresenter. initData
 * reads the mode into mSetting, and initEvent relies on that value when it either shows the
 * quick-login dialog or lays out the views for the mode. The presenter answers through the
 * ResultListener callbacks, whose integer codes pick a toast, a captcha refresh, a resend-button
 * reset or a navigation. Third-party authorization starts in ThirdPartyManager and comes back
 * through onActivityResult and thirdRegist, which hands the open id to the presenter.
 */
package com.garrevik.jiankemall.loginregist.mvp.login.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.event.MessageEvent;
import com.garrevik.jiankemall.basemodule.event.ValueEvent;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.share.ThirdRegisterListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogUtils;
import com.garrevik.jiankemall.basemodule.utils.ResendCodeTimer;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.R2;
import com.garrevik.jiankemall.loginregist.bean.GetImageBean;
import com.garrevik.jiankemall.loginregist.mvp.login.LoginPresenter;
import com.garrevik.jiankemall.loginregist.mvp.login.view.ThirdLoginDialog;
import com.garrevik.jiankemall.loginregist.mvp.login.view.fragment.LoginAccountFragment;
import com.garrevik.jiankemall.loginregist.mvp.login.view.fragment.LoginCodeFragment;
import com.garrevik.jiankemall.loginregist.mvp.login.view.fragment.LoginH5Fragment;
import com.garrevik.jiankemall.loginregist.mvp.phonebind.PhoneBindActivity;
import com.garrevik.jiankemall.loginregist.mvp.register.RegisterActivity;
import com.garrevik.jiankemall.loginregist.mvp.resetpassword.ResetPasswordActivity;
import com.garrevik.jiankemall.loginregist.support.LoginUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：登录页面
 */
public class LoginActivity extends JKTitleBarBaseActivity implements ResultListener, ThirdRegisterListener {

    /**
     * Built by initTimeCount and started on onUpdateUI code 7. resetSecurityCodeButton stops it
     * early, and onDestroy cancels it and drops the reference.
     */
    private ResendCodeTimer mCountDownTimer;//重发验证码计时器
    /**
     * Launching-intent extras, kept by initData so the mode can be read from them.
     */
    private Bundle mExtras;
    /**
     * Open id from the last thirdRegist bundle, forwarded to the phone-binding screen on success
     * code 19.
     */
    private String mOpenId = "";
    /**
     * Captcha bean from the last type-0 success, decoded and shown by showImageSecurityCode.
     */
    private GetImageBean mImageBean;
    /**
     * Phone number passed in under "regist_phone_number". When it is non-empty it replaces the
     * stored last account.
     */
    private String mRegistPhoneNumber = "";
    /**
     * Filled by initLoginViews from AppPreferences, or overridden by mRegistPhoneNumber.
     */
    public String mPreLoginAccount = "";
    //type等于0 正常登陆
    //type等于1 返回使用H5登陆页面
    public int mSetting = 0;
    /**
     * Tab strip for switching between SMS and password login. It is hidden in modes 1, 5 and 6 and
     * while the quick-login dialog is up.
     */
    @BindView(R2.id.ly_tab) LinearLayout mLyTab;
    /**
     * Main login area, hidden in mode 1 and while the quick-login dialog is shown.
     */
    @BindView(R2.id.rly_login) RelativeLayout mRlyLogin;
    /**
     * Shown only in mode 1, where showH5Fragment fills its inner container.
     */
    @BindView(R2.id.fly_h5) FrameLayout mFlyH5;
    /**
     * Host for LoginAccountFragment. switchLoginTab shows it and hides mFlyCode, or the reverse.
     */
    @BindView(R2.id.fly_account) FrameLayout mFlyAccount;
    @BindView(R2.id.fly_code) FrameLayout mFlyCode;
    /**
     * The three third-party login rows all route to onClick, which starts authorization for the
     * matching platform key.
     */
    @BindView(R2.id.ly_qq_login) LinearLayout mLyQQLogin;
    @BindView(R2.id.ly_wei_xin_login) LinearLayout mLyWeiXinLogin;
    @BindView(R2.id.ly_sina_login) LinearLayout mLySinaLogin;
    /**
     * Its text gets a clickable terms span in initServiceTerms.
     */
    @BindView(R2.id.tv_service_terms)
    TextView mTvServiceTerms;
    /**
     * Recent-login hints. initLoginViews makes at most one of the three visible, based on the
     * stored last login way.
     */
    @BindView(R2.id.tv_pre_login_qq) TextView mTvPreLoginQQ;
    @BindView(R2.id.tv_pre_login_wx) TextView mTvPreLoginWX;
    @BindView(R2.id.tv_pre_login_sina) TextView mTvPreLoginSina;
    /**
     * Weixin login row, hidden whenever RemoteConfig reports weixin login as disabled.
     */
    @BindView(R2.id.ly_wx)
    LinearLayout mWXLoginLyt;
    /**
     * Tab items and their indicator views. switchLoginTab bolds and darkens the label of the
     * selected tab.
     */
    @BindView(R2.id.ly_iphone_number_login)
    LinearLayout mLyIphoneNumberLogin;
    @BindView(R2.id.view_iphone_number_login)
    View mViewIphoneNumberLogin;
    @BindView(R2.id.tv_phone_sms_login)
    TextView mPhoneSmsLoginTv;
    @BindView(R2.id.ly_pwd_login)
    LinearLayout mLyPwdLogin;
    @BindView(R2.id.view_pwd_login)
    View mViewPwdLogin;
    @BindView(R2.id.tv_pwd_login)
    TextView mPwdLoginTv;

    /**
     * Each show*Fragment method reassigns this and the fragment field it builds, so the fields
     * hold the most recently created fragments.
     */
    public FragmentManager mFragmentManager;
    public LoginAccountFragment mLoginAccountFragment;
    public LoginCodeFragment mLoginCodeFragment;
    /**
     * Platform key of the current third-party attempt: "qq", "weixin" or "weibo". onClick or the
     * stored last login way sets it, and an unrecognized stored way clears it. thirdRegist, the
     * success event and the phone-binding bundle all read it.
     */
    public String mLoginType;
    public LoginH5Fragment mH5Fragment;
    /**
     * Created in initView, so it exists before any callback or click can reach it.
     */
    public LoginPresenter mLoginPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.loginregist_activity_login;
    }

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView, so EventBus stops holding and calling this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        CommonUtils2.trackEvent(this,"login_exit");
        // Stops the countdown so it no longer ticks on a button whose screen is gone.
        if(mCountDownTimer !=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // onActivityResult reads the shared ThirdPartyManager's platform, so it is reset when this
        // screen ends.
        if (null != ThirdPartyManager.getInstance()) {
            ThirdPartyManager.getInstance().reset();
        }
        // Pairs with DialogUtils.init in initData.
        DialogUtils.release();
        super.onDestroy();
    }

    /**
     * Records the page view, then registers for events and creates the presenter before the terms
     * text is styled.
     */
    @Override protected void initView() {
        AnalyticsHelper.trackEventAll("brow_login", null);
        // Needed so onEventMainThread receives the auth-cancel value and can close the loading
        // dialog.
        EventBus.getDefault().register(this);
        initPresenter();
        initServiceTerms();
    }

    @Override protected void initData() {
        DialogUtils.init();
        mExtras = getIntent().getExtras();
        if (mExtras != null) {
            // The key includes a leading and a trailing space, so senders must use that exact
            // string. A missing key leaves Bundle.getInt's default of 0, the normal login mode.
            mSetting = mExtras.getInt(" loginregist_setting ");
        }
    }

    @Override protected void initEvent() {
        // When the quick-login dialog is shown, the normal layout is skipped here and built later
        // by onSwitchAccount.
        if (handleThirdPartyLogin()) {
            return;
        }
        setupLoginMode();
        if (!RemoteConfig.isWeixinLoginEnabled()) {
            mWXLoginLyt.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when a recognized last platform makes it show the quick-login dialog. For
     * example, a stored "weixin" with weixin login disabled maps to an empty label, so mLoginType
     * is cleared and false is returned.
     */
    private boolean handleThirdPartyLogin() {
        String thirdPlatform = AppPreferences.getPreloginWay(this);
        if (!StringUtils.isEmpty(thirdPlatform)) {
            mLoginType = thirdPlatform;
            String account;
            if ("qq".equals(thirdPlatform)) {
                account = "QQ登录";
            } else if ("weixin".equals(thirdPlatform) && RemoteConfig.isWeixinLoginEnabled()) {
                account = "微信登录";
            } else if ("weibo".equals(thirdPlatform)) {
                account = "微博登录";
            } else {
                account = "";
            }

            if (!StringUtils.isEmpty(account)) {
                setJKTitleText("");
                final ThirdLoginDialog dialog = new ThirdLoginDialog(this);
                dialog.setLayoutVisibility(View.VISIBLE);
                // Hides the tab strip and login area so the dialog is the only login UI.
                mLyTab.setVisibility(View.GONE);
                mRlyLogin.setVisibility(View.GONE);
                dialog.updateAccountInfo(account);
                dialog.setListener(new ThirdLoginDialog.QuickLoginListener() {
                    @Override
                    public void onSwitchAccount() {
                        // Rebuilds the same layout initEvent would have built without the dialog,
                        // including hiding the weixin row.
                        dialog.setLayoutVisibility(View.GONE);
                        mLyTab.setVisibility(View.VISIBLE);
                        mRlyLogin.setVisibility(View.VISIBLE);
                        setupLoginMode();
                        if (!RemoteConfig.isWeixinLoginEnabled()) {
                            mWXLoginLyt.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRegister() {
                        startTargetActivity(RegisterActivity.class);
                    }

                    @Override
                    public void onServiceTermsClick() {
                        LoginUtils.openServiceClause();
                    }

                    @Override
                    public void onQuickLogin() {
                        // Starts authorization for the stored platform already in mLoginType. The
                        // result returns through onActivityResult and thirdRegist.
                        showLoadingDialog();
                        ThirdPartyManager.create(mLoginType, LoginActivity.this).login();
                    }
                });
                return true;
            }
            // A stored way that gets no label, such as "sms" or "account", falls through here and
            // does not count as a third-party platform.
            mLoginType = "";
        }
        return false;
    }

    /**
     * Modes 0, 3 and 4 show the tab strip with both fragments, 5 and 6 hide it and load one
     * fragment, and 1 shows the H5 page. Any other value matches no case and leaves the layout as
     * inflated.
     */
    private void setupLoginMode() {
        //初始页 mSetting  0
        //指定时候使用H5登陆页面 mSetting  1
        switch (mSetting) {
            //0---LoginActivity登陆界面
            case 0:
                this.mLyTab.setVisibility(View.VISIBLE);
                initLoginViews();
                break;
            case 1://H5登陆页面
                this.mLyTab.setVisibility(View.GONE);
                this.mRlyLogin.setVisibility(View.GONE);
                this.mFlyH5.setVisibility(View.VISIBLE);
                showH5Fragment();
                break;
            case 3://验证码登陆
                this.mLyTab.setVisibility(View.VISIBLE);
                initLoginViews();
                break;
            case 4://账号密码登陆
                this.mLyTab.setVisibility(View.VISIBLE);
                initLoginViews();
                break;
            case 5://没有点击登陆按钮进入登陆页面只显示验证码
                this.mLyTab.setVisibility(View.GONE);
                initLoginViews();
                break;
            case 6://没有点击登陆按钮进入登陆页面只显示账号登陆
                this.mLyTab.setVisibility(View.GONE);
                initLoginViews();
                break;
        }
    }

    //加载验证码登陆和 密码登陆Fragment
    private void initLoginViews() {
        // Returns if the fragment containers were not bound, because the show methods and
        // switchLoginTab use them.
        if (mFlyAccount == null || mFlyCode == null) {
            return;
        }
        // Mode 5 loads only the code fragment and mode 6 only the account fragment. The other
        // modes load both and leave visibility to the layout and switchLoginTab.
        if (mSetting == 5) {//验证码登陆
            showCodeFragment();
        } else if (mSetting == 6) {//密码登陆
            showAccountFragment();
        } else {
            showCodeFragment();
            showAccountFragment();
        }
        // The stored last account is the default. For example, extras with "regist_phone_number" =
        // "13800000000" replace it with that number.
        mPreLoginAccount = AppPreferences.getPreLoginAccount(this);
        //判断上次登陆方式，显示最近登陆提示
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mRegistPhoneNumber = extras.getString("regist_phone_number");
            if (StringUtils.isNotEmpty(mRegistPhoneNumber)){
                mPreLoginAccount = mRegistPhoneNumber;
            }
        }

        // Only the three third-party keys have a hint. Stored "sms" or "account" show none.
        String thirdPlatform = AppPreferences.getPreloginWay(this);
        if ("qq".equals(thirdPlatform)) {
            mTvPreLoginQQ.setVisibility(View.VISIBLE);
        } else if ("weixin".equals(thirdPlatform)) {
            mTvPreLoginWX.setVisibility(View.VISIBLE);
        } else if ("weibo".equals(thirdPlatform)) {
            mTvPreLoginSina.setVisibility(View.VISIBLE);
        }
        setJKTitleText("");
    }

    //显示H5登陆页面
    private void showH5Fragment() {
        // Uses add rather than replace, putting a new LoginH5Fragment into the inner container.
        mFragmentManager = getFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mH5Fragment = new LoginH5Fragment();
        transaction.add(R.id.fly_h5_container, mH5Fragment);
        transaction.commit();
    }

    //显示账号密码登陆
    private void showAccountFragment() {
        // replace swaps out any fragment already in the container, so there is one account
        // fragment in it.
        mFragmentManager = getFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mLoginAccountFragment = new LoginAccountFragment();
        transaction.replace(R.id.fly_account, mLoginAccountFragment);
        transaction.commit();
        // In mode 6 the tab strip is hidden and switchLoginTab is never triggered, so the
        // container is made visible here.
        if (mSetting == 6) {
            mFlyAccount.setVisibility(View.VISIBLE);
        }
    }

    //显示验证码登陆
    private void showCodeFragment() {
        // Unlike the account path, this does not change the container's visibility.
        mFragmentManager = getFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mLoginCodeFragment = new LoginCodeFragment();
        transaction.replace(R.id.fly_code, mLoginCodeFragment);
        transaction.commit();
    }

    private void initServiceTerms() {
        if (mTvServiceTerms == null) {
            return;
        }
        //设置服务条款Span
        String serviceString = mTvServiceTerms.getText().toString();
        // The offsets 9 and 17 are passed along with the text read from the view. They depend on
        // the text's wording, so changing that text means rechecking them.
        SpannableString spannableString = CommonUtils2.createColorSpan(mTvServiceTerms, serviceString, 9, 17, new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LoginUtils.openServiceClause();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the clickable range in this color without the default link underline.
                ds.setColor(Color.parseColor("#1096fa"));
                ds.setUnderlineText(false);
            }
        });
        mTvServiceTerms.setText(spannableString);
        // A ClickableSpan receives taps only when the TextView has LinkMovementMethod set.
        mTvServiceTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //创建LoginPresenter
    private void initPresenter() {
        // Created before initEvent so the quick-login dialog and thirdRegist can use it.
        mLoginPresenter = new LoginPresenter(this, this);
    }

    //初始化重发验证码计时器
    public void initTimeCount(Button btnSecurityCode) {
        // 60000 ms total with 1000 ms ticks gives 60 one-second steps. Until this runs, onUpdateUI
        // code 7 starts no countdown.
        mCountDownTimer = new ResendCodeTimer(btnSecurityCode,60000, 1000);
    }

    //重置验证码按钮
    private void resetSecurityCodeButton() {
        // Runs the timer's finish handling to restore the button, then cancels so no further ticks
        // overwrite it.
        if (null != mCountDownTimer) {
            mCountDownTimer.onFinish();
            mCountDownTimer.cancel();
        }

        if (null != mLoginCodeFragment && null != mLoginCodeFragment.mBtnSecurityCode) {
            mLoginCodeFragment.mBtnSecurityCode.setText("发送验证码");
        }
    }

    //显示图形验证码
    private void showImageSecurityCode(Object object) {
        // The presenter must pass a GetImageBean for success type 0, or this cast throws.
        mImageBean = (GetImageBean) object;
        if (mImageBean != null && StringUtils.isNotEmpty(mImageBean.image)) {
            // Keeps the text after the first comma. For example, "data:image/png;base64,AAAA"
            // becomes "AAAA". With no comma, indexOf gives -1, so substring(0) keeps the whole
            // string.
            Bitmap bitmap = CommonUtils2.decodeBase64Bitmap(mImageBean.image.substring(mImageBean.image.indexOf(",") + 1));
            if (bitmap != null) {
                // Only the fragment and its image code field are checked for null, yet the image view
                // and its layout on the same fragment are written as well. This assumes the three views
                // are bound together.
                if (null != mLoginCodeFragment && null != mLoginCodeFragment.mEtImgSecurityCode) {
                    mLoginCodeFragment.mEtImgSecurityCode.setText("");
                    mLoginCodeFragment.mIvImgSecurityCode.setImageBitmap(bitmap);
                    mLoginCodeFragment.mLyImgSecurityCode.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //第三方登录成功回调
    @Override
    public void thirdRegist(Bundle bundle) {
        // Does nothing without a bundle. Otherwise it stores the open id and asks the presenter to
        // log in with the platform chosen when authorization began.
        if (bundle != null) {
            mOpenId = bundle.getString("openId");
            mLoginPresenter.thirdLogin(mLoginType, mOpenId);
        }
    }

    //Tab切换
    private void switchLoginTab(boolean isClick) {
        // true selects the SMS-code tab and false the password tab. Both branches hide the two
        // indicator views and swap bold and grey styling between the labels.
        if (isClick) {
            mFlyCode.setVisibility(View.VISIBLE);
            mViewIphoneNumberLogin.setVisibility(View.GONE);
            mFlyAccount.setVisibility(View.GONE);
            mViewPwdLogin.setVisibility(View.GONE);
            mPhoneSmsLoginTv.setTypeface(Typeface.DEFAULT_BOLD);
            mPhoneSmsLoginTv.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
            mPwdLoginTv.setTypeface(Typeface.DEFAULT);
            mPwdLoginTv.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_999));
        } else {
            mFlyAccount.setVisibility(View.VISIBLE);
            mViewPwdLogin.setVisibility(View.GONE);
            mFlyCode.setVisibility(View.GONE);
            mViewIphoneNumberLogin.setVisibility(View.GONE);

            mPhoneSmsLoginTv.setTypeface(Typeface.DEFAULT);
            mPhoneSmsLoginTv.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_999));
            mPwdLoginTv.setTypeface(Typeface.DEFAULT_BOLD);
            mPwdLoginTv.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
        }
    }

    /**
     * Code 0 means the captcha image came back empty and code 1 means the client credential did.
     * Any other code only closes the loading dialog.
     */
    @Override public void noRecord(int code) {
        dismissLoadingDialog();
        switch (code) {
            case 0:
                ToastUtils.show(this, "获取图形验证码为空，请重试");
                break;
            case 1:
                ToastUtils.show(this, "获取客户端凭证为空，请重试");
                break;
            default:
                break;
        }
    }

    /**
     * Codes 1 and 25 fetch a fresh captcha, and codes 2 and 33 make the send-code button usable
     * again. Other codes only close the dialog and show the message.
     */
    @Override
    public void onFailure(String result, int code) {
        dismissLoadingDialog();
        ToastUtils.show(this, result);
        switch (code) {//错误码
            case 1://重试登录修改图形验证码
                 mLoginPresenter.refreshSecurityCode();
                break;
            case 2://重试验证码登录直接恢复发送验证码按钮
                resetSecurityCodeButton();
                break;
            case 25:
                mLoginPresenter.refreshSecurityCode();
                break;
            case 33://短信验证码错误
                resetSecurityCodeButton();
                break;
        }
    }

    /**
     * Codes 2 and 33 reset the send-code button. Other codes only close the dialog and toast the
     * message.
     */
    @Override public void onError(String result, int code) {
        dismissLoadingDialog();
        ToastUtils.show(this, result);
        switch (code) {//错误码
            case 2:
                resetSecurityCodeButton();
            case 33://短信验证码错误
                resetSecurityCodeButton();
                break;
        }
    }

    /**
     * Type 0 shows a captcha image, 2 confirms the SMS was sent, 8 retries login, and 16 finishes
     * a successful login. 19, 35 and 36 open a follow-up screen.
     */
    @Override public void onSuccess(Object object, int type) {//成功
        dismissLoadingDialog();
        switch (type) {//成功 请求失败
            case 0://图形验证码
                dismissLoadingDialog();
                showImageSecurityCode(object);
                break;
            case 2://短信验证码
                dismissLoadingDialog();
                ToastUtils.show(this, "验证码发送成功，请稍后留意您的手机");
                break;
            case 8:
                // The presenter runs the login again.
                mLoginPresenter.retryLogin();
                break;
            case 16://登录成功
                // Reports the method before the screen is finished.
                reportLoginMethod();
                dismissLoadingDialog();
                ToastUtils.show(this,"登录成功");
                // Subscribers receive the platform key of this login.
                EventBus.getDefault().post(new MessageEvent(mLoginType));
                CommonUtils2.hideSoftInput(this);
                // Finishes the top activity of the stack, which is this screen when the login
                // succeeded here.
                ActivityStackManager.getInstance().finishTopActivity();

                break;
            case 19://没有手机号码绑定
                dismissLoadingDialog();
                // A third-party account with no bound phone goes to binding with its platform key
                // and open id.
                Bundle noBindBundle = new Bundle();
                noBindBundle.putString("login_type", mLoginType);
                noBindBundle.putString("open_id", mOpenId);
                startTargetActivity(PhoneBindActivity.class, noBindBundle);
                break;
            case 35://第三方登录输入手机号
                // Passes the name and password typed into the account fragment, trimmed, under
                // "open_id" and "loginPassword".
                Bundle bundle = new Bundle();
                bundle.putString("login_type", mLoginType);
                bundle.putString("open_id",mLoginAccountFragment.mEtLoginName.getText().toString().trim());
                bundle.putString("loginPassword",mLoginAccountFragment.mEtLoginPwd.getText().toString().trim());
                startTargetActivity(PhoneBindActivity.class, bundle);
                break;
            case 36:
                // Sends the user to the reset-password screen with type "set_password".
                Bundle bundle1 = new Bundle();
                bundle1.putString("type","set_password");
                startTargetActivity(ResetPasswordActivity.class, bundle1);
                break;
        }
    }

    /**
     * Maps the stored last login way, not mLoginType, to a label. An empty or unknown way sends no
     * analytics event.
     */
    private void reportLoginMethod() {
        String loginType = AppPreferences.getPreloginWay(mContext);
        String loginMethod = "";
        if (StringUtils.isNotEmpty(loginType)) {
            switch (loginType) {
                case "qq":
                    loginMethod = "QQ";
                    break;
                case "weixin":
                    loginMethod = "微信";
                    break;
                case "weibo":
                    loginMethod = "微博";
                    break;
                case "sms":
                    loginMethod = "手机号快捷登陆";
                    break;
                case "account":
                    loginMethod = "账号密码登陆";
                    break;
            }
        }

        if (StringUtils.isEmpty(loginMethod)) {
            return;
        }

        AnalyticsHelper.trackEventSingle("login", "loginMethod", loginMethod);
        AnalyticsHelper.trackEventWithParam("submit_login_login", "loginMethod", loginMethod);
    }

    /**
     * Code 7 starts the resend countdown only if initTimeCount already ran. 152 shows the loading
     * dialog, and 153 toasts the object, which must be a String.
     */
    @Override public void onUpdateUI(Object object, int code) {
        switch (code) {
            case 7://发送短信验证码
                if (mCountDownTimer != null) {
                    mCountDownTimer.start();
                }
                break;
            case 152:
                showLoadingDialog();
                break;
            case 153:
                ToastUtils.show(this, (String) object);
                break;
            default:
                break;
        }
    }

    /**
     * 功能:TitleBarBaseActivity点击事件重写
     */
    @Override protected void onClickTitlBarBack() {
        CommonUtils2.hideSoftInput(this);
        // Each web-history case checks the fragment and its webView for null before canGoBack, and
        // finishes the screen otherwise.
        switch (mSetting) {
            case 0:
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case 1:
                if (null != mH5Fragment && null != mH5Fragment.webView
                        && mH5Fragment.webView.canGoBack()) {
                    mH5Fragment.webView.goBack();
                } else {
                    ActivityStackManager.getInstance().finishTopActivity();
                }
                break;
            case 3:
                if (null != mLoginCodeFragment && null != mLoginCodeFragment.webView
                        && mLoginCodeFragment.webView.canGoBack()) {
                    mLoginCodeFragment.webView.goBack();
                } else {
                    ActivityStackManager.getInstance().finishTopActivity();
                }
                break;
            case 4:
                if (null != mLoginAccountFragment && null != mLoginAccountFragment.webView
                        && mLoginAccountFragment.webView.canGoBack()) {
                    mLoginAccountFragment.webView.goBack();
                } else {
                    ActivityStackManager.getInstance().finishTopActivity();
                }
                break;
            default:
                ActivityStackManager.getInstance().finishTopActivity();
                break;
        }
    }

    /**
     * The third-party rows set mLoginType before login() so thirdRegist and the success handling
     * use the right platform. The two tab rows only switch the visible form.
     */
    @OnClick({R2.id.ly_qq_login, R2.id.ly_wei_xin_login, R2.id.ly_sina_login, R2.id.ly_iphone_number_login,R2.id.ly_pwd_login})
    @SensorsDataInstrumented
    public void onClick(View v) {//点击事件
        if (R.id.ly_qq_login == v.getId()) {//QQ登录
            showLoadingDialog();
            // Shows the loading dialog first. onActivityResult or an auth-cancel event closes it.
            mLoginType = "qq";
            ThirdPartyManager.create("qq", this).login();
        } else if (R.id.ly_wei_xin_login == v.getId()) {//微信登录
            showLoadingDialog();
            mLoginType = "weixin";
            ThirdPartyManager.create("weixin", this).login();
        } else if (R.id.ly_sina_login == v.getId()) {//新浪登录
            showLoadingDialog();
            mLoginType = "weibo";
            ThirdPartyManager.create("weibo", this).login();
        } else if (R.id.ly_iphone_number_login == v.getId()){//快速登录Tab
            switchLoginTab(true);
        } else if (R.id.ly_pwd_login == v.getId()){//账号密码登录Tab
            switchLoginTab(false);
        }
        // Reports the click to the analytics tracker after the action runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //监听返回键
    @Override public void onBackPressed() {
        CommonUtils2.hideSoftInput(this);
        switch (mSetting) {
            case 0:
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case 1:
                if (null != mH5Fragment && null != mH5Fragment.webView && mH5Fragment.webView.canGoBack()) {
                    mH5Fragment.webView.goBack();
                } else {
                    ActivityStackManager.getInstance().finishTopActivity();
                }
                break;
            case 3:
                if (null != mLoginCodeFragment && null != mLoginCodeFragment.webView && mLoginCodeFragment.webView.canGoBack()) {
                    mLoginCodeFragment.webView.goBack();
                } else {
                    ActivityStackManager.getInstance().finishTopActivity();
                }
                break;
            case 4:
                if (null != mLoginAccountFragment && null != mLoginAccountFragment.webView && mLoginAccountFragment.webView.canGoBack()) {
                    mLoginAccountFragment.webView.goBack();
                } else {
                    ActivityStackManager.getInstance().finishTopActivity();
                }
                break;
            default:
                ActivityStackManager.getInstance().finishTopActivity();
                break;
        }
    }

    //第三方登录授权结果回调
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the loading dialog, then hands the result to the matching SDK: qq results to the
        // Tencent SDK listener, weibo results to the SSO handler when one exists.
        dismissLoadingDialog();

        //qq第三方登录成功后回调
        if (null != ThirdPartyManager.getInstance() && ThirdPartyManager.getInstance().sharePlatform.equals("qq")) {
            // Returns the QQ authorization result to the qqListener of the ThirdPartyManager built
            // for "qq" with this activity.
            Tencent.onActivityResultData(requestCode, resultCode, data, ThirdPartyManager.create("qq", this).qqListener);
        }

        //微博授权回调
        if (null != ThirdPartyManager.getInstance() && ThirdPartyManager.getInstance().sharePlatform.equals("weibo")
                && ThirdPartyManager.getInstance().ssoHandler != null) {
            (ThirdPartyManager.create("weibo", this)).ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    //EventBus主线程回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueEvent<String> event) {
        // Closes the loading dialog when third-party authorization sends an "auth_cancel" value,
        // in any letter case.
        if (null != event && "auth_cancel".equalsIgnoreCase(event.value)) {
            dismissLoadingDialog();
        }
    }
}
