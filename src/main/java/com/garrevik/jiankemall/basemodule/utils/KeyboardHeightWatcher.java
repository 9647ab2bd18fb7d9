/*
 * Detects the soft keyboard opening and closing by watching how tall the window's visible display
 * frame is after every global layout of the activity's decor view. The first layout sets a
 * baseline height. Later layouts that shrink or grow it by more than 200 pixels are reported to
 * the listener as shown or hidden, with the size of the change, and the baseline then moves to the
 * new height.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {
    private View decorView;

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private KeyboardListener listener;

    /**
     * Baseline visible height in pixels; 0 means no layout has been measured yet.
     */
    int lastVisibleHeight;

    public KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                } else {
                    if (lastVisibleHeight == visibleHeight) {
                        return;
                    } else if (lastVisibleHeight - visibleHeight > 200) {
                        if (listener != null) {
                            listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                        }
                        lastVisibleHeight = visibleHeight;
                    } else if (visibleHeight - lastVisibleHeight > 200) {
                        if (listener != null) {
                            listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                        }
                        lastVisibleHeight = visibleHeight;
                    }
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void observe(Activity activity, KeyboardListener listener) {
        new KeyboardHeightWatcher(activity).setListener(listener);
    }

}
