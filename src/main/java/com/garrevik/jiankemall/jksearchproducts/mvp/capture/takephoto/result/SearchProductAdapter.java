/*
 * Binds one SearchProduct per RecyclerView row of the photo result layout: name with packing,
 * price, label icons, a stock-out marker and a large product image.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.content.Context;
import android.widget.ImageView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;

public class SearchProductAdapter extends CommonAdapter2 {

    public SearchProductAdapter(Context context) {
        super(context, R.layout.jksearchproducts_item_takephoto_result);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object t, int pos) {
        // Items are cast to SearchProduct, so the list must hold only that type.
        bindItem(holder, (SearchProduct) t, pos);
    }

    protected void bindItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, SearchProduct product, int pos) {
        // All three labels are hidden first. The coupon label is never turned back on here, while
        // the promotion label covers both sales and coupons.
        holder.setVisible(R.id.iv_label_promote, false);
        holder.setVisible(R.id.iv_label_present, false);
        holder.setVisible(R.id.iv_label_coupon, false);
        // Name and packing are joined with no separator.
        holder.setText(R.id.tv_pname, product.pName + product.pPacking);
        holder.setText(R.id.tv_pprice, "¥" + CommonUtils2.formatCents(product.pPrice));
        // With sales, the price text is rewritten with the suffix 起 appended.
        if (product.mHasSales) {
            holder.setText(R.id.tv_pprice, "¥" + CommonUtils2.formatCents(product.pPrice) + "起");
        }
        holder.setVisible(R.id.iv_label_promote, product.mHasSales || product.mHasCoupon);
        holder.setVisible(R.id.iv_label_present, product.mHasGift);
        holder.setVisible(R.id.tv_stockout, product.isStockout());
        ImageView iv = (ImageView) holder.getView(R.id.iv_img);
        ImageLoader2.getInstance().load(mContext, iv, ImageUrlHelper.getLargeUrl(product.pPicture));
    }
}
