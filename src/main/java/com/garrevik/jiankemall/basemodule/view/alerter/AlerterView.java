/*
 * Alert banner view that fills a title, message, subtitle, icon, action buttons and a remote
 * background image from a config, slides in from the top or bottom, then slides out and detaches
 * itself. setConfig is called before the view is attached; it fills the children, stores duration
 * and gravity, attaches the enter animation and loads the exit animation. When the enter animation
 * ends, a timer of duration milliseconds starts the exit animation. A tap on a clickable part runs
 * the listener and starts the exit early. When the exit animation ends, the view removes itself
 * from its parent 200 ms later.
 */
package com.garrevik.jiankemall.basemodule.view.alerter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 消息通知控件
 */

final class AlerterView extends LinearLayout {

    private FrameLayout rootLayout;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private TextView actionButton;
    private ImageView actionIconButton;
    private TextView subtitleView;
    private ImageView backgroundView;

    private Animation enterAnimation;
    private Animation exitAnimation;

    /**
     * Milliseconds the alert stays after the enter animation ends; setConfig overwrites it.
     */
    private long duration = 2 * 1000;
    /**
     * Decides animation direction, padding and the layout rule in onLayout; AlerterController also
     * reads it to pick the container.
     */
    private int gravity = Gravity.TOP;

    public AlerterView(Context context) {
        this(context, null);
    }

    public AlerterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlerterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public int getAlertGravity() {
        return gravity;
    }

