package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.EnvironmentConfig;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;

/**
 * Privacy page. Each of its three rows opens the shared web view with a page under
 * EnvironmentConfig.baseUrl.
 */
public class PrivacyActivity extends JKTitleBarBaseActivity {

    // 隐私
    private final String privacyPolicyUrl = EnvironmentConfig.baseUrl + "/privacy";
    // 消息设置
    private final String msgSettingUrl = EnvironmentConfig.baseUrl + "/power/msg";
    // 权限设置
    private final String permissionSettingUrl = EnvironmentConfig.baseUrl + "/power/list";

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("隐私");
    }

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    public boolean getDividingLineVisible() {
        return false;
    }

    @OnClick({R.id.rly_privacy_policy, R.id.rly_permission_setting, R.id.rly_msg_setting})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rly_privacy_policy:
                // The application context only names the target class. The Intent is started from
                // this activity, and the page address goes in the "url" extra.
                intent = new Intent(getApplication(), JKWebViewActivity.class);
                intent.putExtra("url", privacyPolicyUrl);
                startActivity(intent);
                break;
            case R.id.rly_permission_setting:
                intent = new Intent(getApplication(), JKWebViewActivity.class);
                intent.putExtra("url", permissionSettingUrl);
                startActivity(intent);
                break;
            case R.id.rly_msg_setting:
                intent = new Intent(getApplication(), JKWebViewActivity.class);
                intent.putExtra("url", msgSettingUrl);
                startActivity(intent);
                break;
        }
    }
}
