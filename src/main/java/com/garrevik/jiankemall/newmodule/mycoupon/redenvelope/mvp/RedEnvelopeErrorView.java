/*
 * An error view whose no-data state first runs the base setup and then replaces it with a fixed
 * no-usable-envelope text and image and a hidden refresh button. These calls run after super, so
 * they override whatever the base set.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope.mvp;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

public class RedEnvelopeErrorView extends JKErrorView {
    public RedEnvelopeErrorView(Context context) {
        super(context);
    }

    public RedEnvelopeErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedEnvelopeErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        super.setNoData();
        setErrorText("暂无可用红包");
        setErrorImage(R.drawable.image_no);
        setRefreshBtnVisibility(GONE);
    }
}
