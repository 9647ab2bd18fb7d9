/*
 * Recycler delegate for instruction rows whose mItemType is 100, showing a name and a value in the
 * info layout. Like the attention delegate, it casts every item to PDInstructionBean, so the list
 * must hold only that type. Binding chooses one of two arrangements by value length. Up to 80
 * characters, the name sits inline with its separator line; longer values move the name to its own
 * row and show a second top line. Each branch sets all four toggled views, so a recycled row is
 * fully switched between the two arrangements.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.instructions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDInstructionBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InstructionInfoDelegate implements ItemViewDelegate {
    protected Context context;

    public InstructionInfoDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_instructions_info_view;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        PDInstructionBean bean = (PDInstructionBean)item;
        return matchesInfoType(bean, position);
    }

    @Override
    public void convert(ViewHolder viewHolder, Object o, int position) {
        PDInstructionBean bean = (PDInstructionBean)o;
        bindInfoView(viewHolder, bean, position);
    }

    public boolean matchesInfoType(PDInstructionBean bean, int position) {
        // 100 must match the key that InstructionListDelegate registers this delegate under.
        if (bean.mItemType == 100) {
            return true;
        }
        return false;
    }

    public void bindInfoView(ViewHolder viewHolder, PDInstructionBean bean, int position) {
        final TextView nameTv = (TextView) viewHolder.getView(R.id.tv_pd_instructions_name);
        final TextView nameTvMax = (TextView) viewHolder.getView(R.id.tv_pd_instructions_name_max);
        final TextView valueTv = (TextView) viewHolder.getView(R.id.tv_pd_instructions_value);
        // The inline name is always filled, even when the long-value arrangement hides it.
        nameTv.setText(bean.name);
        valueTv.setText(bean.value );
        // At 81 characters or more, the name moves to its own row.
        if (bean.value.length()>80){    //参数值长度>80时，名称改用单独的一行显示
            nameTv.setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_pd_instructions_line).setVisibility(View.GONE);//非顶部线条
            viewHolder.getView(R.id.v_top_line2).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.ll_pd_instructions_name_max).setVisibility(View.VISIBLE);
            // Only the long-value branch fills the separate name row; the short branch hides that
            // row.
            nameTvMax.setText(bean.name);
        }else{
            nameTv.setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.tv_pd_instructions_line).setVisibility(View.VISIBLE);//非顶部线条
            viewHolder.getView(R.id.ll_pd_instructions_name_max).setVisibility(View.GONE);
            viewHolder.getView(R.id.v_top_line2).setVisibility(View.GONE);
        }
        // Only position 0 turns the top line on; other positions leave it as the layout or a
        // previous bind set it.
        if (position == 0){
            viewHolder.getView(R.id.v_top_line).setVisibility(View.VISIBLE);
        }
    }
}
