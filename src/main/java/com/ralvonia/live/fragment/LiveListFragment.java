/*
 * One page of the live list. It reads a list type from its arguments, turns it into the
 * live-status array passed to its presenter, and loads the first page when a network connection is
 * available. Pull-to-refresh reloads from the start and load-more appends. The presenter reports
 * back through showLiveList, loadSuccess, setLoadMoreEnable and showEmpty, and the fragment shows
 * no-network and empty panels as needed. Tapping an item plays it unless its status is 2, and a
 * detail action shows the item's introduction in a dialog that is reused.
 */
package com.ralvonia.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.NetworkUtils;

import com.ralvonia.live.LiveLauncher;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.adapter.LiveListAdapter;
import com.ralvonia.live.contract.LiveListContract;
import com.ralvonia.live.dialog.LiveMoreInfoDialog;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.presenter.LiveListPresenter;
import com.ralvonia.live.util.LiveRoomTracker;
import com.ralvonia.mvp.presenter.Presenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LiveListFragment extends LoadingStateFragment
        implements LiveListAdapter.OnLiveItemClickListener, LiveListContract.LiveListView {
    /**
     * Bundle key under which newInstance stores the list type that onCreateView reads back.
     */
    private static String EXTRA_LIVE_TYPES = "extra_live_types";

    @BindView(R2.id.emptyLL)
    View emptyLL;
    @BindView(R2.id.noNetRL)
    View noNetRL;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView liveListRV;

    /**
     * Stays null unless the list type is 1, 2 or 4.
     */
    private int[] liveStatuses;
    private LiveListAdapter adapter;
    private int liveType;

    /**
     * Arguments are used instead of constructor parameters, so the type is read back from the
     * bundle in onCreateView.
     */
    public static LiveListFragment newInstance(int liveType) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LIVE_TYPES, liveType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // With no arguments, liveType stays 0 and liveStatuses stays null.
            liveType = getArguments().getInt(EXTRA_LIVE_TYPES);
            // map the list type to the live statuses it shows
            switch (liveType) {
                case 1:
                    liveStatuses = new int[]{0};
                    break;
                case 2:
                    liveStatuses = new int[]{1};
                    break;
                case 4:
                    liveStatuses = new int[]{3};
                    break;
            }
        }
        // liveStatuses is set before the base view creation runs, so createPresenter sees it
        // whenever it is called after this point.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is created here and attached in initViews, so it must exist before initViews
        // runs.
        adapter = new LiveListAdapter(getActivity());
        adapter.setItemClickListener(this);
        loadLiveListIfOnline();
    }

    @Override
    protected void initViews() {
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // Refresh calls loadList(true), which replaces the list. Load-more calls loadList(false),
        // which appends through showLiveList.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((LiveListContract.LiveListPresenter) presenter).loadList(true);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                ((LiveListContract.LiveListPresenter) presenter).loadList(false);
            }
        });

        liveListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveListRV.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected Presenter getPresenter() {
        return createPresenter();
    }

    /**
     * The presenter receives liveStatuses as it stands when this is called, so a null array is
     * passed through unchanged.
     */
    protected LiveListContract.LiveListPresenter createPresenter() {
        return new LiveListPresenter(this, liveStatuses);
    }

    private void loadLiveListIfOnline() {
        // A detached fragment, where the activity is null, is handled the same way as having no
        // network.
        if (getActivity() == null || !NetworkUtils.isConnected(getActivity())) {
            noNet();
        } else {
            // startOnlyOnce hides the no-network and empty panels before the first page is
            // requested.
            startOnlyOnce();
            ((LiveListContract.LiveListPresenter) presenter).loadList(true);
        }
    }

    @Override
    public void noNet() {
        noNetRL.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.reloadBtn)
    public void onReloadClick() {
        // If the device is still offline, loadLiveListIfOnline calls noNet and the panel appears
        // again.
        noNetRL.setVisibility(View.GONE);
        loadLiveListIfOnline();
    }

    @Override
    public boolean startOnlyOnce() {
        noNetRL.setVisibility(View.GONE);
        emptyLL.setVisibility(View.GONE);
        return super.startOnlyOnce();
    }

    @Override
    public void onLiveClicked(LiveModel liveModel) {
        // Items with status 2 ignore taps.
        if (liveModel.getLiveStatus() == 2) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The callback reloads the list from the first page.
        LiveLauncher.playWithDataWarning(getActivity(), liveModel.getLiveId(), () -> refreshLiveList());
    }

    private void refreshLiveList() {
        ((LiveListContract.LiveListPresenter) presenter).loadList(true);
    }

    /**
     * Created on first use and reused, so repeated taps show one dialog with new text.
     */
    LiveMoreInfoDialog introDialog;

    @Override
    public void onMoreDetailClicked(LiveModel liveModel) {
        if (getActivity() == null) {
            return;
        }
        if (introDialog == null) {
            introDialog = new LiveMoreInfoDialog(getActivity());
        }
        introDialog.showDesc(liveModel.getLiveIntroduction());

        LiveRoomTracker.trackPresentation(getActivity());
    }

    @Override
    public void loadSuccess() {
        super.loadSuccess();
        if (smartRefreshLayout != null) {
            // Both indicators are finished because either a refresh or a load-more may have
            // started this load.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }


    @Override
    public void showLiveList(List<LiveModel> modelList, boolean isRefresh) {
        // A refresh replaces the adapter's list and a load-more appends to it.
        if (isRefresh) {
            adapter.setLiveList(modelList);
        } else {
            adapter.appendLiveList(modelList);
        }
    }

    @Override
    public void setLoadMoreEnable(boolean enabled) {
        // unbind nulls the views, so calls that arrive after unbind do nothing.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadmore(enabled);
        }
    }

    @Override
    public void showEmpty(boolean visible) {
        if (emptyLL == null) {
            return;
        }
        emptyLL.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it is still showing.
        if (introDialog != null && introDialog.isShowing()) {
            introDialog.dismiss();
        }
    }

}
