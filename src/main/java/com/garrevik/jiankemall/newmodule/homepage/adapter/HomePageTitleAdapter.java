/*
 * Shows a single image for a floor. updateViews applies the floor's bottom margin to the container
 * through ViewSizeUtils with the "menuAd" sizing key, then loads the first room's head image with
 * a placeholder. initViews must run before updateViews, because it inflates the layout and binds
 * the fields.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.utils.ViewSizeUtils;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomePageTitleAdapter extends HomePageBaseAdapter {
    private View mTitleView;
    @BindView(R.id.ly_menu_ad)
    LinearLayout mMenuAdLy;
    @BindView(R.id.iv_menu_ad)
    ImageView mMenuAdIv;

    public HomePageTitleAdapter(Context context, double ratio, int screenWidthPixels) {
        super(context, ratio, screenWidthPixels);
    }

    @Override
    protected void initViews() {
        mTitleView = mInflater.inflate(R.layout.layout_menu_ad_homepage, null);
        ButterKnife.bind(this, mTitleView);
    }

    @Override
    public View getView() {
        return mTitleView;
    }

    @Override
    public void updateViews(HomePageListsNewResponse.FloorsBean model) {
        String bottomMargin = model.floorBottomMargin;
        // A null margin becomes the string "null" through the concatenation before it reaches
        // applyLayoutParams.
        ViewSizeUtils.applyLayoutParams(mMenuAdLy, bottomMargin + "", mRatio, mScreenWidthPixels, "menuAd");
        if (model.rooms == null || model.rooms.size() == 0) {
            return;
        }
        // Only the first room is shown and later rooms are ignored. If that room is null or has no
        // headImg, the image view keeps whatever it showed before.
        HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean = model.rooms.get(0);
        if (roomsBean != null && StringUtils.isNotEmpty(roomsBean.headImg)) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(mContext, mMenuAdIv, roomsBean.headImg, mContext.getResources().getDrawable(R.drawable.icon_product_defoult));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This only reports the click to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
