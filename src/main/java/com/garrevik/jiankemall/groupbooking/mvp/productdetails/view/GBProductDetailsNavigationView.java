/*
 * Drives the product-detail top bar from a scroll progress value between 0 and 1. onChanged sets
 * the background colour, divider and title alpha, and the icon sets from that value.
 * mChangedPercentage, inherited from NavBarPresenter, remembers the last applied level so a fully
 * opaque bar is not redrawn.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.NavBarPresenter;

/**
 * 商品详情-顶部导航条
 * <p>
 * 根据百分比实现透明渐变效果
 */
public class GBProductDetailsNavigationView extends NavBarPresenter {

    public GBProductDetailsNavigationView(Context context, NavBarPresenter.NavBarListener listener) {
        super(context, listener);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pd_layout_nav_titlebar;
    }

    @Override
    protected void initNavView(Context context) {
        mTitle.setText("商品详情");
    }

    @Override
    public void onChanged(float percentage) {
        // Skips work only when both the new value and the stored one are at least 1. A value of
        // 0.95 still redraws each time, because it is stored as 1 but the incoming value is below
        // 1.
        if (percentage >= 1 && mChangedPercentage >= 1) {
            return;
        }
        // Snaps anything above 0.9 to 1 for the background colour. For example, 0.93 gives a fully
        // opaque bar, while 0.9 stays at 0.9.
        mChangedPercentage = percentage > 0.9f ? 1 : percentage;
        LogUtils2.log("------>   percentage=" + percentage);
        int mColor = getAlphaColor(mChangedPercentage);
        mLyNavBar.setBackground(new ColorDrawable(mColor));
        // Divider and title use the raw percentage, not the snapped value, so they can be slightly
        // less opaque than the background.
        mVLine.setAlpha(percentage);
        mTitle.setAlpha(percentage);
        // Below the halfway point the pd_ic_nav icons fade as 1 − 2p: at p = 0.2 the alpha is 0.6,
        // and at p = 0.5 it would reach 0. From 0.5 up, the other icon set is shown with alpha p,
        // so the icons cross-fade through zero at the midpoint.
        if (percentage < 0.5f) {
            float temp = 1 - 2 * percentage;
            mIvShare.setAlpha(temp);
            mIvShare.setImageResource(R.drawable.pd_ic_nav_share);

            mIvMenu.setAlpha(temp);
            mIvMenu.setImageResource(R.drawable.pd_ic_nav_more);

            mIvback.setAlpha(temp);
            mIvback.setImageResource(R.drawable.pd_ic_nav_back);
        } else {
            mIvShare.setAlpha(percentage);
            mIvShare.setImageResource(R.drawable.top_share);

            mIvMenu.setAlpha(percentage);
            mIvMenu.setImageResource(R.drawable.title_btn_menu);

            mIvback.setAlpha(percentage);
            mIvback.setImageResource(R.drawable.title_btn_back);
        }
    }
}
