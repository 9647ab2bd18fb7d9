/*
 * A bottom popup for picking a quantity. initData shows the product name and the current count,
 * and initEvent wires up minus, plus and confirm. Confirm closes the popup before it passes the
 * count to the callback. The count lives in num and is kept between 1 and MAX_NUM by the two
 * buttons.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.view.JKBaseBottomPopupWindow;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;

/**
 * 套餐数量选择：选定数量后确认，数量交给回调（Integer）
 */
public class TDSkuDialog extends JKBaseBottomPopupWindow<TDProduct> {
    private static final int MAX_NUM = 99;
    /**
     * Begins at 1 for each new instance and is kept in 1..99 by the buttons.
     */
    private int num = 1;
    private TextView numTv;
    private Callback2 callback;

    public TDSkuDialog(Context context, TDProduct info) {
        super(context, info);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    protected View getContent() {
        return createView(R.layout.td_dialog_sku);
    }

    @Override
    protected void initData() {
        super.initData();
        TextView nameTv = (TextView) mRootView.findViewById(R.id.tv_td_sku_name);
        // Kept as a field so that the click listeners from initEvent can update it.
        numTv = (TextView) mRootView.findViewById(R.id.tv_td_sku_num);
        if (mInfo != null) {
            nameTv.setText(mInfo.pName);
        }
        numTv.setText(String.valueOf(num));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mRootView.findViewById(R.id.tv_td_sku_num_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1 and plus stops at 99; a click at either limit changes nothing.
                if (num > 1) {
                    num--;
                    numTv.setText(String.valueOf(num));
                }
            }
        });
        mRootView.findViewById(R.id.tv_td_sku_num_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num < MAX_NUM) {
                    num++;
                    numTv.setText(String.valueOf(num));
                }
            }
        });
        mRootView.findViewById(R.id.tv_td_sku_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the callback, which receives num boxed as an Integer.
                // With no callback set, the choice is dropped.
                dismiss();
                if (callback != null) {
                    callback.call(num);
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return "选择数量";
    }
}
