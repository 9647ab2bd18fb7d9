/*
 * Moves each heart along a curve from buildPath using a view Animation. The heart is added to the
 * container, then over animDuration it follows the path, turns toward a random angle, pops in size
 * and fades out, and it is removed at the end. activeCount counts running animations and feeds
 * buildPath, so hearts launched while others are running climb higher.
 */
package com.ralvonia.live.view.heartanim;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class PathHeartAnimator extends HeartAnimator {
    private final AtomicInteger activeCount = new AtomicInteger(0);

    @Override
    public void animate(final View view, final ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(config.heartWidth, config.heartHeight));
        // A floorHeight of 2 doubles config.animLength in the path length.
        PathAnimation heartAnimator = new PathAnimation(buildPath(activeCount, container, 2), randomOffset(), container, view);
        heartAnimator.setDuration(config.animDuration);
        heartAnimator.setInterpolator(new LinearInterpolator());
        heartAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                activeCount.incrementAndGet();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting to the main looper defers the removal until the current animation and
                // draw pass ends, instead of changing the container's children inside this
                // callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                    }
                });
                activeCount.decrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(heartAnimator);
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    public PathHeartAnimator(Config config) {
        super(config);
    }

    static class PathAnimation extends Animation {

        private PathMeasure pathMeasure;
        private float rotation;
        private View targetView;
        private float pathLength;

        public PathAnimation(Path path, float rotation, View parentView, View targetView) {
            this.pathMeasure = new PathMeasure(path, false);
            this.pathLength = pathMeasure.getLength();
            this.targetView = targetView;
            this.rotation = rotation;
        }

        @Override
        protected void applyTransformation(float timeRatio, Transformation transformation) {
            Matrix matrix = transformation.getMatrix();
            // Position is the point at the elapsed fraction of the path length, so halfway through
            // a 670 px path puts the heart 335 px along it.
            pathMeasure.getMatrix(pathLength * timeRatio, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            // Rotation grows linearly from 0 to the random offset in degrees. Rotation and scale
            // are set on the view itself, while position goes through the transformation matrix.
            targetView.setRotation(rotation * timeRatio);

            float scaleRatio = 1;

            // 前 200/3000 的时间内放大系数从 0.2 增长到 1.1，
            // 接下来 100/3000 的时间内从 1.1 缩小到 1，之后保持 1
            if (3000 * timeRatio < 200) {
                // The 3000 is fixed, so the phases are fractions of whatever duration is set: the
                // heart grows while t is below 1/15 and shrinks while t is below 1/10. At t = 1/30
                // the scale is 0.2 + 0.5 × 0.9 = 0.65.
                scaleRatio = interpolate(timeRatio, 0, 0.2f / 3, 0.2f, 1.1f);
            } else if (3000 * timeRatio < 300) {
                scaleRatio = interpolate(timeRatio, 0.2f / 3, 0.3f / 3, 1.1f, 1f);
            }
            targetView.setScaleX(scaleRatio);
            targetView.setScaleY(scaleRatio);

            // Alpha falls linearly from 1 to 0 over the whole animation.
            transformation.setAlpha(1 - timeRatio);
        }
    }

    private static float interpolate(double inputRatio, double inputStart, double inputEnd, double scaleFrom,
                                     double scaleTo) {
        // Maps inputRatio linearly from [inputStart, inputEnd] onto [scaleFrom, scaleTo]; inputs
        // outside that range extrapolate.
        return (float) ((inputRatio - inputStart) / (inputEnd - inputStart) * (scaleTo - scaleFrom) + scaleFrom);
    }
}
