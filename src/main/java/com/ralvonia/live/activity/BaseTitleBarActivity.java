/*
 * Base activity that wraps each subclass layout in a shared root view and sets up a title bar. The
 * back control finishes the activity, and the title comes from getTitleRes. The status bar is made
 * translucent with light mode.
 */
package com.ralvonia.live.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaeger.library.StatusBarUtil;
import com.ralvonia.live.R;
import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.mvp.ui.BaseProgressViewActivity;
import com.ralvonia.ui.widget.TitleBar;

public abstract class BaseTitleBarActivity<T extends Presenter> extends BaseProgressViewActivity<T> {

    protected TitleBar titleBar;
    protected LinearLayout titleLayoutRoot;
    protected int barHeight = 45;
    protected int titleBarOffset = 0;

    @Override
    protected void initContentView() {
        // The layout from getLayout is inflated and attached into this root, and the combined view
        // becomes the content.
        ViewGroup rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bj_live_activity_root_view, null);
        setContentView(LayoutInflater.from(this).inflate(getLayout(), rootView));
    }

    @Override
    protected void initData() {
        titleBar = findViewById(com.ralvonia.ui.R.id.title_bar);
        titleBar.setOnReturnClickListener(v -> finish());

        // getTitleRes must name a valid string resource; the title is set only when that string is
        // non-empty.
        if (!TextUtils.isEmpty(getString(getTitleRes()))) {
            titleBar.setTitle(getTitleRes());
        }
        titleLayoutRoot = findViewById(R.id.ll_title_layout_root);
        titleLayoutRoot.setBackgroundColor(getResources().getColor(R.color.bj_live_base_bg_color));
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getTitleRes();
}
