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
        // The page count follows the views list, not the data list, so extra views are shown
        // without being bound.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1));
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(views.get(arg1), 0);
        View itemView = views.get(arg1);
        // The index tag is set again on every instantiation, which AutoPlayBoard subclasses read
        // back in bindItem.
        itemView.setTag(arg1);

        // Pages beyond the data size are added but not bound.
        if (data.size() > arg1) {
            bindItem(itemView, data.get(arg1));
        }
        return itemView;
    }

    protected abstract void bindItem(View itemView, T data);

}
