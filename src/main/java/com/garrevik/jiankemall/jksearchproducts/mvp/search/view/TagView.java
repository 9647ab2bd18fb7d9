/*
 * A TextView for one tag that starts with empty text and records whether checking is enabled;
 * setChecked returns at once when it is not.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TagView extends TextView {

    /**
     * Starts true, so a setChecked call made before setCheckEnable, as createTagView does, gets
     * past the early return.
     */
    private boolean checkEnabled = true;

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        resetText();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetText();
    }

    private void resetText() {
        setText("");
    }


    public void setCheckEnable(boolean enable) {
        checkEnabled = enable;
        if (!checkEnabled) {
        }
    }

    public void setChecked(boolean checked) {
        if (!checkEnabled) {
            return;
        }
    }

}
