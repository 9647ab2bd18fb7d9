package com.garrevik.jiankemall.basemodule.utils;

/**
 * 服务端下发的配置项（按名字保存的文本，见 AppPreferences.setCommonData）
 */
public class ConfigStore {

    public static String getString(String key) {
        return AppPreferences.getCommonData(key);
    }
}
