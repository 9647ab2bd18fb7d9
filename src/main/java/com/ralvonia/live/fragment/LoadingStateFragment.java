/*
 * Fragment base that puts a loading-state view over the content container and forwards every
 * StateCallback call to that view's controller. addLoadingView first lets initLoadingView build
 * the controller, then attaches onRetry to its button. Until a controller exists, each state
 * method does nothing and startOnlyOnce returns false.
 */
package com.ralvonia.live.fragment;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.mvp.ui.BaseMvpFragment;
import com.ralvonia.progressbar.DefaultViewProvider;
import com.ralvonia.progressbar.ProgressManager;
import com.ralvonia.progressbar.callback.StateCallback;
import com.ralvonia.progressbar.callback.StateController;

/**
 * 包含加载状态视图
 */
public abstract class LoadingStateFragment<T extends Presenter> extends BaseMvpFragment<T> implements StateCallback {

    /**
     * Null until addLoadingView runs, and stays null if an overriding initLoadingView sets
     * nothing; every forwarding method checks it.
     */
    protected StateController loadingView;

    /**
     * Order matters: the controller must exist before its button listener can be set.
     */
    @Override
    protected void addLoadingView(FrameLayout mContentContainer){
        initLoadingView(mContentContainer);
        if (loadingView != null) {
            loadingView.setButtonClickListener(this::onRetry);
        }
    }

    /**
     * No-op by default; override to reload data when the state view's button is pressed.
     */
    protected void onRetry(){}

    /**
     * Builds a ProgressManager over a DefaultViewProvider bound to the container, and the
     * anonymous provider reports 0 from getLayoutId. Override this to supply another controller.
     */
    protected void initLoadingView(ViewGroup mContentContainer) {
        loadingView = new ProgressManager(new DefaultViewProvider(getContext(), mContentContainer) {
            @Override
            public int getLayoutId() {
                return 0;
            }
        });
    }

    @Override
    public void loadSuccess() {
        if(loadingView != null){
            loadingView.loadSuccess();
        }
    }

    @Override
    public boolean startOnlyOnce() {
        if(loadingView != null){
            return loadingView.startOnlyOnce();
        }
        return false;
    }

    @Override
    public void error(Throwable throwable) {
        if(loadingView != null){
            loadingView.error(throwable);
        }
    }

    @Override
    public void loadEmpty() {
        if(loadingView != null){
            loadingView.loadEmpty();
        }

    }

    /**
     * Like the other loadEmpty and error overloads, this passes its arguments through unchanged.
     */
    @Override
    public void loadEmpty(String s) {
        if(loadingView != null){
            loadingView.loadEmpty(s);
        }
    }

    @Override
    public void loadEmpty(String s, int i) {
        if(loadingView != null){
            loadingView.loadEmpty(s,i);
        }
    }

    @Override
    public void loadEmpty(String s, String s1, int i) {
        if(loadingView != null){
            loadingView.loadEmpty(s,s1,i);
        }
    }

    @Override
    public void error() {
        if(loadingView != null){
            loadingView.error();
        }
    }

    @Override
    public void error(String s) {
        if(loadingView != null){
            loadingView.error(s);
        }
    }

    @Override
    public void error(String s, int i) {
        if(loadingView != null){
            loadingView.error(s,i);
        }

    }

    @Override
    public void error(String s, String s1, int i) {
        if(loadingView != null){
            loadingView.error(s,s1,i);
        }
    }

    @Override
    public void startLoading() {
        if(loadingView != null){
            loadingView.startLoading();
        }
    }

    @Override
    public void noNet() {
        if(loadingView != null){
            loadingView.noNet();
        }
    }


}
