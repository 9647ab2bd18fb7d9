package com.garrevik.jiankemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.garrevik.jiankemall.stubserver.StubStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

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
        main = (MainActivity) (first instanceof MainActivity ? first : AppRunner.next(first));
        com.garrevik.jiankemall.basemodule.utils.AppPreferences.saveLoginInfo(main, "1001", "token-1001");
        main.setMenuSelected("shoppingCart");
        AppRunner.idle();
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

    @Test
    public void cartTabListsTheCartByMerchant() {
        String texts = shown();
        assertTrue(texts, texts.contains("安泰自营"));
        assertTrue(texts, texts.contains("感冒灵颗粒 10g*9袋"));
        assertTrue(texts, texts.contains("维生素C泡腾片 1g*20片"));
        // 2 x 15.80 + 39.00
        assertTrue(texts, texts.contains("70.60"));
    }

    @Test
    public void raisingACountChangesTheTotal() {
        main.findViewById(R.id.iv_child_amount_increase).performClick();
        AppRunner.idle();
        assertEquals(3, cart().get(0).getAsJsonObject().get("amount").getAsInt());
        assertTrue(shown(), shown().contains("86.40"));
    }

    @Test
    public void aDeselectedLineIsLeftOutOfTheTotal() {
        List<View> boxes = AppRunner.findAll(main, CheckBox.class);
        boxes.get(boxes.size() - 1).performClick();
        AppRunner.idle();
        JsonObject last = cart().get(1).getAsJsonObject();
        assertFalse(last.get("selected").getAsBoolean());
        assertTrue(shown(), shown().contains("31.60"));
    }

    @Test
    public void deletingALineRemovesItOnTheStandIn() {
        main.findViewById(R.id.tv_titlebar_menu).performClick();
        AppRunner.idle();
        List<View> boxes = AppRunner.findAll(main, CheckBox.class);
        boxes.get(boxes.size() - 1).performClick();
        main.findViewById(R.id.btn_delete).performClick();
        AppRunner.clickDialogButton(main, "确定");
        assertEquals(1, cart().size());
    }

    @Test
    public void checkoutWithNothingSelectedShowsTheAppsMessage() {
        main.findViewById(R.id.cb_all_check).performClick();
        AppRunner.idle();
        main.findViewById(R.id.btn_pay).performClick();
        AppRunner.idle();
        assertEquals("您还没有选择商品哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkoutWithASelectionOpensOrderConfirm() {
        main.findViewById(R.id.btn_pay).performClick();
        AppRunner.idle();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().contains("OrderConfirm"));
    }
}
