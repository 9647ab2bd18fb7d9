/*
 * A PopupWindow whose drop-down calls, on older Android versions, place the popup directly below
 * the anchor by computing a position in the anchor's window and showing it at that spot. On newer
 * versions both calls go straight to the platform behaviour.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class JKPopupWindow extends PopupWindow {
    public JKPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JKPopupWindow() {
        super();
    }

    public JKPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The offset overload uses the manual path up to API 25 (N_MR1), while the one-argument
        // overload below stops at API 24 (N).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Example: anchor at (40, 200) in its window, 50 high, xoff 10, yoff 5 puts the
            // popup's top-left at (50, 255).
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same placement as above with zero offsets: the left edge is aligned with the anchor and
        // the top sits at the anchor's bottom.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight() + 0);
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
