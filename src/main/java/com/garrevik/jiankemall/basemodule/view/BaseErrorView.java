/*
 * Abstract LinearLayout base for an error placeholder that records whether the no-data or
 * no-network case applies and holds a refresh listener for subclasses. Each constructor stores the
 * context and calls the subclass initView; the attribute-taking ones then call initAttr, so views
 * exist before attributes are read.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseErrorView extends LinearLayout {
    protected Context mContext;
    /**
     * Starts as NO_DATA; setNoData and setNoNetwork only store the type and trigger no redraw
     * here.
     */
    protected ErrorType mErrorType = ErrorType.NO_DATA;
    protected RefreshListener mOnRefreshListener;


    public BaseErrorView(Context context) {
        super(context);
        this.mContext = context;
        // initView runs inside this superclass constructor, before any subclass field
        // initializers, so it cannot rely on fields the subclass initializes.
        initView(context);
    }

    public BaseErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initView(context);
        initAttr(attributeSet);
    }


    public BaseErrorView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        initView(context);
        initAttr(attributeSet);
    }

    public void setNoData() {
        this.mErrorType = ErrorType.NO_DATA;
    }

    public void setNoNetwork() {
        this.mErrorType = ErrorType.NO_NETWORK;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.mOnRefreshListener = refreshListener;
    }

    public abstract void initView(Context context);

    protected void initAttr(AttributeSet attributeSet) {
        // 默认无属性，子类可以根据需要加属性
    }


    public enum ErrorType {
        NO_DATA,
        NO_NETWORK
    }

    public interface RefreshListener {
        void onNoNetworkRefresh();

        void onNoDataRefresh();
    }
}
