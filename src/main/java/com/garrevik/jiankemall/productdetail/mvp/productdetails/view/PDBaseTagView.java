/*
 * A base class for tag views: a LinearLayout that inflates a single tag TextView and keeps the
 * product plus one bound data item. The constructor stores both and then calls the subclass's
 * initView to fill in the tag text. Selection state is forwarded to that TextView.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;

public abstract class PDBaseTagView<T> extends LinearLayout {

    protected Context mContext;
    /**
     * 商品信息
     */
    protected PDBaseProduct mPDData;
    /**
     * 对应的数据实体类
     */
    protected T mBindData;
    protected TextView mTagTv;

    /**
     * The fields are assigned before init, because init calls initView, which runs inside this
     * super constructor. By then the subclass's own field initializers have not yet run.
     */
    public PDBaseTagView(Context context, PDBaseProduct data, T bindData) {
        super(context);
        mContext = context;
        mPDData = data;
        mBindData = bindData;
        init();
    }

    /**
     * tag 选中与非选中状态更改
     */
    public void setTagSelected(boolean b) {
        if (mTagTv != null) {
            mTagTv.setSelected(b);
        }
    }

    private void init() {
        // The layout is inflated with this view as its parent, so the tag content becomes a child
        // of this LinearLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pd_layout_productdetails_tag_view, this);
        mTagTv = view.findViewById(R.id.tv_tag);
        initView();
    }

    public T getmBindData() {
        return mBindData;
    }

    /**
     * This may use only mContext, mPDData, mBindData and mTagTv, since it runs during
     * construction.
     */
    protected abstract void initView();

    /**
     * tag点击事件
     */
    public void onTagClick(View v){
        
    }
}
