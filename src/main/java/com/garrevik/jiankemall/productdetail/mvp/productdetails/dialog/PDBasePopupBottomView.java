/*
 * Bottom button bar for the product popups, inflated by BaseView from its own layout and wired up
 * in initView. The left, right and hospital buttons each forward to one PopupButtonListener
 * method: add to cart, buy and hospital buy. When the listener is null, clicks are ignored. Clicks
 * are handled through SafeClickListener's onDoClick rather than onClick.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseView;

/**
 * Describle:弹窗底部的view
 */
public class PDBasePopupBottomView extends BaseView {

    @BindView(R2.id.tv_btn_left)
    public TextView mTvBtnLeft;

    @BindView(R2.id.tv_btn_right)
    public TextView mTvBtnRight;

    /**
     * Bound here but given no click handler in this class.
     */
    @BindView(R2.id.tv_sold_out_attention)
    public TextView mTvBtnAttention;

    @BindView(R2.id.lyt_normal_btn)
    protected LinearLayout mNormalBtnLyt;

    @BindView(R2.id.lyt_hospital_btn)
    protected LinearLayout mHospitalBtnLyt;

    @BindView(R2.id.tv_hospital_buttom)
    protected TextView mHospitalBtnTv;

    /**
     * Read on each click rather than when the handlers are attached, so the value assigned in the
     * constructor is the one used.
     */
    protected PopupButtonListener mBottomListener;

    public PDBasePopupBottomView(Context context, PopupButtonListener listener) {
        super(context);
        this.mBottomListener = listener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pd_pop_layout_bottom_view;
    }

    @Override
    protected void initView(Context context) {
        mTvBtnLeft.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (mBottomListener != null) {
                    mBottomListener.onAddShoppingCart();
                }
            }
        });
        mTvBtnRight.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (mBottomListener != null) {
                    mBottomListener.onBuyClick();
                }
            }
        });
        mHospitalBtnLyt.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (mBottomListener != null) {
                    mBottomListener.onHospitalBuy();
                }
            }
        });
    }


    /**
     * Implemented by PDBasePackingInfoPopupWindow, whose handlers are empty defaults.
     */
    public interface PopupButtonListener {
        void onAddShoppingCart();

        void onBuyClick();

        void onHospitalBuy();
    }

}
