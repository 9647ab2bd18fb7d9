/*
 * Launches the app, swaps in the screen opened from start.target when one is set, and reports
 * whichever activity it ends with, so the PNG and the printed texts always describe the same
 * screen.
 */
package com.garrevik.jiankemall;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the app from its manifest under Robolectric, then prints
 * what the screen shows and writes a PNG of it under target/. With -Dstart.target=/route/path or
 * -Dstart.target=a.b.SomeActivity (and -Dstart.extras=key=value,...) it opens that screen from the
 * running app instead. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = AppRunner.launch();
        // A blank or whitespace-only property counts as unset, which leaves the launched screen in
        // place.
        String target = System.getProperty("start.target", "").trim();
        if (!target.isEmpty()) {
            activity = AppRunner.open(activity, target, extras(System.getProperty("start.extras", "")));
        }
        File png = AppRunner.screenshot(activity, new File("target/start-" + activity.getClass().getSimpleName() + ".png"));
        System.out.println("=== " + activity.getClass().getName() + " shows:");
        for (String text : AppRunner.visibleTexts(activity)) {
            System.out.println("  " + text);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Splits on commas, then at each pair's first '=': "id=7, name=a=b" gives id="7" and
     * name="a=b". A pair with no '=', or one that starts with '=', is dropped, so an empty spec
     * gives an empty bundle.
     */
    private static Bundle extras(String spec) {
        Bundle bundle = new Bundle();
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                bundle.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return bundle;
    }
}
