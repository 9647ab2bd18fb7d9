/*
 * Shows toasts from any thread by posting to the main looper, reusing one shared Toast whose text
 * and duration are replaced on each call. Before each show, reflection swaps the Toast's internal
 * mTN.mHandler for a SafeHandler. That handler forwards messages to the original one but catches
 * and prints exceptions thrown while dispatching them. The reflected fields are looked up once in
 * the static block; if that lookup fails, the swap fails quietly and toasts still show.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.garrevik.jiankemall.basemodule.page.BaseApplication;

import java.lang.reflect.Field;

public class ToastUtils {

    /**
     * Created lazily on the main thread and reused, so a new message replaces the text of the
     * current toast.
     */
    private static Toast toast;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Field tnField;
    private static Field tnHandlerField;

    static {
        try {
            // mTN and its mHandler are internal Toast fields, so getDeclaredField may fail; the
            // exception is only printed and the fields not yet set stay null.
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            // mHandler属性
            tnHandlerField = tnField.getType().getDeclaredField("mHandler");
            tnHandlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        // The Context only passes the null check; the toast is always built from BaseApplication's
        // instance.
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence message) {
        showWithDuration(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence message) {
        showWithDuration(message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, final CharSequence message, final int duration) {
        showWithDuration(message, duration);
    }

    public static void showWithDuration(final CharSequence message, final int duration) {
        // Empty messages and the literal text null or NULL are dropped without a toast.
        if (!TextUtils.isEmpty(message) && !message.equals("null") && !message.equals("NULL")) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        // Built with the application instance from BaseApplication.getInstance,
                        // not the caller's context.
                        toast = Toast.makeText(BaseApplication.getInstance(), message, duration);
                    } else {
                        toast.setText(message);
                        toast.setDuration(duration);
                    }
                    // The swap comes before show, and failures inside it are only printed, so show
                    // still runs.
                    hookToastHandler(toast);
                    toast.show();
                }
            });
        } else {
            return;
        }
    }

    /**
     * hook toast mHandler, 捕获分发消息时的异常
     *
     * @param toast toast实例
     */
    private static void hookToastHandler(Toast toast) {
        // A null tnField or tnHandlerField from a failed lookup raises an exception here, which
        // the catch absorbs.
        try {
            // mTN
            Object tnObject = tnField.get(toast);
            // mTN.mHandler
            Handler handler = (Handler) tnHandlerField.get(tnObject);
            // 替换mHandler
            tnHandlerField.set(tnObject, new SafeHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructed inside the runnable posted to the main handler, so its default constructor binds
     * it to the main looper.
     */
    private static class SafeHandler extends Handler {
        private Handler target;

        SafeHandler(Handler handler) {
            target = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage runs the message's callback or handleMessage, and anything
                // they throw stops here instead of reaching the looper.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages without their own callback go to the original handler.
            target.handleMessage(msg);
        }
    }
}
