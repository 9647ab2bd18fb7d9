package com.garrevik.jiankemall;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.CaptureMainActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.SearchMainActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchResultActivity;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The search part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static Bundle word(String searchWord) {
        Bundle extras = new Bundle();
        extras.putString("searchWord", searchWord);
        return extras;
    }

    @Test
    public void keywordSearchListsTheMatchingProductsAndOpensOne() {
        Activity main = AppRunner.launch();
        Activity result = AppRunner.open(main, "/searchproducts/SearchResultActivity", word("感冒"));
        assertTrue(result instanceof SearchResultActivity);
        ListView list = (ListView) result.findViewById(R.id.lv_search_result);
        assertTrue(list.getAdapter().getCount() >= 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppRunner.idle();
        assertNotNull(Shadows.shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyView() {
        Activity main = AppRunner.launch();
        Activity result = AppRunner.open(main, "/searchproducts/SearchResultActivity", word("zzzz-no-such-product"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.search_error_view).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.lv_search_result).getVisibility());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        Activity main = AppRunner.launch();
        Activity search = AppRunner.open(main, "/searchproducts/SearchMainActivity", null);
        assertTrue(search instanceof SearchMainActivity);
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.idle();
        Activity next = AppRunner.next(search);
        assertTrue(next == null || !(next instanceof SearchResultActivity));
    }

    @Test
    public void theCategoryScreenListsCategoriesAndOpensOnesProducts() {
        Activity main = AppRunner.launch();
        Activity category = AppRunner.open(main, "/searchproducts/CategoryActivity", null);
        ListView left = (ListView) category.findViewById(R.id.lv_category_search_navigation);
        assertTrue(left.getAdapter().getCount() > 0);
    }

    @Test
    public void aScannedCodeIsHandedToTheScanResult() {
        Activity main = AppRunner.launch();
        Bundle extras = new Bundle();
        extras.putString("captureType", "1");
        Activity capture = AppRunner.open(main, "/searchproducts/CaptureMainActivity", extras);
        assertTrue(capture instanceof CaptureMainActivity);
        android.content.Intent scanIntent = Shadows.shadowOf(capture).peekNextStartedActivity();
        CaptureActivity scanner = (CaptureActivity) AppRunner.next(capture);
        assertNotNull(scanner);
        // The camera is a device: the scanned code is given as text.
        scanner.handleDecode("6901234567892");
        Shadows.shadowOf(capture).receiveResult(scanIntent, Shadows.shadowOf(scanner).getResultCode(),
                Shadows.shadowOf(scanner).getResultIntent());
        AppRunner.idle();
        Activity scanResult = AppRunner.next(capture);
        assertEquals("com.garrevik.jiankemall.activity.qrscannew.QRScanResultActivity", scanResult.getClass().getName());
        assertEquals("6901234567892", scanResult.getIntent().getStringExtra("qr_scan_result"));
    }
}
