package com.garrevik.jiankemall.jkwebviewcontainer.h5.tucao;

import com.garrevik.jiankemall.basemodule.utils.EnvironmentConfig;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKWebViewActivity;

/**
 * Description 吐槽（意见反馈）网页：吐槽开关打开且没有配置远程反馈页时打开
 */
public class JKTuCaoWebViewActivity extends JKWebViewActivity {

    /** 吐槽页地址，与用户协议等网页同一主机 */
    public static final String TUCAO_URL = EnvironmentConfig.apiKey + "/tucao";

    @Override
    protected void initData() {
        mUrl = TUCAO_URL;
        initWebViewData();
        startLoadUrl();
    }
}
