/*
 * Shows the merchant name and a list of product rows for a group-booking order, with the main
 * product first and any add-on products after it. bindData fills in the name, then builds one
 * OrderDetailProductInfoView per product through createProductView. createProductView attaches a
 * click handler that forwards taps to the OrderDetailButtonListener given at construction. The
 * isExtend flag passed to createProductView decides whether a tap reports a main-product or an
 * add-on-product event.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.merchant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailBaseView;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.button.OrderDetailButtonListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description 商家信息
 */
public class OrderDetailMerchantInfoView extends OrderDetailBaseView {

    @BindView(R2.id.tv_merchant_name)
    TextView mMerchantNameTv;
    @BindView(R2.id.lyt_order_detail_product_container)
    LinearLayout mProductContainer;
    /**
     * Set only by the two-argument constructor; views inflated from XML leave it null, and their
     * rows then only record the click for analytics.
     */
    private OrderDetailButtonListener listener;

    public OrderDetailMerchantInfoView(Context context, OrderDetailButtonListener listener) {
        super(context);
        this.listener = listener;
    }

    public OrderDetailMerchantInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailMerchantInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_merchant_info;
    }

    @Override
    public void bindData(GroupBookingOrderDetailBean orderDetailBean) {
        super.bindData(orderDetailBean);
        if (orderDetailBean == null) return;
        mMerchantNameTv.setText(orderDetailBean.bussinessName);
        //商品信息
        if (orderDetailBean.product == null) return;
        OrderDetailProductInfoView oprProductInfoView = createProductView(orderDetailBean.product, false);
        // Clearing before adding keeps repeated bindData calls from stacking duplicate rows.
        mProductContainer.removeAllViews();
        mProductContainer.addView(oprProductInfoView);
        //加购商品
        if (CollectionUtils.isListNotEmpty(orderDetailBean.extendProducts)) {
            for (Product product : orderDetailBean.extendProducts) {
                oprProductInfoView = createProductView(product, true);
                // Null entries in extendProducts produce no view and are skipped, so the row count
                // can be lower than the list size plus one.
                if (oprProductInfoView != null) {
                    mProductContainer.addView(oprProductInfoView);
                }
            }
        }
    }

    private OrderDetailProductInfoView createProductView(Product product, boolean isExtend) {
        if (product == null) return null;
        OrderDetailProductInfoView view = new OrderDetailProductInfoView(mContext);
        view.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // isExtend is fixed when the row is built: true for add-on products, false for
                    // the main product.
                    if (isExtend) {
                        listener.onAddBuyProductDetail(product);
                    } else {
                        listener.onProductDetail(product);
                    }
                }
                // Analytics click tracking runs whether or not a listener is present.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.bindProduct(product);
        return view;
    }

}
