/*
 * Renders the near-expiration price row for product detail list items of type 121.
 * bindNearExpiration fills in the price, a struck-through underline price and the remaining stock
 * from the item's JKPDProduct. It then calls updateExpirationBackground, which either applies the
 * full background or shows an hour/minute/second countdown. The countdown views are kept in fields
 * from the last bind, and onCountdown reuses them when a tick arrives tagged with a JKPDProduct. A
 * tick therefore only has an effect after a bind; before any bind, the null check in
 * updateExpirationBackground makes it a no-op.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountdownListener;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NearExpirationDelegate extends BaseItemHolder implements CountdownListener {

    /**
     * Product from the most recent bind, replaced on every bindNearExpiration call.
     */
    private JKPDProduct product;

    /**
     * Countdown text views captured at bind time; onCountdown writes to them, so they always
     * belong to the holder bound last.
     */
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    /**
     * Containers captured at bind time; updateExpirationBackground switches the countdown row's
     * visibility and the outer background through these.
     */
    private LinearLayout rightTimeContainer;
    private LinearLayout nearExpirationContainer;

    public NearExpirationDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_near_expiration;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        PDItemBean bean = item;
        return isNearExpirationItem(bean, position);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean data, int position) {
        PDItemBean bean = data;
        bindNearExpiration(holder, bean, position);
    }


    public boolean isNearExpirationItem(PDItemBean bean, int position) {
        // Only items whose type code is 121 use this delegate.
        return bean.mPDItemType == 121;
    }

    public void bindNearExpiration(ViewHolder holder, PDItemBean item, int position) {

        // The item is stored in the inherited mDatas before the cast, so mPDData must be a
        // JKPDProduct or the cast throws ClassCastException.
        mDatas = item;
        product = (JKPDProduct) mDatas.mPDData;

        TextView priceTv = holder.getView(R.id.tv_price);
        TextView marketPriceTv = holder.getView(R.id.tv_market_price);
        TextView stockTipTv = holder.getView(R.id.tv_stock_tip);

        nearExpirationContainer = holder.getView(R.id.lyt_near_expiration);
        rightTimeContainer = holder.getView(R.id.lyt_right_time);
        hourView = holder.getView(R.id.tv_time_hour);
        minuteView = holder.getView(R.id.tv_time_min);
        secondView = holder.getView(R.id.tv_time_sec);

        priceTv.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.getShowJKPrice()),12, 20));

        // The underline price appears only when it parses above the promotion price: 59.0 against
        // 39.0 shows a struck-through 59, while an equal or lower value, or a null item, hides it.
        if (product.item != null && NumberParser.parseDouble(product.item.underlinePrice) > NumberParser.parseDouble(product.pPromotionPrice)) {
            marketPriceTv.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.item.underlinePrice)));

            // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
            // strike-through.
            marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            marketPriceTv.setVisibility(View.VISIBLE);
        } else {
            marketPriceTv.setVisibility(View.GONE);
        }

        // A stock of zero or less hides the tip; otherwise it reads "还剩N件" with the count filled
        // in.
        if (product.item != null && product.item.stock > 0) {
            stockTipTv.setVisibility(View.VISIBLE);
            stockTipTv.setText("还剩" + product.item.stock + "件");
        } else {
            stockTipTv.setVisibility(View.GONE);
        }

        updateExpirationBackground(product);
    }

    private void updateExpirationBackground(JKPDProduct product) {
        if (rightTimeContainer == null) {
            return;
        }
        // Hidden first so that every call starts with no countdown and only the middle branch
        // shows it.
        rightTimeContainer.setVisibility(View.GONE);
        // 剩余一天以上不显示倒计时
        if (product.effectivePeriodCountdown >= 24 * 60 * 60 * 1000) {
            nearExpirationContainer.setBackground(mContext.getResources().getDrawable(R.drawable.pd_near_expiration_bg_all));
        } else if (product.effectivePeriodCountdown > 0) {
            rightTimeContainer.setVisibility(View.VISIBLE);
            updateCountdown(product.effectivePeriodCountdown);
        } else {
            nearExpirationContainer.setBackground(mContext.getResources().getDrawable(R.drawable.pd_near_expiration_bg_all));
        }
    }

    private void updateCountdown(long millisUntilFinished) {
        String hour = DateUtils.formatTotalHours(millisUntilFinished);
        // Each part is written only when its formatted string is non-empty, so a blank result
        // leaves the earlier text in place.
        setTextIfValid(hourView, hour);
        String min = DateUtils.formatMinutes(millisUntilFinished);
        setTextIfValid(minuteView, min);
        String sec = DateUtils.formatSeconds(millisUntilFinished);
        setTextIfValid(secondView, sec);
    }

    private void setTextIfValid(TextView textView, String str) {
        if (textView != null && StringUtils.isNotEmpty(str)) {
            textView.setText(str);
        }
    }

    @Override
    public void onCountdown(long millisUntilFinished, Object tag) {
        // Ticks whose tag is not a JKPDProduct are ignored.
        if (tag instanceof JKPDProduct) {
            updateExpirationBackground((JKPDProduct) tag);
        }
    }
}
