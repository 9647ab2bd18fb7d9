/*
 * Runs the phone-number registration screen: it collects a phone number, an optional image
 * captcha, an SMS code and a password, and hands each request to a RegisterPresenter that was
 * given this activity as its ResultListener. Results come back through onSuccess, onFailure,
 * onError, noRecord and onUpdateUI, and each of these branches on an integer action or message id.
 * Two pieces of state are shared across the flow. The first is the visibility of the image-captcha
 * row, which decides whether the captcha field counts toward enabling the register button. The
 * second is the resend countdown, which starts on UI message 7 and is reset on several failure
 * codes.
 */
package com.garrevik.jiankemall.loginregist.mvp.register;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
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
import com.garrevik.jiankemall.basemodule.event.MessageEvent;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends JKTitleBarBaseActivity implements ResultListener {
    @BindView(R2.id.ly_container_register)
    LinearLayout mLyContainerRegister;
    @BindView(R2.id.ly_img_security_code)
    LinearLayout mLyImgSecurityCode;
    @BindView(R2.id.iv_img_security_code)
    ImageView mIvImgSecurityCode;
    @BindView(R2.id.btn_security_code)
    Button mBtnSecurityCode;
    @BindView(R2.id.tv_service_terms)
    TextView mTvServiceTerms;
    @BindView(R2.id.btn_security_code_login)
    Button mBtnSecurityCodeRegister;
    @BindView(R2.id.iv_delete_iphone_number)
    ImageView mIvDeleteIphoneNumber;
    @BindView(R2.id.iv_delete_img_code)
    ImageView mIvDeleteImgCode;
    @BindView(R2.id.iv_delete_sms_code)
    ImageView mIvDeleteSmsCode;
    @BindView(R2.id.et_iphone_number)
    EditText mEtIphoneNumber;
    @BindView(R2.id.et_img_security_code)
    EditText mEtImgSecurityCode;
    @BindView(R2.id.et_security_code)
    EditText mEtSecurityCode;
    @BindView(R2.id.et_pwd)
    EditText mEtPwd;
    @BindView(R2.id.ly_pwd)
    LinearLayout mLyPwd;
    @BindView(R2.id.iv_delete_pwd)
    ImageView mIvDeletePwd;
    @BindView(R2.id.iv_pwd_eye_icon)
    ImageView mIvPwdEyeIcon;

    /**
     * Counts down the SMS resend button for 60000 ms in 1000 ms ticks; it is created in initView,
     * started only from onUpdateUI message 7, and nulled in onDestroy.
     */
    private ResendCodeTimer countDownTimer;
    private RegisterPresenter presenter;
    /**
     * Written with the trimmed phone number each time an SMS code is requested.
     */
    private String phoneNumber = "";
    /**
     * Timestamp in milliseconds of the last phone-availability check, used by the phone watcher to
     * keep checks at least 500 ms apart.
     */
    private long lastQueryTime = 0;

    /**
     * Holds the last image-captcha response shown by showImageCode.
     */
    private GetImageBean imageBean;

    @Override
    public int getContentViewId() {
        return R.layout.loginregist_activity_register;
    }

    @Override
    public int getChildrenViewId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // Blanks the title bar text and relabels the shared submit button as the register button,
        // because the layout's button id is the login one.
        setJKTitleText("");
        mBtnSecurityCodeRegister.setText("注册");
        // Shows the password row, which this screen requires in addition to the SMS code.
        mLyPwd.setVisibility(View.VISIBLE);
        mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // 60000 ms total with 1000 ms ticks gives 60 one-second updates on mBtnSecurityCode before
        // the timer finishes.
        countDownTimer = new ResendCodeTimer(mBtnSecurityCode, 60000, 1000);

        // The span offsets below depend on this exact text: its 29 characters put the first
        // bracketed title at indices 8–15 and the second at 17–28. Changing the wording means
        // recounting 8, 16, 17 and 29.
        String serviceStr = "注册即视为您同意《云禾服务条款》和《云禾网上药店隐私政策》";
        mTvServiceTerms.setText(serviceStr);
        // Makes the first bracketed title clickable, drawn in a blue colour without underline, and
        // opens the service clause when tapped.
        SpannableString spannableStringFirst = CommonUtils2.createColorSpan(
                mTvServiceTerms, serviceStr, 8, 16, new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#2da2ff"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        LoginUtils.openServiceClause();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        // Adds a second clickable span over the second bracketed title on the already-spanned
        // text, so both links coexist in one TextView.
        mTvServiceTerms.setText(CommonUtils2.applyClickableSpan(mTvServiceTerms, spannableStringFirst,
                17, 29, new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#2da2ff"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        LoginUtils.openPrivacyClause();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }));
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans.
        mTvServiceTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the watchers are bound, since the phone watcher calls
        // presenter.checkPhone. The null check there only guards against a later reordering.
        initPresenter();
        bindInputWatchers();
        AnalyticsHelper.trackEventAll("brow_register", new HashMap<>());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching mBtnSecurityCode after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick({R2.id.btn_security_code, R2.id.iv_pwd_eye_icon, R2.id.tv_service_terms, R2.id.btn_security_code_login,
            R2.id.iv_delete_iphone_number, R2.id.iv_delete_pwd, R2.id.iv_img_security_code, R2.id.iv_delete_img_code, R2.id.iv_delete_sms_code})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_security_code) {
            // Requesting an SMS code passes the captcha row and field to the presenter, which can
            // use them when an image captcha is in play.
            phoneNumber = mEtIphoneNumber.getText().toString().trim();
            presenter.requestSmsCode(mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode);
        } else if (id == R.id.iv_delete_iphone_number) {
            mEtIphoneNumber.setText("");
        } else if (id == R.id.iv_img_security_code) {
            presenter.refreshImageCaptcha();
        } else if (id == R.id.iv_delete_img_code) {
            mEtImgSecurityCode.setText("");
        } else if (id == R.id.iv_delete_sms_code) {
            mEtSecurityCode.setText("");
        } else if (id == R.id.iv_delete_pwd) {
            mEtPwd.setText("");
        } else if (id == R.id.iv_pwd_eye_icon) {
            CommonUtils2.togglePasswordVisibility(mEtPwd, mIvPwdEyeIcon);
        } else if (id == R.id.btn_security_code_login) {
            AnalyticsHelper.trackEventAll("click_register", new HashMap<>());
            // Submits the trimmed phone, password and SMS code; the image captcha is not passed
            // here.
            presenter.submitWithTicket(mEtIphoneNumber.getText().toString().trim(), mEtPwd.getText().toString().trim(), mEtSecurityCode.getText().toString().trim());
        }
        // Reports the click to the analytics auto-tracker for every handled view, after the branch
        // has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initPresenter() {
        presenter = new RegisterPresenter(this, this);
    }

    private void bindInputWatchers() {
        // Phone number input watcher
        LoginUtils.bindClearIcon(mEtIphoneNumber, mIvDeleteIphoneNumber);
        // Each watcher repeats the same rule: it shows the clear icon when its field is non-empty
        // and enables the register button only when every other required field is non-empty too.
        // The image-captcha field is required only while its row is visible. A field becoming
        // empty disables the button. Typing into a field while another is still empty leaves the
        // button as it was.
        mEtIphoneNumber.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvDeleteIphoneNumber.setVisibility(View.GONE);
                    setButtonEnabled(mBtnSecurityCodeRegister, false);
                } else {
                    if (mIvDeleteIphoneNumber.getVisibility() == View.GONE) {
                        mIvDeleteIphoneNumber.setVisibility(View.VISIBLE);
                    }
                    if (mLyImgSecurityCode.getVisibility() == View.VISIBLE) {
                        if (mEtImgSecurityCode.getText().toString().trim().length() > 0
                                && mEtSecurityCode.getText().toString().trim().length() > 0
                                && mEtPwd.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeRegister, true);
                        }
                    } else {
                        if (mEtSecurityCode.getText().toString().trim().length() > 0
                                && mEtPwd.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeRegister, true);
                        }
                    }

                    // Availability checks are throttled. For example, if keystrokes arrive at 0
                    // ms, 300 ms and 700 ms and each yields a valid number, only the first and
                    // third call checkPhone, because 300 − 0 is not over 500.
                    if (CommonUtils2.isPhoneNumber(s.toString())) {
                        if (System.currentTimeMillis() - lastQueryTime > 500) {
                            lastQueryTime = System.currentTimeMillis();
                            if (presenter != null) {
                                presenter.checkPhone(s.toString());
                            }
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Image code input watcher
        LoginUtils.bindClearIcon(mEtImgSecurityCode, mIvDeleteImgCode);
        mEtImgSecurityCode.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvDeleteImgCode.setVisibility(View.GONE);
                    setButtonEnabled(mBtnSecurityCodeRegister, false);
                } else {
                    if (mIvDeleteImgCode.getVisibility() == View.GONE) {
                        mIvDeleteImgCode.setVisibility(View.VISIBLE);
                    }
                    // The captcha visibility is not consulted here, since this field can only be
                    // typed into while its row is shown; the other three fields are all required.
                    if (mEtIphoneNumber.getText().toString().trim().length() > 0
                            && mEtSecurityCode.getText().toString().trim().length() > 0
                            && mEtPwd.getText().toString().trim().length() > 0) {
                        setButtonEnabled(mBtnSecurityCodeRegister, true);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Security code input watcher
        LoginUtils.bindClearIcon(mEtSecurityCode, mIvDeleteSmsCode);
        mEtSecurityCode.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvDeleteSmsCode.setVisibility(View.GONE);
                    setButtonEnabled(mBtnSecurityCodeRegister, false);
                } else {
                    if (mIvDeleteSmsCode.getVisibility() == View.GONE) {
                        mIvDeleteSmsCode.setVisibility(View.VISIBLE);
                    }
                    // Same rule as the phone watcher, with the SMS field as the one being edited.
                    if (mLyImgSecurityCode.getVisibility() == View.VISIBLE) {
                        if (mEtImgSecurityCode.getText().toString().trim().length() > 0
                                && mEtIphoneNumber.getText().toString().trim().length() > 0
                                && mEtPwd.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeRegister, true);
                        }
                    } else {
                        if (mEtIphoneNumber.getText().toString().trim().length() > 0
                                && mEtPwd.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeRegister, true);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Password input watcher
        LoginUtils.bindClearIcon(mEtPwd, mIvDeletePwd);
        mEtPwd.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvDeletePwd.setVisibility(View.GONE);
                    setButtonEnabled(mBtnSecurityCodeRegister, false);
                } else {
                    if (mIvDeletePwd.getVisibility() == View.GONE) {
                        mIvDeletePwd.setVisibility(View.VISIBLE);
                    }
                    // Same rule again, with the password field as the one being edited.
                    if (mLyImgSecurityCode.getVisibility() == View.VISIBLE) {
                        if (mEtImgSecurityCode.getText().toString().trim().length() > 0
                                && mEtIphoneNumber.getText().toString().trim().length() > 0
                                && mEtSecurityCode.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeRegister, true);
                        }
                    } else {
                        if (mEtIphoneNumber.getText().toString().trim().length() > 0
                                && mEtSecurityCode.getText().toString().trim().length() > 0) {
                            setButtonEnabled(mBtnSecurityCodeRegister, true);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 设置按钮可用
    private void setButtonEnabled(Button button, boolean enabled) {
        // Null guard keeps the watchers from failing if the button is not bound.
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    // 重置验证码按钮
    private void resetSecurityCodeButton() {
        // Calling onFinish before cancel lets the timer restore the button's finished state, and
        // cancel then stops any pending ticks. The text is set last so it ends as the default
        // prompt whatever onFinish wrote.
        countDownTimer.onFinish();
        countDownTimer.cancel();
        mBtnSecurityCode.setText("获取验证码");
    }

    // 显示图片验证码
    private void showImageCode(Object result) {
        // Expects a GetImageBean whose image field holds base64 image data, optionally with a
        // prefix before the first comma.
        imageBean = (GetImageBean) result;
        if (imageBean != null && StringUtils.isNotEmpty(imageBean.image)) {
            // Strips everything up to the first comma. For "data:image/png;base64,AAAA" this keeps
            // "AAAA". If there is no comma, indexOf gives −1, so the substring starts at 0 and the
            // whole string is kept.
            String content = imageBean.image.substring(imageBean.image.indexOf(",") + 1);
            Bitmap bitmap = CommonUtils2.decodeBase64Bitmap(content);
            if (bitmap != null) {
                // Only when decoding succeeds is the previous captcha entry cleared and the row
                // made visible. A failed decode leaves the row as it was, so captcha becomes a
                // required field only after a real image is shown.
                mEtImgSecurityCode.setText("");
                mIvImgSecurityCode.setImageBitmap(bitmap);
                mLyImgSecurityCode.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(Object result, int action) {
        // Every result dismisses the loading dialog first, because onUpdateUI 152 may have shown
        // it before the request.
        dismissLoadingDialog();
        switch (action) {
            case 0:
                showImageCode(result);
                break;
            case 2:
                ToastUtils.show(this, "验证码发送成功，请稍后留意您的手机");
                break;
            case 20:
                // Shown when the entered phone number is already registered.
                DialogHelper.getInstance().showNormalDialog(this, "您的手机号已注册，是否马上去登录？", "取消",
                        "去登录",
                        new DialogHelper.DialogActionCallback() {
                            @Override
                            public void onNegativeClick(String number) {
                                // Passes the current phone number to the login screen under
                                // "regist_phone_number". It first finishes any open LoginActivity
                                // so only one instance remains, then finishes the top activity.
                                Bundle bundle = new Bundle();
                                bundle.putString("regist_phone_number", mEtIphoneNumber.getText().toString().trim());
                                ActivityStackManager.getInstance().finishActivitiesOfClass(LoginActivity.class);
                                startTargetActivity(LoginActivity.class, bundle);
                                ActivityStackManager.getInstance().finishTopActivity();
                            }

                            @Override
                            public void onPositiveClick() {
                                // The other choice clears the phone field, which disables the
                                // register button through the phone watcher.
                                mEtIphoneNumber.setText("");
                            }

                            @Override
                            public void onPaymentSelected(String paymentName) {
                                //空实现
                            }
                        }).show();
                break;
            case 21:
                // On this code the flow continues by validating the phone number and the captcha
                // row before submitting.
                presenter.validateAndSubmit(mEtIphoneNumber.getText().toString().trim(), mLyImgSecurityCode, mEtImgSecurityCode);
                break;
            case 16:
                // Closes any LoginActivity and the top activity, then posts an empty MessageEvent
                // on the default EventBus for other screens to react to.
                ActivityStackManager.getInstance().finishActivitiesOfClass(LoginActivity.class);
                ActivityStackManager.getInstance().finishTopActivity();
                EventBus.getDefault().post(new MessageEvent(""));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String message, int action) {
        dismissLoadingDialog();
        // Defaults to the server message; some action codes below replace it with a local message
        // before the single toast at the end.
        String errorMsg = message;
        switch (action) {
            case 2:
                // A failed SMS request frees the resend button at once instead of leaving the
                // countdown running.
                resetSecurityCodeButton();
                break;
            case 1:
            case 25:
                // Both codes show the same captcha error and fetch a new image, so the user never
                // retries against the rejected one.
                errorMsg = "您输入的图形验证码有误";
                presenter.refreshImageCaptcha();
                break;
            case 6:
                // Only this exact server message is rewritten to the SMS-code error; any other
                // message for action 6 is shown unchanged.
                if ("无效验证码".equals(message)) {
                    errorMsg = "您输入的短信验证码有误";
                }
                break;
            case 33:
                //reset countdown timer
                resetSecurityCodeButton();
                break;
            default:
                break;
        }
        ToastUtils.show(this, errorMsg);
    }

    @Override
    public void onError(String message, int action) {
        dismissLoadingDialog();
        // Unlike onFailure, errors always show the raw message. Only actions 2 and 33 also reset
        // the countdown, matching the onFailure handling of those codes.
        ToastUtils.show(this, message);
        if (action == 2 ||
                action == 33) {
            resetSecurityCodeButton();
        }
    }

    @Override
    public void noRecord(int errorAction) {
        dismissLoadingDialog();
        switch (errorAction) {
            // Codes 0 and 1 get fixed retry messages. Code 2 resets the resend button silently,
            // and any other code only dismisses the dialog.
            case 0:
                ToastUtils.show(this, "获取图形验证码为空，请重试");
                break;
            case 1:
                ToastUtils.show(this, "获取客户端凭证为空，请重试");
                break;
            case 2:
                resetSecurityCodeButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateUI(Object message, int messageId) {
        switch (messageId) {
            case 152:
                // 152 shows the loading dialog that the result callbacks later dismiss.
                showLoadingDialog();
                break;
            case 7:
                dismissLoadingDialog();
                // 7 is the only place the countdown starts, so the resend button is locked only
                // after this message arrives.
                countDownTimer.start();
                break;
            case 153:
                // 153 expects message to be a String; any other type would fail the cast.
                ToastUtils.show(this, (String) message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard and finishes through the activity stack manager instead of calling
        // super.onBackPressed.
        CommonUtils2.hideSoftInput(this);
        ActivityStackManager.getInstance().finishTopActivity();
    }
}
