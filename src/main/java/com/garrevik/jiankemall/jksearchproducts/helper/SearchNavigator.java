/*
 * Routes to the capture screen with the given bundle, then finishes the activity that asked, so
 * the caller does not stay on the back stack.
 */
package com.garrevik.jiankemall.jksearchproducts.helper;

import android.app.Activity;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;

/**
 * Opens the search module's capture screen (photo purchase and scan) again, e.g. to retake a photo,
 * and closes the screen that asked.
 */
public class SearchNavigator {

    public static void openCaptureActivity(Activity activity, Bundle bundle) {
        RouteNavigator.navigate("/searchproducts/CaptureMainActivity", bundle);
        // Navigation is requested before the finish; with a null activity the method only
        // navigates.
        if (activity != null) {
            activity.finish();
        }
    }
}
