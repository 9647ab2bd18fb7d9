/*
 * Phone-change screen where the user enters a new number, an image captcha when one is shown, and
 * an SMS code, then submits. Three text watchers toggle the clear icons and enable the submit
 * button once the needed fields are non-blank. The phone watcher also asks the presenter whether a
 * complete number is already bound. All requests go through PhoneBindPresenter, which reports back
 * through the ResultListener callbacks with an integer type. Those switches drive the captcha
 * image, the send-code countdown, the loading dialog and the toasts. After a successful code check
 * the masked number is saved to preferences and the screen finishes.
 */
package com.garrevik.jiankemall.loginregist.mvp.account.exchangephone;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKBaseActivity;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ResendCodeTimer;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.R2;
import com.garrevik.jiankemall.loginregist.support.LoginUtils;
import com.garrevik.jiankemall.loginregist.bean.GetImageBean;
import com.garrevik.jiankemall.loginregist.mvp.phonebind.PhoneBindPresenter;

/**
 * 更换手机号页面
 */

public class ExchangePhoneActivity extends JKBaseActivity implements ResultListener {

    //标题
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_back)
    ImageView mIvBack; //返回按钮
    @BindView(R2.id.tv_hint)
    TextView mTvHint; //提示文本
    @BindView(R2.id.et_iphone_number)
    EditText mEtIphoneNumber; //手机号输入框
    @BindView(R2.id.iv_delete_iphone_number)
    ImageView mIvDeleteIphoneNumber; //删除手机号
    @BindView(R2.id.et_img_security_code)
    EditText mEtImgSecurityCode; //图形验证码输入框
    @BindView(R2.id.iv_delete_img_code)
    ImageView mIvDeleteImgCode; //删除图形验证码
    @BindView(R2.id.iv_img_security_code)
    ImageView mIvImgSecurityCode; //图形验证码图片
    @BindView(R2.id.et_security_code)
    EditText mEtSecurityCode; //验证码输入框
    @BindView(R2.id.iv_delete_sms_code)
    ImageView mIvDeleteSmsCode; //删除短信验证码
    @BindView(R2.id.btn_security_code)
    Button mBtnSecurityCode; //获取验证码按钮
    @BindView(R2.id.btn_sure_bound)
    Button mBtnSureBound; //确认绑定按钮

    @BindView(R2.id.ly_img_security_code)
    LinearLayout mLyImgSecurityCode;

    /**
     * Drives the send-code button's countdown; created in initView, then cancelled and nulled in
     * onDestroy.
     */
    private ResendCodeTimer countDownTimer;
    /**
     * The most recent captcha payload, replaced on every image response.
     */
    private GetImageBean imageBean;
    private PhoneBindPresenter presenter;
    private String lastPhoneNumber = "";
    /**
     * Time in ms of the last verifyPhone request, used to throttle the checks made from the phone
     * watcher.
     */
    private long lastCheckTime = 0;

    @Override
    public int getContentViewId() {
        return R.layout.loginregist_activity_exchange_phone;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("更换手机号");
        mTvHint.setVisibility(View.GONE);
        // A 60000 ms span with 1000 ms ticks gives a 60-step countdown on the button.
        countDownTimer = new ResendCodeTimer(mBtnSecurityCode,60000L, 1000L);
        initPresenter();
        bindInputListeners();
    }


    @Override
    protected void onDestroy() {
        // The timer is cancelled and the presenter released before super.onDestroy, so neither
        // keeps working for a screen that is being torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    private void initPresenter(){
        presenter = new PhoneBindPresenter(this,this);
    }

    private void bindInputListeners() {
        //手机号输入框
        LoginUtils.bindClearIcon(mEtIphoneNumber, mIvDeleteIphoneNumber);
        mEtIphoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty phone field disables submit; a non-empty one can only enable it, so
                // disabling depends on the empty branches of the three watchers.
                if (s.length() == 0) {
                    mIvDeleteIphoneNumber.setVisibility(View.GONE);
                    setBoundButtonEnabled(mBtnSureBound, false);
                } else {
                    if (mIvDeleteIphoneNumber.getVisibility() == View.GONE) {
                        mIvDeleteIphoneNumber.setVisibility(View.VISIBLE);
                    }
                    // When the captcha row is visible, all three fields must be non-blank;
                    // otherwise the phone and the SMS code are enough.
                    if (mLyImgSecurityCode.getVisibility() == View.VISIBLE) {
                        if (mEtImgSecurityCode.getText()!=null && mEtImgSecurityCode.getText().toString().trim().length() > 0
                                && mEtSecurityCode.getText()!=null && mEtSecurityCode.getText().toString().trim().length() > 0) {
                            setBoundButtonEnabled(mBtnSureBound, true);
                        }
                    } else {
                        if (mEtSecurityCode.getText()!=null && mEtSecurityCode.getText().toString().trim().length() > 0) {
                            setBoundButtonEnabled(mBtnSureBound, true);
                        }
                    }

                    // 在手机输完后，查询该手机是否已被绑定
                    if (CommonUtils2.isPhoneNumber(s.toString())) {
                        if ((System.currentTimeMillis() - lastCheckTime) > 500) {
                            lastCheckTime = System.currentTimeMillis();
                            if (null!=presenter) {
                                presenter.verifyPhone(s.toString());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //图形验证码输入
        LoginUtils.bindClearIcon(mEtImgSecurityCode, mIvDeleteImgCode);
        mEtImgSecurityCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvDeleteImgCode.setVisibility(View.GONE);
                    setBoundButtonEnabled(mBtnSureBound, false);
                } else {
                    if (mIvDeleteImgCode.getVisibility() == View.GONE) {
                        mIvDeleteImgCode.setVisibility(View.VISIBLE);
                    }
                    // This watcher requires the phone and the SMS code but does not check whether
                    // the captcha row is visible.
                    if (mEtIphoneNumber.getText()!=null && mEtIphoneNumber.getText().toString().trim().length() > 0
                            && mEtSecurityCode.getText()!=null && mEtSecurityCode.getText().toString().trim().length() > 0) {
                        setBoundButtonEnabled(mBtnSureBound, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //短信验证码输入
        LoginUtils.bindClearIcon(mEtSecurityCode, mIvDeleteSmsCode);
        mEtSecurityCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIvDeleteSmsCode.setVisibility(View.GONE);
                    setBoundButtonEnabled(mBtnSureBound, false);
                } else {
                    if (mIvDeleteSmsCode.getVisibility() == View.GONE) {
                        mIvDeleteSmsCode.setVisibility(View.VISIBLE);
                    }
                    // Same rule as in the phone watcher, applied from the SMS field.
                    if (mLyImgSecurityCode.getVisibility() == View.VISIBLE) {
                        if (mEtImgSecurityCode.getText()!=null && mEtImgSecurityCode.getText().toString().trim().length() > 0
                                && mEtIphoneNumber.getText()!=null && mEtIphoneNumber.getText().toString().trim().length() > 0) {
                            setBoundButtonEnabled(mBtnSureBound, true);
                        }
                    } else {
                        if (mEtIphoneNumber.getText()!=null && mEtIphoneNumber.getText().toString().trim().length() > 0) {
                            setBoundButtonEnabled(mBtnSureBound, true);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //手机号输入框
        mEtIphoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the icon returns only if the field has text; losing focus always hides
                // it, so only the focused field shows a clear icon.
                if (hasFocus) {
                    if (mEtIphoneNumber.length() > 0) {
                        mIvDeleteIphoneNumber.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvDeleteIphoneNumber.setVisibility(View.GONE);
                }
            }
        });

        //设置图形验证码存在时，验证码输入框焦点改变时的响应
        mEtImgSecurityCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mEtImgSecurityCode.length() > 0) {
                        mIvDeleteImgCode.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvDeleteImgCode.setVisibility(View.GONE);
                }
            }
        });
        //设置验证码输入框焦点改变时的响应
        mEtSecurityCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mEtSecurityCode.length() > 0) {
                        mIvDeleteSmsCode.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvDeleteSmsCode.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Null-tolerant helper that every watcher uses to toggle the submit button.
     */
    private void setBoundButtonEnabled(Button bound, boolean enable) {
        if (null != bound) {
            bound.setEnabled(enable);
        }
    }

    /**
     * 请求验证码失败，重置按钮内容和文本
     */
    private void resetSendCodeButton() {
        // onFinish runs first so the button leaves its countdown state, and cancel then stops
        // further ticks; the label is set explicitly afterwards.
        countDownTimer.onFinish();
        countDownTimer.cancel();
        mBtnSecurityCode.setText("获取验证码");
    }


    //显示图形验证码
    private void showImageCode(Object object) {
        // The unchecked cast expects a GetImageBean; a null bean, an empty image or an undecodable
        // bitmap leaves the current captcha in place.
        imageBean = (GetImageBean) object;
        if(null!= imageBean && StringUtils.isNotEmpty(imageBean.image)){
            // Drops everything up to the first comma, so "data:image/png;base64,ABC" gives "ABC".
            // With no comma, indexOf returns -1, the start becomes 0 and the whole string is kept.
            String imageStr = imageBean.image.substring(imageBean.image.indexOf(",")+1);
            Bitmap bitmap = CommonUtils2.decodeBase64Bitmap(imageStr);
            if(null!=bitmap){
                // A new image clears the old captcha answer and shows the row, which switches the
                // submit rule to require the captcha as well.
                mEtImgSecurityCode.setText("");
                mIvImgSecurityCode.setImageBitmap(bitmap);
                mLyImgSecurityCode.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void noRecord(int type) {
        // Every noRecord type makes the send-code button clickable again; type 2 also stops its
        // countdown.
        mBtnSecurityCode.setClickable(true);
        switch (type) {
            case 0:
                ToastUtils.show(this,"获取图形验证码为空，请重试");
                break;
            case 1:
                ToastUtils.show(this, "获取客户端凭证为空，请重试");
                break;
            case 2:
                resetSendCodeButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String message, int type) {
        // Each failure dismisses the loading dialog and makes the send-code button clickable again
        // before the message is shown.
        dismissLoadingDialog();
        mBtnSecurityCode.setClickable(true);
        switch (type) {
            case 1:
                // A wrong image captcha replaces the server message and fetches a fresh image.
                message = "您输入的图形验证码有误";
                presenter.requestImageCaptcha();
                break;
            case 2:
                resetSendCodeButton();
                break;
            case 41:
                // For type 41, only the server's exact invalid-code text is reworded; any other
                // message passes through unchanged.
                if("无效验证码".equals(message)){
                    message = "您输入的短信验证码有误";
                }
                break;
            default:
                break;
        }
        ToastUtils.show(this,message);
    }

    @Override
    public void onError(String failureInfo, int type) {
        // Errors always show the raw failure text; type 2 also resets the countdown button.
        dismissLoadingDialog();
        ToastUtils.show(this,failureInfo);
        mBtnSecurityCode.setClickable(true);
        switch (type) {
            case 2:
                resetSendCodeButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object object, int type) {
        // Type 0 carries the captcha image and 2 confirms the SMS was sent. Type 41 confirms the
        // code check, 20 reports the number is already registered, and 21 makes the presenter go
        // on to validateAndSubmit.
        dismissLoadingDialog();
        switch (type){
            case 0:
                mBtnSecurityCode.setClickable(true);
                showImageCode(object);
                break;
            case 2:
                ToastUtils.show(this,"验证码发送成功，请稍后留意您的手机");
                break;
            case 41:
                //短信验证码校验成功
                ToastUtils.show(this,"更换成功");
                // The number is stored through maskAccount, so the account screen's onResume shows
                // it in masked form.
                AppPreferences.setPhoneNumber(this, CommonUtils2.maskAccount(mEtIphoneNumber.getText().toString().trim()));
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case 20:
                //该手机号已被注册
                ToastUtils.show(this,"该手机号已被注册");
                break;
            case 21:
                // The captcha row and its input are passed along with the number so the presenter
                // can read them itself.
                presenter.validateAndSubmit(mEtIphoneNumber.getText().toString().trim(),mLyImgSecurityCode,mEtImgSecurityCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateUI(Object object, int type) {
        // Type 152 opens the loading dialog, 7 closes it and starts the resend countdown, and 153
        // shows a String payload as a toast.
        switch (type) {
            case 7:
                dismissLoadingDialog();
                countDownTimer.start();
                break;
            case 153:
                ToastUtils.show(this,(String)object);
                break;
            case 152:
                showLoadingDialog();
                break;
            default:
                break;
        }
    }

    @OnClick({R2.id.iv_back,R2.id.iv_delete_iphone_number,R2.id.iv_delete_img_code,R2.id.iv_img_security_code,R2.id.iv_delete_sms_code,R2.id.btn_security_code,R2.id.btn_sure_bound})
    public void onViewClicked(View view){
        int i = view.getId();
        if (i == R.id.iv_back) {
            //返回操作
            CommonUtils2.hideSoftInput(ExchangePhoneActivity.this);
            ActivityStackManager.getInstance().finishTopActivity();
        } else if (i == R.id.iv_delete_iphone_number) { //清空手机号
            mEtIphoneNumber.setText("");

        } else if (i == R.id.iv_delete_img_code) { //清空图形验证码
            mEtImgSecurityCode.setText("");

        } else if (i == R.id.iv_img_security_code) { //图形验证码
            presenter.requestImageCaptcha();

        } else if (i == R.id.iv_delete_sms_code) { //清空验证码
            mEtSecurityCode.setText("");

        } else if (i == R.id.btn_security_code) {
            // The send-code flow goes through validateAccount with the captcha row and its field;
            // replies arrive through onUpdateUI, onSuccess, onFailure or noRecord.
            lastPhoneNumber = mEtIphoneNumber.getText().toString().trim();
            //点击获取验证码
            presenter.validateAccount(mEtIphoneNumber.getText().toString().trim(),mLyImgSecurityCode,mEtImgSecurityCode);
        } else if (i == R.id.btn_sure_bound) {
            //确认绑定
            presenter.bindPhone(mEtIphoneNumber.getText().toString().trim(),mEtSecurityCode.getText().toString().trim());
            CommonUtils2.hideSoftInput(ExchangePhoneActivity.this);
        }
    }
}
