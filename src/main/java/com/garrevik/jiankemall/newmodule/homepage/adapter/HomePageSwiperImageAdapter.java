/*
 * Renders one home-page floor as a background, which is either an image or a rounded colour, plus
 * a row of images with one per room; tapping an image opens that room's link. initViews inflates
 * the layout and binds the annotated fields through ButterKnife, so it must run before
 * updateViews, because those fields stay null until then. getView returns the inflated root.
 * updateViews sets the bottom margin, picks the background and appends one item view per non-null
 * room. Each item's click goes through dealRoomAction, which either opens login or routes the
 * room's link.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomePageSwiperImageAdapter extends HomePageBaseAdapter {
    private View mSwiperImgView;
    private HomePageListsNewResponse.FloorsBean mFloorsBean;
    @BindView(R.id.lyt_homepage_swiper_img_container)
    LinearLayout mSwiperImgContainerLyt;
    @BindView(R.id.ry_swiper_img)
    RelativeLayout mSwiperLyt;

    @BindView(R.id.iv_swiper)
    ImageView mSwiperBgIv;

    public HomePageSwiperImageAdapter(Context context, double ratio, int screenWidthPixels) {
        super(context, ratio, screenWidthPixels);
    }

    @Override
    protected void initViews() {
        // The layout is inflated with no parent, so its root layout attributes are not applied
        // until the caller adds getView() to a container.
        mSwiperImgView = mInflater.inflate(R.layout.layout_homepage_swiper_img, null);
        ButterKnife.bind(this, mSwiperImgView);
    }

    @Override
    public View getView() {
        return mSwiperImgView;
    }

    @Override
    public void updateViews(HomePageListsNewResponse.FloorsBean model) {
        mFloorsBean = model;
        // floorBottomMargin is a numeric string in dp, such as "10", which becomes dp2pxHalf(app,
        // 10f) below.
        String bottomMargin = model.floorBottomMargin;
        //设置结束margin
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSwiperLyt.getLayoutParams();
        // An empty or non-numeric margin leaves the existing layout params untouched.
        if (StringUtils.isNotEmpty(bottomMargin) && StringUtils.isNumber(bottomMargin)) {
            params.setMargins(0, 0, 0, CommonUtils2.dp2pxHalf(BaseApplication.getInstance(), Float.parseFloat(bottomMargin)));
        }
        //背景图优先于背景色显示
        if (StringUtils.isNotEmpty(model.floorBgImg) && !model.floorBgImg.startsWith("?q=")) {
            ImageLoader2.getInstance().loadImage(mContext, mSwiperBgIv, model.floorBgImg);
        } else {
            // White is the fallback. It stays when floorBgColor is empty or when Color.parseColor
            // throws, for example on "#12".
            int color = Color.parseColor("#ffffff");
            if (StringUtils.isNotEmpty(model.floorBgColor)) {
                try {
                    color = Color.parseColor(model.floorBgColor);
                } catch (Exception e) {
                }
            }
            mSwiperBgIv.setBackground(getDefaultRadiusBackground(color));
        }
        // With no rooms, only the margin and background are applied.
        if (model.rooms == null || model.rooms.size() == 0) {
            return;
        }
        // Item views are appended to the container in room order. Nothing here removes views added
        // by an earlier call.
        for (final HomePageListsNewResponse.FloorsBean.RoomsBean roomBean : model.rooms) {
            if (roomBean == null) {
                continue;
            }
            View itemView = mInflater.inflate(R.layout.item_homepage_swiper_img, null);
            ImageView ivSwiperImg = (ImageView) itemView.findViewById(R.id.iv_item_homepage_swiper_img);
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, ivSwiperImg,
                    roomBean.headImg, mContext.getResources().getDrawable(R.drawable.icon_product_default));
            // roomBean is captured as final, so each item's click acts on its own room.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dealRoomAction(roomBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mSwiperImgContainerLyt.addView(itemView);
        }

    }

    private void dealRoomAction(HomePageListsNewResponse.FloorsBean.RoomsBean model) {
        int needLogin = model.needLogin;
        String title = model.roomTitle;
        String appUrl = "";

        if (StringUtils.isNotEmpty(model.nativeAction)) {
            appUrl = model.nativeAction;
        } else if (StringUtils.isNotEmpty(model.action)) {
            appUrl = model.action;
        }
        if (StringUtils.isEmpty(appUrl)) {
            return;
        }

        // Comparing needLogin + "" with "1" holds exactly when needLogin == 1.
        if ("1".equals(needLogin + "") && !AppPreferences.isLogin(mContext)) {  //需要登录
            LoginRegistManager.getInstance(mContext, null, null).startService("start_login_activity");
        } else {
            if (appUrl.startsWith("http://")) {
                UrlRouter.routeGenericUrl(mContext, appUrl, title, model.roomShare);
            } else {
                UrlRouter.routeUrl(mContext, appUrl, "" + needLogin, null, null, model.roomShare);
            }
        }
    }


    /**
     * The adapter-level click only reports the view to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
