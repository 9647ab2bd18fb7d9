/*
 * Builds a dialog explaining the SVIP discount on one merchant's order. Layout text comes from a
 * JSON config in app preferences, or a built-in template when that is empty. Each text passes
 * through formatText, which swaps placeholder words for values from the merchant's discount data.
 * The first content section fills the discount breakdown and history link; the second fills the
 * numbered description. Nothing is shown unless the merchant has discount and SVIP discount info.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.UrlConstants;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.SVipDiscountInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKSVipConfig;

import java.lang.reflect.Type;

/**
 * jksvip选项Dialog
 */

public class SVipDiscountDialog {

    /**
     * Stored so the dismiss handlers inside createDialog can reach the dialog they belong to.
     */
    private Dialog dialog;
    private Context context;
    private JKOrderConfirmMerchant merchant;

    public SVipDiscountDialog(Context context, JKOrderConfirmMerchant merchant) {
        this.context = context;
        this.merchant = merchant;
    }

    /**
     * When createDialog returns null because the discount data is missing, nothing is shown.
     */
    public void show() {
        Dialog dialog = createDialog();
        if (dialog != null) {
            dialog.show();
        }
    }

    private Dialog createDialog() {
        // This check also protects formatText, which dereferences merchant.mDiscount and its
        // svipDiscountInfo without checking them for null.
        if (merchant == null || merchant.mDiscount == null || merchant.mDiscount.svipDiscountInfo == null) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.orderconfirm_dialog_jksvip_fornowrules, null);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Created before the views are filled, so the field is set by the time any listener runs.
        dialog = DialogFactory.createDefaultDialog(context, contentView);

