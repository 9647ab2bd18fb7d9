/*
 * Shows a floor labelled "TrimTagGroup" as a three-column grid of text tags, one per room, inside
 * ly_item. The structure matches the brand floor: the grid is set up in onFirstLoad, one spacing
 * decoration is shared, and ly_item is the template view. The differences are smaller spacing, tag
 * text only, and a room action passed to onViewClick unchanged.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.recyclerView.SpacingItemDecoration;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 文本标签组
 */
public class TrimTagGroupFloor extends BaseFloorDelegate {

    /**
     * Used by both the GridLayoutManager and the spacing decoration, so both agree on three cells
     * per row.
     */
    protected final int columnCount = 3;
    private SpacingItemDecoration spacingDecoration;//分割线对象

    public TrimTagGroupFloor(Context context, double layoutRating, int marginCompensation) {
        super(context, layoutRating, marginCompensation);
        // Uses the baselib_margin_Size3 dimension for spacing, where the brand floor uses Size8.
        // It is created once, so setup can remove and re-add this same instance.
        spacingDecoration = new SpacingItemDecoration(columnCount, mContext.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size3), false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproduct_layout_fm_floor_rv;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return isTrimTagGroup(item, position);
    }

    public boolean isTrimTagGroup(FloorItem item, int position) {
        return "TrimTagGroup".equals(item.label);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        ViewGroup view = (ViewGroup) holder.getView(R.id.ly_item);
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    @Override
    protected View getTemplateLayoutView(ViewHolder holder) {
        LinearLayout view = (LinearLayout) holder.getView(R.id.ly_item);
        return view;
    }

    @Override
    protected void onFirstLoad(ViewHolder holder, final FMFloorBean floor, int position) {
        // rv_list is looked up and configured only here, not in a per-bind method.
        mRecyclerView = holder.getView(R.id.rv_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, columnCount));
        // Every room in floor.rooms becomes one tag cell, with no limit on the count.
        mAdapter = new CommonAdapter2(mContext, R.layout.jksearchproduct_item_fm_floor_text_tag, floor.rooms) {

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {
                bindRoom(viewHolder, (FMRoomBean) item, position);
            }

            protected void bindRoom(ViewHolder holder, final FMRoomBean data, int position) {
                // Only roomTitle is shown; no image is loaded for tags.
                holder.setText(R.id.tv_tag, data.roomTitle);
                holder.getConvertView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        // The room's action is passed on unchanged, unlike the brand floor, which
                        // appends a search source.
                        onViewClick(v, floor, data);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Removing first keeps a single copy of the decoration when setup runs again on the same
        // RecyclerView. Otherwise the gaps between tags would stack.
        mRecyclerView.removeItemDecoration(spacingDecoration);
        mRecyclerView.addItemDecoration(spacingDecoration);
    }
}
