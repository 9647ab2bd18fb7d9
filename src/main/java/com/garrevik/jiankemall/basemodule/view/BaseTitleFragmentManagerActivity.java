/*
 * Title-bar activity base whose child area uses the shared fragment-container layout; initView
 * replaces the fl_content container with the fragment from getContentFragment, doing nothing when
 * that is null.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;

public abstract class BaseTitleFragmentManagerActivity<T extends BasePresenter2> extends JKTitleBarBaseActivity<T> {
    @Override
    public int getChildrenViewId() {
        return R.layout.baselib_activity_fragmentmanager;
    }

    @Override
    protected void initView() {
        replaceFragment(getContentFragment());
    }

    /**
     * 获取显示子视图
     *
     * @return 返回需要在此activity中配置内容的fragment
     */
    protected abstract Fragment getContentFragment();

    private void replaceFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, fragment);
        // Lets the replace go through after state is saved, at the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
    }
}
