/*
 * Drives the app's chat screen, its H5 web container and the hospital, inquiry and advice pages it
 * links to, under Robolectric against StubServer, with each test launching the app through
 * AppRunner and opening a screen with the extras its real callers send. Socket frames and HTTP
 * answers arrive on other threads, so assertions go through waitFor, which idles the main looper
 * and re-checks a condition until a deadline. Every chat screen a test opens is added to CHATS,
 * and leaveTheChats tears them down after the test. Tests that need a failing endpoint write an
 * entry to the store's "outages" object through BaseTest.outage and remove it to restore the
 * normal answer.
 */
package com.garrevik.jiankemall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;
import com.garrevik.jiankemall.basemodule.bean.JKChatOrderInfo;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JsBridge;
import com.garrevik.jiankemall.newmodule.hospital.JKHospitalDetailActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity;
import com.garrevik.jiankemall.stubserver.ChatHandler;
import com.garrevik.jiankemall.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat and web part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatWebTest {

    /** The chat screens the test opened, which the user leaves when it ends. */
    private static final java.util.List<Activity> CHATS = new java.util.ArrayList<>();

    /**
     * The user leaves the chats and Android pauses, stops and destroys them: each lets go of the
     * socket's listener and its watchdog as on a device, so that no later frame of the chat (a
     * heartbeat's answer, a message) reaches a screen of a test that has ended.
     */
    @After
    public void leaveTheChats() {
        // Calls the lifecycle steps in the order Android uses (pause, then stop, then destroy) so
        // each screen's teardown code runs as it would on a device.
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (Activity chat : CHATS) {
            instrumentation.callActivityOnPause(chat);
            instrumentation.callActivityOnStop(chat);
            instrumentation.callActivityOnDestroy(chat);
        }
        // CHATS is static and so outlives the test instance; clearing it keeps the next test from
        // destroying screens a second time.
        CHATS.clear();
    }

    /** Idles the main looper until the condition holds (the socket runs on its own threads). */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Uses a wall-clock deadline of ten seconds rather than looper time, because the socket
        // works on real threads that the looper's clock does not drive.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round first runs the main-thread work already posted by the background threads,
            // then checks the condition, so a condition already true after one idle returns
            // without sleeping.
            AppRunner.idle();
            if (condition.call()) {
                return;
            }
            // Sleeps 50 ms between rounds to give the network threads time to deliver; about 200
            // rounds fit in the deadline before the AssertionError names what was awaited.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Builds the product info the product page hands to the chat, with its link pointing at
     * StubServer's product page, so the card and the pharmacist's reply can name this product.
     */
    private static JKChatDrugInfo drug() {
        JKChatDrugInfo drug = new JKChatDrugInfo();
        drug.drugId = "100001";
        drug.drugName = "感冒灵颗粒 10g*9袋";
        drug.drugLink = StubServer.baseUrl() + "/product/100001.html";
        return drug;
    }

    /** The running app's main screen, once the first run's guide (started on top of it) is passed. */
    private static Activity launch() {
        Activity main = AppRunner.launch();
        // Discards the intents queued while the app started, such as the guide, so a later
        // getNextStartedActivity returns only what the test itself triggered.
        Shadows.shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static JkChatActivity openChat() throws Exception {
        Activity main = launch();
        Bundle extras = new Bundle();
        // Passes the product under "intent_drug_info", the key the chat screen reads for the card
        // it offers to send.
        extras.putSerializable("intent_drug_info", drug());
        // as the product page's consult button sends it
        final JkChatActivity chat = (JkChatActivity) AppRunner.open(main, JkChatActivity.class.getName(), extras);
        // Registers the screen before the wait, so leaveTheChats still tears it down if the wait
        // times out.
        CHATS.add(chat);
        final TextView title = chat.findViewById(R.id.tvTitle);
        // The title gaining the "药师" prefix is what marks the chat as taken, so openChat returns
        // only once messages can be sent.
        waitFor("the pharmacist to take the chat", () -> title.getText().toString().startsWith("药师"));
        return chat;
    }

    /** Whether the chat's list draws this text (on the screen as laid out). */
    private static boolean listShows(Activity chat, String text) {
        // Walks the whole window first to lay it out as drawn; only then does the list's own walk
        // see its rows.
        AppRunner.visibleTexts(chat);
        return AppRunner.visibleTexts(chat.findViewById(R.id.lv_jk_chat)).contains(text);
    }

    private static boolean shows(Activity activity, String text) {
        return AppRunner.visibleTexts(activity).contains(text);
    }

    @Test
    public void aTextReachesThePharmacistAndTheRepliesShowInTheList() throws Exception {
        JkChatActivity chat = openChat();
        EditText input = chat.findViewById(R.id.edt_send_msg);
        input.setText("头疼怎么办");
        AppRunner.tap(chat, "发送");
        waitFor("the sent text", () -> listShows(chat, "头疼怎么办"));
        waitFor("the pharmacist's answer", () -> listShows(chat,
                "您好，关于“头疼怎么办”：建议您描述一下症状和用药情况，药师会为您解答。"));
        // After a send the input is expected to be empty again.
        assertEquals("", input.getText().toString());

        // A positive result from deliver is required, so the push reaches at least one open chat
        // before the list is checked.
        assertTrue(ChatHandler.deliver("请问还有其他不适吗？") > 0);
        waitFor("the delivered message", () -> listShows(chat, "请问还有其他不适吗？"));
    }

    @Test
    public void theProductCardFromTheProductPageIsSentWithItsLink() throws Exception {
        JkChatActivity chat = openChat();
        waitFor("the product card", () -> listShows(chat, "发送链接"));
        assertTrue(listShows(chat, "感冒灵颗粒 10g*9袋"));
        AppRunner.tap(chat, "发送链接");
        // the stand-in names the product of the sent link in its answer
        waitFor("the pharmacist's answer on the product", () -> listShows(chat,
                "您咨询的感冒灵颗粒 10g*9袋，请按说明书或遵医嘱使用，有其他问题可以继续问我。"));
        // the sent link shows as the product's card
        java.util.List<String> texts = AppRunner.visibleTexts(chat.findViewById(R.id.lv_jk_chat));
        // The card is checked for its spec, price and maker lines, which the sent link alone does
        // not spell out.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("规格：10g*9袋", "￥15.80", "厂家：康宁")));
    }

    @Test
    public void aSentProductCardInANewRowShowsTheProductsDiseases() throws Exception {
        JkChatActivity chat = openChat();
        waitFor("the product card", () -> listShows(chat, "发送链接"));
        AppRunner.tap(chat, "发送链接");
        waitFor("the sent card", () -> listShows(chat, "厂家：康宁"));
        // the list makes its rows anew (as when it scrolls back), the card from the product it fetched
        ListView list = chat.findViewById(R.id.lv_jk_chat);
        java.util.List<String> tags = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter inflate and bind each row from
            // scratch, the path a row takes when it scrolls back into view.
            ViewGroup row = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_product_card_tag_container);
            for (int t = 0; t < row.getChildCount(); t++) {
                tags.add(((TextView) row.getChildAt(t).findViewById(R.id.item_tv)).getText().toString());
            }
        }
        // The exact list means only the sent card's row adds tags, in the order "感冒", "发烧", "头痛";
        // any other row's tag container must be empty.
        assertEquals(java.util.Arrays.asList("感冒", "发烧", "头痛"), tags);
    }

    @Test
    public void aSentProductAddressOpensTheProductWhenTapped() throws Exception {
        JkChatActivity chat = openChat();
        // a product's address as a user pastes it, without the page's ".html"
        String link = StubServer.baseUrl() + "/product/100001";
        ((EditText) chat.findViewById(R.id.edt_send_msg)).setText(link);
        AppRunner.tap(chat, "发送");
        waitFor("the sent address", () -> listShows(chat, link));
        // Cleared so that getNextStartedActivity below returns the intent started by tapping the
        // link and not an earlier one.
        Shadows.shadowOf(chat).clearNextStartedActivities();
        AppRunner.tap(chat, link);
        android.content.Intent product = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(JKProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        // The product id "100001" is taken from the pasted path even without its ".html" ending.
        assertEquals("100001", product.getStringExtra("productId"));
    }

    @Test
    public void theOrderCardFromTheOrderListIsSentWithItsCode() throws Exception {
        Activity main = launch();
        JKChatOrderInfo order = new JKChatOrderInfo();
        order.mOrderCode = "2024000001";
        order.mOrderStatusName = "已完成";
        order.mFirstProductName = "布洛芬缓释胶囊";
        order.mPrice = "19.90";
        order.mTotlaCount = "1";
        order.mOrderInfoStr = "{\"orderCode\":\"2024000001\"}";
        Bundle extras = new Bundle();
        extras.putString("jkchat_page_ref", "订单列表");
        extras.putSerializable("key_jkorder_info", order);
        // as the order list's consult button sends it
        JkChatActivity chat = (JkChatActivity) AppRunner.open(main, "/jiankemall/JkChatActivity", extras);
        CHATS.add(chat);
        waitFor("the order card", () -> listShows(chat, "发送订单"));
        java.util.List<String> card = AppRunner.visibleTexts(chat.findViewById(R.id.lv_jk_chat));
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("布洛芬缓释胶囊", "共1件", "已完成")));
        AppRunner.tap(chat, "发送订单");
        // Looks for the first list text starting with "已收到您的订单" and passes only if that text
        // carries the order code; until such a text shows, the condition returns false so waitFor
        // keeps polling.
        waitFor("the pharmacist's answer on the order", () -> {
            AppRunner.visibleTexts(chat);
            for (String text : AppRunner.visibleTexts(chat.findViewById(R.id.lv_jk_chat))) {
                if (text.startsWith("已收到您的订单")) {
                    return text.contains("2024000001");
                }
            }
            return false;
        });
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        JkChatActivity chat = openChat();
        ListView list = chat.findViewById(R.id.lv_jk_chat);
        int before = list.getAdapter().getCount();
        // With the input emptied, 发送 gives way to the + of the other functions: nothing to send.
        ((EditText) chat.findViewById(R.id.edt_send_msg)).setText("头疼");
        ((EditText) chat.findViewById(R.id.edt_send_msg)).setText("");
        assertTrue(!shows(chat, "发送"));
        // Tapping the + in place of send must add no row, so the adapter count stays at its value
        // from before.
        AppRunner.tap(chat.getWindow().getDecorView(), R.id.iv_open_other_function);
        assertEquals(before, list.getAdapter().getCount());
    }

    @Test
    public void aDroppedConnectionIsTakenUpAgainAndTheChatGoesOn() throws Exception {
        final JkChatActivity chat = openChat();
        // Stopping and restarting StubServer closes the chat's socket; right after the restart no
        // chat is connected, which the next assertion checks.
        StubServer.stop();
        StubServer.start();
        assertEquals(0, ChatHandler.openChats());
        // the app tries again a few seconds after the link dropped
        waitFor("the chat to be taken up again", () -> {
            // Moves the looper clock on by one second each round so the app's delayed reconnect
            // gets to run; ten seconds of wall time allow many such steps.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return ChatHandler.openChats() == 1;
        });
        // After reconnecting, the send area must be visible again, so the user can carry on.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ly_send_msg).getVisibility());
        // Delivery sits inside the condition because deliver may reach no chat until the new
        // socket is registered; it is repeated each round until a delivered message shows in the
        // list.
        waitFor("a message on the new link", () -> ChatHandler.deliver("您好，还在吗？") > 0 && listShows(chat, "您好，还在吗？"));
    }

    @Test
    public void anH5PageOpensAndItsBridgeActionsReachTheApp() throws Exception {
        Activity main = launch();
        Bundle extras = new Bundle();
        extras.putString("url", StubServer.baseUrl() + "/h5/bridge.html");
        extras.putString("title", "活动专区");
        Activity web = AppRunner.open(main, "/WebViewContainer/JKWebViewActivity", extras);
        assertTrue(web instanceof JKWebViewActivity);
        assertTrue(AppRunner.visibleTexts(web).contains("活动专区"));
        WebView webView = findWebView(web.getWindow().getDecorView());
        assertEquals(StubServer.baseUrl() + "/h5/bridge.html", Shadows.shadowOf(webView).getLastLoadedUrl());

        // the page's buttons call the bridge the container registered as "jkandroid"
        JsBridge bridge = (JsBridge) Shadows.shadowOf(webView).getJavascriptInterface("jkandroid");
        bridge.onSocialAppShare("{\"title\":\"活动专区\",\"link\":\"" + StubServer.baseUrl() + "/h5/bridge.html\"}", "onShared");
        AppRunner.idle();
        android.widget.PopupWindow share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof com.garrevik.jiankemall.basemodule.utils.SharePopupWindow);
        // The share request must open the app's SharePopupWindow and leave it showing.
        assertTrue(share.isShowing());

        bridge.closePage();
        AppRunner.idle();
        // closePage must finish the container screen.
        assertTrue(web.isFinishing());
    }

    @Test
    public void theLinksOfAnH5PageOpenTheProductAndTheLoginScreen() throws Exception {
        Activity main = launch();
        Bundle extras = new Bundle();
        extras.putString("url", StubServer.baseUrl() + "/h5/bridge.html");
        Activity web = AppRunner.open(main, "/WebViewContainer/JKWebViewActivity", extras);
        WebView webView = findWebView(web.getWindow().getDecorView());
        android.webkit.WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        // the page's product link, on the mall's domain as the app resolved it from its mirrors
        String domain = com.garrevik.jiankemall.basemodule.utils.AppPreferences.getCommonData("domain_name");
        // Builds the product link with the domain the app stored, falling back to a fixed host
        // when the stored value is empty, so the link matches what the container treats as the
        // mall's own site.
        String link = StubServer.baseUrl() + "/product/100001.html?from=m." + (domain.isEmpty() ? "mall.example" : domain);
        // A true result means the container took the link itself and started the product screen
        // with the id from the path.
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        android.content.Intent product = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(JKProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("100001", product.getStringExtra("productId"));
        // its "登录领券" link, for a user not logged in
        assertTrue(client.shouldOverrideUrlLoading(webView, "jkmall://login"));
        AppRunner.idle();
        android.content.Intent login = Shadows.shadowOf(web).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
        // a link of another site stays in the container
        assertEquals(false, client.shouldOverrideUrlLoading(webView, StubServer.baseUrl() + "/h5/delivery.html"));
        assertEquals(null, Shadows.shadowOf(web).getNextStartedActivity());
    }

    /** The hospital page, opened from an H5 page's hospital link, once its first department's doctors show. */
    private static Activity openHospital() throws Exception {
        // Launches the app and then uses the overload below, which later tests call with a main
        // screen they have already set up.
        return openHospital(launch());
    }

    /** The same, from the given main screen of the running app. */
    private static Activity openHospital(Activity main) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("url", StubServer.baseUrl() + "/h5/bridge.html");
        Activity web = AppRunner.open(main, "/WebViewContainer/JKWebViewActivity", extras);
        WebView webView = findWebView(web.getWindow().getDecorView());
        // The custom hospital link carries the hospital id 2001 that the detail screen loads.
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jkmall://hospital?hospitalId=2001"));
        AppRunner.idle();
        final Activity hospital = AppRunner.next(web);
        assertTrue(hospital instanceof JKHospitalDetailActivity);
        // the first department's doctors come after the hospital's head
        waitFor("the doctors", () -> AppRunner.visibleTexts(hospital).contains("李医生"));
        return hospital;
    }

    @Test
    public void theHospitalLinkOfAnH5PageOpensTheHospitalWithItsDoctorsAndManuals() throws Exception {
        final Activity hospital = openHospital();
        java.util.List<String> texts = AppRunner.visibleTexts(hospital);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("示例医院", "北京市朝阳区示例路1号", "内科", "儿科", "门诊手册", "张医生", "20.00元/次", "免费")));
        // "赵医生" is only in 儿科, as the next test shows, so he must not appear while the first
        // department is chosen.
        assertTrue(!texts.contains("赵医生"));

        AppRunner.tap(hospital, "门诊手册");
        final Activity manual = AppRunner.next(hospital);
        waitFor("the manual", () -> AppRunner.visibleTexts(manual).contains("门诊手册"));
        WebView page = findWebView(manual.getWindow().getDecorView());
        // The manual's HTML goes in through loadDataWithBaseURL, so its text is read from the data
        // of that call, not from a loaded URL.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("门诊时间"));
    }

    @Test
    public void anotherDepartmentOfTheHospitalListsItsDoctors() throws Exception {
        final Activity hospital = openHospital();
        AppRunner.tap(hospital, "儿科");
        waitFor("the doctors of 儿科", () -> AppRunner.visibleTexts(hospital).contains("赵医生"));
        java.util.List<String> texts = AppRunner.visibleTexts(hospital);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("主治医师", "擅长：儿童发热", "10.00元/次")));
        assertTrue(texts.toString(), !texts.contains("李医生") && !texts.contains("张医生"));
    }

    @Test
    public void aHospitalWithOnlyTwoManualsShowsThemWithItsDoctors() throws Exception {
        Activity main = launch();
        // this hospital has only its first two manuals
        com.google.gson.JsonArray categories = com.garrevik.jiankemall.stubserver.StubStore.childArray(
                com.garrevik.jiankemall.stubserver.StubStore.childArray(StubServer.store().object("chat"), "hospitals")
                        .get(0).getAsJsonObject(), "categories");
        // Removing the higher index first keeps index 2 pointing at the original third entry;
        // removing index 2 first would shift the old fourth entry down and make the next call
        // remove the wrong one or run past the end.
        categories.remove(3);
        categories.remove(2);
        Activity hospital = openHospital(main);
        java.util.List<String> texts = AppRunner.visibleTexts(hospital);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("示例医院", "门诊手册", "入院手册", "张医生")));
    }

    @Test
    public void theAskDoctorLinkOpensTheInquiryPageWithTheDoctorsAndDepartments() throws Exception {
        Activity main = launch();
        Bundle extras = new Bundle();
        extras.putString("url", StubServer.baseUrl() + "/h5/bridge.html");
        Activity web = AppRunner.open(main, "/WebViewContainer/JKWebViewActivity", extras);
        WebView webView = findWebView(web.getWindow().getDecorView());
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "jkmall://askDoctorHome"));
        AppRunner.idle();
        final Activity inquiry = AppRunner.next(web);
        waitFor("the doctors", () -> AppRunner.visibleTexts(inquiry).contains("陈立"));
        java.util.List<String> texts = AppRunner.visibleTexts(inquiry);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("推荐医生", "主任医师", "隶属：市第一人民医院", "内科", "外科")));
    }

    @Test
    public void theInquiryHomesRetryDrawsTheDoctorsWithoutItsErrorView() throws Exception {
        Activity main = launch();
        // Makes StubServer answer the inquiry endpoint with status 500 and an empty body, so the
        // page shows its error view.
        BaseTest.outage("/v1/inquiry", 500, "");
        final Activity inquiry = AppRunner.open(main, "/jiankemall/JKInquiryActivity", null);
        waitFor("the error view", () -> shows(inquiry, "你的手机网络不太顺畅哦~"));
        // Taking the outage away before tapping refresh lets the retry get the doctors, and the
        // error view and its refresh button must then be gone.
        StubServer.store().object("outages").remove("/v1/inquiry");
        AppRunner.tap(inquiry, "刷新");
        waitFor("the doctors", () -> shows(inquiry, "陈立"));
        assertTrue(!shows(inquiry, "你的手机网络不太顺畅哦~") && !shows(inquiry, "刷新"));
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndShowsInTheList() throws Exception {
        JkChatActivity chat = openChat();
        final ListView list = chat.findViewById(R.id.lv_jk_chat);
        AppRunner.visibleTexts(chat);
        AppRunner.tap(chat.getWindow().getDecorView(), R.id.iv_open_other_function);
        assertTrue(chat.findViewById(R.id.ly_select_photo).isShown());
        AppRunner.tap(chat, "相册");
        // Captures the gallery request and its request code; receiveResult below answers that same
        // intent, so the screen's onActivityResult sees a matching result.
        android.content.Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_PICK, pick.getAction());
        // the gallery hands back the picture the user chose
        java.io.File picture = new java.io.File(chat.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        waitFor("the pharmacist's answer on the picture", () -> listShows(chat, "收到您的图片，药师正在查看，请稍候。"));
        // Exactly one upload must be recorded in the chat history, so the picture is sent once.
        assertEquals(1, com.garrevik.jiankemall.stubserver.StubStore.child(StubServer.store().object("chatHistory"), "uploads").size());
        boolean shown = false;
        // Image rows draw no text, so the adapter's beans are scanned for a sent image whose URL
        // ends in the picked file's name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            JkChatBean bean = (JkChatBean) list.getAdapter().getItem(i);
            shown |= bean.mSendImgMsg != null && bean.mSendImgMsg.msgImgUrl.endsWith("photo.png");
        }
        assertTrue(shown);
    }

    @Test
    public void aHotQuestionTappedIsSentToThePharmacist() throws Exception {
        JkChatActivity chat = openChat();
        waitFor("the hot questions", () -> shows(chat, "正品保障"));
        AppRunner.visibleTexts(chat);
        assertTrue(AppRunner.visibleTexts(chat.findViewById(R.id.rv_chat_hot_question))
                .containsAll(java.util.Arrays.asList("咨询商品", "咨询订单", "用药时间", "配送说明")));
        AppRunner.tap(chat, "正品保障");
        // the label shows in the list, its question goes to the pharmacist
        waitFor("the label in the list", () -> listShows(chat, "正品保障"));
        waitFor("the pharmacist's answer", () -> listShows(chat,
                "您好，关于“你们的药品是正品吗？”：建议您描述一下症状和用药情况，药师会为您解答。"));
    }

    @Test
    public void theProductPickerListsAProductViewedBefore() throws Exception {
        Activity main = launch();
        // user 1001 logged in, as the login screen leaves it
        com.garrevik.jiankemall.basemodule.utils.AppPreferences.setLogin(main, true);
        com.garrevik.jiankemall.basemodule.utils.AppPreferences.setHeaderAccessToken(main, "token-1001");
        com.garrevik.jiankemall.basemodule.utils.AppPreferences.setAccessToken(main, "1001");
        Bundle product = new Bundle();
        product.putString("productId", "100003");
        Activity detail = AppRunner.open(main, JKProductDetailsActivity.class.getName(), product);
        waitFor("the viewed product", () -> shows(detail, "维生素C泡腾片 1g*20片"));
        Bundle extras = new Bundle();
        extras.putSerializable("intent_drug_info", drug());
        JkChatActivity chat = (JkChatActivity) AppRunner.open(main, JkChatActivity.class.getName(), extras);
        CHATS.add(chat);
        waitFor("the hot questions", () -> shows(chat, "咨询商品"));
        AppRunner.tap(chat, "咨询商品");
        // the picker's first tab lists the products the user viewed
        waitFor("the viewed product listed", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && AppRunner.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("维生素C泡腾片 1g*20片"));
    }

    @Test
    public void theEarlierMessagesShowWhenTheChatIsOpenedAgain() throws Exception {
        JkChatActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.edt_send_msg)).setText("孩子发烧了");
        AppRunner.tap(chat, "发送");
        waitFor("the pharmacist's answer", () -> listShows(chat, "您好，关于“孩子发烧了”：建议您描述一下症状和用药情况，药师会为您解答。"));
        // Leaving through the back button must finish the screen; reopening it below with no
        // extras must bring back the messages sent before.
        AppRunner.tap(chat.getWindow().getDecorView(), R.id.btnBack);
        assertTrue(chat.isFinishing());

        final JkChatActivity again = (JkChatActivity) AppRunner.open(chat, JkChatActivity.class.getName(), null);
        CHATS.add(again);
        waitFor("the earlier messages", () -> listShows(again, "孩子发烧了")
                && listShows(again, "您好，关于“孩子发烧了”：建议您描述一下症状和用药情况，药师会为您解答。"));
    }

    @Test
    public void theDoctorsAdviceListsTheUsersAdvices() throws Exception {
        // nothing in the first commit opens this page; it is opened as its manifest entry allows
        Activity main = launch();
        // Only the header token is set here, without the login flag or user id the picker test
        // sets.
        com.garrevik.jiankemall.basemodule.utils.AppPreferences.setHeaderAccessToken(main, "token-1001");
        final Activity advice = AppRunner.open(main, com.garrevik.jiankemall.newmodule.doctorsadvice.DoctorsAdviceActivity.class.getName(), null);
        waitFor("the advices", () -> AppRunner.visibleTexts(advice).toString().contains("布洛芬饭后服用"));
        assertTrue(AppRunner.visibleTexts(advice).toString().contains("多喝温水"));
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null when the
     * tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
