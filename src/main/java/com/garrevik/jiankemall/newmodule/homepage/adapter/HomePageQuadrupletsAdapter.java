/*
 * Shows a home-page floor of up to four tappable image tiles. initViews inflates the layout and
 * binds the view fields, and getView hands that inflated root to the caller, so initViews must
 * have run before either getView or updateViews is used. updateViews sizes the container from the
 * floor's "a/b" ratio string, fills tiles in order from the floor's rooms, and then paints the
 * floor background. Tapping a tile logs an event, routes the room's action (sending the user to
 * login first when the room requires it), and records click analytics against the floor from the
 * latest updateViews call.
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
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse.FloorsBean;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 描    述：4列分类
 */

public class HomePageQuadrupletsAdapter extends HomePageBaseAdapter {
    /**
     * Tile slot one of four; this field and the other view fields are set by ButterKnife.bind in
     * initViews.
     */
    @BindView(R.id.iv_one_column_classify)
    ImageView mOneColumnClassifyIv;
    @BindView(R.id.ly_one_column_classify)
    LinearLayout mOneColumnClassifyLy;
    @BindView(R.id.iv_two_column_classify)
    ImageView mTwoColumnClassifyIv;
    @BindView(R.id.ly_two_column_classify)
    LinearLayout mTwoColumnClassifyLy;
    @BindView(R.id.iv_three_column_classify)
    ImageView mThreeColumnClassifyIv;
    @BindView(R.id.ly_three_column_classify)
    LinearLayout mThreeColumnClassifyLy;
    @BindView(R.id.iv_four_column_classify)
    ImageView mFourColumnClassifyIv;
    @BindView(R.id.ly_four_column_classify)
    LinearLayout mFourColumnClassifyLy;
    /**
     * Outer container whose size, bottom margin and background updateViews sets.
     */
    @BindView(R.id.ly_container_column4_classify)
    LinearLayout mContainerColumn4ClassifyLy;

    /**
     * Rebuilt on each updateViews in slot order one to four, so index i in this list and in
     * mImgList always refer to the same tile.
     */
    private ArrayList<LinearLayout> mLyList;
    private ArrayList<ImageView> mImgList;
    /**
     * Kept so that click listeners, which run later, report analytics against the floor last
     * bound.
     */
    private HomePageListsNewResponse.FloorsBean mFloorsBean;

    private View mColumn4View;

    public HomePageQuadrupletsAdapter(Context context, double ratio, int widthPixels) {
        super(context, ratio, widthPixels);
    }

    @Override
    protected void initViews() {
        // With a null parent, the root's own layout_* attributes are not applied at inflate time.
        mColumn4View = mInflater.inflate(R.layout.layout_classify_column4_homepage, null);
        ButterKnife.bind(this, mColumn4View);
    }

    @Override
    public View getView() {
        return mColumn4View;
    }

