/*
 * Shows each product of a package as a row with its name, packing spec, vendor and picture,
 * followed by a stack of description blocks built from the product's book items. CommonAdapter2
 * calls convert for every row, and convert hands off to bindSkuProduct. The whole row is therefore
 * rebuilt on each bind, and nothing is cached between rows.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProductBookItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TDSkuDetailAdapter extends CommonAdapter2<TDProduct> {


    /**
     * Every row uses td_item_sku_detail_item, and datas is passed to CommonAdapter2 as the row
     * source.
     */
    public TDSkuDetailAdapter(Context context, List<TDProduct> datas) {
        super(context, R.layout.td_item_sku_detail_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TDProduct product, int position) {
        // bindSkuProduct is protected, so a subclass can change how a row binds by overriding it
        // instead of convert.
        bindSkuProduct(holder, product, position);
    }


    /**
     * Text, image and book entries are rebound on every call; the book container is cleared first,
     * so a row recycled onto a product with no book items shows none.
     */
    protected void bindSkuProduct(ViewHolder holder, final TDProduct product, int position) {
        //名称
        holder.setText(R.id.tv_name, product.pName);
        // 规格
        holder.setText(R.id.tv_packing, product.pPacking);
        // 厂家
        holder.setText(R.id.tv_vendor, product.pVendor);
        // 图片
        ImageLoader2.getInstance().load(mContext, (ImageView) holder.getView(R.id.iv_product), product.pPicture);
        //产品介绍
        LinearLayout bookContainer = (LinearLayout) holder.getView(R.id.lyt_book_container);
        bookContainer.removeAllViews();
        if (CollectionUtils.isListNotEmpty(product.bookItems)) {
            for (TDProductBookItem bookItem : product.bookItems) {
                // The item is inflated without a parent, so its root's own layout_* attributes are
                // dropped and addView below gives it the container's default parameters.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.td_item_sku_book_item, null);
                TextView tvMax = (TextView) itemView.findViewById(R.id.tv_name_max);
                LinearLayout lytMax = (LinearLayout) itemView.findViewById(R.id.lyt_name_max);
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                View view_name_line_normal = itemView.findViewById(R.id.view_name_line_normal);

                // Only an entry whose indexOf is 0 shows the top divider; indexOf compares with
                // equals, so a later entry equal to the first one also gets it.
                if (product.bookItems.indexOf(bookItem) == 0) {
                    itemView.findViewById(R.id.v_top_line).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.v_top_line).setVisibility(View.GONE);
                }
                // long content shows the title in the large title layout
                if (bookItem.content.length() > 80) {
                    lytMax.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                    view_name_line_normal.setVisibility(View.GONE);
                    tvMax.setText(bookItem.title);
                } else {
                    lytMax.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    view_name_line_normal.setVisibility(View.VISIBLE);
                    tvTitle.setText(bookItem.title);
                }
                ((TextView) itemView.findViewById(R.id.tv_content)).setText(bookItem.content);

                bookContainer.addView(itemView);
            }
        }
    }

}
