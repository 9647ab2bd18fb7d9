/*
 * Detects the soft keyboard by watching the height of the activity's android.R.id.content view on
 * every global layout pass. The first non-zero height becomes the baseline, and each later height
 * change is reported with isShown and the gap to that baseline. The constructor registers the
 * listener itself, and unregisterListener must be called to detach it.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View contentView;
    private int lastHeight;
    private int initialHeight;
    private OnKeyboardChangeListener listener;

    public SoftKeyboardListener(Activity activity) {
        if (activity == null) return;
        contentView = findContentView(activity);
        if (contentView != null) registerListener();
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private void registerListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int currentHeight = contentView.getHeight();
        // Zero means the view is not laid out yet; returning here keeps lastHeight at 0, which
        // marks it as not yet measured.
        if (currentHeight == 0) {
            return;
        }
        boolean hasChange = false;

        if (lastHeight == 0) {
            lastHeight = currentHeight;
            initialHeight = lastHeight;
        } else {
            if (lastHeight != currentHeight) {
                lastHeight = currentHeight;
                hasChange = true;
            } else {
                hasChange = false;
            }

        }
        if (hasChange) {
            // E.g. a baseline of 1800 shrinking to 1100 reports shown with 700; going back to 1800
            // reports hidden with 0.
            boolean isShown = (initialHeight != currentHeight) ? true : false;
            int keyboardHeight = isShown ? initialHeight - currentHeight : 0;
            // Changes before setListener still update lastHeight but are not reported.
            if (listener != null) listener.onKeyboardChanged(isShown, keyboardHeight);
        }
    }

    public interface OnKeyboardChangeListener {
        /**
         * 软键盘状态监听
         * @param isShown  是否显示
         * @param keyboardHeight 软件盘高度
         */
        void onKeyboardChanged(boolean isShown, int keyboardHeight);
    }

    public void setListener(OnKeyboardChangeListener listener){
        this.listener=listener;
    }

    public void unregisterListener(){
        // removeOnGlobalLayoutListener exists from API 16, so below that the listener stays
        // attached.
        if(contentView!=null&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
