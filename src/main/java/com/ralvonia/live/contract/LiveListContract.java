package com.ralvonia.live.contract;

import com.ralvonia.live.model.LiveModel;
import com.ralvonia.mvp.presenter.Presenter;
import com.ralvonia.progressbar.callback.StateCallback;

import java.util.List;

public interface LiveListContract {
    interface LiveListView extends StateCallback {
        /**
         * refresh tells the view to replace its list; otherwise the page is appended.
         */
        void showLiveList(List<LiveModel> lives, boolean refresh);

        void setLoadMoreEnable(boolean enable);

        void showEmpty(boolean empty);
    }

    interface LiveListPresenter extends Presenter {
        /**
         * Loads the first page when refresh is set, otherwise the next page.
         */
        void loadList(boolean refresh);
    }
}
