package com.garrevik.jiankemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.garrevik.jiankemall.stubserver.StubStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart part's jobs, started from the app: the cart tab lists the stand-in's cart by merchant,
 * a count change moves the total, deselecting leaves a line out, deleting removes it on the
 * stand-in, and checkout needs a selection and then opens order confirm. The user 1001 of the
 * stand-in's seed (token "token-1001") is logged in; two products are in the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private MainActivity main;

    @Before
    public void openCart() {
        Activity first = AppRunner.launch();
        // two products in user 1001's cart on the stand-in (other tests may have changed it)
        StubStore store = StubServer.store();
        synchronized (store) {
            JsonArray lines = store.cart(store.user("1001"));
            while (lines.size() > 0) {
                lines.remove(0);
            }
            lines.add(StubStore.GSON.fromJson("{productCode:'100001',amount:2,selected:true}", JsonObject.class));
            lines.add(StubStore.GSON.fromJson("{productCode:'100003',amount:1,selected:true}", JsonObject.class));
        }
        // user 1001 logged in, as the app's login code leaves it, and the app started again
        AppPreferences.setLogin(first, true);
        AppPreferences.setHeaderAccessToken(first, "token-1001");
        main = (MainActivity) AppRunner.start(first.getPackageManager().getLaunchIntentForPackage(first.getPackageName()));
        settle();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the guide of a first start
        }
        AppRunner.tap(((ViewGroup) main.findViewById(com.garrevik.jiankemall.R.id.ll_main_tab)).getChildAt(3));
        settle();
    }

    /** Lets the stand-in's answers (on OkHttp's threads) and the main looper's delayed work run. */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private JsonArray cart() {
        StubStore store = StubServer.store();
        synchronized (store) {
            return store.cart(store.user("1001"));
        }
    }

    private String shown() {
        return String.join("|", AppRunner.visibleTexts(main));
    }

    /** The views with this id in the cart tab, in screen order. */
    private List<View> inCart(int id) {
        List<View> found = new ArrayList<>();
        collect(main.findViewById(R.id.fyt_cart), id, found); // the cart fragment's page
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private String total() {
        return ((TextView) inCart(R.id.tv_total).get(0)).getText().toString();
    }

    /** Taps the n-th cart line's control (its drawn art or word) by id. */
    private void tapInCart(int id, int n) {
        AppRunner.visibleTexts(main); // lays the window out as drawn
        AppRunner.tap((View) inCart(id).get(n).getParent(), id);
    }

    @Test
    public void theAddBuyOfferOpensItsProducts() throws Exception {
        AppRunner.tap(main, "加价购：小件好物，凑单更划算"); // the settings' shoppingCartAddBuyConfig
        settle();
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        String url = StubServer.baseUrl() + "/act/addBuy";
        assertEquals(url, page.getStringExtra("url"));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains(">创可贴 20片 ￥3.50</a>"));
        }
    }

    @Test
    public void cartTabListsTheCartByMerchant() {
        String texts = shown();
        assertTrue(texts, texts.contains("安泰自营"));
        assertTrue(texts, texts.contains("感冒灵颗粒 10g*9袋"));
        assertTrue(texts, texts.contains("维生素C泡腾片 1g*20片"));
        // 2 x 15.80 + 39.00, less user 1001's coupon 满59减5
        assertEquals("65.60", total());
    }

    @Test
    public void raisingACountChangesTheTotal() {
        tapInCart(R.id.iv_child_amount_increase, 0); // the drawn +
        settle();
        assertEquals(3, cart().get(0).getAsJsonObject().get("amount").getAsInt());
        assertEquals("81.40", total());
        tapInCart(R.id.iv_child_amount_decrease, 0); // and the drawn −
        settle();
        assertEquals(2, cart().get(0).getAsJsonObject().get("amount").getAsInt());
        assertEquals("65.60", total());
    }

    @Test
    public void aCountTypedInItsEditorGoesToTheCart() {
        tapInCart(R.id.edt_child_amount, 0); // tapping the count opens its editor
        settle();
        android.app.Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(editor.getWindow().getDecorView()).contains("确定"));
        ((android.widget.EditText) editor.findViewById(R.id.et_input)).setText("5");
        AppRunner.tap(editor.getWindow().getDecorView(), "确定");
        settle();
        assertEquals(5, cart().get(0).getAsJsonObject().get("amount").getAsInt());
        // 5 x 15.80 + 39.00, less 满99减10
        assertEquals("108.00", total());
    }

    @Test
    public void aCountIsNotLoweredBelowOne() {
        tapInCart(R.id.iv_child_amount_decrease, 1); // the drawn −, at a count of 1
        settle();
        assertEquals(1, cart().get(1).getAsJsonObject().get("amount").getAsInt());
        assertEquals("65.60", total());
    }

    @Test
    public void aDeselectedLineIsLeftOutOfTheTotal() {
        tapInCart(R.id.ly_cb_child_sku, 1); // the line's drawn check box
        settle();
        assertFalse(cart().get(1).getAsJsonObject().get("selected").getAsBoolean());
        assertEquals("31.60", total());
    }

    @Test
    public void aDeletedLineLeavesTheStandInAndTheListAtOnce() {
        AppRunner.tap(main, "编辑");
        settle();
        tapInCart(R.id.ly_cb_child_sku, 1); // the line's drawn check box
        settle();
        AppRunner.tap(main, "删除");
        settle();
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        settle();
        // the stand-in removes the line, and the app takes the delete as done: the line leaves the list
        assertEquals(1, cart().size());
        assertEquals("100001", cart().get(0).getAsJsonObject().get("productCode").getAsString());
        // the cart lines' names as drawn (the list's recommendations below them name every product)
        shown();
        List<String> lines = new ArrayList<>();
        for (View name : inCart(R.id.tv_sku_drug_name)) {
            lines.addAll(AppRunner.visibleTexts(name));
        }
        assertEquals(List.of("感冒灵颗粒 10g*9袋"), lines);
    }

    @Test
    public void checkoutWithNothingSelectedShowsTheAppsMessage() {
        AppRunner.tap(main, "全选");
        // the bottom bar drops a tap within a second (wall clock) of the one before, as a user waits
        settle();
        settle();
        AppRunner.tap(main, "结算");
        settle();
        assertEquals("您还没有选择商品哦~", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void checkoutWithASelectionOpensOrderConfirm() {
        tapInCart(R.id.ly_cb_child_sku, 1); // the line's drawn check box
        settle();
        AppRunner.tap(main, "结算(2)");
        settle();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().contains("OrderConfirm"));
    }

    @Test
    public void theOlderCartScreenFromTheOldestDetailListsTheCart() {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("productId", "100001");
        Activity detail = AppRunner.open(main, com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivity.class.getName(), extras);
        settle();
        AppRunner.visibleTexts(detail); // lays the window out as drawn
        AppRunner.tap(detail.getWindow().getDecorView(), com.garrevik.jiankemall.R.id.title_layout_cart); // the cart icon of its title bar
        Activity cart = AppRunner.next(detail);
        assertTrue(cart instanceof com.garrevik.jiankemall.activity.MenuShoppingCarActivity);
        settle();
        String texts = String.join("|", AppRunner.visibleTexts(cart));
        assertTrue(texts, texts.contains("感冒灵颗粒 10g*9袋") && texts.contains("维生素C泡腾片 1g*20片"));
        assertTrue(texts, texts.contains("￥15.80|×2")); // its price (in fen on the wire) and count
    }

    @Test
    public void selectAllDeselectsThenSelectsEveryLine() {
        AppRunner.tap(main, "全选");
        settle();
        assertFalse(cart().get(0).getAsJsonObject().get("selected").getAsBoolean());
        assertFalse(cart().get(1).getAsJsonObject().get("selected").getAsBoolean());
        assertEquals("0.00", total());
        // the bottom bar drops a tap within a second (wall clock) of the one before
        settle();
        AppRunner.tap(main, "全选");
        settle();
        assertTrue(cart().get(0).getAsJsonObject().get("selected").getAsBoolean());
        assertTrue(cart().get(1).getAsJsonObject().get("selected").getAsBoolean());
        assertEquals("65.60", total());
    }

    @Test
    public void theUsersBestCouponComesOffTheTotal() {
        // 70.60 selected reaches 满59减5 (not 满99减10), which the bar shows as a subsidy
        assertTrue(shown(), shown().contains("补贴:5.00"));
        assertEquals("65.60", total());
    }

    @Test
    public void theAddOnPageListsProductsAndAddsOneToTheCart() {
        // 39.00 selected is short of free postage (59.00): the merchant's row offers add-on items
        tapInCart(R.id.ly_cb_child_sku, 0);
        settle();
        TextView addOnEntry = (TextView) inCart(R.id.tv_right_item).get(0);
        assertTrue(addOnEntry.getText().toString(), addOnEntry.getText().toString().contains("还差20.00元包邮"));
        AppRunner.tap(main, addOnEntry.getText().toString().trim());
        settle();
        Activity addOn = AppRunner.next(main);
        settle();
        String texts = String.join("|", AppRunner.visibleTexts(addOn));
        // the cheapest product in stock that the cart hasn't got comes first
        assertTrue(texts, texts.contains("创可贴 20片"));
        assertTrue(texts, texts.contains("复方甘草片 100片|100片|安泰"));
        AppRunner.tap(addOn.getWindow().getDecorView(), R.id.iv_add_shopping_car);
        settle();
        assertEquals(3, cart().size());
        assertEquals("100016", cart().get(2).getAsJsonObject().get("productCode").getAsString());
        // Further down no prescription drug (阿莫西林胶囊, 16.50) is offered before 健胃消食片 (16.80).
        ((android.widget.ListView) addOn.findViewById(R.id.lv_add_on)).setSelection(2);
        texts = String.join("|", AppRunner.visibleTexts(addOn));
        assertTrue(texts, texts.contains("健胃消食片 0.8g*36片") && !texts.contains("阿莫西林胶囊 0.25g*24粒"));
    }

    @Test
    public void aLocalLineWhoseUploadFailedGoesUpAtTheNextSync() {
        // a line kept on the phone before login; the cart's first upload of it fails
        com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse.OriginalProduct line =
                new com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse.OriginalProduct();
        line.id = "p_100002";
        line.productCode = "100002";
        line.productNum = 1;
        com.garrevik.jiankemall.basemodule.db.MallDatabase.getDatabase().save(line);
        BaseTest.outage("/v3/memberShopCarts/items", 500, "");
        com.garrevik.jiankemall.jkshoppingcart.add.CartActions.syncLocalCart(main);
        settle();
        StubServer.store().object("outages").remove("/v3/memberShopCarts/items");
        com.garrevik.jiankemall.jkshoppingcart.add.CartActions.syncLocalCart(main);
        settle();
        assertTrue(cart().toString(), cart().toString().contains("100002"));
    }

    @Test
    public void aCollocationAddedFromTheCartShowsAsASetAndCountsInTheTotal() {
        // 感冒灵颗粒 has a collocation (感冒组合装 with 板蓝根颗粒, 25.70 for the set)
        tapInCart(R.id.layout_collocation, 0);
        settle();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(String.join("|", AppRunner.visibleTexts(popup)).contains("感冒组合装"));
        assertTrue(String.join("|", AppRunner.visibleTexts(popup)), AppRunner.visibleTexts(popup).contains("厂家：康宁"));
        AppRunner.tap(popup, "加入购物车");
        settle();
        settle();
        assertEquals("501", cart().get(2).getAsJsonObject().get("combineId").getAsString());
        assertTrue(shown(), shown().contains("感冒组合装"));
        // 70.60 + 25.70, less 满59减5
        assertEquals("91.30", total());
    }

    @Test
    public void theCollocationPopupStrikesThroughTheSetsPriceBeforeItsDiscount() {
        tapInCart(R.id.layout_collocation, 0);
        settle();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 感冒组合装: 15.80 + 12.90 before its 3.00 off, struck through beside 组合价：￥25.70
        List<String> texts = AppRunner.visibleTexts(popup);
        assertTrue(texts.toString(), texts.contains("组合价：￥25.70") && texts.contains("￥28.70"));
    }

    @Test
    public void anAddToTheCartDrawsTheEventServersBottomAdWhoseTapOpensItsLink() {
        tapInCart(R.id.layout_collocation, 0);
        settle();
        AppRunner.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "加入购物车");
        // the add goes to the stand-in's event server over MQTT, whose answer is the seed's ad for the cart page
        for (int i = 0; i < 20 && !shown().contains("加购有礼：维C季满99减10"); i++) {
            settle();
        }
        assertTrue(shown(), shown().contains("点击查看维生素C泡腾片"));
        AppRunner.tap(main, "加购有礼：维C季满99减10");
        Activity product = AppRunner.next(main);
        settle();
        assertTrue(String.join("|", AppRunner.visibleTexts(product)).contains("维生素C泡腾片 1g*20片"));
    }

    @Test
    public void aCollocationSetFromTheCartReachesOrderConfirmAndThePlacedOrder() {
        tapInCart(R.id.layout_collocation, 0);
        settle();
        AppRunner.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "加入购物车");
        settle();
        settle();
        AppRunner.tap(main, "结算(4)");
        settle();
        Activity confirm = AppRunner.next(main);
        settle();
        String texts = String.join("|", AppRunner.visibleTexts(confirm));
        // the set (感冒灵颗粒 less its 3.00 discount, with 板蓝根颗粒) beside the two products: 70.60 + 25.70
        assertTrue(texts, texts.contains("感冒组合装") && texts.contains("96.30"));
        AppRunner.tap(confirm, "提交订单");
        settle();
        StubStore store = StubServer.store();
        synchronized (store) {
            JsonArray lines = store.array("orders").get(store.array("orders").size() - 1).getAsJsonObject().getAsJsonArray("lines");
            assertEquals(4, lines.size());
            assertEquals("501", lines.get(2).getAsJsonObject().get("combineId").getAsString());
            assertEquals("100006", lines.get(3).getAsJsonObject().get("productCode").getAsString());
        }
    }
}
