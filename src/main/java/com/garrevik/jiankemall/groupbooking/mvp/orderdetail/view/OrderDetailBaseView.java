/*
 * Base for each section of the order detail page: every constructor inflates the subclass layout
 * from getResId directly into this LinearLayout and binds its @BindView fields, after which
 * callers push data with bindData.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;

/**
 * description: 订单详情的基础view
 * 每一部分都抽出来成一个view
 */
public abstract class OrderDetailBaseView extends LinearLayout {

    protected Context context;

    public OrderDetailBaseView(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化布局
     */
    protected void initView(Context context) {
        this.context = context;
        // This runs inside the superclass constructor, so getResId and bindViews execute before
        // any subclass constructor body; fields a subclass assigns there, such as a listener, are
        // still null at this point.
        View rootView = LayoutInflater.from(context).inflate(getResId(), this);
        bindViews(rootView);
    }

    /**
     * 获取布局资源
     */
    protected abstract int getResId();

    /**
     * 当布局视图需要多个View需要重写该方法
     * 在该方法中需要注意一定要调用super.bindViews(View view);
     */
    protected void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * 绑定订单详情数据
     */
    public void bindData(GroupBookingOrderDetailBean orderDetailBean) { }
    
}
