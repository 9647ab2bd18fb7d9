/*
 * An error view for doctor search whose no-data state shows its own message with the refresh
 * button hidden, on a white background.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;

public class DoctorSearchResultErrorView extends JKErrorView {
    public DoctorSearchResultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoctorSearchResultErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        // The parent's no-data setup runs first, so the text and button visibility set next
        // override whatever it chose.
        super.setNoData();
        setErrorText("未搜索到相关医生");
        setRefreshBtnVisibility(View.GONE);
    }

    @Override public int getBackgroundColor() {
        // This returns a color resource id, not a resolved color value.
        return R.color.color_white;
    }
}
