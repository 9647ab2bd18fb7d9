/*
 * Fills order-list product rows from one OrderProducts entry by finding views by id under a given
 * parent and setting their text, images and visibility. Single products and team products use
 * separate layouts. A team product also inflates one row per sub-product into a content container,
 * and each gift list inflates one row per gift into a gift container. Most fields are written only
 * when their source string is non-empty, so blank data leaves the layout's default text. Inflated
 * rows are appended without clearing their container, so filling the same parent twice shows the
 * rows twice.
 */
package com.garrevik.jiankemall.newmodule.ordernew;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.image.ImageLoader2;

public class ProductUtil {

    /**
     * 添加团单商品
     *
     * @param v        父View
     * @param activity 当前Activity
     * @param product  数据源
     */
    public static void addTeamProducts(View v, FragmentActivity activity, OrderResponse.OrderLists.OrderProducts product) {
        LinearLayout teamProductContent = (LinearLayout) v.findViewById(R.id.ly_team_product_detail);
        teamProductContent.setVisibility(View.VISIBLE);
        TextView tvName = (TextView) v.findViewById(R.id.tv_team_product_name);
        TextView tvPrice = (TextView) v.findViewById(R.id.tv_team_product_price);
        TextView tvNum = (TextView) v.findViewById(R.id.tv_team_product_num);

        LinearLayout lyTeamProductContent = (LinearLayout) v
                .findViewById(R.id.ly_team_product_content);

        // Each header field is set only when non-empty. An amount of "2" shows as "x2", and the
        // price goes through CommonUtils2.formatPrice behind a currency sign.
        if (StringUtils.isNotEmpty(product.pName)) {
            tvName.setText(product.pName);
        }
        if (StringUtils.isNotEmpty(product.pAmount)) {
            tvNum.setText("x" + product.pAmount);
        }
        if (StringUtils.isNotEmpty(product.pPrice)) {
            tvPrice.setText("\uffe5" + CommonUtils2.formatPrice(product.pPrice));
        }

        // When there are no sub-products, only the header row is filled; a null list and an empty
        // list both return here.
        if (null == product.pSubProduct || 0 >= product.pSubProduct.size()) {
            return;
        }

        for (int i = 0; i < product.pSubProduct.size(); i++) {
            // Each row is inflated with a null root as a fresh view and then appended to
            // ly_team_product_content. Rows added by an earlier call stay in place.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_team_product_detail, null);
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_product_pic_team);
            TextView tvProductName = (TextView) view.findViewById(R.id.tv_product_name_team);
            TextView tvProductSize = (TextView) view.findViewById(R.id.tv_product_size_team);
            TextView tvProductPrice = (TextView) view.findViewById(R.id.tv_product_price_team);
            TextView tvProductNum = (TextView) view.findViewById(R.id.tv_product_num_team);
            TextView tvProductTax = (TextView) view.findViewById(R.id.tv_product_tax_team);

            OrderResponse.OrderLists.OrderProducts.PSubProduct pSubProduct = product.pSubProduct.get(i);
            // A sub-product flagged by isHideRx still gets a row, but only with the box image. The
            // continue skips its picture, name, tax, size, price and amount.
            if (pSubProduct.isHideRx()) {
                ivPic.setImageResource(R.drawable.express_box);
                lyTeamProductContent.addView(view);
                continue;
            }

            // The picture value is appended to RequestUrlUtils.IMG_HOST_URL to form the URL that
            // is loaded.
            if (StringUtils.isNotEmpty(pSubProduct.subPicture)) {
                ImageLoader2.getInstance().loadImage(activity, ivPic, RequestUrlUtils.IMG_HOST_URL + pSubProduct.subPicture);
            }
            if (StringUtils.isNotEmpty(pSubProduct.subName)) {
                // For global products the name goes through CommonUtils2.setPlaceholderText
                // instead of plain setText.
                if (product.isGlobal) {
                    // 海外购商品
                    CommonUtils2.setPlaceholderText(activity, tvProductName, pSubProduct.subName);
                } else {
                    tvProductName.setText(pSubProduct.subName);
                }
            }
            // The tax row keeps its layout visibility unless fcy is positive. fcy is turned into a
            // string by concatenation before it is formatted.
            if (pSubProduct.fcy > 0) {
                tvProductTax.setVisibility(View.VISIBLE);
                tvProductTax.setText("税费:" + "\u00a5" + CommonUtils2.formatPrice(pSubProduct.fcy + ""));
            }
            if (StringUtils.isNotEmpty(pSubProduct.subPacking)) {
                tvProductSize.setText("规格：" + pSubProduct.subPacking);
            }
            if (StringUtils.isNotEmpty(pSubProduct.subPrice)) {
                tvProductPrice.setText("\uffe5" + CommonUtils2.formatPrice(pSubProduct.subPrice));
            }
            if (StringUtils.isNotEmpty(pSubProduct.subAmount)) {
                tvProductNum.setText("x" + pSubProduct.subAmount);
            }
            lyTeamProductContent.addView(view);
        }
    }

    /**
     * 添加商品
     *
     * @param v              父View
     * @param activity       当前Activity
     * @param orderProduct   订单商品
     */
    public static void addProducts(View v, FragmentActivity activity, OrderResponse.OrderLists.OrderProducts orderProduct) {
        RelativeLayout rlProductContent = (RelativeLayout) v.findViewById(R.id.rly_product_detail);
        rlProductContent.setVisibility(View.VISIBLE);
        ImageView ivPic = (ImageView) v.findViewById(R.id.iv_product_pic);
        TextView tvName = (TextView) v.findViewById(R.id.tv_product_name);
        TextView tvSize = (TextView) v.findViewById(R.id.tv_product_size);
        TextView tvPrice = (TextView) v.findViewById(R.id.tv_product_price);
        TextView tvNum = (TextView) v.findViewById(R.id.tv_product_num);
        TextView tvProductTax = (TextView) v.findViewById(R.id.tv_product_tax);
        TextView tvP_prize = (TextView) v.findViewById(R.id.tv_p_prize);

        // An isHideRx product returns after showing only the box image. Its name, size, price,
        // amount and tax keep their layout values, although the detail block has already been made
        // visible.
        if (orderProduct.isHideRx()) {
            ivPic.setImageResource(R.drawable.express_box);
            return;
        }

        if (StringUtils.isNotEmpty(orderProduct.pPicture)) {
            ImageLoader2.getInstance().loadImage(activity, ivPic, RequestUrlUtils.IMG_HOST_URL + orderProduct.pPicture);
        }
        if (StringUtils.isNotEmpty(orderProduct.pName)) {
            tvName.setText(orderProduct.pName);
        }
        if (StringUtils.isNotEmpty(orderProduct.pPacking)) {
            tvSize.setText("规格：" + orderProduct.pPacking);
        }
        if (StringUtils.isNotEmpty(orderProduct.pPrice)) {
            tvPrice.setText("¥" + CommonUtils2.formatPrice(orderProduct.pPrice));
        }
        if (StringUtils.isNotEmpty(orderProduct.pAmount)) {
            tvNum.setText("x" + orderProduct.pAmount);
        }
        // For a global product, setPlaceholderText sets the name a second time, replacing the text
        // set above, and it does so even when pName is empty. Its tax row is shown whatever fcy
        // is, including zero.
        if (orderProduct.isGlobal) {
            // 海外购商品
            CommonUtils2.setPlaceholderText(activity, tvName, orderProduct.pName);
            tvProductTax.setVisibility(View.VISIBLE);
            tvProductTax.setText("税费:" + "\u00a5" + CommonUtils2.formatPrice(orderProduct.fcy + ""));
        }
        // 单品抽奖活动的获奖纪录
        if (orderProduct.isPrizeFromOrderList()) {
            // A prize record shows the prize label and hides the price with INVISIBLE, so the
            // price keeps its space in the layout.
            tvP_prize.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 添加团单商品赠品
     */
    public static void addTeamPdtGift(View v, FragmentActivity activity, OrderResponse.OrderLists.OrderProducts orderProduct) {
        // Returns without touching the view when the product is null or its gift list is null or
        // empty. In that case the gift container keeps its layout visibility.
        if (null == orderProduct
                || null == orderProduct.pGift
                || 0 >= orderProduct.pGift.size()) {
            return;
        }
        LinearLayout lyProductGift = (LinearLayout) v.findViewById(R.id.ly_team_product_gift);
        lyProductGift.setVisibility(View.VISIBLE);
        // One row is appended per gift. gName follows the gift label and gAmount follows "x", so
        // an amount of 1 reads "x1". Neither value is checked for emptiness.
        for (int i = 0; i < orderProduct.pGift.size(); i++) {
            View giftView = LayoutInflater.from(activity).inflate(R.layout.item_gift, null);
            TextView tvGiftName = (TextView) giftView.findViewById(R.id.tv_gift_name);
            TextView tvGiftNum = (TextView) giftView.findViewById(R.id.tv_gift_num);
            tvGiftName.setText("【赠品】" + orderProduct.pGift.get(i).gName);
            tvGiftNum.setText("x" + orderProduct.pGift.get(i).gAmount);
            lyProductGift.addView(giftView);
        }
    }

    /**
     * 添加商品赠品
     *
     * @param v              父View
     * @param activity       当前Activity
     * @param orderProduct   订单商品
     */
    public static void addProductGift(View v, FragmentActivity activity, OrderResponse.OrderLists.OrderProducts orderProduct) {
        // Same as addTeamPdtGift, except that the rows go into ly_product_gift instead of
        // ly_team_product_gift.
        if (null == orderProduct
                || null == orderProduct.pGift
                || 0 >= orderProduct.pGift.size()) {
            return;
        }
        LinearLayout lyProductGift = (LinearLayout) v.findViewById(R.id.ly_product_gift);
        lyProductGift.setVisibility(View.VISIBLE);
        for (int i = 0; i < orderProduct.pGift.size(); i++) {
            View giftView = LayoutInflater.from(activity).inflate(R.layout.item_gift, null);
            TextView tvGiftName = (TextView) giftView.findViewById(R.id.tv_gift_name);
            TextView tvGiftNum = (TextView) giftView.findViewById(R.id.tv_gift_num);
            tvGiftName.setText("【赠品】" + orderProduct.pGift.get(i).gName);
            tvGiftNum.setText("x" + orderProduct.pGift.get(i).gAmount);
            lyProductGift.addView(giftView);
        }
    }
}
