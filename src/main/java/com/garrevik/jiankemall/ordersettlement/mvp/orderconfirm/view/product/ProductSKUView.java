/*
 * Renders a single order product as a LinearLayout and manages a timed promotion popup. The
 * constructor creates a PopupDismissHandler, then bindSku inflates the layout into this view and
 * sets picture, name, tax, spec, price, labels, the presale block, free-postage text and gift
 * rows. Clicking the purchase-limit icon logs an event, stores product.promotions in the icon's
 * tag and calls showInterestPopup. That method shows the tag text in a popup below the icon and
 * schedules message 1 to dismiss it after four seconds. The popupWindow field is shared between
 * showInterestPopup and the handler.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.product;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bun.miitmdid.core.JLibrary;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成单品Item的布局视图
 */

public class ProductSKUView extends LinearLayout {

    private Context context;

    /**
     * Holds the most recently shown popup; the handler dismisses whatever this field refers to
     * when its message arrives.
     */
    private PopupWindow popupWindow;

    /**
     * Created in the constructor, so it runs on the looper of the thread that builds the view; it
     * schedules and cancels the four-second auto-dismiss.
     */
    private PopupDismissHandler dismissHandler;

    public ProductSKUView(Context context, JKOrderProduct product) {
        super(context);
        this.context = context;
        dismissHandler = new PopupDismissHandler(ProductSKUView.this);
        bindSku(product);
    }

    /**
     * 绑定单品数据
     */
    private void bindSku(final JKOrderProduct product) {
        if (null == product) return;

        View view = LayoutInflater.from(context).inflate(R.layout.orderconfirm_layout_product_sku, this);
        ImageView ivSkuProductPic = view.findViewById(R.id.iv_sku_product_pic);
        TextView tvSkuProductName = view.findViewById(R.id.tv_sku_product_name);
        TextView tvSkuProductSpecification = view.findViewById(R.id.tv_sku_product_specification);
        TextView tvSkuProductPrice = view.findViewById(R.id.tv_sku_product_price);
        TextView tvSkuProductCount = view.findViewById(R.id.tv_sku_product_count);
        TextView tvGroupTax = view.findViewById(R.id.tv_sku_product_tax);
        LinearLayout lyOrderInfoSkuContainer = view.findViewById(R.id.ly_order_info_sku_gift);
        TextView tvNoCouponLable = view.findViewById(R.id.tv_sku_product_usecoupon);
        TextView tvOSkuPostageLabel = view.findViewById(R.id.tv_sku_product_postage_label);
        ImageView ivIconRestriction = view.findViewById(R.id.iv_icon_restriction); // 限购平均价
        TextView tvFreePostage = view.findViewById(R.id.tv_free_postage);
        TextView tvInventory = view.findViewById(R.id.tv_inventory);

        LinearLayout lytNormalPrice = view.findViewById(R.id.lyt_normal_price); //常规商品价格
        TextView tvAdvanceLabel = view.findViewById(R.id.tv_hf_tag); // 预售标签
        TextView tvAdvancePrice = view.findViewById(R.id.tv_hf_price); // 预售价格
        TextView tvAdvanceTipPrice = view.findViewById(R.id.tv_hf_price_text); // 预售补价提示
        TextView tvAdvanceTips = view.findViewById(R.id.tv_advance_price_tips); // 尾款提示
        TextView tvAdvanceCount = view.findViewById(R.id.tv_sku_hf_count); // 预售数量
        LinearLayout lytHeavyPrice = view.findViewById(R.id.lyt_hf_price); // 预售商品价格

        //绑定数据
        if (StringUtils.isNotEmpty(product.pPicture)) {
            ImageLoader2.getInstance().loadImage(context, ivSkuProductPic, ImageUrlHelper.getImageUrl(product.pPicture)
                    , BaseApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_defoult));
        }
        // Same tax rule as the group sub rows: it is evaluated only when a name exists, a positive
        // amount shows the formatted tax, and anything else shows "免税".
        if (StringUtils.isNotEmpty(product.pName)) {
            //如果isGlobal为true，则显示跨境税税后文案
            if (product.isGlobal()) {
                CommonUtils2.setTextWithLogo(context, tvSkuProductName, product.pName);
                tvGroupTax.setVisibility(View.VISIBLE);
                if (product.getSingleTaxAmount() > 0) {
                    tvGroupTax.setText("税费:￥" + StringUtils.formatPrice(String.valueOf(product.getSingleTaxAmount() + "")));
                } else {
                    tvGroupTax.setText("免税");
                }
            } else {
                tvSkuProductName.setText(product.pName);
                tvGroupTax.setVisibility(View.GONE);
            }
        }
        if (StringUtils.isNotEmpty(product.pPacking)) {
            tvSkuProductSpecification.setText("规格：" + product.pPacking);
        }
        if (StringUtils.isNotEmpty(product.pPrice)) {
            tvSkuProductPrice.setText("￥" + StringUtils.formatPrice(product.pPrice));
        }
        tvSkuProductCount.setText("x" + product.getTotalAmout());

