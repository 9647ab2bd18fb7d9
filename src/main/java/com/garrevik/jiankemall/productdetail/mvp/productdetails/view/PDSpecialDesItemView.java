/*
 * A LinearLayout that inflates the special-description item layout into itself and can show one
 * line of text. Every constructor inflates the layout. Only the constructor that takes a
 * description sets the text, because setDesc is private.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.productdetail.R;

public class PDSpecialDesItemView extends LinearLayout {

    private View rootView;

    public PDSpecialDesItemView(Context context, String desc) {
        // This chains to the one-argument constructor first, so rootView is already inflated when
        // setDesc looks up tv_desc.
        this(context);
        setDesc(desc);
    }

    public PDSpecialDesItemView(Context context) {
        super(context);
        initView(context);
    }

    public PDSpecialDesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PDSpecialDesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.pd_item_special_des, this);
    }

    private void setDesc(String desc) {
        TextView tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
    }
}
