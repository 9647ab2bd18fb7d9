/*
 * Builds the top homepage banner floor: a container sized from screen width and ratio, an optional
 * arc strip, and either one clickable image or a rotating gallery of rooms. The AdGalleryHelper it
 * creates is kept in a field so stopAutoSwitch and setRefer can reach it later; both do nothing
 * before a gallery exists. A single room is routed on click through dealRoomAction, which prefers
 * nativeAction over action.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.garrevik.jiankemall.view.AdGalleryHelper;
import com.garrevik.jiankemall.view.BannerItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模式：大广告，需要循环处理
 */

public class HomePageBannerAdapter extends HomePageBaseAdapter {

    private LinearLayout mArcBannerLy;
    private LinearLayout mBannerLy;
    private View mBannerView;
    private AdGalleryHelper adGalleryHelper;

    public HomePageBannerAdapter(Context context, double mRatio, int mScreenWidthPixels) {
        super(context, mRatio, mScreenWidthPixels);
    }

    /**
     * Gives the gallery the adapter's own context when there is one, and falls back to the
     * argument only when mContext is null.
     */
    public void setRefer(Context context) {
        if (adGalleryHelper == null) {
            return;
        }
        if (mContext == null){
            adGalleryHelper.setContext(context);
        } else {
            adGalleryHelper.setContext(mContext);
        }
    }

    @Override
    protected void initViews() {
        mBannerView = mInflater.inflate(R.layout.layout_banner_homepage, null);
        mBannerLy = mBannerView.findViewById(R.id.ly_banner);
        mArcBannerLy = mBannerView.findViewById(R.id.ly_arc_banner);
    }

    @Override
    public View getView() {
        return mBannerView;
    }

    @Override
    public void updateViews(final HomePageListsNewResponse.FloorsBean floorsBean) {

        //底部间距相加
        String bView = floorsBean.floorBottomMargin;

        double widthPixels = mScreenWidthPixels;

        // Height is width divided by mRatio: with 1080 pixels and a ratio of 2.0 the banner is 540
        // pixels tall.
        double param = widthPixels / mRatio;  //大广告轮播

        try {
            // The cast assumes a RelativeLayout parent; the height is written before the margin is
            // parsed, so a null or non-numeric floorBottomMargin throws after the height change
            // and only the margin is skipped.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mBannerLy.getLayoutParams();
            llp.height = (int) param;
            llp.setMargins(0, 0, 0, Integer.parseInt(bView));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ///////////////////// 顶部弧形  /////////////////
        if (StringUtils.isNotEmpty(floorsBean.floorBgImg) && !floorsBean.floorBgImg.startsWith("?q=")) {
            mArcBannerLy.setVisibility(View.VISIBLE);
        } else {
            mArcBannerLy.setVisibility(View.GONE);
        }
        ///////////////////// 轮播控件  /////////////////
        List<BannerItem> bannerItems = new ArrayList<>();
        stopAutoSwitch();
        mBannerLy.removeAllViews();
        // With no rooms the view gets a blue background and a placeholder and returns; the stopped
        // gallery stays in the field.
        if (floorsBean.rooms == null || floorsBean.rooms.size() == 0) {
            mBannerView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_color));
            mBannerLy.setBackgroundResource(R.drawable.icon_product_defoult);
            return;
        } else if (floorsBean.rooms.size() == 1 && mContext != null) { //只有一张广告图时展示单个图片
            final HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean = floorsBean.rooms.get(0);
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, imageView, roomsBean.headImg, mContext.getResources().getDrawable(R.drawable.icon_product_defoult));
            // Earlier views are cleared above, so updating the floor again replaces the image
            // or gallery.
            mBannerLy.addView(imageView);
            mBannerLy.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dealRoomAction(roomsBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return;
        }
        for (int j = 0; j < floorsBean.rooms.size(); j++) {
            HomePageListsNewResponse.FloorsBean.RoomsBean room = floorsBean.rooms.get(j);
            // Null rooms are dropped, so the gallery can hold fewer items than rooms.size().
            if (room == null) {
                continue;
            }
            BannerItem bannerItem = new BannerItem(
                    room.headImg,
                    room.action,
                    room.nativeAction,
                    room.roomTitle,
                    room.needLogin);
            if (room.roomShare != null) {
                HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean roomShare = new HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean();
                roomShare.shareTitle = room.roomShare.shareTitle;
                roomShare.shareAvatar = room.roomShare.shareAvatar;
                roomShare.shareContent = room.roomShare.shareContent;
                roomShare.shareId = room.roomShare.shareId;
                roomShare.shareUrl = room.roomShare.shareUrl;
                bannerItem.setRoomShare(roomShare);
            }
            bannerItems.add(bannerItem);
        }
        BannerItem[] displayItems = new BannerItem[bannerItems.size()];
        bannerItems.toArray(displayItems);

        if (displayItems.length > 0 && mContext != null) {
            // The gallery helper is replaced on each update, and the earlier one is stopped
            // first; the 5000 value is its switch interval.
            adGalleryHelper = new AdGalleryHelper(mContext, displayItems, 5000);
            mBannerLy.addView(adGalleryHelper.getView());
            // Auto switching starts only with two or more items; two rooms with one null leave one
            // item and a static gallery.
            if (displayItems.length > 1) {
                adGalleryHelper.startAutoSwitch();
            }
        }
    }

    public void stopAutoSwitch() {
        if (adGalleryHelper != null) {
            adGalleryHelper.stopAutoSwitch();
        }
    }

    private void dealRoomAction(HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean){
        int needLogin = roomsBean.needLogin;
        String roomTitle = roomsBean.roomTitle;
        String action = "";
        // nativeAction wins when both are set; if neither is non-empty the click does nothing.
        if (StringUtils.isNotEmpty(roomsBean.nativeAction)) {
            action = roomsBean.nativeAction;
        } else if (StringUtils.isNotEmpty(roomsBean.action)) {
            action = roomsBean.action;
        }
        if (StringUtils.isEmpty(action)){
            return;
        }
        if (action.startsWith("http://")){ //广告跳转的URL, 是url类型直接使用
            UrlRouter.routeGenericUrl(mContext,action, roomTitle, roomsBean.roomShare);
            return;
        }
        UrlRouter.routeUrl(mContext, action, "" + needLogin, null, null, roomsBean.roomShare);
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
