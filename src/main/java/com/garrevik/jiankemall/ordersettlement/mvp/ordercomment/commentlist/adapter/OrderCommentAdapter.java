/*
 * Binds order-comment products into rows of a single item layout: the base adapter calls convert
 * for each entry, which casts it and passes it to bindProduct to fill the picture, name, packing
 * text and prize marker.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.adapter;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.bean.OrderCommentProduct;

public class OrderCommentAdapter extends CommonAdapter {

    public OrderCommentAdapter(Context context) {
        super(context, R.layout.ordersettlement_item_order_comment);
    }

    @Override
    protected void convert(CommonViewHolder h, Object entity) {
        // A null entry passes the cast and bindProduct skips it, but an entry of any other type
        // throws ClassCastException.
        bindProduct(h, (OrderCommentProduct) entity);
    }

    protected void bindProduct(CommonViewHolder holder, OrderCommentProduct product) {
        if (product == null) return;

        holder.setImageUrl(R.id.iv_product_pic, ImageUrlHelper.getSmallUrl(product.pPicture));
        holder.setText(R.id.tv_product_name, (CharSequence) product.pName);
        holder.setText(R.id.tv_product_packing, (CharSequence) ("规格：" + product.pPacking));

        // GONE rather than INVISIBLE, so rows without a prize leave no gap.
        holder.setVisibility(R.id.tv_p_prize, product.isPrize() ? View.VISIBLE : View.GONE);
    }
}
