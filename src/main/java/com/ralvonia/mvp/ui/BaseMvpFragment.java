/*
 * A base fragment that wraps the subclass's layout in a full-size FrameLayout, binds its views and
 * connects a presenter. onCreateView runs in a fixed order: get the presenter, wrap the layout,
 * let subclasses add a loading overlay, bind views, then initData and initViews. onDestroyView
 * unbinds the views and detaches the presenter. The remaining lifecycle overrides forward
 * visibility and view-creation events to Sensors Data auto-tracking.
 */
package com.ralvonia.mvp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvonia.mvp.presenter.Presenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseMvpFragment<T extends Presenter> extends Fragment {
    protected FragmentActivity mActivity;
    protected T presenter;
    protected Unbinder unbinder;
    private FrameLayout outerFL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Obtained first, so initData and initViews can use it.
        presenter = getPresenter();
        mActivity = getActivity();
        // The extra FrameLayout gives addLoadingView a container that can stack an overlay above
        // the inflated layout.
        outerFL = new FrameLayout(mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        outerFL.setLayoutParams(layoutParams);
        // Inflated with a null parent, so the root layout's own layout_ params are not applied
        // inside the FrameLayout.
        View innerView = LayoutInflater.from(mActivity).inflate(getLayout(), null);
        outerFL.addView(innerView);

        addLoadingView(outerFL);
        // Binding after addLoadingView lets annotated fields also resolve views inside the
        // overlay. The unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, outerFL);
        initData();
        initViews();
        return outerFL;
    }

    protected void addLoadingView(FrameLayout outerFL) {
    }

    protected void initData() {
    }

    protected abstract void initViews();

    protected abstract int getLayout();

    protected abstract T getPresenter();

    @Override
    public void onDestroyView() {
        // Both calls are null-checked because getPresenter may return null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
