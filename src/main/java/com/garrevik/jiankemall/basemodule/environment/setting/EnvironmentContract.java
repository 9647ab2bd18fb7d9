/*
 * Callback contract the presenter uses to push data into the dialog: first the tab list, then a
 * loaded component followed by its URL set; a later environment change sends only a new URL set.
 */
package com.garrevik.jiankemall.basemodule.environment.setting;

import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentComponentBean;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentTabBean;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentUrlBean;

import java.util.List;

public interface EnvironmentContract {

    interface View2 {
        void onTabsLoaded(List<EnvironmentTabBean> tabs);
        void onComponentLoaded(EnvironmentComponentBean component);
        void onUrlLoaded(EnvironmentUrlBean bean);
    }
}
