package com.garrevik.jiankemall.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;

import java.util.List;

/**
 * Pages are built by the caller; this adapter only adds and removes them.
 */
public class SplashPageAdapter extends PagerAdapter {

    private List<View> pageViews;
    private Activity activity;
    private OnSplashClickListener clickListener;

    public SplashPageAdapter(List<View> pageViews, Activity activity) {
        this.pageViews = pageViews;
        this.activity = activity;
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(pageViews.get(arg1));
    }

    @Override
    public int getCount() {
        // A null page list is treated as empty.
        if (pageViews != null) {
            return pageViews.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(pageViews.get(arg1), 0);
        // The lookup runs on the whole pager, so it finds the first matching view among the
        // attached pages, not always the page just added.
        final RelativeLayout rlSplash = (RelativeLayout) arg0.findViewById(R.id.rlSplashScreen);
        rlSplash.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // A click does nothing until both a listener and a String tag on the layout are
                // set; a tag of another type would fail the cast.
                if (clickListener != null && rlSplash.getTag() != null) {
                    clickListener.onSplashClick((String) rlSplash.getTag());
                }
            }
        });
        return pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    public void setClickListener(OnSplashClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnSplashClickListener {
        void onSplashClick(String linker);
    }
}