    private void initViews(Context context) {
        // Inflates the layout with this view as parent, so the lookups below find its children.
        inflate(getContext(), R.layout.baselib_layout_alerter, this);

        rootLayout = (FrameLayout) findViewById(R.id.root_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        actionButton = (TextView) findViewById(R.id.btn_action);
        actionIconButton = (ImageView) findViewById(R.id.btn_action_with_icon);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
    }

    public void setConfig(final AlerterController.AlerterConfig config) {
        // With a null config nothing is filled and neither animation is set up.
        if (config != null) {
            duration = config.duration;
            gravity = config.gravity;

            //标题图标
            if (config.iconRes != 0) {
                // Zero means no icon, so the icon view keeps the visibility the layout gives it.
                iconView.setVisibility(VISIBLE);
                iconView.setBackgroundResource(config.iconRes);
            }

            //标题文字
            if (!TextUtils.isEmpty(config.title)) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(config.title);
                // titleColor holds a color resource id, resolved here to a color value; 0 keeps
                // the layout's color.
                if (config.titleColor != 0) {
                    titleView.setTextColor(ContextCompat.getColor(getContext(),
                            config.titleColor));
                }
            }

            //副标题文字
            if (StringUtils.isNotEmpty(config.subtitle)) {
                // Only the text changes; the subtitle view keeps the visibility the layout gives
                // it.
                subtitleView.setText(config.subtitle);
            }

            //外层背景
            if (StringUtils.isNotEmpty(config.backgroundUrl)) {
                ImageLoader2.getInstance().load(getContext(), backgroundView, config.backgroundUrl);
            }
            // The background image becomes a tap target whenever a listener exists, even when no
            // URL was given.
            if (config.listener != null) {
                backgroundView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The listener runs first, then the exit animation starts; the view stays
                        // attached until that animation ends.
                        config.listener.onAlertClick();
                        startExitAnimation();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            //消息文字
            if (!TextUtils.isEmpty(config.message)) {
                messageView.setVisibility(VISIBLE);
                messageView.setText(config.message);
                if (config.messageColor != 0) {
                    messageView.setTextColor(ContextCompat
                            .getColor(getContext(), config.messageColor));
                }

                // Without a title, the message's top margin is set to 0. The cast requires the
                // message view's parent to be a LinearLayout.
                if (TextUtils.isEmpty(config.title)) {
                    // Remove top margin when there is no title
                    LayoutParams lp = (LayoutParams) messageView
                            .getLayoutParams();
                    lp.topMargin = 0;
                }
            }

            //按钮文字
            if (!TextUtils.isEmpty(config.buttonText) || config.actionIconRes != 0) {
                // The text button is set up only when a listener exists; without one it keeps the
                // layout's state even if text was given.
                if (config.listener != null) {
                    actionButton.setVisibility(VISIBLE);
                    actionButton.setText(config.buttonText);
                    actionButton.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            config.listener.onAlertClick();
                            startExitAnimation();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    if (config.buttonColor != 0) {
                        actionButton.setTextColor(ContextCompat.getColor(getContext(),
                                config.buttonColor));
                    }
                }
            }

            //按钮图标
            if (config.actionIconRes != 0) {
                // An icon replaces the text button. For example, with buttonText "OK" and
                // actionIconRes set, the block above shows the text button and this block hides it
                // again and shows the icon button.
                if (config.listener != null) {
                    actionButton.setVisibility(GONE);
                    actionIconButton.setVisibility(VISIBLE);
                    actionIconButton.setBackgroundResource(config.actionIconRes);
                    actionIconButton.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            config.listener.onAlertClick();
                            startExitAnimation();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            //背景设置
            if (config.backgroundColor != 0) {
                // backgroundColor is a color resource id; 0 keeps the layout's background.
                rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(),
                        config.backgroundColor));
            }

            //padding大小
            int padding = getContext().getResources().getDimensionPixelSize(
                    R.dimen.baselib_alerter_padding_default);
            // Only bottom alerts get this padding on all four sides; top alerts keep the layout's
            // padding.
            if (gravity == Gravity.BOTTOM) {
                rootLayout.setPadding(padding, padding, padding, padding);
            }

            // Both animations are prepared here because startExitAnimation, reached from the timer
            // and the click handlers, needs exitAnimation already loaded.
            showEnterAnimation();
            prepareExitAnimation();
        }
    }

    /**
     * 通过layout设置控件的top值
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 顶部显示时，t值改为0
        if (gravity == Gravity.TOP) {
            // LinearLayout places the children within the height from t to b. Top alerts pass 0
            // and the content's measured height instead of the parent's values. For example, if
            // the parent offers t=48 and b=600 and the content measures 160, the children are
            // arranged within 160 px rather than 552.
            super.onLayout(changed, l, 0, r, rootLayout.getMeasuredHeight());
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * 显示进入动画
     */
    private void showEnterAnimation() {
        // Start enter animation
        // 根据gravity获取不同配置的进入动画
        enterAnimation = AnimationUtils.loadAnimation(getContext(),
                gravity == Gravity.BOTTOM ? R.anim.alerter_in_from_bottom : R.anim.alerter_in_from_top);
        // Set animation listener to start timeout on end
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The stay timer starts only after the slide-in finishes. With the default 2000 ms,
            // the exit begins about two seconds after the alert is fully in view.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 进入动画结束，延迟一定时间后，开启退出动画
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startExitAnimation();
                    }
                }, duration);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation only attaches the animation without starting it. With no start time set, it
        // begins on the first frame drawn, which comes after AlerterController adds the view to a
        // parent.
        setAnimation(enterAnimation);
    }

    /**
     * 退出动画
     */
    private void prepareExitAnimation() {
        // 根据gravity获取不同配置的退出动画
        exitAnimation = AnimationUtils.loadAnimation(getContext(),
                gravity == Gravity.BOTTOM ? R.anim.alerter_out_to_bottom : R.anim.alerter_out_to_top);
        // Placeholder listener; startExitAnimation replaces it with one that detaches the view.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Start exit animation when timed out
     */
    private void startExitAnimation() {
        // Each call installs a fresh listener whose end handler detaches the view. The timer and
        // every click handler come here.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeFromParent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(exitAnimation);
    }

    /**
     * Remove from parent on exit animation end
     */
    private void removeFromParent() {
        // Removal is posted, so it runs outside the animation callback, 200 ms after the exit
        // animation ends.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = getParent();
                // A null parent means the view is already gone, so a second exit (such as the
                // timer firing after a click) removes nothing. Clearing the animation first
                // detaches the finished exit animation from the view.
                if (parent != null) {
                    clearAnimation();
                    ((ViewGroup) parent).removeView(AlerterView.this);
                }
            }
        }, 200);
    }
}
