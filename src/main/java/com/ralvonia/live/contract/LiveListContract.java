package com.ralvonia.live.contract;

import com.ralvonia.live.model.LiveModel;
import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.progressbar.callback.StateCallback;

import java.util.List;

public interface LiveListContract {
    interface LiveListView extends StateCallback {
        /**
         * 显示加载loading
         */
        void showLoading(boolean show);

        /**
         * lastPage tells the view that no further page exists, so it can stop offering load more.
         */
        void showList(List<LiveModel> lives, boolean lastPage);

        void showLoadMore(boolean visible);
    }

    interface LiveListPresenter extends Presenter {
        /**
         * Lets the view tell the presenter whether a pull-to-refresh is in progress.
         */
        void setRefreshing(boolean refreshing);
    }
}
