/*
 * Recycler delegate that renders instruction rows whose mItemType is 101 with the attention
 * layout. The adapter calls isForViewType to pick a delegate and then calls convert to bind. Both
 * methods cast the item to PDInstructionBean, so the list this delegate serves must hold only that
 * type. Binding sets the value text and, for values longer than 80 characters, centers the name
 * and adds side padding.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.instructions;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ralvonia.ui.util.DensityUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDInstructionBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InstructionAttentionDelegate implements ItemViewDelegate {
    protected Context context;

    public InstructionAttentionDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_layout_instructions_attention;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        PDInstructionBean bean = (PDInstructionBean)item;
        return matchesAttentionType(bean, position);
    }

    @Override
    public void convert(ViewHolder viewHolder, Object o, int position) {
        PDInstructionBean bean = (PDInstructionBean)o;
        bindAttentionView(viewHolder, bean, position);
    }

    public boolean matchesAttentionType(PDInstructionBean bean, int position) {
        // 101 must match the key that InstructionListDelegate registers this delegate under.
        if (bean.mItemType == 101) {
            return true;
        }
        return false;
    }

    public void bindAttentionView(ViewHolder viewHolder, PDInstructionBean bean, int position) {
        final TextView attTv = (TextView) viewHolder.getView(R.id.tv_pd_attention);
        final TextView nameTv = (TextView) viewHolder.getView(R.id.tv_pd_attention_name);
        attTv.setText(bean.value);
        // For example, an 81-character value triggers the change and an 80-character value does
        // not.
        if (bean.value.length() > 80) {
            //超过80个字符时名称居中，并增加左右内边距
            nameTv.post(new Runnable() {
                @Override
                public void run() {
                    nameTv.setGravity(Gravity.CENTER);
                }
            });
            // 15dp is converted to pixels and rounded by adding 0.5 before truncating; for
            // example, 15dp at density 3 becomes 45 px. Top and bottom padding are set to 0.
            viewHolder.getConvertView().setPadding((int)(DensityUtils.dp2px(context, 15.0F)+0.5), 0, (int)(DensityUtils.dp2px(context, 15.0F)+0.5), 0);
        }
    }
}
