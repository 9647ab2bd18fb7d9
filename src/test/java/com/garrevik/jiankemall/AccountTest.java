package com.garrevik.jiankemall;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;
import com.garrevik.jiankemall.loginregist.mvp.register.RegisterActivity;
import com.garrevik.jiankemall.stubserver.StubServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account part's jobs, each started from the running app (its "Me" tab) against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    static {
        // On a device Retrofit (2.9) finds it runs on Dalvik and hands its answers to the main thread;
        // the JVM here names itself otherwise, so it is told what a device would tell it.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Starts the app, leaves the first-run guide and opens the "Me" tab (the fifth). */
    private static Activity meTab() {
        Activity main = AppRunner.launch();
        Shadows.shadowOf(main).clearNextStartedActivities();
        ((LinearLayout) main.findViewById(R.id.ll_main_tab)).getChildAt(4).performClick();
        AppRunner.idle();
        return main;
    }

    /** On the "Me" tab a logged-out user taps the head picture, which opens the login screen. */
    private static Activity openLogin(Activity main) {
        main.findViewById(R.id.ivUserHead).performClick();
        AppRunner.idle();
        Activity login = AppRunner.next(main);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static void login(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_login_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.idle();
    }

    /** Idles the main looper until the condition holds (the app's requests run on their own threads). */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            AppRunner.idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The user comes back to a screen: Android paused it while another covered it, and resumes it. */
    private static void backTo(Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        AppRunner.idle();
    }

    @Test
    public void passwordLoginShowsTheUserOnTheMeTab() throws Exception {
        Activity main = meTab();
        assertTrue(AppRunner.visibleTexts(main).contains("登录/注册"));
        login(openLogin(main), "13800000001", "123456");
        waitFor("the login", () -> ShadowToast.showedToast("登录成功"));
        backTo(main);
        waitFor("the user's name", () -> AppRunner.visibleTexts(main).contains("小健"));
        assertFalse(AppRunner.visibleTexts(main).contains("登录/注册"));
    }

    @Test
    public void aWrongOrEmptyPasswordIsRefused() throws Exception {
        Activity login = openLogin(meTab());
        login(login, "13800000001", "wrong-password");
        waitFor("the refusal", () -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(AppPreferences.isLogin(login));
        login(login, "13800000001", "");
        assertTrue(ShadowToast.showedToast("请输入密码"));
    }

    /** The login screen's "register" link opens the register screen. */
    private static Activity openRegister() {
        Activity login = openLogin(meTab());
        login.findViewById(R.id.tv_register).performClick();
        AppRunner.idle();
        Activity register = AppRunner.next(login);
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    @Test
    public void registerWithTheStandInsCodeThenLogsIn() throws Exception {
        Activity register = openRegister();
        ((EditText) register.findViewById(R.id.et_iphone_number)).setText("13900001234");
        register.findViewById(R.id.btn_security_code).performClick();
        waitFor("the code to be sent", () -> ShadowToast.showedToast("验证码发送成功，请稍后留意您的手机"));
        ((EditText) register.findViewById(R.id.et_security_code)).setText("123456");
        ((EditText) register.findViewById(R.id.et_pwd)).setText("abc12345");
        register.findViewById(R.id.btn_security_code_login).performClick();
        // Registered, the app logs the new user in and closes the register and login screens.
        waitFor("the register screen to close", register::isFinishing);
        assertTrue(AppPreferences.isLogin(register));
        assertEquals("13900001234", AppPreferences.getLoginAccount(register));
    }

    @Test
    public void aBadPhoneNumberIsRefused() {
        Activity register = openRegister();
        ((EditText) register.findViewById(R.id.et_iphone_number)).setText("12345");
        register.findViewById(R.id.btn_security_code).performClick();
        AppRunner.idle();
        assertTrue(ShadowToast.showedToast("您的手机号格式不对，请重新输入"));
    }

    /** A logged-in user opens the address list (the order pages' route), sees the stand-in's address and adds one. */
    @Test
    public void theAddressListShowsTheUsersAddressesAndTakesANewOne() throws Exception {
        Activity main = meTab();
        login(openLogin(main), "13800000001", "123456");
        waitFor("the login", () -> ShadowToast.showedToast("登录成功"));
        Activity list = AppRunner.open(main, "/jiankemall/start_address_list_activity", null);
        waitFor("the stand-in's address", () -> AppRunner.visibleTexts(list).contains("张三"));
        list.findViewById(R.id.ll_add_address).performClick();
        Activity add = AppRunner.next(list);
        ((EditText) add.findViewById(R.id.et_smart_address)).setText("李四 13800000002 广东省广州市天河区体育东路2号");
        add.findViewById(R.id.tv_smart_address_commit).performClick();
        waitFor("the written address to be read", () -> ShadowToast.showedToast("地址识别成功"));
        ((EditText) add.findViewById(R.id.et_receiver_person)).setText("李四");
        ((EditText) add.findViewById(R.id.et_contact_phone)).setText("13800000002");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("体育东路2号");
        add.findViewById(R.id.btn_save).performClick();
        waitFor("the stand-in to hold the new address",
                () -> StubServer.store().addresses(StubServer.store().user("1001")).toString().contains("体育东路2号"));
    }
}
