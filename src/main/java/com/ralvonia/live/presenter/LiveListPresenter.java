/*
 * Pages a webinar list from the API into a list view. loadList builds a request from the page
 * number, the fixed page size and the status filter, and passes the response through Pretreat.
 * Each result is merged into the retained liveList and handed to the view, and completion toggles
 * the empty state. pageIndex holds the next page to fetch. Every request joins one
 * CompositeSubscription, which detachView cancels.
 */
package com.ralvonia.live.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.live.contract.LiveListContract;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.network.ApiProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LiveListPresenter implements LiveListContract.LiveListPresenter {

    private LiveListContract.LiveListView listView;

    private CompositeSubscription disposables = new CompositeSubscription();

    /**
     * Next page to request. It starts at 1 and becomes the fetched page plus one after each
     * result, so after a refresh loads page 1 the next plain load asks for page 2.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    private int[] statusFilter;

    /**
     * Rows accumulated across pages; the empty-state decisions on completion and on error read
     * only this list.
     */
    private List<LiveModel> liveList = new ArrayList<>();

    public LiveListPresenter(LiveListContract.LiveListView listView, int[] statusFilter) {
        this.listView = listView;
        this.statusFilter = statusFilter;
    }

    @Override
    public void detachView() {
        disposables.unsubscribe();
    }

    private void updateHasMore(int size) {
        // A full page is taken as a sign that more may exist: with pageSize 10, a page of 10 rows
        // enables load-more and a page of 7 disables it.
        listView.setLoadMoreEnable(size >= pageSize);
    }

    @Override
    public void loadList(final boolean bRefresh) {
        // A refresh always restarts at page 1 whatever pageIndex holds; page is final so the
        // callbacks use the page this request was made for.
        final int page = bRefresh ? 1 : pageIndex;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("status", statusFilter);
        Subscription subscription = ApiProvider.getApi().listWebinars(params)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack() {

                    @Override
                    public void onCompleted() {
                        if (liveList.isEmpty()) {
                            listView.showEmpty(true);
                        } else {
                            listView.showEmpty(false);
                        }
                        listView.loadSuccess();
                    }

                    @Override
                    public void onNext(Object o) {
                        List<LiveModel> list = (List<LiveModel>) o;
                        onListLoaded(list);
                    }

                    private void onListLoaded(List<LiveModel> list) {
                        // pageIndex advances before the null check, so the next page number moves
                        // forward even when the result list is null.
                        pageIndex = page + 1;
                        if (list != null) {
                            updateHasMore(list.size());
                            // On refresh the old rows are dropped before the new page is appended,
                            // so liveList then holds only page 1.
                            if (bRefresh) {
                                liveList.clear();
                            }
                            liveList.addAll(list);
                            listView.showLiveList(list, bRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listView != null) {
                            // The empty view appears only if nothing was loaded before, so a
                            // failed next-page load leaves earlier rows in place.
                            listView.showEmpty(liveList.isEmpty());
                        }
                    }
                });
        disposables.add(subscription);
    }
}
