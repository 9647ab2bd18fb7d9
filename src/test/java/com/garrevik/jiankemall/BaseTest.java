package com.garrevik.jiankemall;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.getui.JKMallGTIntentService;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.GroupBookingOrderDetailActivity;
import com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity.AddressManagerActivity;
import com.garrevik.jiankemall.newmodule.h5.JkWebLoginUtils;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shared layers' jobs, from the running app against the back-end stand-in: a push message
 * delivered to the app's push service shows its notification, which opens the app with the
 * message; a screen whose request fails shows the app's own error view and retries on its
 * button; a stored session outlives a new start; and the rules of the HTTP layer under them (an
 * error code, a broken JSON body and no network end on the error view, never on a crash); then the
 * local database, the MQTT message helper with image loading and the event server's dialog,
 * sharing, the alarm receiver and the logger, each as the running app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    private static final String ORDER = "/v1/group-buying/orders/GO900003";
    private static final String NO_NETWORK = "你的手机网络不太顺畅哦~";
    private static final String REFUNDED = "拼团失败，已退款";

    /** User 1002 of the seed, logged in, on the detail of its group order GO900003. */
    private static Activity orderDetail(Activity main) {
        AppPreferences.setLogin(main, true);
        AppPreferences.setHeaderAccessToken(main, "token-1002");
        return openOrder(main);
    }

    private static Activity openOrder(Activity main) {
        Bundle b = new Bundle();
        b.putString("orderId", "GO900003");
        return AppRunner.open(main, GroupBookingOrderDetailActivity.class.getName(), b);
    }

    /** Makes the stand-in answer path with status and body; package-visible for the other test classes. */
    static void outage(String path, int status, String body) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("body", body);
        StubServer.store().object("outages").add(path, o);
    }

    /** Lets the screen's requests go to the stand-in (retries included) until the condition holds. */
    private static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            AppRunner.idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static boolean shows(Activity screen, String text) {
        return AppRunner.visibleTexts(screen).contains(text);
    }

    /** A pass-through message as the push service hands it over; its id's last three hex digits name its notification. */
    private static GTTransmitMessage push(String messageId, String type, String action) {
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setTaskId("task-1");
        msg.setMessageId(messageId);
        msg.setPayload(("{\"type\":\"" + type + "\",\"title\":\"限时秒杀\",\"subTitle\":\"感冒灵5折\",\"action\":\""
                + action + "\"}").getBytes(StandardCharsets.UTF_8));
        return msg;
    }

    @Test
    public void aPushMessageShowsItsNotificationWhichOpensTheAppOnIt() {
        Activity main = AppRunner.launch();
        String domain = com.garrevik.jiankemall.basemodule.utils.AppPreferences.getCommonData("domain_name");
        String action = StubServer.baseUrl() + "/product/100001.html?from=m." + (domain.isEmpty() ? "mall.example" : domain);
        JKMallGTIntentService service = Robolectric.setupService(JKMallGTIntentService.class);
        service.onReceiveMessageData(service, push("msg-00a", "cbMallActivity", action));
        // An account's own message (here a system notice) is dropped while nobody is logged in.
        service.onReceiveMessageData(service, push("msg-00b", "cbSystem", action));
        AppRunner.idle();

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(Shadows.shadowOf(nm).getNotification(0x00b));
        Notification shown = Shadows.shadowOf(nm).getNotification(0x00a);
        assertNotNull(shown);
        assertEquals("限时秒杀", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("感冒灵5折", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(action, open.getBundleExtra("pushkey").getString("action"));
        // Tapping it opens the app on the message's page.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the guide of the first start
        }
        Activity page = AppRunner.next(AppRunner.start(open));
        assertEquals(com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity.class, page.getClass());
    }

    @Test
    public void aMenuTabTappedWithTheMainScreenGoneOpensTheMainScreenOnThatTab() {
        Activity web = aWebPageWithTheMainScreenGone();
        AppRunner.tap(web.getWindow().getDecorView(), R.id.rly_menu);
        AppRunner.tap(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "购物车");
        assertTheMainScreenStartsOnTab(3);
    }

    @Test
    public void aHealthHeadlineLinkWithTheMainScreenGoneOpensTheMainScreenOnItsTab() {
        Activity web = aWebPageWithTheMainScreenGone();
        assertTrue(com.garrevik.jiankemall.utils.UrlRouter.routeUrl(web, "jkmall://healthHeadline", "0", null, "", null));
        assertTheMainScreenStartsOnTab(2);
    }

    /** A web page of the running app, with the main screen under it gone. */
    private static Activity aWebPageWithTheMainScreenGone() {
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        extras.putString("url", StubServer.baseUrl() + "/h5/bridge.html");
        Activity web = AppRunner.open(main, "/WebViewContainer/JKWebViewActivity", extras);
        com.garrevik.jiankemall.basemodule.utils.ActivityStackManager.getInstance().finishActivitiesOfClass(MainActivity.class);
        return web;
    }

    /** The app started a main screen next, and it shows the tab of that index. */
    private static void assertTheMainScreenStartsOnTab(int index) {
        Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertTrue(((MainActivity) AppRunner.start(next)).isCurrentTab(index));
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndItsButtonRetries() {
        Activity main = AppRunner.launch();
        outage(ORDER, 400, "{\"code\":\"BAD_REQUEST\",\"message\":\"请求有误\"}");
        Activity detail = orderDetail(main);
        await("the error view", () -> shows(detail, NO_NETWORK));
        assertFalse(shows(detail, REFUNDED));

        StubServer.store().object("outages").remove(ORDER);
        AppRunner.tap(detail, "刷新");
        await("the order", () -> shows(detail, REFUNDED));
        assertFalse(shows(detail, NO_NETWORK));
    }

    @Test
    public void aBrokenBodyOrNoNetworkEndsOnTheErrorView() {
        Activity main = AppRunner.launch();
        outage(ORDER, 200, "{\"orderCode\":\"GO9");
        Activity broken = orderDetail(main);
        await("the error view on a broken body", () -> shows(broken, NO_NETWORK));

        int port = StubServer.port();
        StubServer.stop();
        try {
            Activity offline = orderDetail(main);
            await("the error view with no server", () -> shows(offline, NO_NETWORK));
        } finally {
            System.setProperty(StubServer.PORT_SETTING, String.valueOf(port));
            StubServer.start();
        }
    }

    /** A reply of 200 with an empty body to a request typed to a response class (the address list's) is an empty success. */
    @Test
    public void anEmptyReplyToTheAddressListShowsItsEmptyView() {
        Activity main = AppRunner.launch();
        AppPreferences.setLogin(main, true);
        AppPreferences.setHeaderAccessToken(main, "token-1002");
        outage("/deliveryAddresses", 200, "");
        Activity list = AppRunner.open(main, AddressManagerActivity.class.getName(), null);
        await("the empty view", () -> list.findViewById(R.id.ll_address_no_data).isShown());
        assertTrue(shows(list, "新增收货地址"));
    }

    @Test
    public void aLoggedInUserIsStillLoggedInAfterTheAppStartsAgain() {
        Activity main = AppRunner.launch();
        // The H5 login page hands its session to the app as its web views do.
        assertTrue(JkWebLoginUtils.isLoginFromWeb(main, "jkmall://loginSuccess?access_token=token-1002"
                + "&token_type=account&refresh_token=r-1002&expires_in=7200&account=13800000002&isSmsLogin=0"));
        main.finish();

        Activity again = AppRunner.launch();
        assertTrue(AppPreferences.isLogin(again));
        Activity detail = openOrder(again);
        await("the user's own order", () -> shows(detail, REFUNDED));
    }

    /** Request parameters signed with a key secret carry the upper-case MD5 of "k=v&...&key=secret", not the secret itself. */
    @Test
    public void signedParamsCarryTheDigestNotTheSecret() {
        java.util.Map<String, String> params = new java.util.TreeMap<>();
        params.put("b", "2");
        params.put("a", "1");
        assertEquals("9F565CCD686CFA5DC3B06B3A89E4E3AD",
                com.garrevik.jiankemall.basemodule.basenet.jkretrofit.request.ParamsEncoder.sign(params, "key", "secret"));
    }

    /** The home's recommended products show their prices in yuan as the stand-in sends them ("15.80"). */
    @Test
    public void decimalPricesAreReadAsTheyStand() {
        Activity main = AppRunner.launch();
        await("the recommended products", () -> shows(main, "感冒灵颗粒 10g*9袋"));
        assertTrue(shows(main, "￥15.80"));
        assertFalse(shows(main, "￥0.00"));
    }

    /** A word searched on the search screen is kept in the local database and listed there after a new start. */
    @Test
    public void aSearchedWordIsInTheHistoryAfterANewStart() {
        Activity search = AppRunner.open(AppRunner.launch(), "/searchproducts/SearchMainActivity", null);
        android.widget.EditText input = search.findViewById(com.garrevik.jiankemall.jksearchproducts.R.id.et_search);
        input.setText("维生素C");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppRunner.idle();
        Activity again = AppRunner.open(AppRunner.launch(), "/searchproducts/SearchMainActivity", null);
        assertTrue(shows(again, "维生素C"));
    }

    /** An in-page ad as the MQTT client hands it over shows on the home page, its picture loaded from the stand-in. */
    @Test
    public void anMqttAdMessageShowsOnTheHomePageWithItsPicture() throws Exception {
        Activity main = AppRunner.launch();
        await("the home page", () -> shows(main, "感冒灵颗粒 10g*9袋"));
        String picture = StubServer.baseUrl() + "/ad/newcomer.png";
        String ad = "{\"eventType\":\"showBottomAD\",\"inPage\":\"homepage\",\"payload\":{\"title\":\"新人专享\","
                + "\"subTitle\":\"领100元券\",\"imageUrl\":\"" + picture + "\",\"action\":\"\"}}";
        new com.garrevik.jiankemall.basemodule.mqtt.MqttCallbackListener()
                .messageArrived("mall/event", new org.eclipse.paho.client.mqttv3.MqttMessage(ad.getBytes(StandardCharsets.UTF_8)));
        await("the ad", () -> shows(main, "新人专享") && shows(main, "领100元券"));
        java.util.ArrayList<android.view.View> title = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(title, "新人专享", android.view.View.FIND_VIEWS_WITH_TEXT);
        android.widget.ImageView icon = ((android.view.View) title.get(0).getParent()).findViewById(com.garrevik.jiankemall.basemodule.R.id.iv_icon);
        // the stand-in draws each picture in one colour taken from its path
        int served = android.graphics.BitmapFactory.decodeStream(new java.net.URL(picture).openStream()).getPixel(5, 5);
        await("its picture", () -> icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(5, 5) == served);
    }

    /** The event server's answer to a visit of the group-buying home, a showDialog message, shows over that screen. */
    @Test
    public void anMqttDialogMessageShowsOverTheTopScreen() {
        AppRunner.open(AppRunner.launch(), "/groupbooking/GroupBookingHomePageActivity", null);
        await("the dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && AppRunner.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("拼团节"));
        List<String> texts = AppRunner.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("两人成团，感冒灵颗粒低至5折") && texts.contains("去看看"));
    }

    /** A start whose broker password could not be had still connects when a later event is to be sent, and the event is answered. */
    @Test
    public void anEventSentAfterAFailedStartConnectsAndIsAnswered() {
        AppRunner.launch();
        outage("/mqtt/token/getAuthToken", 500, "{}");
        Activity main = AppRunner.launchAgain();
        StubServer.store().object("outages").remove("/mqtt/token/getAuthToken");
        AppRunner.open(main, "/groupbooking/GroupBookingHomePageActivity", null);
        await("the dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && AppRunner.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("拼团节"));
    }

    /** A choice in an H5 page's share window reaches the share SDK, which answers that QQ is not installed. */
    @Test
    public void aShareChoiceReachesTheShareSdk() {
        Bundle extras = new Bundle();
        extras.putString("url", StubServer.baseUrl() + "/h5/bridge.html");
        Activity web = AppRunner.open(AppRunner.launch(), "/WebViewContainer/JKWebViewActivity", extras);
        ((com.garrevik.jiankemall.jkwebviewcontainer.h5.JsBridge) Shadows.shadowOf(webView(web.getWindow().getDecorView()))
                .getJavascriptInterface("jkandroid")).onSocialAppShare("{\"title\":\"活动专区\",\"link\":\"" + StubServer.baseUrl() + "/h5/bridge.html\"}", "");
        AppRunner.idle();
        android.widget.PopupWindow share = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRunner.tap(share.getContentView(), "QQ好友");
        assertFalse(share.isShowing());
        assertEquals("您未安装QQ，无法进行分享。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static android.webkit.WebView webView(android.view.View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView found = webView(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A medication reminder's alarm, as the app schedules it and the alarm service fires it, opens the reminder with its medicine. */
    @Test
    public void aMedicationAlarmOpensItsReminder() throws Exception {
        Activity main = AppRunner.launch();
        com.garrevik.jiankemall.domain.MedicationAlarmRecord record = new com.garrevik.jiankemall.domain.MedicationAlarmRecord();
        record.setAction("mr-0800");
        record.setMaMedicationName("阿莫西林胶囊");
        record.setMaUnitWhole("2粒");
        com.garrevik.jiankemall.basemodule.db.MallDatabase.getDatabase().save(record);
        com.garrevik.jiankemall.utils.AlarmScheduler.scheduleDaily("08:00", 1, "mr-0800", main);
        android.app.AlarmManager alarms = (android.app.AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // the reminder's alarm (the MQTT client keeps its own ping alarm)
        Shadows.shadowOf(alarms).getScheduledAlarms().stream().map(a -> a.operation)
                .filter(p -> Shadows.shadowOf(p).getSavedIntent().getComponent() != null).findFirst().get().send();
        AppRunner.idle();
        Intent open = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity reminder = AppRunner.start(open);
        assertTrue(reminder instanceof com.garrevik.jiankemall.activity.AlarmNotifyActivity);
        assertTrue(AppRunner.visibleTexts(reminder).contains("阿莫西林胶囊"));
    }

    /** The test agent's stats notification shows under its tag while it reports, and goes when cancelled. */
    @Test
    public void theStatsNotificationShowsAndIsCancelled() {
        Activity main = AppRunner.launch();
        io.appetizer.StatsReporter stats = new io.appetizer.StatsReporter();
        stats.showNotification();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(nm).getNotification("appetizer", 0);
        assertNotNull(shown);
        assertEquals("Appetizer 统计数据", shown.extras.getString(Notification.EXTRA_TITLE));
        stats.cancelNotification();
        assertNull(Shadows.shadowOf(nm).getNotification("appetizer", 0));
    }

    /** The logger's screen logs under the "login" tag it watches, and the line ends in that tag's log file. */
    @Test
    public void aLoggedEventEndsInTheLoggersFile() {
        Activity main = AppRunner.launch();
        AppRunner.open(main, com.garrevik.jiankemall.basemodule.jklogger.demo.DemoActivity.class.getName(), null);
        java.io.File file = new java.io.File(main.getExternalFilesDir(null), "jklogger/jklog_login.csv");
        await("the log file", () -> {
            try {
                return file.exists() && new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                        .contains("no thread info and only 1 method");
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }
}
