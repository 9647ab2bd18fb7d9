/*
 * Error view for the service message screens. Its no-data state shows a fixed no-messages text and
 * a no-data image, and hides the refresh button. The three constructors only pass through to the
 * parent view.
 */
package com.garrevik.jiankemall.newmodule.servicemessage.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

public class SMErrorView extends JKErrorView {

    public SMErrorView(Context context) {
        super(context);
    }

    public SMErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        setErrorText("没有相关消息哦");
        setRefreshBtnVisibility(View.GONE);
        setErrorImage(R.drawable.image_no);
    }
}
