/*
 * Connects GbpPromotionActivity's five @BindView fields to views in the given root. The
 * constructor looks up each id and casts it, failing at once if a view is missing or has the wrong
 * type. unbind nulls those fields and drops the target reference.
 */
package com.garrevik.jiankemall.activity.qrscannew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class GbpPromotionActivity_ViewBinding implements Unbinder {
    private GbpPromotionActivity target;

    public GbpPromotionActivity_ViewBinding(GbpPromotionActivity target, View source) {
        this.target = target;

        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mLyGroupInfo = Utils.findRequiredViewAsType(source, R.id.ly_groupinfo, "field 'mLyGroupInfo'", LinearLayout.class);
        target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupname, "field 'mTvGroupName'", TextView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUserName'", TextView.class);
    }

    @Override
    public void unbind() {
        GbpPromotionActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvStatus = null;
        target.mTvStatus = null;
        target.mLyGroupInfo = null;
        target.mTvGroupName = null;
        target.mTvUserName = null;
    }
}
