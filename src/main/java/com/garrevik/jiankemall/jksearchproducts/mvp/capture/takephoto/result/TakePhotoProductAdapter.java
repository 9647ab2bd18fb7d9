/*
 * Fills one GridView cell of the photo result with a TakePhotoProduct: image, name and packing,
 * price, and promotion, coupon, gift and stock-out markers. Each marker is driven by one flag on
 * the product.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.content.Context;
import android.view.View;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.TakePhotoProduct;

public class TakePhotoProductAdapter extends CommonAdapter {

    public TakePhotoProductAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, Object t) {
        // Items are cast to TakePhotoProduct, so the adapter's data must hold only that type.
        bindItem(holder, (TakePhotoProduct) t);
    }

    public void bindItem(CommonViewHolder holder, TakePhotoProduct product) {
        // Labels start hidden and each flag below only turns its own label on, so a cell never
        // keeps another product's labels.
        holder.setVisibility(R.id.iv_label_promote, View.GONE);
        holder.setVisibility(R.id.iv_label_present, View.GONE);
        holder.setVisibility(R.id.iv_label_coupon, View.GONE);
        holder.setImageUrl(R.id.iv_img, ImageUrlHelper.getLargeUrl(product.pPicture));
        // Name and packing are separated by a space, and prices use the full-width yuan sign.
        holder.setText(R.id.tv_pname, (CharSequence) (product.pName + " " + product.pPacking));
        holder.setText(R.id.tv_pprice, (CharSequence) ("￥" + CommonUtils2.formatCents(product.pPrice)));
        if (product.hasSales) {
            holder.setVisibility(R.id.iv_label_promote, View.VISIBLE);
            holder.setText(R.id.tv_pprice, (CharSequence) ("￥" + CommonUtils2.formatCents(product.pPrice) + "起"));
        }
        if (product.hasCoupon) {
            holder.setVisibility(R.id.iv_label_coupon, View.VISIBLE);
        }
        if (product.hasGift) {
            holder.setVisibility(R.id.iv_label_present, View.VISIBLE);
        }
        // Stock-out is set in both branches for the same reason as the label reset above.
        if (product.isStockout()) {
            holder.setVisibility(R.id.tv_stockout, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_stockout, View.GONE);
        }
    }
}
