/*
 * Connects HomePageRecommandAdapter's five view fields to views inside an inflated layout, and
 * unbind later clears them. Each lookup must find a view of the stated type, or
 * findRequiredViewAsType fails; unbind may run only once.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageRecommandAdapter_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what marks the bindings as cleared.
     */
    private HomePageRecommandAdapter target;

    /**
     * The quoted field names identify which field failed if a lookup throws.
     */
    public HomePageRecommandAdapter_ViewBinding(HomePageRecommandAdapter target, View source) {
        this.target = target;

        target.mRecommendIv = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'mRecommendIv'", ImageView.class);
        target.mShoplistContainerRecommendLy = Utils.findRequiredViewAsType(source, R.id.ly_shoplist_container_recommend, "field 'mShoplistContainerRecommendLy'", LinearLayout.class);
        target.mShoplistContainerRecommendSc = Utils.findRequiredViewAsType(source, R.id.sc_shoplist_container_recommend, "field 'mShoplistContainerRecommendSc'", HorizontalScrollView.class);
        target.mRecommendFl = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mRecommendFl'", FrameLayout.class);
        target.mRecommendLy = Utils.findRequiredViewAsType(source, R.id.ly_recommend, "field 'mRecommendLy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomePageRecommandAdapter target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecommendIv = null;
        target.mShoplistContainerRecommendLy = null;
        target.mShoplistContainerRecommendSc = null;
        target.mRecommendFl = null;
        target.mRecommendLy = null;
    }
}
