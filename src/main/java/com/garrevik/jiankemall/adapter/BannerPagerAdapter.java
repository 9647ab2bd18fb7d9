/*
 * Pager adapter over a fixed list of prebuilt page views. Each page is attached to the pager when
 * instantiated, tagged with its position, passed with the matching data item to the subclass's
 * bindItem, and detached on destroy.
 */
package com.garrevik.jiankemall.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 功能：广告适配器
 */

public abstract class BannerPagerAdapter<T> extends PagerAdapter {

    private List<View> views;
    private List<T> data;

    public BannerPagerAdapter(List<View> views, List<T> data) {
        this.views = views;
        this.data = data;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        View itemView = views.get(position);
        itemView.setTag(position);

        // Binding is skipped when data has fewer items than views, which leaves that page unbound.
        if (data.size() > position) {
            bindItem(itemView, data.get(position));
        }
        return itemView;
    }

    protected abstract void bindItem(View itemView, T data);

}
