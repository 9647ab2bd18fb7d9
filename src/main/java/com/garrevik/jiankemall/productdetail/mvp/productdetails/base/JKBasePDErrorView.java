/*
 * Customizes the shared error view's no-data state for the product detail screen. It shows dark
 * grey text saying the product has expired or no longer exists, a tip and button label pointing
 * the user to the home page, and the no-data icon.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.productdetail.R;

public class JKBasePDErrorView extends JKErrorView {
    public JKBasePDErrorView(Context context) {
        super(context);
    }
    public JKBasePDErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public JKBasePDErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void setNoData() {
        // The base no-data setup runs first, so every call after it overwrites whatever color,
        // texts, button label or image the base version put in place.
        super.setNoData();
        setErrorTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_333));
        setErrorText("商品过期不存在");
        setTipText("去首页看看其他商品吧");
        setRefreshBtnText("去首页看看");
        setErrorImage(R.drawable.baselib_icon_error_no_data);
    }
}
