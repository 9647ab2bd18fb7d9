/*
 * Holds a context and a PopupWindow; dismissPopup closes the window only when it exists and is
 * showing, so calling it repeatedly does nothing more.
 */
package io.appetizer.agent;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.PopupWindow;

/**
 * The agent's floating menu window; its icon is also the large icon of the stats notification.
 */
public class PopupHelper {
    /**
     * Static, so it is shared by all instances; it is null until assigned.
     */
    public static Bitmap icon;
    Context context;
    private PopupWindow popup;

    PopupHelper(Context context, PopupWindow popup) {
        this.context = context;
        this.popup = popup;
    }

    void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
