/*
 * Base for the floating-heart animations. It holds one Config of pixel sizes and timings plus a
 * Random, and builds the random rising curve and random rotation that a subclass's animate uses to
 * move one heart view inside a container. Config.fromTypedArray reads the HeartLayout attributes
 * and falls back to resource defaults for any that are absent. buildPath reads the container's
 * current height, so it gives a usable path only after the container has been laid out.
 */
package com.ralvonia.live.view.heartanim;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ralvonia.live.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HeartAnimator {
    protected final Config config;
    private final Random random;

    /**
     * 生成随机角度偏移量
     *
     * @return 角度偏移量
     */
    public float randomOffset() {
        // nextFloat is in [0, 1), so the result lies in [-14.3, 14.3); a draw of 0.75, for
        // example, gives 7.15.
        return random.nextFloat() * 28.6f - 14.3f;
    }

    /**
     * 随机生成path
     *
     * @param atomicInteger 计数器，用于区分层级
     * @param view          容器View
     * @param floorHeight   动画长度倍数
     * @return path
     */
    public Path buildPath(AtomicInteger atomicInteger, final View view, final int floorHeight) {
        // nextInt needs a positive bound, so config.xRand and config.animLengthRand must be above
        // zero or these calls throw IllegalArgumentException, and config.bezierFactor must be
        // nonzero for the division below. Each animation counted in atomicInteger adds 15 px to
        // the climb.
        int xRand = random.nextInt(config.xRand);
        // The two offsets are drawn independently, so the middle and end points can sit at
        // different distances from the container's left edge.
        int xRand2 = random.nextInt(config.xRand);

        // 设置Y轴初始位置
        int initY = view.getHeight() - config.initY;
        // 动画总长度
        int animLength = atomicInteger.get() * 15 + config.animLength * floorHeight + random.nextInt(config
                .animLengthRand);

        // 控制点Y轴偏移量
        int yRandom1 = animLength / config.bezierFactor;

        // 设置X1点
        int xPoint1 = xRand + config.xPointFactor;
        // 设置X2点
        int xPoint2 = xRand2 + config.xPointFactor;

        // 设置Y2点
        int yPoint2 = initY - animLength;
        // 设置Y3点
        int yPoint3 = initY - (animLength / 2);

        // 绘制路径
        Path path = new Path();
        // 动画开始点
        path.moveTo(config.initX, initY);
        // 第一段贝塞尔曲线，从动画开始点到第一个点
        path.cubicTo(config.initX, initY - yRandom1, xPoint1, yPoint3 + yRandom1, xPoint1, yPoint3);
        // 第二段贝塞尔曲线，从第一个点到终点
        path.moveTo(xPoint1, yPoint3);
        // Worked example with a container 1000 px high, initY 50, two running hearts, animLength
        // 300, floorHeight 2, a random extra of 40 and bezierFactor 6: start y is 950, length is
        // 30 + 600 + 40 = 670, control offset is 111, middle y is 950 - 335 = 615 and end y is 950
        // - 670 = 280. The moveTo above starts this curve as a new contour at the middle point.
        path.cubicTo(xPoint1, yPoint3 - yRandom1, xPoint2, yRandom1 + yPoint2, xPoint2, yPoint2);
        return path;
    }

    public HeartAnimator(Config config) {
        this.config = config;
        this.random = new Random();
    }

    /**
     * Called once per heart; PathHeartAnimator's version adds the view to the container itself.
     */
    public abstract void animate(final View view, final ViewGroup container);

    /**
     * Mutable holder whose values from fromTypedArray are pixels, except bezierFactor, a divisor,
     * and animDuration, which is passed to Animation.setDuration as milliseconds.
     */
    public static class Config {
        // 爱心初始X坐标
        public int initX;
        // 爱心初始Y坐标
        public int initY;
        // 贝塞尔曲线X轴左右摆动最大间距
        public int xRand;
        // 贝塞尔曲线Y轴高度变化随机量
        public int animLengthRand;
        // 贝塞尔系数
        public int bezierFactor;
        // 第一个X坐标偏移量
        public int xPointFactor;
        // 贝塞尔曲线Y轴总高度
        public int animLength;
        // 爱心宽度
        public int heartWidth;
        // 爱心高度
        public int heartHeight;
        // 动画时长
        public int animDuration;

        /**
         * Size and bottom and right margins of the tap button that HeartLayout places at its
         * bottom-right corner.
         */
        public int btnWidth;
        public int btnHeight;
        public int btnMarginBottom;
        public int btnMarginRight;
        public Drawable btnDrawable;

        /**
         * Each value comes from the XML attribute when it is set, otherwise from the matching
         * resource. getDimension returns pixels as a float and the cast truncates, so 12.7 px
         * becomes 12. The caller recycles the array afterwards, so every read has to happen here.
         */
        static Config fromTypedArray(TypedArray a) {
            Config config = new Config();
            Resources resources = a.getResources();
            config.initX = (int) a.getDimension(R.styleable.HeartLayout_initX,
                    resources.getDimensionPixelOffset(R.dimen.heart_anim_init_x));
            config.initY = (int) a.getDimension(R.styleable.HeartLayout_initY,
                    resources.getDimensionPixelOffset(R.dimen.heart_anim_init_y));
            config.xRand = (int) a.getDimension(R.styleable.HeartLayout_xRand,
                    resources.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
            config.animLength = (int) a.getDimension(R.styleable.HeartLayout_animLength,
                    resources.getDimensionPixelOffset(R.dimen.heart_anim_length));
            config.animLengthRand = (int) a.getDimension(R.styleable.HeartLayout_animLengthRand,
                    resources.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
            config.bezierFactor = a.getInteger(R.styleable.HeartLayout_bezierFactor,
                    resources.getInteger(R.integer.heart_anim_bezier_factor));
            config.xPointFactor = (int) a.getDimension(R.styleable.HeartLayout_xPointFactor,
                    resources.getDimensionPixelOffset(R.dimen.heart_anim_x_point_factor));

            config.heartWidth = (int) a.getDimension(R.styleable.HeartLayout_heart_width,
                    resources.getDimensionPixelOffset(R.dimen.heart_size_width));
            config.heartHeight = (int) a.getDimension(R.styleable.HeartLayout_heart_height,
                    resources.getDimensionPixelOffset(R.dimen.heart_size_height));
            config.animDuration = a.getInteger(R.styleable.HeartLayout_anim_duration,
                    resources.getInteger(R.integer.anim_duration));

            config.btnWidth = (int) a.getDimension(R.styleable.HeartLayout_heartBtnHeight,
                    resources.getDimensionPixelOffset(R.dimen.heart_button_width));
            config.btnHeight = (int) a.getDimension(R.styleable.HeartLayout_heartBtnHeight,
                    resources.getDimensionPixelOffset(R.dimen.heart_button_height));
            config.btnMarginBottom = (int) a.getDimension(R.styleable.HeartLayout_heartBtnMarginBottom,
                    resources.getDimensionPixelOffset(R.dimen.heart_button_margin_bottom));
            config.btnMarginRight = (int) a.getDimension(R.styleable.HeartLayout_heartBtnMarginRight,
                    resources.getDimensionPixelOffset(R.dimen.heart_button_margin_right));
            // Has no fallback: the drawable is null when the attribute is absent, and the button
            // then shows no image.
            config.btnDrawable = a.getDrawable(R.styleable.HeartLayout_heartBtnSrc);

            return config;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "initX=" + initX +
                    ", initY=" + initY +
                    ", xRand=" + xRand +
                    ", animLengthRand=" + animLengthRand +
                    ", bezierFactor=" + bezierFactor +
                    ", xPointFactor=" + xPointFactor +
                    ", animLength=" + animLength +
                    ", heartWidth=" + heartWidth +
                    ", heartHeight=" + heartHeight +
                    ", animDuration=" + animDuration +
                    ", btnWidth=" + btnWidth +
                    ", btnHeight=" + btnHeight +
                    ", btnMarginBottom=" + btnMarginBottom +
                    ", btnMarginRight=" + btnMarginRight +
                    ", btnDrawable=" + btnDrawable +
                    '}';
        }
    }

}
