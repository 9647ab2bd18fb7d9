/*
 * Empty-result view for the search page: after the base no-data setup, it replaces the error text,
 * tip text, button label and image with search-specific ones.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.result;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

/**
 * 搜索结果页空数据布局
 */
public class SearchResultErrorView extends JKErrorView {

    public SearchResultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        // The base call runs first, so the values set below override anything it sets.
        super.setNoData();
        setErrorText("没有找到相关商品");
        setTipText("试试咨询药师帮您寻找商品");
        setRefreshBtnText("咨询药师");
        setErrorImage(R.drawable.baselib_icon_error_no_product);
    }

}
