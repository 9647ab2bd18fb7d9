package com.garrevik.jiankemall.basemodule.page;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * 所有模块共用的 Application 基类，持有进程内唯一的实例。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Logan 日志文件所在目录
     */
    public static String getLoganPath() {
        return instance.getFilesDir().getAbsolutePath() + File.separator + "logan_v1";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 尽早保存实例，attachBaseContext 中的初始化代码就可以使用 getInstance()
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
