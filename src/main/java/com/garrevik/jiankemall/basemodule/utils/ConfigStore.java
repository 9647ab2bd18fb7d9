/*
 * Looks up one stored configuration text by key through AppPreferences.getCommonData, with no
 * caching of its own.
 */
package com.garrevik.jiankemall.basemodule.utils;

/**
 * 服务端下发的配置项（按名字保存的文本，由 AppPreferences.setCommonData 写入）
 */
public class ConfigStore {

    public static String getString(String key) {
        return AppPreferences.getCommonData(key);
    }
}
