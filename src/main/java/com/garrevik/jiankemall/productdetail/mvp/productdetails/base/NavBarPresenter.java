/*
 * Base for a product-detail top navigation bar. initView looks up the bar's views, sets the back,
 * share and menu icons and shows share and menu. It registers this class as their click handler,
 * then calls initNavView. Clicks are routed by view id to onBackClick, onShareClick or
 * onMenuClick, which forward to a NavBarListener when one is set. Two helpers turn a 0–1 fraction
 * into white with matching alpha.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.productdetail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class NavBarPresenter extends BaseView implements View.OnClickListener {
    protected TextView mTitle;
    protected ImageView mIvback;
    protected ImageView mIvShare;
    protected ImageView mIvMenu;
    protected TextView mTvRedPoint;
    protected View mVLine;
    protected View mRlyMenu;
    protected LinearLayout mLyNavBar;
    /**
     * This field is separate from BaseView's mClickListener, which stays null because the
     * one-argument super constructor is used. It is set only after initView has already run.
     */
    protected NavBarListener mClickListener;
    /**
     * Its 0.0f initializer runs after the super constructor, so any value written during
     * initNavView is reset to zero.
     */
    protected float mChangedPercentage = 0.0f;

    public NavBarPresenter(Context context, NavBarListener listener) {
        super(context);
        this.mClickListener = listener;
    }

    public TextView getRedPointView() {
        return mTvRedPoint;
    }

    @Override
    protected void initView(Context context) {
        mLyNavBar = generateFindViewById(R.id.lyt_title_bar);
        mVLine = generateFindViewById(R.id.view_line);
        mTitle = generateFindViewById(R.id.tv_title);
        mIvback = generateFindViewById(R.id.iv_back);
        mIvback.setOnClickListener(this);
        mIvShare = generateFindViewById(R.id.iv_share);
        mIvShare.setOnClickListener(this);
        mIvShare.setVisibility(View.VISIBLE);
        mIvMenu = generateFindViewById(R.id.iv_menu);
        mTvRedPoint = generateFindViewById(R.id.tv_menu_red_point);
        mRlyMenu = generateFindViewById(R.id.rly_menu);
        mRlyMenu.setVisibility(View.VISIBLE);
        mRlyMenu.setOnClickListener(this);
        mIvShare.setImageResource(R.drawable.pd_ic_nav_share);
        mIvMenu.setImageResource(R.drawable.pd_ic_nav_more);
        mIvback.setImageResource(R.drawable.pd_ic_nav_back);
        initNavView(context);
    }

    protected abstract void initNavView(Context context);

    protected void onItemPosition(int position) {
    }

    protected void onChanged(float percentage) {
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            onBackClick(v);
        } else if (id == R.id.iv_share) {//分享
            onShareClick(v);
        } else if (id == R.id.rly_menu) {//右上角的菜单
            onMenuClick(v);
        }
        // Reached for every click, including ids that match none of the three branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void onBackClick(View v) {
        if (mClickListener != null)
            mClickListener.onBackClick(v);
    }

    protected void onShareClick(View v) {
        if (mClickListener != null)
            mClickListener.onShareClick(v);
    }

    protected void onMenuClick(View v) {
        if (mClickListener != null)
            mClickListener.onMenuClick(v);
    }

    public void showGiftRedEnvelope(String type){
    }
    /**
     * A percent of 0 to 1 maps to an alpha of 0 to 255. For example, 0.5 gives 127.5, truncated to
     * 127, which is half-transparent white. The result is the same as getLayerAlphaColor, but the
     * alpha is logged first.
     */
    protected int getAlphaColor(float percent) {
        float alpha = 255 * percent;
        LogUtils2.debug("------>   alpha=" + alpha);
        return Color.argb((int) alpha, 255, 255, 255);
    }

    protected int getLayerAlphaColor(float percent) {
        return Color.argb((int) (255 * percent), 255, 255, 255);
    }


    public interface NavBarListener {
        void showShareContent(String platform, View channelView);

        void onBackClick(View v);

        void onShareClick(View parentView);

        void onMenuClick(View v);
    }
}
