/*
 * Load-more footer for SmartRefreshLayout, built in code: a centered title with arrow, progress
 * and finish icons stacked to its left. The layout drives it through RefreshFooter callbacks:
 * onInitialized hands over the kernel that paints the background, onStateChanged swaps text and
 * icons per drag state, onStartAnimator spins the progress icon and onFinish shows the result and
 * returns how long to keep it. While noMoreData is true the state and finish callbacks leave the
 * views alone. Vertical padding is normalized at construction and reapplied on each measure.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.ralvonia.ui.R;
import com.scwang.smartrefresh.layout.R.styleable;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class JkFooter extends RelativeLayout implements RefreshFooter {

    /**
     * Shared by every instance and read again on each state change, so reassigning one changes the
     * text of all footers from their next transition.
     */
    public static String idleText = "上拉加载更多";
    public static String releaseText = "松开立即加载";
    public static String loadingText = "正在加载...";
    public static String refreshingText = "正在刷新...";
    public static String finishText = "加载完成";
    public static String failText = "加载失败";
    public static String allLoadedText = "已显示全部结果";


    protected ImageView progressView, finishView, arrowView;
    protected TextView titleText;
    protected RefreshKernel refreshLayout;
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * Milliseconds returned by onFinish for the layout to keep the finish text on screen.
     */
    protected int finishDuration = 500;
    protected int primaryColor = 0;
    protected boolean noMoreData = false;
    private String textAllLoad;
    /**
     * Vertical padding in pixels that onMeasure restores when the height is not fixed; initViews
     * overwrites these defaults.
     */
    protected int footerPaddingTop = 20;
    protected int footerPaddingBottom = 20;

    public JkFooter(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public JkFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public JkFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {

        DensityUtil smartUtil = new DensityUtil();

        titleText = new TextView(context);
        // The framework id lets the icon layout params below place the icons LEFT_OF this title.
        titleText.setId(android.R.id.widget_frame);
        titleText.setTextColor(0xff999999);
        titleText.setText(idleText);

        LayoutParams lpTitle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(titleText, lpTitle);


        LayoutParams lpArrow = new LayoutParams(smartUtil.dip2px(20), smartUtil.dip2px(20));
        lpArrow.addRule(CENTER_VERTICAL);
        lpArrow.addRule(LEFT_OF, android.R.id.widget_frame);

        //箭头
        arrowView = new ImageView(context);
        addView(arrowView, lpArrow);

        // The cast selects the constructor that copies only width and height, so the two relative
        // rules must be added again.
        LayoutParams lpProgress = new LayoutParams((ViewGroup.LayoutParams) lpArrow);

        lpProgress.addRule(CENTER_VERTICAL);
        lpProgress.addRule(LEFT_OF, android.R.id.widget_frame);
        progressView = new ImageView(context);
        progressView.animate().setInterpolator(new LinearInterpolator());//线性插值器
        addView(progressView, lpProgress);

        finishView = new ImageView(context);
        // The finish icon shares the same params object as the progress icon, so every later
        // change to lpProgress moves and sizes both, and they overlap in one spot.
        addView(finishView, lpProgress);
        finishView.setImageDrawable(getResources().getDrawable(R.mipmap.refresh_ed));

        finishView.setVisibility(View.GONE);
        // At run time the spinner stays hidden until loading; in the layout editor it is shown in
        // place of the arrow.
        if (!isInEditMode()) {
            progressView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.GONE);
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, styleable.ClassicsFooter);

        // The views already hold these params objects, so changing them here still applies at the
        // first layout; the margin defaults to 20 dp.
        lpProgress.rightMargin = ta.getDimensionPixelSize(styleable.ClassicsFooter_srlDrawableMarginRight, smartUtil.dip2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;//箭头右间距与progress同步右间距

        lpArrow.width = ta.getLayoutDimension(styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);

        // The generic size attribute is read last, so when present it overrides both icon-specific
        // sizes: an arrow size of 24 dp with a drawable size of 30 dp leaves the arrow at 30 dp.
        lpArrow.width = ta.getLayoutDimension(styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

        finishDuration = ta.getInt(styleable.ClassicsFooter_srlFinishDuration, finishDuration);
        // The attribute holds a SpinnerStyle ordinal with the current style's ordinal as default;
        // an integer outside the enum's range makes the array lookup throw.
        spinnerStyle = SpinnerStyle.values()[ta.getInt(styleable.ClassicsFooter_srlClassicsSpinnerStyle, spinnerStyle.ordinal())];

        arrowView.setImageDrawable(getResources().getDrawable(R.mipmap.refresh_default));
        progressView.setImageDrawable(getResources().getDrawable(R.mipmap.refresh_ing));

        // An explicit title size is applied in pixels; otherwise setTextSize(14) uses sp units.
        if (ta.hasValue(styleable.ClassicsFooter_srlTextSizeTitle)) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(styleable.ClassicsFooter_srlTextSizeTitle,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        } else {
            titleText.setTextSize(14);
        }
        if (ta.hasValue(styleable.ClassicsFooter_srlPrimaryColor)) {
            // No kernel exists yet, so this only sets the background and stores the color for
            // onInitialized.
            setPrimaryColor(ta.getColor(styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(styleable.ClassicsFooter_srlAccentColor)) {
            setTitleTextColor(ta.getColor(styleable.ClassicsFooter_srlAccentColor, 0));
        }


        ta.recycle();

        //获取原始paddingTop/Bottom，标准化paddingTop/Bottom
        if (getPaddingTop() == 0) {
            // A zero top or bottom padding is replaced by 20 dp while a nonzero one is kept, and
            // both results are saved for onMeasure. At density 3 with top 0 and bottom 12, the
            // padding becomes 60 top and 12 bottom.
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), footerPaddingTop = smartUtil.dip2px(20), getPaddingRight(), footerPaddingBottom = smartUtil.dip2px(20));
            } else {
                setPadding(getPaddingLeft(), footerPaddingTop = smartUtil.dip2px(20), getPaddingRight(), footerPaddingBottom = getPaddingBottom());
            }
        } else {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), footerPaddingTop = getPaddingTop(), getPaddingRight(), footerPaddingBottom = smartUtil.dip2px(20));
            } else {
                footerPaddingTop = getPaddingTop();
                footerPaddingBottom = getPaddingBottom();
            }
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed height drops the vertical padding so the content centers in the given space;
        // otherwise the saved padding is restored so a wrap-content height includes it. This must
        // precede super.onMeasure, which measures with the current padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), footerPaddingTop, getPaddingRight(), footerPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int footerHeight, int extendHeight) {
        // Keeps the kernel so later setPrimaryColor calls can forward the color, and sends the
        // color stored so far.
        this.refreshLayout = refreshKernel;
        this.refreshLayout.requestDrawBackgroundForFooter(primaryColor);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // 36000 degrees over 100000 ms is 0.36 degrees per ms, one turn per second, kept steady by
        // the linear interpolator set in initViews.
        progressView.animate().rotation(36000).setDuration(100000);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // With noMoreData false the spinner is turned back to 0 over 300 ms and hidden, the finish
        // icon and result text are shown, and finishDuration is returned; otherwise nothing
        // changes and 0 is returned.
        if (!noMoreData) {
            progressView.animate().rotation(0).setDuration(300);//停止旋转
            progressView.setVisibility(GONE);
            finishView.setVisibility(VISIBLE);

            if (success) {
                titleText.setText(finishText);
            } else {
                titleText.setText(failText);
            }
            return finishDuration;
        }
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Only a FixedBehind footer takes colors here; other styles and an empty array are
        // ignored. A bitmap background is kept, and without a second color the title turns to the
        // grey it starts with on a white background, or to white otherwise.
        if (spinnerStyle == SpinnerStyle.FixedBehind) {
            if (colors.length > 0) {
                if (!(getBackground() instanceof BitmapDrawable)) {
                    setPrimaryColor(colors[0]);
                }
                if (colors.length > 1) {
                    setTitleTextColor(colors[1]);
                } else {
                    setTitleTextColor(colors[0] == 0xffffffff ? 0xff999999 : 0xffffffff);
                }
            }
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }


    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!noMoreData) {
            // None has no break, so after showing the arrow and hiding the finish icon it also
            // runs the PullToUpLoad steps: idle text and the arrow turned to 180 degrees. States
            // without a case leave the views as they are.
            switch (newState) {
                case None:
                    arrowView.setVisibility(VISIBLE);
                    finishView.setVisibility(GONE);
                case PullToUpLoad:
                    this.titleText.setText(idleText);
                    arrowView.animate().rotation(180);
                    finishView.setVisibility(GONE);
                    break;
                case Loading:
                    arrowView.setVisibility(GONE);
                    this.titleText.setText(loadingText);
                    progressView.setVisibility(VISIBLE);
                    finishView.setVisibility(GONE);
                    break;
                case ReleaseToLoad:
                    this.titleText.setText(releaseText);
                    arrowView.animate().rotation(0);
                    finishView.setVisibility(GONE);
                    break;
                case Refreshing:
                    this.titleText.setText(refreshingText);
                    progressView.setVisibility(VISIBLE);
                    arrowView.setVisibility(GONE);
                    finishView.setVisibility(GONE);
                    break;
            }
        }
    }

    public JkFooter setSpinnerStyle(SpinnerStyle mSpinnerStyle) {
        this.spinnerStyle = mSpinnerStyle;
        return this;
    }

    public JkFooter setTitleTextColor(@ColorInt int color) {
        titleText.setTextColor(color);
        return this;
    }


    public JkFooter setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColor = primaryColor;
        setBackgroundColor(primaryColor);
        // The kernel is null until onInitialized; before that the color is only stored and applied
        // there.
        if (refreshLayout != null) {
            refreshLayout.requestDrawBackgroundForFooter(this.primaryColor);
        }
        return this;
    }


    public TextView getTitleText() {
        return titleText;
    }

    public ImageView getProgressView() {
        return progressView;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public void setTextAllLoad(String textAllLoad) {
        this.textAllLoad = textAllLoad;
    }
}
