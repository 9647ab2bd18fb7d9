/*
 * Renders the "HealthGroupAsk" floor as a title above a vertical list of rows, one per room, each
 * with a tag label and a line of text. bindContent rebuilds the rows on every bind. A row click
 * goes through the base onRoomClicked, whose action step is overridden here to open the room's
 * action URL through the router.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 *<p>
 *     健康圈
 *</p>

 */
public class HealthCircleFloorView extends BaseFloorView
{
    public HealthCircleFloorView(Context context, double scale, int width) {
        super(context, scale, width);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        JKHPItemBean bean = (JKHPItemBean) item;
        return isHealthGroupAsk(bean, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_healthycircle;
    }

    @Override
    protected void bindContent(ViewHolder holder, final HPFloorBean floor, int position) {
        View contentView = null;
        holder.setText(R.id.tv_homepage_healthycircle_title, floor.floorName);
        LinearLayout ly_layout = (LinearLayout) holder.getView(R.id.ly_homepage_healthycircle);
        // Holders are reused, so old rows are removed before new ones are added; otherwise rows
        // would pile up on each rebind.
        ly_layout.removeAllViews();

        for (int i = 0; i < floor.rooms.size(); i++) {
            final HPRoomBean roomInfo = floor.rooms.get(i);
            contentView = inflater.inflate(R.layout.homepage_hp_layout_floor_item_healthycircle, null);
            TextView tv_ask = (TextView) contentView.findViewById(R.id.tv_homepage_healthycircle_ask);
            tv_ask.setText(roomInfo.word);
            // The room's type picks the tag drawable through getAskBackgroundRes.
            int drawableId = getAskBackgroundRes(roomInfo.type);
            tv_ask.setBackgroundResource(drawableId);

            TextView tv_content = (TextView) contentView.findViewById(R.id.tv_homepage_healthycircle_ask_content);
            tv_content.setText(roomInfo.roomTitle);
            // An unparsable color leaves the color from the row layout; an empty one uses the grey
            // base color.
            if (StringUtils.isNotEmpty(roomInfo.roomTitleColor)) {
                try {
                    tv_content.setTextColor(Color.parseColor(roomInfo.roomTitleColor));
                } catch (Exception e) {
                }
            } else {
                tv_content.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_222));
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // onRoomClicked runs the overridden trackRoomClick (navigation) and then
                    // HomeTracker. After that, the analytics SDK records the click.
                    onRoomClicked(v, floor, roomInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ly_layout.addView(contentView);
        }
    }

    @Override
    protected void trackRoomClick(HPFloorBean floor, HPRoomBean room) {
        // Replaces the base HomeJumpHelper.dealRoomAction by passing room.action as the "url"
        // extra to the ad-detail route.
        Bundle bundle = new Bundle();
        bundle.putString("url", room.action);
        RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", bundle);
    }

    /**
     * 判断是否健康圈
     */
    public boolean isHealthGroupAsk(JKHPItemBean bean, int position) {
        // Matches the item type without regard to case; position is ignored.
        return "HealthGroupAsk".equalsIgnoreCase(bean.mItemType);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        // The cast needs the container's parent to be a LinearLayout. Otherwise the
        // ClassCastException is caught in applyFloorStyle and the floor gets no styling.
        LinearLayout llContentView = (LinearLayout) holder.getView(R.id.ly_ph_healthycircle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llContentView.getLayoutParams();
        return params;
    }

    /**
     * 根据标签类型返回背景图
     */
    public int getAskBackgroundRes(int type) {
        // Type 1 and every value other than 2 or 3 share the same drawable.
        int drawableId = R.drawable.bg_corners_0bd68c;

        switch (type) {
            case 1:
                drawableId = R.drawable.bg_corners_0bd68c;
                break;
            case 2:// 蓝色
                drawableId = R.drawable.bg_corners_1096fa;
                break;
            case 3:// 橙色
                drawableId = R.drawable.bg_corners_ff9400;
                break;
            default:// 其他类型同类型1
                drawableId = R.drawable.bg_corners_0bd68c;
                break;
        }
        return drawableId;
    }


}
