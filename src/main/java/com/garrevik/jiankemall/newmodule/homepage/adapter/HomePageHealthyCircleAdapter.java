/*
 * Renders a home page floor that lists question, experience and article entries, each with a
 * coloured tag and a title. initViews overrides the base adapter: it inflates the floor layout and
 * looks up its wrapper, title and list container. updateViews rebuilds the list from scratch on
 * every call, removing all earlier item views and inflating one per room. Tapping an item opens
 * the room's action URL through RouteNavigator. getBackgroundResource picks each item's tag
 * drawable from the room type.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomePageHealthyCircleAdapter extends HomePageBaseAdapter {

    protected View mHealthyCircleView;
    private LinearLayout mHealthyCircleContent;
    private TextView mFloorTitle;
    private LinearLayout mLyHealthyCirlce;

    public HomePageHealthyCircleAdapter(Context context, double ratio,
                                        int widthPixels) {
        super(context, ratio, widthPixels);
    }

    @Override
    protected void initViews() {
        mHealthyCircleView = mInflater.inflate(R.layout.layout_homepage_healthycircle, null);
        mLyHealthyCirlce = (LinearLayout) mHealthyCircleView.findViewById(R.id.ly_ph_healthycircle);
        mFloorTitle = (TextView) mHealthyCircleView.findViewById(R.id.tv_homepage_healthycircle_title);
        mHealthyCircleContent = (LinearLayout) mHealthyCircleView.findViewById(R.id.ly_homepage_healthycircle);
    }

    @Override
    public View getView() {
        return mHealthyCircleView;
    }

    @Override
    public void updateViews(HomePageListsNewResponse.FloorsBean bean) {
        if (bean == null)
            return;
        // Returns early when either view is missing, leaving the margin and the list as they are.
        if (mFloorTitle == null || mHealthyCircleContent == null)
            return;
        String floorBottomMargin = bean.floorBottomMargin;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLyHealthyCirlce.getLayoutParams();
        // The margin is applied only for a non-empty numeric floorBottomMargin, converted through
        // dp2pxHalf.
        if (StringUtils.isNotEmpty(floorBottomMargin) && StringUtils.isNumeric(floorBottomMargin)) {
            layoutParams.setMargins(0, 0, 0, CommonUtils2.dp2pxHalf(BaseApplication.getInstance(), NumberParser.parseFloat(floorBottomMargin)));
        }

        mFloorTitle.setText(bean.floorName);
        // Clearing happens before the room check, so a floor without rooms also loses its earlier
        // items.
        mHealthyCircleContent.removeAllViews();
        // A floor without a room list shows only its title.
        if (bean.rooms == null)
            return;
        // Items are inflated fresh on each call and added in room order.
        for (int i = 0; i < bean.rooms.size(); i++) {
            final HomePageListsNewResponse.FloorsBean.RoomsBean roomsBean = bean.rooms.get(i);
            View healthyCircleItemView = mInflater.inflate(R.layout.layout_homepage_item_healthycircle, null);
            TextView ask = (TextView) healthyCircleItemView.findViewById(R.id.tv_homepage_healthycircle_ask);
            ask.setText(roomsBean.word);
            ask.setBackgroundResource(getBackgroundResource(roomsBean.type));
            TextView askTitle = (TextView) healthyCircleItemView.findViewById(R.id.tv_homepage_healthycircle_ask_content);
            askTitle.setText(roomsBean.roomTitle);

            // The click routes to the advertise detail screen with the room's action under the key
            // url. Unlike the other floors' handlers, there is no login check and no product-code
            // branch.
            healthyCircleItemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", roomsBean.action);
                    RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mHealthyCircleContent.addView(healthyCircleItemView);
        }
    }

    /**
     * A click on the floor itself only records analytics; item clicks use their own listeners.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps a room type to its tag drawable. Types 1, 2 and 3 each get their own drawable. Any
     * other value, for example 0 or 4, gets the same drawable as type 1.
     */
    public int getBackgroundResource(int level) {
        int backgroundResourceId = 0;
        switch (level) {
            case HealthyCircleAskType.TYPE_ASK:
                backgroundResourceId = R.drawable.bg_corners_0bd68c;
                break;
            case HealthyCircleAskType.TYPE_EXPERIENCE:
                backgroundResourceId = R.drawable.bg_corners_1096fa;
                break;
            case HealthyCircleAskType.TYPE_ARTICLE:
                backgroundResourceId = R.drawable.bg_corners_ff9400;
                break;
            default:
                backgroundResourceId = R.drawable.bg_corners_0bd68c;
                break;
        }
        return backgroundResourceId;
    }

    /**
     * Room type values that getBackgroundResource compares against.
     */
    public static class HealthyCircleAskType {
        public static final int TYPE_ASK = 1;
        public static final int TYPE_EXPERIENCE = 2;
        public static final int TYPE_ARTICLE = 3;
    }
}
