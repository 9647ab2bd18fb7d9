/*
 * Renders each similar-product row from layout jksearchproducts_item_product. convert casts the
 * item to SimilarProductBean, and bindItem fills in the name, spec, manufacturer, effect, price
 * and thumbnail and shows or hides a badge according to the bean's flag. Any item that is not a
 * SimilarProductBean fails the cast.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SimilarProductResponse;

/**
 * 相似商品
 */

public class SimilarProductAdapter extends CommonAdapter {

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        // A null item passes the cast and is handled in bindItem.
        bindItem(holder, (SimilarProductResponse.SimilarProductBean) item);
    }

    public SimilarProductAdapter(Context context) {
        super(context, R.layout.jksearchproducts_item_product);
    }

    protected void bindItem(CommonViewHolder holder, SimilarProductResponse.SimilarProductBean bean) {
        // The base convert runs before this row's own fields are set.
        super.convert(holder, bean);
        ImageView iv_product_pic = (ImageView) holder.getView(R.id.iv_product_pic);
        TextView tv_product_name = (TextView) holder.getView(R.id.tv_product_name);
        TextView tv_product_dimension = (TextView) holder.getView(R.id.tv_product_dimension);
        TextView tv_manufacture = (TextView) holder.getView(R.id.tv_manufacture);
        TextView tv_introduction = (TextView) holder.getView(R.id.tv_introduction);
        TextView tv_product_price = (TextView) holder.getView(R.id.tv_product_price);
        ImageView iv_jk_product_doctor = (ImageView) holder.getView(R.id.iv_pharmacist_recommendations);

        // The views are looked up before this check, and a null bean returns without changing
        // them, so the row keeps whatever it showed before.
        if (bean == null) {
            return;
        }
        // Flag 1 shows the badge and every other value hides it; both branches are needed because
        // rows are reused.
        if (bean.flag == 1) {
            iv_jk_product_doctor.setVisibility(View.VISIBLE);
        } else {
            iv_jk_product_doctor.setVisibility(View.GONE);
        }
        tv_product_name.setText(bean.productName);
        // Unlike the sold-out card, these labels are written on every bind, whether or not the
        // field is empty.
        tv_product_dimension.setText("规格：" + bean.packing);
        tv_manufacture.setText("厂商：" + bean.manufacturer);
        tv_introduction.setText("功效：" + bean.introduction);
        // The price string is converted by formatCents and prefixed with ￥, as on the sold-out
        // card.
        tv_product_price.setText("￥" + CommonUtils2.formatCents(bean.price));
        ImageLoader2.getInstance().load(mContext, iv_product_pic, ImageUrlHelper.getSmallUrl(bean.imageUrl));
    }
}
