/*
 * Shows the consultation screen layout and commits an empty fragment transaction. Back navigation
 * leaves through startTargetActivity with MainActivity.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 咨询界面
 */

@NBSInstrumented
public class ChatActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static String BundleKeyName = "BottomMenu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        commitFragmentTransaction();
    }

    private void commitFragmentTransaction() {
        getSupportFragmentManager().beginTransaction().commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish on back is skipped. Back always
        // goes to MainActivity through startTargetActivity.
        startTargetActivity(MainActivity.class);
    }
}
