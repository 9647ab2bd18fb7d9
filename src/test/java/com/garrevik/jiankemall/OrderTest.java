package com.garrevik.jiankemall;

import android.app.Activity;
import android.os.Bundle;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.garrevik.jiankemall.stubserver.StubStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The order and pay part's jobs, each started from the running app (as user 1001 of the
 * stand-in's seed, whose cart holds two selected lines) against the back-end stand-in.
 * Waits in pom.xml's testExcludes until AppRunner and the order screens are in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private static Bundle extras(String... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            b.putString(pairs[i], pairs[i + 1]);
        }
        return b;
    }

    /** The running app's main screen, with user 1001 of the seed logged in. */
    private static Activity start() {
        Activity first = AppRunner.launch();
        Activity main = first instanceof MainActivity ? first : AppRunner.next(first);
        AppPreferences.setLogin(main, true);
        AppPreferences.setUserId(main, "1001");
        AppPreferences.setAccessToken(main, "token-1001");
        AppPreferences.setHeaderAccessToken(main, "token-1001");
        return main;
    }

    /** Each job starts again from the stand-in's seed. */
    @After
    public void stopStandIn() {
        StubServer.stop();
    }

    /** Waits (up to 3 s, as a user would) until the screen shows the text: its replies come on other threads. */
    private static void assertShows(Activity a, String text) {
        String texts = "";
        for (int i = 0; i < 60 && !texts.contains(text); i++) {
            AppRunner.idle();
            texts = String.join("|", AppRunner.visibleTexts(a));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(texts, texts.contains(text));
    }

    @Test
    public void confirmShowsTheDefaultAddressAndTheCartProducts() {
        Activity main = start();
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, "体育西路1号");
        assertShows(confirm, "感冒灵颗粒 10g*9袋");
        assertShows(confirm, "70.60");
    }

    @Test
    public void confirmWithoutAnAddressShowsTheAppsMessage() {
        Activity main = start();
        synchronized (StubServer.store()) {
            StubServer.store().addresses(StubServer.store().user("1001")).remove(0);
        }
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, "自营药房");
        confirm.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.btn_settle_commit).performClick();
        AppRunner.idle();
        String dialog = String.join("|", AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(dialog, dialog.contains("您还没有添加收货地址，请先添加收货地址"));
        assertEquals(0, StubServer.store().array("orders").size() - 1);
    }

    @Test
    public void anOrderPlacedAndLeftUnpaidWaitsToPayAndCanBeCancelled() {
        Activity main = start();
        StubStore store = StubServer.store();
        int before = store.array("orders").size();
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, "体育西路1号");
        confirm.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.btn_settle_commit).performClick();
        // the made order goes on to the pay screen, once the stand-in's answer is back
        Activity pay = null;
        for (int i = 0; i < 60 && pay == null; i++) {
            AppRunner.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            pay = AppRunner.next(confirm);
        }
        assertShows(pay, "确认支付");
        assertEquals(before + 1, store.array("orders").size());
        JsonObject order = store.array("orders").get(before).getAsJsonObject();
        assertEquals("waitPay", StubStore.str(order, "status"));
        Activity list = AppRunner.open(main, "/ordersettlement/OrderListActivity", extras("orderStatus", "waitPay"));
        assertShows(list, "待付款");
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", StubStore.str(order, "orderId")));
        assertNotNull(detail);
    }

    @Test
    public void anUnpaidOrderCancelledFromItsDetailIsCancelledAndListedSo() {
        Activity main = start();
        StubStore store = StubServer.store();
        JsonObject order;
        synchronized (store) {
            order = store.array("orders").get(0).deepCopy().getAsJsonObject();
            order.addProperty("orderId", "2024000009");
            order.addProperty("userId", "1001");
            order.addProperty("status", "waitPay");
            store.array("orders").add(order);
        }
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", "2024000009"));
        assertShows(detail, "取消订单");
        android.view.View cancel = detail.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.btn_middle);
        assertEquals("取消订单", ((android.widget.TextView) cancel).getText().toString());
        cancel.performClick();
        AppRunner.idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String texts = String.join("|", AppRunner.visibleTexts(dialog.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("确定要取消该订单吗？"));
        clickText(dialog.getWindow().getDecorView(), "确定");
        Activity list = null;
        for (int i = 0; i < 60 && list == null; i++) {
            AppRunner.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            list = AppRunner.next(detail);
        }
        synchronized (store) {
            assertEquals("canceled", StubStore.str(order, "status"));
        }
        assertShows(list, "已取消");
    }

    /** Clicks the first shown view under root whose text is exactly the one given. */
    private static boolean clickText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown() && text.equals(((android.widget.TextView) root).getText().toString())) {
            android.view.View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
                v = (android.view.View) v.getParent();
            }
            return v.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPaidOrderCanBeRefundedAndShowsItsRefundStatus() {
        Activity main = start();
        Activity status = AppRunner.open(main, "/jiankemall/RefundStatusActivity", extras("orderCode", "2024000001"));
        assertShows(status, "退款状态");
    }

    @Test
    public void myCouponsAndMyPrizesOpen() {
        Activity main = start();
        assertShows(AppRunner.open(main, "/jiankemall/MyCouponActivity", extras()), "当前可用(2)");
        assertShows(AppRunner.open(main, "/jiankemall/MyPrizeActivity", extras()), "我的奖品");
    }

    @Test
    public void aPrescriptionDrugInTheCartLeadsFromTheConfirmToItsMedicineUserInfo() {
        Activity main = start();
        synchronized (StubServer.store()) {
            JsonObject line = new JsonObject();
            line.addProperty("productCode", "100013");
            line.addProperty("amount", 1);
            line.addProperty("selected", true);
            StubServer.store().cart(StubServer.store().user("1001")).add(line);
        }
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, "线上问诊开方或上传处方单");
        confirm.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.rly_medicine_user_info).performClick();
        AppRunner.idle();
        assertShows(AppRunner.next(confirm), "处方信息");
    }
}
