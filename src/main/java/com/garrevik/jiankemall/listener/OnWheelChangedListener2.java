package com.garrevik.jiankemall.listener;

import com.garrevik.jiankemall.view.WheelView;

public interface OnWheelChangedListener2 {
    /**
     * Receives the wheel whose value changed, with its old and new values.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
