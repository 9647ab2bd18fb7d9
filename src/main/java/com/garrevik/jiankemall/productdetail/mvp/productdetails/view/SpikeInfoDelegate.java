/*
 * Drives the flash-sale row (item type 118). bindSpike records the item in mDatas, fills the
 * prices and urgency tip, caches the views in fields, and calls updateSpikeState. updateSpikeState
 * hides every section and then shows the ones for the current phase: within five minutes of start,
 * before start, running, or ended. onCountdown calls updateSpikeState again with fresh product
 * data as ticks arrive. The reminder button first goes through the login check and then
 * toggleRemind, which sends a DELETE or a POST to the flash-sale notices endpoint. On success, or
 * on the error text "无数据", it flips item.isNotice and the button label. Bind, countdown and
 * network callbacks all share the view fields and the product.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.countdown.CountdownListener;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：秒杀
 */
public class SpikeInfoDelegate extends BaseItemHolder implements CountdownListener {

    /**
     * Set on each bind and read later by toggleRemind, trackRemindClick and the network callbacks,
     * which therefore act on whichever product was bound last.
     */
    private JKPDProduct product;
    private LinearLayout lessLayout;
    private LinearLayout timeLayout;
    private LinearLayout flashLayout;
    //time
    private TextView timeTipText; //距离活动结束
    private TextView spikeTipText; //限时秒杀
    private TextView hourText;
    private TextView minText;
    private TextView secText;
    private TextView msgLessText; ///距离活动开始还剩5分钟
    private TextView hourLessText;
    private TextView minLessText;
    private TextView secLessText;
    private TextView timeMsgText; //距离正式开始
    /**
     * Stays null until the first bind, and updateSpikeState uses that as its signal that the views
     * are not cached yet.
     */
    private TextView preTimeText;
    private TextView remainNumText;

    private LinearLayout reminderLayout;  //提醒按钮

