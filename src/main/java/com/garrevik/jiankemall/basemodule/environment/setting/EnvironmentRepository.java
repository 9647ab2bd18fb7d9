/*
 * Reads environment data for the presenter from EnvironmentManager, EnvironmentStorage and
 * EnvironmentUtils. The tab list is fetched once at construction and cached until reloadTabs is
 * called. Components are stored under their id as a decimal string together with their name. When
 * none is stored, createComponent builds one from that id's provider, using the provider's tab id
 * as the environment and with both flags off.
 */
package com.garrevik.jiankemall.basemodule.environment.setting;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentManager;
import com.garrevik.jiankemall.basemodule.environment.EnvironmentStorage;
import com.garrevik.jiankemall.basemodule.environment.EnvironmentUtils;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentComponentBean;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentTabBean;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentUrlBean;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentRepository {
    private Context context;
    private List<EnvironmentTabBean> tabs = new ArrayList<>();

    public EnvironmentRepository(Context context) {
        this.context = context;
        reloadTabs();
    }

    public void reloadTabs() {
        // Replaces the cached list reference rather than copying into it.
        tabs = EnvironmentManager.getInstance().getTabs();
    }

    public List<EnvironmentTabBean> getTabs() {
        return tabs;
    }

    /**
     * 读取已保存的组件，没有保存时新建
     */
    public EnvironmentComponentBean getComponent(int id, String name) {
        // For example, id 2 is read under the key "2" with the given name, the same key that
        // saveComponent writes.
        EnvironmentComponentBean bean =  EnvironmentStorage.getComponent(id + "", name);
        if (bean == null) {
            bean = createComponent(id, name);
        }
        return bean;
    }

    public EnvironmentUrlBean getUrlBean(int enviId, int cId) {
        // Returns whatever EnvironmentUtils yields; the presenter treats null as no change.
        return EnvironmentUtils.getEnvironmentUrl(enviId, EnvironmentManager.getInstance().getProvider(cId));
    }

    public void saveComponent(EnvironmentComponentBean component) {
        if (component != null) {
            EnvironmentStorage.saveComponent("" + component.mCId, component.mCName, component);
        }
    }

    public EnvironmentComponentBean createComponent(int cId, String cName) {
        EnvironmentComponentBean component = new EnvironmentComponentBean();
        component.mCId = cId;
        component.mCName = cName;
        component.mEnviSetting = false;
        // The provider's tab id becomes the initial environment id and also picks the default URL
        // set below.
        component.mEnviId = EnvironmentManager.getInstance().getProvider(cId).getTabId();
        component.mEnvironment = EnvironmentUtils.getEnvironmentUrl(
                EnvironmentManager.getInstance().getProvider(cId).getTabId(),
                EnvironmentManager.getInstance().getProvider(cId));
        component.debugLog = false;

        return component;
    }

}
