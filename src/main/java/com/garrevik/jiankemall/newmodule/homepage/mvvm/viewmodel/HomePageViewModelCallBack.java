/*
 * Callback the model uses to report a load as a failure, an error message or success data.
 */
package com.garrevik.jiankemall.newmodule.homepage.mvvm.viewmodel;

/**
 * 模型层数据加载的回调接口，其主要功能是将模型层加载的数据，通过当前接口，回调到具体的ViewModel层，之后再通过接口HomePageViewInterface,回调到view层
 */
public interface HomePageViewModelCallBack {
    void onLoadFailure();

    void onLoadError(String errorMsg);

    void onLoadSuccess(Object data);
}
