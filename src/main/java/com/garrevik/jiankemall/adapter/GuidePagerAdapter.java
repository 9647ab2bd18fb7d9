/*
 * Supplies a fixed list of guide page views to a ViewPager. instantiateItem adds each page view
 * directly and returns the view itself as its key, which is why isViewFromObject compares by
 * identity. On the page at index 3, a tap anywhere on the page records that the app has been
 * opened before and finishes the host screen. That requires the context to be an Activity.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private List<View> pages;
    private Context context;

    public GuidePagerAdapter() {
    }

    public GuidePagerAdapter(Context context, List<View> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the page view that instantiateItem returned, since that view is the key
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // Only the page at index 3, the fourth page, gets the finishing tap handler; earlier pages
        // only swipe.
        if(position == 3){
            ImageButton mButton = (ImageButton) pages.get(position).findViewById(R.id.btnPass);
            pages.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The first-launch flag is written before the activity finishes, so the guide
                    // is not shown again on the next launch.
                    AppPreferences.setNotFirstIn(context);
                    ((Activity)context).finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
        return pages.get(position);
    }
}
