/*
 * Renders the price row of the help-find page for items whose type code is 122. The row shows the
 * product's advance price, its deposit under a fee label, and a countdown in hours, minutes and
 * seconds. bindPrice stores the row's views in fields and draws the first countdown. onCountdown
 * is a CountdownListener callback that redraws those same stored views whenever it is given a
 * JKPDProduct, so it has no effect until a bind has run.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.helpfind;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.countdown.CountdownListener;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;

public class HelpFindPriceDelegate extends BaseItemHolder implements CountdownListener {

    /**
     * These views are kept in fields because onCountdown receives only the product and must find
     * the most recently bound row through them.
     */
    private LinearLayout helpFindLayout;
    private LinearLayout rightTimeLayout;
    private TextView hourView, minView, secView;

    public HelpFindPriceDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_hf_item_price_view;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        PDItemBean data = item;
        return isPriceItem(data, position);
    }

    public boolean isPriceItem(PDItemBean item, int position) {
        return item.mPDItemType == 122;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, PDItemBean item, int position) {
        bindPrice(holder, item, position);
    }

    public void bindPrice(com.zhy.adapter.recyclerview.base.ViewHolder holder, PDItemBean item, int position) {
        helpFindLayout = (LinearLayout) holder.getView(R.id.lyt_help_find_price);
        TextView priceView = (TextView) holder.getView(R.id.tv_price);
        TextView serverPriceView = (TextView) holder.getView(R.id.tv_price_server);
        rightTimeLayout = (LinearLayout) holder.getView(R.id.lyt_right_time);
        hourView = (TextView) holder.getView(R.id.tv_time_hour);
        minView = (TextView) holder.getView(R.id.tv_time_min);
        secView = (TextView) holder.getView(R.id.tv_time_sec);

        // Stores the item in the inherited mDatas field before its data is read.
        mDatas = item;
        Object object = mDatas.mPDData;
        JKPDProduct data = (JKPDProduct) object;
        // A null product returns early, so the row keeps whatever price and countdown an earlier
        // bind left in it.
        if (data == null) {
            return;
        }
        // 定金
        priceView.setText(data.getAdvancePriceStr(1));
        // 服务费
        serverPriceView.setText("服务费   " + StringUtils.formatPrice(data.deposit + ""));
        // 倒计时
        updateCountdown(data);
    }

    /**
     * The tag is ignored, and any payload that is not a JKPDProduct is dropped.
     */
    @Override
    public void onCountdown(long tag, Object obj) {
        if (obj instanceof JKPDProduct) {
            updateCountdown((JKPDProduct) obj);
        }
    }

    private void updateCountdown(JKPDProduct data) {
        // Guards against ticks that arrive before any bind has looked up the views.
        if (rightTimeLayout == null) {
            return;
        }

        rightTimeLayout.setVisibility(View.GONE);
        // A value of zero or less hides the time row, so a value of 0 hides it. Any positive value
        // shows the row and passes the raw value to the three formatters.
        if (data.helpFindCountdown <= 0) {
            rightTimeLayout.setVisibility(View.GONE);
        } else {
            rightTimeLayout.setVisibility(View.VISIBLE);
            updateCountdownText(data.helpFindCountdown);
        }
    }

    private void updateCountdownText(long lastCountdown) {
        // Each field is formatted on its own from the same raw countdown value.
        String hourText = DateUtils.formatTotalHours(lastCountdown);
        setTextIfValid(hourView, hourText);

        String minText = DateUtils.formatMinutes(lastCountdown);
        setTextIfValid(minView, minText);

        String secText = DateUtils.formatSeconds(lastCountdown);
        setTextIfValid(secView, secText);
    }

    /**
     * Null views and empty text are skipped, so if a formatter returns empty, that field keeps its
     * previous digits.
     */
    private void setTextIfValid(TextView view, String text) {
        if (view != null && StringUtils.isNotEmpty(text)) {
            view.setText(text);
        }
    }
}
