/*
 * Static helpers: one asks a provider for a tab's address list and returns null when no provider
 * is given; the other fills in a URL entry.
 */
package com.garrevik.jiankemall.basemodule.environment;

import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentUrlBean;

/**
 * 各业务环境工具封装
 */
public class EnvironmentUtils {
    
    
    /**
     * 获取Url列表
     */
    public static EnvironmentUrlBean getEnvironmentUrl(int tabId, EnvironmentProvider provider) {
        if (provider != null) {
            EnvironmentUrlBean urlBean = provider.getUrl(tabId);
            return urlBean;
        }
        return null;
    }
    
    /**
     * 创建UrlBean
     */
    public static EnvironmentUrlBean.UrlEntry buildUrlBean(String key,String url,String alias) {
        EnvironmentUrlBean.UrlEntry entry = new EnvironmentUrlBean.UrlEntry();
        // The key argument is stored as the entry's name.
        entry.name = key;
        entry.alias = alias;
        entry.url = url;
        return entry;
    }

}