        // Coupon restriction text takes precedence. When it is present it is shown, and the
        // postage label is left at its layout visibility. Only without it is the postage label
        // shown or hidden, depending on postageLabel.
        if (StringUtils.isEmpty(product.unableUseCouponText)) {
            tvNoCouponLable.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(product.postageLabel)) {
                tvOSkuPostageLabel.setVisibility(View.VISIBLE);
                tvOSkuPostageLabel.setText(product.postageLabel);
            } else {
                tvOSkuPostageLabel.setVisibility(View.GONE);
            }
        } else {
            tvNoCouponLable.setVisibility(View.VISIBLE);
            tvNoCouponLable.setText(product.unableUseCouponText);
        }

        // The near-expiry label wins over the inventory tip and also swaps the label's background
        // drawable; the inventory tip is used only when that label does not apply.
        if (StringUtils.isNotEmpty(product.productLabel) && product.nearEffectivePeriodProduct) {
            tvInventory.setVisibility(View.VISIBLE);
            tvInventory.setText(product.productLabel);
            tvInventory.setBackground(context.getResources().getDrawable(R.drawable.baselib_btn_corner_white_red));
        } else if (StringUtils.isNotEmpty(product.inventoryTip)) {
            tvInventory.setVisibility(View.VISIBLE);
            tvInventory.setText(product.inventoryTip);
        } else {
            tvInventory.setVisibility(View.GONE);
        }

        // Presale products hide the normal price, count and inventory label and show the presale
        // block instead, which has its own count field showing the same total. The price hint
        // shows only while advancePriced is false.
        if (product.isAdvance) {//预售商品
            lytNormalPrice.setVisibility(View.GONE);
            tvSkuProductCount.setVisibility(View.GONE);
            tvInventory.setVisibility(View.GONE);

            lytHeavyPrice.setVisibility(View.VISIBLE);
            tvAdvanceLabel.setVisibility(View.VISIBLE);
            tvAdvancePrice.setText(product.getAdvancePriceStr(1));
            tvAdvanceTipPrice.setVisibility(product.advancePriced ? View.GONE : View.VISIBLE);
            tvAdvanceTips.setText(product.getAdvancePriceTips());
            tvAdvanceCount.setText("x" + product.getTotalAmout());
        } else {
            lytNormalPrice.setVisibility(View.VISIBLE);
            tvSkuProductCount.setVisibility(View.VISIBLE);
            tvInventory.setVisibility(View.VISIBLE);

            lytHeavyPrice.setVisibility(View.GONE);
            tvAdvanceLabel.setVisibility(View.GONE);
        }

        boolean isAdvance = product.isAdvance;
        // A positive value fills the format string, so 3 gives "限时3件免邮"; zero or less hides the
        // label.
        if (product.freePostage > 0) {
            tvFreePostage.setVisibility(VISIBLE);
            tvFreePostage.setText(String.format("限时%s件免邮", product.freePostage));
        } else {
            tvFreePostage.setVisibility(GONE);
        }

        // Old children are cleared, then each non-null gift is added as a ProductGiftItemView row;
        // with no gifts the container stays as inflated.
        if (product.pGift != null && product.pGift.size() > 0) {
            lyOrderInfoSkuContainer.removeAllViews();
            for (JKOrderProduct item : product.pGift) {
                if (item != null) {
                    lyOrderInfoSkuContainer.addView(new ProductGiftItemView(context).createView(item));
                }
            }
        }

        // The icon is visible only when both isRestrictionSku and isRestrictionAvgPrice are true.
        if (product.isRestrictionSku) {//限购商品
            if (product.isRestrictionAvgPrice) {
                ivIconRestriction.setVisibility(View.VISIBLE);
            } else {
                ivIconRestriction.setVisibility(View.GONE);
            }
        } else {
            ivIconRestriction.setVisibility(View.GONE);
        }

        // The listener is set even when the icon is hidden, but a GONE icon receives no clicks.
        ivIconRestriction.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // Product code, name, price and a fixed page type go into a raw Map that feeds the
                // analytics event.
                Map params = new HashMap<>();
                params.put("productId", product.pCode);
                params.put("productName", product.pName);
                params.put("productPrice", product.pPrice);
                params.put("type", "订单确认页");
                AnalyticsHelper.trackEvent("click_restricionlimit_limitpop", params);
                // The promotion text reaches showInterestPopup through the icon's tag, which that
                // method casts to String.
                v.setTag(product.promotions);
                showInterestPopup(JLibrary.context, v);
            }
        });
    }

    /**
     * 促销信息提示pop
     */
    public void showInterestPopup(Context context, View v) {
        // Inflated with the passed context and no parent, so the popup's width comes from the
        // measurement below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.ordersettle_show_interest_pop, null, false);
        TextView tvContent = contentView.findViewById(R.id.tv_interest_content);
        tvContent.setText((String) v.getTag());
        // The last argument makes the popup focusable; both dimensions wrap the content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置pop消失listener
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //pop 取消计时
                if (dismissHandler != null) {
                    dismissHandler.removeMessages(1);
                }
            }
        });

        //计算宽度
        popupWindow.getContentView().measure(0, 0);
        // Centers the popup under the anchor: a 40px anchor and 200px content give 20 - 100 = -80.
        int xoff = (v.getWidth() / 2) - popupWindow.getContentView().getMeasuredWidth() / 2;

        popupWindow.showAsDropDown(v, xoff, 0);

        //四秒钟后消失
        dismissHandler.sendEmptyMessageDelayed(1, 4 * 1000);
    }


    /**
     * Being static, it holds no implicit reference to the enclosing view; only the weak reference
     * points back.
     */
    public static class PopupDismissHandler extends Handler {
        // 使用弱引用避免handler引用问题
        private WeakReference<ProductSKUView> viewRef;

        public PopupDismissHandler(ProductSKUView productSKUView) {
            viewRef = new WeakReference<>(productSKUView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the view was collected or no popup exists, the message is ignored; otherwise any
            // message reaching this handler dismisses the popup, whatever its what value.
            if (viewRef != null && viewRef.get() != null) {
                if (viewRef.get().popupWindow != null) {
                    viewRef.get().popupWindow.dismiss();
                }
            }
        }
    }
}
