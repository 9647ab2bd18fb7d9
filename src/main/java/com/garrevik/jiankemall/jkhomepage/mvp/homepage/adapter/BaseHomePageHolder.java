/*
 * Base for home page views built outside a list. The constructor inflates the subclass layout,
 * binds ButterKnife fields and then calls initView. Because of this, getLayoutResource and
 * initView run before the subclass's own field initializers. bindData stores the item and then
 * calls updateViews, which subclasses override to redraw.
 */
package com.garrevik.jiankemall.jkhomepage.mvp.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseHomePageHolder<T> {

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected View mRootView;
    protected T mData;
    protected HomePageItemClickListener mClickListener;

    public BaseHomePageHolder(Context mContext, HomePageItemClickListener adapterClickListener) {
        this.mContext = mContext;
        this.mClickListener = adapterClickListener;
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutResource(), null);
        ButterKnife.bind(this, mRootView);
        initView(mContext);
    }

    public BaseHomePageHolder(Context mContext) {
        this(mContext, null);
    }

    public View getView() {
        return mRootView;
    }

    /**
     * Unchecked cast: the caller's target type decides the view class, and a mismatch fails only
     * at the assignment.
     */
    protected <T extends View> T generateFindViewById(int resId) {
        return (T) mRootView.findViewById(resId);
    }

    /**
     * 绑定数据
     *
     * @param data 楼层Item数据
     */
    public void bindData(T data) {
        mData = data;
        updateViews();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView(Context context);

    public void updateViews() {
    }
}
