/*
 * Binds a list row showing the product's effect and vendor texts, and opens a popup with the
 * effect text when the effect area is tapped. The adapter calls isForViewType to claim rows whose
 * mPDItemType is 2, then calls convert, which fills the row from bean.mPDData. On each click a new
 * popup is built and handed to the PopupWindowClickListener kept by BaseItemHolder, which decides
 * how to show it.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.ViewClickTrackListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功效/产地Item委托类
 */

public class EfficacyVendorDelegate extends BaseItemHolder {
    /**
     * Optional. When it is null, clicks skip the tracking call but can still open the popup.
     */
    private ViewClickTrackListener analyticsListener;

    public EfficacyVendorDelegate(Context context, PopupWindowClickListener listener, ViewClickTrackListener analyticsListener) {
        super(context, listener);
        this.analyticsListener = analyticsListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_layout_efficacy_vendor;
    }

    @Override
    public boolean isForViewType(PDItemBean bean, int position) {
        return isEfficacyType(bean, position);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean bean, int position) {
        bindEfficacyVendor(holder, bean, position);
    }

    /**
     * Reads mPDItemType directly, so the bean must be non-null; position is not used.
     */
    public boolean isEfficacyType(PDItemBean bean, int position) {
        return bean.mPDItemType == 2;
    }

    /**
     * The texts are set only when mPDData is non-null; otherwise the views keep whatever they held
     * before. The click listener is set on every bind and replaces the one from the previous bind.
     */
    public void bindEfficacyVendor(ViewHolder holder, final PDItemBean bean, int position) {
        PDBaseProduct pBean = bean.mPDData;
        if (pBean != null) {
            //功效
            TextView tvEfficacy = (TextView) holder.getView(R.id.tv_pd_efficacy);
            if (tvEfficacy != null) {
                tvEfficacy.setText(pBean.mEffect);
            }
            //厂商产地
            TextView tvVendor = (TextView) holder.getView(R.id.tv_pd_vendor);
            if (tvVendor != null) {
                tvVendor.setText(pBean.pVendor);
            }
        }
        holder.getView(R.id.ly_pd_efficacy).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != analyticsListener) {
                    analyticsListener.onViewClickTrack(v.getId(), null);
                }
                // Checked at click time against the bean captured at bind time. Without a listener
                // or product data, only the tracking calls run.
                if (null != mClickListener && null != bean.mPDData) {
                    // A new anonymous popup is built on each tap. It supplies its own layout, the
                    // title "功效", and fills the effect text from mInfo in initEvent.
                    mClickListener.onShowPopupWindowClick(new PDBasePopupWindow<PDBaseProduct>(mContext, bean.mPDData) {

                        @Override
                        protected View getContent() {
                            return createView(R.layout.pd_pop_effect_content_popupwindow);
                        }

                        @Override
                        protected void initEvent() {
                            TextView tvEffect = (TextView) getRootView().findViewById(R.id.tv_effect_course_popupwindow);
                            // The scrolling movement method lets long effect text scroll inside
                            // the popup's text view.
                            tvEffect.setMovementMethod(ScrollingMovementMethod.getInstance());
                            tvEffect.setText(mInfo.mEffect);
                        }

                        @Override
                        protected String getTitle() {
                            return "功效";
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
