/*
 * Builds a homepage floor that shows advertisement images inside one container. initViews inflates
 * layout_adbanner_homepage and keeps the container that updateViews fills, and getView returns the
 * inflated root. updateViews sizes the container from the floor's ratio and bottom margin, turns
 * each showable room into an AdvertiseModel, and adds the view built by AdvertiseAdapter from that
 * list.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.AdvertiseAdapter;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.domain.AdvertiseModel;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.utils.SPUserDatas;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模式：小广告（整张图片）
 */

public class HomePageAdBannerAdapter extends HomePageBaseAdapter{

    private LinearLayout mAdBannerLy;
    private View mAdBannerView;

    public HomePageAdBannerAdapter(Context context, double mRatio, int mScreenWidthPixels) {
        super(context, mRatio, mScreenWidthPixels);
    }

    @Override
    protected void initViews() {
        mAdBannerView = mInflater.inflate(R.layout.layout_adbanner_homepage, null);
        mAdBannerLy = mAdBannerView.findViewById(R.id.ly_adbanner);
    }

    @Override
    public View getView() {
        return mAdBannerView;
    }

    @Override
    public void updateViews(HomePageListsNewResponse.FloorsBean floorsBean) {
        // With no rooms only a placeholder background is set, and the container's size is left
        // unchanged.
        if (floorsBean.rooms == null || floorsBean.rooms.size() == 0){
            mAdBannerLy.setBackgroundResource(R.drawable.icon_product_defoult);
            return;
        }
        //底部间距相加
        String bView = floorsBean.floorBottomMargin;
        // Falls back to the ratio given at construction unless the floor supplies one as "h/w";
        // for "1/4", strings is ["1","4"] and ratio becomes 1 / 4.0 = 0.25.
        double ratio = mRatio;
        try {
            if(StringUtils.isNotEmpty(floorsBean.ratio)){
                String[] strings = floorsBean.ratio.split("/");
                int h = Integer.parseInt(strings[0]);
                int w = Integer.parseInt(strings[1]);
                ratio = h / (double)w;
            }
        }catch (Exception e){
            // 比例格式不正确时使用默认比例
        }

        ViewSizeUtils.applyLayoutParams(mAdBannerLy, bView + "",ratio, mScreenWidthPixels,"adBanner");
        List<AdvertiseModel> advertiseModels = new ArrayList<>();
        for (int j = 0; j < floorsBean.rooms.size(); j++) {
            HomePageListsNewResponse.FloorsBean.RoomsBean room = floorsBean.rooms.get(j);
            // Null rooms are skipped, as are rooms marked for new users when SPUserDatas.isShowNew
            // reports false; if every room is skipped, AdvertiseAdapter still receives an empty
            // list.
            if (room == null || (room.isNewUserShow() && !SPUserDatas.isShowNew(mContext))) {
                continue;
            }
            AdvertiseModel advertiseModel = new AdvertiseModel();
            advertiseModel.setHeadImg(room.headImg);
            advertiseModel.setUrl(room.action);
            advertiseModel.setNeedLogin(room.needLogin);
            advertiseModel.setNativeAction(room.nativeAction);
            advertiseModel.setRoomUmengId(room.roomUmengId);
            advertiseModel.setNewUserShow(room.isNewUserShow());
            if (room.roomShare != null) {
                // The share fields are copied into a new RoomShareBean instead of handing
                // room.roomShare itself to the model.
                HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean roomShareBean = new HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean();
                roomShareBean.shareTitle = room.roomShare.shareTitle;
                roomShareBean.shareAvatar = room.roomShare.shareAvatar;
                roomShareBean.shareContent = room.roomShare.shareContent;
                roomShareBean.shareId = room.roomShare.shareId;
                roomShareBean.shareUrl = room.roomShare.shareUrl;
                advertiseModel.setShareBean(roomShareBean);
            }
            advertiseModels.add(advertiseModel);
        }
        AdvertiseAdapter advertiseAdapter = new AdvertiseAdapter(mContext, advertiseModels, "homepage_ad_banner");
        View adView = advertiseAdapter.getRootView();
        mAdBannerLy.addView(adView);
        LogUtils2.log("JkLog","" + adView.getLayoutParams().height);
    }

    /**
     * Only reports the click to the Sensors Data tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
