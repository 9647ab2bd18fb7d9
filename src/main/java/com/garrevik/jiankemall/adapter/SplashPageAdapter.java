/*
 * Pager adapter for splash pages given as prebuilt views. Pages are attached on instantiate and
 * detached on destroy, and the splash layout gets a click handler that reports its string tag to
 * an OnSplashClickListener. No pager state is saved or restored.
 */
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

public class SplashPageAdapter extends PagerAdapter {

    private List<View> pageViews;
    private Activity activity;
    private OnSplashClickListener clickListener;

    public SplashPageAdapter(List<View> pageViews, Activity activity) {
        this.pageViews = pageViews;
        this.activity = activity;
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        // A null page list counts as zero pages.
        if (pageViews != null) {
            return pageViews.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position), 0);
        // The splash layout is looked up in the whole container, not only in the page just added.
        final RelativeLayout rlSplash = (RelativeLayout) container.findViewById(R.id.rlSplashScreen);
        rlSplash.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // The listener and the tag are read at click time, so both can be set after the
                // page is created; a click with either one missing is ignored.
                if (clickListener != null && rlSplash.getTag() != null) {
                    clickListener.onSplashClick((String) rlSplash.getTag());
                }
            }
        });
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

    public void setClickListener(OnSplashClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the string stored as the splash layout's tag.
     */
    public interface OnSplashClickListener {
        void onSplashClick(String linker);
    }
}
