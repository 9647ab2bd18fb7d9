/*
 * Supplies a layout id and, for each of the loading, empty, error and noNet states, an abstract
 * state view paired with a ViewGroup container.
 */
package com.ralvonia.progressbar.callback;

import android.view.ViewGroup;

import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.ralvonia.progressbar.impl.AbstractNoNetView;

public interface StateViewProvider {

    int getLayoutId();

    AbstractLoadingView getLoadingView();

    ViewGroup getLoadingContainer();

    AbstractEmptyView getEmptyView();

    ViewGroup getEmptyContainer();

    AbstractErrorView getErrorView();

    ViewGroup getErrorContainer();

    AbstractNoNetView getNoNetView();

    ViewGroup getNoNetContainer();

}
