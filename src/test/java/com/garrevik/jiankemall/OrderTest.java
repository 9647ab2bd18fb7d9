/*
 * Robolectric tests that drive the app's ordering, payment, refund, review and post-order screens
 * end to end against StubServer. Each test logs a seed user in on the main screen through start,
 * opens or navigates to a screen, taps visible texts or views through AppRunner, and then checks
 * both what the screens show and what the server's JSON store recorded. The store is shared with
 * the server's threads, so most mid-flow edits and reads of it sit inside
 * synchronized(StubServer.store()). Replies arrive on other threads, so assertShows, waitNext and
 * shownDialog poll AppRunner.idle in bounded loops instead of checking once. seedOrder copies the
 * store's first order to give a test an order in any status, and the @After hook stops the server
 * and releases the confirm screens' dispatcher between tests.
 */
package com.garrevik.jiankemall;

import android.app.Activity;
import android.os.Bundle;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogManager;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.garrevik.jiankemall.stubserver.StubStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The order and pay part's jobs, each started from the running app (as user 1001 of the
 * stand-in's seed, whose cart holds two selected lines) against the back-end stand-in.
 * Waits in pom.xml's testExcludes until AppRunner and the order screens are in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Builds a Bundle from alternating key and value strings; the loop only runs while a whole
     * pair remains, so a trailing key with no value is dropped. For example extras("orderStatus",
     * "waitPay") gives one entry, and extras() gives an empty Bundle that opens a screen with no
     * arguments.
     */
    private static Bundle extras(String... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            b.putString(pairs[i], pairs[i + 1]);
        }
        return b;
    }

    /** The running app's main screen, with user 1001 of the seed logged in. */
    private static Activity start() {
        // Most tests run as user 1001, whose cart the confirm tests expect to total 70.60.
        return start("1001");
    }

    /** The running app's main screen, with the seed's user logged in. */
    private static Activity start(String userId) {
        // The launch can stop on an earlier screen, so when the first activity is not
        // MainActivity, the screen it opens is taken as the main one.
        Activity first = AppRunner.launch();
        Activity main = first instanceof MainActivity ? first : AppRunner.next(first);
        // Login is written straight into AppPreferences rather than going through a login screen.
        // The token is derived from the id, so user 1002 gets token-1002 as both the access token
        // and the header token.
        AppPreferences.setLogin(main, true);
        AppPreferences.setUserId(main, userId);
        AppPreferences.setAccessToken(main, "token-" + userId);
        AppPreferences.setHeaderAccessToken(main, "token-" + userId);
        return main;
    }

    /** Each job starts again from the stand-in's seed. */
    @After
    public void stopStandIn() {
        // JUnit runs @After methods after failing tests too, so the server stops and the
        // dispatcher is released even when an assertion threw.
        StubServer.stop();
        // a job's confirm screens are not destroyed after it: their presenters leave the
        // screens' dispatcher as the confirm screen's onDestroy lets them
        com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmViewDispatcher.getInstance().release();
    }

    /** Waits (up to 3 s, as a user would) until the screen shows the text: its replies come on other threads. */
    private static void assertShows(Activity a, String text) {
        // Each of up to 60 rounds idles the app, re-reads the texts and sleeps 50 ms, which is the
        // 3 s budget (60 × 50 ms). The loop ends as soon as the joined texts contain the wanted
        // text, and the final assertion uses every visible text, joined with |, as its failure
        // message.
        String texts = "";
        for (int i = 0; i < 60 && !texts.contains(text); i++) {
            AppRunner.idle();
            texts = String.join("|", AppRunner.visibleTexts(a));
            try {
                // The sleep gives the server's worker threads time to deliver replies, which an
                // idle of the main looper alone would not wait for.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // This restores the interrupt flag so the interruption is not lost, and the loop
                // keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(texts, texts.contains(text));
    }

    @Test
    public void confirmShowsTheDefaultAddressAndTheCartProducts() {
        Activity main = start();
        // With empty extras the confirm screen settles the logged-in user's cart. The checks then
        // read the default address, one cart line and the 70.60 total.
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, "体育西路1号");
        assertShows(confirm, "感冒灵颗粒 10g*9袋");
        assertShows(confirm, "70.60");
    }

    @Test
    public void aConfirmWhoseDefaultsRequestFailsShowsTheDefaultAddressFromItsOwnRequest() {
        Activity main = start();
        synchronized (StubServer.store()) {
            // The outage makes the defaults request answer 500 with an empty body. The address
            // must still appear, so it has to come from the confirm's separate address request.
            BaseTest.outage("/v1/order/defaultInfo", 500, "");
        }
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, "体育西路1号");
    }

    @Test
    public void thePaymentSheetOfAnOrderWithoutFreePostageShowsTheSettingsOnlinePayText() {
        Activity main = start();
        // the settings' cash-delivery texts, as a start keeps them
        com.garrevik.jiankemall.basemodule.utils.SpUtils.putString2("cashDeliveryConfig", "{\"cashdelivery\": \"送货上门，当面付款\", \"freepostage\": \"在线支付满59包邮\", \"onlinepay\": \"在线支付，极速发货\"}");
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        // Waiting for the total first ensures the confirm has loaded before the payment row is
        // tapped.
        assertShows(confirm, "70.60");
        AppRunner.tap(confirm, "在线支付");
        // The sheet is read from the latest dialog right after the tap with no polling, so it must
        // show synchronously.
        String sheet = String.join("|", AppRunner.visibleTexts(dialogView()));
        assertTrue(sheet, sheet.contains("在线支付，极速发货") && sheet.contains("送货上门，当面付款"));
    }

    @Test
    public void confirmWithoutAnAddressShowsTheAppsMessage() {
        Activity main = start();
        synchronized (StubServer.store()) {
            // This drops the first address of user 1001. The test expects that to leave the user
            // with none.
            StubServer.store().addresses(StubServer.store().user("1001")).remove(0);
        }
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        // Waiting for the merchant label ensures the screen has loaded before submit is tapped.
        assertShows(confirm, "安泰自营");
        AppRunner.tap(confirm, "提交订单");
        AppRunner.idle();
        // The refusal is a dialog, so its texts are read from the latest dialog's decor view.
        String dialog = String.join("|", AppRunner.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(dialog, dialog.contains("您还没有添加收货地址，请先添加收货地址"));
        // This passes only when the orders array holds exactly one entry, which shows the refused
        // submit appended nothing.
        assertEquals(0, StubServer.store().array("orders").size() - 1);
    }

    @Test
    public void anOrderPlacedAndLeftUnpaidWaitsToPayAndCanBeCancelled() {
        Activity main = start();
        StubStore store = StubServer.store();
        // The count is taken before the flow because an appended order lands at index before,
        // which is how it is found later.
        int before = store.array("orders").size();
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, "体育西路1号");
        AppRunner.tap(confirm, "提交订单");
        // the made order goes on to the pay screen, once the stand-in's answer is back
        Activity pay = null;
        // This works like waitNext but sleeps 50 ms per round, because the next screen only opens
        // after the server's create-order reply. If the loop ends with pay still null, the
        // assertShows on the next line fails.
        for (int i = 0; i < 60 && pay == null; i++) {
            AppRunner.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            pay = AppRunner.next(confirm);
        }
        assertShows(pay, "￥70.60");
        assertEquals(before + 1, store.array("orders").size());
        // get(before) is the newly appended order. It is the live object in the store, so its
        // later checks run under the store lock.
        JsonObject order = store.array("orders").get(before).getAsJsonObject();
        // paying by Alipay: the stand-in hands out the pay parameters, the Alipay stand-in answers unpaid
        assertShows(pay, "支付宝支付");
        AppRunner.tap(pay, "支付宝支付");
        // This waits up to 3 s (60 × 50 ms) for the failure toast that the unpaid answer produces.
        for (int i = 0; i < 60 && !"支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            AppRunner.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertEquals("支付失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The pay screen must neither finish nor start another screen, so an unpaid result leaves
        // the user on it.
        assertTrue(!pay.isFinishing() && org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() == null);
        synchronized (store) {
            // payNo shows that the pay parameters were issued. The status stays waitPay because
            // the payment never completed.
            assertTrue(order.has("payNo"));
            assertEquals("waitPay", StubStore.str(order, "status"));
        }
        // The list is opened directly with the status the order still has, so its row should
        // appear.
        Activity list = AppRunner.open(main, "/ordersettlement/OrderListActivity", extras("orderStatus", "waitPay"));
        // the order's row, with its total and its pay button
        assertShows(list, "￥70.60");
        assertShows(list, "支付");
        // The detail is opened by the orderId read from the stored order.
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", StubStore.str(order, "orderId")));
        assertShows(detail, "待付款");
        assertShows(detail, "立即支付");
        // The countdown must contain the zero-hours piece, because the order was just placed.
        assertShows(detail, "00小时");
    }

    @Test
    public void anUnpaidOrderCancelledFromItsDetailWithAReasonIsCancelledAndListedSo() {
        Activity main = start();
        // seedOrder gives an unpaid copy of the seed's order under its own id, and returns the
        // stored object so its status can be read later.
        JsonObject order = seedOrder("2024000009", "waitPay");
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", "2024000009"));
        assertShows(detail, "取消订单");
        AppRunner.tap(detail, "取消订单");
        // the settings' reasons for an order paid online, in their bottom sheet
        android.view.View sheet = dialogView();
        String texts = String.join("|", AppRunner.visibleTexts(sheet));
        assertTrue(texts, texts.contains("请选择取消订单的原因") && texts.contains("订单取消后，使用的优惠券将退回您的账户") && texts.contains("重复下单"));
        // a submit with no reason chosen is refused
        AppRunner.tap(sheet, "提交");
        // The refused submit only shows a toast. The stored status is then checked to be
        // unchanged.
        assertEquals("请选择取消原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.store()) {
            assertEquals("waitPay", StubStore.str(order, "status"));
        }
        AppRunner.tap(sheet, "重复下单");
        AppRunner.tap(sheet, "提交");
        // After a successful cancel the detail opens the order list, so waiting for it also waits
        // for the server's reply.
        Activity list = waitNext(detail);
        synchronized (StubServer.store()) {
            // The store must hold both the new status and the reason text that was tapped.
            assertEquals("canceled", StubStore.str(order, "status"));
            assertEquals("重复下单", StubStore.str(order, "cancelReason"));
        }
        assertShows(list, "已取消");
    }

    @Test
    public void aPaidOrderCanBeRefundedAndShowsItsRefundStatus() {
        Activity main = start();
        // waitDelivery is a paid order not yet shipped, the state in which the detail offers a
        // refund.
        JsonObject order = seedOrder("2024000014", "waitDelivery");
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", "2024000014"));
        assertShows(detail, "退款退货");
        AppRunner.tap(detail, "退款退货");
        Activity refund = waitNext(detail);
        AppRunner.tap(refund, "退款原因");
        // The reason chooser is a PopupWindow rather than a dialog, so its content is taken from
        // the application's shadow as the latest popup.
        AppRunner.tap(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "缺货");
        AppRunner.tap(refund, "提交");
        // This polls the latest dialog, not the screen, for the success text. It does not assert;
        // the tap below fails if the dialog never appears.
        for (int i = 0; i < 60 && !String.join("|", AppRunner.visibleTexts(dialogView())).contains("提交成功"); i++) {
            AppRunner.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Confirming the success dialog makes the refund screen open the refund status screen.
        AppRunner.tap(dialogView(), "确定");
        Activity status = waitNext(refund);
        assertShows(status, "退款申请审核中");
        synchronized (StubServer.store()) {
            // The stored refund must carry the statusCode 420 alongside the under-review text
            // shown on screen.
            assertEquals("420", StubStore.str(order.getAsJsonObject("refund"), "statusCode"));
        }
    }

    @Test
    public void aReturnAskedFromTheDetailOfAnOrderPaidOnDeliveryAndOnItsWayOpensTheRefund() {
        Activity main = start();
        JsonObject order = seedOrder("2024000017", "waitReceiving");
        synchronized (StubServer.store()) {
            // paymentType 1 is the value a pay-on-delivery order carries, as the pay-on-delivery
            // test below asserts. This order is therefore paid on delivery and already shipped.
            order.addProperty("paymentType", 1);
        }
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", "2024000017"));
        assertShows(detail, "退款退货");
        AppRunner.tap(detail, "退款退货");
        assertShows(waitNext(detail), "退款原因");
    }

    @Test
    public void aGlobalOrderWithAPrescriptionDrugOnItsWayOffersNoReturn() {
        Activity main = start();
        JsonObject order = seedOrder("2024000018", "waitReceiving");
        synchronized (StubServer.store()) {
            // The order is marked global and its first line becomes product 100013, the
            // prescription drug that prescriptionConfirm adds to the cart.
            order.addProperty("global", true);
            order.getAsJsonArray("lines").get(0).getAsJsonObject().addProperty("productCode", "100013");
        }
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", "2024000018"));
        assertShows(detail, "确认收货");
        // The absence check runs only after the confirm-receipt button has shown, so the detail
        // has loaded before the missing button is judged.
        assertFalse(String.join("|", AppRunner.visibleTexts(detail)).contains("退款退货"));
    }

    @Test
    public void myCouponsAndMyPrizesOpen() {
        Activity main = start();
        // Each screen is opened from the main screen and checked for one entry it must list: a
        // coupon for the first, the title for the second.
        assertShows(AppRunner.open(main, "/jiankemall/MyCouponActivity", extras()), "满99减10");
        assertShows(AppRunner.open(main, "/jiankemall/MyPrizeActivity", extras()), "我的奖品");
    }

    @Test
    public void myCouponsListACouponThatNeverExpires() {
        Activity main = start();
        synchronized (StubServer.store()) {
            // Removing validDays from coupon c1 leaves it without an expiry. The list must still
            // show both coupons rather than dropping or failing on it.
            StubStore.find(StubServer.store().array("coupons"), "couponId", "c1").remove("validDays");
        }
        Activity coupons = AppRunner.open(main, "/jiankemall/MyCouponActivity", extras());
        assertShows(coupons, "满99减10");
        assertShows(coupons, "满59减5");
    }

    @Test
    public void myPrizesOfAUserWithoutPrizesShowTheEmptyPage() {
        // user 1002 of the seed holds no prize
        Activity main = start("1002");
        Activity prizes = AppRunner.open(main, "/jiankemall/MyPrizeActivity", extras());
        assertShows(prizes, "确认收货可获得抽奖机会哦~");
        assertShows(prizes, "去首页");
    }

    @Test
    public void aMedicineUserAddedOnThePrescriptionConfirmIsChosenAndGoesWithTheOrder() {
        Activity main = start();
        // prescriptionConfirm reaches the confirm through the product detail and the cart tab,
        // which is what makes it a prescription confirm.
        Activity confirm = prescriptionConfirm(main);
        assertShows(confirm, "线上问诊开方或上传处方单");
        AppRunner.tap(confirm, "用药人信息");
        // peekNextStartedActivity keeps the request intent, while waitNext starts the screen it
        // asked for. The kept intent is later needed to deliver the result back.
        android.content.Intent toInfo = org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity();
        Activity info = waitNext(confirm);
        AppRunner.tap(info, "新增用药人");
        android.content.Intent toEdit = org.robolectric.Shadows.shadowOf(info).peekNextStartedActivity();
        Activity edit = waitNext(info);
        // Saving with empty fields must be refused with the empty-name toast before anything is
        // sent.
        AppRunner.tap(edit, "保存");
        assertEquals("姓名不能为空！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fillMedicineUser(edit);
        AppRunner.tap(edit, "保存");
        // This waits up to 60 idle rounds for the edit screen to finish, which happens only after
        // the save request answers.
        for (int i = 0; i < 60 && !edit.isFinishing(); i++) {
            AppRunner.idle();
        }
        // Robolectric does not route a finished screen's result on its own. receiveResult hands
        // the edit screen's result intent to info's onActivityResult under the original request.
        org.robolectric.Shadows.shadowOf(info).receiveResult(toEdit, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(edit).getResultIntent());
        assertShows(info, "身份证：440106199003070028");
        AppRunner.tap(info, "保存并同意问诊");
        // This delivers the info screen's result back to the confirm the same way, so the confirm
        // shows the chosen user.
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(toInfo, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(info).getResultIntent());
        assertShows(confirm, "李四，女，36岁");
        AppRunner.tap(confirm, "处方药须凭处方购买，药师审核后发货"); // the prescription confirm's submit
        String notice = String.join("|", AppRunner.visibleTexts(dialogView()));
        assertTrue(notice, notice.contains("处方药须凭医生处方购买，药师审核通过后发货。"));
        // Acknowledging the notice sends the order. waitNext below returns once the next screen
        // opens, so by then the order is stored.
        AppRunner.tap(dialogView(), "我已知晓");
        waitNext(confirm);
        synchronized (StubServer.store()) {
            // The newest order is the last in the array; its patient must be the one just added.
            JsonObject order = StubServer.store().array("orders").get(StubServer.store().array("orders").size() - 1).getAsJsonObject();
            assertEquals("李四", StubStore.str(order.getAsJsonObject("patient"), "name"));
            assertEquals("440106199003070028", StubStore.str(order.getAsJsonObject("patient"), "idCardNumber"));
        }
    }

    @Test
    public void thePrescriptionConfirmOfAUserWithoutAnAddressShowsTheDefaultMedicineUser() {
        Activity main = start("1002");
        synchronized (StubServer.store()) {
            // This drops user 1002's first address. The medicine user must still show without one.
            StubServer.store().addresses(StubServer.store().user("1002")).remove(0);
        }
        Activity confirm = prescriptionConfirm(main);
        assertShows(confirm, "老康，男，61岁");
    }

    @Test
    public void aRelationLabelTappedAgainOnANewMedicineUserIsNotSaved() {
        Activity main = start();
        Activity confirm = prescriptionConfirm(main);
        AppRunner.tap(confirm, "用药人信息");
        Activity info = waitNext(confirm);
        AppRunner.tap(info, "新增用药人");
        android.content.Intent toEdit = org.robolectric.Shadows.shadowOf(info).peekNextStartedActivity();
        Activity edit = waitNext(info);
        fillMedicineUser(edit);
        // 父母 chosen, then tapped again to take the choice back
        AppRunner.tap(edit, "父母");
        AppRunner.tap(edit, "父母");
        AppRunner.tap(edit, "保存");
        for (int i = 0; i < 60 && !edit.isFinishing(); i++) {
            AppRunner.idle();
        }
        org.robolectric.Shadows.shadowOf(info).receiveResult(toEdit, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(edit).getResultIntent());
        assertShows(info, "身份证：440106199003070028");
        java.util.List<String> texts = AppRunner.visibleTexts(info);
        // visibleTexts is a list, so contains matches a whole text. No shown text may be exactly
        // the relation label.
        assertTrue(texts.toString(), !texts.contains("父母"));
    }

    @Test
    public void aPrescriptionPictureWhoseUploadFailsLeavesNoLoadingOverTheMedicineUserScreen() throws Exception {
        Activity main = start();
        Activity confirm = prescriptionConfirm(main);
        AppRunner.tap(confirm, "用药人信息");
        Activity info = waitNext(confirm);
        AppRunner.tap(info, "上传处方");
        AppRunner.tap(dialogView(), "从相册选择");
        // getNextStartedActivity consumes the picker intent, so it can be answered with
        // receiveResult below.
        android.content.Intent toPick = org.robolectric.Shadows.shadowOf(info).getNextStartedActivity();
        java.io.File picture = java.io.File.createTempFile("prescription", ".jpg");
        picture.deleteOnExit();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // A real 40×40 JPEG at quality 90 is written so the picked file decodes as an image
            // and the upload is attempted.
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the picture server is down
        synchronized (StubServer.store()) {
            // From here the upload endpoint answers 500 with an empty body.
            BaseTest.outage("/upload", 500, "");
        }
        // The gallery's answer carries the file's Uri as its data, as a picker would return it.
        org.robolectric.Shadows.shadowOf(info).receiveResult(toPick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        for (int i = 0; i < 60 && !"图片上传失败，请重新选择图片".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            AppRunner.idle();
            Thread.sleep(50);
        }
        assertEquals("图片上传失败，请重新选择图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The message names the failure the check guards against. The latest dialog, the loading,
        // must be closed once the upload failed.
        assertTrue("the loading stays over the screen", !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The order confirm of a cart holding the prescription drug 100013, opened by the cart tab's 结算. */
    private static Activity prescriptionConfirm(Activity main) {
        // openProductDetail starts its screen through the application, so the intent is taken from
        // the application's shadow and started by AppRunner.
        com.garrevik.jiankemall.basemodule.service.ServiceNavigator.openProductDetail("100013", null, null);
        AppRunner.idle();
        Activity detail = AppRunner.start(org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity());
        assertShows(detail, "加入清单");
        AppRunner.tap(detail, "加入清单");
        // Child 3 of the bottom tab bar is the cart tab, which must list the added drug before
        // settling.
        AppRunner.tap(((android.view.ViewGroup) main.findViewById(R.id.ll_main_tab)).getChildAt(3));
        assertShows(main, "阿莫西林胶囊 0.25g*24粒");
        AppRunner.tap(main.getWindow().getDecorView(), R.id.btn_pay); // 结算, with the count of the units it settles
        return waitNext(main);
    }

    /** Fills the new medicine user's name, phone and ID card (李四). */
    private static void fillMedicineUser(Activity edit) {
        ((android.widget.EditText) edit.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.et_medicine_user_name)).setText("李四");
        ((android.widget.EditText) edit.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.et_medicine_user_phone)).setText("13900000009");
        ((android.widget.EditText) edit.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.et_medicine_user_id_card)).setText("440106199003070028");
    }

    /** Waits (up to 3 s) for the screen the given one opens. */
    private static Activity waitNext(Activity from) {
        // This polls up to 60 idle rounds with no sleep, so it suits screens whose opening does
        // not wait on another thread's sleep. The assertion names the screen it started from.
        Activity next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            AppRunner.idle();
            next = AppRunner.next(from);
        }
        assertNotNull("no screen opened from " + from, next);
        return next;
    }

    /** From an order's detail, through 评价晒单, the comment screen of its 布洛芬缓释胶囊 0.3g*24粒. */
    private static Activity commentScreen(Activity detail) {
        AppRunner.tap(detail, "评价晒单");
        Activity products = waitNext(detail);
        // The product list has to load before its full product name can be tapped.
        assertShows(products, "布洛芬");
        AppRunner.tap(products, "布洛芬缓释胶囊 0.3g*24粒");
        return waitNext(products);
    }

    /** An order of user 1001 in the state given, made from the seed's paid order (one 100002). */
    private static JsonObject seedOrder(String orderId, String status) {
        synchronized (StubServer.store()) {
            // deepCopy keeps the seed's first order untouched while the copy gets its own id,
            // owner and status. The copy is appended and returned as the stored object, so later
            // edits to it change what the server answers.
            JsonObject order = StubServer.store().array("orders").get(0).deepCopy().getAsJsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("userId", "1001");
            order.addProperty("status", status);
            StubServer.store().array("orders").add(order);
            return order;
        }
    }

    /** The pay-success page of the cart's order, placed to be paid on delivery (the confirm's 支付方式 sheet). */
    private static Activity paidOnDelivery() {
        // User 1001's cart totals 70.60, the amount the helper waits for before switching payment.
        return paidOnDelivery(start(), "70.60");
    }

    private static Activity paidOnDelivery(Activity main, String total) {
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, total);
        AppRunner.tap(confirm, "在线支付");
        // Choosing pay on delivery in the payment sheet makes submit lead straight to the success
        // page with no pay screen. The next line waits for the confirm to show the choice.
        AppRunner.tap(dialogView(), "货到付款");
        assertShows(confirm, "货到付款");
        AppRunner.tap(confirm, "提交订单");
        Activity success = waitNext(confirm);
        // Without the focus call the success page would not load its content in the test.
        success.onWindowFocusChanged(true); // Android's window manager gives the shown window focus; the page loads then
        return success;
    }

    @Test
    public void anOrderPaidOnDeliveryWaitsForDeliveryAndItsPaySuccessOffersRedEnvelopes() {
        Activity success = paidOnDelivery();
        assertShows(success, "送你5个拼手气红包");
        // the offer's dialog comes over the new user's gift dialog, shown as the page loaded
        String offer = String.join("|", AppRunner.visibleTexts(dialogView()));
        // The dialog read is the latest one, the red envelope offer, not the gift dialog shown
        // earlier.
        assertTrue(offer, offer.contains("共5个红包") && offer.contains("分享给好友，好友下单立减"));
        synchronized (StubServer.store()) {
            JsonObject order = StubServer.store().array("orders").get(StubServer.store().array("orders").size() - 1).getAsJsonObject();
            assertEquals("waitDelivery", StubStore.str(order, "status"));
            // The newest order must be waiting for delivery with paymentType 1, the
            // pay-on-delivery value.
            assertEquals("1", StubStore.str(order, "paymentType"));
        }
    }

    @Test
    public void theNewUsersGiftPackClaimedAfterTheFirstOrderPutsItsCouponInMyCoupons() {
        Activity success = paidOnDelivery();
        assertShows(success, "送你5个拼手气红包");
        AppRunner.tap(dialogView(), com.garrevik.jiankemall.ordersettlement.R.id.iv_cancel); // closes the red envelopes' offer
        // With the offer closed, the first dialog still showing is taken as the gift dialog. get()
        // throws if none shows, which fails the test.
        android.app.Dialog gift = ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).findFirst().get();
        AppRunner.tap(gift.getWindow().getDecorView(), com.garrevik.jiankemall.ordersettlement.R.id.iv_new_user_bg); // 马上领取
        AppRunner.tap(dialogView(), "查看");
        // The coupons screen is started through the application, so its intent is taken from the
        // application's shadow.
        Activity coupons = AppRunner.start(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertShows(coupons, "无门槛5元券");
    }

    @Test
    public void thePaySuccessShowsTheShareActivityAndOpensItsPage() throws Exception {
        Activity main = start();
        seedOrder("2024000016", "waitDelivery");
        // The success page is opened directly for the seeded order through its orderIds extra.
        Activity success = AppRunner.open(main, "/ordersettlement/OrderConfirmPaySuccessActivity", extras("orderIds", "2024000016"));
        AppRunner.tap(success.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.iv_share_activity)); // the settings' shareActivity picture
        AppRunner.idle();
        android.content.Intent page = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expected page is the server's own; the test also fetches it over HTTP to prove the
        // server serves it.
        String url = StubServer.baseUrl() + "/Page/shareActivity.html";
        assertEquals(url, page.getStringExtra("url"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("分享领钱"));
        }
    }

    @Test
    public void backFromTheOlderPaySuccessWithTheMainScreenGoneOpensTheMainScreen() {
        Activity main = start();
        Activity success = AppRunner.open(main, com.garrevik.jiankemall.activity.shoppingcar.SCOrderGenerateSuccessActivity.class.getName(), null);
        // Finishing every MainActivity leaves nothing under the success page, so back must start a
        // new main screen.
        com.garrevik.jiankemall.basemodule.utils.ActivityStackManager.getInstance().finishActivitiesOfClass(MainActivity.class);
        AppRunner.tap(success.getWindow().getDecorView(), R.id.btnBack);
        assertTrue(success.isFinishing());
        android.content.Intent next = org.robolectric.Shadows.shadowOf(success).getNextStartedActivity();
        // A missing intent is compared as null, so the assertion fails with a message instead of a
        // NullPointerException.
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void backHomeFromTheOrderSubmitSuccessWithTheMainScreenGoneOpensTheMainScreen() {
        Activity main = start();
        Activity success = AppRunner.open(main, com.garrevik.jiankemall.newmodule.payconfirm.OrderSubmitSuccessActivity.class.getName(), extras("extra_order_code", "2024000001"));
        com.garrevik.jiankemall.basemodule.utils.ActivityStackManager.getInstance().finishActivitiesOfClass(MainActivity.class);
        AppRunner.tap(success, "返回首页");
        assertTrue(success.isFinishing());
        android.content.Intent next = org.robolectric.Shadows.shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    private static android.view.View dialogView() {
        // Returns the latest dialog's window view. This throws if no dialog has been shown since
        // the last reset.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aCouponChosenInTheConfirmLowersTheAmountAndTheOrderCarriesIt() {
        Activity main = start();
        StubStore store = StubServer.store();
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, "70.60");
        AppRunner.tap(confirm, "补贴券");
        // Choosing the spend-59-save-5 coupon on 70.60 gives 70.60 − 5.00 = 65.60, which the next
        // check waits for.
        AppRunner.tap(dialogView(), "满59减5");
        AppRunner.tap(dialogView(), "确定");
        assertShows(confirm, "65.60");
        AppRunner.tap(confirm, "提交订单");
        waitNext(confirm);
        synchronized (store) {
            JsonObject order = store.array("orders").get(store.array("orders").size() - 1).getAsJsonObject();
            assertEquals("c2", StubStore.str(order, "couponId"));
            // The stored total is in hundredths, so 65.60 is 6560, and c2 is the coupon's id.
            assertEquals(6560, StubStore.num(order, "total", 0));
        }
    }

    @Test
    public void anElectronicInvoiceChosenInTheConfirmGoesWithTheOrder() {
        Activity main = start();
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        assertShows(confirm, "70.60");
        AppRunner.tap(confirm, "发票");
        // The request intent is kept so the invoice screen's result can be delivered back to the
        // confirm.
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity();
        Activity invoice = AppRunner.next(confirm);
        AppRunner.tap(invoice, "电子发票");
        ((android.widget.EditText) invoice.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.et_personal_name)).setText("张三");
        AppRunner.tap(invoice, "确定");
        // Confirming must finish the invoice screen at once, before its result is handed back.
        assertTrue(invoice.isFinishing());
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(asked, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(invoice).getResultIntent());
        assertShows(confirm, "电子(个人-张三)");
        AppRunner.tap(confirm, "提交订单");
        waitNext(confirm);
        synchronized (StubServer.store()) {
            JsonObject order = StubServer.store().array("orders").get(StubServer.store().array("orders").size() - 1).getAsJsonObject();
            // The stored invoice must have invoiceType 1 for the electronic choice and carry the
            // name that was typed.
            assertEquals("1", StubStore.str(order.getAsJsonObject("invoice"), "invoiceType"));
            assertEquals("张三", StubStore.str(order.getAsJsonObject("invoice"), "consigneeName"));
        }
    }

    @Test
    public void buyAgainFromAFinishedOrdersDetailPutsItsProductsInTheCart() {
        Activity main = start();
        seedOrder("2024000011", "completeTransaction");
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", "2024000011"));
        assertShows(detail, "再次购买");
        AppRunner.tap(detail, "再次购买");
        synchronized (StubServer.store()) {
            // The store is checked right after the tap: the seed's order holds one 100002, so
            // buying again puts one unit in the cart.
            JsonObject line = StubStore.find(StubServer.store().cart(StubServer.store().user("1001")), "productCode", "100002");
            assertNotNull(line);
            assertEquals(1, StubStore.num(line, "amount", 0));
        }
        // then the cart screen opens, showing the cart's lines
        Activity cart = waitNext(detail);
        // The failure message is the screen's toString, naming the class that opened instead.
        assertTrue(String.valueOf(cart), cart instanceof com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartActivity);
        assertShows(cart, "布洛芬缓释胶囊");
    }

    @Test
    public void aShippedOrdersLogisticsShowTheStandInsTracks() {
        Activity main = start();
        seedOrder("2024000012", "waitReceiving");
        // The list is opened on the waitReceiving tab, where a shipped order offers its logistics.
        Activity list = AppRunner.open(main, "/ordersettlement/OrderListActivity", extras("orderStatus", "waitReceiving"));
        assertShows(list, "查看物流");
        AppRunner.tap(list, "查看物流");
        Activity logistics = waitNext(list);
        assertShows(logistics, "包裹运输中，已到达广州转运中心");
        // The tracking number the server returns is built from the order id.
        assertShows(logistics, "JK2024000012");
    }

    @Test
    public void anEvaluationWrittenForAFinishedOrderIsKeptAndCompletesTheOrder() {
        Activity main = start();
        JsonObject order = seedOrder("2024000013", "waitEvaluate");
        // The evaluation count is taken before the flow; a new evaluation lands at index before.
        int before = StubServer.store().array("evaluations").size();
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", "2024000013"));
        assertShows(detail, "评价晒单");
        assertShows(detail, "规格：0.3g*24粒");
        Activity comment = commentScreen(detail);
        ((android.widget.EditText) comment.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.etEvalauteContent)).setText("止痛很快，包装完好");
        AppRunner.tap(comment, "提交");
        synchronized (StubServer.store()) {
            assertEquals(before + 1, StubServer.store().array("evaluations").size());
            JsonObject evaluation = StubServer.store().array("evaluations").get(before).getAsJsonObject();
            assertEquals("止痛很快，包装完好", StubStore.str(evaluation, "content"));
            // Submitting the review must store it and also move the order to completeTransaction.
            assertEquals("completeTransaction", StubStore.str(order, "status"));
        }
        assertTrue(comment.isFinishing());
    }

    @Test
    public void aTapAtTheLeftEdgeOfTheStarsRatesTheProductVeryPoor() {
        Activity main = start();
        seedOrder("2024000014", "waitEvaluate");
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", "2024000014"));
        assertShows(detail, "评价晒单");
        Activity comment = commentScreen(detail);
        AppRunner.visibleTexts(comment); // lays the screen out, as it is drawn
        android.view.View stars = comment.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.rbEvalaute);
        long t = android.os.SystemClock.uptimeMillis();
        // A press and release 50 ms apart at x = 1, the left edge, and half the bar's height. The
        // rating bar takes it as the lowest rating.
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, stars.getHeight() / 2f, 0));
        assertShows(comment, "非常差");
    }

    @Test
    public void aCommentPhotoWhoseUploadAnswersNoUrlEndsItsLoadingWithTheFailure() throws Exception {
        Activity main = start();
        seedOrder("2024000018", "waitEvaluate");
        Activity detail = AppRunner.open(main, "/ordersettlement/OrderDetailsActivity", extras("orderId", "2024000018"));
        assertShows(detail, "评价晒单");
        Activity comment = commentScreen(detail);
        AppRunner.visibleTexts(comment); // lays the screen out, as it is drawn
        AppRunner.tap(comment.getWindow().getDecorView(), com.garrevik.jiankemall.ordersettlement.R.id.iv_photo); // the add-photo cell
        android.content.Intent toPick = org.robolectric.Shadows.shadowOf(comment).getNextStartedActivity();
        java.io.File picture = java.io.File.createTempFile("comment", ".jpg");
        picture.deleteOnExit();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the picture server takes the picture but answers no url for it
        synchronized (StubServer.store()) {
            // The upload answers 200 with an empty object: the request succeeds but the body has
            // no url.
            BaseTest.outage("/upload", 200, "{}");
        }
        // The comment screen's picker answer carries a select_result list of paths, unlike the Uri
        // the prescription picker returns.
        org.robolectric.Shadows.shadowOf(comment).receiveResult(toPick, Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.List.of(picture.getPath()))));
        for (int i = 0; i < 60 && !"图片上传失败，请重新选择图片".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            AppRunner.idle();
            Thread.sleep(50);
        }
        assertEquals("图片上传失败，请重新选择图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue("the loading stays over the screen", !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theConfirmFromTheCartGroupsTheProductsByTheCartsMerchants() {
        Activity main = start();
        synchronized (StubServer.store()) {
            // One selected unit of 100010 from a second merchant is added to user 1001's cart.
            StubServer.store().cart(StubServer.store().user("1001")).add(StubStore.GSON.fromJson("{productCode:'100010',amount:1,selected:true}", JsonObject.class));
        }
        AppRunner.tap(((android.view.ViewGroup) main.findViewById(R.id.ll_main_tab)).getChildAt(3));
        assertShows(main, "钙维D软胶囊 60粒");
        AppRunner.tap(main.getWindow().getDecorView(), R.id.btn_pay); // 结算, with the count of the units it settles
        Activity confirm = waitNext(main);
        assertShows(confirm, "安泰自营");
        assertShows(confirm, "康宁大药房");
        // 70.60 at the mall and 68.00 at the pharmacy, each free of freight
        assertShows(confirm, "138.60");
    }

    @Test
    public void aDeliveryChosenInTheConfirmFromTheCartIsTheOnesThePlacedOrderCarries() {
        Activity main = start();
        AppRunner.tap(((android.view.ViewGroup) main.findViewById(R.id.ll_main_tab)).getChildAt(3));
        assertShows(main, "感冒灵颗粒 10g*9袋");
        AppRunner.tap(main.getWindow().getDecorView(), R.id.btn_pay); // 结算, with the count of the units it settles
        Activity confirm = waitNext(main);
        // 70.60 reaches free freight by ordinary post; the merchant's other delivery costs 12.00
        assertShows(confirm, "普通快递");
        assertShows(confirm, "70.60");
        AppRunner.tap(confirm, "普通快递");
        AppRunner.tap(dialogView(), "顺丰速运");
        assertShows(confirm, "顺丰速运");
        // The new total is 70.60 + 12.00 = 82.60.
        assertShows(confirm, "82.60");
        AppRunner.tap(confirm, "提交订单");
        waitNext(confirm);
        synchronized (StubServer.store()) {
            JsonObject order = StubServer.store().array("orders").get(StubServer.store().array("orders").size() - 1).getAsJsonObject();
            assertEquals("2", StubStore.str(order, "deliveryType"));
            assertEquals(1200, StubStore.num(order, "freight", 0));
            // deliveryType 2 is the chosen delivery. The stored amounts are in hundredths: freight
            // 1200 = 12.00 and total 8260 = 82.60.
            assertEquals(8260, StubStore.num(order, "total", 0));
        }
    }

    @Test
    public void theLotteryChancesOfTheWaitReceivingTabOpenTheLotteryPage() {
        Activity main = start();
        seedOrder("2024000014", "waitReceiving");
        // The Me tab's message button opens the service messages, whose menu holds 订单与问诊.
        AppRunner.tap(((android.view.ViewGroup) main.findViewById(R.id.ll_main_tab)).getChildAt(4));
        AppRunner.idle();
        AppRunner.tap(main, "消息");
        Activity messages = waitNext(main);
        assertShows(messages, "订单与问诊");
        AppRunner.tap(messages, "订单与问诊");
        Activity orders = waitNext(messages);
        AppRunner.tap(orders, "待收货");
        // The seed gives user 1001 two chances; the settings' lotteryAction is the stand-in's page.
        assertShows(orders, "您已获得2次抽奖机会");
        AppRunner.tap(orders, "去抽奖");
        Activity lottery = waitNext(orders);
        assertEquals(com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity.class, lottery.getClass());
        // The page's url must be the store's baseUrl plus the lottery path, and the screen must be
        // the app's web page activity.
        assertEquals(StubServer.store().baseUrl + "/h5/lottery.html", lottery.getIntent().getStringExtra("url"));
        // Back from the page with every chance drawn, the list asks again and hides the button.
        synchronized (StubServer.store()) {
            // Chances are set to zero before the result arrives, so the list's next request gets
            // zero.
            StubServer.store().user("1001").addProperty("lotteryChances", 0);
        }
        // The result is delivered under the lottery screen's own intent as the request, with no
        // data, which makes the list ask again.
        org.robolectric.Shadows.shadowOf(orders).receiveResult(lottery.getIntent(), Activity.RESULT_OK, null);
        assertShows(orders, "确认收货可获得抽奖机会哦~");
        assertTrue(!AppRunner.visibleTexts(orders).contains("去抽奖"));
    }

    /**
     * The user's starts up to a later one: the first (its guide left by 立即体验), the user logged in,
     * and the second, past its privacy guide (同意). Its main screen.
     */
    private static Activity pastThePrivacyGuide(String userId) {
        // The screen after start is the guide. setCurrentItem(2) moves the pager to index 2, where
        // 立即体验 is tapped.
        Activity guide = AppRunner.next(start(userId));
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        AppRunner.tap(guide, "立即体验");
        // The second start shows the privacy dialog, which must be agreed to.
        Activity again = AppRunner.launchAgain();
        AppRunner.tap(shownDialog("同意"), "同意");
        // The reset clears earlier dialogs, so later dialog lookups only see the next start's
        // dialogs.
        ShadowDialog.reset();
        return again;
    }

    /** Waits (up to 10 s) for the home's dialog that shows the word: its window. */
    private static android.view.View shownDialog(String word) {
        // This polls up to 100 idle rounds with no sleep. It only returns a dialog that is showing
        // and holds the word as a whole text.
        for (int i = 0; i < 100; i++) {
            AppRunner.idle();
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && AppRunner.visibleTexts(d.getWindow().getDecorView()).contains(word)) {
                return d.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog shows " + word);
    }

    /** Taps the notice's word: the order list opens, with the user's order of the product. */
    private static void opensTheOrderList(android.view.View notice, String word, String product) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // This drains intents the starts queued, so the next intent taken is the one the tap
        // started.
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // screens the starts opened before
        }
        AppRunner.tap(notice, word);
        // The list must be JKOrderListActivity and show the product's order.
        Activity list = AppRunner.start(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(com.garrevik.jiankemall.groupbooking.mvp.jkorder.JKOrderListActivity.class, list.getClass());
        assertShows(list, product);
    }

    /** User 1002 orders 布洛芬缓释胶囊 x1 from the confirm screen and leaves it unpaid at 确认支付. */
    private static void leavesAnOrderUnpaid(Activity main) {
        synchronized (StubServer.store()) {
            // One selected unit of 100002 is added to user 1002's cart so the confirm has
            // something to submit.
            StubServer.store().cart(StubServer.store().user("1002"))
                    .add(com.google.gson.JsonParser.parseString("{\"productCode\": \"100002\", \"amount\": 1, \"selected\": true}"));
        }
        Activity confirm = AppRunner.open(main, "/ordersettlement/OrderConfirmActivity", extras());
        // The confirm has loaded once user 1002's address shows.
        assertShows(confirm, "漕溪北路8号");
        AppRunner.tap(confirm, "提交订单");
        // The pay screen opening shows the order was created and left unpaid there.
        assertShows(waitNext(confirm), "确认支付");
    }

    @Test
    public void aLaterStartAfterAnOrderLeftUnpaidCountsDownItsPayTimeAndPayNowOpensTheOrderList() {
        leavesAnOrderUnpaid(pastThePrivacyGuide("1002"));
        // the app closed and started again
        AppRunner.launchAgain();
        android.view.View notice = shownDialog("立即支付");
        java.util.List<String> texts = AppRunner.visibleTexts(notice);
        // The countdown's shown pieces must include both 00 and 29.
        assertTrue(texts.toString(), texts.contains("00") && texts.contains("29"));
        opensTheOrderList(notice, "立即支付", "布洛芬缓释胶囊 0.3g*24粒");
    }

    @Test
    public void aLaterStartWhoseUnpaidOrderTheServerFailsToAnswerGoesOnToTheNextDialog() {
        leavesAnOrderUnpaid(pastThePrivacyGuide("1002"));
        // on a later start the server fails the order's detail
        BaseTest.outage("/v4/orders/" + AppPreferences.getWaitPayId(), 500, "");
        // The reset makes the latest dialog null, so the loop below waits for the new start's
        // first dialog.
        ShadowDialog.reset();
        AppRunner.launchAgain();
        // the task after it shows its dialog: the gift's picture
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            AppRunner.idle();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog that shows instead must hold the gift picture view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_bomb));
    }

    @Test
    public void anOrderPlacedThroughHelpMeBuyAndLeftUnpaidShowsItsLabelOnALaterStartAndSeeTheOrderOpensTheOrderList() {
        pastThePrivacyGuide("1002");
        // 盐酸西替利嗪片 is found for the user (为我代购): its detail, opened as the lists open it; its 立即支付, the count popup's 支付
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // screens the starts opened before
        }
        // The product detail is started the way the lists start it, through ServiceNavigator.
        com.garrevik.jiankemall.basemodule.service.ServiceNavigator.openProductDetail("100015", null, null);
        AppRunner.idle();
        Activity detail = AppRunner.start(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        assertShows(detail, "立即支付");
        AppRunner.tap(detail, "立即支付");
        // The count popup is a PopupWindow, so its pay button is found through the application's
        // latest popup.
        AppRunner.tap(org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView(), "支付");
        Activity confirm = waitNext(detail);
        assertShows(confirm, "盐酸西替利嗪片 10mg*12片");
        assertShows(confirm, "¥5.00");
        AppRunner.tap(confirm, "立即支付");
        // The pay screen opening shows the order exists and is left unpaid.
        assertShows(waitNext(confirm), "确认支付");
        // left unpaid; the app closed and started again
        AppRunner.launchAgain();
        android.view.View notice = shownDialog("查看订单");
        java.util.List<String> texts = AppRunner.visibleTexts(notice);
        // The notice must hold its label and product name as one two-line text.
        assertTrue(texts.toString(), texts.contains("您的代找药订单待支付服务费\n盐酸西替利嗪片 10mg*12片"));
        opensTheOrderList(notice, "查看订单", "盐酸西替利嗪片 10mg*12片");
    }

    /**
     * User 1002 of the seed (growth 0; a level every 1000) with a cart of 维生素C泡腾片 x2 and 感冒灵颗粒 x2,
     * ￥109.60: at the stand-in's 10 growth a yuan, an order of it lifts the user from 普通 to 白银.
     */
    private static Activity levelUpCart(Activity main) {
        synchronized (StubServer.store()) {
            com.google.gson.JsonArray cart = StubServer.store().cart(StubServer.store().user("1002"));
            cart.add(com.google.gson.JsonParser.parseString("{\"productCode\": \"100003\", \"amount\": 2, \"selected\": true}"));
            // Each line is two units, giving the 109.60 total. At 10 growth a yuan that is 1096
            // growth, past the 1000 of the next level.
            cart.add(com.google.gson.JsonParser.parseString("{\"productCode\": \"100001\", \"amount\": 2, \"selected\": true}"));
        }
        return main;
    }

    @Test
    public void anOrderThatLiftsTheUserALevelShowsTheUpgradeOnItsPaySuccess() {
        // The cart's 109.60 total is what paidOnDelivery waits for before paying.
        Activity success = paidOnDelivery(levelUpCart(start("1002")), "109.60");
        assertShows(success, "恭喜您升级为白银");
        assertShows(success, "白银会员已享9.8折");
    }

    @Test
    public void theSubmittedPageOfAnOrderThatLiftedTheUserALevelShowsTheUpgrade() {
        Activity main = start();
        // user 1001 (growth 1500, 白银) came from 普通 by this order of ￥109.60
        JsonObject order = seedOrder("2024000017", "waitDelivery");
        synchronized (StubServer.store()) {
            // The total is in hundredths: 10960 is 109.60, the amount that lifted the user a
            // level.
            order.addProperty("total", 10960);
        }
        // The submitted page is opened directly by class name with the seeded order's code.
        Activity submitted = AppRunner.open(main, com.garrevik.jiankemall.newmodule.orderconfirm.paydelivery.PayDeliveryActivity.class.getName(), extras("extra_order_code", "2024000017"));
        assertShows(submitted, "恭喜您升级为白银");
    }

    @Test
    public void theNextStartAfterALevelUpOrderOffersTheLevelsGiftOnceAndItOpensTheGiftPage() {
        // the first start's guide and the second's privacy guide, then a level-lifting order; the third start: the level's gift
        paidOnDelivery(levelUpCart(pastThePrivacyGuide("1002")), "109.60");
        // Clearing dialogs before the third start leaves only its own dialogs visible.
        ShadowDialog.reset();
        Activity main = AppRunner.launchAgain();
        String gift = String.join("|", AppRunner.visibleTexts(shownDialog("领取礼包")));
        assertTrue(gift, gift.contains("白银会员") && gift.contains("9.8折"));
        AppRunner.tap(dialogView(), "领取礼包");
        Activity page = waitNext(main);
        // Claiming the gift opens the member page on its gift tab.
        assertEquals(StubServer.baseUrl() + "/h5/member.html?tab=gift", page.getIntent().getStringExtra("url"));
        // a later start offers it no more
        ShadowDialog.reset();
        AppRunner.launchAgain();
        // This waits up to 20 idle rounds for the home's dialog manager to finish its queue before
        // the dialogs are checked.
        for (int i = 0; i < 20 && !MainDialogManager.getInstance().isShowComplete(); i++) {
            AppRunner.idle();
        }
        assertTrue(MainDialogManager.getInstance().isShowComplete());
        // No dialog shown on this start may hold the claim button.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!AppRunner.visibleTexts(shown.getWindow().getDecorView()).contains("领取礼包"));
        }
    }

    @Test
    public void thePaySuccessShowsTheOrdersHealthCircleAndItsInsuranceAdOpensItsPage() throws Exception {
        Activity success = paidOnDelivery();
        assertShows(success, "送你5个拼手气红包");
        // the user closes the red envelopes' offer, then the new user's gift dialog under it
        AppRunner.tap(dialogView(), com.garrevik.jiankemall.ordersettlement.R.id.iv_cancel);
        android.app.Dialog gift = ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).findFirst().get();
        // Closing both dialogs uncovers the page's circle and ad.
        AppRunner.tap(gift.getWindow().getDecorView(), com.garrevik.jiankemall.ordersettlement.R.id.iv_cancel);
        // the order's 感冒灵颗粒 fits the seed's cold and fever circle
        assertShows(success, "感冒发烧交流圈");
        // The member count comes from the circle the order's product matched.
        assertShows(success, "已有1288人加入");
        AppRunner.tap(success.findViewById(com.garrevik.jiankemall.ordersettlement.R.id.iv_ad)); // the settings' insuranceDetail picture
        Activity page = AppRunner.start(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String url = StubServer.baseUrl() + "/Page/insurance.html";
        assertEquals(url, page.getIntent().getStringExtra("url"));
        // Fetching the url proves the server serves the insurance page that the ad opens.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("药品安心保"));
        }
    }
}
