/*
 * Titled screen for the live list: after the base title bar setup, it places a
 * LiveListGroupFragment into the list container and uses no presenter.
 */
package com.ralvonia.live.activity;

import androidx.fragment.app.FragmentTransaction;

import com.ralvonia.live.R;
import com.ralvonia.live.fragment.LiveListGroupFragment;
import com.ralvonia.mvp.presenter.Presenter;

public class LiveListActivity extends BaseTitleBarActivity<Presenter> {
    @Override
    protected int getTitleRes() {
        return R.string.bj_live_list;
    }

    @Override
    protected int getLayout() {
        return R.layout.live_activity_live_list;
    }

    @Override
    protected void initData() {
        // Runs the base title bar setup before the list fragment is added.
        super.initData();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.listContainer, new LiveListGroupFragment());
        // Committed allowing state loss, unlike LiveActivity's commit().
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
