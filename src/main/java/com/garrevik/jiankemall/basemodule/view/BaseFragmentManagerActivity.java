/*
 * Activity base that uses the shared fragment-container layout and, during initView, swaps the
 * subclass's getContentFragment into the fl_content container with a platform FragmentTransaction.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.page.BaseMVPActivity;

public abstract class BaseFragmentManagerActivity<T extends BasePresenter2> extends BaseMVPActivity<T> {
    @Override
    public int getContentViewId() {
        return R.layout.baselib_activity_fragmentmanager;
    }

    @Override
    protected void initView() {
        replace(getContentFragment());
    }

    /**
     * 获取显示子视图
     *
     * @return 返回需要在此activity中配置内容的fragment
     */
    protected abstract Fragment getContentFragment();

    private void replace(Fragment fragment){
        // A null fragment leaves the container empty rather than starting a transaction.
        if(fragment==null){
            return;
        }
        FragmentTransaction transaction=getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content,fragment);
        // Commits even after the activity state has been saved; the change may then be lost when
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
