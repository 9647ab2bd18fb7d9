// Stand-in for Android-PullToRefresh's EmptyViewMethodAccessor (not served here): only the members this app calls.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}
