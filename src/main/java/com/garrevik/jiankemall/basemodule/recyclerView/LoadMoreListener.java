/*
 * Called by the load-more lists when their wrapper asks for more items while loading is enabled.
 */
package com.garrevik.jiankemall.basemodule.recyclerView;

/**
 * 上拉加载监听
 */
public interface LoadMoreListener {
    void onLoadMore();
}
