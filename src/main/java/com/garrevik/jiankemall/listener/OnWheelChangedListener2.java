package com.garrevik.jiankemall.listener;

import com.garrevik.jiankemall.view.WheelView;

public interface OnWheelChangedListener2 {
    /**
     * Receives the wheel whose value changed plus two int values.
     */
    void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2);
}
