/*
 * Builds a banner: it inflates a layout holding an AdGallery and a dot row, adds one dot per item,
 * and passes the items and interval to the gallery. The gallery calls back onPositionSelected as
 * slides change to recolour the dots. startAutoSwitch and stopAutoSwitch toggle the gallery's run
 * flag.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;

/**
 * 轮播图助手：AdGallery 加底部指示点，按给定间隔自动切换
 */
public class AdGalleryHelper implements BannerView.OnPositionChangeListener {

    private View mView;
    private AdGallery mGallery;
    private LinearLayout mDotsLy;

    public AdGalleryHelper(Context context, BannerItem[] items, int interval) {
        mView = LayoutInflater.from(context).inflate(R.layout.adgallery_helper, null);
        mGallery = (AdGallery) mView.findViewById(R.id.adgallery);
        mDotsLy = (LinearLayout) mView.findViewById(R.id.ly_adgallery_dots);
        // Dot size is 8dp converted to pixels and truncated; at density 3.0 that is 24px, with
        // 12px margins on each side.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            // Dots are added without a background; onPositionSelected gives each one its colour.
            mDotsLy.addView(dot, lp);
        }
        // Passing this registers the helper as the gallery's position listener, which keeps the
        // dots in step with the slides.
        mGallery.setItems(items, interval, this);
        // Colours the first dot at once instead of waiting for the gallery's first callback.
        onPositionSelected(0);
    }

    public View getView() {
        return mView;
    }

    public void setContext(Context context) {
        mGallery.setRefer(context);
    }

    public void startAutoSwitch() {
        // The run flag is set before starting the scroll; stopping only clears the flag.
        mGallery.setRunFlag(true);
        mGallery.startAutoScroll();
    }

    public void stopAutoSwitch() {
        mGallery.setRunFlag(false);
    }

    @Override
    public void onPositionSelected(int position) {
        for (int i = 0; i < mDotsLy.getChildCount(); i++) {
            // A position outside the dot range leaves every dot in the normal colour.
            mDotsLy.getChildAt(i).setBackgroundResource(i == position ? R.color.adgallery_dot_selected : R.color.adgallery_dot_normal);
        }
    }
}
