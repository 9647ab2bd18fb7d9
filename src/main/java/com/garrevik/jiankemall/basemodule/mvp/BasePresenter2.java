/*
 * Base presenter that binds an Activity and a view, creates its model from the second generic type
 * argument, and routes load callbacks to the view. attachVM must run before the callbacks reach
 * anything. detachVM releases the model through clearRefer and drops every reference, after which
 * callbacks are ignored.
 */
package com.garrevik.jiankemall.basemodule.mvp;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.PresenterFactory;

/**
 * 基础的Presenter
 * <p/>
 */
public abstract class BasePresenter2<T extends BaseView, M extends ReferClearable> implements LoadListener {

    protected Activity mActivity;
    protected M mModel;
    protected T mView;

    /**
     * 请求入口，如果子类有额外的入参，则自己定义同名方法
     * @param activity
     * @param view
     */
    public void attachVM(Activity activity, T view){
        mActivity = activity;
        mView = view;
        // 按第二个泛型参数创建Model实例
        mModel = (M) PresenterFactory.getInstance(this, 1);

        //子类的初始化方法
        onStart();

    }


    /**
     * 子类的初始化方法
     */
    protected void onStart() {

    }

    /**
     * 退出
     */
    public void detachVM(){
        // The view is cleared first, so any callback arriving during teardown finds no view and is
        // skipped.
        mView = null;
        if(mModel != null){
            mModel.clearRefer();
            mModel = null;
        }
        mActivity = null;
    }

    /**
     * 数据加载失败
     */
    @Override
    public void onLoadFailure(String content, int requestCode) {
            if (content != null && mView != null) {
                mView.onFailure(content, requestCode);
            }
    }

    /**
     *  后台错误
     */
    @Override
    public void onLoadError(String content, int requestCode) {
        // A case-insensitive match on the literal 无数据 sends the empty-result case to noRecord; any
        // other text, including null, goes to onError.
        if("无数据".equalsIgnoreCase(content)) {
            if(mView != null) {
                mView.noRecord(requestCode);
            }
        } else {
            if (mView != null) {
                mView.onError(content, requestCode);
            }
        }
    }


}
