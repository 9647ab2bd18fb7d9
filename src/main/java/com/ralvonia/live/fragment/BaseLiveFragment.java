/*
 * Base for live-stream fragments: returns a null presenter, runs no-op view and data hooks, and
 * declares a LiveModel field for subclasses to fill.
 */
package com.ralvonia.live.fragment;

import com.ralvonia.live.model.LiveModel;
import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.mvp.ui.BaseMvpFragment;

public abstract class BaseLiveFragment<T extends Presenter> extends BaseMvpFragment<T> {

    protected LiveModel liveModel;

    @Override
    protected T getPresenter() {
        // Subclasses that need a presenter override this.
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
