/*
 * Draws a horizontal score bar: a grey gradient track, tick lines with value labels under it, a
 * gradient progress fill from the left edge up to the score, and a bubble above the bar showing
 * the score. The constructor reads max, score, bar height, text size and tick values from XML
 * attributes. onMeasure builds barRect, which every draw step and valueToPixel read, so drawing
 * needs a measure pass first. valueToPixel maps a value to an x offset inside barRect, clamped to
 * the bar's width, and ticks, the progress fill and the bubble are all placed with it.
 */
package com.garrevik.jiankemall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.garrevik.jiankemall.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreView extends View {

    /**
     * Fixed ARGB colours for track, progress, tick labels and bubble; none of them is read from
     * attributes.
     */
    private int trackStartColor = Color.argb(0xff, 0xdd, 0xdd, 0xdd);
    private int trackEndColor = Color.argb(0xff, 0xee, 0xee, 0xee);
    private int trackStrokeColor = Color.argb(0xff, 0xc8, 0xc8, 0xc8);
    private int progressStartColor = Color.argb(0xff, 0xff, 0xe0, 0x50);
    private int progressEndColor = Color.argb(0xff, 0xff, 0xc4, 0x54);
    private int progressStrokeColor = Color.argb(0xff, 0xf8, 0x96, 0x00);
    private int textColor = Color.argb(0xff, 0x70, 0x70, 0x70);
    private int bubbleColor = Color.argb(0xff, 0xff, 0xa4, 0x00);
    private int bubbleTextColor = Color.WHITE;

    private Paint paint = new Paint();
    private TextPaint textPaint = new TextPaint();
    /**
     * Set only in onMeasure and replaced on each measure pass; drawing and valueToPixel both
     * depend on it.
     */
    private RectF barRect;

    /** Bar 高度 */
    private int barHeight;

    /** tick 文本大小。未使用 DIP，避免图片大小和文本大小有差异。 */
    private int textSize;

    /** 总共 bar 长度值 */
    private int max;

    /** 当前 bar 中显示的值 */
    private int score;

    /** 刻度值 */
    private Integer[] tickValues;

    /**
     * 默认构造函数
     *
     * @param context 上下文
     * @param attrs 传入属性设置
     */
    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * Shared by every instance; applying it to the canvas turns on anti-aliasing and bitmap
     * filtering for all drawing in onDraw.
     */
    private static final PaintFlagsDrawFilter DRAW_FILTER =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the progress fill is drawn over the track and over the tick lines inside
        // it, and the bubble is drawn last so nothing covers it.
        canvas.setDrawFilter(DRAW_FILTER);
        drawBackground(canvas);
        drawTicks(canvas);
        drawProgress(canvas);
        drawScoreBubble(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(getDefaultWidth(), widthMeasureSpec);
        int height = measureDimension(getDefaultHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The insets are fixed pixels and the height is barHeight - 5, e.g. width 400 and
        // barHeight 18 give left 55, top 80, right 345, bottom 93, a bar 290 px wide and 13 px
        // tall.
        barRect = new RectF(55, 80, width - 55, 75 + barHeight);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScoreView);
        // Attributes are read by index in the ScoreView styleable; defaults are max 6000, score 0,
        // and 18 raw pixels for both bar height and text size.
        max = ta.getInt(0, 6000);
        score = ta.getInt(3, 0);
        barHeight = ta.getDimensionPixelOffset(1, 18);
        textSize = ta.getDimensionPixelOffset(4, 18);
        String values = ta.getString(2);
        // With no tick attribute the bar shows four ticks at these default values.
        if (values == null) {
            values = "500, 2000, 3000, 5000";
        }
        parseValues(values);
        ta.recycle();
    }

    private void parseValues(String values) {
        List<Integer> valueList = new ArrayList<>();
        // A comma after the first character means a list, so each trimmed token is parsed;
        // otherwise the whole trimmed string is one value, and any token that is not an integer
        // makes Integer.parseInt throw NumberFormatException.
        if (values.indexOf(",") > 0) {
            String[] tokens = values.split(",");
            for(String token: tokens) {
                valueList.add(Integer.parseInt(token.trim()));
            }
        } else {
            valueList.add(Integer.parseInt(values.trim()));
        }
        tickValues = valueList.toArray(new Integer[0]);
    }

    /**
     * 重新设置 width 或 height，以自适应内容
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        // EXACTLY takes the parent's size, AT_MOST keeps the default unless the parent's limit is
        // smaller, and UNSPECIFIED keeps the default; e.g. default 400 with AT_MOST 300 gives 300.
        int result = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, size);
        }

        return result;
    }

    /**
     * 绘制背景，显示可滑动的范围
     */
    private void drawBackground(Canvas canvas) {
        // The gradient runs top to bottom across the bar's height, so the track shades vertically,
        // not along its length.
        Shader shader =
                new LinearGradient(0, barRect.top, 0, barRect.top + barRect.height(),
                        new int[] {trackStartColor, trackEndColor}, null, Shader.TileMode.REPEAT);
        drawRoundedBar(canvas, barRect, trackStrokeColor, shader);
    }

    /**
     * 绘制刻度线及刻度文本。
     * 刻度颜色同背景线颜色。
     */
    private void drawTicks(Canvas canvas) {
        resetPaints();
        paint.setDither(true);
        paint.setColor(trackStrokeColor);

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        for (int tickValue : tickValues) {
            // Tick x is the value mapped through valueToPixel plus the bar's left inset; values at
            // or above max land on the right edge.
            float left = valueToPixel(tickValue) + barRect.left;
            canvas.drawLine(left, barRect.top, left, barRect.bottom, paint);
            float width = Layout.getDesiredWidth(String.valueOf(tickValue), textPaint);
            // Subtracting half the measured label width centres the label under its tick line,
            // with its baseline at getTextBottom.
            canvas.drawText(String.valueOf(tickValue), left - width / 2.0f, getTextBottom(), textPaint);
        }
    }

    /**
     * 距离底部的距离
     *
     * @return 底部位置值
     */
    private float getTextBottom() {
        return barRect.bottom + textSize + 16; // 底部距离 16，加上刻度文本大小
    }

    private float getHintTextBottom() {
        return barRect.top - 16 - 6; // 气泡底部距离 bar 顶部 16，再上移 6
    }

    /**
     * 绘制进度
     */
    private void drawProgress(Canvas canvas) {
        // The fill width comes from valueToPixel, so a score of 0 or less gives a zero-width rect
        // and a score at or above max fills the whole bar.
        int xValue = valueToPixel(score);
        RectF progressRect = new RectF(barRect.left, barRect.top, barRect.left + xValue, barRect.bottom);
        Shader shader =
                new LinearGradient(0, progressRect.top, 0, progressRect.top + progressRect.height(),
                        new int[] {progressStartColor, progressEndColor}, null, Shader.TileMode.REPEAT);
        drawRoundedBar(canvas, progressRect, progressStrokeColor, shader);
    }

    /**
     * 绘制指示的值气泡
     */
    private void drawScoreBubble(Canvas canvas) {
        resetPaints();
        paint.setColor(bubbleColor);
        textPaint.setColor(bubbleTextColor);
        textPaint.setTextSize(textSize);

        int textWidth;
        // Any score above 5000 is shown as the fixed label "5000+", and its width is measured so
        // the bubble fits that label.
        if (score > 5000) {
            textWidth = (int) Layout.getDesiredWidth("5000+", textPaint);
        } else {
            textWidth = (int) Layout.getDesiredWidth(String.valueOf(score), textPaint);
        }

        // l is where the text starts, centred on the score's x; e.g. a mapped x of 145, bar left
        // 55 and text width 40 give l = 180, x = 172, right = 228, so the bubble is centred on x
        // 200.
        int l = valueToPixel(score) + (int) barRect.left - textWidth / 2;
        int x = l - 8; // padding 8
        int y = (int)barRect.top - 16; // 气泡底部距离 barRect.top 16
        // Bubble height is textSize + 4, and its bottom sits 16 px above the bar top.
        int top = y - textSize - 4; // textSize 上下留多 2，长度 4
        int right = x + textWidth + 16; // 两边各留多 8
        int bottom = y;
        RectF bubbleRect = new RectF(x, top, right, bottom);

        // The bubble uses a fixed corner radius of 4 px, independent of barHeight.
        canvas.drawRoundRect(bubbleRect, 2*2, 2*2, paint);

        // 气泡尾巴
        Path tail = new Path();
        // 在底部中间添加尖角
        tail.moveTo(x + (bubbleRect.width() / 2) - 4, bottom);
        tail.lineTo(x + (bubbleRect.width() / 2) + 4, bottom);
        tail.lineTo(x + (bubbleRect.width() / 2), bottom + 6);
        tail.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(tail, paint);
        if (score > 5000) {
            // The baseline barRect.top - 22 sits 6 px above the bubble's bottom edge, inside the
            // bubble.
            canvas.drawText("5000+", l, getHintTextBottom(), textPaint);
        } else {
            canvas.drawText(String.valueOf(score), l, getHintTextBottom(), textPaint);
        }
    }

    /**
     * 绘制带描边和渐变填充的圆角条
     * @param canvas 画布
     */
    private void drawRoundedBar(Canvas canvas, RectF rect, int strokeColor, Shader shader) {
        // The corner radius scales with barHeight, e.g. 18 gives 6; the progress rect uses the
        // same radius as the track.
        int cornerSize = barHeight / 3;
        paint.setDither(true);
        paint.setStrokeWidth(2);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        // A 2 px outline in strokeColor is drawn first, then the same rounded rect is filled with
        // the gradient shader.
        canvas.drawRoundRect(rect, cornerSize, cornerSize, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);
        canvas.drawRoundRect(rect, cornerSize, cornerSize, paint);
        // Resetting here keeps the shader and fill style from carrying over into the next drawing
        // that uses paint.
        resetPaints();
    }

    /**
     * 根据滑动的长度来计算 value 在界面上的位置。
     * 从值到像素的转换
     */
    public int valueToPixel(int value) {
        // Values scale linearly and are truncated to int, e.g. max 6000, bar width 290 and value
        // 3000 give 145; values at or below 0, or a max at or below 0, give 0.
        if (max <= 0 || value <= 0) {
            return 0;
        } else if(value >= max) {
            return (int) barRect.width();
        }
        return (int) (value * barRect.width() / max);
    }

    private void resetPaints() {
        paint.reset();
        paint.setShader(null);
        textPaint.reset();
    }

    /**
     * 原始高度
     */
    public int getDefaultHeight() {
        // With the default barHeight and textSize of 18 this is 18 + 18 + 110 + 16 = 162 px.
        return this.barHeight + textSize + 55 * 2 + 16;
    }

    /**
     * 原始宽度
     */
    public int getDefaultWidth() {
        return 400;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        // invalidate only redraws; barRect does not depend on score or max, so no new measure pass
        // is needed.
        this.invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        this.invalidate();
    }
}
