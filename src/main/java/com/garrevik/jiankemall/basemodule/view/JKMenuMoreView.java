/*
 * The right-side title-bar menu with a "more" icon and a "close" icon. The two-argument
 * constructor inflates the layout, and onFinishInflate wires both icons to this view's click
 * handler. Until setActivityAndListener supplies an activity, clicks are only tracked. After that,
 * "more" reports item 0 and builds a NavMenu anchored on the icon. "close" reports item 1, hides
 * the soft keyboard and finishes the top activity on the ActivityStackManager stack.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JKMenuMoreView extends LinearLayout implements View.OnClickListener {

    private Activity activity;
    private OnMenuItemClickListener listener;

    private ImageView moreView;
    private ImageView closeView;

    public JKMenuMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JKMenuMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates baselib_titlebar_right_menu, which provides the two icon
        // ids looked up in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.baselib_titlebar_right_menu, this, true);
    }

    /**
     * Runs after inflation, so the icons from the constructor's layout can be found and wired
     * here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        moreView = (ImageView) findViewById(R.id.iv_base_titlebar_menu_more);
        closeView = (ImageView) findViewById(R.id.iv_base_titlebar_menu_close);

        moreView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public void setActivityAndListener(Activity activity, OnMenuItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without an activity neither action can run, so the click is tracked and ignored.
        if (activity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == moreView) {
            if (listener != null) listener.onClickMenuItem(0);
            // The listener is told first; the NavMenu is then created with the activity and the
            // more icon as anchor.
            new NavMenu(activity, moreView);
        } else if (v == closeView) {
            if (listener != null) listener.onClickMenuItem(1);
            CommonUtils2.hideSoftInput(activity);
            // Hides the keyboard first, while the activity is still present, and then finishes
            // whatever activity is on top of the stack.
            ActivityStackManager.getInstance().finishTopActivity();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnMenuItemClickListener {
        void onClickMenuItem(int which);
    }
}
