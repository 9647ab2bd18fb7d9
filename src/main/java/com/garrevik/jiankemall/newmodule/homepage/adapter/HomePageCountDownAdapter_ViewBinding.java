/*
 * Fills the view fields of a HomePageCountDownAdapter from an inflated layout, and clears them
 * again. The constructor looks up each of the eight views by id and fails if one is missing or has
 * the wrong type. unbind nulls the same fields and releases the target. HomePageCountDownAdapter
 * reaches this class through ButterKnife.bind in its initViews.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageCountDownAdapter_ViewBinding implements Unbinder {
    private HomePageCountDownAdapter target;

    public HomePageCountDownAdapter_ViewBinding(HomePageCountDownAdapter target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view has another type. A layout change therefore shows up at construction
        // rather than at first use.
        target.mHourTv = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mHourTv'", TextView.class);
        target.mMinuteTv = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mMinuteTv'", TextView.class);
        target.mSecondTv = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mSecondTv'", TextView.class);
        target.mCountDownLy = Utils.findRequiredViewAsType(source, R.id.ly_count_down, "field 'mCountDownLy'", LinearLayout.class);
        target.mImgCountDownIv = Utils.findRequiredViewAsType(source, R.id.iv_img_count_down, "field 'mImgCountDownIv'", ImageView.class);
        target.mCountDownTopLy = Utils.findRequiredViewAsType(source, R.id.ly_count_down_top, "field 'mCountDownTopLy'", LinearLayout.class);
        target.mShoplistContainerCountdownLy = Utils.findRequiredViewAsType(source, R.id.ly_shoplist_container_countdown, "field 'mShoplistContainerCountdownLy'", LinearLayout.class);
        target.mLyContainerCountDown = Utils.findRequiredViewAsType(source, R.id.ly_container_count_down, "field 'mLyContainerCountDown'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomePageCountDownAdapter target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHourTv = null;
        target.mMinuteTv = null;
        target.mSecondTv = null;
        target.mCountDownLy = null;
        target.mImgCountDownIv = null;
        target.mCountDownTopLy = null;
        target.mShoplistContainerCountdownLy = null;
        target.mLyContainerCountDown = null;
    }
}
