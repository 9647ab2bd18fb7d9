package com.garrevik.jiankemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderConfirmProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActionBean;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.garrevik.jiankemall.stubserver.StubStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The group-buying jobs, started from the app: the group-buying home lists the stand-in's
 * subfields and group products; a group product's detail offers the groups one can join; the
 * collage detail shows a group's members; submitting the group order confirm opens a group (or
 * joins one) on the stand-in; the group orders list and an order's detail show the orders' states.
 * User 1001 of the seed is logged in (1002 for the order pages, whose orders the seed holds).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /** Starts the app and logs the user in on the "Me" tab's login screen, as a user does (user 100N's phone is 1380000000N). */
    private Activity main(String userId) {
        Activity main = AppRunner.launch();
        Shadows.shadowOf(main).clearNextStartedActivities();
        AppRunner.tap(((LinearLayout) main.findViewById(com.garrevik.jiankemall.R.id.ll_main_tab)).getChildAt(4));
        AppRunner.idle();
        AppRunner.tap(main.getWindow().getDecorView(), com.garrevik.jiankemall.R.id.ivUserHead);
        Activity login = AppRunner.next(main);
        ((EditText) login.findViewById(com.garrevik.jiankemall.R.id.et_login_name)).setText("1380000000" + userId.charAt(3));
        ((EditText) login.findViewById(com.garrevik.jiankemall.R.id.et_login_pwd)).setText("123456");
        AppRunner.tap(login, "登录");
        // the app's login, then the mall's own (LoginRegistManager.dealLoginSuccess), whose token the order confirm sends
        for (int i = 0; i < 10 && AppPreferences.getToken(main).isEmpty(); i++) {
            settle(main);
        }
        assertFalse(AppPreferences.getToken(main).isEmpty());
        return main;
    }

    /** Lets the stand-in's answers (on OkHttp's threads) and the main looper's delayed work run. */
    private static Activity settle(Activity activity) {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    private static String shown(Activity activity) {
        return String.join("|", AppRunner.visibleTexts(activity));
    }

    private static JsonObject groupOrderOf(String userId, String productCode) {
        StubStore store = StubServer.store();
        synchronized (store) {
            JsonObject found = null;
            for (JsonElement e : store.array("groupOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (userId.equals(StubStore.str(o, "userId")) && productCode.equals(StubStore.str(o, "productCode"))) {
                    found = o;
                }
            }
            return found;
        }
    }

    @Test
    public void groupBuyingHomeListsTheGroupProducts() {
        Activity home = settle(AppRunner.open(main("1001"), "/groupbooking/GroupBookingHomePageActivity", null));
        String texts = shown(home);
        assertTrue(texts, texts.contains("今日必拼"));
        assertTrue(texts, texts.contains("维生素C泡腾片 1g*20片"));
    }

    @Test
    public void collageDetailShowsTheMembers() {
        Bundle b = new Bundle();
        b.putString("GROUPBOOK_KEY_GROUPUUID", "G900002");
        Activity collage = settle(AppRunner.open(main("1001"), "/groupbooking/GroupBookingCollageDetailActivity", b));
        LinearLayout users = (LinearLayout) collage.findViewById(R.id.ll_collage_users);
        assertNotNull(users);
        assertEquals(2, users.getChildCount());
        assertTrue(shown(collage), shown(collage).contains("遗憾来晚了，已经成团"));
        // Below the group and its tabs, the recommended group products at their prices now, in yuan
        // (维生素C泡腾片 first, of the group's tab 今日必拼).
        ((androidx.recyclerview.widget.RecyclerView) collage.findViewById(R.id.rv_collage)).scrollToPosition(2);
        assertTrue(shown(collage), shown(collage).contains("￥39.00|维生素C泡腾片 1g*20片"));
    }

    /** The user drags the collage's list up, a screen at a time, until it ends, and lets go there. */
    private static void dragToTheEnd(Activity collage) {
        androidx.recyclerview.widget.RecyclerView list = collage.findViewById(R.id.rv_collage);
        do {
            AppRunner.visibleTexts(collage); // lays the window out as drawn
            float x = list.getWidth() / 2f, y = list.getHeight() - 10f;
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 20; step++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * (y - 10f) / 20, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, 10f, 0));
            settle(collage);
        } while (list.canScrollVertically(1));
    }

    @Test
    public void aNextPageOfTheGroupsProductsThatFailedToLoadLoadsOnTheNextDragToTheEnd() {
        Activity main = main("1001");
        // 今日必拼 holds 21 group products, a page being 20: 18 more of 维生素C泡腾片, and 感冒灵颗粒 last
        StubStore store = StubServer.store();
        synchronized (store) {
            JsonArray products = StubStore.childArray(store.object("groupBuying"), "products");
            for (int i = 0; i < 19; i++) {
                JsonObject copy = products.get(0).getAsJsonObject().deepCopy(); // 维生素C泡腾片's
                if (i == 18) {
                    copy.addProperty("productCode", "100001");
                }
                products.add(copy);
            }
        }
        Bundle b = new Bundle();
        b.putString("GROUPBOOK_KEY_GROUPUUID", "G900002");
        Activity collage = settle(AppRunner.open(main, "/groupbooking/GroupBookingCollageDetailActivity", b));
        // the second page's request fails, then the user drags to the end again
        BaseTest.outage("/v1/group-buying/activities/products", 500, "");
        dragToTheEnd(collage);
        StubServer.store().object("outages").remove("/v1/group-buying/activities/products");
        dragToTheEnd(collage);
        assertTrue(shown(collage), shown(collage).contains("感冒灵颗粒 10g*9袋"));
    }

    @Test
    public void aLotteryResultThatFailedToLoadShowsTheDrawOnARetry() {
        Activity main = main("1002");
        // 1002's group G900002 is formed, and 1002 won its draw
        StubStore store = StubServer.store();
        synchronized (store) {
            JsonArray winners = new JsonArray();
            winners.add("1002");
            StubStore.find(store.array("groups"), "orderGroupUuid", "G900002").add("winners", winners);
        }
        BaseTest.outage("/lottery-result", 500, "");
        Bundle b = new Bundle();
        b.putString("GROUPBOOK_KEY_GROUPUUID", "G900002");
        b.putBoolean("key_is_group_lottery", true);
        Activity lottery = settle(AppRunner.open(main, "/groupbooking/GroupBookingCollageDetailActivity", b));
        StubServer.store().object("outages").remove("/lottery-result");
        AppRunner.tap(lottery, "刷新");
        settle(lottery);
        assertTrue(shown(lottery), shown(lottery).contains("恭喜你，获得了大奖"));
    }

    private Activity confirm(String userId, String productCode, String groupUuid) {
        GroupBookingOrderConfirmProduct product = new GroupBookingOrderConfirmProduct();
        product.pCode = productCode;
        product.pName = "";
        product.pPrice = "2990";
        product.pAmount = 1;
        product.orderGroupUuid = groupUuid;
        Bundle b = new Bundle();
        b.putSerializable("groupbooking_product", product);
        return settle(AppRunner.open(main(userId), "/groupbooking/GroupBookingOrderConfirmActivity", b));
    }

    @Test
    public void submittingTheOrderConfirmOpensAGroup() {
        Activity confirm = confirm("1001", "100010", "");
        AppRunner.tap(confirm, "提交订单");
        settle(confirm);
        JsonObject order = groupOrderOf("1001", "100010");
        assertNotNull(order);
        StubStore store = StubServer.store();
        synchronized (store) {
            JsonObject group = StubStore.find(store.array("groups"), "orderGroupUuid", StubStore.str(order, "orderGroupUuid"));
            assertEquals("1001", StubStore.str(StubStore.childArray(group, "members").get(0).getAsJsonObject(), "userId"));
        }
    }

    @Test
    public void anotherUsersOpenGroupIsJoinedAndItsDetailShowsBothMembers() {
        Activity confirm = confirm("1001", "100003", "G900001");
        AppRunner.tap(confirm, "提交订单");
        settle(confirm);
        assertEquals("G900001", StubStore.str(groupOrderOf("1001", "100003"), "orderGroupUuid"));
        Bundle b = new Bundle();
        b.putString("GROUPBOOK_KEY_GROUPUUID", "G900001");
        Activity collage = settle(AppRunner.open(confirm, "/groupbooking/GroupBookingCollageDetailActivity", b));
        // both members and no open place; the group is formed
        assertEquals(2, ((LinearLayout) collage.findViewById(R.id.ll_collage_users)).getChildCount());
        assertEquals(View.VISIBLE, collage.findViewById(R.id.iv_success_status).getVisibility());
    }

    @Test
    public void aFullGroupIsNotJoined() {
        Activity confirm = confirm("1001", "100006", "G900002");
        AppRunner.tap(confirm, "提交订单");
        settle(confirm);
        assertNull(groupOrderOf("1001", "100006"));
        assertEquals("该团已满员，去开个新团吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLeaderOpeningAGroupOfALeadersPriceIsShownAndChargedIt() {
        Activity main = main("1001");
        // 医用外科口罩's group page, as the home's group floor links it: group price 16.90, 14.90 for the one who opens the group (19.90 alone)
        com.garrevik.jiankemall.utils.UrlRouter.routeUrl(main, "jkmall://groupProduct?productCode=100009&activityProductType=1", "0", null, "", null);
        Activity detail = settle(AppRunner.next(settle(main)));
        AppRunner.tap(detail, "马上开团");
        AppRunner.tap(latestPopup(), "确定");
        Activity confirm = settle(AppRunner.next(detail));
        assertTrue(shown(confirm), shown(confirm).contains("￥14.90"));
        AppRunner.tap(confirm, "提交订单");
        settle(confirm);
        assertEquals(1490, StubStore.num(groupOrderOf("1001", "100009"), "price", 0));
    }

    @Test
    public void groupOrdersListAndDetailShowTheirStates() {
        Activity main = main("1002");
        Activity list = settle(AppRunner.open(main, "/groupbooking/GroupBookingOrderListActivity", null));
        String texts = shown(list);
        assertTrue(texts, texts.contains("拼团成功"));
        Bundle b = new Bundle();
        b.putString("orderId", "GO900003");
        Activity detail = settle(AppRunner.open(main, "/groupbooking/GroupBookingOrderDetailActivity", b));
        assertTrue(shown(detail), shown(detail).contains("拼团失败，已退款"));
    }

    @Test
    public void aGroupProductsDetailShowsItsGroupPriceAndSize() {
        Activity home = settle(AppRunner.open(main("1001"), "/groupbooking/GroupBookingHomePageActivity", null));
        // the first product of 今日必拼 is 维生素C泡腾片 (group price 12.90, two to a group)
        AppRunner.tap(home, "去开团");
        Activity detail = settle(AppRunner.next(home));
        String texts = shown(detail);
        assertTrue(texts, texts.contains("维生素C泡腾片 1g*20片"));
        // the group price, the struck-out single price and the group size
        assertTrue(texts, texts.contains("￥12.90|￥39.00|已拼1件·2人拼"));
    }

    @Test
    public void theDetailsOpenGroupsRowOpensTheListOfOpenGroups() {
        Activity home = settle(AppRunner.open(main("1001"), "/groupbooking/GroupBookingHomePageActivity", null));
        // 板蓝根颗粒 (no leader's price, whose detail would hide the open groups) has 阿明's open group of two
        AppRunner.tap(home, "板蓝根颗粒 10g*20袋");
        Activity detail = settle(AppRunner.next(home));
        assertTrue(shown(detail), shown(detail).contains("正在拼团|阿明的团|还差1人成团"));
        AppRunner.tap(detail, "正在拼团");
        String popup = String.join("|", AppRunner.visibleTexts(latestPopup()));
        assertTrue(popup, popup.contains("正在拼团") && popup.contains("阿明的团|还差1人成团"));
    }

    private static View latestPopup() {
        AppRunner.idle();
        return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aGroupOfAProductWithAddOnsIsOpenedWithThem() {
        Activity home = settle(AppRunner.open(main("1001"), "/groupbooking/GroupBookingHomePageActivity", null));
        // 维生素C泡腾片 comes with an add-on item (创可贴 100片)
        AppRunner.tap(home, "去开团");
        Activity detail = settle(AppRunner.next(home));
        // the add-on at its price with the group product (5.00), as the popup's 小计 and the confirm count it
        assertTrue(shown(detail), shown(detail).contains("创可贴 100片|5.00|"));
        AppRunner.tap(detail, "马上开团");
        AppRunner.tap(latestPopup(), "确定");
        View addBuy = latestPopup();
        String popup = String.join("|", AppRunner.visibleTexts(addBuy));
        assertTrue(popup, popup.contains("创可贴 100片|规格：创可贴 100片|5.00|"));
        AppRunner.tap(addBuy, "一起带走");
        Activity confirm = settle(AppRunner.next(detail));
        String texts = shown(confirm);
        // the leader's price (10.90), the add-on's (5.00) and their sum, which the placed order is charged
        assertTrue(texts, texts.contains("维生素C泡腾片 1g*20片|1g*20片|￥10.90|x1|创可贴 100片|创可贴 100片|￥5.00|x1|"));
        assertTrue(texts, texts.contains("合计：|￥15.90"));
    }

    @Test
    public void anOpenGroupOfAProductWithAddOnsIsJoinedWithThem() {
        Bundle b = new Bundle();
        b.putString("GROUPBOOK_KEY_GROUPUUID", "G900001");
        Activity collage = settle(AppRunner.open(main("1001"), "/groupbooking/GroupBookingCollageDetailActivity", b));
        // the group's button reads 立即参团 with the time left
        android.widget.TextView join = collage.findViewById(R.id.tv_collage_more);
        assertTrue(shown(collage), shown(collage).contains(join.getText().toString()) && join.getText().toString().startsWith("立即参团"));
        AppRunner.tap(collage, join.getText().toString());
        AppRunner.tap(latestPopup(), "确定");
        AppRunner.tap(latestPopup(), "一起带走");
        Activity confirm = settle(AppRunner.next(collage));
        assertTrue(shown(confirm), shown(confirm).contains("创可贴 100片"));
        AppRunner.tap(confirm, "提交订单");
        settle(confirm);
        assertEquals("G900001", StubStore.str(groupOrderOf("1001", "100003"), "orderGroupUuid"));
    }
}
