/*
 * Works between the dialog and the repository around one current component, which loadComponent
 * sets and which is null before that. Every setter returns without effect while no component is
 * loaded. The switch, URL and log setters change the component, store it through the repository,
 * and then hand it to the EnvironmentManager provider registered for its id. selectUrl, by
 * contrast, changes the environment only in memory until one of those setters stores it.
 */
package com.garrevik.jiankemall.basemodule.environment.setting;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.environment.EnvironmentManager;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentComponentBean;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentUrlBean;

import java.util.List;

public class EnvironmentPresenter {
    private Context context;
    private EnvironmentRepository repository;
    private EnvironmentContract.View2 view;
    private EnvironmentComponentBean component;

    public EnvironmentPresenter(Context c, EnvironmentContract.View2 v) {
        this.context = c;
        view = v;
        repository = new EnvironmentRepository(c);
    }

    public void refresh() {
        // Pushes the cached tab list; the dialog's handler then calls loadComponent for the
        // selected tab.
        view.onTabsLoaded(repository.getTabs());
    }

    /**
     * 获取组件数据并刷新界面
     */
    public void loadComponent(int cId, String cName) {
        // getComponent falls back to a newly built component, so component is non-null from here
        // on.
        component = repository.getComponent(cId, cName);
        view.onComponentLoaded(component);
        view.onUrlLoaded(component.mEnvironment);
    }

    /**
     * Does nothing until a component is loaded; a null url bean leaves the current environment untouched.
     */
    public void selectUrl(int enviId, int cId) {
        // The URL bean comes from the provider for cId, which can differ from the loaded
        // component's own id.
        EnvironmentUrlBean environment = repository.getUrlBean(enviId, cId);
        if (environment != null && component != null) {
            component.mEnviId = enviId;
            component.mEnvironment = environment;
            view.onUrlLoaded(component.mEnvironment);
        }
    }

    /**
     * 设置环境开关
     */
    public void setSettingEnabled(boolean enabled) {
        if (component != null) {
            component.mEnviSetting = enabled;
            repository.saveComponent(component);
            persistComponent();
        }
    }

    /**
     * 设置Url地址
     */
    public void setUrls(List<EnvironmentUrlBean.UrlEntry> urls) {
        if (urls != null && urls.size() > 0 && component != null) {
            // Stores the given list itself, so later changes to that list reach the component.
            component.mEnvironment.mUrls = urls;
            repository.saveComponent(component);
            persistComponent();
        }
    }

    public void setLogEnabled(boolean enabled) {
        if (component != null) {
            component.debugLog = enabled;
            repository.saveComponent(component);
            persistComponent();
        }
    }

    /**
     * Goes straight to the provider; the url is not stored with the component.
     */
    public void setCustomUrl(String url) {
        if (component != null) {
            EnvironmentManager.getInstance().getProvider(component.mCId).applyHost(url);
        }
    }

    public void persistComponent() {
        if (component != null) {
            // The provider is looked up by the component's own id on every call.
            EnvironmentManager.getInstance().getProvider(component.mCId).applyComponent(component);
        }
    }

}
