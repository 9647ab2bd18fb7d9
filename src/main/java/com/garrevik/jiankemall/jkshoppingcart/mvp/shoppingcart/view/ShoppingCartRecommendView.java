/*
 * Shows the cart's "might help you" recommendation strip by reusing the home-page
 * HelpYouFloorView. It feeds the floor's rooms into the inherited adapter. On each tap with both
 * beans present it runs the inherited click action and then reports two analytics events.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.HelpYouFloorView;

import java.util.HashMap;
import java.util.Map;

/**
 * description 购物车推荐View
 * <p>
 */

public class ShoppingCartRecommendView extends HelpYouFloorView {

    public ShoppingCartRecommendView(Context context, HPFloorBean floorBean) {
        super(context, floorBean);
    }

    @Override
    protected void updataAdapterData(HPFloorBean floorBean) {
        // The adapter may not be created yet; in that case the data is ignored.
        if (mAdapter != null) {
            mAdapter.setData(floorBean.rooms);
        }
    }

    @Override
    public void onViewClick(View view, HPFloorBean currentFloorBean, HPRoomBean bean) {
        // A tap with a null floor or room does nothing, neither navigation nor tracking.
        if (currentFloorBean != null && bean != null) {
            onClickAction(currentFloorBean, bean);
            reportRecommendClick(bean);
        }
    }

    /**
     * 上报推荐点击事件
     *
     * @param bean
     */
    private void reportRecommendClick(HPRoomBean bean) {
        if (bean == null) {
            return;
        }
        // Fixed labels identify this strip as the cart recommendation floor in the channel-click
        // event.
        Map map = new HashMap<>();
        map.put("currentPage", "购物车");
        map.put("floorModelType", "abreast");
        map.put("floorName", "购物车_可能帮到你");
        map.put("roomProductId", bean.productCode);
        map.put("currentPage_EN", "MenuPersonalCenterFragment");
        map.put("currentPage_CH", "购物车");
        map.put("currentPage_title", "购物车");
        map.put("productId", bean.productCode + "");
        // Two events per click: the shared home channel event, then a cart-specific one with
        // product id, sort position and algorithm.
        AnalyticsHelper.trackEvent("home_channelModelClick", map);
        AnalyticsHelper.trackEventAll("click_shoppingcart_recommend", new ParamMap()
                .put("productId", bean.productCode).put("productSort", bean.roomSort).put("algorithm", bean.algorithm).getParams());
    }
}
