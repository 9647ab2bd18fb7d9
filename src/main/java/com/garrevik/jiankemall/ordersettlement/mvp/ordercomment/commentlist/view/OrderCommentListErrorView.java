/*
 * Error view for the comment list that keeps the base constructors and gives the no-data state its
 * own texts and image.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.ordercomment.commentlist.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.ordersettlement.R;

public class OrderCommentListErrorView extends JKErrorView {

    public OrderCommentListErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderCommentListErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNoData() {
        super.setNoData();

        // These run after super.setNoData(), so the texts and image override whatever the base set
        // for the empty state.
        setErrorText("暂时还没有相关评价商品");
        setTipText("选几样必备的东西吧");
        setRefreshBtnText("去首页看看");
        setErrorImage(R.drawable.image_no);
    }
}
