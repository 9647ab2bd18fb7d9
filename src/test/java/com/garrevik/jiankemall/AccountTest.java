package com.garrevik.jiankemall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.activity.personalcenter.PCChangePassWordActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCRegisterByPhoneActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCRegisterGetVerificationCodeActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.getui.GeTuiPushHelper;
import com.garrevik.jiankemall.loginregist.mvp.login.view.activity.LoginActivity;
import com.garrevik.jiankemall.loginregist.mvp.register.RegisterActivity;
import com.garrevik.jiankemall.stubserver.StubServer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The account part's jobs, each started from the running app (its "Me" tab) against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest {

    /** The app's server address as the job finds it. */
    private final String server = System.getProperty(StubServer.SERVER_SETTING);

    /**
     * The two jobs that draw the screen (native graphics) run in a sandbox of their own, with a
     * stand-in of its own that takes the same port: after each job its stand-in stops and the
     * address is put back. The jobs run by name, so a job of the usual sandbox comes first and
     * stops the stand-in that earlier test classes left running.
     */
    @After
    public void stopStandIn() {
        StubServer.stop();
        if (server != null) {
            System.setProperty(StubServer.SERVER_SETTING, server);
        }
    }

    /** Starts the app, leaves the first-run guide and opens the "Me" tab (the fifth). */
    private static Activity meTab() {
        Activity main = AppRunner.launch();
        Shadows.shadowOf(main).clearNextStartedActivities();
        AppRunner.tap(((LinearLayout) main.findViewById(R.id.ll_main_tab)).getChildAt(4));
        AppRunner.idle();
        return main;
    }

    /** On the "Me" tab a logged-out user taps the head picture, which opens the login screen. */
    private static Activity openLogin(Activity main) {
        AppRunner.tap(main.getWindow().getDecorView(), R.id.ivUserHead);
        Activity login = AppRunner.next(main);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static void login(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_login_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        AppRunner.tap(login, "登录");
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
        throw new AssertionError("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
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

    @Test
    public void smsCodeLoginTakesOnlyTheSentCodeAndShowsTheUser() throws Exception {
        Activity main = meTab();
        Activity login = openLogin(main);
        // One form at a time: the password form first, the code form once its tab is tapped.
        assertFalse(AppRunner.visibleTexts(login).contains("获取验证码"));
        AppRunner.tap(login, "验证码登录");
        assertTrue(AppRunner.visibleTexts(login).contains("获取验证码"));
        assertFalse(AppRunner.visibleTexts(login).contains("忘记密码"));
        View code = login.findViewById(R.id.fly_code);
        ((EditText) code.findViewById(R.id.et_iphone_number)).setText("13800000001");
        AppRunner.tap(login, "获取验证码");
        waitFor("the code to be sent", () -> ShadowToast.showedToast("验证码发送成功，请稍后留意您的手机"));
        ((EditText) code.findViewById(R.id.et_security_code)).setText("654321");
        assertTrue(code.findViewById(R.id.btn_security_code_login).isEnabled());
        AppRunner.tap(login, "登录");
        waitFor("the refusal", () -> ShadowToast.showedToast("无效验证码"));
        assertFalse(AppPreferences.isLogin(login));
        ((EditText) code.findViewById(R.id.et_security_code)).setText("123456");
        AppRunner.tap(login, "登录");
        waitFor("the login", () -> ShadowToast.showedToast("登录成功"));
        backTo(main);
        waitFor("the user's name", () -> AppRunner.visibleTexts(main).contains("小健"));
    }

    @Test
    public void theThirdPartySignInsEndInTheAppsOwnMessages() throws Exception {
        Activity login = openLogin(meTab());
        // WeChat: the app finds no WeChat client; QQ and Weibo: their SDKs answer that they can't sign in.
        AppRunner.tap(login, "微信");
        assertTrue(ShadowToast.showedToast("您还没有安装微信"));
        AppRunner.tap(login, "QQ");
        assertEquals("授权错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AppRunner.tap(login, "微博");
        assertEquals("授权错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.isLogin(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anAddressEditedWithARegionFromThePickerListsAndIsKept() throws Exception {
        Activity list = addressList();
        AppRunner.tap(rowOf(list.findViewById(R.id.lv_address), "张三"), "编辑");
        Activity edit = AppRunner.next(list);
        ((EditText) edit.findViewById(R.id.et_receiver_person)).setText("张三丰");
        // The user has let the app know the location, which the picker offers beside the regions.
        Shadows.shadowOf(edit.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppRunner.tap(edit, "所在地区");
        // The picker (regions from the stand-in's /v4/area/regions) opens on the address's districts;
        // its province tab goes back to the provinces, the address's own (named as the address has it) chosen.
        View picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // (the province tab first: the districts listed under it don't name the province)
        AppRunner.tap(picker, "广东省");
        AppRunner.tap(picker, "广东省");
        AppRunner.tap(picker, "深圳市");
        AppRunner.tap(picker, "南山区");
        assertTrue(AppRunner.visibleTexts(edit).contains("广东省深圳市南山区"));
        AppRunner.tap(edit, "保存");
        waitFor("the save", edit::isFinishing);
        JsonObject kept = StubServer.store().addresses(user1001()).get(0).getAsJsonObject();
        assertEquals("张三丰", kept.get("consignee").getAsString());
        assertEquals("440305", kept.get("districtCode").getAsString());
        returnResult(list, edit);
        waitFor("the edited address listed", () -> AppRunner.visibleTexts(list).contains("广东省深圳市南山区体育西路1号"));
        assertTrue(AppRunner.visibleTexts(list).contains("张三丰"));
    }

    /** The login screen's "register" link opens the register screen. */
    private static Activity openRegister() {
        Activity login = openLogin(meTab());
        AppRunner.tap(login, "快速注册");
        Activity register = AppRunner.next(login);
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    @Test
    public void registerWithTheStandInsCodeThenLogsIn() throws Exception {
        Activity register = openRegister();
        ((EditText) register.findViewById(R.id.et_iphone_number)).setText("13900001234");
        AppRunner.tap(register, "获取验证码");
        waitFor("the code to be sent", () -> ShadowToast.showedToast("验证码发送成功，请稍后留意您的手机"));
        ((EditText) register.findViewById(R.id.et_security_code)).setText("123456");
        ((EditText) register.findViewById(R.id.et_pwd)).setText("abc12345");
        AppRunner.tap(register, "注册");
        // Registered, the app logs the new user in and closes the register and login screens.
        waitFor("the register screen to close", register::isFinishing);
        assertTrue(AppPreferences.isLogin(register));
        assertEquals("13900001234", AppPreferences.getLoginAccount(register));
    }

    @Test
    public void theOlderPhoneRegisterSendsThePasswordInAFormAndMakesTheAccount() throws Exception {
        // The older register screen (activity/personalcenter), opened by its class as its code screen
        // opens it, with the phone kept and a code sent to it (that screen calls the host string's port 8765).
        Activity main = AppRunner.launch();
        AppPreferences.setLoginName(main, "13900005678");
        StubServer.store().object("smsCodes").addProperty("13900005678", "123456");
        Activity register = AppRunner.open(main, PCRegisterByPhoneActivity.class.getName(), null);
        ((EditText) register.findViewById(R.id.etVerificationCode)).setText("123456");
        ((EditText) register.findViewById(R.id.etPass)).setText("abc12345");
        ((EditText) register.findViewById(R.id.etTwicPass)).setText("abc12345");
        AppRunner.tap(register.findViewById(R.id.cbAgreement));
        AppRunner.tap(register, "注册");
        waitFor("the account", () -> AppRunner.visibleTexts(register).contains("注册成功"));
    }

    @Test
    public void theOlderEmailRegisterSendsThePasswordInAFormAndMakesTheAccount() throws Exception {
        Activity codeForm = AppRunner.open(AppRunner.launch(), PCRegisterGetVerificationCodeActivity.class.getName(), null);
        AppRunner.tap(codeForm, "邮箱注册");
        Activity register = AppRunner.next(codeForm);
        ((EditText) register.findViewById(R.id.etLoginName)).setText("new.user@example.com");
        ((EditText) register.findViewById(R.id.etLoginPassWord)).setText("abc12345");
        AppRunner.tap(register.findViewById(R.id.cbAgreement));
        AppRunner.tap(register, "注册");
        waitFor("the account", () -> ShadowToast.showedToast("注册成功"));
    }

    @Test
    public void aBadPhoneNumberIsRefused() {
        Activity register = openRegister();
        ((EditText) register.findViewById(R.id.et_iphone_number)).setText("12345");
        AppRunner.tap(register, "获取验证码");
        AppRunner.idle();
        assertTrue(ShadowToast.showedToast("您的手机号格式不对，请重新输入"));
    }

    /** The "Me" tab of a user logged in there with the seed's first user (1001). */
    private static Activity loggedInMeTab() throws Exception {
        Activity main = meTab();
        login(openLogin(main), "13800000001", "123456");
        waitFor("the login", () -> AppPreferences.isLogin(main));
        backTo(main);
        // The tab takes no second click within a second of the last (the head picture's), nor does a user.
        Thread.sleep(1000);
        return main;
    }

    /** Hands the result of a screen that has finished back to the screen that opened it, as Android does. */
    private static void returnResult(Activity from, Activity to) {
        ShadowActivity shadow = Shadows.shadowOf(to);
        Shadows.shadowOf(from).receiveResult(to.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        backTo(from);
    }

    private static JsonObject user1001() {
        return StubServer.store().user("1001");
    }

    @Test
    public void aNewNicknameShowsOnTheMeTab() throws Exception {
        Activity main = loggedInMeTab();
        AppRunner.tap(main, "小健");
        Activity info = AppRunner.next(main);
        AppRunner.tap(info, "昵称");
        Activity nick = AppRunner.next(info);
        ((EditText) nick.findViewById(R.id.etNewNickName)).setText("健康达人");
        AppRunner.tap(nick, "确定");
        waitFor("the change", () -> ShadowToast.showedToast("昵称修改成功"));
        assertEquals("健康达人", user1001().get("nickName").getAsString());
        backTo(info);
        assertTrue(AppRunner.visibleTexts(info).contains("健康达人"));
        backTo(main);
        assertTrue(AppRunner.visibleTexts(main).contains("健康达人"));
    }

    /** Settings (from the "Me" tab), then its address management. */
    private static Activity addressList() throws Exception {
        Activity main = loggedInMeTab();
        AppRunner.tap(main, "设置");
        Activity settings = AppRunner.next(main);
        AppRunner.tap(settings, "收货地址管理");
        Activity list = AppRunner.next(settings);
        waitFor("the stand-in's address", () -> AppRunner.visibleTexts(list).contains("张三"));
        return list;
    }

    @Test
    public void anAddedAddressListsAndADeletedOneGoes() throws Exception {
        Activity list = addressList();
        AppRunner.tap(list, "新增收货地址");
        Activity add = AppRunner.next(list);
        ((EditText) add.findViewById(R.id.et_smart_address)).setText("李四 13800000002 广东省广州市天河区体育东路2号");
        AppRunner.tap(add, "识别");
        waitFor("the written address to be read", () -> ShadowToast.showedToast("地址识别成功"));
        ((EditText) add.findViewById(R.id.et_receiver_person)).setText("李四");
        ((EditText) add.findViewById(R.id.et_contact_phone)).setText("13800000002");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("体育东路2号");
        AppRunner.tap(add, "保存");
        waitFor("the save", add::isFinishing);
        assertTrue(StubServer.store().addresses(user1001()).toString().contains("体育东路2号"));
        returnResult(list, add);
        waitFor("the new address listed", () -> AppRunner.visibleTexts(list).contains("李四"));

        AppRunner.tap(rowOf(list.findViewById(R.id.lv_address), "李四"), "删除");
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("the address to go", () -> !AppRunner.visibleTexts(list).contains("李四"));
        assertFalse(StubServer.store().addresses(user1001()).toString().contains("体育东路2号"));
    }

    @Test
    public void anAddressWithoutItsRequiredFieldsIsRefused() throws Exception {
        Activity list = addressList();
        int held = StubServer.store().addresses(user1001()).size();
        AppRunner.tap(list, "新增收货地址");
        Activity add = AppRunner.next(list);
        AppRunner.tap(add, "保存");
        assertTrue(ShadowToast.showedToast("请填写收货人姓名"));
        ((EditText) add.findViewById(R.id.et_receiver_person)).setText("李四");
        AppRunner.tap(add, "保存");
        assertTrue(ShadowToast.showedToast("请填写手机号码"));
        ((EditText) add.findViewById(R.id.et_contact_phone)).setText("13800000002");
        AppRunner.tap(add, "保存");
        assertTrue(ShadowToast.showedToast("请选择所在地区"));
        assertFalse(add.isFinishing());
        assertEquals(held, StubServer.store().addresses(user1001()).size());
    }

    @Test
    public void logOutFromSettingsShowsTheMeTabLoggedOut() throws Exception {
        Activity main = loggedInMeTab();
        AppRunner.tap(main, "设置");
        Activity settings = AppRunner.next(main);
        assertTrue(AppRunner.visibleTexts(settings).contains("退出登录"));
        AppRunner.tap(settings, "退出登录");
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(AppPreferences.isLogin(main));
        backTo(main);
        assertTrue(AppRunner.visibleTexts(main).contains("登录/注册"));
        assertFalse(AppRunner.visibleTexts(main).contains("小健"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void versionUpdateTellsOfTheNewerVersion() throws Exception {
        Activity main = loggedInMeTab();
        AppRunner.tap(main, "设置");
        Activity settings = AppRunner.next(main);
        // The stand-in has 5.7.0, above the app's 5.6.0: 版本更新 carries the red dot, and a tap
        // (the user allows installs from the app) offers the new version's notes.
        waitFor("the version check", () -> settings.findViewById(R.id.view_update_red_circle).getVisibility() == View.VISIBLE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        AppRunner.tap(settings, "版本更新");
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && AppRunner.visibleTexts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("5.7.0 版本：搜索结果可按品牌筛选"));
        // 立即更新's white word stands on a colour of its own, not on the white card.
        assertTrue(colours(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新").size() > 1);
    }

    /** The colours drawn in the box of the text's view, its window drawn at 1080x1920 as the start's screenshot is; the most drawn first. */
    private static List<Integer> colours(View window, String text) {
        Bitmap shot = AppRunner.draw(window);
        ArrayList<View> found = new ArrayList<>();
        window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        Rect box = new Rect();
        found.get(0).getGlobalVisibleRect(box);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = box.left; x < box.right; x++) {
            for (int y = box.top; y < box.bottom; y++) {
                counts.merge(shot.getPixel(x, y), 1, Integer::sum);
            }
        }
        List<Integer> colours = new ArrayList<>(counts.keySet());
        colours.sort((a, b) -> counts.get(b) - counts.get(a));
        return colours;
    }

    /** The row of a list that draws the text. */
    private static View rowOf(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (AppRunner.visibleTexts(((ViewGroup) list).getChildAt(i)).contains(text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not drawn in the list: " + AppRunner.visibleTexts(list));
    }

    @Test
    public void anAddedMedicationReminderLists() throws Exception {
        Activity main = loggedInMeTab();
        // The Find tab (the second) has the stand-in's room 用药提醒 (jkmall://medicationReminder).
        AppRunner.tap(((LinearLayout) main.findViewById(R.id.ll_main_tab)).getChildAt(1));
        waitFor("the Find tab's rooms", () -> AppRunner.visibleTexts(main).contains("用药提醒"));
        AppRunner.tap(main, "用药提醒");
        Activity reminders = AppRunner.next(main);
        waitFor("the user's reminders to load", () -> reminders.findViewById(R.id.ll_add_alarm).getVisibility() == View.VISIBLE);
        AppRunner.tap(reminders, "添加用药提醒");
        Activity add = AppRunner.next(reminders);
        AppRunner.tap(add, "添加药品");
        Activity medication = AppRunner.next(add);
        ((EditText) medication.findViewById(R.id.tv_input_medication_name)).setText("布洛芬缓释胶囊");
        AppRunner.tap(medication, "确定");
        returnResult(add, medication);
        AppRunner.tap(add, "保存");
        waitFor("the reminder to be saved", add::isFinishing);
        assertTrue(StubServer.store().object("medicationReminds").toString().contains("布洛芬缓释胶囊"));
        returnResult(reminders, add);
        assertTrue(AppRunner.visibleTexts(reminders).contains("布洛芬缓释胶囊"));
    }

    @Test
    public void medicationRemindersThatFailedToLoadOnTheFirstVisitLoadOnTheNext() throws Exception {
        Activity main = loggedInMeTab();
        // A reminder the user keeps on the stand-in (made on another device).
        StubServer.store().object("medicationReminds").add("1001", com.google.gson.JsonParser.parseString(
                "[{\"whoId\":\"mr1\",\"who\":\"我\",\"remindWay\":\"1\",\"phone\":\"\",\"times\":[{\"medicaltime\":\"08:00\","
                + "\"medicals\":[{\"name\":\"维生素C泡腾片\",\"repeat\":\"1\",\"waytoeat\":\"1\",\"waytoeatUnit\":\"1片\",\"isRemind\":\"true\"}]}]}]"));
        BaseTest.outage("/MedicationRemind/CheckAllRemind", 500, "");
        AppRunner.tap(((LinearLayout) main.findViewById(R.id.ll_main_tab)).getChildAt(1));
        waitFor("the Find tab's rooms", () -> AppRunner.visibleTexts(main).contains("用药提醒"));
        AppRunner.tap(main, "用药提醒");
        Activity failed = AppRunner.next(main);
        waitFor("the failed load", () -> failed.findViewById(R.id.ll_add_alarm).getVisibility() == View.VISIBLE);
        failed.finish();
        backTo(main);
        // The stand-in answers again: the next visit loads the user's reminders.
        StubServer.store().object("outages").remove("/MedicationRemind/CheckAllRemind");
        Thread.sleep(1000);
        AppRunner.tap(main, "用药提醒");
        Activity reminders = AppRunner.next(main);
        waitFor("the user's reminder", () -> AppRunner.visibleTexts(reminders).contains("维生素C泡腾片"));
    }

    @Test
    public void aReminderSavedOnTheOlderAddScreenOpensForEditingWithItsRepeat() throws Exception {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("med_name", "布洛芬缓释胶囊");
        Activity add = AppRunner.open(AppRunner.launch(), com.garrevik.jiankemall.activity.medicationremind.MRAddAlarmActivity.class.getName(), b);
        AppRunner.tap(add, "周期");
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每三天");
        // No screen opens this older one: its save is called as its upload's answer would.
        ReflectionHelpers.callInstanceMethod(add, "saveToDb", ClassParameter.from(String.class, "mr-old"));
        b.putString("intent_extra_whoid", "mr-old");
        Activity edit = AppRunner.open(add, com.garrevik.jiankemall.activity.medicationremind.MRAddAlarmActivity.class.getName(), b);
        assertTrue(AppRunner.visibleTexts(edit).toString(), AppRunner.visibleTexts(edit).contains("每三天"));
    }

    @Test
    public void aReminderSavedOnTheOlderAddScreenReachesTheServer() throws Exception {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("med_name", "布洛芬缓释胶囊");
        // No screen opens this older one: it is opened by its class, for the logged-in user.
        Activity add = AppRunner.open(loggedInMeTab(), com.garrevik.jiankemall.activity.medicationremind.MRAddAlarmActivity.class.getName(), b);
        AppRunner.tap(add, "服药时间");
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        AppRunner.tap(add, "结束日期");
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        AppRunner.tap(add, "保存");
        waitFor("the reminder to be saved", add::isFinishing);
        assertTrue(StubServer.store().object("medicationReminds").toString().contains("布洛芬缓释胶囊"));
    }

    @Test
    public void aFoundPasswordIsSetWithTheStandInsCodeAndLogsIn() throws Exception {
        Activity login = openLogin(meTab());
        AppRunner.tap(login, "忘记密码");
        Activity reset = AppRunner.next(login);
        ((EditText) reset.findViewById(R.id.et_iphone_number)).setText("13800000001");
        AppRunner.tap(reset, "获取验证码");
        waitFor("the code to be sent", () -> ShadowToast.showedToast("验证码发送成功，请稍后留意您的手机"));
        ((EditText) reset.findViewById(R.id.et_security_code)).setText("123456");
        AppRunner.tap(reset, "下一步");
        waitFor("the code to be taken", () -> ShadowToast.showedToast("验证成功"));
        // The new-password form takes the code form's place.
        assertFalse(AppRunner.visibleTexts(reset).contains("下一步"));
        assertTrue(AppRunner.visibleTexts(reset).contains("确定"));
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("newpass88");
        AppRunner.tap(reset, "确定");
        // The new password is set, and the app logs in with it.
        waitFor("the log-in with the new password", () -> AppPreferences.isLogin(reset));
        assertEquals("newpass88", user1001().get("password").getAsString());
    }

    /** The user info screen, from the user's name on the "Me" tab. */
    private static Activity userInfo() throws Exception {
        Activity main = loggedInMeTab();
        AppRunner.tap(main, "小健");
        return AppRunner.next(main);
    }

    @Test
    public void aPasswordChangedFromAccountAndSecurityIsKept() throws Exception {
        // After a password log-in the user info hides its 修改密码 row: the password changes in
        // 设置 → 账户与安全 → 密码, with a code sent to the phone.
        Activity settings = settings();
        AppRunner.tap(settings, "账户与安全");
        Activity safe = AppRunner.next(settings);
        AppRunner.tap(safe, "密码");
        Activity reset = AppRunner.next(safe);
        assertTrue(AppRunner.visibleTexts(reset).containsAll(java.util.Arrays.asList("重置密码", "前往设置新密码")));
        ((EditText) reset.findViewById(R.id.et_iphone_number)).setText("13800000001");
        AppRunner.tap(reset, "获取验证码");
        waitFor("the code to be sent", () -> ShadowToast.showedToast("验证码发送成功，请稍后留意您的手机"));
        ((EditText) reset.findViewById(R.id.et_security_code)).setText("123456");
        AppRunner.tap(reset, "前往设置新密码");
        waitFor("the code to be taken", () -> ShadowToast.showedToast("验证成功"));
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("newpass88");
        AppRunner.tap(reset, "确定");
        waitFor("the change", reset::isFinishing);
        assertEquals("newpass88", user1001().get("password").getAsString());
    }

    @Test
    public void backDuringTheCountdownAfterAPasswordChangeLeavesTheMeTabAsItIs() throws Exception {
        Activity main = loggedInMeTab();
        // The older change-password screen, opened by its class as the user info's 修改密码 row opens it.
        Activity change = AppRunner.open(main, PCChangePassWordActivity.class.getName(), null);
        ((EditText) change.findViewById(R.id.etCurrentPass)).setText("123456");
        ((EditText) change.findViewById(R.id.etNewPass)).setText("newpass88");
        ((EditText) change.findViewById(R.id.etTwicePass)).setText("newpass88");
        AppRunner.tap(change, "提交");
        waitFor("the change", () -> AppRunner.visibleTexts(change).contains("恭喜您，密码修改成功！"));
        // The user goes back within the countdown's three seconds, and Android destroys the screen.
        AppRunner.tap(change.getWindow().getDecorView(), R.id.btnBack);
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(change);
        instrumentation.callActivityOnStop(change);
        instrumentation.callActivityOnDestroy(change);
        for (int i = 0; i < 40; i++) {
            AppRunner.idle();
            Thread.sleep(100);
        }
        // The countdown ended with its screen: the Me tab stays, and no login screen is opened over it.
        assertFalse(main.isFinishing());
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void thePasswordCheckBeforeChangingTheBoundPhoneTakesTheUsersPassword() throws Exception {
        Activity info = userInfo();
        AppRunner.tap(info, "绑定手机");
        Activity check = AppRunner.next(info);
        ((EditText) check.findViewById(R.id.edPassWord)).setText("123456");
        AppRunner.tap(check, "下一步");
        waitFor("the check", () -> ShadowToast.showedToast("密码校验成功"));
    }

    @Test
    public void aChosenSexShowsAndIsKept() throws Exception {
        Activity info = userInfo();
        AppRunner.tap(info, "性别");
        Activity sex = AppRunner.next(info);
        AppRunner.tap(sex, "女");
        returnResult(info, sex);
        waitFor("the change", () -> ShadowToast.showedToast("修改成功"));
        assertEquals(2, user1001().get("sex").getAsInt());
        assertTrue(AppRunner.visibleTexts(info).contains("女"));
    }

    @Test
    public void backFromTheSexPickerWithNoneChosenLeavesTheSexUnset() throws Exception {
        Activity main = meTab();
        user1001().addProperty("sex", 0);
        login(openLogin(main), "13800000001", "123456");
        waitFor("the login", () -> AppPreferences.isLogin(main));
        backTo(main);
        Thread.sleep(1000);
        AppRunner.tap(main, "小健");
        Activity info = AppRunner.next(main);
        AppRunner.tap(info, "性别");
        Activity sex = AppRunner.next(info);
        AppRunner.tap(sex.getWindow().getDecorView(), R.id.btnBack);
        returnResult(info, sex);
        assertFalse(AppRunner.visibleTexts(info).contains("女"));
        assertEquals(0, user1001().get("sex").getAsInt());
    }

    @Test
    public void aChosenHeadPictureIsKept() throws Exception {
        Activity info = userInfo();
        AppRunner.tap(info, "头像");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // (the avatars are pictures from the server, which the image loader doesn't fetch here)
        ((ViewGroup) dialog.findViewById(R.id.rv_avatar)).getChildAt(1).performClick();
        AppRunner.tap(dialog, "确定");
        waitFor("the change", () -> ShadowToast.showedToast("修改头像成功"));
        assertTrue(user1001().get("avatar").getAsString().contains("83cc1989af504a67b3ed08699c46d1c0"));
    }

    private static boolean collected(String code) {
        return StubServer.store().object("favorites").toString().contains(code);
    }

    @Test
    public void aProductCollectedFromItsDetailListsInMyCollectionsUntilUncollected() throws Exception {
        Activity main = loggedInMeTab();
        ServiceNavigator.openProductDetail("100002", null, null);
        Activity detail = AppRunner.next(main);
        waitFor("the product", () -> AppRunner.visibleTexts(detail).toString().contains("布洛芬缓释胶囊"));
        AppRunner.tap(detail.getWindow().getDecorView(), R.id.lyt_collection);
        waitFor("the collection", () -> collected("100002"));
        backTo(main);
        // The "Me" tab's tool floor (the stand-in's /v1/userCenter) has "my collections".
        waitFor("the Me tab's floors", () -> AppRunner.visibleTexts(main).contains("我的收藏"));
        AppRunner.tap(main, "我的收藏");
        Activity list = AppRunner.next(main);
        waitFor("the collected product listed", () -> AppRunner.visibleTexts(list).toString().contains("布洛芬缓释胶囊"));
        assertTrue(AppRunner.visibleTexts(list).containsAll(java.util.Arrays.asList("规格：0.3g*24粒", "厂商：安泰")));
        // The user swipes the row open, which shows its delete.
        com.daimajia.swipe.SwipeLayout row = list.findViewById(R.id.swipe);
        row.open(false);
        AppRunner.tap(row, R.id.iv_delete);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(java.util.Arrays.asList("您确定要删除该收藏？", "取消", "确认"), AppRunner.visibleTexts(prompt));
        AppRunner.tap(prompt, "确认");
        waitFor("the product to go", () -> !collected("100002"));
        assertFalse(AppRunner.visibleTexts(list).toString().contains("布洛芬缓释胶囊"));
    }

    @Test
    public void theMeTabShowsTheUsersIntegralFromTheStandIn() throws Exception {
        Activity main = meTab();
        user1001().addProperty("integral", 4321);
        login(openLogin(main), "13800000001", "123456");
        waitFor("the login", () -> AppPreferences.isLogin(main));
        backTo(main);
        waitFor("the integral", () -> AppRunner.visibleTexts(main).contains("4321"));
    }

    /** Settings, from the "Me" tab of a logged-in user. */
    private static Activity settings() throws Exception {
        Activity main = loggedInMeTab();
        AppRunner.tap(main, "设置");
        return AppRunner.next(main);
    }

    @Test
    public void settingsAboutShowsTheStandInsAboutPage() throws Exception {
        Activity settings = settings();
        AppRunner.tap(settings, "关于我们");
        Activity about = AppRunner.next(settings);
        assertTrue(AppRunner.visibleTexts(about).contains("关于我们"));
        WebView page = (WebView) ((ViewGroup) about.findViewById(R.id.rly_wv_container)).getChildAt(0);
        assertEquals(StubServer.store().baseUrl + "/Page/about2.html", Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(page(Shadows.shadowOf(page).getLastLoadedUrl()).contains("客服电话：400-000-0000"));
    }

    /** The stand-in's answer to a web page's address, as the web view reads it. */
    private static String page(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static WebView webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    @Test
    public void theMeTabsHealthCoinsOpenTheStandInsCoinPage() throws Exception {
        Activity main = loggedInMeTab();
        AppRunner.tap(main, "健康币");
        Activity coin = AppRunner.next(main);
        String url = Shadows.shadowOf(webView(coin.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(StubServer.store().baseUrl + "/coin?tokenlogin=", url);
        assertTrue(page(url).contains("健康币可抵扣现金"));
    }

    @Test
    public void onALaterStartTheMeTabsNewUserGiftOpensTheNewUsersPage() throws Exception {
        loggedInMeTab();
        // A later start, still logged in as 1001, who has no order yet: the stand-in lets the new user draw the pack.
        Activity main = AppRunner.launchAgain();
        Shadows.shadowOf(main).clearNextStartedActivities();
        AppRunner.tap(((LinearLayout) main.findViewById(R.id.ll_main_tab)).getChildAt(4));
        waitFor("the gift's picture", () -> ((android.widget.ImageView) main.findViewById(R.id.iv_newuser_gift)).getDrawable() != null);
        AppRunner.tap(main.getWindow().getDecorView(), R.id.iv_newuser_gift);
        Activity[] gift = new Activity[1];
        waitFor("the new user's page", () -> (gift[0] = AppRunner.next(main)) != null);
        AppRunner.idle();
        assertEquals(StubServer.store().baseUrl + "/act/newUser", Shadows.shadowOf(webView(gift[0].getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void theMeTabCountsTheUsersCouponsAndACodeExchangedInTheExchangeCentreAddsOne() throws Exception {
        Activity main = loggedInMeTab();
        TextView coupons = main.findViewById(R.id.tvMyCouponNum);
        // The seed's user 1001 holds two coupons.
        waitFor("the coupon count", () -> "2".contentEquals(coupons.getText()));
        waitFor("the Me tab's floors", () -> AppRunner.visibleTexts(main).contains("兑换中心"));
        AppRunner.tap(main, "兑换中心");
        Activity exchange = AppRunner.next(main);
        ((EditText) exchange.findViewById(R.id.etxt_input_redemption_code)).setText("JKCOUPON0005");
        AppRunner.tap(exchange.getWindow().getDecorView(), R.id.btn_sure_exchange);
        waitFor("the prize", () -> AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您获得5元优惠券"));
        // The same code again is refused.
        ((EditText) exchange.findViewById(R.id.etxt_input_redemption_code)).setText("JKCOUPON0005");
        AppRunner.tap(exchange.getWindow().getDecorView(), R.id.btn_sure_exchange);
        waitFor("the refusal", () -> AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您输入的兑换码已被兑换过哦，去参加其他活动获取兑换码吧"));
        backTo(main);
        waitFor("the new count", () -> "3".contentEquals(coupons.getText()));
    }

    @Test
    public void theMeTabsWaitForEvaluationListsTheProductsOfAllTheUsersOrdersWaitingForIt() throws Exception {
        Activity main = loggedInMeTab();
        synchronized (StubServer.store()) {
            for (String[] o : new String[][]{{"2024000021", "100002"}, {"2024000022", "100001"}}) {
                JsonObject order = StubServer.store().array("orders").get(0).deepCopy().getAsJsonObject();
                order.addProperty("orderId", o[0]);
                order.addProperty("userId", "1001");
                order.addProperty("status", "waitEvaluate");
                order.getAsJsonArray("lines").get(0).getAsJsonObject().addProperty("productCode", o[1]);
                StubServer.store().array("orders").add(order);
            }
        }
        AppRunner.tap(main, "待评价");
        Activity list = AppRunner.next(main);
        waitFor("the products of both orders", () -> AppRunner.visibleTexts(list).containsAll(
                java.util.Arrays.asList("布洛芬缓释胶囊 0.3g*24粒", "感冒灵颗粒 10g*9袋")));
        assertTrue(AppRunner.visibleTexts(list).contains("规格：0.3g*24粒"));
    }

    @Test
    public void privacyFromSettingsOpensEachOfItsRowsPages() throws Exception {
        Activity settings = settings();
        AppRunner.tap(settings, "隐私政策");
        Activity privacy = AppRunner.next(settings);
        String[][] rows = {{"隐私政策", "/privacy"}, {"权限设置", "/power/list"}, {"消息设置", "/power/msg"}};
        for (String[] row : rows) {
            AppRunner.tap(privacy, row[0]);
            android.content.Intent page = Shadows.shadowOf(privacy).getNextStartedActivity();
            assertEquals("JKWebViewActivity", page.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith(row[1]));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackFromSettingsReachesTheStandIn() throws Exception {
        Activity settings = settings();
        AppRunner.tap(settings, "意见反馈");
        Activity feedback = AppRunner.next(settings);
        AppRunner.tap(feedback, "功能问题");
        // The chosen tag is drawn on another colour than the unchosen one, its word readable on it.
        List<Integer> chosen = colours(feedback.getWindow().getDecorView(), "功能问题");
        assertTrue(chosen.size() > 1);
        assertNotEquals(colours(feedback.getWindow().getDecorView(), "订单问题").get(0), chosen.get(0));
        ((EditText) feedback.findViewById(R.id.et_advice)).setText("搜索结果能按价格排序吗");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000001");
        AppRunner.tap(feedback, "提交");
        waitFor("the thanks", () -> ShadowToast.showedToast("提交成功，感谢您对安禾的支持"));
        assertTrue(StubServer.store().array("feedbacks").toString().contains("搜索结果能按价格排序吗"));
    }

    @Test
    public void aPushedMessageListsOnTheServiceMessagePage() throws Exception {
        Activity main = loggedInMeTab();
        // A push arrives as the push SDK's service hands it to the app.
        GeTuiPushHelper.handleTransmitMessage(main, "{\"type\":\"cbSystem\",\"title\":\"您的订单已发货\",\"time\":\"2026-12-14\"}", "msg0001", "t1");
        AppRunner.idle();
        // The "Me" tab's tool floor (the stand-in's /v1/userCenter) has the message centre (jkmall://messageBox).
        waitFor("the Me tab's floors", () -> AppRunner.visibleTexts(main).contains("消息中心"));
        AppRunner.tap(main, "消息中心");
        Activity messages = AppRunner.next(main);
        waitFor("the message listed", () -> AppRunner.visibleTexts(messages).contains("您的订单已发货"));
        assertTrue(AppRunner.visibleTexts(messages).contains("系统通知"));
    }

    @Test
    public void myPrizesFromTheMeTabListTheStandInsPrizes() throws Exception {
        Activity main = loggedInMeTab();
        waitFor("the prize count", () -> "1".contentEquals(((TextView) main.findViewById(R.id.tvMyRedEnvelope)).getText()));
        AppRunner.tap(main, "我的奖品");
        Activity prizes = AppRunner.next(main);
        waitFor("the prize listed", () -> AppRunner.visibleTexts(prizes).contains("维生素C咀嚼片 1瓶"));
    }

    // ---- Service messages, red envelopes, settings (from the "Me" tab) ----

    @Test
    public void theMeTabsMessageButtonOpensServiceMessagesAndReadingOneClearsItsUnreadCount() throws Exception {
        Activity main = loggedInMeTab();
        GeTuiPushHelper.handleTransmitMessage(main, "{\"type\":\"cbTransportMesage\",\"title\":\"您的包裹已到达驿站\",\"time\":\"2026-12-14 10:00:00\"}", "msg0002", "t2");
        AppRunner.idle();
        // The button sends navmenu_msg_box; the tab bar has no service-message tab, so its page opens.
        AppRunner.tap(main, "消息");
        Activity messages = AppRunner.next(main);
        waitFor("the message listed", () -> AppRunner.visibleTexts(messages).contains("您的包裹已到达驿站"));
        // The page keeps its no-network view hidden (nothing on it shows that view).
        assertFalse(AppRunner.visibleTexts(messages).contains("请检查你的网络"));
        assertEquals("1", unreadBadge(messages).getText().toString());
        AppRunner.tap(messages, "您的包裹已到达驿站");
        Activity detail = AppRunner.next(messages);
        waitFor("the message shown", () -> AppRunner.visibleTexts(detail).contains("您的包裹已到达驿站"));
        backTo(messages);
        waitFor("the message read", () -> unreadBadge(messages).getVisibility() != View.VISIBLE);
    }

    /** The unread count on the row of the service-message page that shows the pushed message. */
    private static TextView unreadBadge(Activity messages) {
        AppRunner.visibleTexts(messages);
        return (TextView) rowOf(((com.garrevik.jiankemall.basemodule.recyclerView.JKPullToRefreshRecyclerview)
                messages.findViewById(R.id.rv_list)).getRefreshableView(), "您的包裹已到达驿站").findViewById(R.id.tv_sm_msg_unread);
    }

    @Test
    public void clearingTheCacheInSettingsEmptiesIt() throws Exception {
        Activity settings = settings();
        java.io.File cached = new java.io.File(settings.getCacheDir(), "image_cache.tmp");
        java.nio.file.Files.write(cached.toPath(), new byte[8192]);
        AppRunner.tap(settings, "清除缓存");
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // The settings screen clears a moment (100 ms) after the dialog closes.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(ShadowToast.showedToast("缓存已清空！"));
        assertFalse(cached.exists());
        assertEquals("0K", ((TextView) settings.findViewById(R.id.tvCacheSize)).getText().toString());
    }

    @Test
    public void theExchangeCentreFromTheMeTabShowsItsCodeForm() throws Exception {
        Activity main = loggedInMeTab();
        // The "Me" tab's tool floor (the stand-in's /v1/userCenter) has the exchange centre (jkmall://exchangeCenter).
        waitFor("the Me tab's floors", () -> AppRunner.visibleTexts(main).contains("兑换中心"));
        AppRunner.tap(main, "兑换中心");
        Activity exchange = AppRunner.next(main);
        assertTrue(AppRunner.visibleTexts(exchange).containsAll(java.util.Arrays.asList("兑换中心", "兑换规则", "确认兑换")));
        assertTrue(exchange.findViewById(R.id.etxt_input_redemption_code).isShown());
    }

    @Test
    public void myCardsFromTheMeTabListTheUsersRedEnvelopes() throws Exception {
        Activity main = loggedInMeTab();
        AppRunner.tap(main, "优惠券");
        Activity cards = AppRunner.next(main);
        AppRunner.tap(cards, "红包");
        // The seed's user 1001 holds two envelopes, of 5 and 10 yuan.
        waitFor("the envelopes listed", () -> AppRunner.visibleTexts(cards).containsAll(java.util.Arrays.asList("5", "10")));
        assertTrue(AppRunner.visibleTexts(cards).contains("无门槛使用券"));
    }
}
