/*
 * Shows the product's effect text in a popup titled "功效". getContent inflates the layout and binds
 * mTv, and initEvent relies on that binding to fill it.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;

/**
 * Desc: 产品详情－－功效
 */
public class EffectPopupWindow extends PDBasePopupWindow {

    private TextView mTv;

    public EffectPopupWindow(Activity context, PDResponse info) {
        super(context, info);
    }

    @Override
    protected View getContent() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_effect_content_popupwindow_pd, null);
        mTv = (TextView) contentView.findViewById(R.id.tv_effect_course_popupwindow);
        return contentView;
    }

    @Override
    protected void initEvent() {
        // The text is trimmed before display. A missing PDResponse or productInfo, or an empty
        // productEffect, clears the view to an empty string instead of leaving the layout's text.
        if (mInfo != null && mInfo.productInfo != null && StringUtils.isNotEmpty(mInfo.productInfo.productEffect))
            mTv.setText(mInfo.productInfo.productEffect.trim());
        else
            mTv.setText("");
    }

    @Override
    protected String getTitle() {
        return "功效";
    }
}
