/*
 * Supplies the default state views and the container they go into. Each view getter builds a new
 * instance from the stored context on every call, so callers must keep what they get, as
 * ProgressManager does. All four container getters return the same container, so every state view
 * is stacked inside it.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.view.ViewGroup;

import com.ralvonia.progressbar.callback.StateViewProvider;
import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;

public class DefaultViewProvider implements StateViewProvider {

    private ViewGroup container;
    private Context context;

    public DefaultViewProvider(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public AbstractLoadingView getLoadingView() {
        return new DefaultLoadingView(context);
    }

    @Override
    public ViewGroup getLoadingContainer() {
        return container;
    }

    @Override
    public AbstractEmptyView getEmptyView() {
        return new DefaultEmptyView(context);
    }

    @Override
    public ViewGroup getEmptyContainer() {
        return container;
    }

    @Override
    public AbstractErrorView getErrorView() {
        return new DefaultErrorView(context);
    }

    @Override
    public ViewGroup getErrorContainer() {
        return container;
    }

    @Override
    public AbstractNoNetView getNoNetView() {
        return new DefaultNoNetView(context);
    }

    @Override
    public ViewGroup getNoNetContainer() {
        return container;
    }

    // value converted into the top margin of every state view
    @Override
    public int getLayoutId() {
        // The same value applies to all four states, since this provider has one layout id for all
        // of them.
        return 45;
    }
}
