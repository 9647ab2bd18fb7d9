/*
 * Lets a user either change the password while signed in or set a new one after a reset; the
 * resetpass intent extra read in onCreate picks the mode. onClick validates the typed fields and
 * sends one of two POST requests, and both use the listener from createResponseListener. On a zero
 * result that listener posts message 1 to countdownHandler, which swaps the edit board for the
 * success board and starts countdownTask on countdownTimer. Each tick returns to the handler as
 * message 16 until the count reaches zero, when the user is signed out and handed to login. The
 * re-login button takes the same sign-out path early, and onDestroy stops the timer and drops
 * queued messages.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ApiUrls.AccountUrls;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PCChangePassWordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton, menuButton;
    private TextView titleText;
    private LinearLayout editBoard, repeatPassToggleLayout, newPassToggleLayout, successBoard;
    private RelativeLayout currentPassLayout, newPassLayout;
    private EditText currentPassEdit, newPassEdit, repeatPassEdit;
    private ImageView newPassToggleIcon, repeatPassToggleIcon;
    private Button submitButton, reLoginButton;
    private TextView tipsText, secondsText;
    /**
     * Set from the resetpass extra and false when that extra is absent. When true, the
     * current-password row is hidden, only the new and repeated passwords are checked, and the
     * reset request is sent instead of the change request.
     */
    private boolean isResetPassMode;

    // 倒计时
    private int countdown = 3;
    boolean flag = false;
    /**
     * Both are overwritten in onCreate from the loginName and verificationCode extras and are used
     * only by the reset request. getStringExtra returns null when an extra is missing, so these
     * can end up null rather than empty.
     */
    String loginName = "";
    String verificationCode = "";

    /**
     * The handler is created with no looper argument during activity construction, so it is bound
     * to the main thread. countdownTask runs on the Timer's background thread and only posts
     * message 16 here, so every view update and sign-out step happens on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 16:// 倒计时刷新
                    // Post-decrement shows the old value and then lowers the field. Starting from
                    // 3, successive ticks show 3, 2, 1 and 0, so the sign-out runs on the fourth
                    // tick.
                    int remaining = countdown--;
                    // At zero the timer is cancelled first, so no further tick repeats the
                    // sign-out. Then the stored login is cleared, the change_account broadcast is
                    // sent, the activity stack is cut back to MainActivity, and the
                    // start_login_activity command is passed to LoginRegistManager.
                    if (remaining == 0) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        AppPreferences.clearLoginInfo(PCChangePassWordActivity.this);
                        AppPreferences.setLogin(getApplication(), false);
                        sendBroadcast(new Intent("change_account"));
                        ActivityStackManager.getInstance().finishTopActivity();
                        ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                        LoginRegistManager.getInstance(PCChangePassWordActivity.this, null, null)
                                .startService("start_login_activity");
                    }
                    // This runs after the sign-out branch as well, so the label reads 0 at the
                    // moment the screens are closed.
                    secondsText.setText(remaining + "");
                    break;

                case 1:// 提交成功，显示成功面板并开始倒计时
                    editBoard.setVisibility(View.GONE);
                    successBoard.setVisibility(View.VISIBLE);
                    // The first tick comes one second after success, then one per second. With
                    // countdown at 3, the automatic sign-out therefore happens about four seconds
                    // after the success board appears.
                    countdownTimer.schedule(countdownTask, 1000, 1000);
                    break;
            }
        }
    };
    /**
     * A single Timer and a single task are held per activity instance. onDestroy and both sign-out
     * paths cancel this timer.
     */
    private Timer countdownTimer = new Timer();
    private TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = 16;
            countdownHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_change_password);
        // Read before initViews, because initViews uses isResetPassMode to choose the title, the
        // hidden rows and the success texts.
        isResetPassMode = getIntent().getBooleanExtra("resetpass", false);
        loginName = getIntent().getStringExtra("loginName");
        verificationCode = getIntent().getStringExtra("verificationCode");
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tvTitle);

        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setVisibility(View.INVISIBLE);

        editBoard = (LinearLayout) findViewById(R.id.llEditBoard);
        currentPassLayout = (RelativeLayout) findViewById(R.id.rlCurrentPass);
        currentPassEdit = (EditText) findViewById(R.id.etCurrentPass);

        newPassLayout = (RelativeLayout) findViewById(R.id.rlNewPass);
        newPassEdit = (EditText) findViewById(R.id.etNewPass);


        repeatPassEdit = (EditText) findViewById(R.id.etTwicePass);
        newPassToggleIcon = (ImageView) findViewById(R.id.ivLoginPassView);
        repeatPassToggleIcon = (ImageView) findViewById(R.id.ivTwiceLoginPassView);

        repeatPassToggleLayout = (LinearLayout) findViewById(R.id.llTwiceLoginPassView);
        repeatPassToggleLayout.setOnClickListener(this);

        newPassToggleLayout = (LinearLayout) findViewById(R.id.llLoginPassView);
        newPassToggleLayout.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);

        successBoard = (LinearLayout) findViewById(R.id.llSuccessBoard);
        tipsText = (TextView) findViewById(R.id.tvTips);
        secondsText = (TextView) findViewById(R.id.tvSecond);
        reLoginButton = (Button) findViewById(R.id.btnReLogin);
        reLoginButton.setOnClickListener(this);

        // In reset mode the current-password row is removed, so the new-password row takes the
        // bg_white_up background in its place. The success tip and the re-login button text are
        // also set for each mode here.
        if (isResetPassMode) {
            titleText.setText("重置密码");
            currentPassLayout.setVisibility(View.GONE);
            newPassLayout.setBackgroundResource(R.drawable.bg_white_up);
            tipsText.setText("恭喜您，密码重置成功！");
            reLoginButton.setText("去登录");
        } else {
            titleText.setText("修改密码");
            tipsText.setText("恭喜您，密码修改成功！");
            reLoginButton.setText("重新登录");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnReLogin:
                // Cancelling stops any countdown that is already running, so the timer cannot
                // start a second sign-out after this one.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                // This path blanks the stored access token with setAccessToken, while the
                // countdown path calls clearLoginInfo. Both then mark the user as logged out and
                // close the screens in the same order.
                AppPreferences.setAccessToken(getApplication(), "");
                AppPreferences.setLogin(getApplication(), false);
                sendBroadcast(new Intent("change_account"));
                ActivityStackManager.getInstance().finishTopActivity();
                ActivityStackManager.getInstance().finishAllExcept(MainActivity.class);
                LoginRegistManager.getInstance(PCChangePassWordActivity.this, null, null)
                        .startService("start_login_activity");
                break;

            case R.id.btnSubmit:// 提交密码
                // All three fields are trimmed before checking, so a new password of "  abc12  "
                // counts as five characters and is rejected as shorter than six.
                String currentPasswordString = currentPassEdit.getText().toString().trim();
                String newPasswordString = newPassEdit.getText().toString().trim();
                String newPassRepeatString = repeatPassEdit.getText().toString().trim();

                // Checks stop at the first failure and show one toast. For example, "abc123" with
                // a repeat of "abc124" passes the empty and length checks and then fails the
                // match. Reset mode skips the current-password check because that row is hidden.
                if (isResetPassMode) {
                    if ("".equals(newPasswordString)) {
                        ToastUtils.show(this, "新密码不能为空");
                    } else if (newPasswordString.length() < 6) {
                        ToastUtils.show(this, "新密码不能小于6个字符");
                    } else if (!newPasswordString.equals(newPassRepeatString)) {
                        ToastUtils.show(this, "两次输入的密码不一致");
                    } else {
                        CommonUtils2.logPageView(this, "find_pass_by_phone_reset_pass");
                        requestResetPassword(newPasswordString, loginName);
                    }
                } else {
                    if ("".equals(currentPasswordString)) {
                        ToastUtils.show(this, "当前密码不能为空");
                    } else if ("".equals(newPasswordString)) {
                        ToastUtils.show(this, "新密码不能为空");
                    } else if (newPasswordString.length() < 6) {
                        ToastUtils.show(this, "新密码不能小于6个字符");
                    } else if (!newPasswordString.equals(newPassRepeatString)) {
                        ToastUtils.show(this, "两次输入的密码不一致");
                    } else {
                        CommonUtils2.logPageView(this, "submint_change_pass");
                        // The stored access token is passed in here, but the request body comes
                        // only from AccountUrls.changePasswordParams with the current and new
                        // passwords.
                        requestChangePassword(AppPreferences.getAccessToken(this), newPasswordString,
                                currentPasswordString);
                    }
                }
                break;

            case R.id.llLoginPassView:
                // The equality test matches only the bare visible-password value that the else
                // branch sets. Any other input type, including the masked class-plus-password
                // combination, is treated as hidden, so a press on a masked field reveals it.
                if (newPassEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    newPassToggleIcon.setImageResource(R.drawable.pc_password_invisible);
                    newPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    newPassToggleIcon.setImageResource(R.drawable.pc_password_visible);
                    newPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                Editable etable = newPassEdit.getText();// 获取EditText的文字
                Selection.setSelection(etable, etable.length());// 设置光标位置在文本末端

                break;

            case R.id.llTwiceLoginPassView:
                if (repeatPassEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    repeatPassToggleIcon.setImageResource(R.drawable.pc_password_invisible);
                    repeatPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    repeatPassToggleIcon.setImageResource(R.drawable.pc_password_visible);
                    repeatPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                Editable etable2 = repeatPassEdit.getText();// 获取EditText的文字
                Selection.setSelection(etable2, etable2.length());// 设置光标位置在文本末端
                break;

            default:
                break;
        }
        // Runs for every click handled above, including back and the eye toggles, after the switch
        // has finished.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置新密码接口
     */
    private void requestChangePassword(String accessToken, String passString, String currentPassword) {
        // The body is built by AccountUrls.changePasswordParams and posted to the path through the
        // base class. The error listener is passed inside a WeakReference.
        HashMap<String, String> params = AccountUrls.changePasswordParams(this, currentPassword, passString);
        executeJsonObjectPostRequest("/PersonalCenter/changePass", createResponseListener(), true, new WeakReference<>(errorListener()), params);
    }

    // 重置密码
    private void requestResetPassword(String newPassword, String loginName) {
        String url = RequestUrlUtils.DONGGUAN_HOST_URL + "/PersonalCenter/userResetPass?loginName=" + loginName + "&newPass=" + newPassword + "&verificationCode="
                + verificationCode + "&versionCode=10";
        // The loading dialog is shown before the reset request and dismissed in the shared
        // response listener.
        loadingDialog.show();
        HashMap<String, String> params = AccountUrls.resetPasswordParams(this, loginName, newPassword, verificationCode);
        executeJsonObjectPostRequest("/PersonalCenter/userResetPass", createResponseListener(), true, new WeakReference<>(errorListener()), params);
    }

    private JsonResponseListener createResponseListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                loadingDialog.dismiss();
                // optInt returns 0 when the result key is absent or not numeric, and 0 is the
                // success value tested below.
                int result = response.optInt("result");
                LogUtils2.debug("url", "重置密码result-----" + response.toString());
                if (result == 0) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    if (isResetPassMode) {
                        ToastUtils.show(getApplication(), "重置密码成功，请登录");
                    } else {
                        // In change mode the stored login is cleared and marked logged out as soon
                        // as the server accepts. The later countdown or re-login press only
                        // finishes the screens and opens login.
                        AppPreferences.clearLoginInfo(PCChangePassWordActivity.this);
                        AppPreferences.setLogin(getApplication(), false);
                        ToastUtils.show(getApplication(), "修改密码成功，请重新登录");
                    }
                    // Message 1 makes the handler switch to the success board and start the
                    // countdown, and this is sent in both modes.
                    countdownHandler.sendMessage(msg);
                } else {
                    // On any non-zero result the edit board stays visible, and the server's msg
                    // text is shown so the user can correct the input and submit again.
                    ToastUtils.show(getApplication(), response.optString("msg"));
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing every queued handler message prevents a tick that is
        // still pending from signing the user out or updating views after the activity is
        // destroyed.
        countdownTimer.cancel();
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
