/*
 * Shows the service-message fragment as a full page: getContentFragment builds a
 * ServiceMessageFragment and passes the "isSecondTab" flag as true, and the fragment reads that
 * flag in its own initView.
 */
package com.garrevik.jiankemall.newmodule.servicemessage;

import android.app.Fragment;
import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.view.BaseFragmentManagerActivity;

/**
 * 以独立页面承载服务消息 Fragment
 */
public class ServiceMessageActivity extends BaseFragmentManagerActivity {

    @Override
    protected Fragment getContentFragment() {
        ServiceMessageFragment serviceMessageFragment = new ServiceMessageFragment();
        Bundle bundle = new Bundle();
        // With this flag set, the fragment shows its more-menu and hides the floating cart button.
        bundle.putBoolean("isSecondTab", true);
        serviceMessageFragment.setArguments(bundle);
        return serviceMessageFragment;
    }

    @Override
    protected void initView() {
        super.initView();
    }
}
