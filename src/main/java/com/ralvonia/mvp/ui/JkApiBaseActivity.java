/*
 * An MVP activity base that registers the activity in a shared stack and runs setup hooks in a
 * fixed order during onCreate. The order is: create the presenter, set the content view, bind
 * views, then initListeners and initData. onDestroy reverses this by unregistering the activity,
 * detaching the presenter, unbinding and clearing the self reference. Resources are returned
 * through ResourcesWrapper.
 */
package com.ralvonia.mvp.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvonia.api.utils.ActivityStackManager;
import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.mvp.presenter.Presenter;

/**
 * 类描述：MVP需要继承此类
 */
public abstract class JkApiBaseActivity<T extends Presenter> extends AppCompatActivity {
    protected T presenter;
    protected Activity activity;
    protected Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        LogUtils.log("进入****：" + getClass().getSimpleName());
        activity = this;
        // The presenter is created before the content view, so initContentView overrides and the
        // later hooks can use it.
        presenter = createPresenter();
        initContentView();
        // Binding must follow initContentView, because ButterKnife looks up views in the layout
        // that has just been set.
        unbinder = ButterKnife.bind(this);
        initListeners();
        initData();
    }

    protected void initContentView() {
        setContentView(getLayout());
    }

    protected abstract void initData();

    protected void initListeners() {
    }

    protected abstract int getLayout();

    @Override
    protected void onDestroy() {
        LogUtils.log("退出****：" + getClass().getSimpleName());
        ActivityStackManager.getInstance().removeActivity(this);
        // Presenter and unbinder are each null-checked, because createPresenter may return null.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        activity = null;
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity goes through the wrapper returned here.
        return ResourcesWrapper.wrap(super.getResources());
    }

    protected abstract T createPresenter();
}
