/*
 * Drives the launch overlay, which shows either a first-run guide or a pageable splash ad before
 * handing control back through OnLeadEndListener. createView inflates the overlay and chooses the
 * path. On first launch it opens the guide activity and hides the overlay; otherwise it waits up
 * to three seconds for loadSplash and then falls back to cached splash data. A single Handler
 * sequences the stages through message codes 1 to 4, so its delayed messages act as timers. The
 * skip button, a splash click or a page swipe can cancel those timers or bring them forward.
 */
package com.garrevik.jiankemall.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.SplashPageAdapter;
import com.garrevik.jiankemall.activity.GuideActivity;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.cache.SplashCache;
import com.garrevik.jiankemall.db.AssetDatabaseOpener;
import com.garrevik.jiankemall.domain.SplashScreenInfo;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏页面view
 */
public class LeadActionView implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Context context;
    private LayoutInflater inflater;
    // 包含引导页的布图
    private ViewPager viewPager;
    private SplashPageAdapter adapter;
    // 把所有布局放入列表，并加入ViewPager小圆点
    private List<View> pageViews;
    private List<SplashScreenInfo> splashInfos;
    private LinearLayout pointContainer;
    /**
     * There is one dot per splash page, and the dots are created only when there are at least two
     * pages.
     */
    private ImageView[] pointViews;
    private RelativeLayout advertiseLayout;
    private ViewGroup splashContainer;//新闪屏样式
    /**
     * Index of the page whose dot is highlighted. It starts at 0, matching the dot that
     * createPoints highlights first.
     */
    private int currentPage;
    private int pointSelectedRes = R.drawable.point_blue_lighted, pointNormalRes = R.drawable.point_blue_normal;
    private View contentView;
    // 闪屏图片动画
    private Animation leadAnim;
    private OnLeadEndListener listener;
    /**
     * Guards loadSplash. It is cleared on first launch and after the fallback load, so later calls
     * return without building pages.
     */
    private boolean splashEnabled = true;

    private AssetDatabaseOpener db;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils2.log("LeadAction handler ===> splash show end");
                    // Case 1 has no break, so after notifying the listener it continues into case
                    // 4 and hides the overlay as well.
                    if (listener != null) {
                        listener.onLeadEnd();
                    }
                case 4://启动App引导页(闪屏完成引导页不结束) 或 闪屏结束
                    LogUtils2.log("LeadAction handler ===> enter guide page or splash end");
                    contentView.setVisibility(View.GONE);
                    advertiseLayout.setVisibility(View.GONE);
                    // Removes any splash pages and hides the container, so nothing from the splash
                    // stays on screen.
                    splashContainer.removeAllViews();
                    splashContainer.setVisibility(View.GONE);
                    break;
                case 2:
                    LogUtils2.log("LeadAction handler ===> splash show start");
                    if (CollectionUtils.isListNotEmpty(splashInfos)) {
                        advertiseLayout.setVisibility(View.VISIBLE);
                        // With splash data the ad stays for 4000 ms before message 1 ends it;
                        // without data the overlay ends after 1000 ms.
                        handler.sendEmptyMessageDelayed(1, 4000);
                    } else {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 3:
                    // This runs when no caller loaded the splash within 3000 ms. loadSplash(null)
                    // falls back to the cache, and the flag then blocks any later load.
                    loadSplash(null);
                    splashEnabled = false;
                    break;
                default:
                    break;
            }

        }

    };

    public LeadActionView(Context context, ViewGroup splashContainer, OnLeadEndListener listener) {
        this.listener = listener;
        this.context = context;
        this.splashContainer = splashContainer;
        this.inflater = LayoutInflater.from(context);
        leadAnim = AnimationUtils.loadAnimation(context, R.anim.lead_anim);
        db = new AssetDatabaseOpener(this.context, "laoding_tips.db");
    }

    @SuppressWarnings("deprecation")
    public View createView() {
        View view = inflater.inflate(R.layout.lead_action, null);
        initViews(view);
        // Giving the overlay root a click listener makes it consume taps, so touches do not reach
        // views underneath while it is shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 拦截点击，不做处理
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView = view;
        return view;
    }

    @SuppressWarnings("deprecation")
    private void initViews(View view) {
        advertiseLayout = (RelativeLayout) view.findViewById(R.id.rl_start_advertise);
        view.findViewById(R.id.tv_advertise_pass).setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        pointContainer = (LinearLayout) view.findViewById(R.id.llPoint);
        pageViews = new ArrayList<View>();
        // 首次启动app 开启引导页
        if (AppPreferences.isFirstIn(context)) {
            splashEnabled = false;
            // 启动引导页
            UrlRouter.startActivity2(context, GuideActivity.class);
            // Message 4 hides the overlay half a second after the guide activity is started,
            // without notifying the listener.
            handler.sendEmptyMessageDelayed(4, 500);
        } else {
            splashEnabled = true;
            // Timeout: if loadSplash has not run within 3000 ms, message 3 runs it with cached
            // data.
            handler.sendEmptyMessageDelayed(3, 3000);
        }
    }

    /**
     * 加载闪屏,下载完闪屏/闪屏本地读取,显示闪屏
     */
    public void loadSplash(List<SplashScreenInfo> list) {
        //引导页已启动或闪屏已加载过则不再加载
        if (!splashEnabled) {
            return;
        }
        // Cancels the pending timeout so that the fallback load in message 3 does not run as well.
        handler.removeMessages(3);
        if (CollectionUtils.isListEmpty(list)) {
            // A null or empty list means the cached splash list is read instead. If nothing is
            // cached, splashInfos keeps its previous value, which starts as null.
            Object obj = new ObjectCache<SplashCache>(SplashCache.class).read(context);
            if (obj != null) {
                SplashCache cache = (SplashCache) obj;
                if (cache != null) {
                    splashInfos = cache.splashUrlList;
                }
            }
        } else {
            splashInfos = list;
        }

        //有闪屏数据，则设置新闪屏的点击动作
        if (CollectionUtils.isListNotEmpty(splashInfos)) {
            advertiseLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < splashInfos.size(); i++) {
                View splashView = inflater.inflate(R.layout.splash_screen_layout, null);
                RelativeLayout splsahLayout = (RelativeLayout) splashView.findViewById(R.id.rlSplashScreen);
                //设置图片地址
                splsahLayout.setTag(splashInfos.get(i).getUrl());
                final ImageView imageView = (ImageView) splashView.findViewById(R.id.iv_advertise_image);
                // The bitmap arrives asynchronously, and a null bitmap leaves the page's image
                // view empty.
                ImageLoader2.getInstance().loadBitmapCallback(context, splashInfos.get(i).getImageUrl(),
                        new ImageLoader2.BitmapCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                if (bitmap != null && imageView != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                pageViews.add(splashView);
            }
            createPoints(pageViews.size(), context);
            // The context is cast to Activity, so this view must be created with an Activity
            // context or this line throws ClassCastException.
            adapter = new SplashPageAdapter(pageViews, (Activity) context);
            adapter.setClickListener(new SplashPageAdapter.OnSplashClickListener() {
                @Override
                public void onSplashClick(String url) {
                    //地址为空
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    //正常跳转
                    RouteNavigator.dispatchLoadUrl(context, url, null, null);
                    // After the link is opened, message 1 ends the splash half a second later. An
                    // empty URL returns before this point and leaves the splash timer running.
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            });
            viewPager.setAdapter(adapter);
            // This second page listener also calls selectPoint; the repeated call returns early
            // because currentPage already equals the position.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectPoint(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        //开始显示闪屏
        handler.sendEmptyMessage(2);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start_advertise:

                break;
            //跳过闪屏&等待显示闪屏完毕
            case R.id.tv_advertise_pass:
                //通知关闭闪屏
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void selectPoint(int position) {
        // Ignores out-of-range positions and the page already highlighted. For example, position 3
        // with three pages returns here.
        if (position < 0 || position > pageViews.size() - 1 || currentPage == position) {
            return;
        }
        pointContainer.setVisibility(View.VISIBLE);
        highlightPoint(position);
        currentPage = position;
    }

    /**
     * 产生底部小圆圈
     *
     * @param total 总数
     */
    private void createPoints(int total, Context context) {
        if (null == pointContainer || null == context) {
            return;
        }
        pointContainer.removeAllViews();
        // 当页数小于2个时，不产生小圆圈
        if (total < 2) {
            return;
        }
        pointViews = new ImageView[total];
        for (int i = 0; i < pointViews.length; i++) {
            pointViews[i] = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Left and right margins are 20 pixels each, so adjacent dots sit 40 pixels apart.
            layoutParams.setMargins(20, 0, 20, 0);

            pointViews[i].setLayoutParams(layoutParams);
            pointContainer.addView(pointViews[i]);
        }
        highlightPoint(0);
    }

    /**
     * 设置被选中的小圆圈
     */
    private void highlightPoint(int pos) {
        try {
            // Every dot is reset to the normal drawable, then pos is marked if it lies within the
            // array. Exceptions are caught and printed so that dot styling cannot stop the caller.
            for (int i = 0; i < pointViews.length; i++) {
                pointViews[i].setBackgroundResource(pointNormalRes);
            }
            if (pointViews.length > pos) {
                pointViews[pos].setBackgroundResource(pointSelectedRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Any swipe clears all pending handler messages, including the timed close from message 2
        // and the load timeout. The overlay then stays until the skip button or a splash click
        // sends message 1.
        handler.removeCallbacksAndMessages(null);
        selectPoint(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface OnLeadEndListener {
        void onLeadEnd();
    }
}
