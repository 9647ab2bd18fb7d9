// Stand-in for Android-PullToRefresh's LoadingLayoutProxy (not served here): passes label calls on to the chosen loading layouts.
package com.handmark.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class LoadingLayoutProxy implements ILoadingLayout {
    /**
     * This stub keeps the layouts in an ArrayList, so a layout added twice gets each call twice;
     * the library keeps a HashSet, which ignores duplicates.
     */
    private final List<LoadingLayout> mLoadingLayouts = new ArrayList<>();

    LoadingLayoutProxy() {
    }

    public void addLayout(LoadingLayout layout) {
        if (layout != null) mLoadingLayouts.add(layout);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout l : mLoadingLayouts) l.setLastUpdatedLabel(label);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        for (LoadingLayout l : mLoadingLayouts) l.setLoadingDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout l : mLoadingLayouts) l.setPullLabel(label);
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout l : mLoadingLayouts) l.setRefreshingLabel(label);
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout l : mLoadingLayouts) l.setReleaseLabel(label);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        for (LoadingLayout l : mLoadingLayouts) l.setTextTypeface(tf);
    }
}
