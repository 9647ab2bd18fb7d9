/*
 * Sample screen that reuses the no-network layout. It registers an environment tab linked to
 * DemoEnvironmentConfig when created, and when the refresh button is tapped it starts
 * EnvironmentRegistry's loader with this activity. The click reaches onClick through
 * DemoActivity_ViewBinding.
 */
package com.garrevik.jiankemall.basemodule.environment.demo;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.R2;
import com.garrevik.jiankemall.basemodule.environment.EnvironmentRegistry;
import com.garrevik.jiankemall.basemodule.page.JKBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DemoActivity extends JKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every onCreate, including when the activity is recreated.
        EnvironmentRegistry.registerTab(1, "登录注册组件", DemoEnvironmentConfig.class);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_no_network;
    }

    @OnClick({R2.id.btn_refresh})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The id check limits the loader start to the refresh button; click tracking runs for any
        // view passed in.
        if (view.getId() == R.id.btn_refresh) {
            EnvironmentRegistry.initLoader(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
