/*
 * Sample screen that configures JKLogger with the login tag, turns debug on, and logs timing and
 * info messages.
 */
package com.garrevik.jiankemall.basemodule.jklogger.demo;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.jklogger.JKLogger;
import com.garrevik.jiankemall.basemodule.jklogger.LogConfig;
import com.garrevik.jiankemall.basemodule.page.JKBaseActivity;

public class DemoActivity extends JKBaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.layout_no_network;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //监控某一个tag上报
        LogConfig config = new LogConfig.Builder().addTag("login").build();
        //设置debug模式
        JKLogger.setConfig(config);
        JKLogger.setDebug(true);

        // "main" is not a configured tag, so start and end timing both use the default Logger and
        // its timer for this thread; the login info goes to the login Logger, which also writes to
        // its primary target.
        JKLogger.startTiming("main","login","CJKLogger.i");

        //输出一条日志信息
        JKLogger.info("no thread info and method info");

        //输出一条tag为login的日志信息
        JKLogger.infoWithTag("login","no thread info and only 1 method");

        JKLogger.endTiming("main","login","CJKLogger.i");
    }
}
