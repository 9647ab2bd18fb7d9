/*
 * Static helpers that turn order-line data into row views. Two factories inflate a combo block and
 * append one detail row per sub-product. Four binders fill an already-inflated view with product,
 * medication or gift fields. Each method first returns early (or returns null) if its needed
 * arguments are null. Each text field is written only when its source string is non-empty, so
 * otherwise the layout's own text stays. The binders only ever make sections visible and never
 * hide them again, so the caller decides how a view is reused.
 */
package com.garrevik.jiankemall.activity.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse.OrderLists.OrderProducts;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.image.ImageLoader2;

import java.util.ArrayList;

/**
 * 产品动态View创建
 */

public class OrderProductViews {
    /**
     * 组合商品生成横排
     */
    public static View createTeamProductView(OrderProducts product, Context context) {
        // Returns null instead of a view when either argument is null, so callers must check the
        // result before adding it.
        if (context == null || product == null) return null;
        // Inflated without a parent; the caller attaches the returned view.
        View viewGroupTeamProduct = LayoutInflater.from(context).inflate(R.layout.my_order_item_team_product, null);
        LinearLayout llTeamContent = (LinearLayout) viewGroupTeamProduct.findViewById(R.id.llTeamContent);
        TextView tvTeamName = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamName);
        TextView tvTeamNum = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamNum);
        TextView tvTeamPrice = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamPrice);
        // The header shows the combo's own name, count and formatted price; fields with empty
        // source strings keep the layout's default text.
        if (StringUtils.isNotEmpty(product.pName)) {
            tvTeamName.setText(product.pName);
        }
        if (StringUtils.isNotEmpty(product.pAmount)) {
            tvTeamNum.setText("x" + product.pAmount);
        }
        if (StringUtils.isNotEmpty(product.pPrice)) {
            tvTeamPrice.setText("￥" + CommonUtils2.formatPrice(product.pPrice));
        }

        // Each sub-product gets its own inflated detail row appended to llTeamContent in list
        // order; a null or empty list leaves only the header.
        if (product.pSubProduct != null && product.pSubProduct.size() > 0) {
            for (int i = 0; i < product.pSubProduct.size(); i++) {
                View viewChild = LayoutInflater.from(context).inflate(R.layout.my_order_item_team_product_detail, null);
                RelativeLayout rlTeamDetail = (RelativeLayout) viewChild.findViewById(R.id.rlTeamDetail);
                RelativeLayout rlRXProductPic = (RelativeLayout) viewChild.findViewById(R.id.rl_rxProductPic);

                // A sub-product for which isLimitOTC is true gets the prescription picture block
                // instead of its detail block, so none of its name, image, price or count is
                // filled in.
                if (product.pSubProduct.get(i).isLimitOTC()) {//有处方药，展示处方图
                    rlRXProductPic.setVisibility(View.VISIBLE);
                    rlTeamDetail.setVisibility(View.GONE);
                    llTeamContent.addView(viewChild);
                } else {
                    ImageView ivProductPic = (ImageView) viewChild.findViewById(R.id.ivProductPic);
                    TextView tvProductName = (TextView) viewChild.findViewById(R.id.tvProductName);
                    TextView tvProductSize = (TextView) viewChild.findViewById(R.id.tvProductSize);
                    TextView tvProductPrice = (TextView) viewChild.findViewById(R.id.tvProductPrice);
                    TextView tvProductNum = (TextView) viewChild.findViewById(R.id.tvProductNum);
                    TextView tvTaifee = (TextView) viewChild.findViewById(R.id.tvProductTax);

                    if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subName)) {
                        tvProductName.setText(product.pSubProduct.get(i).subName);
                    }
                    // Whether to show tax depends on the parent product's isGlobal flag, but the
                    // amount comes from each sub-product's own fcy; the name view is then passed
                    // to setPlaceholderText with the sub-product name.
                    if (product.isGlobal) {
                        tvTaifee.setVisibility(View.VISIBLE);
                        // The "" + fcy turns the field into a string before formatting, whatever
                        // its type.
                        tvTaifee.setText("税费:" + "¥" + CommonUtils2.formatPrice("" + product.pSubProduct.get(i).fcy));
                        CommonUtils2.setPlaceholderText(context,tvProductName,product.pSubProduct.get(i).subName);
                    }
                    if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subPicture)) {
                        // Sub-product images are loaded from IMG_HOST_URL followed by the picture
                        // path.
                        ImageLoader2.getInstance().loadImage(context, ivProductPic, RequestUrlUtils.IMG_HOST_URL + product.pSubProduct.get(i).subPicture);
                    }
                    if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subPacking)) {
                        tvProductSize.setText("规格：" + product.pSubProduct.get(i).subPacking);
                    }
                    if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subPrice)) {
                        tvProductPrice.setText("￥" + CommonUtils2.formatPrice(product.pSubProduct.get(i).subPrice));
                    }
                    if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subAmount)) {
                        tvProductNum.setText("x" + product.pSubProduct.get(i).subAmount);
                    }
                    // Added to the container only after all its fields are set.
                    llTeamContent.addView(viewChild);
                }
            }
        }
        return viewGroupTeamProduct;
    }

    /**
     * 组合药生成横排主商品
     */
    public static View createTeamMedicationView(MedicationInfo medicationInfo, final OrderProducts product,
            Context context) {
        // Only context and product are checked, so medicationInfo is read below without a null
        // test.
        if (context == null || product == null) return null;
        View viewGroupTeamProduct = LayoutInflater.from(context).inflate(R.layout.my_order_item_team_product, null);
        LinearLayout llTeamContent = (LinearLayout) viewGroupTeamProduct.findViewById(R.id.llTeamContent);
        TextView tvTeamName = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamName);
        TextView tvTeamNum = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamNum);
        TextView tvTeamPrice = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamPrice);
        // The name comes from the order product, while the count and price come from
        // medicationInfo.
        if (StringUtils.isNotEmpty(product.pName)) {
            tvTeamName.setText(product.pName);
        }
        // The buy count is turned into a string before the empty check.
        if (StringUtils.isNotEmpty(medicationInfo.getBuyCount() + "")) {
            tvTeamNum.setText("x" + medicationInfo.getBuyCount());
        }
        if (StringUtils.isNotEmpty(medicationInfo.getMedJKPrice())) {
            tvTeamPrice.setText("￥" + CommonUtils2.formatPrice(medicationInfo.getMedJKPrice()));
        }

        // Unlike createTeamProductView, every sub-product here gets a full detail row, with no
        // prescription-picture or tax branch.
        if (product.pSubProduct != null && product.pSubProduct.size() > 0) {
            for (int i = 0; i < product.pSubProduct.size(); i++) {
                View viewChild = LayoutInflater.from(context).inflate(R.layout.my_order_item_team_product_detail, null);
                ImageView ivProductPic = (ImageView) viewChild.findViewById(R.id.ivProductPic);
                TextView tvProductName = (TextView) viewChild.findViewById(R.id.tvProductName);
                TextView tvProductSize = (TextView) viewChild.findViewById(R.id.tvProductSize);
                TextView tvProductPrice = (TextView) viewChild.findViewById(R.id.tvProductPrice);
                TextView tvProductNum = (TextView) viewChild.findViewById(R.id.tvProductNum);
                if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subName)) {
                    tvProductName.setText(product.pSubProduct.get(i).subName);
                }
                if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subPicture)) {
                    // Uses the same IMG_HOST_URL prefix as the sub-product images in
                    // createTeamProductView.
                    ImageLoader2.getInstance().loadImage(context, ivProductPic,
                            RequestUrlUtils.IMG_HOST_URL + product.pSubProduct.get(i).subPicture);
                }
                if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subPacking)) {
                    tvProductSize.setText("规格：" + product.pSubProduct.get(i).subPacking);
                }
                if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subPrice)) {
                    tvProductPrice.setText("￥" + CommonUtils2.formatPrice(product.pSubProduct.get(i).subPrice));
                }
                if (StringUtils.isNotEmpty(product.pSubProduct.get(i).subAmount)) {
                    tvProductNum.setText("x" + product.pSubProduct.get(i).subAmount);
                }
                // Rows are appended in the order of pSubProduct.
                llTeamContent.addView(viewChild);
            }
        }
        return viewGroupTeamProduct;
    }

    /**
     * 填充组合商品赠品
     */
    public static void bindTeamGifts(View viewGroupTeamProduct, ArrayList<OrderProducts.PGift> Pgifts) {
        // Does nothing if there are no gifts; the three gift rows keep whatever visibility the
        // layout gives them.
        if (viewGroupTeamProduct == null || Pgifts == null) return;
        // The combo layout has exactly three fixed gift slots, filled from the first one to three
        // gifts.
        RelativeLayout llTeamGift1 = (RelativeLayout) viewGroupTeamProduct.findViewById(R.id.llTeamGift1);
        RelativeLayout llTeamGift2 = (RelativeLayout) viewGroupTeamProduct.findViewById(R.id.llTeamGift2);
        RelativeLayout llTeamGift3 = (RelativeLayout) viewGroupTeamProduct.findViewById(R.id.llTeamGift3);
        TextView tvTeamGift1 = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamGift1);
        TextView tvTeamGiftNum1 = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamGiftNum1);
        TextView tvTeamGift2 = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamGift2);
        TextView tvTeamGiftNum2 = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamGiftNum2);
        TextView tvTeamGift3 = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamGift3);
        TextView tvTeamGiftNum3 = (TextView) viewGroupTeamProduct.findViewById(R.id.tvTeamGiftNum3);

        // A list is shown only when its size is exactly 1, 2 or 3 and every gift in it has a
        // non-empty name and amount. For example, two gifts where the second has an empty name
        // show no rows at all, not even the first, and four gifts also show none.
        if (Pgifts.size() == 1 && StringUtils.isNotEmpty(Pgifts.get(0).gName) && StringUtils.isNotEmpty(
                Pgifts.get(0).gAmount)) {
            llTeamGift1.setVisibility(View.VISIBLE);
            // Each gift name gets a fixed gift marker in front, and its amount is shown as "x"
            // plus the amount.
            tvTeamGift1.setText("【赠品】" + Pgifts.get(0).gName);
            tvTeamGiftNum1.setText("x" + Pgifts.get(0).gAmount);
        } else if (Pgifts.size() == 2 && StringUtils.isNotEmpty(Pgifts.get(0).gName) && StringUtils.isNotEmpty(
                Pgifts.get(0).gAmount) && StringUtils.isNotEmpty(Pgifts.get(1).gName) && StringUtils.isNotEmpty(
                Pgifts.get(1).gAmount)) {
            llTeamGift1.setVisibility(View.VISIBLE);
            tvTeamGift1.setText("【赠品】" + Pgifts.get(0).gName);
            tvTeamGiftNum1.setText("x" + Pgifts.get(0).gAmount);
            llTeamGift2.setVisibility(View.VISIBLE);
            tvTeamGift2.setText("【赠品】" + Pgifts.get(1).gName);
            tvTeamGiftNum2.setText("x" + Pgifts.get(1).gAmount);
        } else if (Pgifts.size() == 3 && StringUtils.isNotEmpty(Pgifts.get(0).gName) && StringUtils.isNotEmpty(
                Pgifts.get(0).gAmount) && StringUtils.isNotEmpty(Pgifts.get(1).gName) && StringUtils.isNotEmpty(
                Pgifts.get(1).gAmount) && StringUtils.isNotEmpty(Pgifts.get(2).gName) && StringUtils.isNotEmpty(
                Pgifts.get(2).gAmount)) {
            // With three complete gifts, every slot is made visible and filled in order.
            llTeamGift1.setVisibility(View.VISIBLE);
            tvTeamGift1.setText("【赠品】" + Pgifts.get(0).gName);
            tvTeamGiftNum1.setText("x" + Pgifts.get(0).gAmount);
            llTeamGift2.setVisibility(View.VISIBLE);
            tvTeamGift2.setText("【赠品】" + Pgifts.get(1).gName);
            tvTeamGiftNum2.setText("x" + Pgifts.get(1).gAmount);
            llTeamGift3.setVisibility(View.VISIBLE);
            tvTeamGift3.setText("【赠品】" + Pgifts.get(2).gName);
            tvTeamGiftNum3.setText("x" + Pgifts.get(2).gAmount);
        }

    }

    /**
     * 填充商品详情
     */

    public static void bindProductDetail(View viewGroupProductDetail, final OrderProducts Pdetail, Context context) {
        // Returns quietly if any argument is null, leaving the detail section as the layout has
        // it.
        if (context == null || viewGroupProductDetail == null || Pdetail == null) return;
        RelativeLayout rlProductDetail = (RelativeLayout) viewGroupProductDetail.findViewById(R.id.rlProductDetail);
        // Makes the detail container visible before filling it.
        rlProductDetail.setVisibility(View.VISIBLE);
        ImageView ivProductPic = (ImageView) viewGroupProductDetail.findViewById(R.id.ivProductPic);
        TextView tvProductName = (TextView) viewGroupProductDetail.findViewById(R.id.tvProductName);
        TextView tvProductSize = (TextView) viewGroupProductDetail.findViewById(R.id.tvProductSize);
        TextView tvProductPrice = (TextView) viewGroupProductDetail.findViewById(R.id.tvProductPrice);
        TextView tvProductNum = (TextView) viewGroupProductDetail.findViewById(R.id.tvProductNum);
        TextView tv_p_prize = (TextView) viewGroupProductDetail.findViewById(R.id.tv_p_prize);//赠品标注
        TextView tvTaifee = (TextView) viewGroupProductDetail.findViewById(R.id.tv_tax);

        // The main product image uses IMG_URL, a different constant from the IMG_HOST_URL prefix
        // used for sub-products and medications.
        if (StringUtils.isNotEmpty(Pdetail.pPicture))
            ImageLoader2.getInstance().loadImage(context, ivProductPic, RequestUrlUtils.IMG_URL + Pdetail.pPicture);
        if (StringUtils.isNotEmpty(Pdetail.pName)) tvProductName.setText(Pdetail.pName);
        if (StringUtils.isNotEmpty(Pdetail.pPacking)) tvProductSize.setText("规格：" + Pdetail.pPacking);
        // The price is set here even for prize items, whose price view is then made invisible
        // below.
        if (StringUtils.isNotEmpty(Pdetail.pPrice)) tvProductPrice.setText("¥" + CommonUtils2.formatPrice(Pdetail.pPrice));
        if (StringUtils.isNotEmpty(Pdetail.pAmount)) tvProductNum.setText("x" + Pdetail.pAmount);
        // For an isGlobal product, the tax line shows the product's fcy, and the name view is
        // passed to setPlaceholderText.
        if (Pdetail.isGlobal) {
            tvTaifee.setText("税费:" + "¥" + CommonUtils2.formatPrice("" + Pdetail.fcy));
            tvTaifee.setVisibility(View.VISIBLE);
            CommonUtils2.setPlaceholderText(context,tvProductName,Pdetail.pName);
        }
        // When isPrizeFromOrder is true, the prize marker is shown and the price is hidden.
        if (Pdetail.isPrizeFromOrder()) {
            tv_p_prize.setVisibility(View.VISIBLE);
            tvProductPrice.setVisibility(View.INVISIBLE);//保持占位
        }
    }

    /**
     * 填充商品赠品
     */

    public static void bindProductGifts(View viewGroupProductDetail,
            ArrayList<OrderProducts.PGift> Pgifts) {
        // Checks the same way as bindTeamGifts, but uses the product layout's own gift slots.
        if (Pgifts == null || viewGroupProductDetail == null) return;
        RelativeLayout llProGift1 = (RelativeLayout) viewGroupProductDetail.findViewById(R.id.llProGift1);
        RelativeLayout llProGift2 = (RelativeLayout) viewGroupProductDetail.findViewById(R.id.llProGift2);
        RelativeLayout llProGift3 = (RelativeLayout) viewGroupProductDetail.findViewById(R.id.llProGift3);
        TextView tvProGift1 = (TextView) viewGroupProductDetail.findViewById(R.id.tvProGift1);
        TextView tvProGiftNum1 = (TextView) viewGroupProductDetail.findViewById(R.id.tvProGiftNum1);
        TextView tvProGift2 = (TextView) viewGroupProductDetail.findViewById(R.id.tvProGift2);
        TextView tvProGiftNum2 = (TextView) viewGroupProductDetail.findViewById(R.id.tvProGiftNum2);
        TextView tvProGift3 = (TextView) viewGroupProductDetail.findViewById(R.id.tvProGift3);
        TextView tvProGiftNum3 = (TextView) viewGroupProductDetail.findViewById(R.id.tvProGiftNum3);

        // Same all-or-nothing rule as the combo gifts: the size must be exactly 1, 2 or 3 with
        // every name and amount non-empty, or no row is shown.
        if (Pgifts.size() == 1 && StringUtils.isNotEmpty(Pgifts.get(0).gName) && StringUtils.isNotEmpty(
                Pgifts.get(0).gAmount)) {
            llProGift1.setVisibility(View.VISIBLE);
            // The gift text and amount use the same marker and "x" formatting as the combo gift
            // rows.
            tvProGift1.setText("【赠品】" + Pgifts.get(0).gName);
            tvProGiftNum1.setText("x" + Pgifts.get(0).gAmount);
        } else if (Pgifts.size() == 2 &&
                StringUtils.isNotEmpty(Pgifts.get(0).gName) &&
                StringUtils.isNotEmpty(Pgifts.get(0).gAmount) &&
                StringUtils.isNotEmpty(Pgifts.get(1).gName) &&
                StringUtils.isNotEmpty(Pgifts.get(1).gAmount)) {
            llProGift1.setVisibility(View.VISIBLE);
            tvProGift1.setText("【赠品】" + Pgifts.get(0).gName);
            tvProGiftNum1.setText("x" + Pgifts.get(0).gAmount);
            llProGift2.setVisibility(View.VISIBLE);
            tvProGift2.setText("【赠品】" + Pgifts.get(1).gName);
            tvProGiftNum2.setText("x" + Pgifts.get(1).gAmount);
        } else if (Pgifts.size() == 3 &&
                StringUtils.isNotEmpty(Pgifts.get(0).gName) &&
                StringUtils.isNotEmpty(Pgifts.get(0).gAmount) &&
                StringUtils.isNotEmpty(Pgifts.get(1).gName) &&
                StringUtils.isNotEmpty(Pgifts.get(1).gAmount) &&
                StringUtils.isNotEmpty(Pgifts.get(2).gName) &&
                StringUtils.isNotEmpty(Pgifts.get(2).gAmount)) {
            // With three complete gifts, all three product gift slots are made visible and filled
            // in order.
            llProGift1.setVisibility(View.VISIBLE);
            tvProGift1.setText("【赠品】" + Pgifts.get(0).gName);
            tvProGiftNum1.setText("x" + Pgifts.get(0).gAmount);
            llProGift2.setVisibility(View.VISIBLE);
            tvProGift2.setText("【赠品】" + Pgifts.get(1).gName);
            tvProGiftNum2.setText("x" + Pgifts.get(1).gAmount);
            llProGift3.setVisibility(View.VISIBLE);
            tvProGift3.setText("【赠品】" + Pgifts.get(2).gName);
            tvProGiftNum3.setText("x" + Pgifts.get(2).gAmount);
        }
    }

    /**
     * 填充药品详情
     */
    public static void bindMedicationDetail(View viewGroupProductDetail, MedicationInfo medicationInfo,
            Context context) {
        // Returns early if any argument is null.
        if (context == null || viewGroupProductDetail == null || medicationInfo == null) return;
        RelativeLayout rlProductDetail = (RelativeLayout) viewGroupProductDetail.findViewById(R.id.rlProductDetail);
        // Uses the same detail container and field ids as bindProductDetail, so either method can
        // fill the same layout.
        rlProductDetail.setVisibility(View.VISIBLE);
        ImageView ivProductPic = (ImageView) viewGroupProductDetail.findViewById(R.id.ivProductPic);
        TextView tvProductName = (TextView) viewGroupProductDetail.findViewById(R.id.tvProductName);
        TextView tvProductSize = (TextView) viewGroupProductDetail.findViewById(R.id.tvProductSize);
        TextView tvProductPrice = (TextView) viewGroupProductDetail.findViewById(R.id.tvProductPrice);
        TextView tvProductNum = (TextView) viewGroupProductDetail.findViewById(R.id.tvProductNum);

        // Medication images use IMG_HOST_URL plus the picture path, not the IMG_URL prefix used by
        // bindProductDetail.
        if (StringUtils.isNotEmpty(medicationInfo.getMedPicUrl())) ImageLoader2.getInstance()
                .loadImage(context, ivProductPic, RequestUrlUtils.IMG_HOST_URL + medicationInfo.getMedPicUrl());
        // The name, dimension and price come from medicationInfo getters, with the same non-empty
        // checks used for order products.
        if (StringUtils.isNotEmpty(medicationInfo.getMedName())) tvProductName.setText(medicationInfo.getMedName());
        if (StringUtils.isNotEmpty(medicationInfo.getMedDimension())) {
            tvProductSize.setText("规格：" + medicationInfo.getMedDimension());
        }
        if (StringUtils.isNotEmpty(medicationInfo.getMedJKPrice())) {
            tvProductPrice.setText("￥" + CommonUtils2.formatPrice(medicationInfo.getMedJKPrice()));
        }
        // The buy count is turned into a string before the empty check, then shown as "x" plus the
        // count; there is no tax, gift or prize handling for medications.
        if (StringUtils.isNotEmpty(medicationInfo.getBuyCount() + "")) tvProductNum.setText(
                "x" + medicationInfo.getBuyCount());
    }
}
