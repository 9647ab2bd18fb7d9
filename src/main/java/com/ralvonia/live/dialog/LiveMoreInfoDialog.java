/*
 * Non-cancelable dialog that shows a live description and is closed by its close icon, whose click
 * is also reported to Sensors Data analytics.
 */
package com.ralvonia.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.live.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveMoreInfoDialog extends BaseDialog {
    TextView descView;
    ImageView closeView;

    public LiveMoreInfoDialog(Context context){
        super(context);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_live_more_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        descView = (TextView) findViewById(R.id.liveDescTV);
        closeView = (ImageView) findViewById(R.id.closeIV);
        closeView.setOnClickListener(view -> onCloseClick(view));
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showDesc(String desc){
        // show runs onCreate on the first call, which runs initViews and sets descView. The text
        // must therefore be set after show, or descView would still be null.
        super.show();
        descView.setText(desc);
    }
}
