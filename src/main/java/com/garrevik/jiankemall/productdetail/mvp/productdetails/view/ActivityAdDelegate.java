/*
 * Renders list rows whose item type code is 119 as an activity banner. The row's product supplies
 * a nested activity item, and its image is shown only when an image URL is present, its text is
 * set, and a click listener is placed on the row layout. A click with a non-empty actionUrl
 * resolves the URL action service through the router, hands it the URL, and then records an
 * analytics event with the product and ad fields. Every click is also reported to the Sensors
 * auto-track helper. The adapter picks this delegate through isForViewType, and convert forwards
 * to bindActivityAd.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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

public class ActivityAdDelegate extends BaseItemHolder {
    public ActivityAdDelegate(Context context, PopupWindowClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_activity_ad;
    }

    /**
     * Matches on the item's type code alone; position is ignored.
     */
    public boolean isActivityAdType(PDItemBean item, int position) {
        return 119 == item.mPDItemType;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isActivityAdType(item, position);
    }

    public void bindActivityAd(ViewHolder holder, PDItemBean pdItemBean, int position) {
        // Unchecked cast: any row typed 119 must carry a JKPDProduct, or this throws
        // ClassCastException.
        final JKPDProduct product = (JKPDProduct) pdItemBean.mPDData;
        // Either missing layer returns before any view is touched, so a recycled row keeps
        // whatever the previous bind put in it.
        if (product.mActivityAd == null) {
            return;
        }
        final PDActivityAd.PDActivityItem activityItem = product.mActivityAd.activityAd;
        if (activityItem == null) {
            return;
        }
        final ImageView iv_pd_activity = holder.getView(R.id.iv_pd_activity);
        // Visibility is set in both branches, so a recycled row that showed an image hides it when
        // the new ad has no URL.
        if (StringUtils.isNotEmpty(activityItem.imgUrl)) {
            iv_pd_activity.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance()
                    .load(mContext, iv_pd_activity, activityItem.imgUrl);
        } else {
            iv_pd_activity.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_pd_activity, activityItem.text);
        // A new listener is attached on every bind, so it captures this bind's product and
        // activityItem.
        holder.setOnClickListener(R.id.ly_pd_activity, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (activityItem != null && StringUtils.isNotEmpty(activityItem.actionUrl)) {
                    // The service is looked up at click time through its route path; a null result
                    // skips the URL action, but the click is still tracked below.
                    UrlActionService service = (UrlActionService) RouteNavigator.resolveRoute("/jiankemall/LoadUrlService");
                    if (service != null) {
                        service.dealAction(mContext, activityItem.actionUrl, "0", null);
                    }
                    trackActivityAdClick(product, activityItem);
                }
                // Runs on every click, including ones with no actionUrl.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Sends click_productdetail_activityad with the product code and name and the ad's text and
     * URL; ParamMap.put chains, and getParams hands over the collected map. A null product or item
     * sends nothing.
     */
    private void trackActivityAdClick(JKPDProduct product, PDActivityAd.PDActivityItem activityItem) {
        if (product == null || activityItem == null) {
            return;
        }
        ParamMap map = new ParamMap();
        map.put("productId", product.pCode)
                .put("productName", product.pName)
                .put("text", activityItem.text)
                .put("actionUrl", activityItem.actionUrl);
        AnalyticsHelper.trackEventAll("click_productdetail_activityad", map.getParams());
    }


    @Override
    public void convert(ViewHolder holder, PDItemBean o, int position) {
        bindActivityAd(holder, o, position);
    }
}
