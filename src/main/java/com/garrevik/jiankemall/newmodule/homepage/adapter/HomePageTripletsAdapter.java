/*
 * Lays out a floor of three tappable image columns: left, middle and right. initViews inflates the
 * layout and binds the fields, which updateViews depends on. updateViews sizes the container from
 * the bottom margin using the adapter ratio and the "menu" key. It then rebuilds two parallel
 * lists so that index 0, 1 and 2 address the left, middle and right column, and binds room i to
 * column i. A bound column becomes visible, loads its image and, on tap, logs the room's page-view
 * id before routing its link.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class HomePageTripletsAdapter extends HomePageBaseAdapter {

    private View mTripletsView;
    @BindView(R.id.ly_left_column_classify)
    LinearLayout mLeftColumnClassifyLy;
    @BindView(R.id.ly_middle_column_classify)
    LinearLayout mMiddleColumnClassifyLy;
    @BindView(R.id.ly_right_column_classify)
    LinearLayout mRightColumnClassifyLy;
    @BindView(R.id.iv_left_column_classify)
    ImageView mLeftColumnClassifyIv;
    @BindView(R.id.iv_middle_column_classify)
    ImageView mMiddleColumnClassifyIv;
    @BindView(R.id.iv_right_column_classify)
    ImageView mRightColumnClassifyIv;
    @BindView(R.id.ly_container_column3_classify)
    LinearLayout mContainerColumn3ClassifyLy;

    /**
     * These are parallel lists: entry i of mLyList is the clickable column for the image at entry
     * i of mImgList.
     */
    private ArrayList<LinearLayout> mLyList;
    private ArrayList<ImageView> mImgList;

    public HomePageTripletsAdapter(Context context, double ratio, int screenWidthPixels) {
        super(context, ratio, screenWidthPixels);
    }

    @Override
    protected void initViews() {
        mTripletsView = mInflater.inflate(R.layout.layout_classify_column3_homepage, null);
        ButterKnife.bind(this, mTripletsView);
    }

    @Override
    public View getView() {
        return mTripletsView;
    }

    @Override
    public void updateViews(HomePageListsNewResponse.FloorsBean model) {
        String bottomMargin = model.floorBottomMargin;
        // The margin string and the adapter-wide mRatio drive the container size, and this runs
        // even when there are no rooms.
        ViewSizeUtils.applyLayoutParams(mContainerColumn3ClassifyLy, bottomMargin + "", mRatio, mScreenWidthPixels, "menu");
        if (model.rooms == null || model.rooms.size() == 0) {
            return;
        }
        // The lists are filled only after the empty-rooms check, so they are null until a floor
        // with rooms arrives.
        addImg();
        addLy();
        // Rooms beyond the three columns are ignored; a column whose room is null keeps
        // whatever visibility and content it had before.
        for (int i = 0; i < model.rooms.size() && i < mLyList.size(); i++) {
            HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean = model.rooms.get(i);
            if (roomsBean != null) {
                bindMenuItemData(i, roomsBean, mLyList, mImgList);
            }
        }
    }

    /**
     * Binding makes the column visible and replaces its click listener. A column that never
     * receives a non-null room keeps the visibility it has in the layout.
     */
    private void bindMenuItemData(int position, final HomePageListsNewResponse.FloorsBean.RoomsBean temp, ArrayList<LinearLayout> lyList, ArrayList<ImageView> imgList) {
        LinearLayout layout = lyList.get(position);
        final ImageView iv = imgList.get(position);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //友盟统计
                if (StringUtils.isNotEmpty(temp.roomUmengId)) {
                    CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), temp.roomUmengId);
                }
                dealRoomAction(temp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // With no headImg, the image view keeps its previous image.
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

        if (appUrl.startsWith("http://")) {
            UrlRouter.routeGenericUrl(mContext, appUrl, title, model.roomShare);
        } else {
            UrlRouter.routeUrl(mContext, appUrl, "" + needLogin, null, null, model.roomShare);
        }
    }

    /**
     * The list order must match mImgList (left, middle, right), or clicks and images would land on
     * different columns.
     */
    private void addLy() {
        mLyList = new ArrayList<>();
        mLyList.add(mLeftColumnClassifyLy);
        mLyList.add(mMiddleColumnClassifyLy);
        mLyList.add(mRightColumnClassifyLy);
    }

    private void addImg() {
        mImgList = new ArrayList<>();
        mImgList.add(mLeftColumnClassifyIv);
        mImgList.add(mMiddleColumnClassifyIv);
        mImgList.add(mRightColumnClassifyIv);
    }


    /**
     * This only forwards the click to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
