/*
 * Stores environment components as JSON in the private JK_Environment preferences, one entry per
 * tab name and component id. saveComponent serializes with Gson and goes through saveString, and
 * getComponent reads the same key back through JsonUtils.
 */
package com.garrevik.jiankemall.basemodule.environment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentComponentBean;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;

import java.lang.reflect.Type;

/**
 * 环境配置的本地存储
 */
public class EnvironmentStorage {

    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("JK_Environment", Context.MODE_PRIVATE);
    }

    // 保存数据
    private static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored when saveString returns.
        editor.commit();
    }


    public static EnvironmentComponentBean getComponent(String tabName, String componentId) {
        // The key is a plain concatenation, e.g. tab "Mall" with component "2" gives "Mall2"; a
        // missing or empty entry gives null.
        String key = tabName + componentId;
        SharedPreferences preferences = getPreferences();
        String string = preferences.getString(key, "");
        if (!TextUtils.isEmpty(string)) {
            return (EnvironmentComponentBean) JsonUtils.fromJson(string, (Type) EnvironmentComponentBean.class);
        }
        return null;
    }


    public static void saveString(String tabName, String componentId, String value) {
        // Any empty argument turns the save into a silent no-op and leaves the earlier value in
        // place.
        if (TextUtils.isEmpty(tabName) || TextUtils.isEmpty(componentId) || TextUtils.isEmpty(value)) {
            return;
        }
        String key = tabName + componentId;
        putString(key, value);
    }

    public static void saveComponent(String tabName, String componentId, EnvironmentComponentBean component) {
        if (component != null) {
            // Serialization errors are printed and dropped.
            try {
                saveString(tabName, componentId, new Gson().toJson(component));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
