/*
 * Contract that each environment tab's provider implements: it reports the tab's server addresses,
 * takes a chosen environment component or host prefix, and gives its tab id.
 */
package com.garrevik.jiankemall.basemodule.environment;

import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentComponentBean;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentUrlBean;

/**
 * 环境切换提供者接口
 *
 */
public interface EnvironmentProvider {
    
    /**
     * 获取当前业务Tab的服务器地址
     */
    EnvironmentUrlBean getUrl(int tabId);
    
    /**
     * 应用指定的环境组件到当前业务
     */
    void applyComponent(EnvironmentComponentBean component);
    
    /**
     * 应用域名/主机前缀
     */
    void applyHost(String host);
    
    int getTabId();
}
