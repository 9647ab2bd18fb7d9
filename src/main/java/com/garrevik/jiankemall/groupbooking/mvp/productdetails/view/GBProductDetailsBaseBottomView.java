/*
 * Builds the bottom bar of the group-buying product page from a fixed layout. It wires the home,
 * consultation and buy-alone buttons to an outside GBBottomViewClickListener, passing along the
 * current product data model. Each click is also reported to Sensors Data auto-tracking.
 * updateViews writes the buy-alone price and label from mDatas, so the data must be set before the
 * base class refreshes the views.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.PDBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 拼团商品详情页面-底部view
 */

public class GBProductDetailsBaseBottomView extends PDBottomView<GBProductDetailsDataModel> {
    /**
     * May be null. Every click handler checks it, so clicks still get tracked when no listener is
     * set.
     */
    protected GBBottomViewClickListener mClickListener;

    /**
     * The listener is stored after super(context) returns. If the base constructor calls initView,
     * the handlers only capture the field, so a listener assigned here is still seen on later
     * clicks.
     */
    public GBProductDetailsBaseBottomView(Context context, GBBottomViewClickListener clickListener) {
        super(context);
        this.mClickListener = clickListener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.groupbooking_layout_group_booking_bottom;
    }

    @Override
    protected void initView(Context context) {
        // mDatas is read when the click happens, not when it is bound, so handlers always pass the
        // latest product data.
        generateFindViewById(R.id.tv_pd_gd_home).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onGBHomeClick(v, mDatas);
                }
                // Runs whether or not a listener exists, so the tracking event is recorded for
                // every tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        generateFindViewById(R.id.tv_pd_consultation).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onConsultationClick(v, mDatas);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The whole left block acts as the buy-alone button; its price and label are set in
        // updateViews.
        generateFindViewById(R.id.ly_pd_gd_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onBuyNowClick(v, mDatas);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void updateViews() {
        // Runs the base refresh first, then overwrites the left block. It shows a yuan sign plus
        // the market price formatted by CommonUtils2.formatCents, and the fixed "单独购买" (buy alone)
        // text. mDatas must be non-null here.
        super.updateViews();
        ((TextView) generateFindViewById(R.id.tv_pd_gd_left_1)).setText("￥" + CommonUtils2.formatCents(mDatas.getShowMarketPrice()));
        ((TextView) generateFindViewById(R.id.tv_pd_gd_left_2)).setText("单独购买");
    }

    /**
     * Of its four callbacks, this class calls only onGBHomeClick, onConsultationClick and
     * onBuyNowClick; onOpenGroupClick is not called anywhere in this class.
     */
    public interface GBBottomViewClickListener {
        /**
         * 商品详情底部，返回首页点击
         *
         * @param v          view
         * @param dataModel  商品数据
         */
        public void onGBHomeClick(View v, PDBaseProduct dataModel);

        /**
         * 立即开团点击
         *
         * @param v          view
         * @param dataModel  商品数据
         */
        public void onOpenGroupClick(View v, PDBaseProduct dataModel);

        /**
         * 单独购买点击
         *
         * @param v          view
         * @param dataModel  商品数据
         */
        public void onBuyNowClick(View v, PDBaseProduct dataModel);

        /**
         * 商品详情底部，客服按钮点击
         *
         * @param v          view
         * @param dataModel  商品数据
         */
        public void onConsultationClick(View v, PDBaseProduct dataModel);
    }
}
