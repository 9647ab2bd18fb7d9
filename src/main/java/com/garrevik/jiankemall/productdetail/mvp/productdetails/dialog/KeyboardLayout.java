/*
 * A FrameLayout that detects the soft keyboard by comparing the window's visible frame with the
 * display height on each global layout pass. The constructor registers an inner listener with the
 * view tree observer. On each layout the listener works out the strip hidden below the visible
 * frame, updates the shared shown and height fields, and forwards both to the registered
 * KeyboardVisibilityListener. The context must be an Activity, because the listener casts it to
 * reach the decor view.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {

    private boolean keyboardShown = false;
    /**
     * Last height seen while the keyboard counted as shown; it is not reset when the keyboard
     * hides, so after hiding it still holds the earlier value.
     */
    private int keyboardHeight = 0;

    //计算差值，判断键盘是否弹出
    private class KeyboardGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Cached display height in pixels; zero means it has not been read yet.
         */
        int displayHeight = 0;

        @Override
        public void onGlobalLayout() {
            //判断window大小的变化，通过测量运行时布局大小的改变，得知键盘是否显示
            //获取当前根视图在屏幕上显示的大小
            Rect r = new Rect();
            View view = ((Activity) KeyboardLayout.this.getContext()).getWindow().getDecorView();
            view.getWindowVisibleDisplayFrame(r);

            int height = getDisplayHeight();
            // Pixels between the display bottom and the visible frame bottom, e.g. 1920 - 1200 =
            // 720 when something covers the lower part of the window.
            int offset = height - r.bottom;

            // With a 1920 display height the threshold is 1920 / 5 = 384, so an offset of 720
            // counts as shown and a gap of 384 or less does not.
            boolean isShow = false;
            //高度差超过屏幕高度的五分之一，视为键盘弹出
            if (Math.abs(offset) > height / 5) {
                isShow = true;
                keyboardHeight = offset;
            }
            keyboardShown = isShow;
            // Called on every layout pass, not only when visibility flips, so the listener can
            // receive the same state repeatedly.
            if (keyboardLayoutListener != null)
                keyboardLayoutListener.onKeyboardVisibilityChanged(keyboardShown, keyboardHeight);
        }

        /**
         * Reads the default display height once and reuses the cached value on later passes.
         */
        private int getDisplayHeight() {
            if (displayHeight > 0) {
                return displayHeight;
            }
            WindowManager windowManager = (WindowManager) KeyboardLayout.this.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            displayHeight = display.getHeight();
            return displayHeight;
        }
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //注册全局布局监听
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardGlobalLayoutListener());
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    private KeyboardVisibilityListener keyboardLayoutListener;

    public void setKeyboardLayoutListener(KeyboardVisibilityListener listener) {
        this.keyboardLayoutListener = listener;
    }

    public KeyboardVisibilityListener getKeyboardLayoutListener() {
        return keyboardLayoutListener;
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible, int keyboardHeight);
    }
}
