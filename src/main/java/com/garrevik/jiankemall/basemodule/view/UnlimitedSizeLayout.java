package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;

public class UnlimitedSizeLayout extends androidx.recyclerview.widget.h {

    public UnlimitedSizeLayout(Context context) {
        super(context);
    }

    @Override
    protected int c() {
        return -1;
    }


    @Override
    protected int d() {
        return -1;
    }
}
