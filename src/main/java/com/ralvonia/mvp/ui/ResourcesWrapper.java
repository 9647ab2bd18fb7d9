/*
 * Sets the font scale of the given Resources back to 1 and returns that same object.
 */
package com.ralvonia.mvp.ui;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the activities' text at its designed size: the system font scale is set back to 1 on the
 * resources handed out.
 */
public class ResourcesWrapper {

    public static Resources wrap(Resources resources) {
        Configuration config = resources.getConfiguration();
        // Updates only when the scale differs, so a scale of 1.3 becomes 1, while a call on
        // resources already at 1 changes nothing.
        if (config.fontScale != 1f) {
            config.fontScale = 1f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
