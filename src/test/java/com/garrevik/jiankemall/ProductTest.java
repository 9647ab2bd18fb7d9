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
import com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The product part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /** Opens a product the way search and the other lists do (ServiceNavigator.openProductDetail). */
    private static Activity detail(String code) {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before (the guide on a first start)
        }
        ServiceNavigator.openProductDetail(code, null, null);
        AppRunner.idle();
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
        List<String> texts = AppRunner.visibleTexts(detail("100001"));
        assertTrue(texts.toString(), texts.contains("感冒灵颗粒 10g*9袋"));
        assertTrue(texts.toString(), texts.contains("￥15.80"));
    }

    @Test
    public void tappingThePictureShowsTheStandInsPicturesFullScreen() {
        AppRunner.launch();
        Activity detail = detail("100001");
        View root = detail.getWindow().getDecorView();
        // the list lays its rows out on a layout pass, as the screen does
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        detail.findViewById(R.id.vp_auto_play_board).findViewWithTag(0).performClick(); // the first picture
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        String images = String.valueOf(intent.getSerializableExtra("pd_image_list"));
        assertTrue(images, images.contains("/images/p100001.png"));
        Activity pictures = AppRunner.start(intent);
        assertTrue(pictures instanceof PDFullImageBrowseActivity);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pictures.findViewById(R.id.viewpager)).getAdapter().getCount());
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
        Activity evaluations = AppRunner.open(main, "/productdetails/PDEvaluationActivity", extras);
        assertTrue(evaluations instanceof PDEvaluationActivity);
        ListView list = (ListView) evaluations.findViewById(R.id.lv_evaluation);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        AppRunner.screenshot(evaluations, new java.io.File("target/product-evaluations.png")); // lays the list out
        String texts = AppRunner.visibleTexts(evaluations).toString();
        assertTrue(texts, texts.contains("效果不错，感冒两天就好了") && texts.contains("味道有点苦"));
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
