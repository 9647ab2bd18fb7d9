/*
 * Robolectric tests that drive the search module's screens from the launched app, against the back
 * end that StubServer serves. The tests cover keyword, category, symptom, speech, scan, photo and
 * doctor search. Most tests reach a screen the way a user would: launch, open the Find tab, tap
 * its search box, type, press search. Each step takes the screen started by the one before through
 * AppRunner.next. Some screens are opened directly by route or class name with a Bundle. Answers
 * from the server arrive after a delay, so tests poll with settle before they assert, and that
 * wait never fails by itself. A few tests change the server's store, or make an endpoint fail
 * through BaseTest.outage, before the screen under test asks for its data.
 */
package com.garrevik.jiankemall;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garrevik.jiankemall.activity.SpeechRecognizeActivity;
import com.garrevik.jiankemall.activity.homepage.HPSearchBySymptomNavigationActivity;
import com.garrevik.jiankemall.activity.homepage.HPSearchBySymptomResultActivity2;
import com.garrevik.jiankemall.activity.qrscannew.QRScanResultActivity;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SimilarProductResponse;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.FindMedicineFragment;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.SearchMainActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.result.SearchResultActivity;
import com.garrevik.jiankemall.stubserver.StubServer;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;

import android.content.Intent;
import android.net.Uri;

