/*
 * Draws a floor labelled "OneRowTwoInq" as two side-by-side entries filled from the first two
 * rooms of the floor. bindFloorView sets an image and a title for each side and sends taps on each
 * side's container to onViewClick with that side's room. Only the left entry also records a
 * consult-click analytics event.
 */
package com.garrevik.jiankemall.newmodule.inquiry.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;

/**
 * 描述:
 * 楼层-菜单
 */
public class JKInquiryFloorMenuView extends BaseFloorDelegate {

    public JKInquiryFloorMenuView(Context context, double screenWidth, int recordPageType) {
        super(context, screenWidth, recordPageType);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_jkinquiry_floor_menu;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return "OneRowTwoInq".equals(item.label);
    }

    @Override
    protected int getFloorType() {
        return 2;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        ViewGroup root = holder.getView(R.id.ly_item);
        return (ViewGroup.MarginLayoutParams) root.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        return holder.getView(R.id.ly_item);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floorsBean, int position) {
        // Needs at least two rooms; with fewer, the method returns before touching any view. With
        // three or more, rooms after index 1 are ignored.
        if (CollectionUtils.isListEmpty(floorsBean.rooms) || floorsBean.rooms.size() < 2) {
            return;
        }
        final FMRoomBean mRoomLeft = floorsBean.rooms.get(0);
        // A null room at index 0 leaves the left side unbound, while the right side is still
        // filled.
        if (mRoomLeft != null) {
            ImageView ivLeft = (ImageView) holder.getView(R.id.iv_left);
            ImageLoader2.getInstance().load(mContext, ivLeft, mRoomLeft.headImg);
            holder.setText(R.id.tv_left, mRoomLeft.roomTitle);
            holder.setOnClickListener(R.id.ly_room1, new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    // The consult event is sent before navigation, and only for the left entry.
                    AnalyticsHelper.trackEventAll("click_doctordetail_consult", new HashMap<>());
                    onViewClick(v, floorsBean, mRoomLeft);
                }
            });
        }
        final FMRoomBean mRoomRight = floorsBean.rooms.get(1);
        if (mRoomRight != null) {
            ImageView ivRight = (ImageView) holder.getView(R.id.iv_right);
            ImageLoader2.getInstance().load(mContext, ivRight, mRoomRight.headImg);
            holder.setText(R.id.tv_right, mRoomRight.roomTitle);
            holder.setOnClickListener(R.id.ly_room2, new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    // The right entry navigates without sending an analytics event.
                    onViewClick(v, floorsBean, mRoomRight);
                }
            });
        }
    }
}
