/*
 * Shows a home page floor as one left tile and two stacked right tiles, each with an image and a
 * click action taken from the floor's rooms. initViews inflates the layout and binds the views,
 * and getView hands that view out. updateViews must run after initViews: it sizes the container,
 * fills the tile lists, then binds up to three rooms by index. A tile click logs the room, routes
 * its action (asking for login first when the room requires it) and reports analytics with the
 * floor from the latest updateViews call.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomePageTwoServantsRightAdapter extends HomePageBaseAdapter{
    private View mTwoServantsRightView;

    @BindView(R.id.ly_container_welfare)
    LinearLayout mContainerWelfareLy;
    @BindView(R.id.iv_left_container_welfare)
    ImageView mLeftContainerWelfareIv;
    @BindView(R.id.ly_left_container_welfare)
    LinearLayout mLeftContainerWelfareLy;
    @BindView(R.id.iv_right_top_welfare)
    ImageView mRightTopWelfareIv;
    @BindView(R.id.ly_right_top_welfare)
    LinearLayout mRightTopWelfareLy;
    @BindView(R.id.iv_right_bottom_welfare)
    ImageView mRightBottomWelfareIv;
    @BindView(R.id.ly_right_bottom_welfare)
    LinearLayout mRightBottomWelfareLy;
    @BindView(R.id.ly_right_container_welfare)
    LinearLayout mRightContainerWelfareLy;


    /**
     * Parallel lists filled by addImg and addLy in the same order, so index i names the image and
     * the clickable area of one tile.
     */
    private ArrayList<ImageView> mImgList;
    private ArrayList<LinearLayout> mLyList;
    /**
     * Kept so click listeners report the floor from the most recent updateViews call, not the
     * floor at the time the listener was made.
     */
    private HomePageListsNewResponse.FloorsBean mFloorsBean;
    public HomePageTwoServantsRightAdapter(Context context, double screenWidth, int screenWidthPixels) {
        super(context, screenWidth, screenWidthPixels);
    }

    @Override
    protected void initViews() {
        // The inflated root is kept so getView can return it; ButterKnife fills the @BindView
        // fields from it.
        mTwoServantsRightView = mInflater.inflate(R.layout.layout_welfare_homepage, null);
        ButterKnife.bind(this, mTwoServantsRightView);
    }

    @Override   public View getView() {
        return mTwoServantsRightView;
    }


    @Override
    public void updateViews(HomePageListsNewResponse.FloorsBean floorsBean) {
        mFloorsBean = floorsBean;
        String floorBottomMargin = floorsBean.floorBottomMargin;
        // The margin is applied before the empty-rooms check, so a floor with no rooms still gets
        // its spacing but no tiles and no background color.
        ViewSizeUtils.applyLayoutParams(mContainerWelfareLy, floorBottomMargin, mRatio, mScreenWidthPixels, "menu");
        List<HomePageListsNewResponse.FloorsBean.RoomsBean> rooms = floorsBean.rooms;
        if (rooms == null || rooms.size() == 0) {
            return;
        }

        // The tile lists are rebuilt on each call, after the early return, so they are only
        // created once a floor has at least one room.
        addImg();
        addLy();

        // Index i picks the tile: 0 is left, 1 is right top, 2 is right bottom. Rooms beyond the
        // three tiles are ignored.
        for (int i = 0; i < rooms.size() && i < mLyList.size(); i++) {
            final HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean = rooms.get(i);
            if (roomsBean == null) {
                continue;
            }

            // A null room is skipped, so its tile keeps whatever state it had and gets no new
            // listener; later rooms still map to their own indexes.
            bindMenuItemData(i, roomsBean, mLyList, mImgList);
        }

        String bgColor = floorsBean.floorBgColor;
        if (StringUtils.isNotEmpty(bgColor)) {
            // Color.parseColor throws on a string it can't read, and the empty catch leaves the
            // previous background in place.
            try {
                mContainerWelfareLy.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Makes tile i visible, sets its click handler to the captured room, and loads the room image
     * with a default placeholder drawable; without a headImg the image view is left untouched.
     */
    private void bindMenuItemData(int i, final HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean, ArrayList<LinearLayout> mLyList, ArrayList<ImageView> mImgList) {
        LinearLayout ly = mLyList.get(i);
        ImageView img = mImgList.get(i);
        ly.setVisibility(View.VISIBLE);
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(roomsBean.roomUmengId)) {
                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(),
                            roomsBean.roomUmengId);
                }

                dealRoomAction(roomsBean);
                HomePageFragment.homeModelClickAnalytics(mFloorsBean, roomsBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (StringUtils.isNotEmpty(roomsBean.headImg)) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, img, roomsBean.headImg, mContext.getResources().getDrawable(R.drawable.icon_product_defoult));
        }
    }

    /**
     * Picks nativeAction over action, so a room with both routes to nativeAction; with neither,
     * the click does nothing beyond the logging done by the caller.
     */
    private void dealRoomAction(HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean) {
        int needLogin = roomsBean.needLogin;
        String title = roomsBean.roomTitle;
        String action = "";
        if (StringUtils.isNotEmpty(roomsBean.nativeAction)) {
            action = roomsBean.nativeAction;
        } else if (StringUtils.isNotEmpty(roomsBean.action)) {
            action = roomsBean.action;
        }
        if (StringUtils.isEmpty(action)) {
            return;
        }
        // This is the same as needLogin == 1. With 1 and no saved login, the login screen starts
        // and the action is dropped, so the user has to tap again after logging in.
        if ("1".equals("" + needLogin)) {
            if (!AppPreferences.isLogin(mContext)) {
                LoginRegistManager.getInstance(mContext, null, null).startService("start_login_activity");
                return;
            }
        }
        if (action.startsWith("http://")) {
            UrlRouter.routeGenericUrl(mContext, action, title, roomsBean.roomShare);
        } else {
            UrlRouter.routeUrl(mContext, action, needLogin + "", null, null, roomsBean.roomShare);
        }
    }


    private void addLy() {
        mLyList = new ArrayList<>();
        mLyList.add(mLeftContainerWelfareLy);
        mLyList.add(mRightTopWelfareLy);
        mLyList.add(mRightBottomWelfareLy);
    }

    private void addImg() {
        mImgList = new ArrayList<>();
        mImgList.add(mLeftContainerWelfareIv);
        mImgList.add(mRightTopWelfareIv);
        mImgList.add(mRightBottomWelfareIv);
    }

    /**
     * Overrides the base click handler only to pass the view to the analytics helper; tile clicks
     * use their own listeners.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
