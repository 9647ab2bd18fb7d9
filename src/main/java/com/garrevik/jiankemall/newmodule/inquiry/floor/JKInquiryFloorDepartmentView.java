/*
 * Draws a floor labelled "Departments" as a three-column grid of department tiles, each with a
 * name and an image. It plugs into the BaseFloorDelegate list: isForViewType claims items by
 * label, the template methods give the base class the ly_item container, and onFirstLoad builds
 * the grid adapter from the floor's rooms. A tap on a tile goes to onViewClick with the floor and
 * the tapped room.
 */
package com.garrevik.jiankemall.newmodule.inquiry.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.recyclerView.SpacingItemDecoration;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 类描述：科室
 */
public class JKInquiryFloorDepartmentView extends BaseFloorDelegate {
    /**
     * Column count for the spacing decoration; the grid layout manager uses the same count as a
     * literal, so both must change together.
     */
    protected final int COLUMN = 3;
    /**
     * Created once per delegate so the same instance can be removed and re-added on each load.
     */
    private SpacingItemDecoration mGrideDecoration;

    public JKInquiryFloorDepartmentView(Context context, double screenWidth, int recordPageType) {
        super(context, screenWidth, recordPageType);
        mGrideDecoration = new SpacingItemDecoration(COLUMN, mContext.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size10), false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproduct_layout_fm_floor_rv;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return "Departments".equals(item.label);
    }

    @Override
    protected int getFloorType() {
        return 2;
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        // Assumes ly_item sits in a parent that gives it margin layout params; any other params
        // make this cast throw.
        ViewGroup root = holder.getView(R.id.ly_item);
        return (ViewGroup.MarginLayoutParams) root.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        return holder.getView(R.id.ly_item);
    }

    @Override
    protected void onFirstLoad(ViewHolder holder, final FMFloorBean floorsBean, int position) {
        mRecyclerView = (RecyclerView) holder.getView(R.id.rv_list);
        // With 3 columns, 7 rooms lay out as rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new CommonAdapter2<FMRoomBean>(mContext, R.layout.item_inquiry_floor_department, floorsBean.rooms) {

            @Override
            protected void convert(ViewHolder holder, final FMRoomBean fmRoomBean, int position) {
                holder.setText(R.id.tv_name, fmRoomBean.roomTitle);
                ImageView ivImg = holder.getView(R.id.iv_img);
                ImageLoader2.getInstance().load(mContext, ivImg, fmRoomBean.headImg);
                holder.getConvertView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        // 跳转
                        onViewClick(v, floorsBean, fmRoomBean);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Removing before adding keeps a repeated load on the same RecyclerView from stacking a
        // second copy of the spacing.
        mRecyclerView.removeItemDecoration(mGrideDecoration);
        mRecyclerView.addItemDecoration(mGrideDecoration);
    }


}
