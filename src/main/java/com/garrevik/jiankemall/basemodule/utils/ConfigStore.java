package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;

/**
 * 服务端下发的配置项（按名字保存的文本）
 */
public class ConfigStore {

    private static final String PREF_NAME = "remote_config";

    public static String getString(String key) {
        return BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
