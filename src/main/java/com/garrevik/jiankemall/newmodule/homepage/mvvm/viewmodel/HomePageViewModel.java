/*
 * Sits between the home page view and its model. Each init call asks the model to load one data
 * set and passes itself as the callback, and the model's onLoad results are forwarded to the view
 * interface. clear releases both, after which results are dropped.
 */
package com.garrevik.jiankemall.newmodule.homepage.mvvm.viewmodel;

import android.content.Context;

import com.garrevik.jiankemall.newmodule.homepage.mvvm.model.HomePageModel;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageViewInterface;

public class HomePageViewModel implements HomePageViewModelCallBack{
    private HomePageViewInterface mViewInterface;
    private HomePageModel mHomePageModel;

    /**
     * The model is created here from the context, so each view model owns its own model instance.
     */
    public HomePageViewModel(Context context, HomePageViewInterface viewInterface ){
        mViewInterface = viewInterface;
        mHomePageModel = new HomePageModel(context);
    }

    // 加载首页列表最新数据
    public void initHomePageListsNewData(){
        mHomePageModel.loadHomePageListsNewData(this);
    }

    // 导航栏和搜索框的数据
    public void initNavigationBarAndSearchTitleData() {
        mHomePageModel.loadNavigationBarAndSearchTitleData(this);
    }

    // 加载为你推荐的商品列表数据
    public void initCouldHelpYouProductListyData() {
        mHomePageModel.loadCouldHelpYouProductListyData(this);
    }

    /**
     * Clears the model first so it can stop its own work, then drops the view. The init methods
     * use the model without a null check, so they must only be called before this.
     */
    public void clear(){
        if (mHomePageModel != null) {
            mHomePageModel.clear();
        }
        mViewInterface = null;
        mHomePageModel = null;
    }

    /**
     * 模型层回调，转发给View层接口
     */
    @Override
    public void onLoadFailure() {
        // A null view means clear already ran, so late results from the model are discarded.
        if (mViewInterface != null) {
            mViewInterface.onFailure();
        }
    }

    @Override
    public void onLoadError(String errorMsg) {
        if (mViewInterface != null) {
            mViewInterface.onError(errorMsg);
        }
    }

    @Override
    public void onLoadSuccess(Object data) {
        if (mViewInterface != null) {
            mViewInterface.onSuccess(data);
        }
    }
    /**
     * Passes already-fetched JSON to the model, which reports back through the same callbacks. The
     * null check makes this a no-op after clear.
     */
    public void getPreHomePageData(String json) {
        if (mHomePageModel != null) {
            mHomePageModel.getPreHomePageData(json, this);
        }
    }
}