    private TextView remindText;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_spike_info;
    }


    public SpikeInfoDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isSpikeItem(item,position);
    }

    public boolean isSpikeItem(PDItemBean item, int position) {
        return 118 == item.mPDItemType;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean pdItem, int position) {
        bindSpike(holder,pdItem,position);
    }

    public void bindSpike(ViewHolder holder, PDItemBean pdItem, int position) {
        // Stores the item in mDatas, presumably so BaseItemHolder can send countdown updates back
        // through onCountdown.
        mDatas = pdItem;
        product = (JKPDProduct)pdItem.mPDData;

        TextView priceText = holder.getView(R.id.tv_price);
        priceText.setText(StringUtils.formatPriceSpan(NumberParser.parseDouble(product.getShowJKPrice()),12,20));

        TextView marketPriceText = holder.getView(R.id.tv_market_price);
        // The underline price is shown struck through only when it exceeds the promotion price.
        // For example, "59.00" against "39.90" shows ¥59.00, while equal prices hide it.
        if (NumberParser.parseDouble(product.item.underlinePrice) > NumberParser.parseDouble(product.pPromotionPrice)) {
            marketPriceText.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.item.underlinePrice)));
            // setFlags replaces all paint flags with strike-through plus anti-aliasing rather than
            // adding to the existing ones.
            marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            marketPriceText.setVisibility(View.VISIBLE);
        } else {
            marketPriceText.setVisibility(View.GONE);
        }
        // The tip is made visible only when non-empty and is hidden otherwise, so a recycled view
        // does not keep a tip from an earlier product.
        if (StringUtils.isNotEmpty(product.promotionalUrgencyTips)) {
            holder.setVisible(R.id.tv_msg_tip, true);
            holder.setText(R.id.tv_msg_tip, product.promotionalUrgencyTips);
        } else {
            holder.setVisible(R.id.tv_msg_tip, false);
        }
        timeTipText = (TextView) holder.getView(R.id.tv_time_tip);//距离活动结束
        //限时秒杀
        spikeTipText = holder.getView(R.id.tv_spike_tip);

        hourText = holder.getView(R.id.tv_time_hour);
        minText = holder.getView(R.id.tv_time_min);
        secText = holder.getView(R.id.tv_time_sec);

        hourLessText = holder.getView(R.id.tv_time_hour_less_5m);
        minLessText = holder.getView(R.id.tv_time_min_less_5m);
        secLessText = holder.getView(R.id.tv_time_sec_less_5m);
        msgLessText = holder.getView(R.id.tv_time_msg_less_5m);
        ///距离活动开始还剩5分钟
        lessLayout = holder.getView(R.id.ly_time_on_flash_less_5m);
        timeLayout = holder.getView(R.id.ly_time);

        timeMsgText = holder.getView(R.id.tv_time_msg);
        preTimeText = holder.getView(R.id.tv_pre_time);
        remainNumText = holder.getView(R.id.tv_remainNumTips);
        reminderLayout = holder.getView(R.id.lyt_reminder);
        remindText = holder.getView(R.id.tv_remind);

        flashLayout = holder.getView(R.id.ly_time_on_flash);
        // Called only after every view field is assigned, because updateSpikeState touches all of
        // them.
        updateSpikeState(product);
        reminderLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // toggleRemind runs only from the login callback, so the reminder request is made
                // only once the login check has invoked it.
                loginAndRun(null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle bundle) {
                        toggleRemind();
                    }
                });
            }
        });
    }

    /**
     * Reads the current isNotice to choose the action. A set reminder is cancelled with DELETE
     * using the keys activityId and skuCode, and a new one is added with POST using activityId and
     * sku. mContext must be an Activity because it is cast for HttpRequest.
     */
    private void toggleRemind() {
        if (null == product.item) {
            return;
        }
        if (product.item.isNotice) {
            trackRemindClick("取消提醒");
            Map<String, String> params = new HashMap<>();
            params.put("activityId", product.item.activityId);
            params.put("skuCode", product.pCode);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
            // For cancelling, the map goes in the parameters slot with no body, whereas adding
            // sends it as a request body built by RequestBodies.mapToBody.
            HttpRequest.create((Activity) mContext, ProductDetailConfig.apiBaseUrl + "/promos/flash-sale/v2/notices", headers, params, null)
                    .delete(new StringHttpCallback(null, 0) {

                        @Override
                        public void onError(String errorReason) {
                            super.onError(errorReason);
                            // The error text "无数据" is treated as a completed cancel, so local
                            // state and the label are updated just as on success.
                            if (errorReason.equals("无数据")) {
                                // Checked again because the product field may have been replaced
                                // by a later bind before the response arrived.
                                if (null == product.item) {
                                    return;
                                }
                                product.item.isNotice = false;
                                remindText.setText("提醒我");
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            // 处理取消提醒返回数据
                            if (null == product.item) {
                                return;
                            }
                            product.item.isNotice = false;
                            remindText.setText("提醒我");
                        }
                    });

        } else {
            // 添加提醒
            trackRemindClick("提醒我");
            Map<String, String> params = new HashMap<>();
            params.put("activityId", product.item.activityId);
            params.put("sku", product.pCode);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
            // Both requests send the stored access token as a bearer Authorization header.
            HttpRequest.create((Activity) mContext, ProductDetailConfig.apiBaseUrl + "/promos/flash-sale/notices", headers, null, RequestBodies.mapToBody(params))
                    .post(new StringHttpCallback(null, 0) {

                        @Override
                        public void onError(String errorReason) {
                            super.onError(errorReason);
                            // As with cancelling, "无数据" counts as a successful add and switches
                            // the button to its cancel label.
                            if (errorReason.equals("无数据")) {
                                if (null == product.item) {
                                    return;
                                }
                                product.item.isNotice = true;
                                remindText.setText("取消提醒");
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            //处理添加提醒返回数据
                            if (null == product.item) {
                                return;
                            }
                            product.item.isNotice = true;
                            remindText.setText("取消提醒");
                        }
                    });
        }


    }

    private void trackRemindClick(String remindType) {
        Map<String, Object> params = new HashMap<>();
        // remindType is the label of the action being requested, "提醒我" when adding and "取消提醒" when
        // cancelling.
        params.put("productId", product.pCode);
        params.put("productName", product.pName);
        params.put("remindType", remindType);
        AnalyticsHelper.trackEventAll("click_productdetail_seckill_remindme", params);
    }

    @Override
    public void onCountdown(long extra, Object data) {
        // Updates come from the data argument rather than the product field, and any other type of
        // data is ignored.
        if (data instanceof JKPDProduct) {
            updateSpikeState((JKPDProduct)data);
        }
    }

    public void updateSpikeState(JKPDProduct data) {
        //视图尚未绑定时不更新
        if (preTimeText == null) {
            return;
        }
        //初始化
        preTimeText.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        timeMsgText.setVisibility(View.GONE);
        remainNumText.setVisibility(View.GONE);
        reminderLayout.setVisibility(View.GONE);
        flashLayout.setVisibility(View.GONE);
        lessLayout.setVisibility(View.GONE);

        // With no flash-sale item, every section stays hidden.
        if (null == data.item) {
            return;
        }
        // Phases are tested in this order, and the first one that matches wins. The five-minute
        // phase shows the countdown to start from remainBgnTime in the less-than-five-minutes
        // layout.
        if (data.item.pre5MinSpike()) { //距离开始5分钟

            timeTipText.setText("补贴价预告:" + StringUtils.formatPrice(data.item.spikePrice));
            timeLayout.setVisibility(View.VISIBLE);
            timeMsgText.setVisibility(View.VISIBLE);
            updatePreCountdown(data.item.remainBgnTime);
            reminderLayout.setVisibility(View.VISIBLE);
            preTimeText.setVisibility(View.GONE);

            lessLayout.setVisibility(View.VISIBLE);

        } else if (data.item.preSpike()) { //预热期前
            // Before the final five minutes, the start time is shown as text instead of a
            // countdown, with the reminder button visible.
            timeTipText.setText("补贴价预告:" + StringUtils.formatPrice(data.item.spikePrice));
            preTimeText.setVisibility(View.VISIBLE);
            preTimeText.setText(formatSpikeTime(data.item.bgnDate) + " 开始");
            flashLayout.setVisibility(View.GONE);
            reminderLayout.setVisibility(View.VISIBLE);

            timeLayout.setVisibility(View.VISIBLE);

        } else if (data.item.isSpike()) {//进行中

            // While running, the end countdown comes from remainTime and the flash layout is
            // shown. The reminder button stays hidden.
            spikeTipText.setText("限时秒杀");
            timeLayout.setVisibility(View.VISIBLE);
            timeTipText.setText("距离活动结束");
            flashLayout.setVisibility(View.VISIBLE);
            updateCountdown(data.item.remainTime);

        } else {
            // In the ended state only the two texts change, and none of the sections hidden above
            // are shown again.
            spikeTipText.setText("限时秒杀");
            timeTipText.setText("活动已结束");
        }
        // The label is recomputed from isNotice on every update, so a countdown tick keeps it in
        // step with the data passed in.
        if (data.item.isNotice) {
            remindText.setText("取消提醒");
        } else {
            remindText.setText("提醒我");
        }

        // remainNumText was hidden at the start and reappears only when tips are present.
        if (StringUtils.isNotEmpty(data.item.remainNumTips)) {
            remainNumText.setVisibility(View.VISIBLE);
            remainNumText.setText(data.item.remainNumTips);
        }

    }

    /**
     * Splits the remaining time into hours, minutes and seconds through DateUtils. An empty result
     * leaves the previous digits on screen.
     */
    public void updateCountdown(long countDownTime) {
        String hour = DateUtils.formatTotalHours(countDownTime);
        setTextIfNotEmpty(hourText, hour);
        String min = DateUtils.formatMinutes(countDownTime);
        setTextIfNotEmpty(minText, min);
        String sec = DateUtils.formatSeconds(countDownTime);
        setTextIfNotEmpty(secText, sec);
    }

    //距离开始5分钟的
    public void updatePreCountdown(long countDownTime) {
        String hour = DateUtils.formatTotalHours(countDownTime);
        setTextIfNotEmpty(hourLessText, hour);
        String min = DateUtils.formatMinutes(countDownTime);
        setTextIfNotEmpty(minLessText, min);
        String sec = DateUtils.formatSeconds(countDownTime);
        setTextIfNotEmpty(secLessText, sec);
    }

    /**
     * Skips null views and empty strings, so a missing field never blanks a digit that is already
     * shown.
     */
    public void setTextIfNotEmpty(TextView text, String content) {
        if (text != null && StringUtils.isNotEmpty(content)) {
            text.setText(content);
        }
    }

    /**
     * Shifts both timestamps by the zone's raw offset (daylight saving not included) and divides
     * by 86,400,000 to get local day numbers, whose difference picks the label. For example, at
     * UTC+8 with now at 23:00 and the start at 01:00 the next day, diffDays is 1, giving "明天
     * 01:00". Past days or days more than two ahead show "M月d日" with no time.
     */
    public static String formatSpikeTime(long millTime) {
        int TIME_ZONE = Calendar.getInstance().getTimeZone().getRawOffset();
        long currTime = System.currentTimeMillis();
        long currDay = (currTime + TIME_ZONE) / (1000 * 60 * 60 * 24);
        long spikeDay = (millTime + TIME_ZONE) / (1000 * 60 * 60 * 24);
        long diffDays = spikeDay - currDay;
        Date date = new Date(millTime);
        SimpleDateFormat formatter;

        if (diffDays == 0) { //今天
            formatter = new SimpleDateFormat("今天 HH:mm");
        } else if (diffDays == 1) { //明天
            formatter = new SimpleDateFormat("明天 HH:mm");
        } else if (diffDays == 2) {
            formatter = new SimpleDateFormat("后天 HH:mm");
        } else {
            formatter = new SimpleDateFormat("M月d日");
        }
        String value = formatter.format(date);

        return value;
    }

    /**
     * Looks up the login service by its ARouter path. If none is registered, nothing happens and
     * the listener is never given to checkLogin.
     */
    protected void loginAndRun(Bundle bundle, LoginListener loginListener) {
        LoginCheckService loginCheckService = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
        if (loginCheckService != null) {
            loginCheckService.checkLogin(mContext, bundle, loginListener);
        }
    }

}
