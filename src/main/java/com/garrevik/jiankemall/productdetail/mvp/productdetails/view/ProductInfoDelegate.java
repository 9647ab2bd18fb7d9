/*
 * Builds the product-info row of a product detail list for items whose type code is 1.
 * bindProductInfo takes the JKPDProduct from the item, sets the name through ProductNameFormatter,
 * and derives three strings: a coupon tip, a tiered price label from the course list, and
 * favorable text. setTextStyle styles these with spans and joins them into the coupon TextView.
 * There, tapping the coupon part opens a coupon popup and tapping the price label opens a
 * packing-spec popup. The product is kept in a field, so each click handler reads whichever
 * product was bound last, not the one shown when its span was built.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.CouponPopupWindow2;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDPackingSpecPopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductNameFormatter;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProductInfoDelegate implements ItemViewDelegate<PDItemBean> {

    private Context context;
    /**
     * Replaced on every bind and read later by the span click handlers, so it always reflects the
     * latest bound item.
     */
    private JKPDProduct product;
    private LinearLayout promotionLayout;
    private TextView couponView;

    @Override
    public void convert(ViewHolder holder, PDItemBean pdItemBean, int position) {
        bindProductInfo(holder, pdItemBean, position);
    }

    @Override
    public boolean isForViewType(PDItemBean pdItemBean, int position) {
        return isItemTypeMatch(pdItemBean, position);
    }

    public ProductInfoDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_product_info;
    }

    /**
     * The type code 1 is the only test; isForViewType delegates here, so the adapter routes every
     * item with that code to this delegate.
     */
    public boolean isItemTypeMatch(PDItemBean item, int position) {
        return item.mPDItemType == 1;
    }

    public void bindProductInfo(ViewHolder holder, PDItemBean item, int position) {
        ButterKnife.bind(holder.getConvertView());
        // The cast requires mPDData to hold a JKPDProduct for type-1 items, and the checks just
        // below dereference it, so it must be non-null.
        product = (JKPDProduct) item.mPDData;
        TextView mTvName = holder.getView(R.id.tv_name);
        TextView mTvSpecification = holder.getView(R.id.tv_favorable);
        TextView tvPromotion = holder.getView(R.id.tv_promotion);
        TextView tvCoupon = holder.getView(R.id.tv_coupon);
        TextView tvFavorableNextLine = holder.getView(R.id.tv_favorable_next_line);
        couponView = tvCoupon;
        String couponText = "";
        String strText = "";
        // A coupon tip is shown only while the product is sellable (not no-sale, sold out or sold
        // off) and has non-empty tips. It is padded with one leading and two trailing spaces, e.g.
        // tips "X" becomes " X  ". The last space later falls outside the rounded background.
        if (!product.isNoSale() && !product.isSoldOut() && !product.isSoldOff() && null != product.couponMsg && null != product.couponMsg.tips && product.couponMsg.tips.length() > 0) {
            couponText = " " + product.couponMsg.tips + "  ";
        }
        promotionLayout = (LinearLayout) holder.getView(R.id.ll_promotion);
        // When the product does not show info in details, the whole promotion layout is hidden and
        // strText stays empty, so no price label reaches setTextStyle.
        if (product.isShowInfoInProductDetails()) {
            if (null != product.mCourses && product.mCourses.size() > 0) {
                // A single course with amount 1 gives no label. Otherwise the label uses the last
                // course in list order. For example, amount 3, unit "盒" and price "29.9" give
                // "3盒起低至" + formatted 29.9 + "元/盒".
                if (product.mCourses.size() == 1) {
                    if (product.mCourses.get(0).amount != 1) {
                        tvPromotion.setVisibility(View.VISIBLE);
                        strText = product.mCourses.get(0).amount + product.getUnit() + "起低至" + StringUtils.formatPrice(NumberParser.parseDouble(product.mCourses.get(0).promotionPrice)) + "元/" + product.getUnit();
                        tvPromotion.setText(Html.fromHtml("<u>" + strText + "</u>"));
                    } else {
                        tvPromotion.setVisibility(View.GONE);
                    }
                } else {
                    tvPromotion.setVisibility(View.VISIBLE);
                    strText = product.mCourses.get(product.mCourses.size() - 1).amount + product.getUnit() + "起低至" + StringUtils.formatPrice(NumberParser.parseDouble(product.mCourses.get(product.mCourses.size() - 1).promotionPrice)) + "元/" + product.getUnit();
                    tvPromotion.setText(Html.fromHtml("<u>" + strText + "</u>"));
                }
            } else {
                tvPromotion.setVisibility(View.GONE);
            }
            // The label view is hidden in every case after the branches above, so the tiered price
            // appears only through strText inside the coupon view.
            tvPromotion.setVisibility(View.GONE);
        } else {
            promotionLayout.setVisibility(View.GONE);
        }

        ProductNameFormatter.setProductName(context, mTvName, product);

        String specText = "";
        // An empty mFavorable gives empty specText. When both coupon and price label exist, no
        // space is prefixed because that text goes on its own line. Otherwise a leading space
        // separates it from the spans before it.
        if (TextUtils.isEmpty(product.mFavorable)) {
            specText = "";
        } else {
            if (StringUtils.isNotEmpty(couponText) && StringUtils.isNotEmpty(strText)) {
                specText = specText + product.mFavorable;
            } else {
                specText = specText + " " + product.mFavorable;
            }
        }
        setTextStyle(tvCoupon, tvPromotion, tvFavorableNextLine, couponText, strText, specText);
    }

    /**
     * 将优惠券、价签和优惠详细拼接后显示在 tvCoupon 中
     */
    private void setTextStyle(TextView tvCoupon, TextView typescutTV,
                              TextView textView, String couponText, String priceLabelText, String favorableText) {
        // LinkMovementMethod is what lets the ClickableSpans in this TextView receive taps;
        // without it the coupon and price-label clicks do nothing.
        tvCoupon.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder mbuilder = new SpannableStringBuilder("");
        if (StringUtils.isNotEmpty(couponText)) {
            SpannableString spannableString = new SpannableString(couponText);

            RoundBackgroundSpan roundBackgroundSpan = new RoundBackgroundSpan(context, context.getResources().getColor(R.color.color_red_ff4a4a), context.getResources().getColor(R.color.color_white));
            ForegroundColorSpan mserif = new ForegroundColorSpan(context.getResources().getColor(R.color.color_white));
            AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(CommonUtils2.sp2px(context, 11));
            // onClick casts context to Activity, so this delegate must be built with an Activity
            // context for the coupon popup to open.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    ProductTrackEvents.trackCouponAdEntrance(product);
                    CouponPopupWindow2 couponPopup = new CouponPopupWindow2((Activity) context, product);
                    couponPopup.showAtLocation(tvCoupon, Gravity.NO_GRAVITY, 0, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // ClickableSpan underlines by default; clearing it keeps the coupon tag
                    // looking like a badge rather than a link.
                    ds.setUnderlineText(false);// 去除超链接的下划线
                }
            };
            // The rounded background stops one character early, so the final trailing space is
            // drawn without the red badge and acts as a gap; the color, size and click spans cover
            // the full text.
            spannableString.setSpan(roundBackgroundSpan, 0, couponText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(mserif, 0, couponText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizespan, 0, couponText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan, 0, couponText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mbuilder.append(spannableString);
        }
        if (StringUtils.isNotEmpty(priceLabelText)) {
            // This event fires on every bind that has a price label, so rebinding the row while
            // scrolling records it again.
            AnalyticsHelper.trackEventWithParam("ProductDetailPriceLabel", "viewPriceLabel", "出现阶梯价标签");
            SpannableString spannableString = new SpannableString(priceLabelText);
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.color_white));
            ForegroundColorSpan mserif = new ForegroundColorSpan(context.getResources().getColor(R.color.color_red_ff4a4a));
            AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(CommonUtils2.sp2px(context, 13));
            UnderlineSpan mUnderlineSpan = new UnderlineSpan();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    AnalyticsHelper.trackEventWithParam("ProductDetailPriceLabel", "clickPriceLabel", "点击阶梯价标签");
                    ProductTrackEvents.trackPopViewItem(product, "广告促销");
                    // isActivityIn is cleared on the shared product before the packing-spec popup
                    // is built from it.
                    product.isActivityIn = false;
                    PDPackingSpecPopupWindow packingSpecPopup = new PDPackingSpecPopupWindow(context, product);
                    packingSpecPopup.showAtLocation(typescutTV, Gravity.NO_GRAVITY, 0, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            };

            spannableString.setSpan(mUnderlineSpan, 0, priceLabelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan, 0, priceLabelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(backgroundColorSpan, 0, priceLabelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(mserif, 0, priceLabelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizespan, 0, priceLabelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            mbuilder.append(spannableString);
        }
        // When both coupon and price label exist, the favorable text goes to the separate line
        // view using the raw product.mFavorable and favorableText is ignored. Otherwise that view
        // is hidden and favorableText is appended inline in grey.
        if (StringUtils.isNotEmpty(couponText) && StringUtils.isNotEmpty(priceLabelText)) {
            //如果优惠券和价签都存在，优惠详细另起一行
            textView.setText(product.mFavorable);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(favorableText)) {
                SpannableString spannableString = new SpannableString(favorableText);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.color_white));
                ForegroundColorSpan mserif = new ForegroundColorSpan(context.getResources().getColor(R.color.baselib_color_grey_222));
                AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(CommonUtils2.sp2px(context, 13));
                spannableString.setSpan(backgroundColorSpan, 0, favorableText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(mserif, 0, favorableText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizespan, 0, favorableText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mbuilder.append(spannableString);
            }
        }
        // If no part was appended, the coupon view is hidden entirely instead of showing an empty
        // line.
        if (mbuilder.toString().length() == 0) {
            tvCoupon.setVisibility(View.GONE);
        } else {
            tvCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText(mbuilder);
        }
    }

    /**
     * Replaces its text range with a rounded rectangle in bgColor and redraws the same characters
     * on it in textColor. It is used for the coupon badge.
     */
    class RoundBackgroundSpan extends ReplacementSpan {

        private Context context;
        //背景的颜色
        private int bgColor;

        //字体的颜色
        private int textColor;

        public RoundBackgroundSpan(Context context, int bgColor, int textColor) {
            this.context = context;
            //头部圆角背景颜色
            this.bgColor = bgColor;
            //字体颜色
            this.textColor = textColor;
        }

        @Override
        public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            // The reported width is the measured text plus px2dp(context, 76). The rectangle drawn
            // in draw covers only the measured text, so the extra width stays blank after the
            // badge.
            return (int) paint.measureText(charSequence, start, end) + CommonUtils2.px2dp(context, 76);
        }

        @Override
        public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            // The paint is shared with the rest of the line's layout, so its color is saved here
            // and restored after drawing; otherwise the following text would take the badge text
            // color.
            int color = paint.getColor();
            //背景圆角
            int radius = 5;
            paint.setColor(bgColor);
            // The rectangle spans the full line height from top to bottom and the text's measured
            // width starting at x, with a fixed corner radius of 5 pixels.
            RectF rect = new RectF(x, top, x + (int) paint.measureText(charSequence, start, end), bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setColor(textColor);
            canvas.drawText(charSequence, start, end, x, y, paint);
            paint.setColor(color);
        }
    }
}
