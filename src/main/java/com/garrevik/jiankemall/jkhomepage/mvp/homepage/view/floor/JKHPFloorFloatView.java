/*
 * Floating, draggable bubble on the home page built from the first room of a floor. show hides the
 * view when there is no usable first room; otherwise it loads the room image and posts work to the
 * container. That work runs after the container is laid out: it sizes a DraggableTouchListener to
 * the container, places the bubble near the bottom-right corner and moves the view into the
 * container. Clicks are delivered through the drag listener, which jumps to the room and records
 * tracking.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.view.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.view.drag.DraggableTouchListener;
import com.garrevik.jiankemall.jkhomepage.R;
import com.garrevik.jiankemall.jkhomepage.bean.HPFloorBean;
import com.garrevik.jiankemall.jkhomepage.bean.HPRoomBean;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeJumpHelper;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.helper.HomeTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JKHPFloorFloatView extends RelativeLayout {
    /**
     * Kept for the dp conversions done inside the posted runnable.
     */
    private Context context;

    public JKHPFloorFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JKHPFloorFloatView(Context context) {
        super(context);
        init(context);
    }

    public JKHPFloorFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * All three constructors end here, so the bubble layout is always inflated directly into this
     * view.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.homepage_hp_layout_floor_float, this);
    }

    public void show(HPFloorBean floor, ViewGroup container) {
        // A null floor, an empty room list or a null first room hides the bubble and leaves the
        // container untouched.
        if (floor == null || CollectionUtils.isListEmpty(floor.rooms) || floor.rooms.get(0) == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        final HPRoomBean room = floor.rooms.get(0);
        ImageView imageView = findViewById(R.id.iv_float_homepage);
        ImageLoader2.getInstance().load(getContext(), imageView, room.headImg);
        // The click listener is handed to the DraggableTouchListener rather than set on the view,
        // so taps and drags share one touch handler.
        final OnClickListener clickListener = new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 首页楼层气泡 点击事件
                HomeJumpHelper.handleRoomClick(getContext(), floor, room);
                HomeTracker.trackFloorRoomClick(floor, room);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // Posting defers the work until the container has been laid out, so its width and height
        // are real sizes rather than 0.
        container.post(new Runnable() {
            @Override
            public void run() {
                // The drag area is the full container; the bubble keeps a 5 dp edge margin, snaps
                // after dragging and stays at least 140 dp below the top.
                DraggableTouchListener listener = new DraggableTouchListener();
                listener.parentWidth = container.getWidth();
                listener.parentHeight = container.getHeight();
                listener.edgeMargin = CommonUtils2.dp2px(context, 5);
                listener.snapEnabled = true;
                listener.topLimit = CommonUtils2.dp2px(context, 140);
                listener.clickListener = clickListener;

                // wh holds the bubble's measured width and height, needed before it has ever been
                // laid out.
                int[] wh = CommonUtils2.measureView(context, JKHPFloorFloatView.this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Example at density 3 in a 1080x1920 px container with a 150x150 px bubble: left
                // = 1080-150-15 = 915 and top = 1920-150-150 = 1620.
                lp.leftMargin = container.getWidth() - wh[0] - (int) listener.edgeMargin;
                lp.topMargin = container.getHeight() - wh[1] - CommonUtils2.dp2px(context, 50);
                JKHPFloorFloatView.this.setOnTouchListener(listener);
                // A view may have only one parent, so it is detached first; this lets show run
                // again without addView throwing.
                ViewParent viewParent = JKHPFloorFloatView.this.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(JKHPFloorFloatView.this);
                }
                container.addView(JKHPFloorFloatView.this, lp);
            }
        });
    }
}
