/*
 * Launches the app under Robolectric. One test checks the main screen's tab bar and the guide it
 * starts; the other taps through a phone-sized layout and runs the drawn checks on each screen it
 * reaches. The drawn helpers walk a view tree depth first, passing down whether an ancestor
 * scrolls or has zero size, and gather every fault into one list that is asserted once per window.
 */
package com.garrevik.jiankemall;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.activity.GuideActivity;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.stubserver.StubServer;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    /** The app's server address as the job finds it. */
    private final String server = System.getProperty(StubServer.SERVER_SETTING);

    /**
     * The walk on a phone draws the screen (native graphics), so it runs in a sandbox of its own,
     * with a stand-in of its own that takes the same port: as in AccountTest, after each job its
     * stand-in stops and the address is put back, and the job of the usual sandbox comes first.
     */
    @After
    public void stopStandIn() {
        StubServer.stop();
        // With no address at the start, nothing is put back, so the property stays as the last job
        // left it.
        if (server != null) {
            System.setProperty(StubServer.SERVER_SETTING, server);
        }
    }

    @Test
    public void appStartsFromItsManifestOnMainActivityWithItsTabs() {
        Activity activity = AppRunner.launch();
        assertTrue(activity instanceof MainActivity);
        LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.ll_main_tab);
        // Exactly five children are expected, so adding or removing a tab in ll_main_tab fails
        // here.
        assertEquals(5, tabBar.getChildCount());
        // A first start of this version opens the guide over it.
        assertEquals(GuideActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On a phone of 360 by 740 dp, the screens a user reaches by a few touches from the start (the
     * five tabs, sign-in, search, a product and its count popup) draw each control and text that
     * they show, each step a touch on what is drawn.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheScreensNearTheStartDrawWhatTheyShow() {
        Activity main = AppRunner.launch();
        Activity guide = AppRunner.next(main);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        AppRunner.tap(guide, "立即体验");
        // Gives the screen up to 100 idle rounds to show the product text; if the text never
        // shows, the loop ends without failing by itself.
        for (int i = 0; i < 100 && !AppRunner.visibleTexts(main).contains("感冒灵颗粒 10g*9袋"); i++) {
            AppRunner.idle();
        }
        drawn(main);
        AppRunner.tap(main, "感冒灵颗粒 10g*9袋");
        Activity product = AppRunner.next(main);
        drawn(product);
        AppRunner.tap(product, "规格"); // the spec row opens the count popup
        // The count popup has a window of its own, so its root view comes from Robolectric's
        // latest popup window rather than from the activity.
        drawn(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView());
        product.finish();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.ll_main_tab);
        // Starts at 1, since the first drawn(main) above already checked the screen as it opened.
        for (int i = 1; i < tabs.getChildCount(); i++) {
            AppRunner.tap(tabs.getChildAt(i));
            drawn(main);
        }
        // the "Me" tab's head picture signs in
        AppRunner.tap(main.getWindow().getDecorView(), R.id.ivUserHead);
        drawn(AppRunner.next(main));
        // Tab 1 is opened again before ly_search, an id from the jksearchproducts module's R, is
        // looked up in the window and tapped.
        AppRunner.tap(tabs.getChildAt(1));
        AppRunner.tap(main.getWindow().getDecorView(), com.garrevik.jiankemall.jksearchproducts.R.id.ly_search);
        drawn(AppRunner.next(main));
    }

    /** Fails on a control or text that the screen shows at 0 px, or off the screen where nothing scrolls it in. */
    private static void drawn(Activity screen) {
        AppRunner.visibleTexts(screen);
        drawn(screen.getWindow().getDecorView());
    }

    private static void drawn(View window) {
        List<String> faults = new ArrayList<>();
        drawn(window, false, false, faults);
        // Prefixes the window's context class, e.g. "MainActivity: [...]", so one failure lists
        // every fault in the tree.
        assertTrue(window.getContext().getClass().getSimpleName() + ": " + faults, faults.isEmpty());
    }

    /**
     * A view that is not VISIBLE is skipped along with all its children. Once any ancestor is 0
     * wide or high, zero stays true, so every checked view below it is reported as 0 px. Only a
     * clickable view that AppRunner.shows, or a TextView with non-blank text, is checked.
     */
    private static void drawn(View view, boolean scrolled, boolean zero, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        zero |= view.getWidth() == 0 || view.getHeight() == 0;
        if (view.hasOnClickListeners() && AppRunner.shows(view) || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            Rect rect = new Rect();
            String name = view instanceof TextView && ((TextView) view).length() > 0 ? "\"" + ((TextView) view).getText() + "\""
                    : view.getClass().getSimpleName() + (view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "");
            if (zero) {
                // For example, a text "OK" of 0 by 48 px whose parent has the id entry bar gives
                // "OK" is 0 px in bar 0x48.
                faults.add(name + " is 0 px" + (view.getParent() instanceof View && ((View) view.getParent()).getId() > 0 ? " in " + ((View) view.getParent()).getResources().getResourceEntryName(((View) view.getParent()).getId()) : "") + " " + view.getWidth() + "x" + view.getHeight());
            } else if (!scrolled && (!view.getGlobalVisibleRect(rect) || rect.width() < view.getWidth() || rect.height() < view.getHeight())) {
                faults.add(name + " is off the screen");
            }
        }
        boolean scrolls = view instanceof android.widget.AdapterView || view instanceof android.widget.ScrollView
                || view instanceof android.widget.HorizontalScrollView || view instanceof ViewPager
                || view instanceof androidx.recyclerview.widget.RecyclerView || view instanceof androidx.core.widget.NestedScrollView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // a page or row that is scrolled out of the window is judged when it is scrolled in
            if (!scrolls || child.getWidth() == 0 || child.getHeight() == 0 || child.getGlobalVisibleRect(new Rect())) {
                drawn(child, scrolled || scrolls, zero, faults);
            }
        }
    }
}
