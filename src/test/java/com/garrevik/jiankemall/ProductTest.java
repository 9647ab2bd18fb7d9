package com.garrevik.jiankemall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.garrevik.jiankemall.activity.homepage.HPProductFullScreenPicActivity;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.evaluation.PDEvaluationActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity;
import com.garrevik.jiankemall.stubserver.ProductHandler;
import com.garrevik.jiankemall.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The product part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    private static Bundle product(String code) {
        Bundle extras = new Bundle();
        extras.putString("productId", code);
        return extras;
    }

    private static boolean shows(Activity activity, String text) {
        for (String t : AppRunner.visibleTexts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theDetailShowsTheStandInsNameAndPrice() {
        Activity main = AppRunner.launch();
        Activity detail = AppRunner.open(main, "/productdetails/JKProductDetailsActivity", product("100001"));
        assertTrue(detail instanceof JKProductDetailsActivity);
        assertTrue(shows(detail, "感冒灵颗粒"));
        assertTrue(shows(detail, "15.80"));
    }

    @Test
    public void theFullScreenPicturesShowThePassedImages() {
        Activity main = AppRunner.launch();
        Bundle extras = product("100001");
        ArrayList<String> images = new ArrayList<>();
        images.add(StubServer.baseUrl() + "/images/p100001.png");
        extras.putStringArrayList(HPProductFullScreenPicActivity.INTENT_IMAGE_LIST, images);
        Activity pictures = AppRunner.open(main, "/jiankemall/HPProductFullScreenPicActivity", extras);
        assertTrue(pictures instanceof HPProductFullScreenPicActivity);
    }

    @Test
    public void theEvaluationsListTheStandInsEvaluations() {
        Activity main = AppRunner.launch();
        Activity evaluations = AppRunner.open(main, "/productdetails/PDEvaluationActivity", product("100001"));
        assertTrue(evaluations instanceof PDEvaluationActivity);
        ListView list = (ListView) evaluations.findViewById(R.id.lv_evaluation);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(shows(evaluations, "效果不错"));
    }

    @Test
    public void aProductOffTheShelfCantBeAdded() {
        Activity main = AppRunner.launch();
        Activity detail = AppRunner.open(main, "/productdetails/JKProductDetailsActivity", product("100014"));
        assertTrue(detail instanceof JKProductDetailsActivity);
        // The bottom bar of an off-shelf product has no cart or buy buttons, only this notice.
        assertTrue(shows(detail, "该商品已下架"));
        assertTrue(!shows(detail, "加入购物车"));
    }

    @Test
    public void theStandInRefusesOffShelfPrescriptionAndOverStockPurchases() {
        AppRunner.launch();
        JsonObject offShelf = StubServer.store().product("100014");
        JsonObject rx = StubServer.store().product("100013");
        JsonObject cold = StubServer.store().product("100001");
        assertEquals("商品已下架", ProductHandler.cannotBuy(offShelf, 1));
        assertEquals("处方药请咨询药师后购买", ProductHandler.cannotBuy(rx, 1));
        assertTrue(ProductHandler.cannotBuy(cold, 999).startsWith("库存不足"));
        assertEquals(null, ProductHandler.cannotBuy(cold, 2));
    }

    @Test
    public void aCollocationOpensFromItsCode() {
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        extras.putString("teamProductCode", "1");
        Activity collocation = AppRunner.open(main, CollocationDetailsNewActivity.class.getName(), extras);
        assertTrue(collocation instanceof CollocationDetailsNewActivity);
    }
}
