/*
 * Inflates a bar whose photo entry calls RouteNavigator.openCaptureWithPermission when clicked. It
 * also keeps an added flag that the caller sets and reads back.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.jksearchproducts.R;

/**
 * 说明：拍照布局
 */
public class SearchResultTopPhotoView extends LinearLayout {
    private boolean mAdded = false;

    public SearchResultTopPhotoView(Context context) {
        super(context);
        initView(context);
    }

    public SearchResultTopPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchResultTopPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.jksearchresult_layout_top_photo_view, this);
        // The click handler captures the context passed to initView, which is the one each
        // constructor received.
        findViewById(R.id.tv_photo).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                RouteNavigator.openCaptureWithPermission(context);
            }
        });
    }

    /**
     * Only stores the flag for isAdded; the view itself never acts on it.
     */
    public void setAdded(boolean mAdded) {
        this.mAdded = mAdded;
    }

    public boolean isAdded() {
        return mAdded;
    }
}
