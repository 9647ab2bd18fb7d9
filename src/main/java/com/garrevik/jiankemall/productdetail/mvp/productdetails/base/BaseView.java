/*
 * Base for views built from a layout resource. The constructor inflates the layout, binds
 * ButterKnife fields to it and then calls initView. Afterwards getView hands the root to callers,
 * and updateViews, empty by default, redraws it.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;

public abstract class BaseView {
    protected PopupWindowClickListener mClickListener;
    protected Context mContext;
    protected  View mRootView;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, PopupWindowClickListener listener) {
        this.mContext = context;
        this.mClickListener = listener;
        // getLayoutResource and initView run inside this superclass constructor, so subclass
        // fields are not yet assigned when they execute. With a null parent, the root's own layout
        // params are not applied.
        this.mRootView =   LayoutInflater.from(context).inflate(getLayoutResource(), null);
        ButterKnife.bind(this,mRootView);
        initView(mContext);
    }

    protected abstract int getLayoutResource();

    public View getView(){
        return  this.mRootView ;
    }
    protected abstract void initView(Context context);

    /**
     * 更新数据到视图
     */
    public void updateViews() {

    }

    protected <T extends View> T generateFindViewById(int resourceId) {
        return mRootView.findViewById(resourceId);
    }
}
