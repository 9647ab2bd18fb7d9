/*
 * Base for product-detail list item delegates, implementing the recyclerview adapter library's
 * ItemViewDelegate for PDItemBean rows, which subclasses finish. It keeps the context and an
 * optional popup click listener for them. Its one helper makes a row's whole convert view open a
 * manual image, or removes the row's click handler when there is no image.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDManualImage;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.PDManualImageNavigator;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseItemHolder implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<PDItemBean> {
    protected PDItemBean mDatas;
    protected PopupWindowClickListener mClickListener;
    protected Context mContext;

    public BaseItemHolder(Context context){ mContext = context;}

    public BaseItemHolder(Context context, PopupWindowClickListener listener) {
        mContext = context;
        this.mClickListener = listener;
    }

    /**
     * A null holder is ignored. Setting a null listener matters because convert views are reused
     * across rows and would otherwise keep an earlier row's click. A click opens the image through
     * PDManualImageNavigator with mContext, then is reported to the analytics tracker.
     */
    protected void onImageActionUrl(com.zhy.adapter.recyclerview.base.ViewHolder holder, final PDManualImage manualImage) {
        if (holder == null) return;
        if (manualImage == null) { //无差异化链接不可点击
            holder.getConvertView().setOnClickListener(null);
        } else { //有详情的显示
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    PDManualImageNavigator.openManualImage(mContext, manualImage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
