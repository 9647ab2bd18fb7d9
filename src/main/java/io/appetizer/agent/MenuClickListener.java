/*
 * Handles a click by starting a fresh recording and switching the menu buttons to the recording
 * state, then passes the click to the Sensors Data tracking helper.
 */
package io.appetizer.agent;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class MenuClickListener implements View.OnClickListener {
    MenuClickListener() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MenuController.startRecording();
        MenuController.updateButtons();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
