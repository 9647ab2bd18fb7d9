/*
 * Binds add-on products to list rows: picture, name, packing, vendor, formatted price and, for
 * collocation items, a 搭配 line, and routes each row's cart button to an OnAddOnCartListener.
 * CommonAdapter calls convert for each row, which casts the item to ShoppingCartAddOnProduct and
 * hands it to bindProduct.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.addon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartAddOnProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddOnAdapter extends CommonAdapter {

    //列表监听接口
    private OnAddOnCartListener listener;

    @Override
    protected void convert(CommonViewHolder viewHolder, Object item) {
        bindProduct(viewHolder, (ShoppingCartAddOnProduct) item);
    }

    public AddOnAdapter(Context context, OnAddOnCartListener listener) {
        super(context, R.layout.shoppingcart_item_add_on_product);
        this.listener = listener;
    }

    /**
     * Views are looked up before the null check, so a null product returns with the row's views
     * left unchanged.
     */
    protected void bindProduct(CommonViewHolder holder, final ShoppingCartAddOnProduct product) {
        super.convert(holder, product);

        ImageView productPic = (ImageView) holder.getView(R.id.iv_picture);
        TextView productName = (TextView) holder.getView(R.id.tv_pname);
        TextView specifications = (TextView) holder.getView(R.id.tv_pack);
        TextView company = (TextView) holder.getView(R.id.tv_vendor);
        TextView price = (TextView) holder.getView(R.id.tv_price);
        ImageView addOnCart = (ImageView) holder.getView(R.id.iv_add_shopping_car);

        View collocationLayout = holder.getView(R.id.layout_collocation);
        TextView collocationContent = (TextView) holder.getView(R.id.tv_collocation_content);

        if (product == null) {
            return;
        }

        //商品图片,名称,包装,厂家,价格
        ImageLoader2.getInstance().load(mContext, productPic, ImageUrlHelper.getSmallUrl(product.pPicture));
        productName.setText(product.pName);
        specifications.setText(product.pPacking);
        company.setText(product.pVendor);
        price.setText("￥" + CommonUtils2.formatCents(product.pPrice));

        //套餐(搭配)信息
        if (product.combinationInfo != null && StringUtils.isNotEmpty(product.combinationInfo.sub_sku_name)) {
            collocationLayout.setVisibility(View.VISIBLE);
            String collocationText = "搭配" + product.combinationInfo.sub_sku_name;
            collocationContent.setText(collocationText);
        } else {
            collocationLayout.setVisibility(View.GONE);
        }

        //加入购物车
        addOnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAddOnCart(product);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    //凑单接口
    public interface OnAddOnCartListener {
        /**
         * Implemented by AddOnActivity, which adds the given product to the cart.
         */
        void onAddOnCart(ShoppingCartAddOnProduct product);
    }
}
