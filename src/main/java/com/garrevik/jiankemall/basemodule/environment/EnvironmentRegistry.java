/*
 * Thin static entry points: registerTab wraps an id and name into a tab bean for
 * EnvironmentManager, which builds the provider class only when its tab is first asked for.
 */
package com.garrevik.jiankemall.basemodule.environment;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentTabBean;
import com.garrevik.jiankemall.basemodule.environment.setting.EnvironmentDialog;

/**
 * 环境切换注册器
 *
 */
public class EnvironmentRegistry {
    
    /**
     * 初始化环境切换加载器
     */
    public static void initLoader(Context context) {
        // The dialog is built and its reference dropped.
        new EnvironmentDialog(context);
    }
    
    /**
     * 注册Tab
     *
     */
    public static void registerTab(int tabId, String tabName, Class<? extends EnvironmentProvider> providerClass) {
        EnvironmentTabBean tabBean = new EnvironmentTabBean(tabId, tabName);
        EnvironmentManager.getInstance().addTab(tabBean, providerClass);
    }
}
