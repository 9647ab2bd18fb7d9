/*
 * Bridges a text-only WheelAdapter to the base wheel. setAdapter keeps the adapter and installs
 * textItems, which turns each string into a fresh centred TextView using textSize and a
 * selected-state colour list. The constructor registers one base change listener. It forwards each
 * change, with this subclass as the wheel, to every OnWheelChangedListener2 added through
 * addChangingListener. textSize is read each time an item view is built, so a change affects only
 * items built afterwards.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.listener.OnWheelChangedListener2;
import com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.OnWheelChangedListener;
import com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮：各行是 WheelAdapter 的文字（当前项黑色，其余灰色），可循环；
 * 当前项变化时通知 OnWheelChangedListener2
 */
public class WheelView extends com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.WheelView {

    /** 文字大小（px），0 时用默认大小 */
    public int textSize = 0;

    /**
     * Text is black when the view's selected state is set and grey otherwise. The empty state set
     * matches any state, so it must stay last.
     */
    private static final ColorStateList ITEM_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.BLACK, Color.GRAY});

    private WheelAdapter adapter;
    private final List<OnWheelChangedListener2> changingListeners = new ArrayList<>();

    /**
     * Delegates to whichever adapter is current. setAdapter installs it only while adapter is
     * non-null.
     */
    private final WheelViewAdapter textItems = new WheelViewAdapter() {
        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // A new TextView is built for every call; convertView is not reused.
            return itemView(adapter.getItem(index));
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return itemView(null);
        }

        @Override
        public int getItemsCount() {
            return adapter.getItemsCount();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The argument is the base listener type, so this call goes to the base class's
        // addChangingListener and not to the overload below. It is registered once per instance.
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.garrevik.jiankemall.newmodule.addressmanager.view.wheelview.WheelView wheel, int oldValue, int newValue) {
                // Iterating over a copy lets a listener add another listener during the callback
                // without a ConcurrentModificationException.
                for (OnWheelChangedListener2 l : new ArrayList<>(changingListeners)) {
                    l.onChanged(WheelView.this, oldValue, newValue);
                }
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Passing null clears the base wheel's adapter as well.
        setViewAdapter(adapter == null ? null : textItems);
    }

    public void addChangingListener(OnWheelChangedListener2 listener) {
        changingListeners.add(listener);
    }

    private TextView itemView(String text) {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        // getEmptyItem passes null, which shows as an empty row.
        item.setText(text == null ? "" : text);
        if (textSize > 0) {
            // The size is in pixels, not sp: textSize 30 gives exactly 30 px on every density. A
            // value of 0 or less keeps the TextView's default size.
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        item.setTextColor(ITEM_COLORS);
        return item;
    }
}
