/*
 * Builds a top or bottom alert banner for an activity and attaches it to that activity's window.
 * AlerterBuilder fills an AlerterConfig, and build() creates an AlerterView and hands it the
 * config, which at once sets up its content and animations. show() then adds the view to the
 * window so those animations can play. The view detaches itself after its exit animation, so the
 * controller only has to attach it.
 */
package com.garrevik.jiankemall.basemodule.view.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * 用于DecorView添加View和显示
 */

public class AlerterController {


    private Activity activity;
    private AlerterView alerterView;

    private AlerterController() {
    }

    private AlerterController(Activity activity, AlerterConfig configuration) {
        this.activity = activity;
        alerterView = new AlerterView(activity);
        alerterView.setConfig(configuration);
    }

    /**
     * Bottom alerts go into the content container and every other gravity into the decor view
     * itself. The parent check keeps repeated calls from adding the same view twice, which the
     * framework would reject with an exception.
     */
    public void show() {
        if (alerterView != null) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
            if (alerterView.getParent() == null) {
                //Gravity.BOTTOM 添加到 android.R.id.content 中
                //其它 添加到 decorView 中
                if (alerterView.getAlertGravity() == Gravity.BOTTOM) {
                    contentView.addView(alerterView);
                } else {
                    decorView.addView(alerterView);
                }
            }
        }
    }

    /**
     * Plain settings holder read by AlerterView.setConfig. Int resource and color fields use 0 for
     * unset and strings use null or empty. Duration is in milliseconds (2000 by default) and
     * gravity defaults to top.
     */
    static final class AlerterConfig {
        public String title;
        public int iconRes;
        public String message;
        public String buttonText;
        public int actionIconRes;
        public long duration = 2 * 1000;//Alerter显示时长
        public int backgroundColor;
        public int titleColor;
        public int messageColor;
        public int buttonColor;
        public int gravity = Gravity.TOP;
        public String backgroundUrl;
        public String subtitle;
        public AlertClickListener listener;
    }

    /**
     * Builder
     */
    public static class AlerterBuilder {

        /**
         * One config per builder: every setter writes into it, and build() passes this same object
         * on.
         */
        private AlerterConfig configuration = new AlerterConfig();
        public Activity activity;

        public AlerterBuilder(Activity activity) {
            this.activity = activity;
        }

        public AlerterBuilder setTitle(String title) {
            configuration.title = title;
            return this;
        }

        public AlerterBuilder setDuration(long duration) {
            configuration.duration = duration;
            return this;
        }

        public AlerterBuilder setListener(AlertClickListener listener) {
            configuration.listener = listener;
            return this;
        }

        public AlerterBuilder setBackgroundUrl(String url) {
            configuration.backgroundUrl = url;
            return this;
        }

        public AlerterBuilder setSubtitle(String subtitle) {
            configuration.subtitle = subtitle;
            return this;
        }

        public AlerterController build() {
            return new AlerterController(activity, configuration);
        }

        /**
         * Shortcut for build() followed by show(). Calling show() again on the returned controller
         * does nothing while the view is still attached.
         */
        public AlerterController show() {
            AlerterController controller = build();
            controller.show();
            return controller;
        }
    }

}
