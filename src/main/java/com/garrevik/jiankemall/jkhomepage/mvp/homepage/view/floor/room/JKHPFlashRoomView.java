/*
 * Shows a flash-sale room with a title, a header that depends on sale status, and a banner that
 * pages its products four at a time. For flash rooms, bindRoom saves the latest non-empty room as
 * JSON under the "flash" preference and restores it when a bind arrives without products. It then
 * picks the header: a start time, a running countdown or a zeroed clock. Next it copies the room's
 * sale flags onto each product, splits the products into groups and hands them to the banner
 * through FourShowScrollRoomAdapterLoader. The single CountdownHelper is kept across binds and can
 * be stopped from outside with stopCountDown.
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
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.SpUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorGroupBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.HomePageDefaults;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.CountdownHelper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢购房间列表视图
 */
public class JKHPFlashRoomView extends LinearLayout {
    /**
     * Holds the last bound floor; roomBean may be a room restored from the preference cache rather
     * than the argument.
     */
    protected HPFloorBean floorBean;
    protected HPRoomBean roomBean;

    protected TextView titleView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView colonView;
    private TextView endView;
    private TextView notStartView;
    private TextView sessionView;

    private LinearLayout timeLayout;
    protected Banner banner;
    private LinearLayout flashTimeLayout;
    /**
     * Created once in initViews, so every bind reuses this helper.
     */
    private CountdownHelper countDown;

    public JKHPFlashRoomView(Context context) {
        super(context);
        initViews(context);
    }

    public JKHPFlashRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public JKHPFlashRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void stopCountDown() {
        // Safe to call before the first countdown starts.
        if (countDown != null) countDown.stop();
    }

