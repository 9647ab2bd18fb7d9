// Stand-in for youth banner's Banner (not served here): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page per image, made and filled by the image loader; switches pages on a timer and on
 * a horizontal swipe, and reports clicks with the page's position.
 */
public class Banner extends FrameLayout {

    private static final int CIRCLE_INDICATOR = 1;

    private final FrameLayout pagesLayout;
    private final LinearLayout indicatorLayout;
    private final List<View> pages = new ArrayList<>();
    private final List<Object> imageUrls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private Transformer.PageTransformer transformer;
    private int delayTime = 2000;
    private int bannerStyle = CIRCLE_INDICATOR;
    private boolean isAutoPlay = true;
    private boolean isScroll = true;
    private int currentItem;
    private float downX;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // The timer steps one page and wraps (with 3 pages, 2 goes to 0), swapping pages at
            // once; the library's Banner slides its ViewPager instead.
            if (pages.size() > 1 && isAutoPlay) {
                setCurrentItem((currentItem + 1) % pages.size());
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pagesLayout = new FrameLayout(context);
        addView(pagesLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);
    }

    public Banner setImageLoader(ImageLoaderInterface<?> imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setViewPagerIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends Transformer.PageTransformer> transformer) {
        try {
            this.transformer = transformer.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            this.transformer = null;
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) this.imageUrls.addAll(imageUrls);
        return this;
    }

    /** Builds the pages from the images set and starts playing. */
    public Banner start() {
        stopAutoPlay();
        pages.clear();
        pagesLayout.removeAllViews();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            pages.add(makePage(i, imageUrls.get(i)));
        }
        // Only style 1 draws dots; any other style shows no indicator here, whereas the library
        // also offers number and title indicators.
        if (bannerStyle == CIRCLE_INDICATOR && pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                indicatorLayout.addView(dot, lp);
            }
        }
        currentItem = 0;
        setCurrentItem(0);
        if (isAutoPlay) startAutoPlay();
        return this;
    }

    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @SuppressWarnings("unchecked")
    private View makePage(final int position, Object url) {
        View page = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
        if (page == null) {
            page = new ImageView(getContext());
        }
        if (page.getLayoutParams() == null) {
            page.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (page instanceof ImageView && url instanceof Integer) {
            ((ImageView) page).setImageResource((Integer) url);
        }
        pagesLayout.addView(page);
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), url, page);
        }
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.OnBannerClick(position);
            }
        });
        return page;
    }

    private void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.get(i);
            page.setVisibility(i == item ? View.VISIBLE : View.GONE);
            // The transformer gets whole offsets once per switch, hidden pages included, whereas
            // ViewPager calls it with fractional positions while the pages scroll.
            if (transformer != null) transformer.transformPage(page, i - item);
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == item ? 0xffffffff : 0x88ffffff);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                if (isAutoPlay) stopAutoPlay();
                break;
            case MotionEvent.ACTION_MOVE:
                return isScroll && pages.size() > 1 && Math.abs(ev.getX() - downX) > touchSlop;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isAutoPlay) startAutoPlay();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float dx = ev.getX() - downX;
            if (isScroll && pages.size() > 1 && Math.abs(dx) > touchSlop) {
                // A swipe moves one page only when the finger lifts: left goes to the next page
                // and right to the previous (with 3 pages, 0 goes to 2); the library's ViewPager
                // follows the finger instead.
                setCurrentItem((currentItem + (dx < 0 ? 1 : pages.size() - 1)) % pages.size());
            }
            if (isAutoPlay) startAutoPlay();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
