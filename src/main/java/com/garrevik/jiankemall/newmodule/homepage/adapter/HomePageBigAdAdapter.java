/*
 * Renders a single full-width image ad floor from the first room of a FloorsBean. In initViews,
 * ButterKnife binds the layout and its image into the annotated fields, and the layout itself
 * becomes this adapter's click target. updateViews sizes the layout from the floor's own "w/h"
 * ratio when one is present and loads the image. onClick reports analytics, enforces login when
 * the room requires it, and routes the room's action.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.newmodule.homepage.mvvm.view.HomePageFragment;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/****
 * 菜单下面的大图广告Adapter
 *
 *
 */

public class HomePageBigAdAdapter extends HomePageBaseAdapter {

    @BindView(R.id.ly_menu_ad)
    LinearLayout mLyMenuAd;
    @BindView(R.id.iv_menu_ad)
    ImageView mIvMenuAd;
    private View mMenuAdView;
    private HomePageListsNewResponse.FloorsBean.RoomsBean mRoomsBean;
    private HomePageListsNewResponse.FloorsBean mFloorsBean;

    public HomePageBigAdAdapter(Context c, double ratio, int screenWidthPixels) {
        super(c, ratio, screenWidthPixels);
    }

    @Override
    protected void initViews() {
        mMenuAdView = mInflater.inflate(R.layout.layout_menu_ad_homepage, null);
        ButterKnife.bind(this, mMenuAdView);

        mLyMenuAd.setOnClickListener(this);

    }

    @Override
    public View getView() {
        return mMenuAdView;
    }

    @Override
    public void updateViews(HomePageListsNewResponse.FloorsBean floorsBean) {
        this.mFloorsBean = floorsBean;

        String marginBottom = floorsBean.floorBottomMargin;
        double ratio = mRatio;

        // A ratio string such as "750/300" gives 750 / 300.0 = 2.5; the Double conversion makes
        // the division floating point rather than integer. A missing slash or a non-numeric part
        // throws, and the default mRatio is kept.
        try {
            if (StringUtils.isNotEmpty(floorsBean.ratio)) {
                String[] strings = floorsBean.ratio.split("/");
                ratio = Integer.parseInt(strings[0]) / Double.parseDouble("" + Integer.parseInt(strings[1]));
            }
        } catch (Exception e) {
            // 比例格式不对时沿用默认比例
        }

        // Sizing runs before the empty-rooms check, so the floor is laid out even when it has no
        // rooms.
        ViewSizeUtils.applyLayoutParams(mLyMenuAd, "" + marginBottom, ratio, mScreenWidthPixels, "menuAd");
        if (floorsBean.rooms == null || floorsBean.rooms.size() == 0) {
            return;
        }

        // Only the first room is used; any later rooms are ignored.
        mRoomsBean = floorsBean.rooms.get(0);

        // With an empty image URL, no load is started and the view keeps whatever image it already
        // had.
        if (mRoomsBean != null && StringUtils.isNotEmpty(mRoomsBean.headImg)) {
            ImageLoader2.getInstance().loadWithSinglePlaceholder(mContext, mIvMenuAd, mRoomsBean.headImg, mContext.getResources().getDrawable(R.drawable.icon_product_defoult));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Every early return below calls trackViewOnClick exactly once, matching the final call on
        // the normal path.
        if (v.getId() == R.id.ly_menu_ad) {


            if (mRoomsBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            HomePageFragment.homeModelClickAnalytics(mFloorsBean, mRoomsBean);
            if (StringUtils.isNotEmpty(mRoomsBean.roomUmengId)) {
                CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), mRoomsBean.roomUmengId);
            }
            //不用额外添加非空判断
            int needLogin = mRoomsBean.needLogin;
            String title = mRoomsBean.roomTitle;
            String url = "";
            // nativeAction takes priority over action; when both are empty, the click is only
            // tracked.
            if (StringUtils.isNotEmpty(mRoomsBean.nativeAction)) {
                url = mRoomsBean.nativeAction;
            } else if (StringUtils.isNotEmpty(mRoomsBean.action)) {
                url = mRoomsBean.action;
            }
            if (StringUtils.isEmpty(url)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //0不用登录，1用登录
            if ("1".equals(needLogin + "")) {
                if (!AppPreferences.isLogin(mContext)) {
                    LoginRegistManager.getInstance(mContext, null, null).startService("start_login_activity");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            if (url.startsWith("http://")) {
                UrlRouter.routeGenericUrl(mContext, url, title, mRoomsBean.roomShare);
            } else {
                UrlRouter.routeUrl(mContext, url, needLogin + "", null, null, mRoomsBean.roomShare);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
