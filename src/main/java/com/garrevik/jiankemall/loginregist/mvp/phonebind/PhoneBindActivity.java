/*
 * Runs the screen that binds a phone number to the account the user just logged in with,
 * collecting the phone, an optional image captcha and an SMS code. Three text watchers keep the
 * confirm button's enabled state in step with the fields, and typing a valid phone number triggers
 * a throttled check through the presenter. Clicks call the presenter, which reports back through
 * the ResultListener callbacks with integer action codes that each callback dispatches on. Results
 * chain: a successful step often starts the next presenter call. The two confirmation flags and
 * lastPhoneNumber, shared between the click handler, the dialog callbacks and onSuccess, decide
 * whether a code request re-checks the number or submits directly.
 */
package com.garrevik.jiankemall.loginregist.mvp.phonebind;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.event.MessageEvent;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.ResendCodeTimer;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.R2;
import com.garrevik.jiankemall.loginregist.support.LoginUtils;
import com.garrevik.jiankemall.loginregist.bean.GetImageBean;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class PhoneBindActivity extends JKTitleBarBaseActivity implements ResultListener {


    @BindView(R2.id.tv_service_terms)
    TextView mTvServiceTerms;
    @BindView(R2.id.tv_service_phone)
    TextView mTvServicePhone;
    @BindView(R2.id.et_iphone_number)
    EditText mEtIphoneNumber;
    @BindView(R2.id.iv_delete_iphone_number)
    ImageView mIvDeleteIphoneNumber;
    @BindView(R2.id.et_security_code)
    EditText mEtSecurityCode;
    @BindView(R2.id.btn_security_code)
    Button mBtnSecurityCode;
    @BindView(R2.id.btn_security_code_login)
    Button mBtnSureBound;
    @BindView(R2.id.ly_img_security_code)
    LinearLayout mLyImgSecurityCode;
    @BindView(R2.id.iv_img_security_code)
    ImageView mIvImgSecurityCode;
    @BindView(R2.id.iv_delete_img_code)
    ImageView mIvDeleteImgCode;
    @BindView(R2.id.et_img_security_code)
    EditText mEtImgSecurityCode;
    @BindView(R2.id.iv_delete_sms_code)
    ImageView mIvDeleteSmsCode;
    private ResendCodeTimer countDownTimer;
    private PhoneBindPresenter presenter;
    private GetImageBean imageBean;
    /**
     * Compared against "自有" in onSuccess; any other value, including null, is handled as a
     * third-party login there.
     */
    private String loginType = "";//登录类型，自有账号为自有
    private String openId = "";
    /**
     * Set by the "关联" choice in the registered-number dialog; while it or isBindConfirmed is true,
     * repeat code requests for the same number skip account validation.
     */
    private boolean isRegisterConfirmed = false;//是否已提示过手机号已被注册
    private boolean isBindConfirmed = false;//是否已提示过手机号已被绑定
    /**
     * Holds the phone from the last code request and is also the phone later passed to
     * bindAccount, so binding uses the number that was validated, not whatever is currently typed.
     */
    private String lastPhoneNumber = "";//上次发送验证码的手机号
    private String loginPassword = "";//登录密码
    /**
     * Epoch milliseconds of the last verifyPhone call; the phone watcher compares against it to
     * space checks at least 500 ms apart.
     */
    private long lastRequestTime = 0;//上次校验手机号的时间，控制请求间隔

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        initPresenter();
        bindInputListeners();
        loadPresenterData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.loginregist_activity_phone_bind;
    }

    @Override
    public int getChildrenViewId() { return 0 ; }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no countdown tick updates the button after the
        // screen is torn down; nulling it drops the reference to the button.
        if ( countDownTimer != null ) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        //获取参数
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            // Bundle.getString returns null for a missing key, so an intent without these extras
            // replaces the empty-string defaults with null.
            loginType = bundle.getString( "login_type" );
            openId = bundle.getString( "open_id" );
            loginPassword = bundle.getString( "loginPassword" );
        }
        //标题
        setJKTitleText( "" );
        setJKMenuText( "客服" );
        mTvServiceTerms.setText( "绑定成功可直接用手机号登录" );
        //按钮倒计时
        countDownTimer = new ResendCodeTimer( mBtnSecurityCode, 60000L, 1000L );
        //客服电话
        String servicePhone = mTvServicePhone.getText().toString(), color = "#2da2ff";
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick( View widget ) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:" + RemoteConfig.getServicePhone() ) );
                startActivity( intent );
            }

            @Override
            public void updateDrawState( TextPaint tp ) {
                super.updateDrawState( tp );
                // Colors only the span's text and removes the link underline, so the number reads
                // as colored text rather than a default link.
                tp.setColor( Color.parseColor( color ) );
                tp.setUnderlineText( false );
            }
        };
        // The span covers the last 12 characters of the existing text; for a 20-character text
        // that is indices 8 to 20. LinkMovementMethod on the next line is what makes the span
        // receive taps.
        mTvServicePhone.setText( CommonUtils2.createColorSpan( mTvServicePhone, servicePhone, servicePhone.length() - 12, servicePhone.length(), clickableSpan ) );
        mTvServicePhone.setMovementMethod( LinkMovementMethod.getInstance() );
    }

    @Override
    protected void onClickTitleBarMenu() {
        // Same dialer intent as the service-phone span, so the title menu and the inline number
        // lead to the same place.
        Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:" + RemoteConfig.getServicePhone() ) );
        startActivity( intent );
    }

    private void initPresenter() {
        presenter = new PhoneBindPresenter( this, this );
    }

    private void bindInputListeners() {
        //手机号输入监听
        LoginUtils.bindClearIcon( mEtIphoneNumber, mIvDeleteIphoneNumber );
        mEtIphoneNumber.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
                // Clearing any one field disables the confirm button at once; re-enabling happens
                // only when all required fields are non-empty again.
                if ( s.length() == 0 ) {
                    mIvDeleteIphoneNumber.setVisibility( View.GONE );
                    setButtonEnabled( mBtnSureBound, false );
                } else {
                    if ( mIvDeleteIphoneNumber.getVisibility() == View.GONE ) {
                        mIvDeleteIphoneNumber.setVisibility( View.VISIBLE );
                    }
                    // The image-captcha field counts as required only while its layout is visible;
                    // with it hidden, phone plus SMS code is enough.
                    if ( mLyImgSecurityCode.getVisibility() == View.VISIBLE ) {
                        if ( mEtImgSecurityCode.getText() != null && mEtImgSecurityCode.getText().toString().trim().length() > 0 &&
                                mEtSecurityCode.getText() != null && mEtSecurityCode.getText().toString().trim().length() > 0 ) {
                            setButtonEnabled( mBtnSureBound, true );
                        }

                    } else {
                        if ( mEtSecurityCode.getText() != null && mEtSecurityCode.getText().toString().trim().length() > 0 ) {
                            setButtonEnabled( mBtnSureBound, true );
                        }
                    }
                    //验证输入的手机号
                    if ( CommonUtils2.isPhoneNumber( s.toString() ) ) {
                        // Throttle: keystrokes completing a valid number at t=1000 and t=1300 call
                        // verifyPhone once, because 300 ms is not over 500.
                        if ( ( System.currentTimeMillis() - lastRequestTime ) > 500L ) {
                            lastRequestTime = System.currentTimeMillis();
                            //请求判断手机号是否已被注册或已被绑定
                            if ( presenter != null ) {
                                presenter.verifyPhone( s.toString() );
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged( Editable s ) {

            }
        } );
        //图形验证码输入监听
        LoginUtils.bindClearIcon( mEtImgSecurityCode, mIvDeleteImgCode );
        mEtImgSecurityCode.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
                if ( s.length() == 0 ) {
                    mIvDeleteImgCode.setVisibility( View.GONE );
                    setButtonEnabled( mBtnSureBound, false );
                } else {
                    //显示删除icon
                    if ( mIvDeleteImgCode.getVisibility() == View.GONE ) {
                        mIvDeleteImgCode.setVisibility( View.VISIBLE );
                    }
                    // This check does not look at the captcha layout's visibility, since the
                    // captcha field can only be typed into while that layout is shown.
                    if ( mEtIphoneNumber.getText() != null && mEtIphoneNumber.getText().toString().trim().length() > 0 &&
                            mEtSecurityCode.getText() != null && mEtSecurityCode.getText().toString().trim().length() > 0 ) {
                        setButtonEnabled( mBtnSureBound, true );
                    }
                }
            }

            @Override
            public void afterTextChanged( Editable s ) {

            }
        } );
        //短信验证码输入监听
        LoginUtils.bindClearIcon( mEtSecurityCode, mIvDeleteSmsCode );
        mEtSecurityCode.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
                if ( s.length() == 0 ) {
                    mIvDeleteSmsCode.setVisibility( View.GONE );
                    setButtonEnabled( mBtnSureBound, false );
                } else {
                    if ( mIvDeleteSmsCode.getVisibility() == View.GONE ) {
                        mIvDeleteSmsCode.setVisibility( View.VISIBLE );
                    }
                    // Mirrors the phone watcher: image captcha required only when its layout is
                    // visible.
                    if ( mLyImgSecurityCode.getVisibility() == View.VISIBLE ) {
                        if ( mEtImgSecurityCode.getText() != null && mEtImgSecurityCode.getText().toString().trim().length() > 0 &&
                                mEtIphoneNumber.getText() != null && mEtIphoneNumber.getText().toString().trim().length() > 0 ) {
                            setButtonEnabled( mBtnSureBound, true );
                        }

                    } else {
                        if ( mEtIphoneNumber.getText() != null && mEtIphoneNumber.getText().toString().trim().length() > 0 ) {
                            setButtonEnabled( mBtnSureBound, true );
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged( Editable s ) {

            }
        } );
    }

    /**
     * Null check lets the watchers call this even if the button is not bound.
     */
    private void setButtonEnabled( Button button, boolean isEnabled ) {
        if ( button != null ) {
            button.setEnabled( isEnabled );
        }
    }

    private void loadPresenterData() {
        if ( presenter != null ) {
            //加载绑定信息
            presenter.getBoundPhone();
        }
    }

    @OnClick( {R2.id.iv_delete_iphone_number, R2.id.iv_delete_img_code, R2.id.iv_img_security_code, R2.id.iv_delete_sms_code,
            R2.id.btn_security_code, R2.id.btn_security_code_login} )
    public void onViewClicked( View view ) {
        int i = view.getId();
        if ( i == R.id.iv_delete_iphone_number ) {
            mEtIphoneNumber.setText( "" );

        } else if ( i == R.id.iv_delete_img_code ) {
            mEtImgSecurityCode.setText( "" );

        } else if ( i == R.id.iv_img_security_code ) {
            // Tapping the captcha image requests a new one; the result returns as onSuccess action
            // 0.
            presenter.refreshImageCaptcha();

        } else if ( i == R.id.iv_delete_sms_code ) {
            mEtSecurityCode.setText( "" );

        } else if ( i == R.id.btn_security_code ) {
            // The presenter reads loginType from this field, so it is set before each validation
            // or submit.
            presenter.loginType = loginType;
            String phone = mEtIphoneNumber.getText().toString().trim();
            // Decision: if neither dialog has been confirmed, always validate. Otherwise a changed
            // number (typed 138..., confirmed, then edited to 139...) is validated again, and the
            // same number goes straight to validateAndSubmit without re-showing the dialog.
            if ( !isBindConfirmed && !isRegisterConfirmed ) {//未提示过
                lastPhoneNumber = phone;
                presenter.validateAccount( mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode );
            } else {//手机号是否相同
                if ( !phone.equals( lastPhoneNumber ) ) {
                    lastPhoneNumber = phone;
                    presenter.validateAccount( mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode );
                } else {
                    presenter.validateAndSubmit( mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode );
                }
            }
        } else if ( i == R.id.btn_security_code_login ) {
            //校验并确定
            showLoadingDialog();
            presenter.login( mEtIphoneNumber.getText().toString().trim(), mEtSecurityCode.getText().toString().trim() );

        }
    }

    private void showImageCode( Object data ) {
        // Throws ClassCastException if data is not a GetImageBean; a null data leaves imageBean
        // null and nothing is shown.
        imageBean = ( GetImageBean ) data;
        if ( imageBean != null && StringUtils.isNotEmpty( imageBean.image ) ) {
            // Drops everything up to the first comma, such as a data-URI header before the Base64
            // payload; with no comma indexOf gives -1, so the whole string is decoded.
            String str = imageBean.image.substring( imageBean.image.indexOf( "," ) + 1 );
            Bitmap bitmap = CommonUtils2.decodeBase64Bitmap( str );
            if ( bitmap != null ) {
                // The old captcha answer is cleared only when a new image actually decodes, so a
                // failed decode keeps the previous image and input.
                mEtImgSecurityCode.setText( "" );//图形验证码清空
                mIvImgSecurityCode.setImageBitmap( bitmap );
                mLyImgSecurityCode.setVisibility( View.VISIBLE );
            }
        }
    }

    private void showAccountDialog( String msg ) {
        if ( StringUtils.isNotEmpty( msg ) ) {
            // The dialog is picked by substrings of the server message; a message matching neither
            // shows no dialog.
            if ( msg.contains( "该手机号已被注册" ) ) {
                DialogHelper.getInstance().showThreeButtonDialog( this, "该手机号已被注册",
                        Html.fromHtml( getResources().getString( R.string.phone_is_register ) ), "绑定新手机号", "关联", new DialogHelper.DialogActionCallback() {
                            @Override
                            public void onPositiveClick() {//绑定新手机号
                                mEtIphoneNumber.setText( "" );
                                // Choosing a new number resets the flag, so the next code request
                                // validates again.
                                isRegisterConfirmed = false;
                            }

                            @Override
                            public void onNegativeClick( String s ) {//关联
                                isRegisterConfirmed = true;
                                // Confirming reuses the number on screen and proceeds to captcha
                                // check and SMS sending for it.
                                presenter.validateAndSubmit( mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode );
                            }

                            @Override
                            public void onPaymentSelected( String paymentType ) {

                            }
                        } ).show();
            } else if ( msg.contains( "账号关联" ) ) {
                DialogHelper.getInstance().showThreeButtonDialog( this, msg,
                        Html.fromHtml( getResources().getString( R.string.phone_is_bound ) ), "更换手机号", "绑定", new DialogHelper.DialogActionCallback() {
                            @Override
                            public void onPositiveClick() {//更换手机号
                                mEtIphoneNumber.setText( "" );
                                isBindConfirmed = false;
                            }

                            @Override
                            public void onNegativeClick( String s ) {//绑定
                                presenter.validateAndSubmit( mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode );
                                // This flag also makes onSuccess action 8 run checkThirdBinder
                                // instead of bindAccount for third-party logins.
                                isBindConfirmed = true;
                            }

                            @Override
                            public void onPaymentSelected( String paymentType ) {

                            }
                        } ).show();
            }
        }
    }

    private void resetSecurityCodeButton() {
        // onFinish is called directly so the timer's end-state is applied to the button
        // immediately, then cancel stops further ticks; the text is set afterwards so it ends as
        // "获取验证码".
        countDownTimer.onFinish();
        countDownTimer.cancel();
        mBtnSecurityCode.setText( "获取验证码" );
    }

    @Override
    public void onSuccess( Object data, int action ) {
        // Callbacks can arrive after the user leaves; nothing is touched once the activity is
        // finishing.
        if ( isFinishing() ) {
            return;
        }
        switch ( action ) {
            case 0://请求图形验证码
                dismissLoadingDialog();
                showImageCode( data );
                break;
            case 2://发送短信验证码成功
                dismissLoadingDialog();
                ToastUtils.show( this, "验证码发送成功，请稍后留意您的手机" );
                break;
            case 8://绑定手机成功
                // Only when the user accepted binding to an already-bound number, and the login is
                // third-party, is the third-party binder checked first; own accounts and fresh
                // numbers bind directly.
                if ( isBindConfirmed && !"自有".equals( loginType ) ) {//第三方账号需要请求检查接口
                    presenter.checkThirdBinder( loginType );
                } else {
                    presenter.bindAccount( loginType, openId, lastPhoneNumber, loginPassword );
                }
                break;
            case 23:
                // The login type is saved before requesting login info, so it is stored even if
                // that request later fails.
                AppPreferences.setPreloginWay( mContext, loginType );
                presenter.requestLoginInfo();
                break;
            case 24:
                // Passes the verified phone number and password, like the case 8 call.
                presenter.bindAccount( loginType, openId, lastPhoneNumber, loginPassword );
                break;
            case 51:{//绑定的手机号
                String phone = ( String ) data;
                if ( StringUtils.isNotEmpty( phone ) ) {
                    mEtIphoneNumber.setText( phone );
                    // setText fires the phone watcher, so a pre-filled valid number also triggers
                    // verifyPhone and updates the button state.
                    mEtIphoneNumber.setSelection( phone.length() );
                }}
                break;
            case 20:{//输入手机号请求验证码
                // Returning here also skips the break, which has the same effect as nothing
                // follows the switch.
                if ( mEtIphoneNumber == null ) {
                    return;
                }
                // Action 20 follows the phone check: the presenter continues with the typed number
                // and the current login type.
                presenter.submitPhone( loginType, mEtIphoneNumber.getText().toString().trim() );}
                break;
            case 21:{
                if ( mEtIphoneNumber == null ) {
                    return;
                }
                presenter.validateAndSubmit( mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode );}
                break;
            case 16://绑定手机号
                dismissLoadingDialog();
                ToastUtils.show( this, "账号关联成功" );
                // Other screens listening on EventBus learn which login type was just linked.
                EventBus.getDefault().post( new MessageEvent( loginType ) );//账号关联，发送通知
                CommonUtils2.hideSoftInput( this );
                // Closes the top activity and any LoginActivity instances, so the user leaves the
                // whole login flow.
                ActivityStackManager.getInstance().finishTopActivity();
                ActivityStackManager.getInstance().finishActivitiesOfClass( LoginActivity.class );
                break;
        }
    }

    @Override
    public void onFailure( String error, int action ) {
        // Every failure dismisses the loading dialog first, whichever action failed.
        dismissLoadingDialog();
        switch ( action ) {
            case 1://输入的图形验证码不对
                // Both captcha failures replace the server text with one message and load a fresh
                // image, since a captcha cannot be retried.
                error = "您输入的图形验证码有误";
                presenter.refreshImageCaptcha();
                break;
            case 25://服务器验证图形码失败
                error = "您输入的图形验证码有误";
                presenter.refreshImageCaptcha();
                break;
            case 8://短信验证码错误
                // Only the exact server text "无效验证码" is reworded; other SMS-code errors are shown
                // as received.
                if ( "无效验证码".equals( error ) ) {
                    error = "您输入的短信验证码有误";
                }
                break;
            case 2:
            case 33:
                // A failed code send resets the countdown so the user can request again at once
                // instead of waiting 60 seconds.
                resetSecurityCodeButton();
                break;
            case 23:
                // A failed login-info request clears stored login data so no half-finished login
                // remains.
                CommonUtils2.clearLoginInfo( this );
                break;
        }
        // Shown after the switch, so the toast carries any rewritten message.
        ToastUtils.show( this, error );
    }

    @Override
    public void noRecord( int action ) {
        dismissLoadingDialog();
        // Unlike onFailure, no generic toast is shown here; only actions 0 and 1 tell the user
        // anything.
        switch ( action ) {
            case 0://图形验证码为空
                ToastUtils.show( this, "获取图形验证码为空，请重试" );
                break;
            case 2://发送短信验证码返回空值
                // An empty reply to the SMS request still frees the code button.
                resetSecurityCodeButton();
                break;
            case 23:
                CommonUtils2.clearLoginInfo( this );
                break;
            case 1://客户端凭证为空
                ToastUtils.show( this, "获取客户端凭证为空，请重试" );
                break;
        }
    }

    @Override
    public void onError( String error, int action ) {
        dismissLoadingDialog();
        // The raw error is toasted before the action-specific cleanup, with no rewording.
        ToastUtils.show( this, error );
        switch ( action ) {
            case 2:
            case 33://发送短信验证码请求出现错误
                // Same reset as in onFailure for the two SMS-sending actions.
                resetSecurityCodeButton();
                break;
            case 23:
                CommonUtils2.clearLoginInfo( this );
                break;
        }
    }

    @Override
    public void onUpdateUI( Object vo, int action ) {
        switch ( action ) {
            // The presenter signals here once the SMS request has gone out; this is the only place
            // the countdown starts.
            case 7://60s倒计时开始
                dismissLoadingDialog();
                countDownTimer.start();
                break;
            case 22:
                dismissLoadingDialog();
                // The message text selects which dialog appears; see showAccountDialog.
                showAccountDialog( ( String ) vo );
                break;
            case 152:
                // Action 152 shows a loading dialog and 153 dismisses it and toasts the message.
                showLoadingDialog();
                break;
            case 153:
                dismissLoadingDialog();
                ToastUtils.show( this, ( String ) vo );
                break;

        }
    }

}
