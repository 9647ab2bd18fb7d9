package com.garrevik.jiankemall;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogManager;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainDialogTaskPriority;
import com.garrevik.jiankemall.newmodule.mainactivity.dialog.MainPrivacyDialogTask;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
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
}
