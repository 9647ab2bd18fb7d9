/*
 * Empty-data view that reuses ButtonEmptyView's layout and click wiring but hides the button, so
 * only the icon and title show; the button-title overload still sets the hidden button's text.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultEmptyView extends ButtonEmptyView {

    public DefaultEmptyView(Context context) {
        super(context);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs, int defStatusAttr) {
        super(context, attrs, defStatusAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        button.setVisibility(GONE);
    }
}
