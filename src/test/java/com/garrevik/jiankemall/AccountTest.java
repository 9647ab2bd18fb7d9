package com.garrevik.jiankemall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;
import com.garrevik.jiankemall.loginregist.mvp.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static Activity login(String account, String password) {
        Activity main = AppRunner.launch();
        Activity login = AppRunner.open(main, "/loginregist/LoginActivity", new Bundle());
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.et_login_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.idle();
        return login;
    }

    @Test
    public void passwordLoginLogsTheUserIn() {
        Activity login = login("13800000001", "123456");
        assertTrue(AppPreferences.isLogin(login));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStaysLoggedOut() {
        Activity login = login("13800000001", "wrong-password");
        assertFalse(AppPreferences.isLogin(login));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("账号或密码错误"));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithTheStandInsCodeThenLogsIn() {
        Activity main = AppRunner.launch();
        Activity register = AppRunner.open(main, "/loginregistmodule/RegisterActivity", new Bundle());
        assertTrue(register instanceof RegisterActivity);
        ((EditText) register.findViewById(R.id.et_iphone_number)).setText("13900001234");
        register.findViewById(R.id.btn_security_code).performClick();
        AppRunner.idle();
        ((EditText) register.findViewById(R.id.et_security_code)).setText("123456");
        ((EditText) register.findViewById(R.id.et_pwd)).setText("abc12345");
        register.findViewById(R.id.btn_security_code_login).performClick();
        AppRunner.idle();
        assertTrue(AppPreferences.isLogin(register));
        assertEquals("13900001234", AppPreferences.getLoginAccount(register));
    }

    @Test
    public void badPhoneNumberIsRefused() {
        Activity main = AppRunner.launch();
        Activity register = AppRunner.open(main, "/loginregistmodule/RegisterActivity", new Bundle());
        ((EditText) register.findViewById(R.id.et_iphone_number)).setText("12345");
        register.findViewById(R.id.btn_security_code).performClick();
        AppRunner.idle();
        assertEquals("您的手机号格式不对，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
