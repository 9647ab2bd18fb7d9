/*
 * Shows the product's course-of-treatment text in a popup titled "疗程", using the same
 * single-TextView layout as EffectPopupWindow. getContent binds the TextView and initEvent fills
 * it, so getContent must run first.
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
 * Desc: 产品详情－－疗程
 */
public class CoursePopupWindow extends PDBasePopupWindow {

    private TextView mTv;

    public CoursePopupWindow(Activity context, PDResponse info) {
        super(context, info);
    }

    @Override
    protected View getContent() {
        // The layout and view id are shared with EffectPopupWindow; only the source of the text
        // differs.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_effect_content_popupwindow_pd, null);
        mTv = (TextView) contentView.findViewById(R.id.tv_effect_course_popupwindow);
        return contentView;
    }

    /**
     * Surrounding whitespace is trimmed before display.
     */
    @Override
    protected void initEvent() {
        // Like EffectPopupWindow, mInfo and productInfo are null-checked here, so a missing
        // productInfo shows empty text.
        if (mInfo != null && mInfo.productInfo != null
                && StringUtils.isNotEmpty(mInfo.productInfo.coursOfTreatment))
            mTv.setText(mInfo.productInfo.coursOfTreatment.trim());
        else
            mTv.setText("");
    }

    @Override
    protected String getTitle() {
        return "疗程";
    }
}
