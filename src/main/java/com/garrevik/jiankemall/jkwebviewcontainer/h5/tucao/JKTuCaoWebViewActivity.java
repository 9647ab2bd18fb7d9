/*
 * Feedback H5 screen that reuses the parent container and only fills in a default title and a
 * default page URL when they are empty.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5.tucao;

import com.garrevik.jiankemall.basemodule.config.RemoteConfig;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;

/**
 * 意见反馈（吐槽）H5 页：设置页和我的页在后台开关 isOnTuCao 打开时进入这里（UrlRouter 的 /feedBack 也是）。
 * 没有带 url 打开时，加载后台 feedbackSetting 配置的反馈页。
 */
public class JKTuCaoWebViewActivity extends JKWebViewActivity {

    @Override
    protected void initWebViewData() {
        // Runs first, so the defaults below only fill gaps the parent left.
        super.initWebViewData();
        if (StringUtils.isEmpty(mTitle)) {
            setJKTitleText("意见反馈");
        }
        if (StringUtils.isEmpty(mUrl)) {
            // A null URL and an empty URL both take the remote-config page.
            mUrl = RemoteConfig.getFeedbackSettingPageUrl();
        }
    }
}
