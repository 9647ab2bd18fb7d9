/*
 * Builds the products section of the group order confirm page. Each product becomes one inflated
 * row appended to lyt_oc_products in the base view's root layout. bindProduct adds the group
 * product and bindProducts adds its add-ons, both through addRow, which fills in picture, name,
 * packing, price and count. Rows are only ever appended, so call order sets row order, and binding
 * again adds the rows again.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderConfirmProduct;

import java.util.List;

/**
 * The products section of the group order confirm page: the group product, then its add-on
 * products, one row each with picture, name, packing, unit price (cents) and count.
 */
public class GroupBookingOrderConfirmProductView extends GroupBookingOrderCofirmBaseView {

    public GroupBookingOrderConfirmProductView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.groupbooking_oc_layout_product;
    }

    public void bindProduct(GroupBookingOrderConfirmProduct product) {
        if (product == null) {
            return;
        }
        // The group product goes to addRow as a Product, so its row uses the same p-fields as the
        // add-ons.
        addRow(product);
    }

    public void bindProducts(List<Product> products) {
        // A null list adds nothing; a list's rows keep its order.
        if (products == null) {
            return;
        }
        for (Product p : products) {
            addRow(p);
        }
    }

    private void addRow(Product product) {
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.lyt_oc_products);
        // Inflated against the container with attachToRoot false, so the row gets the container's
        // layout params and is added explicitly at the end.
        View row = LayoutInflater.from(context).inflate(R.layout.groupbooking_oc_item_product, container, false);
        // pPrice is a text of cents parsed to int before formatting: "1990" goes to formatMoney as
        // 1990 and is shown after ￥.
        ImageLoader2.getInstance().load(context, (ImageView) row.findViewById(R.id.iv_oc_product_img), product.pPicture);
        ((TextView) row.findViewById(R.id.tv_oc_product_name)).setText(product.pName);
        ((TextView) row.findViewById(R.id.tv_oc_product_packing)).setText(product.pPacking);
        ((TextView) row.findViewById(R.id.tv_oc_product_price)).setText("￥" + StringUtils.formatMoney(NumberParser.parseInt(product.pPrice)));
        ((TextView) row.findViewById(R.id.tv_oc_product_amount)).setText("x" + product.pAmount);
        container.addView(row);
    }
}
