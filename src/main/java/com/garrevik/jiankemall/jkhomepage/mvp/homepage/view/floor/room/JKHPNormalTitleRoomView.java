/*
 * Binds a room to a header made of a title, an optional flash-sale clock and a Banner that pages
 * through the room's products. bindData is the one entry point. For flash-sale rooms it first
 * caches or restores the bean through SpUtils, then picks the clock by saleStatus: 0 shows a start
 * time or a countdown to the start, 1 counts down remainTime, and 2 shows zeros. The single
 * CountdownHelper created in initView is reused across binds, and stopCountdown lets callers halt
 * it. Last, the room's flags are copied onto each product, and the products are split into pages
 * of one or two for the Banner.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor.room;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorGroupBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.CountdownHelper;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePageDefaults;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JKHPNormalTitleRoomView extends LinearLayout {
    protected HPFloorBean floorBean;
    protected HPRoomBean roomBean;
    protected Banner banner;
    protected TextView titleView;
    private LinearLayout timeLayout;
    private LinearLayout flashTimeLayout;
    private TextView titleEndView;
    private TextView startDateView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView flashHourView;
    private TextView flashMinuteView;
    private TextView flashSecondView;
    private TextView colonSecondView;
    /**
     * A single countdown per view. bindData starts it on either the pre-start clock views or the
     * in-sale clock views and sets its finish listener; stopCountdown and non-flash binds stop it.
     */
    private CountdownHelper presenter;

    public JKHPNormalTitleRoomView(Context context) {
        super(context);
        initView(context);
    }

    public JKHPNormalTitleRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JKHPNormalTitleRoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 重置计时器
     */
    public void stopCountdown() {
        if (null != presenter) {
            presenter.stop();
        }
    }

    /**
     * Order matters here: the field roomBean may be replaced by the cached bean first, and only
     * then are the clock, title and product pages built from it. After that swap the field and the
     * parameter can differ, and the colour check below reads the parameter.
     */
    public void bindData(HPFloorBean floorBean, HPRoomBean roomBean) {
        this.floorBean = floorBean;
        this.roomBean = roomBean;
        
        //限时抢购处理
        if (this.roomBean.isFlashSale == 1) {
            //缓存限时抢购数据
            if (this.roomBean.products != null && this.roomBean.products.size() > 0) {
                // A flash room that arrives with products is saved as JSON under the key flash, so
                // a later flash bind without products can reuse it.
                SpUtils.putString2("flash", new Gson().toJson(this.roomBean));
            }
            if (this.roomBean.products == null || this.roomBean.products.size() == 0) {
                // With no products, the cached bean replaces the whole room, including saleStatus
                // and all times. When fromJson gives null, the incoming bean is kept.
                HPRoomBean homeJSONBean = (HPRoomBean) JsonUtils.fromJson(SpUtils.getString2("flash", ""), (Type) HPRoomBean.class);
                if (homeJSONBean != null) {
                    this.roomBean = homeJSONBean;
                }
            }

            long currentTime = DateUtils.currentTimeMillis();
            // Seconds left until 23:59:59 today, built from the current hour, minute and second.
            // For example, at 22:30:00 this is 1*3600 + 29*60 + 59 = 5399.
            long wantTime = (23 - DateUtils.getCalendarField(currentTime, "时")) * 60 * 60 + (59 - DateUtils.getCalendarField(currentTime, "分")) * 60 + (59 - DateUtils.getCalendarField(currentTime, "秒"));

            // saleStatus 0 uses timeLayout. It shows a live countdown when the start is near;
            // otherwise it shows a fixed start day and HH:MM.
            if (this.roomBean.saleStatus == 0) {
                flashTimeLayout.setVisibility(GONE);
                timeLayout.setVisibility(VISIBLE);

                //距离抢购开始小于5分钟
                if ((this.roomBean.remainBgnTime / 1000 / 60) < 5) {
                    // remainBgnTime is in milliseconds, and integer division truncates. So 299999
                    // ms gives 4 minutes and takes this countdown path, while 300000 gives 5 and
                    // shows the start time instead. A negative value also counts down.
                    titleEndView.setText("后开始");
                    startDateView.setVisibility(GONE);
                    titleEndView.setVisibility(VISIBLE);
                    colonSecondView.setVisibility(VISIBLE);
                    secondView.setVisibility(VISIBLE);
                    // Only this branch shows seconds. The fixed-time branches below hide the
                    // seconds view and its colon.
                    presenter.start(hourView, minuteView, secondView, this.roomBean.remainBgnTime);
                } else {
                    //抢购开始时间减去当前时间差
                    long differTime = (this.roomBean.bgnDate - currentTime) / 1000;
                    // differTime is the start minus now, in seconds. A start below wantTime is
                    // today, below wantTime + 86400 is tomorrow, and below wantTime + 172800 is
                    // the day after. For example, at 22:30:00 (wantTime 5399), a start 10800 s
                    // away lands in the tomorrow window.
                    if (differTime < wantTime) {//距离开始时间小于今天剩余时间
                        titleEndView.setText("开始");
                        titleEndView.setVisibility(VISIBLE);
                        startDateView.setText("今日");
                        startDateView.setVisibility(VISIBLE);

                        int startHour = DateUtils.getCalendarField(this.roomBean.bgnDate, "时");
                        int startMin = DateUtils.getCalendarField(this.roomBean.bgnDate, "分");
                        // Hours and minutes under 10 get a leading zero, so 9 shows as 09.
                        hourView.setText(startHour < 10 ? ("0" + startHour) : (startHour + ""));
                        minuteView.setText(startMin < 10 ? ("0" + startMin) : (startMin + ""));
                        colonSecondView.setVisibility(GONE);
                        secondView.setVisibility(GONE);
                    } else if (differTime < (wantTime + 24 * 60 * 60)) {//距离开始时间大于今天剩余时间，小于明天剩余时间
                        titleEndView.setText("开始");
                        titleEndView.setVisibility(VISIBLE);
                        startDateView.setText("明日");
                        startDateView.setVisibility(VISIBLE);

                        int startHour = DateUtils.getCalendarField(this.roomBean.bgnDate, "时");
                        int startMin = DateUtils.getCalendarField(this.roomBean.bgnDate, "分");
                        hourView.setText(startHour < 10 ? ("0" + startHour) : (startHour + ""));
                        minuteView.setText(startMin < 10 ? ("0" + startMin) : (startMin + ""));
                        colonSecondView.setVisibility(GONE);
                        secondView.setVisibility(GONE);
                    } else if (differTime < (wantTime + 48 * 60 * 60)) {//距离开始时间大于明天剩余时间，小于后天剩余时间
                        titleEndView.setText("开始");
                        titleEndView.setVisibility(VISIBLE);
                        startDateView.setText("后天");
                        startDateView.setVisibility(VISIBLE);

                        int startHour = DateUtils.getCalendarField(this.roomBean.bgnDate, "时");
                        int startMin = DateUtils.getCalendarField(this.roomBean.bgnDate, "分");
                        hourView.setText(startHour < 10 ? ("0" + startHour) : (startHour + ""));
                        minuteView.setText(startMin < 10 ? ("0" + startMin) : (startMin + ""));
                        colonSecondView.setVisibility(GONE);
                        secondView.setVisibility(GONE);
                    } else {
                        // Starts past the day-after-tomorrow window show the month and day as
                        // N月N日, followed by the start hour and minute.
                        int targetMonth = DateUtils.getCalendarField(this.roomBean.bgnDate, "月");
                        int targetDay = DateUtils.getCalendarField(this.roomBean.bgnDate, "日");
                        int startHour = DateUtils.getCalendarField(this.roomBean.bgnDate, "时");
                        int startMin = DateUtils.getCalendarField(this.roomBean.bgnDate, "分");
                        titleEndView.setText("开始");
                        titleEndView.setVisibility(VISIBLE);
                        startDateView.setText(targetMonth + "月" + targetDay + "日");
                        startDateView.setVisibility(VISIBLE);
                        hourView.setText(startHour < 10 ? ("0" + startHour) : (startHour + ""));
                        minuteView.setText(startMin < 10 ? ("0" + startMin) : (startMin + ""));
                        colonSecondView.setVisibility(GONE);
                        secondView.setVisibility(GONE);
                    }

                }
            } else if (this.roomBean.saleStatus == 1) {
                titleView.setText(this.roomBean.roomTitle);
                // saleStatus 1 switches to flashTimeLayout and counts remainTime down on its three
                // views.
                presenter.start(flashHourView, flashMinuteView, flashSecondView, this.roomBean.remainTime);
                titleEndView.setVisibility(GONE);
                timeLayout.setVisibility(GONE);
                flashTimeLayout.setVisibility(VISIBLE);
            } else if (this.roomBean.saleStatus == 2) {
                titleView.setText(this.roomBean.roomTitle);
                // saleStatus 2 shows a fixed 00:00:00 in flashTimeLayout and starts no countdown.
                flashHourView.setText("00");
                flashMinuteView.setText("00");
                flashSecondView.setText("00");
                timeLayout.setVisibility(GONE);
                flashTimeLayout.setVisibility(VISIBLE);
            }

            // The listener is set on every flash bind. It reads the field roomBean when it fires,
            // so only a finished pre-start countdown posts a HomePageDefaults event on the default
            // EventBus; a finished in-sale countdown posts nothing.
            presenter.setOnFinishListener(new CountdownHelper.OnFinishListener() {
                @Override
                public void onFinish() {
                    if (JKHPNormalTitleRoomView.this.roomBean.saleStatus == 0) {
                        EventBus.getDefault().post(new HomePageDefaults());
                    }
                }
            });
        } else {
            // Non-flash rooms hide both clock layouts and the start-date parts and stop the
            // countdown, so no flash UI from an earlier bind stays visible or ticking.
            timeLayout.setVisibility(GONE);
            flashTimeLayout.setVisibility(GONE);
            startDateView.setVisibility(GONE);
            titleEndView.setVisibility(GONE);
            presenter.stop();
        }

        // Set for every room from the bean in use, which may be the cached one.
        titleView.setText(this.roomBean.roomTitle);
        // This reads the roomBean parameter rather than the field, so the colour comes from the
        // incoming bean even when the cached bean was swapped in.
        if (StringUtils.isNotEmpty(roomBean.roomTitleColor)) {
            try {
                // Color.parseColor throws IllegalArgumentException on text it cannot read, such as
                // a code without #. The empty catch then leaves the current colour in place.
                titleView.setTextColor(Color.parseColor(roomBean.roomTitleColor));
            } catch (Exception ex) {

            }
        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.baselib_color_grey_222));
        }

        // Each product receives the room's isFlashSale, saleStatus and action. The item views
        // choose spike pricing from the product bean alone, and the click handler is given that
        // product bean.
        if (this.roomBean.products != null) {
            for (HPRoomBean room : this.roomBean.products) {
                room.isFlashSale = this.roomBean.isFlashSale;
                room.saleStatus = this.roomBean.saleStatus;
                room.action = this.roomBean.action;
            }
        }

        List<HPFloorGroupBean> mFloorGroupList;
        // productsNum 1 puts one product on each Banner page. Any other value, 0 included, puts
        // two on each page. Both loaders are built with a null floor view.
        if (this.roomBean.productsNum == 1) {
            mFloorGroupList = splitIntoGroups(floorBean, this.roomBean.products, 1);
            banner.setImageLoader(new OneShowScrollRoomAdapterLoader(null));
        } else {
            mFloorGroupList = splitIntoGroups(floorBean, this.roomBean.products, 2);
            banner.setImageLoader(new TwoShowScrollRoomAdapterLoader(null));
        }
        // The Banner gets one HPFloorGroupBean per page; for example, five products in pairs
        // become three pages.
        banner.update(mFloorGroupList);

    }

    /**
     * Every constructor calls this, so all view references and the countdown exist before bindData
     * or stopCountdown can run.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.homepage_hp_layout_room_normal_title, this);
        timeLayout = (LinearLayout) findViewById(R.id.ly_time);
        flashTimeLayout = (LinearLayout) findViewById(R.id.ly_time_on_flash);
        titleView = (TextView) findViewById(R.id.tv_title);
        hourView = (TextView) findViewById(R.id.tv_time_hour);
        minuteView = (TextView) findViewById(R.id.tv_time_min);
        secondView = (TextView) findViewById(R.id.tv_time_sec);
        flashHourView = (TextView) findViewById(R.id.tv_time_hour_on_flash);
        flashMinuteView = (TextView) findViewById(R.id.tv_time_min_on_flash);
        flashSecondView = (TextView) findViewById(R.id.tv_time_sec_on_flash);
        colonSecondView = (TextView) findViewById(R.id.tv_colon_second);
        titleEndView = (TextView) findViewById(R.id.tv_title_end);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        banner = (Banner) findViewById(R.id.banner);
        banner.clearAnimation();
        
        // Pages turn automatically every 6000 ms, can be swiped by hand and change with the
        // default transformer.
        banner.setDelayTime(6000)
          .setViewPagerIsScroll(true)
          .setBannerStyle(0)
          .setBannerAnimation(Transformer.Default);
        presenter =new CountdownHelper();
    }

    /**
     * Splits data into consecutive groups of groupSize, each tagged with floorBean. i counts every
     * element, nulls included, and a new group is opened only when the current one is full and
     * elements remain, so no empty group follows the last item. For example, five products with
     * groupSize 2 give [1,2], [3,4], [5].
     */
    private List<HPFloorGroupBean> splitIntoGroups(HPFloorBean floorBean, List<HPRoomBean> data, int groupSize){
        List<HPFloorGroupBean> mFloorGroupList = new ArrayList<>(3);
        // Empty data yields an empty list, and the Banner then gets no pages.
        if (CollectionUtils.isNotEmpty(data)) {
            HPFloorGroupBean mHPFloorGroupBean = new HPFloorGroupBean();
            mHPFloorGroupBean.floor = floorBean;
            mFloorGroupList.add(mHPFloorGroupBean);

            int i = 0;
            for (HPRoomBean mHPRoomBean : data) {
                i++;
                // Null entries are skipped and do not count toward a group's size.
                if (mHPRoomBean != null) {
                    mHPFloorGroupBean.rooms.add(mHPRoomBean);
                    if (mHPFloorGroupBean.rooms.size() == groupSize && i < data.size()) {
                        mHPFloorGroupBean = new HPFloorGroupBean();
                        mHPFloorGroupBean.floor = floorBean;
                        mFloorGroupList.add(mHPFloorGroupBean);
                    }
                }
            }
        }
        return mFloorGroupList;
    }
}
