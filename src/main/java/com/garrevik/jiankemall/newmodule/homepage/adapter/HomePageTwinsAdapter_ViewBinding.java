/*
 * Binds five views of a HomePageTwinsAdapter from an inflated layout into its fields, and clears
 * them again on unbind. The constructor looks each one up by id with a required-view lookup whose
 * error message names the field. unbind reverses the same five assignments.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageTwinsAdapter_ViewBinding implements Unbinder {
    private HomePageTwinsAdapter target;

    public HomePageTwinsAdapter_ViewBinding(HomePageTwinsAdapter target, View source) {
        this.target = target;

        target.mContainerBrandLy = Utils.findRequiredViewAsType(source, R.id.ly_container_brand, "field 'mContainerBrandLy'", LinearLayout.class);
        target.mLeftContainerBrandIv = Utils.findRequiredViewAsType(source, R.id.iv_left_container_brand, "field 'mLeftContainerBrandIv'", ImageView.class);
        target.mLeftContainerBrandLy = Utils.findRequiredViewAsType(source, R.id.ly_left_container_brand, "field 'mLeftContainerBrandLy'", LinearLayout.class);
        target.mRightContainerBrandIv = Utils.findRequiredViewAsType(source, R.id.iv_right_container_brand, "field 'mRightContainerBrandIv'", ImageView.class);
        target.mRightContainerBrandLy = Utils.findRequiredViewAsType(source, R.id.ly_right_container_brand, "field 'mRightContainerBrandLy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomePageTwinsAdapter target = this.target;
        if (target == null) {
            // A second unbind call lands here, because the first one nulled the held target before
            // touching the fields.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContainerBrandLy = null;
        target.mLeftContainerBrandIv = null;
        target.mLeftContainerBrandLy = null;
        target.mRightContainerBrandIv = null;
        target.mRightContainerBrandLy = null;
    }
}