import com.garrevik.jiankemall.jksearchproducts.mvp.capture.CaptureMainActivity;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result.PhotoSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The search part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The app's start, then the Find tab (the second): its floors, once the stand-in's have shown. */
    private static View findTab(Activity main) {
        // Index 1 is the second child of the main tab bar. The idle lets the tab switch and its
        // fragment transaction run before the fragments are searched.
        AppRunner.tap(((LinearLayout) main.findViewById(com.garrevik.jiankemall.R.id.ll_main_tab)).getChildAt(1));
        AppRunner.idle();
        // These are framework fragments (android.app.Fragment), not support-library ones. The
        // first FindMedicineFragment found is used; if there is none, the loop ends and the
        // AssertionError below is thrown.
        for (android.app.Fragment tab : main.getFragmentManager().getFragments()) {
            if (tab instanceof FindMedicineFragment) {
                View floors = tab.getView().findViewById(R.id.rv_list);
                // Waits until the floor list draws "按病找药", so callers get floors that are filled.
                // If the text never shows, settle returns anyway, and the caller's later lookup or
                // assertion is what fails.
                settle(() -> AppRunner.visibleTexts(floors).contains("按病找药"));
                return floors;
            }
        }
        throw new AssertionError("no Find tab");
    }

    /** The Find tab's search box: the search screen. */
    private static Activity searchScreen() {
        Activity main = AppRunner.launch();
        // ly_search is looked up inside the Find tab's floor list returned by findTab, not in the
        // whole activity.
        AppRunner.tap(findTab(main), R.id.ly_search);
        return AppRunner.next(main);
    }

    /** Lets the main looper run until the stand-in's answers have come back and shown (at most 10 s). */
    private static void settle(java.util.function.BooleanSupplier shown) {
        // The condition is checked before each round, so one that already holds costs nothing.
        // Otherwise there are up to 100 rounds of idle plus a 100 ms sleep, about 10 s in all. A
        // timeout is not reported here.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            AppRunner.idle();
            try {
                // The sleep spends real time between rounds, which idling the looper alone does
                // not.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Turning the interruption into an unchecked exception keeps settle free of a
                // throws clause, so it can be called from every test and helper.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Types the word into the search box and presses the keyboard's search key. */
    private static Activity search(Activity searchScreen, String word) {
        EditText input = (EditText) searchScreen.findViewById(R.id.et_search);
        input.setText(word);
        // Calling onEditorAction with IME_ACTION_SEARCH does what pressing the keyboard's search
        // key does, so the screen's own action listener runs.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.idle();
        // This is the screen the search started. anEmptyBoxSearchesTheHintWordAndWithoutOneNothing
        // shows it is null when nothing was started.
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
        // It waits for any rows first, then checks the exact count. The server's data gives two
        // products for 感冒.
        settle(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("感冒灵颗粒 10g*9袋", ((SearchProduct) list.getAdapter().getItem(0)).pName);
        assertEquals("板蓝根颗粒 10g*20袋", ((SearchProduct) list.getAdapter().getItem(1)).pName);
        // Both are drawn, in that order, under the sort bar.
        List<String> shown = AppRunner.visibleTexts(result);
        // indexOf gives each text's position in drawn order. The chained comparison needs 筛选
        // before the first product and the first product before the second. The list's toString is
        // the failure message.
        assertTrue(shown.toString(), shown.indexOf("筛选") < shown.indexOf("感冒灵颗粒 10g*9袋")
                && shown.indexOf("感冒灵颗粒 10g*9袋") < shown.indexOf("板蓝根颗粒 10g*20袋"));
        // A search that finds something counts toward the hot words.
        assertEquals(1, StubServer.store().object("searchCounts").get("感冒").getAsInt());
        // Tapping a result opens its product detail.
        AppRunner.tap(result, "感冒灵颗粒 10g*9袋");
        Activity detail = AppRunner.next(result);
        // The tapped row's product id reaches the detail screen as the productId extra.
        assertEquals("100001", detail.getIntent().getStringExtra("productId"));
        // The detail screen fills in its name only after its own request returns, so it is awaited
        // first.
        settle(() -> AppRunner.visibleTexts(detail).contains("感冒灵颗粒 10g*9袋"));
        assertTrue(AppRunner.visibleTexts(detail).contains("感冒灵颗粒 10g*9袋"));
    }

    /** The names of the listed products, in order. */
    private static List<String> names(ListView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The names come from the adapter's items in adapter order, not from drawn views, so
            // rows scrolled off screen are still included.
            names.add(((SearchProduct) list.getAdapter().getItem(i)).pName);
        }
        return names;
    }

    @Test
    public void theResultsSortByPriceEitherWayAndTheFilterKeepsNonPrescriptionMedicines() {
        Activity result = search(searchScreen(), "发烧");
        ListView list = (ListView) result.findViewById(R.id.lv_search_result);
        // The server's data gives three products for 发烧; waiting for exactly three keeps the sorts
        // below from running on a partial list.
        settle(() -> list.getAdapter().getCount() == 3);
        // The first tap on 价格 puts the dearest first, the next one the cheapest.
        AppRunner.tap(result, "价格");
        // Each sort can arrive later, so the wait is for the expected first name before the whole
        // order is compared.
        settle(() -> names(list).get(0).equals("电子体温计"));
        assertEquals(java.util.Arrays.asList("电子体温计", "布洛芬缓释胶囊 0.3g*24粒", "感冒灵颗粒 10g*9袋"), names(list));
        AppRunner.tap(result, "价格");
        settle(() -> names(list).get(0).equals("感冒灵颗粒 10g*9袋"));
        // The second tap on 价格 reverses the order: what was last is now first.
        assertEquals(java.util.Arrays.asList("感冒灵颗粒 10g*9袋", "布洛芬缓释胶囊 0.3g*24粒", "电子体温计"), names(list));
        // 筛选 → 非处方药 → 完成: the thermometer (no OTC medicine) leaves the list, the order stays.
        AppRunner.tap(result, "筛选");
        AppRunner.tap(result, "非处方药");
        AppRunner.tap(result, "完成");
        // With the filter applied the list shrinks from 3 to 2. The order asserted next is the
        // ascending order from the second price tap.
        settle(() -> list.getAdapter().getCount() == 2);
        assertEquals(java.util.Arrays.asList("感冒灵颗粒 10g*9袋", "布洛芬缓释胶囊 0.3g*24粒"), names(list));
    }

    @Test
    public void theFilterKeepsTheProductsOfAChosenBrand() {
        Activity result = search(searchScreen(), "发烧");
        ListView list = (ListView) result.findViewById(R.id.lv_search_result);
        settle(() -> list.getAdapter().getCount() == 3);
        // 筛选 lists the brands of what was found; 百顺 → 完成 keeps its thermometer alone.
        AppRunner.tap(result, "筛选");
        // The brand choices are built from the results found, so they are awaited before 百顺 is
        // tapped.
        settle(() -> AppRunner.visibleTexts(result).contains("百顺"));
        AppRunner.tap(result, "百顺");
        AppRunner.tap(result, "完成");
        // Only 1 of the 3 products belongs to 百顺.
        settle(() -> list.getAdapter().getCount() == 1);
        assertEquals(java.util.Arrays.asList("电子体温计"), names(list));
    }

    @Test
    public void aKeywordWithNoMatchShowsTheEmptyView() {
        Activity result = search(searchScreen(), "zzzz-no-such-product");
        // The error view becomes visible only after the empty answer arrives, hence the wait.
        settle(() -> result.findViewById(R.id.search_error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.findViewById(R.id.search_error_view).getVisibility());
        // The result list is GONE, not just empty, while the error view shows.
        assertEquals(View.GONE, result.findViewById(R.id.lv_search_result).getVisibility());
    }

    @Test
    public void anEmptyBoxSearchesTheHintWordAndWithoutOneNothing() {
        Activity searchScreen = searchScreen();
        // The Find tab hands the word its search box shows to the screen as a hint.
        String hint = ((EditText) searchScreen.findViewById(R.id.et_search)).getHint().toString();
        // The hint must not be empty, so that the equality below proves the hint was put in place
        // of the blank box.
        assertTrue(!hint.isEmpty());
        // A box holding only spaces counts as empty here: the result screen still opens and
        // receives the hint as its searchWord extra.
        Activity result = search(searchScreen, "  ");
        assertEquals(hint, result.getIntent().getStringExtra("searchWord"));
        // Opened by route with no Bundle, this search screen gets no hint from the Find tab.
        Activity bare = AppRunner.open(searchScreen, "/searchproducts/SearchMainActivity", null);
        // Drains screens started earlier, so the next call to AppRunner.next after the search sees
        // only what that search started.
        while (AppRunner.next(bare) != null) {
            // screens started before this one
        }
        // With an empty box and no hint, the search key starts no screen.
        assertNull(search(bare, ""));
    }

    @Test
    public void theLastSpokenResultFillsTheMedicationSearchBoxAsSpoken() {
        Activity speech = AppRunner.open(AppRunner.launch(), SpeechRecognizeActivity.class.getName(), null);
        // The speech engine is the device's: its last result is handed to the screen's listener as the engine hands it.
        RecognizerListener listener = org.robolectric.util.ReflectionHelpers.getField(speech, "recognizerListener");
        // The second argument marks this as the last result. The two ws entries carry 感冒 and 灵,
        // and the assertion expects them joined in order as 感冒灵.
        listener.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"感冒\"}]},{\"cw\":[{\"w\":\"灵\"}]}]}"), true);
        Activity search = AppRunner.next(speech);
        // et_search_voice comes from the app module's R, not from the search module's R used
        // elsewhere.
        assertEquals("感冒灵", ((EditText) search.findViewById(com.garrevik.jiankemall.R.id.et_search_voice)).getText().toString());
    }

    @Test
    public void theHistoryKeepsTheTwelveNewestWords() {
        // Thirteen history rows, keyword wordN with timestamp N, so word13 is the newest and word1
        // the oldest.
        for (int i = 1; i <= 13; i++) {
            com.garrevik.jiankemall.domain.MedicationSearchHistory h = new com.garrevik.jiankemall.domain.MedicationSearchHistory();
            h.setKeyWord("word" + i);
            h.setTimeStamp(i);
            // The rows go straight into MallDatabase before the search screen exists, so the
            // screen reads them when it opens.
            com.garrevik.jiankemall.basemodule.db.MallDatabase.getDatabase().save(h);
        }
        List<String> texts = AppRunner.visibleTexts(searchScreen());
        // Keeping twelve of thirteen drops exactly one, the oldest: word2 to word13 remain, and
        // word1 is gone.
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
        // Position 1 is the first real category, since the recommended entry sits at position 0.
        left.performItemClick(left.getChildAt(1), 1, 0);
        AppRunner.idle();
        AdapterView<?> children = (AdapterView<?>) category.findViewById(R.id.gv_category_search_details);
        // The chosen category has two children in the server's data.
        settle(() -> children.getAdapter().getCount() == 2);
        assertEquals(2, children.getAdapter().getCount());
        // getView builds a fresh view for item 0 to pass as the clicked view, so the click does
        // not depend on the grid having laid out its children.
        children.performItemClick(children.getAdapter().getView(0, null, (ViewGroup) children), 0, 0);
        AppRunner.idle();
        Activity result = AppRunner.next(category);
        ListView list = (ListView) result.findViewById(R.id.lv_search_result);
        settle(() -> list.getAdapter().getCount() > 0);
        // 感冒退热: the cold and fever medicines of 感冒发烧.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void theCategoryScreenKeepsOneRecommendedEntryWhenItsListFails() {
        Activity main = AppRunner.launch();
        Activity first = AppRunner.open(main, "/searchproducts/CategoryActivity", null);
        // The first visit loads the full category list successfully, so the screen has a list it
        // can keep.
        settle(() -> AppRunner.visibleTexts(first).contains("感冒发烧"));
        first.finish();
        AppRunner.idle();
        // The list fails the next time; the screen shows the one it kept, under the new recommended entry.
        BaseTest.outage("/category/api/fullCategories", 500, "");
        Activity again = AppRunner.open(main, "/searchproducts/CategoryActivity", null);
        // Only an idle, no settle: the kept list has to show without waiting for a successful
        // answer.
        AppRunner.idle();
        List<String> texts = AppRunner.visibleTexts(again);
        assertTrue(texts.toString(), texts.contains("感冒发烧"));
        // The recommended entry appears exactly once, so the kept list is not shown with a second
        // one stacked above it.
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "推荐分类"));
    }

    @Test
    public void aDiseaseAnswerWithoutItsDiseaseShowsTheEmptyView() {
        Activity main = AppRunner.launch();
        // The endpoint answers 200 with an empty JSON object: a successful reply that holds no
        // disease.
        BaseTest.outage("/v1/disease/1", 200, "{}");
        Bundle b = new Bundle();
        b.putString("diseaseId", "1");
        Activity detail = AppRunner.open(main, "/searchproducts/DiseaseDetailActivity", b);
        // 没有查找到数据 is the empty view's text, and it is awaited before the assertion.
        settle(() -> AppRunner.visibleTexts(detail).contains("没有查找到数据"));
        assertTrue(AppRunner.visibleTexts(detail).toString(), AppRunner.visibleTexts(detail).contains("没有查找到数据"));
    }

    @Test
    public void aSoldOutResultOffersItsSimilarProducts() {
        Activity result = search(searchScreen(), "过敏");
        ListView list = (ListView) result.findViewById(R.id.lv_search_result);
        settle(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 0's view fresh, so the sold-out marker can be checked without the row
        // being drawn.
        View soldOut = list.getAdapter().getView(0, null, list);
        assertEquals("氯雷他定片 10mg*6片", ((SearchProduct) list.getAdapter().getItem(0)).pName);
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_similar).getVisibility());
        // Row 1 is in stock, so its tv_similar stays GONE.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_similar).getVisibility());
        // 找相似 is drawn only on the sold-out row, so tapping the text reaches that row's button.
        AppRunner.tap(result, "找相似");
        Activity similar = AppRunner.next(result);
        ListView similars = (ListView) similar.findViewById(R.id.lv_similar_product);
        settle(() -> similars.getAdapter().getCount() > 0);
        // The similar list's items are SimilarProductBean, and the first one's productName is
        // checked.
        assertEquals("盐酸西替利嗪片 10mg*12片", ((SimilarProductResponse.SimilarProductBean) similars.getAdapter().getItem(0)).productName);
    }

    @Test
    public void searchBySymptomFromTheFindTabShowsTheSymptomsMedicines() {
        Activity main = AppRunner.launch();
        // What the Find tab's room 按病找药 (jkmall://suitTheCase) opens; the room's way goes through
        // the /jiankemall route group, not built yet.
        Activity navigation = AppRunner.open(main, HPSearchBySymptomNavigationActivity.class.getName(), null);
        assertTrue(navigation instanceof HPSearchBySymptomNavigationActivity);
        AppRunner.tap(navigation, "头痛（轻度）");
        Activity symptom = AppRunner.next(navigation);
        assertTrue(symptom instanceof HPSearchBySymptomResultActivity2);
        // The product list comes from the server, so the wait is for its last expected row.
        settle(() -> AppRunner.visibleTexts(symptom).contains("布洛芬缓释胶囊 0.3g*24粒"));
        List<String> texts = AppRunner.visibleTexts(symptom);
        // Its summary, then the medicines sharing a keyword with it (头痛, 止痛), most sold first.
        assertTrue(texts.contains("轻度头痛多与疲劳、睡眠不足、紧张或感冒有关，休息后多可缓解。"));
        // 感冒灵 comes before 布洛芬 because the list puts the most sold first.
        assertTrue(texts.indexOf("感冒灵颗粒 10g*9袋") < texts.indexOf("布洛芬缓释胶囊 0.3g*24粒"));
        // 蒙脱石散 shares no keyword with this symptom, so it is not shown.
        assertTrue(!texts.contains("蒙脱石散 3g*10袋"));
    }

    @Test
    public void aScannedProductCodeOpensTheProductAndAnAppLinkItsScreen() {
        Activity main = AppRunner.launch();
        // The scan tab hands the decoded text to the scan result screen.
        Bundle code = new Bundle();
        // A product link ending in an .html file name under the server's base URL.
        code.putString("qr_scan_result", StubServer.baseUrl() + "/product/100004.html");
        // The scan result screen starts the product detail at once, and its productId is the
        // number taken from the link.
        Activity detail = AppRunner.next(AppRunner.open(main, QRScanResultActivity.class.getName(), code));
        assertEquals("100004", detail.getIntent().getStringExtra("productId"));
        // A product link without a file extension: the id is the link's last part.
        code.putString("qr_scan_result", StubServer.baseUrl() + "/product/100004");
        assertEquals("100004", AppRunner.next(AppRunner.open(main, QRScanResultActivity.class.getName(), code)).getIntent().getStringExtra("productId"));
        // An app link with the jkmall scheme makes the scan result screen open the symptom
        // navigation instead of a product.
        code.putString("qr_scan_result", "jkmall://suitTheCase");
        Activity scanned = AppRunner.open(main, QRScanResultActivity.class.getName(), code);
        assertTrue(AppRunner.next(scanned) instanceof HPSearchBySymptomNavigationActivity);
    }

    /** The doctor search (as the inquiry tab's search box and the Find tab's room 找医生 open it): the results for a word. */
    private static Activity doctorResults(Activity main, String word) {
        // The doctor search screen is opened by route, the same way for every caller of this
        // helper.
        Activity search = AppRunner.open(main, "/searchproducts/DoctorSearchMainActivity", null);
        EditText input = (EditText) search.findViewById(R.id.et_search_word);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.idle();
        // This is the result screen the search key started.
        return AppRunner.next(search);
    }

    /** The doctors' names as the doctor search's results draw them, top first. */
    private static List<String> doctors(Activity result) {
        List<String> names = new java.util.ArrayList<>(AppRunner.visibleTexts(result));
        // retainAll keeps only the three known names, in drawn order, and drops every other text.
        // A name drawn twice would stay twice, which the size check of 3 relies on not happening.
        names.retainAll(java.util.Arrays.asList("陈立", "周文", "林静"));
        return names;
    }

    @Test
    public void theDoctorSearchsConsultCountOrderAndPriceRangeChooseTheDoctors() {
        // 医院 matches all three doctors, which first appear in the default order.
        Activity result = doctorResults(AppRunner.launch(), "医院");
        settle(() -> doctors(result).size() == 3);
        assertEquals(java.util.Arrays.asList("陈立", "周文", "林静"), doctors(result));
        AppRunner.tap(result, "综合排序");
        // 综合排序 opens the sort choices, and 咨询人次 picks ordering by consult count, which puts 林静
        // first.
        AppRunner.tap(result, "咨询人次");
        settle(() -> doctors(result).get(0).equals("林静"));
        assertEquals(java.util.Arrays.asList("林静", "陈立", "周文"), doctors(result));
        AppRunner.tap(result, "筛选");
        // The 10.00元以上 price range removes 陈立 and keeps the consult-count order of the other two.
        AppRunner.tap(result, "10.00元以上");
        AppRunner.tap(result, "完成");
        settle(() -> !doctors(result).contains("陈立"));
        assertEquals(java.util.Arrays.asList("林静", "周文"), doctors(result));
    }

    @Test
    public void doctorSearchListsTheMatchingDoctorsAndADoctorsDetailShows() {
        Activity main = AppRunner.launch();
        Activity result = doctorResults(main, "咳嗽");
        settle(() -> AppRunner.visibleTexts(result).contains("陈立"));
        // Only the doctor whose skills hold the word.
        assertTrue(AppRunner.visibleTexts(result).contains("擅长：感冒、咳嗽、慢性支气管炎"));
        // 周文's skills do not contain 咳嗽, so 周文 is not listed.
        assertTrue(!AppRunner.visibleTexts(result).contains("周文"));
        // 筛选 opens the price and doctor-level filter from the tabs' bottom down, over the first doctor; 完成 closes it.
        AppRunner.tap(result, "筛选");
        // 重置 and 完成 are drawn only while the filter pop-up is open.
        assertTrue(AppRunner.visibleTexts(result).containsAll(java.util.Arrays.asList("重置", "完成")));
        Rect tabs = new Rect(), pop = new Rect(), row = new Rect();
        result.findViewById(R.id.view_sort).getGlobalVisibleRect(tabs);
        result.findViewById(R.id.lyt_pop).getGlobalVisibleRect(pop);
        ((ViewGroup) result.findViewById(R.id.rv_search_result)).getChildAt(0).getGlobalVisibleRect(row);
        // The pop-up's top must meet the sort bar's bottom, and the pop-up must cover the first
        // result row completely. The three rectangles are the failure message.
        assertTrue(pop + " " + tabs + " " + row, pop.top == tabs.bottom && pop.contains(row));
        AppRunner.tap(result, "完成");
        // 重置 no longer drawn means 完成 closed the pop-up.
        assertTrue(!AppRunner.visibleTexts(result).contains("重置"));
        // A doctor's page, as a live replay opens it.
        Bundle doctor = new Bundle();
        doctor.putString("doctorId", "1");
        // The route belongs to another module's group; doctorId "1" is 陈立 in the server's data.
        Activity detail = AppRunner.open(main, "/medicalinterrogationshell/DoctorDetail", doctor);
        settle(() -> AppRunner.visibleTexts(detail).contains("陈立"));
        assertTrue(AppRunner.visibleTexts(detail).contains("从事呼吸内科临床工作二十余年。"));
    }

    /** Holds a finger on the word the screen's history draws, past the long-press time, then lifts it. */
    private static void longPressHistory(Activity activity, String word) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.findViewById(R.id.search_history_container).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view, and that view actually shown, so the press lands on the word the
        // history draws.
        assertTrue(word + " is not drawn", found.size() == 1 && found.get(0).isShown());
        View chip = found.get(0);
        // The matched view may be a plain text view inside the history chip, so the walk climbs to
        // the nearest ancestor that handles long clicks.
        while (!chip.isLongClickable()) {
            chip = (View) chip.getParent();
        }
        // The down and up events share one downTime, so the view treats them as a single gesture.
        long down = android.os.SystemClock.uptimeMillis();
        float x = chip.getWidth() / 2f, y = chip.getHeight() / 2f;
        chip.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten steps of 100 ms advance the main looper by one second, past the platform's
        // long-press timeout, so the queued long-press check runs before the finger lifts.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // The up event's time is read again, so it falls after the looper time that has passed.
        chip.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle();
    }

    @Test
    public void aLongPressedDoctorSearchHistoryWordAsksToDeleteItAndSearchesNothing() {
        Activity main = AppRunner.launch();
        // Searching 咳嗽 once puts it into the doctor search history.
        doctorResults(main, "咳嗽");
        Activity search = AppRunner.open(main, "/searchproducts/DoctorSearchMainActivity", null);
        // A freshly opened search screen draws 咳嗽 from that history.
        settle(() -> AppRunner.visibleTexts(search).contains("咳嗽"));
        longPressHistory(search, "咳嗽");
        // the delete question, and no search of the word
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog asks whether to delete this history entry.
        assertTrue(ask != null && AppRunner.visibleTexts(ask.getWindow().getDecorView()).contains("确认删除该条历史记录？"));
        // No result screen was started: a long press must not also count as a tap that searches.
        assertNull(AppRunner.next(search));
        assertTrue(!search.isFinishing());
    }

    @Test
    public void theHotWordsAreTheStandInsMostSearchedAndATapSearchesOne() {
        Activity main = AppRunner.launch();
        // A word searched more than any other becomes the first hot word.
        StubServer.store().object("searchCounts").addProperty("创可贴", 99);
        AppRunner.tap(findTab(main), R.id.ly_search);
        Activity searchScreen = AppRunner.next(main);
        View hot = searchScreen.findViewById(R.id.tag_view_hot);
        settle(() -> !AppRunner.visibleTexts(hot).isEmpty());
        List<String> words = AppRunner.visibleTexts(hot);
        // Only the first three hot words are compared, most searched first.
        assertEquals(java.util.Arrays.asList("创可贴", "感冒灵", "布洛芬"), words.subList(0, 3));
        AppRunner.tap(hot, "创可贴");
        Activity result = AppRunner.next(searchScreen);
        assertEquals("创可贴", result.getIntent().getStringExtra("searchWord"));
        ListView list = (ListView) result.findViewById(R.id.lv_search_result);
        settle(() -> list.getAdapter().getCount() > 0);
        assertEquals(java.util.Arrays.asList("创可贴 100片", "创可贴 20片"), names(list));
        // The tap searched 创可贴 once more, so its count goes from 99 to 100.
        assertEquals(100, StubServer.store().object("searchCounts").get("创可贴").getAsInt());
    }

    @Test
    public void aProductsPictureFromTheAlbumFindsItOnThePhotoSearch() throws Exception {
        Activity searchScreen = searchScreen();
        // The user has let the app use the camera and the pictures.
        Shadows.shadowOf(searchScreen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner.tap(searchScreen.getWindow().getDecorView(), R.id.iv_photo);
        Activity capture = AppRunner.next(searchScreen);
        assertTrue(capture instanceof CaptureMainActivity);
        // The camera is a device: the photo comes from the album, which the app asks for.
        AppRunner.tap(capture.getWindow().getDecorView(), R.id.iv_album);
        // The album tap started an activity for result; its intent is kept so the matching result
        // can be sent back.
        Intent pick = Shadows.shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album hands back a file, the stand-in's picture of 电子体温计.
        File photo = new File(capture.getCacheDir(), "album.png");
        // The picture is downloaded from the server and written into the app's cache directory;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(StubServer.baseUrl() + "/images/p100012.png").openStream()) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // RESULT_OK with the file's Uri acts as the album's answer to the pick.
        Shadows.shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRunner.idle();
        Activity scanner = AppRunner.next(capture);
        // The scanner screen starts the result screen only after its own work finishes, so the
        // test waits until a started activity is queued.
        settle(() -> Shadows.shadowOf(scanner).peekNextStartedActivity() != null);
        Activity result = AppRunner.next(scanner);
        assertTrue(result instanceof PhotoSearchResultActivity);
        settle(() -> AppRunner.visibleTexts(result).toString().contains("电子体温计"));
        // The name, two spaces, a newline and the price sit in a single drawn text, so the list's
        // toString contains them together.
        assertTrue(AppRunner.visibleTexts(result).toString(), AppRunner.visibleTexts(result).toString().contains("电子体温计  \n¥39.00"));
    }

    @Test
    public void aCancelledAlbumPickTakesTheLoadingDialogAway() {
        Activity searchScreen = searchScreen();
        Shadows.shadowOf(searchScreen.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner.tap(searchScreen.getWindow().getDecorView(), R.id.iv_photo);
        Activity capture = AppRunner.next(searchScreen);
        AppRunner.tap(capture.getWindow().getDecorView(), R.id.iv_album);
        // The album tap shows a loading dialog before the pick intent is handled.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(loading.getWindow().getDecorView()).contains("加载中..."));
        // The user leaves the album without a picture.
        Intent pick = Shadows.shadowOf(capture).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no data Intent is what the album returns when the user leaves
        // without choosing.
        Shadows.shadowOf(capture).receiveResult(pick, Activity.RESULT_CANCELED, null);
        AppRunner.idle();
        // Handling the cancelled result must dismiss the loading dialog.
        assertTrue(!loading.isShowing());
    }
}
