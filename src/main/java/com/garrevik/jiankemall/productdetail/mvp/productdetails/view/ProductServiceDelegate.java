/*
 * Builds the product-service row of the product-detail list for items of type 113, showing either
 * a global-purchase layout with a tax tip or a regular layout with postage labels. The adapter
 * routes items here through isForViewType, and convert passes them to bindServiceView.
 * bindServiceView looks up the views from the holder into fields, fills them from the JKPDProduct
 * carried by the item, and attaches a click listener. That listener logs a tracking event and
 * opens PDServiceGuaranteePopup anchored on serviceLayout. The view fields and product are
 * overwritten on every bind and are shared by all rows this delegate binds.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDServiceGuaranteePopup;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 描述：商品服务
 */
public class ProductServiceDelegate implements ItemViewDelegate<PDItemBean> {

    private Context context;
    /**
     * Replaced on every bind. The click listeners read this field when the click happens, not when
     * they are attached, so they see the product from the most recent bind.
     */
    private JKPDProduct product;
    LinearLayout globalServiceLayout;
    LinearLayout globalMoreLayout;
    LinearLayout serviceLayout;

    LinearLayout selfServiceLayout;
    LinearLayout otherServiceLayout;
    TextView otherServiceText;
    TextView selfMailText;
    TextView otherMailText;
    ImageView mailLabelImage;
    ImageView otherMailLabelImage;
    LinearLayout tipsLayout;

    TextView taxText;
    TextView globalDescText;

    public ProductServiceDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_product_service;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isServiceItem(item,position);
    }

    public boolean isServiceItem(PDItemBean item, int position) {
        // Item-type code for this row. The sibling delegates claim 112, 114 and 118, so each item
        // type maps to exactly one delegate.
        return item.mPDItemType == 113;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean pdItem, int position) {
        bindServiceView(holder,pdItem,position);
    }

    public void bindServiceView(ViewHolder holder, PDItemBean pdItem, int position) {
        // The item data is assumed to be a JKPDProduct. The views below are looked up before the
        // null check, so the fields always point at the current holder even when binding stops
        // early.
        product = (JKPDProduct)pdItem.mPDData;
        globalServiceLayout = holder.getView(R.id.ly_global_service);
        globalMoreLayout = holder.getView(R.id.ll_global_more);
        serviceLayout = holder.getView(R.id.ly_service);
        selfServiceLayout = holder.getView(R.id.ly_service_ralvonia);
        otherServiceLayout = holder.getView(R.id.ly_service_others);
        otherServiceText = holder.getView(R.id.tv_service_others);
        selfMailText = holder.getView(R.id.tv_mail_settings_ralvonia);
        otherMailText = holder.getView(R.id.tv_mail_settings_other);

        mailLabelImage = holder.getView(R.id.iv_mail_label);
        otherMailLabelImage = holder.getView(R.id.iv_mail_label_other);
        tipsLayout = holder.getView(R.id.ly_d_tips);
        taxText = holder.getView(R.id.tv_tax);
        globalDescText = holder.getView(R.id.tv_global_desc);
        if (product == null) {
            return;
        }
        // Only one of the two layouts is ever visible. Each branch hides the other layout
        // explicitly, because a recycled holder may still show the one from its previous product.
        if (product.isGlobal()) {//全球购商品
            serviceLayout.setVisibility(View.GONE);
            globalServiceLayout.setVisibility(View.VISIBLE);
            String tip = product.globalTip;
            if (StringUtils.isNotEmpty(tip)) {
                // Fills the placeholder with a yen-prefixed tax amount. For example, the tip
                // "税费{taxCharge}" becomes "税费￥3.50" if formatTaxCharge returns "3.50" for the
                // shown price and rate.
                if (tip.contains("{taxCharge}")) {
                    String tax = StringUtils.formatTaxCharge(product.getShowJKPrice(),product.rate);
                    tip = tip.replace("{taxCharge}","￥" + tax);
                }
            }
            // Runs even when the tip is empty or null, so the tax line is cleared instead of
            // keeping the text of a recycled row.
            taxText.setText(tip);

            // In the global branch only the "more" row opens the popup. The regular branch below
            // makes the whole item view clickable instead.
            globalMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点
                    ProductTrackEvents.trackPopViewItem(product, "全球购正品认证");
                    PDServiceGuaranteePopup popup = new PDServiceGuaranteePopup(context,
                           product);
                    popup.showAtLocation(serviceLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            });

        } else { //非全球购商品

            globalServiceLayout.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.VISIBLE);
            AppPreferences.getMailStr(context);
            // The same postage label goes into both the self-operated and the other-merchant mail
            // text. When there is no label, only the two label icons are hidden.
            if (StringUtils.isNotEmpty(product.postageLabel)) {
                selfMailText.setText(product.postageLabel);
                otherMailText.setText(product.postageLabel);
                mailLabelImage.setVisibility(View.VISIBLE);
                otherMailLabelImage.setVisibility(View.VISIBLE);
            } else {
                mailLabelImage.setVisibility(View.GONE);
                otherMailLabelImage.setVisibility(View.GONE);
            }
            // The listener is set on the root view of the holder, so a tap anywhere on the row
            // opens the guarantee popup.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点
                    ProductTrackEvents.trackPopViewItem(product, "正品认证");
                    PDServiceGuaranteePopup popup =
                            new PDServiceGuaranteePopup(context, product);
                    popup.showAtLocation(serviceLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }

        // Runs for both global and regular products. A merchant code of 1 selects the wording with
        // the self-operated prefix, and any other value drops it.
        if (pdItem.mPDData.merchantManageCode == 1) {
            globalDescText.setText("示例自营 · 正品保障 · 药监认证");
        } else {
            globalDescText.setText("正品保障 · 药监认证");
        }
    }


}
