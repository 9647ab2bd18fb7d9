package com.garrevik.jiankemall;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.FindMedicineFragment;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.SearchMainActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchResultActivity;
import com.garrevik.jiankemall.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The search part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The app's start, then the Find tab (the second) and its search box: the search screen. */
    private static Activity searchScreen() {
        Activity main = AppRunner.launch();
        ((LinearLayout) main.findViewById(com.garrevik.jiankemall.R.id.ll_main_tab)).getChildAt(1).performClick();
        AppRunner.idle();
        for (android.app.Fragment tab : main.getFragmentManager().getFragments()) {
            if (tab instanceof FindMedicineFragment) {
                View floors = tab.getView().findViewById(R.id.rv_list);
                settle(() -> floors.findViewById(R.id.ly_search) != null);
                floors.findViewById(R.id.ly_search).performClick();
            }
        }
        AppRunner.idle();
        return AppRunner.next(main);
    }

    /** Lets the main looper run until the stand-in's answers have come back and shown (at most 5 s). */
    private static void settle(java.util.function.BooleanSupplier shown) {
        for (int i = 0; i < 50 && !shown.getAsBoolean(); i++) {
            AppRunner.idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Types the word into the search box and presses the keyboard's search key. */
    private static Activity search(Activity searchScreen, String word) {
        EditText input = (EditText) searchScreen.findViewById(R.id.et_search);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.idle();
        return AppRunner.next(searchScreen);
    }

    @Test
    public void keywordSearchFromTheFindTabListsTheMatchingProducts() {
        Activity searchScreen = searchScreen();
        assertTrue(searchScreen instanceof SearchMainActivity);
        // The hot words are the stand-in's most searched keywords.
        assertTrue(AppRunner.visibleTexts(searchScreen).contains("感冒灵"));
        Activity result = search(searchScreen, "感冒");
        assertTrue(result instanceof SearchResultActivity);
        ListView list = (ListView) result.findViewById(R.id.lv_search_result);
        settle(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("感冒灵颗粒 10g*9袋", ((SearchProduct) list.getAdapter().getItem(0)).pName);
        assertEquals("板蓝根颗粒 10g*20袋", ((SearchProduct) list.getAdapter().getItem(1)).pName);
        // A search that finds something counts toward the hot words.
        assertEquals(1, StubServer.store().object("searchCounts").get("感冒").getAsInt());
    }

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyView() {
        Activity result = search(searchScreen(), "zzzz-no-such-product");
        settle(() -> result.findViewById(R.id.search_error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.findViewById(R.id.search_error_view).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.lv_search_result).getVisibility());
    }

    @Test
    public void anEmptyBoxSearchesTheHintWordAndWithoutOneNothing() {
        Activity searchScreen = searchScreen();
        // The Find tab hands the word its search box shows to the screen as a hint.
        String hint = ((EditText) searchScreen.findViewById(R.id.et_search)).getHint().toString();
        assertTrue(!hint.isEmpty());
        Activity result = search(searchScreen, "  ");
        assertEquals(hint, result.getIntent().getStringExtra("searchWord"));
        Activity bare = AppRunner.open(searchScreen, "/searchproducts/SearchMainActivity", null);
        while (AppRunner.next(bare) != null) {
            // screens started before this one
        }
        assertNull(search(bare, ""));
    }

    @Test
    public void theHistoryKeepsTheTwelveNewestWords() {
        for (int i = 1; i <= 13; i++) {
            com.garrevik.jiankemall.domain.MedicationSearchHistory h = new com.garrevik.jiankemall.domain.MedicationSearchHistory();
            h.setKeyWord("word" + i);
            h.setTimeStamp(i);
            com.garrevik.jiankemall.basemodule.db.MallDatabase.getDatabase().save(h);
        }
        List<String> texts = AppRunner.visibleTexts(searchScreen());
        assertTrue(texts.contains("word13") && texts.contains("word2"));
        assertTrue(!texts.contains("word1"));
    }

    @Test
    public void theCategoryScreenListsTheCategoriesAndOneOpensItsProducts() {
        Activity main = AppRunner.launch();
        Activity category = AppRunner.open(main, "/searchproducts/CategoryActivity", null);
        ListView left = (ListView) category.findViewById(R.id.lv_category_search_navigation);
        settle(() -> left.getAdapter().getCount() > 0);
        // The recommended entry, then the stand-in's five top-level categories.
        assertEquals(6, left.getAdapter().getCount());
        left.performItemClick(left.getChildAt(1), 1, 0);
        AppRunner.idle();
        AdapterView<?> children = (AdapterView<?>) category.findViewById(R.id.gv_category_search_details);
        settle(() -> children.getAdapter().getCount() == 2);
        assertEquals(2, children.getAdapter().getCount());
        children.performItemClick(children.getAdapter().getView(0, null, (ViewGroup) children), 0, 0);
        AppRunner.idle();
        Activity result = AppRunner.next(category);
        ListView list = (ListView) result.findViewById(R.id.lv_search_result);
        settle(() -> list.getAdapter().getCount() > 0);
        // 感冒退热: the cold and fever medicines of 感冒发烧.
        assertEquals(3, list.getAdapter().getCount());
    }
}
