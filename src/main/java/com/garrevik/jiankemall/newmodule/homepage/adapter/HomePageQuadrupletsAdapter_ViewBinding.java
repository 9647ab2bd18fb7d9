/*
 * Connects HomePageQuadrupletsAdapter's view fields to views inside an inflated layout, and later
 * clears them. The constructor looks up each id in the source view and assigns the match to the
 * target's field; findRequiredViewAsType fails if a view is missing or has another type. unbind
 * nulls every field and may be called only once.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class HomePageQuadrupletsAdapter_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings are already cleared.
     */
    private HomePageQuadrupletsAdapter target;

    /**
     * All nine lookups must succeed. The quoted field name identifies the failing field in the
     * error.
     */
    public HomePageQuadrupletsAdapter_ViewBinding(HomePageQuadrupletsAdapter target, View source) {
        this.target = target;

        target.mOneColumnClassifyIv = Utils.findRequiredViewAsType(source, R.id.iv_one_column_classify, "field 'mOneColumnClassifyIv'", ImageView.class);
        target.mOneColumnClassifyLy = Utils.findRequiredViewAsType(source, R.id.ly_one_column_classify, "field 'mOneColumnClassifyLy'", LinearLayout.class);
        target.mTwoColumnClassifyIv = Utils.findRequiredViewAsType(source, R.id.iv_two_column_classify, "field 'mTwoColumnClassifyIv'", ImageView.class);
        target.mTwoColumnClassifyLy = Utils.findRequiredViewAsType(source, R.id.ly_two_column_classify, "field 'mTwoColumnClassifyLy'", LinearLayout.class);
        target.mThreeColumnClassifyIv = Utils.findRequiredViewAsType(source, R.id.iv_three_column_classify, "field 'mThreeColumnClassifyIv'", ImageView.class);
        target.mThreeColumnClassifyLy = Utils.findRequiredViewAsType(source, R.id.ly_three_column_classify, "field 'mThreeColumnClassifyLy'", LinearLayout.class);
        target.mFourColumnClassifyIv = Utils.findRequiredViewAsType(source, R.id.iv_four_column_classify, "field 'mFourColumnClassifyIv'", ImageView.class);
        target.mFourColumnClassifyLy = Utils.findRequiredViewAsType(source, R.id.ly_four_column_classify, "field 'mFourColumnClassifyLy'", LinearLayout.class);
        target.mContainerColumn4ClassifyLy = Utils.findRequiredViewAsType(source, R.id.ly_container_column4_classify, "field 'mContainerColumn4ClassifyLy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomePageQuadrupletsAdapter target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call fails at the check above.
        this.target = null;

        target.mOneColumnClassifyIv = null;
        target.mOneColumnClassifyLy = null;
        target.mTwoColumnClassifyIv = null;
        target.mTwoColumnClassifyLy = null;
        target.mThreeColumnClassifyIv = null;
        target.mThreeColumnClassifyLy = null;
        target.mFourColumnClassifyIv = null;
        target.mFourColumnClassifyLy = null;
        target.mContainerColumn4ClassifyLy = null;
    }
}
