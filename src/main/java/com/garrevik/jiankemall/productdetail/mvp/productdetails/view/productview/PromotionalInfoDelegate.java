/*
 * Binds a promotion row for items whose mPDItemType is 116, using the navAd entry of the product's
 * activity ad. The row shows a background image, two text lines in an optional color, and a tap
 * target. A tap looks up UrlActionService through RouteNavigator, hands it the action URL, and
 * then reports a click_productdetail_showpromotional event with product and text fields. Rows with
 * no activity ad or no navAd return before any view is touched.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.UrlActionService;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActivityAd;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 促销信息Item委托类
 */

public class PromotionalInfoDelegate extends BaseItemHolder {

    public PromotionalInfoDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_product_promotional_info;
    }

    @Override
    public boolean isForViewType(PDItemBean bean, int position) {
        return isPromotionalType(bean, position);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean bean, int position) {
        bindPromotionalInfo(holder, bean, position);
    }

    public boolean isPromotionalType(PDItemBean bean, int position) {
        return bean.mPDItemType == 116;
    }

    /**
     * mPDData is cast to JKPDProduct and dereferenced, so it must be a non-null instance of that
     * class. The early returns leave the row's views as they were last bound.
     */
    public void bindPromotionalInfo(ViewHolder holder, PDItemBean bean, int position) {
        ButterKnife.bind(holder.getConvertView());
        final JKPDProduct product = (JKPDProduct) bean.mPDData;
        if (product.mActivityAd == null) return;
        final PDActivityAd.PDActivityItem activityItem = product.mActivityAd.navAd;
        if(activityItem == null) return;
        ImageView ivBgProm = (ImageView)holder.getView(R.id.iv_bg_prom);
        ImageLoader2.getInstance().load(mContext,ivBgProm,activityItem.imgUrl);
        holder.setText(R.id.tv_prom_tip1,activityItem.text);
        holder.setText(R.id.tv_prom_tip2,activityItem.subText);
        // Stays 0 when textColor is empty, or when Color.parseColor throws on a string it cannot
        // read. The same value is then applied to both text lines; 0 is a fully transparent ARGB
        // color.
        int color = 0;
        if (StringUtils.isNotEmpty(activityItem.textColor)) {
            try {
                color = Color.parseColor(activityItem.textColor);
            } catch (Exception e) {

            }
        }
        holder.setTextColor(R.id.tv_prom_tip1,color);
        holder.setTextColor(R.id.tv_prom_tip2,color);
        // Replaced on each bind; the handler uses the product and item captured from that bind.
        holder.setOnClickListener(R.id.ly_bg_prom, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no actionUrl, a tap only records the auto-track click. With a URL, the
                // analytics event is sent even when the service lookup returned null.
                if (null != activityItem && StringUtils.isNotEmpty(activityItem.actionUrl)) {
                    // The service comes from the router path on each tap and is checked for null
                    // before use.
                    UrlActionService urlService =
                            (UrlActionService) RouteNavigator.resolveRoute(
                                    "/jiankemall/LoadUrlService");
                    if (urlService != null) {
                        urlService.dealAction(mContext,
                                activityItem.actionUrl, "0", null);
                    }
                    trackPromotionClick(product, activityItem);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 促销点击埋点上报
     */
    private void trackPromotionClick(JKPDProduct product, PDActivityAd.PDActivityItem activityItem){
        // Guards the event against missing inputs; every field is then read straight from product
        // and item, and any of them may be null.
        if (product == null || activityItem == null) {
            return;
        }
        AnalyticsHelper.trackEventAll("click_productdetail_showpromotional", new ParamMap()
                .put("productId", product.pCode)
                .put("productName", product.pName)
                .put("text", activityItem.text)
                .put("subText", activityItem.subText)
                .put("actionUrl", activityItem.actionUrl)
                .getParams());
    }
}