        LinearLayout llRules = (LinearLayout) contentView.findViewById(R.id.ll_jkcoinrules_dialog);
        LinearLayout llToast = (LinearLayout) contentView.findViewById(R.id.ll_jkcoinrules_toast_dialog);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_svip_title);
        TextView tvDiscountTitle = (TextView) contentView.findViewById(R.id.tv_svip_discount_title);
        TextView tvHistory = (TextView) contentView.findViewById(R.id.tv_svip_check_record);
        TextView tvDesTitle = (TextView) contentView.findViewById(R.id.tv_des);
        LinearLayout llAll = (LinearLayout) contentView.findViewById(R.id.lyt_discount_container);
        LinearLayout llDes = (LinearLayout) contentView.findViewById(R.id.lyt_des_container);
        TextView tvCheckAll = (TextView) contentView.findViewById(R.id.tv_check_full_description);
        // Tapping this outer layout dismisses the dialog.
        llRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Giving this layout a click listener makes it clickable, so taps on it are consumed here
        // and do not dismiss the dialog.
        llToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The config under this preferences key controls all texts and links; an empty value
        // switches to the built-in template.
        String configData = AppPreferences.getCommonData("svipDiscountPopShow");
        if (StringUtils.isEmpty(configData)) //走兜底逻辑
        {
            // The template uses the same placeholder words that formatText replaces, and its empty
            // urls send both links to the default addresses below.
            configData = "{\"title\":\"SVIP会员discountRate折权益\",\"bottom\":{\"title\":\"查看SVIP会员discountRate折权益详细说明\",\"url\":\"\"},\"content\":[{\"title\":\"此订单discountRate折权益计算：\",\"rightTitle\":\"查看记录\",\"url\":\"\",\"list\":[{\"title\":\"discountRate折补贴：\",\"content\":\"operationResult\"},{\"title\":\"当月已用discountRate折补贴额度：\",\"content\":\"discountMoneyUsed\"},{\"title\":\"当次可享discountRate折补贴(未超出额度)：\",\"content\":\"actualDiscountMoney\"}]},{\"title\":\"说明：\",\"list\":[{\"title\":\"提交订单支付时刻，若在SVIP会员身份有效期内，且商品可享受SVIP会员discountRate折权益，则在计算其他优惠补贴和运费后进行discountRate折\"},{\"title\":\"每月通过此权益最高享受discountMoneyPerMonth元补贴，次月1号重新开始累积补贴额度；\"}]}]}";
        }
        // If parsing yields null, the dialog is still returned with whatever text the layout
        // defines.
        final JKSVipConfig svipConfig = (JKSVipConfig) JsonUtils.fromJson(configData, (Type) JKSVipConfig.class);
        if (svipConfig != null) {
            tvTitle.setText(formatText(svipConfig.title));
            if (svipConfig.bottom != null) {
                tvCheckAll.setText(formatText(svipConfig.bottom.title));
                tvCheckAll.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        AnalyticsHelper.trackEventAll("click_ordersettle_svippopview_detail", null);
                        // An empty url is replaced with the default SVIP page, and the replacement
                        // is written into the config so later clicks reuse it.
                        if (StringUtils.isEmpty(svipConfig.bottom.url)) {
                            svipConfig.bottom.url = UrlConstants.SVIP_URL;
                        }
                        RouteNavigator.dispatchLoadUrl(context, svipConfig.bottom.url, "", null);
                    }
                });
            }
            if (CollectionUtils.isNotEmpty(svipConfig.content)) {
                // Only the first two content entries are used: the first fills the discount
                // breakdown and history link, the second the description; any further entries are
                // ignored.
                final JKSVipConfig.SVipConfigContent firstContent = svipConfig.content.get(0);
                tvDiscountTitle.setText(formatText(firstContent.title));
                tvHistory.setText(formatText(firstContent.rightTitle));
                tvHistory.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        AnalyticsHelper.trackEventAll("click_ordersettle_svippopview_history", null);
                        if (StringUtils.isEmpty(firstContent.url)) {
                            // Same fallback pattern as the bottom link, here to the SVIP record
                            // page.
                            firstContent.url = UrlConstants.SVIP_LOG_URL;
                        }
                        RouteNavigator.dispatchLoadUrl(context, firstContent.url, "", null);
                    }
                });
                if (CollectionUtils.isNotEmpty(firstContent.list)) {
                    for (JKSVipConfig.SVipConfigContentItem item : firstContent.list) {
                        View view = LayoutInflater.from(context).inflate(R.layout.os_item_config_dot_text, null);
                        TextView tvItemText = (TextView) view.findViewById(R.id.tv_text);
                        // Each item's formatted title and content are merged through a string
                        // resource and rendered as HTML into one dotted row.
                        Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.orderconfirm_svip_discount_item, formatText(item.title), formatText(item.content)));
                        tvItemText.setText(spanned);
                        llAll.addView(view);
                    }
                }
                // The description section is filled only when a second content entry exists.
                if (svipConfig.content.size() > 1) {
                    JKSVipConfig.SVipConfigContent config = svipConfig.content.get(1);
                    // This title is set as-is, so any placeholder in it stays unreplaced.
                    tvDesTitle.setText(config.title);
                    if (CollectionUtils.isNotEmpty(config.list)) {
                        int i = 0;
                        for (JKSVipConfig.SVipConfigContentItem item : config.list) {
                            i++;
                            View view = LayoutInflater.from(context).inflate(R.layout.os_item_config_text, null);
                            TextView tvIndex = (TextView) view.findViewById(R.id.tv_index);
                            TextView tvContent = (TextView) view.findViewById(R.id.tv_text);
                            // Every item is numbered from 1 in order, with no skipping of empty
                            // titles.
                            tvIndex.setText(i + "");
                            tvContent.setText("     " + formatText(item.title));
                            llDes.addView(view);
                        }
                    }
                }
            }
        }
        return dialog;
    }

    /**
     * Public, but it requires merchant and merchant.mDiscount to be non-null, which createDialog
     * checks before any call. Placeholders are replaced one after another with plain string
     * replacement; none of the names is a substring of another, so the order of the replacements
     * does not change the result.
     */
    public String formatText(String text) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        SVipDiscountInfo vipDiscount = merchant.mDiscount.svipDiscountInfo;
        if (vipDiscount == null) {
            return text;
        }
        // The rate is shown divided by ten, next to the word for tenths of the price.
        text = text.replace("discountRate", vipDiscount.discountRate / 10 + "");
        // proportion is the complement of the rate out of 100 with a percent sign, the share of
        // the price taken off.
        text = text.replace("proportion", "" + (100 - vipDiscount.discountRate) + "%");
        text = text.replace("discountMoneyUsed", StringUtils.formatMoney(vipDiscount.discountMoneyUsed));
        text = text.replace("actualDiscountMoney", StringUtils.formatMoney(vipDiscount.actualDiscountMoney));
        text = text.replace("calculateDiscountMoney", StringUtils.formatMoney(vipDiscount.calculateDiscountMoney));
        text = text.replace("discountMoneyPerMonth", StringUtils.formatMoney(vipDiscount.discountMoneyPerMonth));
        text = text.replace("productMoney", StringUtils.formatMoney(merchant.mDiscount.productMoney));
        // discountPrice is the coupon and coin deductions added together, shown with a leading
        // minus.
        text = text.replace("discountPrice", "-" + StringUtils.formatMoney(merchant.mDiscount.couponDeduction + merchant.mDiscount.coinDeduction));
        // With no postage fee (zero or less), both postage placeholders become empty, so the fee
        // and its deduction drop out together.
        text = text.replace("postageFee", merchant.mDiscount.postageFee > 0 ? "+" + StringUtils.formatMoney(merchant.mDiscount.postageFee) : "");
        text = text.replace("postageDeduction", merchant.mDiscount.postageFee > 0 ? "-" + StringUtils.formatMoney(merchant.mDiscount.postageDeduction) : "");
        // Builds a display formula that reads "(product-deductions+postage-postage
        // deduction+tax)*complement%=result"; the result is the server's calculateDiscountMoney,
        // not computed from the terms shown.
        StringBuilder sb = new StringBuilder();
        sb.append("(").append(StringUtils.formatMoney(merchant.mDiscount.productMoney)).append("-")
                .append(StringUtils.formatMoney(merchant.mDiscount.couponDeduction + merchant.mDiscount.coinDeduction))
                .append(merchant.mDiscount.postageFee > 0 ? "+" + StringUtils.formatMoney(merchant.mDiscount.postageFee) : "")
                .append(merchant.mDiscount.postageFee > 0 ? "-" + StringUtils.formatMoney(merchant.mDiscount.postageDeduction) : "")
                .append(merchant.mDiscount.taxFee > 0 ? "+" + StringUtils.formatMoney(merchant.mDiscount.taxFee) : "")
                .append(")*")
                .append((100 - vipDiscount.discountRate) + "%")
                .append("=")
                .append(StringUtils.formatMoney(vipDiscount.calculateDiscountMoney));
        // Replaced last, after all single-value placeholders, with the formula built above.
        text = text.replace("operationResult", sb.toString());
        return text;
    }
}
