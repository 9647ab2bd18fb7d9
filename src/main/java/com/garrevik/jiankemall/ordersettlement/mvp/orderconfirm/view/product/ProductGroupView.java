/*
 * Renders a product that has sub products, such as a combination order item, as a LinearLayout.
 * The constructor inflates the group layout into this view and binds the header fields. It then
 * builds one row per sub product, and each row nests gift rows made by ProductGiftItemView.
 * Binding happens once, in the constructor, and there is no rebind method, so a different product
 * needs a new view. The instruction icon's click opens OSTeamDescriptionDialog, passing it this
 * view.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.utils.OSTeamDescriptionDialog;

/**
 * 生成开团、拼团Item的布局视图
 */
public class ProductGroupView extends LinearLayout {

    private Context context;

    public ProductGroupView(Context context, JKOrderProduct product) {
        super(context);
        this.context = context;
        bindProduct(product);
    }

    /**
     * 绑定数据
     */
    private void bindProduct(JKOrderProduct product) {
        // A null product leaves the view empty, because nothing has been inflated yet.
        if (null == product) {
            return;
        }

        // Passing this as root attaches the layout to this LinearLayout, so the returned groupView
        // is this view itself, not the layout's root element.
        final View groupView = LayoutInflater.from(context).inflate(R.layout.orderconfirm_layout_product_group, this);
        TextView tvGroupProductName = groupView.findViewById(R.id.tv_group_pruduct_name);
        TextView tvGroupProductPrice = groupView.findViewById(R.id.tv_group_product_price);
        TextView tvGroupProductCount = groupView.findViewById(R.id.tv_group_product_count);
        TextView tvGroupNoCouponLable = groupView.findViewById(R.id.tv_no_coupon);
        TextView tvGroupInventoryLable = groupView.findViewById(R.id.tv_inventory);
        LinearLayout lyGroupProductContainer = groupView.findViewById(R.id.ly_group_product_container);

        // The no-coupon text shows only when the mark is non-empty and the product is a new
        // combination; otherwise it is hidden even if a mark exists.
        if (StringUtils.isNotEmpty(product.usingCouponMark) && product.isNewCombination()) {
            tvGroupNoCouponLable.setVisibility(View.VISIBLE);
            tvGroupNoCouponLable.setText(product.usingCouponMark);
        } else {
            tvGroupNoCouponLable.setVisibility(View.GONE);
        }

        // The inventory tip shows whenever it is non-empty, whatever the combination type.
        if (StringUtils.isNotEmpty(product.inventoryTip)) {
            tvGroupInventoryLable.setText(product.inventoryTip);
            tvGroupInventoryLable.setVisibility(View.VISIBLE);
        } else {
            tvGroupInventoryLable.setVisibility(View.GONE);
        }

        ImageView iv_team_product_instruction = groupView.findViewById(R.id.iv_team_product_instruction);
        // The listener is attached in every case, but a GONE icon receives no clicks, so only new
        // combinations can open the dialog.
        iv_team_product_instruction.setVisibility(product.isNewCombination() ? View.VISIBLE : View.GONE);
        iv_team_product_instruction.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // Logs the click first, then opens the dialog with groupView, which is this view.
                AnalyticsHelper.trackEventSingle("click_matchpopview_matchexplain", "type", "订单确认页");
                new OSTeamDescriptionDialog(context, groupView);
            }
        });

        if (StringUtils.isNotEmpty(product.pName)) {
            tvGroupProductName.setText(product.pName);
        }
        // The team price is turned into text by concatenation before formatting, then prefixed
        // with the currency sign.
        tvGroupProductPrice.setText("￥" + StringUtils.formatPrice(product.getTeamPrice() + ""));
        tvGroupProductCount.setText("x" + product.getTotalAmout());

        // Existing children are cleared, then one row per sub product is added in list order; a
        // null or empty list leaves the container as inflated.
        if (product.pSubProduct != null && product.pSubProduct.size() > 0) {
            lyGroupProductContainer.removeAllViews();
            for (JKOrderProduct item : product.pSubProduct) {
                lyGroupProductContainer.addView(createGroupItemView(item));
            }
        }
    }

    /**
     * 生成子Item视图
     */
    private View createGroupItemView(JKOrderProduct item) {
        if (null == item) return null;

        // With no parent given, the row's root layout attributes are not applied, and the
        // container's addView supplies default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.orderconfirm_layout_product_group_item, null);

        ImageView ivGroupItemProduct = view.findViewById(R.id.iv_group_item_product_pic);
        TextView tvGroupItemProductName = view.findViewById(R.id.tv_group_item_product_name);
        TextView tvGroupItemProductSpecification = view.findViewById(R.id.tv_group_item_product_specification);
        TextView tvGroupItemProductPrice = view.findViewById(R.id.tv_group_item_product_price);
        TextView tvGroupItemProductCount = view.findViewById(R.id.tv_group_item_product_count);
        TextView tvGroupTax = view.findViewById(R.id.tv_group_item_product_tax);
        LinearLayout lyGroupItemProductGift = view.findViewById(R.id.ly_group_item_gift_container);
        TextView tvFreePostage = view.findViewById(R.id.tv_free_postage);

        // Each non-null gift of this sub product becomes a ProductGiftItemView row in the row's
        // own gift container.
        if (item.pGift != null && item.pGift.size() > 0) {
            lyGroupItemProductGift.removeAllViews();
            for (JKOrderProduct product : item.pGift) {
                if (product != null) {
                    ProductGiftItemView giftItemView = new ProductGiftItemView(context);
                    lyGroupItemProductGift.addView(giftItemView.createView(product));
                }
            }
        }

        //绑定数据
        if (StringUtils.isNotEmpty(item.pPicture)) {
            // The URL comes from ImageUrlHelper, and the default product drawable is passed along;
            // an empty picture keeps the layout's image.
            ImageLoader2.getInstance().loadImage(context, ivGroupItemProduct, ImageUrlHelper.getImageUrl(item.pPicture)
                    , BaseApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_defoult));
        }

        // Name and tax label are touched only when a name exists; an empty name leaves both as
        // inflated.
        if (StringUtils.isNotEmpty(item.pName)) {
            //如果isGlobal为true，则显示跨境税税后文案
            if (item.isGlobal()) {
                CommonUtils2.setTextWithLogo(context, tvGroupItemProductName, item.pName);
                // The tax label is shown for cross-border items with the tax text set below.
                tvGroupTax.setVisibility(View.VISIBLE);
                // A positive single tax amount shows "税费:￥" plus the formatted amount; zero or
                // below shows "免税".
                if (item.getSingleTaxAmount() > 0) {
                    tvGroupTax.setText("税费:￥" + StringUtils.formatPrice(String.valueOf(item.getSingleTaxAmount() + "")));
                } else {
                    tvGroupTax.setText("免税");
                }
            } else {
                tvGroupItemProductName.setText(item.pName);
                tvGroupTax.setVisibility(View.GONE);
            }
        }
        if (StringUtils.isNotEmpty(item.pPacking)) {
            tvGroupItemProductSpecification.setText("规格:" + item.pPacking);
        }
        // Unlike the header, sub rows use the raw pPrice and pAmount fields rather than the team
        // price and getTotalAmout().
        tvGroupItemProductPrice.setText("￥" + StringUtils.formatPrice(item.pPrice));
        tvGroupItemProductCount.setText("x" + item.pAmount);
        // Only a non-positive value hides the free-postage label; a positive value leaves it as
        // the layout defines it, with no text set here.
        if (item.freePostage <= 0) {
            tvFreePostage.setVisibility(View.GONE);
        }
        return view;
    }
}
