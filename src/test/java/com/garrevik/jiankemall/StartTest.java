package com.garrevik.jiankemall;

import android.app.Activity;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.activity.GuideActivity;
import com.garrevik.jiankemall.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromItsManifestOnMainActivityWithItsTabs() {
        Activity activity = AppRunner.launch();
        assertTrue(activity instanceof MainActivity);
        LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.ll_main_tab);
        assertEquals(5, tabBar.getChildCount());
        // A first start of this version opens the guide over it.
        assertEquals(GuideActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
