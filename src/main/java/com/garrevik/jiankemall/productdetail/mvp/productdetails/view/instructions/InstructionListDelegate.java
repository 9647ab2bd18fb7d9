/*
 * Recycler delegate for the instructions block of the product detail list, chosen when a
 * PDItemBean has mPDItemType 6. On first bind it finds the nested RecyclerView in the row and
 * gives it a vertical linear layout and a MultiItemAdapter. That adapter carries
 * InstructionInfoDelegate under 100 and InstructionAttentionDelegate under 101, matching the
 * mItemType values those delegates accept. Each later bind hands the product's mInstructions to
 * the same adapter.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.instructions;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.page.MultiItemAdapter;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InstructionListDelegate implements ItemViewDelegate {
    protected Context context;
    /**
     * Set up once and kept for the life of this delegate, not per view holder.
     */
    protected RecyclerView recyclerView;
    protected MultiItemAdapter adapter;

    public InstructionListDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_instructions;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        PDItemBean bean = (PDItemBean)item;
        return matchesInstructionsType(bean, position);
    }

    @Override
    public void convert(ViewHolder viewHolder, Object o, int position) {
        PDItemBean bean = (PDItemBean)o;
        bindInstructionsView(viewHolder, bean, position);
    }

    public boolean matchesInstructionsType(PDItemBean bean, int position) {
        if (bean.mPDItemType == 6) {
            return true;
        }
        return false;
    }

    public void bindInstructionsView(ViewHolder viewHolder, PDItemBean bean, int position) {
        PDBaseProduct product = bean.mPDData;
        // Setup runs only while no RecyclerView is cached; if the row has no rv_pd_instructions
        // view, setup is tried again on the next bind.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_pd_instructions);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The adapter starts with no data; setData below supplies the rows.
                adapter = new MultiItemAdapter<>(context, null);
                adapter.addItemViewDelegate(100, new InstructionInfoDelegate(context));
                adapter.addItemViewDelegate(101, new InstructionAttentionDelegate(context));
                recyclerView.setAdapter(adapter);
            }
        }
        // With no adapter this bind does nothing; otherwise product must be non-null, because its
        // mInstructions is read.
        if (adapter != null) {
            adapter.setData(product.mInstructions);
        }
    }
}
