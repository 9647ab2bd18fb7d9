/*
 * Drives a single floating image on the home page from the first room of a floor. The caller
 * supplies the container view and the image view. updateViews hides the container when there is no
 * usable first room; otherwise it shows the container, loads the room's head image and installs a
 * click handler. A click logs the page view, then either opens product detail or routes the room's
 * action, and last reports the click to the home page analytics.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomePageFloatAdapter {
    private Context mContext;
    private View mView;
    private ImageView mIv;

    public HomePageFloatAdapter(Context mContext, View view, ImageView iv) {
        this.mContext = mContext;
        this.mView = view;
        this.mIv = iv;
    }

    public void updateViews(final HomePageListsNewResponse.FloorsBean bean) {
        // Hides the container for a null or empty room list or a null first room. Each update sets
        // visibility explicitly, so a later valid floor shows the container again.
        if (bean.rooms == null || bean.rooms.size() == 0||bean.rooms.get(0)==null) {
            mView.setVisibility(View.GONE);
            return;
        }
        mView.setVisibility(View.VISIBLE);

        //只展示第一个
        final HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean = bean.rooms.get(0);
        // Without headImg the image falls back to the share_packet drawable, so the image view
        // never keeps a picture from an earlier room.
        if (StringUtils.isNotEmpty(roomsBean.headImg)) {
            ImageLoader2.getInstance().loadWithSinglePlaceholder(mContext, mIv, roomsBean.headImg, null);
        } else {
            mIv.setImageResource(R.drawable.share_packet);

        }

        // The listener captures this call's bean and room, so a click reports the floor that was
        // bound. Each update replaces the previous listener.
        mIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(roomsBean.roomUmengId)) {
                    com.garrevik.jiankemall.utils.CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), roomsBean.roomUmengId);
                }
                if (StringUtils.isNotEmpty(roomsBean.productCode)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", "" + roomsBean.productCode);
                    ProductDetailComponentHelper.goProductDetailActivity(mContext, bundle);
                } else {
                    dealRoomAction(roomsBean);
                }
                HomePageFragment.homeModelClickAnalytics(bean, roomsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void dealRoomAction(HomePageListsNewResponse.FloorsBean.RoomsBean bean) {
        int needLogin = bean.needLogin;
        String roomTitle = bean.roomTitle;
        String action = "";
        if (StringUtils.isNotEmpty(bean.nativeAction)) {
            action = bean.nativeAction;
        } else if (StringUtils.isNotEmpty(bean.action)) {
            action = bean.action;
        }
        if (StringUtils.isEmpty(action))
            return;
        if ("1".equals("" + needLogin) && !AppPreferences.isLogin(mContext)) {
            LoginRegistManager.getInstance(mContext, null, null).startService("start_login_activity");
            return;
        }
        if (action.startsWith("http://")) {
            UrlRouter.routeGenericUrl(mContext, action, roomTitle, bean.roomShare);
        } else {
            UrlRouter.routeUrl(mContext, action, "" + needLogin, null, null, bean.roomShare);
        }
    }
}
