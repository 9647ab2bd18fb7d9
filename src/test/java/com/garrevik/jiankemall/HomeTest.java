package com.garrevik.jiankemall;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogManager;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogTaskPriority;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainPrivacyDialogTask;
import com.garrevik.jiankemall.view.GridViewWithHeaderAndFooter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home part's jobs, each started from the running app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Lets the stand-in's answers, which come on HTTP threads, reach the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** The app as it runs, on its home tab, with the first start's guide (started over it) set aside. */
    private static Activity home() throws InterruptedException {
        Activity main = AppRunner.launch();
        Shadows.shadowOf(main).getNextStartedActivity();
        settle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView title = first(dialog.getWindow().getDecorView(), TextView.class);
        return title == null ? "" : title.getText().toString();
    }

    @Test
    public void theHomeTabShowsTheStandInsFloorsBannersAndChannelsButNoUnknownFloor() throws Exception {
        Activity main = home();
        List<String> texts = AppRunner.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("感冒发烧"));
        assertTrue(texts.contains("为你推荐"));
        assertTrue(texts.contains("感冒灵颗粒 10g*9袋"));
        // The stand-in's prices come in fen; the recommend floor shows them in yuan.
        assertEquals("￥15.80", texts.get(texts.indexOf("感冒灵颗粒 10g*9袋") + 1));
        // A floor template this version doesn't know ("LiveRoomList") is left out; the floors after it still show.
        assertFalse(texts.contains("直播间"));
        Banner banner = first(main.getWindow().getDecorView(), Banner.class);
        assertEquals(3, ((ViewGroup) banner.getChildAt(0)).getChildCount());
    }

    @Test
    public void onFirstRunThePrivacyDialogShowsAndOnceAcceptedNotAgain() throws Exception {
        MainDialogManager.getInstance().setShowComplete(false);
        Activity main = AppRunner.launch();
        Activity guide = AppRunner.next(main);
        assertNotNull(guide);
        guide.findViewById(R.id.btn_guide_enter).performClick();
        // The next start, past the guide: the privacy dialog comes before the later dialogs.
        AppRunner.launch();
        for (int i = 0; i < 10 && dialogTitle() == null; i++) {
            settle();
        }
        assertEquals("信息保护指引", dialogTitle());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_right).performClick();
        settle();
        // Once accepted, the privacy task of a later start has nothing to show and hands on to the next task.
        final Boolean[] shown = new Boolean[1];
        new MainPrivacyDialogTask(main, MainDialogTaskPriority.HOME_PRIVACY.ordinal()).execute(isShown -> shown[0] = isShown);
        for (int i = 0; i < 10 && shown[0] == null; i++) {
            settle();
        }
        assertEquals(Boolean.FALSE, shown[0]);
        MainDialogManager.getInstance().setShowComplete(false);
    }

    @Test
    public void tappingAHomeBannerOpensItsPage() throws Exception {
        Activity main = home();
        Banner banner = first(main.getWindow().getDecorView(), Banner.class);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Activity page = AppRunner.next(main);
        settle();
        // The first banner's action is the product page of 100001.
        assertEquals("100001", page.getIntent().getStringExtra("productId"));
        assertTrue(AppRunner.visibleTexts(page).contains("感冒灵颗粒 10g*9袋"));
    }

    @Test
    public void aChannelPageListsItsProducts() throws Exception {
        Activity main = home();
        // The channel floor's left room: jkmall://Channel?channelId=2.
        main.findViewById(R.id.iv_left_container_brand).performClick();
        Activity channel = AppRunner.next(main);
        settle();
        List<String> texts = AppRunner.visibleTexts(channel);
        // Its first class (感冒发烧) lists its in-stock products, best-selling first, with prices in yuan.
        assertEquals("中医西药", texts.get(0));
        assertEquals(Arrays.asList("感冒灵颗粒 10g*9袋", "￥15.80"), texts.subList(1, 3));
        assertFalse(texts.contains("蒙脱石散 3g*10袋"));
        GridViewWithHeaderAndFooter grid = first(channel.getWindow().getDecorView(), GridViewWithHeaderAndFooter.class);
        assertEquals(6, grid.getOriginalAdapter().getCount());
    }

    @Test
    public void theMainDialogsRunInPriorityOrderAndTheFirstShownEndsTheRun() throws Exception {
        // A first start (the guide), a second (the privacy dialog, accepted), then a third start of the app.
        MainDialogManager.getInstance().setShowComplete(false);
        AppRunner.next(AppRunner.launch()).findViewById(R.id.btn_guide_enter).performClick();
        AppRunner.launch();
        for (int i = 0; i < 10 && dialogTitle() == null; i++) {
            settle();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        MainDialogManager.getInstance().setShowComplete(false);
        ShadowDialog.reset();
        Activity main = AppRunner.launch();
        for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == null; i++) {
            settle();
        }
        settle();
        // The new-user gift (its picture from the stand-in) comes before the home activity pop, and,
        // once shown, ends the run: the activity pop of a later priority never shows.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_bomb));
        assertFalse(AppPreferences.isShowNewUserGift(main));
        assertEquals(0, AppPreferences.getShowHomeActivityId(main));
        assertTrue(MainDialogManager.getInstance().isShowComplete());
        MainDialogManager.getInstance().setShowComplete(false);
    }
}