    @Override
    public void updateViews(HomePageListsNewResponse.FloorsBean floorsBean) {
        this.mFloorsBean = floorsBean;
        String bottomMargin = floorsBean.floorBottomMargin;
        // Falls back to the base adapter's ratio. The cast to double avoids integer division, so
        // "3/1" gives 3.0 and "1/2" gives 0.5 instead of 0.
        double ratio = mRatio;
        // A value with no slash or with non-numeric parts throws here and is swallowed, and the
        // fallback ratio is kept; ratio is assigned only after both parts parse.
        try {
            if (StringUtils.isNotEmpty(floorsBean.ratio)) {
                String[] ratioArray = floorsBean.ratio.split("/");
                int a = Integer.parseInt(ratioArray[0]);
                int b = Integer.parseInt(ratioArray[1]);
                ratio = a / ((double) b);
            }

        } catch (Exception e) {

        }

        // Runs before the empty-rooms check, so a floor without rooms is still sized but keeps its
        // previous tiles and background.
        ViewSizeUtils.applyLayoutParams(mContainerColumn4ClassifyLy, "" + bottomMargin, ratio, mScreenWidthPixels, "menu");

        // Returns early, so tiles keep whatever state the layout or an earlier binding gave them.
        if (floorsBean.rooms == null || floorsBean.rooms.size() == 0) {
            return;
        }

        // The lists must exist before the loop indexes into them.
        addImg();
        addLy();

        // Bounded by both sizes: with 6 rooms only 4 tiles fill, and with 2 rooms tiles 3 and 4
        // are left untouched. A null room is skipped but still uses up its index, so room i always
        // maps to tile i.
        for (int i = 0; i < floorsBean.rooms.size() && i < mLyList.size(); i++) {
            FloorsBean.RoomsBean item = floorsBean.rooms.get(i);
            if (item == null) {
                continue;
            }

            bindMenuItemData(i, item, mLyList, mImgList);
        }

        // White is the fallback; a color string that Color.parseColor rejects throws, is caught,
        // and leaves white.
        int bgColor = Color.WHITE;
        if (StringUtils.isNotEmpty(floorsBean.floorBgColor)) {
            try{
                bgColor = Color.parseColor(floorsBean.floorBgColor);
            }catch(Exception e){

            }
        }

        mContainerColumn4ClassifyLy.setBackgroundColor(bgColor);
    }

    /**
     * index must be below 4, the size of both lists. Only tiles that receive a room are made
     * visible here.
     */
    private void bindMenuItemData(final int index, final FloorsBean.RoomsBean item, ArrayList<LinearLayout> lyList, ArrayList<ImageView> imgList) {
        LinearLayout containerLy = lyList.get(index);
        ImageView imageView = imgList.get(index);

        containerLy.setVisibility(View.VISIBLE);
        containerLy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The event is sent to the top activity before the action is routed.
                if (StringUtils.isNotEmpty(item.roomUmengId)) {
                    CommonUtils2.onEvent(ActivityStackManager.getInstance().getTopActivity(), item.roomUmengId);
                }

                dealRoomAction(item);
                HomePageFragment.homeModelClickAnalytics(mFloorsBean, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // When there is no headImg, the default image is set so a reused tile does not keep an
        // older picture.
        if (StringUtils.isNotEmpty(item.headImg)) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, imageView, item.headImg, mContext.getResources().getDrawable(R.drawable.icon_product_defoult));
        }else{
            imageView.setImageResource(R.drawable.icon_product_defoult);
        }

    }

    private void dealRoomAction(FloorsBean.RoomsBean item) {
        int needLogin = item.needLogin;
        String pageTitle = item.roomTitle;
        String action = "";
        if (StringUtils.isNotEmpty(item.nativeAction)) {
            action = item.nativeAction;
        } else if (StringUtils.isNotEmpty(item.action)) {
            action = item.action;
        }

        if (StringUtils.isEmpty(action)) {
            return;
        }

        // Converting the int to a string means only needLogin == 1 triggers the login check.
        if ("1".equals("" + needLogin) && !AppPreferences.isLogin(mContext)) {
            LoginRegistManager.getInstance(mContext, null, null).startService("start_login_activity");
            return;
        }

        if (action.startsWith("http://")) {
            UrlRouter.routeGenericUrl(mContext, action, pageTitle, item.roomShare);
        } else {
            UrlRouter.routeUrl(mContext, action, "" + needLogin, null, null, item.roomShare);
        }
    }


    private void addLy() {
        mLyList = new ArrayList<>();
        mLyList.add(mOneColumnClassifyLy);
        mLyList.add(mTwoColumnClassifyLy);
        mLyList.add(mThreeColumnClassifyLy);
        mLyList.add(mFourColumnClassifyLy);
    }

    private void addImg() {
        mImgList = new ArrayList<>();
        mImgList.add(mOneColumnClassifyIv);
        mImgList.add(mTwoColumnClassifyIv);
        mImgList.add(mThreeColumnClassifyIv);
        mImgList.add(mFourColumnClassifyIv);
    }

    /**
     * Adapter-level click handler that only reports tracking; tile taps are handled by the
     * listeners set in bindMenuItemData.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
