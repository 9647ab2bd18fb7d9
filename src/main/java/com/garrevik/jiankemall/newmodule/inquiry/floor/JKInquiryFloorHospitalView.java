/*
 * Draws a floor labelled "Hospitals" as a horizontal row of hospital cards showing a name, an
 * alias, a province and a rounded image. Like the other floor delegates, it claims items by label,
 * gives the base class the ly_item container, and passes a tap on a card to onViewClick with the
 * floor and the room. The adapter is rebuilt from the floor's rooms each time the floor is bound.
 */
package com.garrevik.jiankemall.newmodule.inquiry.floor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 类描述：医院
 */
public class JKInquiryFloorHospitalView extends BaseFloorDelegate {
    // 头像默认图
    private Drawable avatarDefault;

    public JKInquiryFloorHospitalView(Context context, double screenWidth, int recordPageType) {
        super(context, screenWidth, recordPageType);
        // Loaded once per delegate and reused for every card, so it is not fetched again on each
        // bind.
        avatarDefault = mContext.getResources().getDrawable(R.drawable.baselib_user_avatar_default);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_jkinquiry_floor_hospital;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return "Hospitals".equals(item.label);
    }

    @Override
    protected int getFloorType() {
        return 2;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        ViewGroup root = holder.getView(R.id.ly_item);
        // Requires margin layout params on ly_item; any other type makes this cast throw.
        return (ViewGroup.MarginLayoutParams) root.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        return holder.getView(R.id.ly_item);
    }

    @Override
    protected void bindFloorView(ViewHolder holder, final FMFloorBean floorsBean, int position) {
        mRecyclerView = (RecyclerView) holder.getView(R.id.rv_list);
        // Horizontal and not reversed, so the first room sits at the left and the cards scroll
        // sideways.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new CommonAdapter2<FMRoomBean>(mContext, R.layout.item_jkinquiry_floor_hospital, floorsBean.rooms) {

            @Override
            protected void convert(ViewHolder holder, final FMRoomBean fmRoomBean, int position) {
                holder.setText(R.id.tv_name, fmRoomBean.roomTitle);
                holder.setText(R.id.tv_des, fmRoomBean.aliasCn);
                // The province gets a bullet prefix, so "X" shows as "• X".
                holder.setText(R.id.tv_province, "\u2022 " + fmRoomBean.provinceName);
                ImageView ivImg = holder.getView(R.id.iv_img);
                // The same default avatar fills both drawable arguments of the rounded load.
                ImageLoader2.getInstance().loadRounded(mContext,ivImg, fmRoomBean.headImg,
                        avatarDefault, avatarDefault, 10, 0, null);
                holder.getConvertView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        // 跳转
                        onViewClick(v, floorsBean, fmRoomBean);
                    }
                });
            }
        };
        // Unlike the department grid, no item decoration is added, so any gap between cards has to
        // come from the item layout.
        mRecyclerView.setAdapter(mAdapter);
    }


}
