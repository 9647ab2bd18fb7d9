/*
 * Builds an auto-scrolling banner, a pager with one page per data item plus a row of dots that
 * follows the selected page. The constructor caches the item count and then runs initViews.
 * initViews lazily creates the root and page views and wraps them in a BannerPagerAdapter that
 * calls back into the subclass's bindItem. It then starts auto-scrolling and inflates one dot per
 * item. Subclasses customise it by overriding createRootView, createPageViews, getLayoutMode,
 * getDataCount and getInterval, and the board listens to its own pager to move the lit dot.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.productview.autoplay.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：广告
 */

public abstract class AutoPlayBoard<T> implements ViewPager.OnPageChangeListener {

    private AutoScrollViewPager viewPager;
    private ImageView[] dots;

    /**
     * Taken once from getDataCount at construction; pages and dots are sized from it, so later
     * changes to data are not reflected.
     */
    protected int count;
    private List<View> pageViews;
    private List<T> data;
    private View rootView;
    /**
     * Index of the lit dot, reset to 0 in initDots and updated by selectDot.
     */
    private int currentIndex;

    protected LayoutInflater inflater;

    protected Context context;
    /**
     * Static, so it is shared by every board; it is read in initViews, so a new value only affects
     * boards built afterwards.
     */
    public static int interval = 5000;

    protected String boardType;

    public AutoPlayBoard(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        count = getDataCount();

        initViews();
    }

    public AutoPlayBoard(Context context, List<T> data, String boardType) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);

        count = getDataCount();
        // boardType must be set before initViews, because initDots picks the lit-dot drawable from
        // it; the two-argument constructor leaves it null, which gives the blue highlight.
        this.boardType = boardType;
        initViews();
    }

    protected abstract void bindItem(View itemView, T item);

    protected void initViews() {

        // The layout from createRootView must contain both the pager and the ll_points container.
        viewPager = (AutoScrollViewPager) getRootView().findViewById(R.id.vp_auto_play_board);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(3);
        // getPageViews needs count to be set already; the anonymous adapter forwards each binding
        // to this board's bindItem.
        BannerPagerAdapter    adapter = new BannerPagerAdapter<T>(getPageViews(), data) {

            @Override
            protected void bindItem(View view, T item) {
                AutoPlayBoard.this.bindItem(view, item);
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setInterval(getInterval());
        viewPager.setCycle(true);
        viewPager.startAutoScroll();

        LinearLayout layout = (LinearLayout) getRootView().findViewById(R.id.ll_points);
        if (getLayoutMode() == 1) {
            setupIndicatorLayout(layout);
        }
        // One dot per item: with count 3 the container gets three dots and stays visible, and with
        // count 1 it is hidden below.
        for (int i = 0; i < count; i++) {
            layout.addView(inflater.inflate(R.layout.advertisement_board_dot_blue, null));
        }
        if (count < 2) {
            layout.setVisibility(View.GONE);
        }
        initDots(layout);
    }

    protected int getLayoutMode() {
        // 返回 1 时圆点置于 ViewPager 下方
        return 0;
    }

    protected List<View> getPageViews() {
        if(pageViews == null){
            pageViews = createPageViews();
        }
        return pageViews;
    }

    /**
     * 实际图片张数
     */
    protected int getDataCount() {
        return data.size();
    }

    protected int getInterval() {
        return interval;
    }

    private void setupIndicatorLayout(LinearLayout layout) {
        // RelativeLayout parameters, so ll_points must sit directly in a RelativeLayout; the rules
        // centre it at the bottom, under the pager.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.vp_auto_play_board);
        layout.setLayoutParams(params);
    }

    public void stopAutoPlay() {
        viewPager.stopAutoScroll();
    }

    /**
     * 初始化小圆点
     */
    private void initDots(LinearLayout layout) {
        // The dots are taken as the first count children of the layout, added in initViews; all
        // start unselected, then dot 0 is lit.
        dots = new ImageView[count];
        if (count == 0) {
            return;
        }
        // 获取新的子view
        for (int i = 0; i < count; i++) {
            // 初始化时，所有的圆点设为未选中状态
            dots[i] = (ImageView) layout.getChildAt(i);
            dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.point_blue_normal));
        }

        currentIndex = 0;
        if ("homepage_ad_banner".equals(boardType)) {
            dots[currentIndex].setImageDrawable(context.getResources().getDrawable(R.drawable.point_white_normal));
        } else {
            dots[currentIndex].setImageDrawable(context.getResources().getDrawable(R.drawable.point_blue_lighted));
        }
    }

    /**
     * 设置当前圆点
     */
    private void selectDot(int position) {
        // Out-of-range positions and the already lit dot are ignored. Example: with count 4 and
        // dot 1 lit, selecting 3 lights dot 3, resets dot 1 and stores 3.
        if ((position < 0) || (position > count - 1) || (currentIndex == position)) {
            return;
        }

        if ("homepage_ad_banner".equals(boardType)) {
            dots[position].setImageDrawable(context.getResources().getDrawable(R.drawable.point_white_normal));
        } else {
            dots[position].setImageDrawable(context.getResources().getDrawable(R.drawable.point_blue_lighted));
        }
        dots[currentIndex].setImageDrawable(context.getResources().getDrawable(R.drawable.point_blue_normal));
        currentIndex = position;

    }

    /**
     * 初始化广告数据 子类可覆盖
     */
    protected List<View> createPageViews() {
        // Default pages are one empty layout per item, filled in later when the adapter binds
        // them.
        List<View> _pageViews = new ArrayList<View>();
        View pageView;
        for (int i = 0; i < count; i++) {
            pageView = inflater.inflate(R.layout.layout_autoplay_board, null);
            _pageViews.add(pageView);
        }
        return _pageViews;
    }

    protected View createRootView() {
        return inflater.inflate(R.layout.layout_auto_play_board, null);
    }

    public View getRootView() {
        // Keeps one root view per board; the first call comes from the constructor, before any
        // subclass constructor has assigned its fields.
        if (rootView == null) {
            rootView = createRootView();
        }
        return rootView;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float offsetPixels, int offsetCount) {

    }

    @Override
    public void onPageSelected(int position) {
        // The only pager callback used; scroll callbacks are ignored.
        selectDot(position);
    }

    public List<T> getData() {
        return data;
    }

}