    public void bindRoom(HPFloorBean floorBean, HPRoomBean roomBean) {
        this.floorBean = floorBean;
        this.roomBean = roomBean;
        // Non-flash rooms skip caching and the header states and go straight to the title and
        // banner.
        if (roomBean.isFlashSale == 1) {
            if (this.roomBean.products != null && this.roomBean.products.size() > 0) {
                // Only rooms that have products are cached, so an empty response never replaces a
                // good cached one.
                String data = new Gson().toJson(this.roomBean);
                SpUtils.putString2("flash", data);
            }
            if (this.roomBean.products == null || this.roomBean.products.size() == 0) {
                // If the cached JSON yields no room, the incoming product-less room stays bound.
                HPRoomBean cached = (HPRoomBean) JsonUtils.fromJson(SpUtils.getString2("flash", ""), (Type) HPRoomBean.class);
                if (cached != null) {
                    this.roomBean = cached;
                }
            }
            long time = DateUtils.currentTimeMillis();
            // 距下一天剩余到秒数
            long nextDay = (23 - DateUtils.getCalendarField(time, "时")) * 60 * 60 + (59 - DateUtils.getCalendarField(time, "分")) * 60 + (59 - DateUtils.getCalendarField(time, "秒"));
            // nextDay is the seconds left in the current day counted from the clock fields. At
            // 22:30:15 it is 3600 + 1740 + 44 = 5384. Status 0 shows a start time, 1 runs a
            // countdown and 2 shows a zeroed clock; any other status leaves the header views
            // unchanged.
            if (this.roomBean.saleStatus == 0) {
                // remainBgnTime is in milliseconds and the division truncates to whole minutes.
                // For example, 299999 ms gives 4, so anything under five minutes, negative values
                // included, shows only the start hour.
                if (this.roomBean.remainBgnTime / 1000 / 60 < 5) {
                    // bgnDate is passed unscaled, as in the other branches.
                    int hh = DateUtils.getCalendarField(this.roomBean.bgnDate, "时");
                    // The hour is not zero-padded here; for example, 9 gives "9点开始".
                    endView.setText(hh + "点开始");
                    endView.setVisibility(VISIBLE);
                    timeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.color_transparent_pure));
                    flashTimeLayout.setVisibility(GONE);
                    notStartView.setVisibility(GONE);
                } else {
                    // delta is the number of seconds until the start. The buckets are relative to
                    // nextDay. At 22:30:15 (nextDay 5384), a start two hours later gives delta
                    // 7200, which falls below 5384 + 86400 and picks "明日". Starts two or more days
                    // out show month and day instead.
                    long delta = (this.roomBean.bgnDate - time) / 1000;
                    String day;
                    if (delta < nextDay) {
                        day = "今日";
                    } else if (delta < nextDay + 24 * 60 * 60) {
                        day = "明日";
                    } else if (delta < nextDay + 24 * 60 * 60 * 2) {
                        day = "后天";
                    } else {
                        int m = DateUtils.getCalendarField(this.roomBean.bgnDate, "月");
                        int d = DateUtils.getCalendarField(this.roomBean.bgnDate, "日");
                        day = String.format("%s月%s日", m, d);
                    }

                    int hh = DateUtils.getCalendarField(this.roomBean.bgnDate, "时");
                    int mm = DateUtils.getCalendarField(this.roomBean.bgnDate, "分");
                    // A zero minute is omitted; hours and minutes below 10 get a leading zero. For
                    // example, 8:05 gives "08点05分", and 8:00 gives "08点".
                    if (mm == 0) {
                        endView.setText(String.format("%s %s点 开始", day, hh < 10 ? "0" + hh : hh));
                    } else {
                        endView.setText(String.format("%s %s点%s分 开始", day, hh < 10 ? "0" + hh : hh, mm < 10 ? "0" + mm : mm));
                    }
                    endView.setVisibility(VISIBLE);
                    notStartView.setVisibility(GONE);
                    flashTimeLayout.setVisibility(GONE);
                }
            } else if (this.roomBean.saleStatus == 1) {
                titleView.setText(this.roomBean.roomTitle);
                // The helper writes hours, minutes and seconds into the three views from
                // remainTime.
                countDown.start(hourView, minuteView, secondView, this.roomBean.remainTime);
                endView.setVisibility(GONE);
                // endView is hidden, so this text only shows if a later step makes it visible.
                endView.setText("后结束");
                int hour = DateUtils.getCalendarField(this.roomBean.bgnDate, "时");
                // The session label uses the unpadded start hour; for example, 10 gives "10点场".
                sessionView.setText(String.format("%s点场", hour));
                timeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.color_transparent_pure));
                flashTimeLayout.setVisibility(VISIBLE);
                notStartView.setVisibility(GONE);
            } else if (this.roomBean.saleStatus == 2) {
                titleView.setText(this.roomBean.roomTitle);
                endView.setVisibility(GONE);
                // The clock views are zeroed explicitly because no countdown is started in this
                // state.
                hourView.setText("00");
                minuteView.setText("00");
                secondView.setText("00");
                sessionView.setVisibility(GONE);
                timeLayout.setBackgroundColor(getContext().getResources().getColor(R.color.color_transparent_pure));
                // This white is immediately replaced by #444444 on the next lines, so #444444 is
                // what ends up applied.
                endView.setTextColor(getContext().getResources().getColor(R.color.color_white));
                int titleColor = Color.parseColor("#444444");
                endView.setTextColor(titleColor);
                flashTimeLayout.setVisibility(VISIBLE);
                notStartView.setVisibility(GONE);
            }
            // The listener is replaced on each flash bind. It reads the roomBean field when the
            // countdown finishes, not the room bound when it was set, and posts the event only
            // when that room's status is 0.
            countDown.setOnFinishListener(new CountdownHelper.OnFinishListener() {
                @Override
                public void onFinish() {
                    if (JKHPFlashRoomView.this.roomBean.saleStatus == 0) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HomePageDefaults());
                    }
                }
            });
        }
        // The title is written for every room, including non-flash ones; statuses 1 and 2 already
        // set the same text above.
        titleView.setText(this.roomBean.roomTitle);
        // The title uses roomTitleColor when it parses, falls back to the default blue when it is
        // empty, and keeps its previous colour when the string is unparsable.
        if (StringUtils.isNotEmpty(this.roomBean.roomTitleColor)) {
            try {
                titleView.setTextColor(Color.parseColor(this.roomBean.roomTitleColor));
            } catch (Exception e) {
                // invalid color string, keep current color
            }
        } else {
            titleView.setTextColor(getContext().getResources().getColor(R.color.baselib_color_blue_1095fa));
        }
        // Each product copies the room's sale flags and action so the four-show cells can choose
        // spike pricing and click handling; a null product list is skipped.
        if (this.roomBean.products != null) {
            for (HPRoomBean room : this.roomBean.products) {
                room.isFlashSale = this.roomBean.isFlashSale;
                room.saleStatus = this.roomBean.saleStatus;
                room.action = this.roomBean.action;
            }
        }
        // Without products, groups stays null and the banner keeps its previous pages and loader.
        List<HPFloorGroupBean> groups = null;
        if (this.roomBean.products != null && this.roomBean.products.size() >= 1) {
            groups = buildRoomGroups(floorBean, this.roomBean.products, 4);
            // The loader gets a null floor view; the four-show cells read only the floor and room
            // captured in their adapter, not the floor view.
            banner.setImageLoader(new FourShowScrollRoomAdapterLoader(null));
        }
        if (groups != null) banner.update(groups);
    }

    private void initViews(Context context) {
        // Inflated into this view, so every findViewById below finds a view from this layout.
        LayoutInflater.from(context).inflate(R.layout.homepage_hp_layout_room_flash, this);
        flashTimeLayout = (LinearLayout) findViewById(R.id.ly_time_on_flash);
        titleView = (TextView) findViewById(R.id.tv_title);
        hourView = (TextView) findViewById(R.id.tv_time_hour_on_flash);
        minuteView = (TextView) findViewById(R.id.tv_time_min_on_flash);
        secondView = (TextView) findViewById(R.id.tv_time_sec_on_flash);
        colonView = (TextView) findViewById(R.id.tv_colon_on_flash);
        endView = (TextView) findViewById(R.id.tv_title_end);
        notStartView = (TextView) findViewById(R.id.tv_title_not_start);
        timeLayout = (LinearLayout) findViewById(R.id.ly_flash_time);
        sessionView = (TextView) findViewById(R.id.tv_time_sessions_on_flash);
        banner = (Banner) findViewById(R.id.banner);
        banner.clearAnimation();
        // Pages auto-advance every 6000 ms and can also be swiped.
        banner.setDelayTime(6000)
                .setViewPagerIsScroll(true)
                .setBannerStyle(0)
                .setBannerAnimation(Transformer.Default);
        // One helper per view, so stopping it affects only this room's countdown.
        countDown = new CountdownHelper();
    }

    /**
     * 重新生成房间分组
     */
    private List<HPFloorGroupBean> buildRoomGroups(HPFloorBean floorBean, List<HPRoomBean> childRooms, int maxChild) {
        // Splits the rooms into consecutive groups of maxChild, each carrying the floor, and skips
        // null entries. A new group is opened only when the current one is full and more entries
        // follow, so 9 rooms with maxChild 4 give groups of 4, 4 and 1, while 8 rooms give exactly
        // 4 and 4. An empty or null list returns an empty list.
        HPFloorGroupBean group;
        List<HPFloorGroupBean> childRoomsGroups = new ArrayList<>(3);
        if (CollectionUtils.isListNotEmpty(childRooms)) {
            group = new HPFloorGroupBean();
            group.floor = floorBean;
            childRoomsGroups.add(group);
            int flag = 0;
            for (HPRoomBean room : childRooms) {
                flag += 1;
                if (room != null) {
                    group.rooms.add(room);
                    // start a new group only if more rooms follow
                    if (group.rooms.size() == maxChild && flag < childRooms.size()) {
                        group = new HPFloorGroupBean();
                        group.floor = floorBean;
                        childRoomsGroups.add(group);
                    }
                }
            }
        }
        return childRoomsGroups;
    }
}
