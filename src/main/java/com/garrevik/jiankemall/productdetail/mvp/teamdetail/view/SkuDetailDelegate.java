/*
 * Binds the row of type 4, a vertical list of the combination's sub products, and keeps the list's
 * scroll position and the selected sub product in step in both directions. On bind it
 * smooth-scrolls the list to the selected index. While the user drags, the first visible item
 * becomes the selected one and the listener is told through onSkuProductScroll. The scrollState
 * field carries the latest state from onScrollStateChanged to onScrolled.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.view.UnlimitedSizeLayout;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SkuDetailDelegate extends TeamDetailItemDelegate {
    /**
     * Holds the latest RecyclerView scroll state, starting at 0, which is SCROLL_STATE_IDLE. One
     * value is shared by every list this delegate binds.
     */
    private int scrollState = 0;

    public SkuDetailDelegate(Context context, TDDetailListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.td_item_sku_detail;
    }

    @Override
    public boolean isForViewType(TDItemBean item, int position) {
        return isSkuDetailType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, TDItemBean productItemBean, int position) {
        bindSkuDetail(holder, productItemBean, position);
    }

    public boolean isSkuDetailType(TDItemBean item, int position) {
        return item.type == 4;
    }

    public void bindSkuDetail(ViewHolder holder, TDItemBean productItemBean, int position) {
        if (productItemBean == null || productItemBean.product == null) {
            return;
        }
        final TDProduct product = productItemBean.product;
        RecyclerView rv_sku_product = (RecyclerView) holder.getView(R.id.rv_sku_product);
        // A new adapter is built on each bind from the current skuProducts list.
        TDSkuDetailAdapter adapter = new TDSkuDetailAdapter(context, product.skuProducts);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_sku_product.setLayoutManager(linearLayoutManager);
        rv_sku_product.setAdapter(adapter);
        UnlimitedSizeLayout unlimitedSizeLayout = new UnlimitedSizeLayout(context);
        // Example: with the third sub product selected, current is 2 and the list scrolls until
        // index 2 is reached.
        int current = product.getCurrentIndex();
        // The scroll starts only when the first visible position differs from the selected index.
        if (current != linearLayoutManager.findFirstVisibleItemPosition()) {
            // UnlimitedSizeLayout serves as the smooth scroller aimed at that index.
            unlimitedSizeLayout.setTargetPosition(current);
            linearLayoutManager.startSmoothScroll(unlimitedSizeLayout);
        }
        // Removes listeners from earlier binds, so a recycled list does not update another
        // product.
        rv_sku_product.clearOnScrollListeners();
        rv_sku_product.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero vertical delta is ignored; RecyclerView also calls onScrolled with zero
                // deltas after some layout passes.
                if (dy == 0) {
                    return;
                }
                // only react to scrolls the user drags
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    return;
                }
                // Example: dragging until the second sub product is at the top gives first 1; if
                // current is 0, the selection moves to index 1.
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                int current = product.getCurrentIndex();
                LogUtils2.log("first = " + first + "           current = " + current);
                // first is -1 when no item is visible, and the size check keeps get within range.
                if (first != current && first >= 0 && first < product.skuProducts.size()) {
                    product.unSelectProduct();
                    product.skuProducts.get(first).isSelect = true;
                    // The callback is posted so it runs after this scroll callback returns, not
                    // inside it.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSkuProductScroll();
                            }
                        }
                    });
                }
            }
        });
    }
}
