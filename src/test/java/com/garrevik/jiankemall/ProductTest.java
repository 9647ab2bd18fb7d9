/*
 * Robolectric tests that drive the product screens through the running app and check them against
 * the data in StubServer's store. Nearly every test starts with AppRunner.launch, and some then
 * log user 1001 in through AppPreferences. The test opens a screen by the app's own navigation or
 * by class or route, then waits for network answers by polling with short sleeps and main-looper
 * idling. Several tests read or change the shared StubStore under its own lock, both to seed data
 * and to check the carts and orders the app wrote. The private helpers (detail, popup, settle,
 * collocation, oldestDetail) carry most of the waiting and opening that the tests share.
 */
package com.garrevik.jiankemall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.PDEvaluationActivity;
import com.garrevik.jiankemall.productdetail.mvp.fullimage.PDFullImageBrowseActivity;
import com.garrevik.jiankemall.productdetail.mvp.imagebrowse.PDEvaluationImageBrowseActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.OrderConfirmActivity;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.garrevik.jiankemall.stubserver.StubStore;
import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The product part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /** Each test starts the app afresh, as a new process, with a new event bus (screens of earlier tests stay subscribed). */
    @org.junit.Before
    public void newEventBus() throws Exception {
        // EventBus.getDefault lazily builds a new bus when this static field is null, so clearing
        // it by reflection drops the subscribers registered by activities of earlier tests; those
        // would otherwise get this test's events too.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Opens a product the way search and the other lists do (ServiceNavigator.openProductDetail). */
    private static Activity detail(String code) {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before (the guide on a first start)
        }
        // The two nulls are passed as-is; only the product code picks the product here.
        ServiceNavigator.openProductDetail(code, null, null);
        AppRunner.idle();
        // AppRunner.start builds the activity from the intent just queued by openProductDetail;
        // the instanceof check below fails the test if some other screen was started.
        Activity detail = AppRunner.start(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(detail instanceof JKProductDetailsActivity);
        // the stand-in answers on the network threads; a user waits for the page to fill
        for (int i = 0; i < 100 && !AppRunner.visibleTexts(detail).toString().contains("药品名称"); i++) {
            SystemClock.sleep(50);
            AppRunner.idle();
        }
        return detail;
    }

    @Test
    public void theDetailShowsTheStandInsNameAndPrice() {
        AppRunner.launch();
        // Product 100001's store entry supplies both the name and the formatted price with the "￥"
        // sign.
        List<String> texts = AppRunner.visibleTexts(detail("100001"));
        assertTrue(texts.toString(), texts.contains("感冒灵颗粒 10g*9袋"));
        assertTrue(texts.toString(), texts.contains("￥15.80"));
    }

    @Test
    public void tappingThePictureShowsTheStandInsPicturesFullScreen() {
        AppRunner.launch();
        Activity detail = detail("100001");
        AppRunner.visibleTexts(detail); // the list lays its rows out on a layout pass, as the screen does
        // findViewWithTag(0) matches an Integer tag of 0, the tag the auto-play board gives its
        // first page.
        AppRunner.tap(detail.findViewById(R.id.vp_auto_play_board).findViewWithTag(0)); // the first picture
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        // String.valueOf turns a missing extra into "null", so the assertion below fails with a
        // readable message instead of a NullPointerException.
        String images = String.valueOf(intent.getSerializableExtra("pd_image_list"));
        assertTrue(images, images.contains("/images/p100001.png"));
        Activity pictures = AppRunner.start(intent);
        assertTrue(pictures instanceof PDFullImageBrowseActivity);
        // The pager has exactly one page because product 100001 has one picture in the store.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pictures.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(AppRunner.visibleTexts(pictures).toString(), AppRunner.visibleTexts(pictures).contains("1/1")); // the picture's counter
    }

    @Test
    public void theBottomBarFollowsTheProductsKind() {
        AppRunner.launch();
        // on sale: cart and buy buttons
        List<String> texts = AppRunner.visibleTexts(detail("100001"));
        assertTrue(texts.toString(), texts.contains("加入购物车") && texts.contains("立即购买"));
        // prescription drug: a consultation and a list instead of the cart
        texts = AppRunner.visibleTexts(detail("100013"));
        assertTrue(texts.toString(), texts.contains("咨询医生") && texts.contains("加入清单"));
        assertFalse(texts.contains("加入购物车"));
        // off the shelf: only the notice
        texts = AppRunner.visibleTexts(detail("100014"));
        assertTrue(texts.toString(), texts.contains("该商品已下架"));
        assertFalse(texts.contains("加入购物车"));
    }

    @Test
    public void theEvaluationsListTheStandInsEvaluations() throws Exception {
        Activity main = AppRunner.launch();
        // as the detail's evaluation row opens it
        Bundle extras = new Bundle();
        extras.putString("productId", "100001");
        extras.putString("productName", "感冒灵颗粒 10g*9袋");
        // Opened by its route path, with the same extras the detail's evaluation row passes.
        Activity evaluations = AppRunner.open(main, "/productdetails/PDEvaluationActivity", extras);
        assertTrue(evaluations instanceof PDEvaluationActivity);
        ListView list = (ListView) evaluations.findViewById(R.id.lv_evaluation);
        // The adapter count includes the ListView's header and footer rows; subtracting them
        // leaves only the evaluation rows, three for product 100001.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The screenshot forces a measure and layout pass; without it the list has no child rows
        // and their texts would not be found.
        AppRunner.screenshot(evaluations, new java.io.File("target/product-evaluations.png")); // lays the list out
        String texts = AppRunner.visibleTexts(evaluations).toString();
        assertTrue(texts, texts.contains("效果不错，感冒两天就好了") && texts.contains("味道有点苦"));
    }

    @Test
    public void theDetailsEvaluationRowOpensTheEvaluations() {
        AppRunner.launch();
        Activity detail = detail("100002");
        // The row's label carries the evaluation count, so "评价(1)" only matches if product 100002
        // has exactly one evaluation in the store.
        AppRunner.tap(detail, "评价(1)");
        Activity evaluations = AppRunner.next(detail);
        assertTrue(evaluations instanceof PDEvaluationActivity);
        assertTrue(AppRunner.visibleTexts(evaluations).contains("止痛很快"));
    }

    @Test
    public void aCollocationOpensFromItsCode() {
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        // The collocation screen takes its code from the "teamProductCode" extra; this test only
        // checks that it opens without a crash.
        extras.putString("teamProductCode", "1");
        Activity collocation = AppRunner.open(main, CollocationDetailsNewActivity.class.getName(), extras);
        assertTrue(collocation instanceof CollocationDetailsNewActivity);
    }

    /** The spec popup the detail opened last (its count and its cart and buy buttons). */
    private static View popup() {
        // Reads the popup window most recently shown anywhere in the application, so it fails
        // loudly when the tap that should have opened one did not.
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        return window.getContentView();
    }

    /** Waits while the stand-in answers on the network threads. */
    private static void settle(java.util.function.BooleanSupplier done) {
        // Same polling as in detail: at most 100 rounds of 50 ms, then it returns without failing,
        // and the caller's next assertion decides.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            SystemClock.sleep(50);
            AppRunner.idle();
        }
    }

    /** Logs user 1001 in as LoginPresenter does on a successful login. */
    private static void logIn(Activity main) {
        // The login flag, header token, account and user id are all written here; the store's cart
        // and order lookups key on user "1001".
        AppPreferences.setLogin(main, true);
        AppPreferences.setHeaderAccessToken(main, "token-1001");
        AppPreferences.setLoginAccount(main, "13800000001");
        AppPreferences.setUserId(main, "1001");
    }

    private static int inCart(String user, String code) {
        StubStore store = StubServer.store();
        // StubServer answers on other threads and writes into the same store, so reads lock on it
        // to see a consistent cart.
        synchronized (store) {
            JsonObject line = StubStore.find(store.cart(store.user(user)), "productCode", code);
            // A product with no cart line counts as 0, which lets callers poll with "> 0" until
            // the app's add request lands.
            return line == null ? 0 : line.get("amount").getAsInt();
        }
    }

    @Test
    public void aCouponDrawnFromTheDetailsCouponRowIsTheUsersOwn() {
        Activity main = AppRunner.launch();
        logIn(main);
        Activity detail = detail("100001");
        // The 领券 row shows the stand-in's coupons; its popup offers 无门槛5元券, which user 1001 has not drawn.
        AppRunner.tap(detail, "满99补贴10");
        settle(() -> AppRunner.visibleTexts(popup()).contains("无门槛5元券"));
        AppRunner.tap(popup(), "领取");
        // showedToast checks every toast shown so far, not only the latest, so a later toast
        // cannot hide this one.
        settle(() -> ShadowToast.showedToast("补贴领取成功，快去使用吧！"));
        assertTrue(ShadowToast.showedToast("补贴领取成功，快去使用吧！"));
        // A separate screen, the user's own coupon list, confirms that the drawn coupon was stored
        // for user 1001 and not only announced.
        Activity coupons = AppRunner.open(main, "/jiankemall/MyCouponActivity", new android.os.Bundle());
        settle(() -> AppRunner.visibleTexts(coupons).contains("无门槛5元券"));
        assertTrue(AppRunner.visibleTexts(coupons).contains("无门槛5元券"));
    }

    @Test
    public void addingWithACountOfTwoPutsTwoInTheUsersCart() {
        Activity main = AppRunner.launch();
        logIn(main);
        Activity detail = detail("100002");
        AppRunner.tap(detail, "规格"); // the spec row opens the count popup
        View popup = popup();
        // The count starts at 1, so one tap of "＋" makes 2, which the next line checks before
        // anything is sent.
        AppRunner.tap(popup, "＋");
        assertEquals("2", ((EditText) popup.findViewById(R.id.et_num)).getText().toString());
        AppRunner.tap(popup, "加入购物车");
        // Waiting for any amount rather than for 2 means a wrong amount fails the assertion below
        // at once instead of running out the wait.
        settle(() -> inCart("1001", "100002") > 0);
        assertEquals(2, inCart("1001", "100002"));
    }

    @Test
    public void theCountStopsAtTheStandInsStock() {
        AppRunner.launch();
        Activity detail = detail("100010"); // 60 in stock
        AppRunner.tap(detail, "规格");
        EditText count = (EditText) popup().findViewById(R.id.et_num);
        // the popup learns the stock from the stand-in's stair price answer; until then 99 stays
        settle(() -> {
            count.setText("99");
            return count.getText().toString().equals("60");
        });
        assertEquals("60", count.getText().toString());
        // Idling lets the toast posted by the clamp show before it is read.
        AppRunner.idle();
        assertEquals("当前商品仅剩60件哦~", ShadowToast.getTextOfLatestToast());
        // 500 is above both the stock of 60 and the one-order limit; the count still ends at the
        // stock.
        count.setText("500"); // over the one-order limit as well
        assertEquals("60", count.getText().toString());
        // 9999999999 is larger than Integer.MAX_VALUE (2147483647), so the count's parsing must
        // handle an int overflow and still clamp to 60.
        count.setText("9999999999"); // and over the int range
        assertEquals("60", count.getText().toString());
    }

    @Test
    public void theBottomBarsAddToCartAddsOneWithoutTheCountPopup() {
        Activity main = AppRunner.launch();
        logIn(main);
        Activity detail = detail("100002");
        // This taps the bottom bar's button, not the popup's, so no count is chosen and exactly
        // one item is expected.
        AppRunner.tap(detail, "加入购物车");
        settle(() -> inCart("1001", "100002") > 0);
        assertEquals(1, inCart("1001", "100002"));
    }

    @Test
    public void buyNowSettlesAndOrdersJustTheBoughtProductAndCount() {
        Activity main = AppRunner.launch();
        logIn(main); // user 1001 has 感冒灵颗粒 and 维生素C泡腾片 selected in the cart
        Activity detail = detail("100002");
        AppRunner.tap(detail, "立即购买");
        View popup = popup();
        AppRunner.tap(popup, "＋");
        // "＋" raised the count to 2; "确定" confirms the buy-now popup.
        AppRunner.tap(popup, "确定");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still gets it.
        settle(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Activity confirm = AppRunner.start(Shadows.shadowOf(detail).getNextStartedActivity());
        assertTrue(confirm instanceof OrderConfirmActivity);
        // The order screen fills its lines from a network answer, so the test waits for the
        // product's name before reading the texts.
        settle(() -> AppRunner.visibleTexts(confirm).contains("布洛芬缓释胶囊 0.3g*24粒"));
        // 2 x 19.90 of 布洛芬缓释胶囊, nothing of the cart
        List<String> texts = AppRunner.visibleTexts(confirm);
        // ￥39.80 is 2 x ￥19.90, the promotion price of 100002, so the line shows both the bought
        // count and the promotion price.
        assertTrue(texts.toString(), texts.contains("布洛芬缓释胶囊 0.3g*24粒") && texts.contains("x2") && texts.contains("￥39.80"));
        assertFalse(texts.toString(), texts.contains("感冒灵颗粒 10g*9袋") || texts.contains("维生素C泡腾片 1g*20片"));
        StubStore store = StubServer.store();
        // The number of orders before submitting is kept so the new order is found at that index
        // and earlier orders are ignored.
        int before = store.array("orders").size();
        AppRunner.tap(confirm, "提交订单");
        settle(() -> {
            synchronized (store) {
                return store.array("orders").size() > before;
            }
        });
        synchronized (store) {
            // The new order is the first one after the old count, at index before.
            com.google.gson.JsonArray lines = store.array("orders").get(before).getAsJsonObject().getAsJsonArray("lines");
            assertEquals(lines.toString(), 1, lines.size());
            assertEquals("100002", lines.get(0).getAsJsonObject().get("productCode").getAsString());
            assertEquals(2, lines.get(0).getAsJsonObject().get("amount").getAsInt());
        }
        // the cart keeps its lines
        assertEquals(2, inCart("1001", "100001"));
    }

    /** Scrolls the product detail down, 600 px at a time and at most 20 times, until text shows. */
    private static void scrollDownTo(Activity detail, String text) {
        // The detail is one RecyclerView; rows further down are only bound, and their texts only
        // found, once scrolled into view.
        androidx.recyclerview.widget.RecyclerView list = detail.findViewById(R.id.rv_product_details);
        // At most 20 steps of 600 px, 12000 px in all; if the text never shows, the loop ends and
        // the caller's assertion fails.
        for (int i = 0; i < 20 && !AppRunner.visibleTexts(detail).contains(text); i++) {
            list.scrollBy(0, 600);
        }
    }

    /** From 感冒灵颗粒's detail the user scrolls down to its collocation 感冒组合装 and taps it. */
    private static Activity collocation() {
        Activity detail = detail("100001");
        // 感冒灵颗粒 is the main product of 感冒组合装 (with 板蓝根颗粒): the user scrolls down to it
        scrollDownTo(detail, "感冒组合装");
        AppRunner.tap(detail, "感冒组合装");
        Activity collocation = AppRunner.next(detail);
        // String.valueOf puts the actual screen, or "null", into the failure message.
        assertTrue(String.valueOf(collocation), collocation instanceof CollocationDetailsNewActivity);
        // The collocation screen loads its products over the network; "板蓝根颗粒" is the sub product
        // and appears only once the set has loaded.
        settle(() -> AppRunner.visibleTexts(collocation).toString().contains("板蓝根颗粒"));
        return collocation;
    }

    @Test
    public void theDetailShowsTheProductsCollocationAndOpensIt() {
        AppRunner.launch();
        Activity collocation = collocation();
        List<String> texts = AppRunner.visibleTexts(collocation);
        // 15.80 less the set's 3.00, and 12.90
        assertTrue(texts.toString(), texts.contains("感冒灵颗粒 10g*9袋") && texts.contains("板蓝根颗粒 10g*20袋") && texts.contains("组合价：￥25.70"));
    }

    @Test
    public void theCollocationsCountStartsAtOneAndAddsThatManySets() {
        Activity main = AppRunner.launch();
        logIn(main);
        // The collocation's add to cart also needs this mall token, which logIn does not set.
        AppPreferences.setToken(main, "token-1001"); // the mall token LoginRegistManager keeps after a login
        Activity collocation = collocation();
        EditText count = collocation.findViewById(R.id.et_num);
        TextView minus = collocation.findViewById(R.id.tv_num_sub);
        assertEquals("1", count.getText().toString());
        AppRunner.tap(collocation, "＋");
        assertEquals("2", count.getText().toString());
        AppRunner.tap(collocation, "－");
        // Two taps of "－" from 2 must stop at 1, so the count never drops below one set.
        AppRunner.tap(collocation, "－");
        assertEquals("1", count.getText().toString());
        // 0xff999999 is the grey of the minus button at the floor of 1; 0xff222222 below is its
        // color once the count is above 1 again.
        assertEquals(0xff999999, minus.getCurrentTextColor()); // drawn grey at 1
        AppRunner.tap(collocation, "＋");
        assertEquals(0xff222222, minus.getCurrentTextColor());
        AppRunner.tap(collocation, "加入购物车");
        StubStore store = StubServer.store();
        // Collocation lines are stored under "combineId", not "productCode", so inCart cannot find
        // them; this lambda reads the line for set 501 under the store's lock.
        java.util.function.Supplier<JsonObject> line = () -> {
            synchronized (store) {
                return StubStore.find(store.cart(store.user("1001")), "combineId", "501");
            }
        };
        settle(() -> line.get() != null);
        // The count was 2 when the set was added, so the stored line holds 2 sets.
        assertEquals(2, line.get().get("amount").getAsInt());
    }

    @Test
    public void aClearedCollocationCountTakesTheMinusAndThePlus() {
        AppRunner.launch();
        Activity collocation = collocation();
        EditText count = collocation.findViewById(R.id.et_num);
        // the user deletes the count, then taps － and ＋
        count.setText("");
        AppRunner.tap(collocation, "－");
        AppRunner.tap(collocation, "＋");
        assertEquals("1", count.getText().toString());
        // The set price stays ￥25.70 for one set, so clearing the count did not zero or corrupt
        // the shown total.
        assertTrue(AppRunner.visibleTexts(collocation).contains("组合价：￥25.70"));
    }

    /** The oldest detail screen (homepage.HPProductDetailsActivity), opened by its class with a product code. */
    private static Activity oldestDetail(String code) {
        // This helper launches the app itself, so the tests that use it do not call
        // AppRunner.launch first.
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        extras.putString("productId", code);
        Activity old = AppRunner.open(main, com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivity.class.getName(), extras);
        // "厂商" is a label this screen shows once the product has loaded.
        settle(() -> AppRunner.visibleTexts(old).toString().contains("厂商"));
        return old;
    }

    @Test
    public void theOldestDetailScreenShowsTheStandInsNameAndPrice() {
        String texts = AppRunner.visibleTexts(oldestDetail("100001")).toString();
        assertTrue(texts, texts.contains("感冒灵颗粒 10g*9袋") && texts.contains("15.80"));
    }

    @Test
    public void theOldestDetailScreenOffersNoCartForAProductOffTheShelf() {
        // For a product off the shelf, the oldest screen swaps the cart for "产品已下架" and "到货通知".
        List<String> texts = AppRunner.visibleTexts(oldestDetail("100014"));
        assertTrue(texts.toString(), texts.contains("产品已下架") && texts.contains("到货通知"));
        assertFalse(texts.contains("加入购物车"));
    }

    @Test
    public void theOlderDetailsPageShowsAPromotedProductWithNoMarketPrice() {
        Activity main = AppRunner.launch();
        StubStore store = StubServer.store();
        // The product is changed under the store's lock before the screen opens, so the page's
        // first request already sees no marketPrice and priceType 1.
        synchronized (store) {
            JsonObject product = store.product("100001");
            product.remove("marketPrice");
            product.addProperty("priceType", 1);
        }
        Bundle extras = new Bundle();
        extras.putString("productId", "100001");
        Activity older = AppRunner.open(main, com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew.class.getName(), extras);
        settle(() -> AppRunner.visibleTexts(older).contains("感冒灵颗粒 10g*9袋"));
        List<String> texts = AppRunner.visibleTexts(older);
        assertTrue(texts.toString(), texts.contains("感冒灵颗粒 10g*9袋") && texts.contains("￥15.80"));
    }

    @Test
    public void pullingUpPastTheLastPageOfTheOldestReviewsEndsTheLoading() {
        Activity old = oldestDetail("100001");
        // "商品评价(3)" only matches once the screen has loaded three reviews for product 100001.
        AppRunner.tap(old, "商品评价(3)");
        Activity reviews = AppRunner.next(old);
        settle(() -> AppRunner.visibleTexts(reviews).contains("总共评论3条"));
        // idleFor advances the main looper's clock by 100 ms and runs what falls due, past the 50
        // ms delay of the rows.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the rows come 50 ms later
        // all 3 reviews are on the first page; the user pulls the list up past its end and lets go
        View list = reviews.findViewById(com.garrevik.jiankemall.R.id.lvEvaluations);
        // The gesture starts 10 px above the list's bottom edge, in its horizontal middle.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 40; step++) {
            // Forty moves of 10 px each, 10 ms apart, drag the finger 400 px up over 400 ms, past
            // the end of the list.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 10, android.view.MotionEvent.ACTION_MOVE, x, y - step * 10, 0));
            AppRunner.visibleTexts(reviews); // the screen lays the footer out as it follows the finger
        }
        // The finger lifts at t + 410 ms, 400 px above where it went down, matching the last
        // move's position.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 410, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
        AppRunner.idle();
        List<String> texts = AppRunner.visibleTexts(reviews);
        // All three reviews fit on page one, so the pull must not leave the "正在加载…" footer showing
        // with no next page to load.
        assertFalse(texts.toString(), texts.contains("正在加载…"));
    }

    @Test
    public void theOlderDetailsPagesComeBackFromTheirArgumentsAfterARestore() throws Exception {
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        extras.putString("productId", "100001");
        com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew older = (com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew)
                AppRunner.open(main, com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew.class.getName(), extras);
        settle(() -> AppRunner.visibleTexts(older).contains("感冒灵颗粒 10g*9袋"));
        // as Android brings the pages back after a rotation: each made by its class, with its arguments
        androidx.fragment.app.FragmentManager pages = older.getSupportFragmentManager();
        // The fragment list is copied because each transaction below changes it while it is being
        // walked.
        for (androidx.fragment.app.Fragment page : new java.util.ArrayList<>(pages.getFragments())) {
            // getConstructor needs a public no-argument constructor and throws if a page has none;
            // each page is rebuilt only from its class and arguments, as after a restore.
            androidx.fragment.app.Fragment again = page.getClass().getConstructor().newInstance();
            again.setArguments(page.getArguments());
            // remove and add in one transaction keep the new page in the same container id and
            // under the same tag; commitNow runs it at once, so its view exists for the check
            // below.
            pages.beginTransaction().remove(page).add(page.getId(), again, page.getTag()).commitNow();
        }
        // Reads the name from the first rebuilt page's own view, which only has it if the page
        // reloaded from its arguments.
        TextView name = pages.getFragments().get(0).getView().findViewById(com.garrevik.jiankemall.R.id.tvProductName);
        assertEquals("感冒灵颗粒 10g*9袋", name.getText().toString());
    }

    @Test
    public void tappingThePictureOfTheOlderDetailsPageShowsItsPicturesFullScreen() {
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        extras.putString("productId", "100001");
        Activity older = AppRunner.open(main, com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew.class.getName(), extras);
        settle(() -> AppRunner.visibleTexts(older).contains("感冒灵颗粒 10g*9袋"));
        View pictures = older.findViewById(com.garrevik.jiankemall.R.id.llProductPicAdvertise);
        float x = pictures.getWidth() / 2f, y = pictures.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap in the middle of the picture
        // area.
        pictures.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        pictures.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = Shadows.shadowOf(older).getNextStartedActivity();
        // A missing intent is compared as null, so the assertion names what was expected instead
        // of throwing.
        assertEquals(com.garrevik.jiankemall.activity.ShowBigImageActivity.class.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    @Test
    public void choosingAnotherSpecShowsThatProductAndItsPrice() {
        AppRunner.launch();
        Activity detail = detail("100008");
        AppRunner.tap(detail, "规格");
        // the stand-in's specs of 创可贴: its 100片 and 20片 packs
        AppRunner.tap(popup(), "20片");
        settle(() -> AppRunner.visibleTexts(detail).contains("创可贴 20片"));
        List<String> texts = AppRunner.visibleTexts(detail);
        // The name and price shown must both be those of the chosen "20片" pack.
        assertTrue(texts.toString(), texts.contains("创可贴 20片") && texts.contains("￥3.50"));
    }

    @Test
    public void anotherSpecShowsItsOwnCollocation() {
        AppRunner.launch();
        StubStore store = StubServer.store();
        synchronized (store) {
            // Two sets are added, each keyed by its main SKU: 601 for 100008 and 602 for 100016,
            // so the set shown tells which spec the detail is on.
            store.array("combinations").add(StubStore.GSON.fromJson("{id:'601',name:'大包创可贴组合',mainSkuCode:'100008',subSkuCodes:['100006']}", JsonObject.class));
            store.array("combinations").add(StubStore.GSON.fromJson("{id:'602',name:'小包创可贴组合',mainSkuCode:'100016',subSkuCodes:['100006']}", JsonObject.class));
        }
        Activity detail = detail("100008");
        androidx.recyclerview.widget.RecyclerView list = detail.findViewById(R.id.rv_product_details);
        scrollDownTo(detail, "大包创可贴组合");
        assertTrue(AppRunner.visibleTexts(detail).contains("大包创可贴组合"));
        // Back to the top, so the "规格" row is in view again for the tap.
        list.scrollToPosition(0);
        AppRunner.tap(detail, "规格");
        AppRunner.tap(popup(), "20片");
        settle(() -> AppRunner.visibleTexts(detail).contains("创可贴 20片"));
        scrollDownTo(detail, "小包创可贴组合");
        List<String> texts = AppRunner.visibleTexts(detail);
        // After the switch the detail must show only the new spec's set; seeing the old one too
        // would mean the list kept stale rows.
        assertTrue(texts.toString(), texts.contains("小包创可贴组合") && !texts.contains("大包创可贴组合"));
    }

    @Test
    public void aProductOnPromotionShowsItsPromotionPriceAndSaving() {
        AppRunner.launch();
        // 布洛芬缓释胶囊: ￥23.50, on promotion at ￥19.90
        List<String> texts = AppRunner.visibleTexts(detail("100002"));
        // The saving is 23.50 − 19.90 = 3.60, shown as "直降3.60元".
        assertTrue(texts.toString(), texts.contains("￥19.90") && texts.toString().contains("直降3.60元"));
    }

    @Test
    public void anEvaluationsPictureOpensItsTextAndPictures() throws Exception {
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        extras.putString("productId", "100001");
        Activity evaluations = AppRunner.open(main, "/productdetails/PDEvaluationActivity", extras);
        AppRunner.screenshot(evaluations, new java.io.File("target/product-evaluations.png")); // lays the list out
        // Taps the view with id iv_evaluation_one, the first picture of the first evaluation row.
        AppRunner.tap(evaluations.getWindow().getDecorView(), R.id.iv_evaluation_one);
        Activity browse = AppRunner.next(evaluations);
        assertTrue(browse instanceof PDEvaluationImageBrowseActivity);
        List<String> texts = AppRunner.visibleTexts(browse);
        assertTrue(texts.toString(), texts.contains("效果不错，感冒两天就好了") && texts.contains("1/1"));
    }

    @Test
    public void swipingNearTheLastPictureLoadsTheNextPageOfPictures() throws Exception {
        Activity main = AppRunner.launch();
        StubStore store = StubServer.store();
        // One evaluation already has a picture, and these eleven more fill the pages; the
        // counter's "1/10" below shows ten pictures on the first page.
        synchronized (store) { // eleven evaluations with a picture each: a full first page and one more
            for (int i = 0; i < 11; i++) {
                // Each picture URL is built on the store's baseUrl so the app loads it from
                // StubServer.
                store.array("evaluations").add(StubStore.GSON.fromJson("{productCode:'100003',accountName:'小健',score:5,content:'好用" + i + "',images:['" + store.baseUrl + "/images/p100003.png']}", JsonObject.class));
            }
        }
        Bundle extras = new Bundle();
        extras.putString("productId", "100003");
        Activity evaluations = AppRunner.open(main, "/productdetails/PDEvaluationActivity", extras);
        AppRunner.screenshot(evaluations, new java.io.File("target/product-evaluations.png")); // lays the list out
        AppRunner.tap(evaluations.getWindow().getDecorView(), R.id.iv_evaluation_one);
        Activity browse = AppRunner.next(evaluations);
        assertTrue(AppRunner.visibleTexts(browse).toString(), AppRunner.visibleTexts(browse).contains("1/10"));
        ((androidx.viewpager.widget.ViewPager) browse.findViewById(R.id.vp_image)).setCurrentItem(7); // the user swipes on
        // The counter reads "8/11" only once the next page has arrived and grown the total; until
        // then it stays "8/10".
        for (int i = 0; i < 100 && !AppRunner.visibleTexts(browse).contains("8/11"); i++) {
            SystemClock.sleep(50);
            AppRunner.idle();
        }
        assertTrue(AppRunner.visibleTexts(browse).toString(), AppRunner.visibleTexts(browse).contains("8/11"));
    }

    @Test
    public void theConsultDialogsOnlineRowOpensThePharmacistsChat() {
        Activity main = AppRunner.launch();
        logIn(main);
        Activity detail = detail("100001");
        AppRunner.tap(detail, "咨询");
        // The consult dialog is the dialog shown last; its decor view holds its rows.
        android.view.View consult = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's layout width is checked as 1080 px.
        assertEquals(1080, consult.findViewById(R.id.ly_consult_dialog_pd).getWidth());
        AppRunner.tap(consult, "在线咨询");
        // The chat is started on the application, not on the detail, so the intent is read from
        // the application's queue.
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(chat), chat != null && chat.getComponent().getClassName().endsWith("JkChatActivity"));
        // The drug info passed to the chat must carry the name of the product whose detail the
        // user came from.
        assertEquals("感冒灵颗粒 10g*9袋", ((com.garrevik.jiankemall.basemodule.bean.JKChatDrugInfo) chat.getSerializableExtra("intent_drug_info")).drugName);
    }
}
