package com.garrevik.jiankemall.newmodule.inquiry.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.recyclerView.SpacingItemDecoration;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.floor.BaseFloorDelegate;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 类描述：症状（文本标签组）
 */
public class JKInquiryFloorSymptomView extends BaseFloorDelegate {
    protected final int COLUMN = 3;
    private SpacingItemDecoration mGrideDecoration;

    public JKInquiryFloorSymptomView(Context context, double screenWidth, int recordPageType) {
        super(context, screenWidth, recordPageType);
        mGrideDecoration = new SpacingItemDecoration(COLUMN, mContext.getResources().getDimensionPixelSize(R.dimen.baselib_margin_Size10), false);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearchproduct_layout_fm_floor_rv;
    }

    @Override
    public boolean isForViewType(FloorItem item, int position) {
        // Matches the "TagGroup" label the presenter assigns.
        return "TagGroup".equals(item.label);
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
    protected void onFirstLoad(ViewHolder holder, final FMFloorBean floorsBean, int position) {
        mRecyclerView = (RecyclerView) holder.getView(R.id.rv_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, COLUMN));
        mAdapter = new CommonAdapter2<FMRoomBean>(mContext, R.layout.jksearchproduct_item_fm_floor_text_tag, floorsBean.rooms) {

            @Override
            protected void convert(ViewHolder holder, final FMRoomBean fmRoomBean, int position) {
                holder.setText(R.id.tv_tag, fmRoomBean.roomTitle);
                holder.getConvertView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        onViewClick(v, floorsBean, fmRoomBean);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.removeItemDecoration(mGrideDecoration);
        mRecyclerView.addItemDecoration(mGrideDecoration);
    }
}
