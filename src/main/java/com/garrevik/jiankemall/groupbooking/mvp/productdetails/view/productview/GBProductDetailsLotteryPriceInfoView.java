/*
 * Item holder for the lottery group price row, showing member amount, group price, struck-through
 * market price, join count and a countdown to the draw. convert fills everything once and
 * registers the holder with the model's countdown observer. onTick then repeats only the countdown
 * part, using the view holder and the time views saved by convert, so convert must run before the
 * first tick.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.productview;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.utils.GBCountDownTimerObserver;
import com.garrevik.jiankemall.groupbooking.util.GroupBookingTextUtils;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GBProductDetailsLotteryPriceInfoView extends BaseItemHolder implements GBCountDownTimerObserver.GBCountDownTimerListener{
    private TextView mTvDay;
    private TextView mTvHour;
    private TextView mTvMin;
    private TextView mTvSec;
    /**
     * Saved by convert for use by onTick, which receives no view holder of its own.
     */
    private ViewHolder mViewHolder;
    public GBProductDetailsLotteryPriceInfoView(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_layout_group_booking_lottery_priceinfo;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return item.mPDItemType == GBProductDetailsItemType.PD_TYPE_GB_PRODUCT_LOTTERY_PRICEINFO;
    }

    @Override
    public void convert(ViewHolder viewHolder, PDItemBean pdItemBean, int position) {
        mViewHolder = viewHolder;
        mTvDay = (TextView) viewHolder.getView(R.id.tv_day);
        mTvHour = (TextView) viewHolder.getView(R.id.tv_hour);
        mTvMin = (TextView) viewHolder.getView(R.id.tv_min);
        mTvSec = (TextView) viewHolder.getView(R.id.tv_sec);

        // With no data, the row keeps its layout defaults and is not registered for ticks.
        if (pdItemBean.mPDData != null) {
            GBProductDetailsDataModel dataModel = (GBProductDetailsDataModel) pdItemBean.mPDData;
            if(dataModel.countDownTimerObserver != null)
                dataModel.countDownTimerObserver.addGBCountDownTimerListener(this);

            // Prefixing an empty string converts memberAmount to text, whatever its type.
            viewHolder.setText(R.id.tv_memberamount,"" + dataModel.memberAmount);
            TextView tvJKPrice = (TextView) viewHolder.getView(R.id.tv_gb_price);
            // Price text uses two sizes, 16 and 22, passed to StringUtils.formatPriceWithSize.
            tvJKPrice.setText(StringUtils.formatPriceWithSize(NumberParser.parseDouble(dataModel.pPrice),16,22));
            if (StringUtils.isNotEmpty(dataModel.getShowMarketPrice())) {
                TextView tvPrice = (TextView) viewHolder.getView(R.id.tv_gb_jkprice);
                tvPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(dataModel.getShowMarketPrice())));
                // setFlags replaces all of the paint's existing flags with just strike-through and
                // anti-aliasing.
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            //倒计时
            if (!dataModel.isFinished() && dataModel.isShowLotteryTime()) {
                viewHolder.setVisible(R.id.ly_time,true);
                viewHolder.setText(R.id.tv_time_msg,"距开奖");
                // Uses the model's own remainTime, as onTick does.
                updateTime(dataModel.remainTime);
            } else {
                // Reached when the model is finished or lottery time is not to be shown, so either
                // condition alone switches the label to 已开奖 (drawn).
                viewHolder.setVisible(R.id.ly_time,false);
                viewHolder.setText(R.id.tv_time_msg,"已开奖");
            }

            TextView tvJKLopartAmount = (TextView) viewHolder.getView(R.id.tv_lottery_join_amount);
            tvJKLopartAmount.setText(GroupBookingTextUtils.formatJoinCount(dataModel.hasProductCount));
        }
    }

    /**
     * Splits remainTime into day, hour, minute and second strings via DateUtils; a null view or a
     * part that formats to empty text keeps its previous value.
     */
    public void updateTime(long remainTime) {
            //天
            String timeDay = DateUtils.formatDays(remainTime);
            setTextViewText(mTvDay, timeDay);
            //时
            String timeHour = DateUtils.formatHours(remainTime);
            setTextViewText(mTvHour, timeHour);
            //分
            String timeMin = DateUtils.formatMinutes(remainTime);
            setTextViewText(mTvMin, timeMin);
            //秒
            String timeSec = DateUtils.formatSeconds(remainTime);
            setTextViewText(mTvSec, timeSec);
    }

    /**
     * Writes only when the view exists and the text is non-empty.
     */
    public void setTextViewText(TextView tv, String text) {
        if (tv != null && StringUtils.isNotEmpty(text)) {
            tv.setText(text);
        }
    }

    @Override
    public void onTick(long remainTime, Object data) {
        // Data of any other type is ignored, leaving the row unchanged.
        if(data instanceof GBProductDetailsDataModel) {
            GBProductDetailsDataModel dataModel = (GBProductDetailsDataModel) data;
            // The remainTime argument is not used; the countdown is redrawn from the model's own
            // remainTime.
            if(!dataModel.isFinished() && dataModel.isShowLotteryTime()){
                mViewHolder.setVisible(R.id.ly_time,true);
                mViewHolder.setText(R.id.tv_time_msg, "距开奖");
                updateTime(dataModel.remainTime);
            } else {
                mViewHolder.setVisible(R.id.ly_time,false);
                mViewHolder.setText(R.id.tv_time_msg, "已开奖");
            }

        }
    }
}
