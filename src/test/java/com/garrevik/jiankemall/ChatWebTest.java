package com.garrevik.jiankemall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JsBridge;
import com.garrevik.jiankemall.stubserver.ChatHandler;
import com.garrevik.jiankemall.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The chat and web part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatWebTest {

    /** Idles the main looper until the condition holds (the socket runs on its own threads). */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            AppRunner.idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static JKChatDrugInfo drug() {
        JKChatDrugInfo drug = new JKChatDrugInfo();
        drug.drugId = "100001";
        drug.drugName = "感冒灵颗粒 10g*9袋";
        drug.drugLink = StubServer.baseUrl() + "/product/100001.html";
        return drug;
    }

    private static JkChatActivity openChat() throws Exception {
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        extras.putSerializable("intent_drug_info", drug());
        final JkChatActivity chat = (JkChatActivity) AppRunner.open(main, "/jiankemall/JkChatActivity", extras);
        final TextView title = chat.findViewById(R.id.tvTitle);
        waitFor("the pharmacist to take the chat", () -> title.getText().toString().startsWith("药师"));
        return chat;
    }

    private static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            JkChatBean bean = (JkChatBean) list.getAdapter().getItem(i);
            if (bean.mReceiveTxtMsg != null && text.equals(bean.mReceiveTxtMsg.msgTxt)
                    || bean.mSendTxtMsg != null && text.equals(bean.mSendTxtMsg.msgTxt)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTextReachesThePharmacistAndTheRepliesShowInTheList() throws Exception {
        JkChatActivity chat = openChat();
        final ListView list = chat.findViewById(R.id.lv_jk_chat);
        // the product card handed over by the product page is in the list
        waitFor("the product card", () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((JkChatBean) list.getAdapter().getItem(i)).mDrug != null) {
                    return true;
                }
            }
            return false;
        });

        EditText input = chat.findViewById(R.id.edt_send_msg);
        input.setText("头疼怎么办");
        chat.findViewById(R.id.btn_send_msg).performClick();
        waitFor("the sent text", () -> listShows(list, "头疼怎么办"));
        waitFor("the pharmacist's answer", () -> listShows(list,
                "您好，关于“头疼怎么办”：建议您描述一下症状和用药情况，药师会为您解答。"));

        assertTrue(ChatHandler.deliver("请问还有其他不适吗？") > 0);
        waitFor("the delivered message", () -> listShows(list, "请问还有其他不适吗？"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        JkChatActivity chat = openChat();
        ListView list = chat.findViewById(R.id.lv_jk_chat);
        int before = list.getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.edt_send_msg)).setText("");
        chat.findViewById(R.id.btn_send_msg).performClick();
        AppRunner.idle();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, list.getAdapter().getCount());
    }

    @Test
    public void aDroppedConnectionEndsTheChatAndOffersToConsultAgain() throws Exception {
        final JkChatActivity chat = openChat();
        StubServer.stop();
        try {
            waitFor("the ended state", () -> chat.findViewById(R.id.ly_consulting_again).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, chat.findViewById(R.id.ly_send_msg).getVisibility());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void anH5PageOpensAndItsBridgeActionsReachTheApp() throws Exception {
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        extras.putString("url", StubServer.baseUrl() + "/h5/bridge.html");
        extras.putString("title", "活动专区");
        Activity web = AppRunner.open(main, "/WebViewContainer/JKWebViewActivity", extras);
        assertTrue(web instanceof JKWebViewActivity);
        WebView webView = findWebView(web.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals(StubServer.baseUrl() + "/h5/bridge.html", Shadows.shadowOf(webView).getLastLoadedUrl());

        // the page's product link is routed to the product detail page
        Shadows.shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, StubServer.baseUrl() + "/product/100001.html?from=m.mall.example");
        AppRunner.idle();
        Intent next = Shadows.shadowOf(web).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("100001", next.getExtras().getString("productId"));

        // the page's buttons call the bridge the container registered as "jkandroid"
        JsBridge bridge = (JsBridge) Shadows.shadowOf(webView).getJavascriptInterface("jkandroid");
        assertNotNull(bridge);
        assertEquals("app", bridge.getAgentfrom());
        bridge.closePage();
        AppRunner.idle();
        assertTrue(web.isFinishing());
    }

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
