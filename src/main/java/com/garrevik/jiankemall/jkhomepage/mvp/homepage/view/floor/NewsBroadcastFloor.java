/*
 * Shows a vertically flipping headline ticker that moves to the next room title every three
 * seconds. Each bind starts a fresh HandlerThread whose handler only schedules; every message hops
 * to the UI thread, where showNextNews appends the next title via addNewsItem and flips, and then
 * the next message is queued. The floorBean, flipper and nextIndex fields are shared by bind,
 * timer and click listener, and refresh stops the timer by quitting the thread. The context must
 * be an Activity, because the timer casts it to reach the UI thread.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.bean.JKHPItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能描述：新闻播报
 */
public class NewsBroadcastFloor extends BaseFloorView {
    private ViewFlipper flipper;
    private HPFloorBean floorBean;
    /**
     * Room index the next appended headline will use; addNewsItem sets it one past the room it
     * just showed.
     */
    private int nextIndex;

    public NewsBroadcastFloor(Context context, double scale, int width) {
        super(context, scale, width);
    }

    /**
     * 判断是否是新闻广播Type
     */
    @Override
    public boolean isForViewType(Object bean, int position) {
        return isNewsType((JKHPItemBean) bean, position);
    }


    @Override
    public void refresh() {
        if (newsThread != null) {
            // Quitting the looper drops queued ticks, which halts the rotation until the next
            // bind.
            newsThread.quit();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.homepage_hp_layout_floor_broadcast;
    }

    public boolean isNewsType(JKHPItemBean bean, int position) {
        return "JkNewsModel".equalsIgnoreCase(bean.mItemType);
    }


    @Override
    protected ViewGroup.MarginLayoutParams getContentLayoutParams(ViewHolder holder) {
        return (LinearLayout.LayoutParams) ((LinearLayout) holder.getView(R.id.ly_broadcast)).getLayoutParams();
    }

    private HandlerThread newsThread;
    private Handler handler;

    @Override
    protected void onBindExtra(final ViewHolder holder, final HPFloorBean floorBean, int position) {
        // The previous thread and its pending tick are torn down so that two timers do not drive
        // the same flipper after a rebind.
        if (newsThread != null) {
            newsThread.quit();
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        newsThread = new HandlerThread("NewsModel");
        //开启线程
        newsThread.start();
        handler = new Handler(newsThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final Handler current = this;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick from a handler that a later bind has replaced is ignored, so only
                        // the newest timer advances the flipper.
                        if (current != handler) {
                            return;
                        }
                        //每3秒切换到下一条
                        showNextNews();
                        handler.sendEmptyMessageDelayed(1, 3 * 1000);
                    }
                });
            }
        };
        // The first headline is shown at once. The work is posted to the UI thread, so when this
        // method runs there, the work runs only after floorBean and flipper have been set below.
        handler.sendEmptyMessage(1);
        this.floorBean = floorBean;
        flipper = (ViewFlipper) holder.getView(R.id.vf_homepage);
        flipper.setOutAnimation(context, R.anim.homepage_out_top2bottom);
        flipper.setInAnimation(context, R.anim.homepage_in_bottom2top);
        flipper.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (NewsBroadcastFloor.this.floorBean != null && CollectionUtils.isListNotEmpty(NewsBroadcastFloor.this.floorBean.rooms)) {
                    // Any click reports the first room, whichever headline is currently shown.
                    onRoomClicked(v, NewsBroadcastFloor.this.floorBean, NewsBroadcastFloor.this.floorBean.rooms.get(0));
                }
            }
        });
    }


    @Override
    protected void trackRoomClick(HPFloorBean floorBean, HPRoomBean room) {
        // A click here fires the headline broadcast action and a fixed analytics event rather than
        // anything tied to the room.
        BroadcastManager.getInstance().sendAction("navmenu_health_headline");
        AnalyticsHelper.trackEventWithParam("module_jktt", "entrance", "健康头条");
    }

    private void showNextNews() {
        if (floorBean == null || !CollectionUtils.isListNotEmpty(floorBean.rooms)) {
            return;
        }
        addNewsItem(nextIndex);
        flipper.showNext();
    }


    /**
     * An index past the end wraps to 0, so with 3 rooms the order is 0, 1, 2, 0. An empty room
     * list never reaches here, as showNextNews returns first.
     */
    private void addNewsItem(int index) {
        View view = inflater.inflate(R.layout.homepage_hp_item_broadcast, null);
        TextView tvUp = (TextView) view.findViewById(R.id.tv_up);
        if (index >= floorBean.rooms.size()) {
            index = 0;
        }
        HPRoomBean news = floorBean.rooms.get(index);
        if (StringUtils.isNotEmpty(news.roomTitle)) {
            tvUp.setText(news.roomTitle);
            if (StringUtils.isNotEmpty(news.roomTitleColor)) {
                try {
                    // An unparsable color string is ignored, and the text keeps the color from the
                    // layout.
                    tvUp.setTextColor(Color.parseColor(news.roomTitleColor));
                } catch (Exception e) {

                }
            } else {
                tvUp.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The flipper is kept at two children, the outgoing and the incoming headline. With
        // children A and B, A is removed and the new C is added after B before showNext.
        if (flipper.getChildCount() > 1) {
            flipper.removeViewAt(0);
        }
        flipper.addView(view, flipper.getChildCount());
        nextIndex = index + 1;
    }

}
