/*
 * Builds the promotion row (item type 108) of a product detail list as a vertical list of labeled
 * entries. bindPromotions clears its field lists and container, then collects entry beans in a
 * fixed order. The order is: up to three tiered-course entries, a gift entry, a member entry, and
 * either a restriction or a buy-limit entry. addPromotionViews inflates one row per bean, choosing
 * row height from the entry count and colors and icons from each bean's style string. Tapping the
 * whole row opens FavourableGiftPopup anchored at the more icon.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.FavourableGiftPopup;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCourseBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPromotion;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PromotionDelegate implements ItemViewDelegate<PDItemBean> {
    /**
     * Rebuilt on every bind; its order is the display order of the rows.
     */
    private List<PDPromotion.PDPromotionItemBean> promotionItems = new ArrayList<>();
    private LinearLayout promotionContainer;
    /**
     * Holds only courses whose amount is not 1; it is refilled from product.mCourses on each bind.
     */
    private List<PDCourseBean> filteredCourses = new ArrayList<>();
    private Context context;
    private JKPDProduct product;
    private ImageView moreIcon;

    @Override
    public void convert(ViewHolder holder, PDItemBean pdItemBean, int position) {
        bindPromotions(holder, pdItemBean, position);
    }

    @Override
    public boolean isForViewType(PDItemBean pdItemBean, int position) {
        return isPromotionItemType(pdItemBean, position);
    }

    public PromotionDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_promotion;
    }

    public boolean isPromotionItemType(PDItemBean item, int position) {
        return item.mPDItemType == 108;
    }

    public void bindPromotions(ViewHolder holder, PDItemBean item, int position) {
        promotionContainer = holder.getView(R.id.ll_preferential);
        moreIcon = holder.getView(R.id.iv_more_promotion);
        product = (JKPDProduct) item.mPDData;
        // The delegate's lists and the recycled container persist between binds, so they are
        // cleared first; without this, entries from earlier items would accumulate.
        filteredCourses.clear();
        promotionItems.clear();
        promotionContainer.removeAllViews();
        // A null product leaves the container empty and returns before the click listener is set.
        if (product == null) return;
        if (null != product.mCourses) {
            for (PDCourseBean course : product.mCourses) {
                if (course.amount != 1) {
                    filteredCourses.add(course);
                }
            }
            for (int i = 0; i < filteredCourses.size(); i++) {
                // Only the first three filtered courses become entries; later ones are skipped.
                if (i < 3) {
                    PDCourseBean pdCourseBean = filteredCourses.get(i);
                    PDPromotion.PDPromotionItemBean pdPromotionItemBean = new PDPromotion.PDPromotionItemBean();
                    pdPromotionItemBean.AmountUnit = pdCourseBean.amount + pdCourseBean.unit + "起";
                    pdPromotionItemBean.style = "promotion";
                    // The subsidy is (item price − course price) × amount, using integer parses.
                    // For example, item price "50", course price "45" and amount 3 give 5 × 3 =
                    // 15. With unit "盒", the row reads "3盒起" and formatted 45 + "元/盒，疗程补贴" +
                    // formatted 15 + "元起". Double.parseDouble throws on a non-numeric course
                    // price.
                    pdPromotionItemBean.promotionText = StringUtils.formatPrice(Double.parseDouble(pdCourseBean.promotionPrice)) + "元/" + pdCourseBean.unit + "，疗程补贴" + StringUtils.formatPrice((NumberParser.parseInt(product.item.promotionPrice) - NumberParser.parseInt(pdCourseBean.promotionPrice)) * pdCourseBean.amount) + "元起";
                    promotionItems.add(pdPromotionItemBean);
                }
            }
        }
        // A gift entry needs at least one gift whose first entry has details; its text uses that
        // first gift's amount with the product unit.
        if (null != product.gift && product.gift.size() > 0 && product.gift.get(0).details.size() > 0) {
            PDPromotion.PDPromotionItemBean pdPromotionItemBean = new PDPromotion.PDPromotionItemBean();
            pdPromotionItemBean.AmountUnit = "赠品";
            pdPromotionItemBean.style = "gift";
            pdPromotionItemBean.promotionText = "买" + product.gift.get(0).amount + product.getUnit() + "赠商品，赠完为止";
            promotionItems.add(pdPromotionItemBean);
        }
        String vipTip = ProductSettings.getPresentTip(JKMainDataService.BaseLevelPresentTypes.TYPE_LEVEL_PRESENT_PRODUCT);
        // The member entry appears only for a logged-in user with a non-empty present tip.
        if (AppPreferences.isLogin(context) && StringUtils.isNotEmpty(vipTip)) {
            PDPromotion.PDPromotionItemBean pdPromotionItemBean = new PDPromotion.PDPromotionItemBean();
            pdPromotionItemBean.AmountUnit = "会员";
            pdPromotionItemBean.style = "vip";
            pdPromotionItemBean.promotionText = vipTip;
            promotionItems.add(pdPromotionItemBean);
        }
        // A restriction SKU takes precedence over a buy limit, so at most one "限量" entry is added.
        // Its style is item.type, which addPromotionViews matches against "restriction" and
        // otherwise the default branch.
        if (null != product.item && product.item.isRestrictionSku) {
            PDPromotion.PDPromotionItemBean restrictionItemBean = new PDPromotion.PDPromotionItemBean();
            restrictionItemBean.AmountUnit = "限量";
            restrictionItemBean.style = product.item.type;
            restrictionItemBean.promotionText = product.item.promotions;
            promotionItems.add(restrictionItemBean);
        } else if (null != product.item && product.item.isBuyLimit()) {
            PDPromotion.PDPromotionItemBean pdPromotionItemBean = new PDPromotion.PDPromotionItemBean();
            pdPromotionItemBean.AmountUnit = "限量";
            pdPromotionItemBean.style = "limit";
            // Prescription drugs get wording tied to the prescribed quantity. For example,
            // buyLimit 5 reads "1~5件内…" followed by outLimitPrice formatted from cents.
            if(this.product.isRxDrug())pdPromotionItemBean.promotionText = "1~" + product.item.buyLimit + "件内依处方量享当前价，超出后以单价¥" + CommonUtils2.formatCents(product.item.outLimitPrice) + "结算";
            else pdPromotionItemBean.promotionText = "1~" + product.item.buyLimit + "件内享当前价，超出后以单价¥" + CommonUtils2.formatCents(product.item.outLimitPrice) + "结算";
            promotionItems.add(pdPromotionItemBean);
        }

        addPromotionViews();
        // The listener is set again on each bind, replacing the previous one. It casts context to
        // JKProductDetailsActivity, so the delegate must be created with that activity.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProductTrackEvents.trackPopViewItem(product, "促销");
                FavourableGiftPopup favourableGiftPopup = new FavourableGiftPopup((JKProductDetailsActivity) context, product);
                favourableGiftPopup.showAtLocation(moreIcon, Gravity.NO_GRAVITY, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void addPromotionViews() {
        // With no entries nothing is inflated, and the container stays empty from the earlier
        // clear.
        if (CollectionUtils.isListEmpty(promotionItems)) {
            return;
        }
        // A single entry gets the taller row height and no top padding. Two or more get the
        // shorter row height and a 5dp top padding on the container.
        boolean oneLine = promotionItems.size() < 2;
        if (!oneLine) {
            promotionContainer.setPadding(0, CommonUtils2.dp2px(context, 5), 0, 0);
        }
        for (int i = 0; i < promotionItems.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.pd_item_productdetails_promotion_list_item, null);
            TextView promotionTypeView = (TextView) view.findViewById(R.id.tv_promotion_type);
            TextView promotionTextView = (TextView) view.findViewById(R.id.tv_promotion_text);
            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.ll_promotion_item);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            if (oneLine) {
                params.height = context.getResources().getDimensionPixelSize(R.dimen.length_size_35);
            } else {
                params.height = context.getResources().getDimensionPixelSize(R.dimen.textSize_24);
            }
            itemLayout.setLayoutParams(params);
            PDPromotion.PDPromotionItemBean promotionItemBean = promotionItems.get(i);
            promotionTypeView.setText(promotionItemBean.AmountUnit);
            promotionTextView.setText(promotionItemBean.promotionText);
            // The style chooses the type label's color, border and icon. "promotion" only sets the
            // red text color, and any unmatched style, including "vip", gets the member styling.
            if (promotionItemBean.style.equals("promotion")) {
                promotionTypeView.setTextColor(context.getResources().getColor(R.color.color_red_ff4a4a));
            } else if (promotionItemBean.style.equals("gift")) {
                promotionTypeView.setTextColor(context.getResources().getColor(R.color.pd_color_2da2ff));
                promotionTypeView.setBackgroundResource(R.drawable.pd_promotion_bg_text_border_blue_gift);
                Drawable drawable = context.getResources().getDrawable(R.drawable.pd_sales_gift_icon);
                promotionTypeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (promotionItemBean.style.equals("limit")) {
                promotionTypeView.setTextColor(context.getResources().getColor(R.color.color_red_ff4a4a));
                promotionTypeView.setBackgroundResource(R.drawable.pd_promotion_bg_text_border_limit_red);
                Drawable drawable = context.getResources().getDrawable(R.drawable.pd_promotion_limit);
                promotionTypeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (promotionItemBean.style.equals("restriction")) {
                promotionTypeView.setTextColor(context.getResources().getColor(R.color.pd_color_ff4b4a));
                promotionTypeView.setBackgroundResource(R.drawable.pd_promotion_bg_text_border_limit_red);
                Drawable drawable = context.getResources().getDrawable(R.drawable.pd_sales_restriction_limit_icon);
                promotionTypeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                promotionTypeView.setTextColor(context.getResources().getColor(R.color.color_d4ad66));
                Drawable drawable = context.getResources().getDrawable(R.drawable.pd_sales_member_icon);
                promotionTypeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                promotionTypeView.setBackgroundResource(R.drawable.pd_promotion_bg_text_border_yellow_vip);
            }
            promotionContainer.addView(view);
        }
    }
}
