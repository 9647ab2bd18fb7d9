/*
 * Title-bar activity base that only provides the shared fragment-container layout as its child
 * view; it adds no fragment to fl_content itself.
 */
package com.garrevik.jiankemall.basemodule.view;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;

public abstract class BaseTitleFragmentManagerV4Activity<T extends BasePresenter2> extends JKTitleBarBaseActivity<T> {
    @Override
    public int getChildrenViewId() {
        return R.layout.baselib_activity_fragmentmanager;
    }
}
