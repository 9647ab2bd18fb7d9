/*
 * Renders a floor labelled "BrandList" as a three-column grid of brand images inside the ly_item
 * container. The base delegate supplies the context, the shared mRecyclerView and mAdapter fields
 * and onViewClick. This subclass matches the label, exposes ly_item as the template view and the
 * source of its margin params, and builds the grid in onFirstLoad. Each cell loads its room's
 * headImg and hides the title. On click it tags the room's action with a brand search source, then
 * passes the floor and room to onViewClick.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.recyclerView.SpacingItemDecoration;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 品牌列表-品牌楼层
 */
public class BrandListFloor extends BaseFloorDelegate {

    /**
     * The GridLayoutManager and the spacing decoration both read this count, so they agree on how
     * many cells share a row.
     */
    protected final int columnCount = 3;
    private SpacingItemDecoration spacingDecoration;//分割线对象

    public BrandListFloor(Context context, double layoutRating, int marginCompensation) {
        super(context, layoutRating, marginCompensation);
        // Built once per delegate, so every setup can remove and re-add the same instance.
        spacingDecoration = new SpacingItemDecoration(columnCount, mContext.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size8), false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproduct_layout_fm_floor_rv;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        return isBrandList(item, position);
    }

    public boolean isBrandList(FloorItem item, int position) {
        // Matching is by exact, case-sensitive label, and a null label gives false because equals
        // is called on the literal.
        return "BrandList".equals(item.label);
    }

    @Override
    protected ViewGroup.MarginLayoutParams getTemplateLayoutParams(ViewHolder holder) {
        // The casts require ly_item to be a ViewGroup whose parent gives it MarginLayoutParams, or
        // a ClassCastException follows.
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
        mRecyclerView = holder.getView(R.id.rv_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, columnCount));
        // The adapter is bound to floor.rooms itself, so each room becomes one cell, and every
        // item is cast to FMRoomBean.
        mAdapter = new CommonAdapter2(mContext, R.layout.jksearchproduct_item_fm_floor_image_menu, floor.rooms) {

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {
                bindRoom(viewHolder, (FMRoomBean) item, position);
            }

            protected void bindRoom(ViewHolder holder, final FMRoomBean data, int position) {
                holder.setText(R.id.tv_text, data.roomTitle);
                // The title is set and then hidden at once, so the cell shows only the brand
                // image.
                holder.setVisible(R.id.tv_text, false);
                ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
                ImageLoader2.getInstance().load(mContext, ivImg, data.headImg);
                holder.getConvertView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        // The source parameter is appended only when action is non-empty and has
                        // no "searchFrom" yet. For example, "x?id=1" becomes
                        // "x?id=1&searchFrom=brand" on the first click and stays that way on later
                        // clicks. The bean is changed in place, so the tag stays in floor.rooms.
                        if (StringUtils.isNotEmpty(data.action) && !data.action.contains("searchFrom")) {
                            data.action = data.action + "&searchFrom=brand";
                        }
                        onViewClick(v, floor, data);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Removing before adding keeps a single copy of the decoration when the same RecyclerView
        // is set up again. Without the removal, the spacing would stack.
        mRecyclerView.removeItemDecoration(spacingDecoration);
        mRecyclerView.addItemDecoration(spacingDecoration);
    }
}
