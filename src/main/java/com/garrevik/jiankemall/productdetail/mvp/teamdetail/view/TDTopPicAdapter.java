/*
 * List delegate for the package header: a row whose item type is 0 shows the current product's big
 * picture above a strip of thumbnails, one per product in the package. Tapping a thumbnail marks
 * that product selected on the shared package object and then calls listener.onImageSelect. The
 * click handler changes no view itself, so the big picture and highlights only change when the row
 * is bound again.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TDTopPicAdapter extends TeamDetailItemDelegate {

    public TDTopPicAdapter(Context context, TDDetailListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.td_item_top_pic;
    }

    @Override
    public boolean isForViewType(TDItemBean item, int position) {
        return isTopPicType(item, position);
    }

    public boolean isTopPicType(TDItemBean item, int position) {
        // Type 0 alone decides; position is ignored.
        return item.type == 0;
    }

    @Override
    public void convert(ViewHolder holder, TDItemBean o, int position) {
        bindTopPic(holder, o, position);
    }


    public void bindTopPic(ViewHolder holder, TDItemBean item, int position) {
        // A missing item or product leaves the row exactly as its last bind left it.
        if (item == null || item.product == null) {
            return;
        }
        final TDProduct product = item.product;
        ImageView imageView = (ImageView) holder.getView(R.id.iv_big_pic);
        LinearLayout lytPicContainer = (LinearLayout) holder.getView(R.id.lyt_pic_container);
        // When getCurrentProduct returns null the big image is not reloaded, so a recycled row
        // keeps its old picture.
        TDProduct currentP = product.getCurrentProduct();
        if (currentP != null) {
            ImageLoader2.getInstance().load(context, imageView, currentP.bigPic);
        }
        //套餐中的商品图片
        if (CollectionUtils.isListNotEmpty(product.skuProducts)) {
            // The strip is cleared only inside this branch, so with no products in the package,
            // thumbnails from an earlier bind stay in place.
            lytPicContainer.removeAllViews();
            for (final TDProduct skuProduct : product.skuProducts) {
                // A fresh TDTopPicHolder is built per product on every bind, and its highlight
                // reflects isSelect at this moment.
                TDTopPicHolder topPicHolder = new TDTopPicHolder(context);
                topPicHolder.setData(skuProduct);
                topPicHolder.getRootView().setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        // unSelectProduct runs on the package before the tapped product is marked,
                        // so the new mark is set after whatever that call resets.
                        product.unSelectProduct();
                        skuProduct.isSelect = true;
                        if (listener != null) {
                            listener.onImageSelect();
                        }
                    }
                });
                lytPicContainer.addView(topPicHolder.getRootView());
            }
        }
    }


}
