/*
 * Switches one screen between loading, empty, error, no-network and loaded states. Each state view
 * is obtained from the StateViewProvider on first use, added to that state's container with
 * full-size params and a top margin from getLayoutId, and then cached. Every state change hides
 * all created views before showing the wanted one, so at most one state view is visible through
 * this class. The loaded flag lets startOnlyOnce skip the loading view once content has been
 * shown, and error(Throwable) chooses between the no-network and generic error views by the
 * exception's type.
 */
package com.ralvonia.progressbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ralvonia.api.utils.DensityUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.progressbar.callback.ButtonClickListener;
import com.ralvonia.progressbar.callback.StateCallback;
import com.ralvonia.progressbar.callback.StateController;
import com.ralvonia.progressbar.callback.StateViewProvider;
import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;

import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

/**
 * 统一的请求态页面
 */
public class ProgressManager implements StateController, StateCallback {

    private StateViewProvider viewProvider;
    private AbstractLoadingView loadingView;
    private AbstractErrorView errorView;
    private AbstractEmptyView emptyView;
    private AbstractNoNetView noNetView;

    /**
     * Per-state listeners. When one is null, that state's view gets defaultListener instead, read
     * once when the view is created.
     */
    private ButtonClickListener emptyListener;
    private ButtonClickListener errorListener;
    private ButtonClickListener noNetListener;
    private ButtonClickListener defaultListener;
    /**
     * Set by loadSuccess and by the loadEmpty overloads that take a title; nothing here clears it.
     */
    private boolean loaded;

    public ProgressManager(StateViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public void loadSuccess() {
        loaded = true;
        hideAllViews();
    }

    @Override
    public boolean startOnlyOnce() {
        if (loaded) return false;
        startLoading();
        return true;
    }

    @Override
    public void error(Throwable throwable) {
        if (throwable instanceof UnknownHostException
                || throwable instanceof ProtocolException
                || throwable instanceof SocketException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownServiceException) {
            noNet();
            return;
        }
        error();
    }


    /**
     * The null checks are needed because views are created lazily, only for states already used.
     * Hiding a DefaultLoadingView this way also stops its animation.
     */
    private void hideAllViews() {
        if (errorView != null) errorView.setVisibility(View.GONE);
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        if (noNetView != null) noNetView.setVisibility(View.GONE);
    }

    @Override
    public void loadEmpty() {
        // Unlike the overloads below, this one leaves loaded unchanged, so startOnlyOnce can still
        // show loading afterwards.
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty();
    }

    @Override
    public void loadEmpty(String title) {
        loaded = true;
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty(title);
    }

    @Override
    public void loadEmpty(String title, int imageId) {
        loaded = true;
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty(title, imageId);
    }

    @Override
    public void loadEmpty(String title, String buttonTitle, int imageId) {
        loaded = true;
        ensureEmptyView();
        hideAllViews();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadEmpty(title, buttonTitle, imageId);
    }

    private void ensureEmptyView() {
        // Runs once per manager. The provider returns a fresh view on each call, so caching here
        // keeps a single empty view in the container.
        if (emptyView == null) {
            emptyView = viewProvider.getEmptyView();
            ViewGroup.MarginLayoutParams params;
            if (viewProvider.getEmptyContainer() instanceof FrameLayout) {
                // FrameLayout params are used when the container is a FrameLayout so that the
                // container accepts them.
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // Other containers get plain margin params carrying the same full size and top
                // margin.
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The provider's getLayoutId value is converted to pixels with DensityUtils.dip2px;
            // with DefaultViewProvider it is 45.
            params.topMargin = DensityUtils.dip2px(ContextManager.getContext(), viewProvider.getLayoutId());
            viewProvider.getEmptyContainer().addView(emptyView, params);

            // The listener is fixed here, so setButtonClickListener only affects views created
            // after it is called.
            emptyView.setOnEmptyButtonClickListener(emptyListener == null ? defaultListener :
                    emptyListener);
        }
    }

    @Override
    public void noNet() {
        ensureNoNetView();
        hideAllViews();
        noNetView.setVisibility(View.VISIBLE);
        noNetView.noNet();
    }

    private void ensureNoNetView() {
        // Same lazy create-and-attach steps as ensureEmptyView, using the no-network container and
        // listener.
        if (noNetView == null) {
            noNetView = viewProvider.getNoNetView();
            ViewGroup.MarginLayoutParams params;
            if (viewProvider.getNoNetContainer() instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.topMargin = DensityUtils.dip2px(ContextManager.getContext(), viewProvider.getLayoutId());
            viewProvider.getNoNetContainer().addView(noNetView, params);

            noNetView.setOnNoNetButtonClickListener(noNetListener == null ? defaultListener :
                    noNetListener);
        }
    }

    @Override
    public void error() {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error();
    }

    @Override
    public void error(String title) {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error(title);
    }

    @Override
    public void error(String title, int imageId) {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error(title, imageId);
    }

    @Override
    public void error(String title, String buttonTitle, int imageId) {
        ensureErrorView();
        hideAllViews();
        errorView.setVisibility(View.VISIBLE);
        errorView.error(title, buttonTitle, imageId);
    }

    private void ensureErrorView() {
        // Same lazy create-and-attach steps as ensureEmptyView, using the error container and
        // listener.
        if (errorView == null) {
            errorView = viewProvider.getErrorView();
            ViewGroup.MarginLayoutParams params;
            if (viewProvider.getErrorContainer() instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.topMargin = DensityUtils.dip2px(ContextManager.getContext(), viewProvider.getLayoutId());
            viewProvider.getErrorContainer().addView(errorView, params);

            errorView.setOnErrorButtonClickListener(errorListener == null ? defaultListener :
                    errorListener);
        }
    }

    @Override
    public void startLoading() {
        // The loading view is created inline the same way, but this class gives it no click
        // listener.
        if (loadingView == null) {
            loadingView = viewProvider.getLoadingView();
            ViewGroup.MarginLayoutParams params;
            if (viewProvider.getLoadingContainer() instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.topMargin = DensityUtils.dip2px(ContextManager.getContext(), viewProvider.getLayoutId());
            viewProvider.getLoadingContainer().addView(loadingView, params);
        }
        // hideAllViews also hides the loading view, which for DefaultLoadingView stops a running
        // animation, so a repeated call shows the view again and starts the animation afresh.
        hideAllViews();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    @Override
    public void setButtonClickListener(ButtonClickListener listener) {
        defaultListener = listener;
    }

}
