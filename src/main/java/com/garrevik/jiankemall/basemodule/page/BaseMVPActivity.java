package com.garrevik.jiankemall.basemodule.page;

import android.os.Bundle;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.basemodule.utils.PresenterFactory;

/**
 * MVP 页面基类：按第一个泛型参数创建 Presenter，页面实现 BaseView 时与之绑定，销毁时解绑。
 */
public abstract class BaseMVPActivity<T extends BasePresenter2> extends JKBaseActivity {

    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMVP();
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建 Presenter 并与页面绑定，子类可换成自己的创建方式
     */
    protected void initMVP() {
        mPresenter = PresenterFactory.getInstance(this, 0);
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.attachVM(this, (BaseView) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
    }
}
