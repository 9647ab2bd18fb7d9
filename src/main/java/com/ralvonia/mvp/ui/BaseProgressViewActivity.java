/*
 * An activity base that puts a progress-state controller over the content root and routes every
 * StateCallback call to it. initContentView runs during onCreate after the layout is set, builds
 * the controller through the overridable createProgressController and wires its button to onRetry.
 * Each state method is ignored when no controller exists, so a subclass may leave
 * progressController null.
 */
package com.ralvonia.mvp.ui;

import android.view.ViewGroup;

import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.progressbar.DefaultViewProvider;
import com.ralvonia.progressbar.ProgressManager;
import com.ralvonia.progressbar.callback.StateCallback;
import com.ralvonia.progressbar.callback.StateController;

public abstract class BaseProgressViewActivity<T extends Presenter> extends JkApiBaseActivity<T> implements StateCallback {
    protected StateController progressController;

    @Override
    protected void initContentView() {
        super.initContentView();
        // android.R.id.content is the window's content container, so the state views cover the
        // whole layout set by super.initContentView().
        createProgressController((ViewGroup) findViewById(android.R.id.content));
        if (progressController != null)
            progressController.setButtonClickListener(this::onRetry);
    }

    /**
     * Override to supply a different view provider or to return without creating a controller.
     */
    protected void createProgressController(ViewGroup rootView) {
        progressController = new ProgressManager(new DefaultViewProvider(this, rootView));
    }

    /**
     * Does nothing by default; subclasses reload their data here when the state view's button is
     * pressed.
     */
    protected void onRetry() {
    }

    @Override
    public void loadSuccess() {
        if (progressController != null)
            progressController.loadSuccess();
    }

    @Override
    public boolean startOnlyOnce() {
        // With no controller this reports false.
        if (progressController != null)
            return progressController.startOnlyOnce();
        return false;
    }

    @Override
    public void error(Throwable throwable) {
        if (progressController != null)
            progressController.error(throwable);
    }

    @Override
    public void loadEmpty() {
        if (progressController != null)
            progressController.loadEmpty();
    }

    @Override
    public void loadEmpty(String msg) {
        if (progressController != null)
            progressController.loadEmpty(msg);
    }

    @Override
    public void loadEmpty(String msg, int level) {
        if (progressController != null)
            progressController.loadEmpty(msg,level);
    }

    @Override
    public void loadEmpty(String msg, String btnTxt, int level) {
        if (progressController != null)
            progressController.loadEmpty(msg,btnTxt,level);
    }

    @Override
    public void error() {
        if (progressController != null)
            progressController.error();
    }

    @Override
    public void error(String msg) {
        if (progressController != null)
            progressController.error(msg);
    }

    @Override
    public void error(String msg, int level) {
        if (progressController != null)
            progressController.error(msg,level);
    }

    @Override
    public void error(String msg, String btnTxt, int level) {
        if (progressController != null)
            progressController.error(msg,btnTxt,level);
    }

    @Override
    public void startLoading() {
        if (progressController != null)
            progressController.startLoading();
    }

    @Override
    public void noNet() {
        if (progressController != null)
            progressController.noNet();
    }
}
