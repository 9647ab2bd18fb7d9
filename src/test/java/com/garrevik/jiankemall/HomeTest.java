package com.garrevik.jiankemall;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.health.JKHealthWebViewActivity;
import com.garrevik.jiankemall.newmodule.discover.HealthLifeFragment;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogManager;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogTaskPriority;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainPrivacyDialogTask;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.view.GridViewWithHeaderAndFooter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Lets the stand-in's answers, which come on HTTP threads, reach the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** The app as it runs, on its home tab, with the first start's guide (started over it) set aside. */
    private static Activity home() throws InterruptedException {
        Activity main = AppRunner.launch();
        Shadows.shadowOf(main).getNextStartedActivity();
        settle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes the guide to its last page, as a user would, and taps its 立即体验. */
    private static void enter(Activity guide) {
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        AppRunner.tap(guide, "立即体验");
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView title = first(dialog.getWindow().getDecorView(), TextView.class);
        return title == null ? "" : title.getText().toString();
    }

    @Test
    public void theHomeTabShowsTheStandInsFloorsBannersAndChannelsButNoUnknownFloor() throws Exception {
        Activity main = home();
        List<String> texts = AppRunner.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("感冒发烧"));
        assertTrue(texts.contains("为你推荐"));
        assertTrue(texts.contains("感冒灵颗粒 10g*9袋"));
        // The stand-in's prices come in fen; the recommend floor shows them in yuan.
        assertEquals("￥15.80", texts.get(texts.indexOf("感冒灵颗粒 10g*9袋") + 1));
        // A floor template this version doesn't know ("LiveRoomList") is left out; the floors after it still show.
        assertFalse(texts.contains("直播间"));
        Banner banner = first(main.getWindow().getDecorView(), Banner.class);
        assertEquals(3, ((ViewGroup) banner.getChildAt(0)).getChildCount());
    }

    @Test
    public void onFirstRunThePrivacyDialogShowsAndOnceAcceptedNotAgain() throws Exception {
        MainDialogManager.getInstance().setShowComplete(false);
        Activity main = AppRunner.launch();
        Activity guide = AppRunner.next(main);
        assertNotNull(guide);
        enter(guide);
        // The next start, past the guide: the privacy dialog comes before the later dialogs.
        AppRunner.launch();
        for (int i = 0; i < 10 && dialogTitle() == null; i++) {
            settle();
        }
        assertEquals("信息保护指引", dialogTitle());
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        settle();
        // Once accepted, the privacy task of a later start has nothing to show and hands on to the next task.
        final Boolean[] shown = new Boolean[1];
        new MainPrivacyDialogTask(main, MainDialogTaskPriority.HOME_PRIVACY.ordinal()).execute(isShown -> shown[0] = isShown);
        for (int i = 0; i < 10 && shown[0] == null; i++) {
            settle();
        }
        assertEquals(Boolean.FALSE, shown[0]);
        MainDialogManager.getInstance().setShowComplete(false);
    }

    @Test
    public void whenOnlyThePrivacyPolicyChangesTheDialogAsksToAgreeToThePrivacyPolicy() throws Exception {
        // The first start (the guide), the second (the privacy dialog, accepted).
        acceptThePrivacyDialogOnASecondStart();
        settle();
        // A new privacy policy, the service terms as they were: a later start asks to agree to that policy.
        synchronized (StubServer.store()) {
            StubServer.store().object("protocol").addProperty("privacy", 4);
        }
        startAgain();
        assertEquals("信息保护指引", dialogTitle());
        List<String> texts = AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("为更好的保护您的安全信息，更新了协议。同意后可继续使用，请同意最新版《隐私协议》"));
        MainDialogManager.getInstance().setShowComplete(false);
    }

    @Test
    public void tappingAHomeBannerOpensItsPage() throws Exception {
        Activity main = home();
        Banner banner = first(main.getWindow().getDecorView(), Banner.class);
        View first = ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        // The banner plays on by itself; the first picture comes round again within a few seconds.
        for (int i = 0; i < 10 && !first.isShown(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        AppRunner.tap(first);
        Activity page = AppRunner.next(main);
        settle();
        // The first banner's action is the product page of 100001.
        assertEquals("100001", page.getIntent().getStringExtra("productId"));
        assertTrue(AppRunner.visibleTexts(page).contains("感冒灵颗粒 10g*9袋"));
    }

    @Test
    public void aChannelPageListsItsProducts() throws Exception {
        Activity main = home();
        // The channel floor's left room: jkmall://Channel?channelId=2.
        AppRunner.tap(main.getWindow().getDecorView(), R.id.iv_left_container_brand);
        Activity channel = AppRunner.next(main);
        settle();
        List<String> texts = AppRunner.visibleTexts(channel);
        // Its classes head the grid; the first (感冒发烧) lists its in-stock products, best-selling first, with prices in yuan.
        assertEquals("中医西药", texts.get(0));
        assertEquals(Arrays.asList("感冒发烧", "肠胃用药", "过敏鼻炎", "感冒灵颗粒 10g*9袋", "￥15.80"), texts.subList(1, 6));
        assertFalse(texts.contains("蒙脱石散 3g*10袋"));
        GridViewWithHeaderAndFooter grid = first(channel.getWindow().getDecorView(), GridViewWithHeaderAndFooter.class);
        assertEquals(6, grid.getOriginalAdapter().getCount());
    }

    @Test
    public void theSexualHealthChannelSwitchesToItsMedicalDevices() throws Exception {
        Activity main = home();
        // The channel floor's right room: jkmall://Channel?channelId=1, whose page heads its grid with its classes.
        AppRunner.tap(main.getWindow().getDecorView(), R.id.iv_right_container_brand);
        Activity channel = AppRunner.next(main);
        settle();
        assertTrue(AppRunner.visibleTexts(channel).contains("维生素C泡腾片 1g*20片"));
        AppRunner.tap(channel, "医疗器械");
        settle();
        List<String> texts = AppRunner.visibleTexts(channel);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("两性健康", "营养保健", "电子体温计", "医用外科口罩 50只")));
        assertFalse(texts.contains("维生素C泡腾片 1g*20片"));
    }

    @Test
    public void theMainDialogsRunInPriorityOrderAndTheFirstShownEndsTheRun() throws Exception {
        // A first start (the guide), a second (the privacy dialog, accepted), then a third start of the app.
        acceptThePrivacyDialogOnASecondStart();
        MainDialogManager.getInstance().setShowComplete(false);
        ShadowDialog.reset();
        Activity main = AppRunner.launch();
        for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == null; i++) {
            settle();
        }
        settle();
        // The new-user gift (its picture from the stand-in) comes before the home activity pop, and,
        // once shown, ends the run: the activity pop of a later priority never shows.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog pop = ShadowDialog.getLatestDialog();
        assertNotNull(pop.findViewById(R.id.iv_bomb));
        AppRunner.tap(pop.getWindow().getDecorView(), R.id.iv_cancel);
        assertFalse(pop.isShowing());
        assertFalse(AppPreferences.isShowNewUserGift(main));
        assertEquals(0, AppPreferences.getShowHomeActivityId(main));
        assertTrue(MainDialogManager.getInstance().isShowComplete());
        MainDialogManager.getInstance().setShowComplete(false);
    }

    @Test
    public void aHomeCategoryLinkListsTheCategorysProducts() throws Exception {
        Activity main = home();
        // The category floor's 感冒发烧 (jkmall://categorySearch?categoryId=1), tapped where it is drawn.
        AppRunner.tap(main, "感冒发烧");
        Activity result = AppRunner.next(main);
        settle();
        // The search results of the category, under its name: its five products on sale.
        List<String> texts = AppRunner.visibleTexts(result);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("感冒发烧", "感冒灵颗粒 10g*9袋", "布洛芬缓释胶囊 0.3g*24粒")));
        assertFalse(texts.contains("枇杷止咳糖浆 100ml"));
        assertEquals(5, ((android.widget.ListView) result.findViewById(R.id.lv_search_result)).getAdapter().getCount());
    }

    /** The web page a screen's web view was last told to load. */
    private static String loadedUrl(View screen) {
        return Shadows.shadowOf(first(screen, WebView.class)).getLastLoadedUrl();
    }

    /** The stand-in's answer to a web page's address, as the web view reads it. */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The health circle (discover) tab, the third, opened from the tab bar: its fragment's view. */
    private static View healthCircleTab(Activity main) throws InterruptedException {
        AppRunner.tap(((LinearLayout) main.findViewById(R.id.ll_main_tab)).getChildAt(2));
        settle();
        for (android.app.Fragment tab : main.getFragmentManager().getFragments()) {
            if (tab instanceof HealthLifeFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no health circle tab");
    }

    @Test
    public void theHealthCircleTabShowsTheStandInsHealthPageWithItsHeadlines() throws Exception {
        String url = loadedUrl(healthCircleTab(home()));
        assertEquals(StubServer.baseUrl() + "?agentfrom=app", url);
        assertTrue(page(url).contains(">春季流感高发，这样预防更有效</a>"));
    }

    @Test
    public void aHealthHeadlineOpensInTheHealthPage() throws Exception {
        Activity main = home();
        View tab = healthCircleTab(main);
        String link = StubServer.baseUrl() + "/healths/2";
        assertTrue(page(loadedUrl(tab)).contains("<a href=\"" + link + "\">儿童退烧药怎么选</a>"));
        // The user taps the headline: the tab keeps its page and opens the headline on a page of its own.
        WebView web = first(tab, WebView.class);
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Activity article = AppRunner.next(main);
        settle();
        assertTrue(article instanceof JKHealthWebViewActivity);
        assertTrue(loadedUrl(article.getWindow().getDecorView()).startsWith(link));
        assertTrue(page(link).contains("按体重给药"));
    }

    @Test
    public void aMemberLinkOpensTheMemberCentreThatTheSettingsName() throws Exception {
        Activity main = home();
        // A message's link to the member centre, routed as the app routes the links it is given.
        assertTrue(UrlRouter.routeUrl(main, "jkmall://memberCentre", "0", null, "", null));
        Activity member = AppRunner.next(main);
        settle();
        assertTrue(member instanceof HPAdvertiseDetialsActivity);
        String url = StubServer.baseUrl() + "/h5/member.html";
        assertEquals(url, loadedUrl(member.getWindow().getDecorView()));
        assertTrue(page(url).contains("会员中心"));
    }

    @Test
    public void theMemberCentresClientPowerCallGetsTheStandInsAnswer() throws Exception {
        Activity main = home();
        // user 1001 logged in, as the login screen leaves it
        AppPreferences.setLogin(main, true);
        AppPreferences.setHeaderAccessToken(main, "token-1001");
        AppPreferences.setAccessToken(main, "1001");
        assertTrue(UrlRouter.routeUrl(main, "jkmall://memberCentre", "0", null, "", null));
        Activity member = AppRunner.next(main);
        settle();
        // The page asks the app, through its bridge, to fetch the user's member level with the user's token.
        WebView web = first(member.getWindow().getDecorView(), WebView.class);
        com.garrevik.jiankemall.newmodule.utils.HPJavaScriptInterface bridge =
                (com.garrevik.jiankemall.newmodule.utils.HPJavaScriptInterface) Shadows.shadowOf(web).getJavascriptInterface("jkandroid");
        bridge.setupClientPower(StubServer.baseUrl() + "/v1/member/level", "onLevel", "0");
        settle();
        // The stand-in's answer is handed back to the page's callback.
        String script = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(String.valueOf(script), script != null && script.startsWith("onLevel('{") && script.contains("\"level\":"));
    }

    @Test
    public void theNewUserFloorOpensItsActivityPage() throws Exception {
        Activity main = home();
        AppRunner.tap(main.getWindow().getDecorView(), R.id.iv_menu_ad);
        Activity activity = AppRunner.next(main);
        settle();
        String url = loadedUrl(activity.getWindow().getDecorView());
        assertTrue(url, url.startsWith(StubServer.baseUrl() + "/act/newUser"));
        // The page lists the activity's products at their prices.
        assertTrue(page(url).contains(">感冒灵颗粒 10g*9袋 ￥15.80</a>"));
    }

    @Test
    public void aLoggedOutUsersNewUserGiftTipLeadsAfterLogInToTheNewUsersPage() throws Exception {
        Activity main = home();
        AppRunner.tap(main, "新人礼包待领取，登录即领"); // the settings' newAccountGiftInfo tip
        Activity login = AppRunner.next(main);
        ((android.widget.EditText) login.findViewById(R.id.et_login_name)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        AppRunner.tap(login, "登录");
        // User 1001 has no order yet: the stand-in lets the new user draw the pack, and the tip's page opens.
        Activity gift = null;
        for (int i = 0; i < 10 && gift == null; i++) {
            settle();
            gift = AppRunner.next(main);
        }
        settle();
        String url = loadedUrl(gift.getWindow().getDecorView());
        assertEquals(StubServer.baseUrl() + "/act/newUser", url);
        assertTrue(page(url).contains("新人专享"));
    }

    /** The phone is shaken hard once, as the shake page's accelerometer reports it. */
    private static void shake() throws InterruptedException {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER), new float[] {30f, 0f, 9.8f}).build());
        settle();
    }

    /** The shake page, on a phone with an accelerometer, for user 1001, the one the older shake calls name. */
    private static Activity shakePage() throws InterruptedException {
        Activity main = home();
        Shadows.shadowOf((android.hardware.SensorManager) main.getSystemService(android.content.Context.SENSOR_SERVICE)).addSensor(
                org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        AppPreferences.setLogin(main, true);
        AppPreferences.setLoginName(main, "13800000001");
        // Opened by its class as the earn-integral screen opens it.
        Activity shakePage = AppRunner.open(main, com.garrevik.jiankemall.activity.homepage.HPShakeTheIngetralActivity.class.getName(), null);
        settle();
        return shakePage;
    }

    @Test
    public void aShakeTheServerRefusesLeavesThePageTakingTheNextShake() throws Exception {
        shakePage();
        // The first shake meets a busy server, which refuses it.
        BaseTest.outage("/HomePage/shake", 200, "{\"result\":1,\"msg\":\"系统繁忙，请稍后再试\"}");
        shake();
        assertEquals("系统繁忙，请稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The server answers again: the next shake earns the user its integral.
        StubServer.store().object("outages").remove("/HomePage/shake");
        shake();
        assertEquals("2", String.valueOf(StubServer.store().user("1001").get("shakeLeftTimes")));
    }

    @Test
    public void aShakeAfterLeavingThePageForTheHomeScreenAndComingBackIsTaken() throws Exception {
        Activity shakePage = shakePage();
        // The user goes to the home screen and comes back: Android stops the page, then starts it again.
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(shakePage);
        instrumentation.callActivityOnStop(shakePage);
        instrumentation.callActivityOnRestart(shakePage);
        instrumentation.callActivityOnStart(shakePage);
        instrumentation.callActivityOnResume(shakePage);
        shake();
        assertEquals("2", String.valueOf(StubServer.store().user("1001").get("shakeLeftTimes")));
    }

    /** The first start (the guide), then a second, whose privacy dialog is accepted: its main screen. */
    private static Activity acceptThePrivacyDialogOnASecondStart() throws InterruptedException {
        MainDialogManager.getInstance().setShowComplete(false);
        enter(AppRunner.next(AppRunner.launch()));
        Activity main = AppRunner.launch();
        for (int i = 0; i < 10 && dialogTitle() == null; i++) {
            settle();
        }
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        return main;
    }

    /** A later start of the app: its first dialog. */
    private static Activity startAgain() throws InterruptedException {
        ShadowDialog.reset();
        Activity again = AppRunner.launchAgain();
        for (int i = 0; i < 10 && dialogTitle() == null; i++) {
            settle();
        }
        return again;
    }

    @Test
    public void onALaterStartTheHealthCircleDialogListsTheUsersCircleNewsAndOpensTheHealthCircleTab() throws Exception {
        // The first start (the guide), the second (the privacy dialog, accepted); user 1002 logs in on the Me tab.
        Activity main = acceptThePrivacyDialogOnASecondStart();
        AppRunner.tap(((LinearLayout) main.findViewById(R.id.ll_main_tab)).getChildAt(4));
        AppRunner.tap(main.getWindow().getDecorView(), R.id.ivUserHead);
        Activity login = AppRunner.next(main);
        ((android.widget.EditText) login.findViewById(R.id.et_login_name)).setText("13800000002");
        ((android.widget.EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        AppRunner.tap(login, "登录");
        for (int i = 0; i < 10 && !AppPreferences.isLogin(main); i++) {
            settle();
        }
        // Later starts: the home's activity pop, then the update, each once; then the health circle dialog.
        main = startAgain();
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.iv_cancel);
        main = startAgain();
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.iv_update_close);
        main = startAgain();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("• 春季流感高发，这样预防更有效\n• 儿童退烧药怎么选", "进入健康圈"), AppRunner.visibleTexts(dialog));
        AppRunner.tap(dialog, "进入健康圈");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The tab bar's third tab (健康圈) is chosen and its page shown.
        assertTrue(((com.garrevik.jiankemall.activity.MainActivity) main).isCurrentTab(2));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main_content)).getCurrentItem());
        MainDialogManager.getInstance().setShowComplete(false);
    }
}
