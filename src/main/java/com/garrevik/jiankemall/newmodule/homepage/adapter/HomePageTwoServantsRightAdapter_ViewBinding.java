/*
 * Binds the eight views of HomePageTwoServantsRightAdapter, the outer container, the right column
 * and three image/area pairs, from its inflated layout into the adapter's fields. The constructor
 * runs one required-view lookup per field. unbind nulls the same eight fields after dropping the
 * target.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageTwoServantsRightAdapter_ViewBinding implements Unbinder {
    private HomePageTwoServantsRightAdapter target;

    public HomePageTwoServantsRightAdapter_ViewBinding(HomePageTwoServantsRightAdapter target, View source) {
        this.target = target;

        target.mLeftContainerWelfareIv = Utils.findRequiredViewAsType(source, R.id.iv_left_container_welfare, "field 'mLeftContainerWelfareIv'", ImageView.class);
        target.mLeftContainerWelfareLy = Utils.findRequiredViewAsType(source, R.id.ly_left_container_welfare, "field 'mLeftContainerWelfareLy'", LinearLayout.class);
        target.mRightTopWelfareIv = Utils.findRequiredViewAsType(source, R.id.iv_right_top_welfare, "field 'mRightTopWelfareIv'", ImageView.class);
        target.mRightTopWelfareLy = Utils.findRequiredViewAsType(source, R.id.ly_right_top_welfare, "field 'mRightTopWelfareLy'", LinearLayout.class);
        target.mRightBottomWelfareIv = Utils.findRequiredViewAsType(source, R.id.iv_right_bottom_welfare, "field 'mRightBottomWelfareIv'", ImageView.class);
        target.mRightBottomWelfareLy = Utils.findRequiredViewAsType(source, R.id.ly_right_bottom_welfare, "field 'mRightBottomWelfareLy'", LinearLayout.class);
        // The right column container is bound like the others, even though the adapter code
        // reaches tiles only through the left, right-top and right-bottom pairs.
        target.mRightContainerWelfareLy = Utils.findRequiredViewAsType(source, R.id.ly_right_container_welfare, "field 'mRightContainerWelfareLy'", LinearLayout.class);
        // The outer container is bound last here, but the field order has no effect: each lookup
        // is independent.
        target.mContainerWelfareLy = Utils.findRequiredViewAsType(source, R.id.ly_container_welfare, "field 'mContainerWelfareLy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomePageTwoServantsRightAdapter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind throws at the check above instead of
        // nulling fields on an adapter that is already released.
        this.target = null;

        target.mLeftContainerWelfareIv = null;
        target.mLeftContainerWelfareLy = null;
        target.mRightTopWelfareIv = null;
        target.mRightTopWelfareLy = null;
        target.mRightBottomWelfareIv = null;
        target.mRightBottomWelfareLy = null;
        target.mRightContainerWelfareLy = null;
        // After this, calling updateViews on the adapter would hit null views until it is bound
        // again.
        target.mContainerWelfareLy = null;
    }
}
