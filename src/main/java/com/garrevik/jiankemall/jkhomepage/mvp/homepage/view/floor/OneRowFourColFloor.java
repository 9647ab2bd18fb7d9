/*
 * Shows the NewOneRowFourCol floor as a four-column grid of rooms. Each cell shows a background,
 * an image, a title and a slogan, uses colours from the room, and opens the room on tap.
 * bindContent builds a new GridLayoutManager and adapter on every bind. It then takes the shared
 * spacing decoration off and puts it back only when floorBean.showRoomMargin is true. Padding,
 * background and content params all target ly_noerow_fourcol.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.recyclerView.SpacingItemDecoration;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 楼层：新版一行四列
 */
public class OneRowFourColFloor extends BaseFloorView {

    /**
     * Built once in the constructor and reused for every bind, which lets removeItemDecoration
     * find the same instance later.
     */
    protected SpacingItemDecoration roomDecoration;

    /**
     * Drives both the grid's span count and the decoration, so the spacing always matches the four
     * columns.
     */
    private final int columns2 = 4;

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesItem((JKHPItemBean) item, position);
    }

    public OneRowFourColFloor(Context context, double scale, int width) {
        super(context, scale, width);
        // The spacing comes from the baselib_margin_Size4 dimension in pixels; the third argument
        // is passed as false.
        roomDecoration = new SpacingItemDecoration(columns2, this.context.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size4), false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_new_onerow_fourcol;
    }

    public boolean matchesItem(JKHPItemBean item, int position) {
        // The match ignores case; a null mItemType gives false.
        if ("NewOneRowFourCol".equalsIgnoreCase(item.mItemType)) {
            return true;
        }
        return false;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder viewHolder) {
        ViewGroup ly_noerow_fourcol = (ViewGroup)viewHolder.getView(R.id.ly_noerow_fourcol);
        // The cast to MarginLayoutParams requires the container's parent to supply margin-capable
        // params.
        return (ViewGroup.MarginLayoutParams) ly_noerow_fourcol.getLayoutParams();
    }

    @Override
    protected View getPaddingView(ViewHolder viewHolder) {
        return (LinearLayout)viewHolder.getView(R.id.ly_noerow_fourcol);
    }

    @Override
    protected View getBackgroundView(ViewHolder viewHolder) {
        return (LinearLayout)viewHolder.getView(R.id.ly_noerow_fourcol);
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, final HPFloorBean floorBean, int position) {
        RecyclerView roomList = (RecyclerView) viewHolder.getView(R.id.rv_list);
        // The grid is kept from taking focus in touch mode.
        roomList.setFocusableInTouchMode(false);
        roomList.setLayoutManager(new GridLayoutManager(context, columns2));

        // floorBean.rooms is passed straight into the adapter's constructor, so the grid shows
        // exactly that list.
        adapter = new CommonAdapter2<HPRoomBean>(context, R.layout.homepage_hp_item_new_onerow_fourcol, floorBean.rooms) {
            @Override
            protected void convert(ViewHolder holder, HPRoomBean itemData, int position) {
                bindItem(holder, itemData, position);
            }

            protected void bindItem(ViewHolder holder, final HPRoomBean roomBean, int position) {
                View layout_item = holder.getView(R.id.ly_item);
                // roomBgColor is passed as is; there is no fallback colour here, unlike
                // FlashFloor's #F8F8F8.
                setViewBackground(layout_item, roomBean.backgroundImage, roomBean.roomBgColor);
                ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
                ImageLoader2.getInstance().load(mContext, iv_img, roomBean.headImg);

                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_subtitle = (TextView) holder.getView(R.id.tv_subtitle);
                tv_title.setText(roomBean.roomTitle);
                // 设置标题颜色
                if (StringUtils.isNotEmpty(roomBean.roomTitleColor)) {
                    try {
                        // A malformed colour string makes parseColor throw; the exception is
                        // swallowed and the title keeps whatever colour it had.
                        tv_title.setTextColor(Color.parseColor(roomBean.roomTitleColor));
                    } catch (Exception e) {
                    }
                } else {
                    // Without a room colour, the title falls back to grey 222 and the slogan to
                    // grey 999.
                    tv_title.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_222));
                }
                tv_subtitle.setText(roomBean.roomSlogon);
                // 设置副标题颜色
                if (StringUtils.isNotEmpty(roomBean.roomSlogonColor)) {
                    try {
                        // A malformed slogan colour is handled the same way as the title: the
                        // exception is swallowed and the previous colour is kept.
                        tv_subtitle.setTextColor(Color.parseColor(roomBean.roomSlogonColor));
                    } catch (Exception e) {
                    }
                } else {
                    tv_subtitle.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_999));
                }
                // The listener covers the whole cell view and hands the room to onRoomClicked
                // before the analytics click is recorded.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // 跳转
                        onRoomClicked(view, floorBean, roomBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        roomList.setAdapter(adapter);

        // Removing before adding keeps a rebound RecyclerView from holding the decoration twice;
        // when showRoomMargin is false, it stays removed.
        roomList.removeItemDecoration(roomDecoration);
        if (floorBean.showRoomMargin()) {
            roomList.addItemDecoration(roomDecoration);
        }
    }
}
