package com.garrevik.jiankemall.basemodule.page;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.basemodule.utils.PresenterFactory;

/**
 * MVP Fragment 基类：按第一个泛型参数创建 Presenter，Fragment 实现 BaseView 时与之绑定。
 */
public abstract class BaseMVPFragment<T extends BasePresenter2> extends JKBaseFragment {

    protected T mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mPresenter == null) {
            mPresenter = PresenterFactory.getInstance(this, 0);
        }
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.attachVM(mActivity, (BaseView) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
    }
}
