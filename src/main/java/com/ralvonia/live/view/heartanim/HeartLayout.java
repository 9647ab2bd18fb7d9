/*
 * A RelativeLayout that adds its own tap button at the bottom right and, on each tap, floats a
 * randomly chosen heart image up through the HeartAnimator built from its XML attributes. Taps are
 * counted, and once 300 ms pass without a new tap the count is reported to the HeartEventListener
 * and reset. Decoded heart bitmaps are kept in a cache of weak references keyed by resource id and
 * are recycled when the layout leaves the window.
 */
package com.ralvonia.live.view.heartanim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvonia.live.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class HeartLayout extends RelativeLayout {

    private HeartAnimator animator;
    /**
     * Weak values let the system reclaim an unused bitmap; a cleared entry is decoded again on its
     * next use.
     */
    private HashMap<Integer, WeakReference<Bitmap>> bitmapCache;
    private int[] heartIcons = {
            R.mipmap.live_icon_bear_raw,
            R.mipmap.live_icon_bear_blue,
            R.mipmap.live_icon_bear_green,
            R.mipmap.live_icon_bear_orange,
            R.mipmap.live_icon_bear_pink,
            R.mipmap.live_icon_bear_purple,
            R.mipmap.live_icon_bear_red,
            R.mipmap.live_icon_bear_yellow
    };
    private Random random = new Random();

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyleAttr, 0);
        // The animator must exist before addHeartButton, which reads its config, and the typed
        // array is recycled only after fromTypedArray has read every value.
        animator = new PathHeartAnimator(HeartAnimator.Config.fromTypedArray(typedArray));
        typedArray.recycle();
        // A capacity equal to the icon count with load factor 1 holds all eight icons without
        // resizing.
        bitmapCache = new HashMap<>(heartIcons.length, 1);
        addHeartButton();
        // 华为 ELE-AL00 不开启硬件加速层
        if (!("HUAWEI".equalsIgnoreCase(Build.BRAND)
                && "ELE-AL00".equalsIgnoreCase(Build.MODEL))) {
            // A hardware layer is set on every device except the one brand and model pair checked
            // above.
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    private void addHeartButton() {
        ImageView heartButton = new ImageView(getContext());
        heartButton.setImageDrawable(animator.config.btnDrawable);
        LayoutParams layoutParams = new LayoutParams(animator.config.btnWidth, animator.config.btnHeight);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = animator.config.btnMarginBottom;
        layoutParams.rightMargin = animator.config.btnMarginRight;
        addView(heartButton, layoutParams);
        // doOnNext floats a heart and counts it on every tap. debounce passes a click on only
        // after 300 ms with no further click, so three quick taps show three hearts and report 3
        // once.
        RxView.clicks(heartButton)
                .doOnNext(this::onHeartTap)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe(this::notifyHeartClick);
    }

    private int heartCount;

    private void onHeartTap(Void ignore) {
        addFloatingHeart();
        heartCount++;
    }

    private void notifyHeartClick(Void ignore) {
        // Without a listener the count is not reset, so taps keep adding up and the next report
        // after a listener is set delivers the whole total.
        if (eventListener != null) {
            eventListener.onHeartClick(heartCount);
            heartCount = 0;
        }
    }

    public HeartAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(HeartAnimator animator) {
        // clearAnimation here removes every child, the tap button included.
        this.clearAnimation();
        this.animator = animator;
    }

    @Override
    public void clearAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        this.removeAllViews();
    }

    public void addFloatingHeart() {
        // Picks one of the icons uniformly at random and reuses its cached bitmap while the weak
        // reference still holds it.
        int heartId = heartIcons[random.nextInt(heartIcons.length)];
        WeakReference<Bitmap> weak = bitmapCache.get(heartId);
        Bitmap bitmap = weak == null ? null : weak.get();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), heartId);
            bitmapCache.put(heartId, new WeakReference<>(bitmap));
        }
        HeartView heartView = new HeartView(getContext(), bitmap);
        animator.animate(heartView, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each HeartView draws its own scaled copy in its constructor, so on-screen hearts no
        // longer read the source. Clearing each reference makes addFloatingHeart decode a fresh
        // bitmap if the layout is attached again.
        for (WeakReference<Bitmap> reference : bitmapCache.values()) {
            if (reference != null) {
                Bitmap bitmap = reference.get();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                reference.clear();
            }
        }
    }

    private HeartEventListener eventListener;

    public void setHeartEventListener(HeartEventListener listener) {
        this.eventListener = listener;
    }

    public interface HeartEventListener {
        void onHeartClick(int heartCount);
    }
}
