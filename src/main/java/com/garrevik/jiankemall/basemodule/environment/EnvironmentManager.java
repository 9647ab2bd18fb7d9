/*
 * Keeps a process-wide registry of environment tabs, each mapped by tab id to a provider class,
 * and creates a provider the first time getProvider asks for its id. Tabs stay in a list in
 * registration order. Classes and cached instances live in two SparseArrays keyed by the same id.
 */
package com.garrevik.jiankemall.basemodule.environment;

import android.util.SparseArray;

import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境管理器单例
 *
 */

public class EnvironmentManager {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built manager.
     */
    private static volatile EnvironmentManager instance;
    
    private List<EnvironmentTabBean> tabs;
    private SparseArray<EnvironmentProvider> providers;
    private SparseArray<Class<? extends EnvironmentProvider>> providerClasses;
    
    private EnvironmentManager() {
        providers = new SparseArray<>();
        providerClasses = new SparseArray<>();
        tabs = new ArrayList<>();
    }
    
    public static EnvironmentManager getInstance() {
        if (instance == null) {
            synchronized (EnvironmentManager.class) {
                if (instance == null) {
                    instance = new EnvironmentManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 添加Tab
     */
    public void addTab(EnvironmentTabBean tab, Class<? extends EnvironmentProvider> providerClass) {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        tabs.add(tab);
        // Registering the same id twice adds a second list entry but replaces the stored class.
        providerClasses.put(tab.mTabId, providerClass);
    }
    
    /**
     * 获取Tab列表
     */
    public List<EnvironmentTabBean> getTabs() {
        return tabs;
    }
    
    /**
     * 获取对应Tab的Provider，使用懒加载机制
     */
    public EnvironmentProvider getProvider(int tabId) {
        // Instances are cached per id. If newInstance fails, nothing is cached, null is returned
        // and the next call tries again; an unknown id also gives null.
        EnvironmentProvider provider = providers.get(tabId);
        if (provider == null) {
            // 尝试从providerClasses中获取类并初始化实例
            Class<? extends EnvironmentProvider> providerClass = providerClasses.get(tabId);
            if (providerClass != null) {
                try {
                    // Needs an accessible no-argument constructor.
                    provider = providerClass.newInstance();
                    providers.put(tabId, provider);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return provider;
    }

}
