/*
 * Abstract activity base that passes its presenter type straight through to JkApiBaseActivity.
 */
package com.ralvonia.activity;

import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.mvp.ui.JkApiBaseActivity;

public abstract class TitleBarActivity<T extends Presenter> extends JkApiBaseActivity<T> {}
