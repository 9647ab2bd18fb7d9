/*
 * Shows a floor as two tappable image columns, left and right. initViews inflates the layout and
 * binds the fields before updateViews is used. updateViews keeps the floor for analytics and
 * derives a size ratio from the floor's "width/height" string, falling back to the adapter ratio.
 * It then sizes the container and binds room i to column i through the parallel layout and image
 * lists. A tap first reports the floor and room to HomePageFragment's analytics, then routes the
 * room's link, opening login first if the room requires it.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class HomePageTwinsAdapter extends HomePageBaseAdapter {
    private View mBrandView;
    @BindView(R.id.ly_container_brand)
    LinearLayout mContainerBrandLy;

    @BindView(R.id.ly_left_container_brand)
    LinearLayout mLeftContainerBrandLy;
    @BindView(R.id.iv_left_container_brand)
    ImageView mLeftContainerBrandIv;

    @BindView(R.id.ly_right_container_brand)
    LinearLayout mRightContainerBrandLy;
    @BindView(R.id.iv_right_container_brand)
    ImageView mRightContainerBrandIv;

    private ArrayList<LinearLayout> mLyList;
    private ArrayList<ImageView> mImgList;
    /**
     * This holds the most recent floor. Click listeners read it when tapped, so after a later
     * update they report the newer floor.
     */
    private HomePageListsNewResponse.FloorsBean mFloorsBean;

    public HomePageTwinsAdapter(Context context, double ratio, int screenWidthPixels) {
        super(context, ratio, screenWidthPixels);
    }

    @Override
    protected void initViews() {
        mBrandView = mInflater.inflate(R.layout.layout_brand_homepage, null);
        ButterKnife.bind(this, mBrandView);
    }

    @Override
    public View getView() {
        return mBrandView;
    }

    @Override
    public void updateViews(HomePageListsNewResponse.FloorsBean model) {
        mFloorsBean = model;
        String margin = model.floorBottomMargin;
        // This defaults to the adapter-wide ratio and is replaced only when the floor's own ratio
        // parses.
        double ratio = mRatio;
        // floor ratio is given as "width/height"; on a parse failure the default ratio is kept
        try {
            if (StringUtils.isNotEmpty(model.ratio)) {
                // For example, "3/1" gives 3 / 1.0 = 3.0. "3" has no second part, so the exception
                // is swallowed and mRatio is kept. "3/0" raises no exception and yields Infinity.
                String[] split = model.ratio.split("/");
                int guiding = Integer.parseInt(split[0]);
                int caution = Integer.parseInt(split[1]);
                ratio = guiding / (double) caution;
            }
        } catch (Exception e) {
        }
        // The derived ratio is used here instead of mRatio, together with the margin string and
        // the "menu" key.
        ViewSizeUtils.applyLayoutParams(mContainerBrandLy, margin + "", ratio, mScreenWidthPixels, "menu");
        if (model.rooms == null || model.rooms.size() == 0) {
            return;
        }
        // The lists are rebuilt only when there are rooms. Index 0 is left and index 1 is right,
        // and rooms after the second are ignored.
        addImg();
        addLy();
        // Rooms beyond the two columns are ignored; a null room leaves its column's earlier state.
        for (int i = 0; i < model.rooms.size() && i < mLyList.size(); i++) {
            HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean = model.rooms.get(i);
            if (roomsBean != null) {
                bindMenuItemData(i, roomsBean, mLyList, mImgList);
            }
        }
    }

    /**
     * This makes the column visible, replaces its click listener and loads the head image if there
     * is one. An empty headImg keeps the previous image.
     */
    private void bindMenuItemData(int position, final HomePageListsNewResponse.FloorsBean.RoomsBean temp, ArrayList<LinearLayout> lyList, ArrayList<ImageView> imgList) {
        LinearLayout layout = lyList.get(position);
        final ImageView iv = imgList.get(position);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Analytics runs before routing, so the click is recorded even when routing leads
                // to the login screen.
                HomePageFragment.homeModelClickAnalytics(mFloorsBean, temp);
                dealRoomAction(temp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (StringUtils.isNotEmpty(temp.headImg)) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, iv, temp.headImg, mContext.getResources().getDrawable(R.drawable.icon_product_defoult));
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
     * The order must match mImgList (left, then right) so that each column shows its own image.
     */
    private void addLy() {
        mLyList = new ArrayList<>();
        mLyList.add(mLeftContainerBrandLy);
        mLyList.add(mRightContainerBrandLy);
    }

    private void addImg() {
        mImgList = new ArrayList<>();
        mImgList.add(mLeftContainerBrandIv);
        mImgList.add(mRightContainerBrandIv);
    }

    /**
     * This only reports the click to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
