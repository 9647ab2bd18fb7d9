/*
 * Base view for one order in the order list, holding merchant, status, logistics, product, total
 * and button areas bound from a single inflated layout. showLogistics fills the logistics row from
 * the first tracking entry. showProducts fills the product container with a single-product view
 * for one product or a scrolling multi-product view for several. setPosition stores the list
 * position that a tap on the multi-product strip passes to onItemClicked, an empty hook for
 * subclasses.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.JKLogisticsDetail;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @desc: 订单列表item
 */
public class JKOrderListItemView<T extends Product> extends LinearLayout {

    protected Context mContext;

    @BindView(R2.id.tv_merchant_name)
    protected TextView mMerchantNameTv;
    @BindView(R2.id.tv_order_status)
    protected TextView mStatusTv;
    @BindView(R2.id.tv_logistics_new_status)
    protected TextView mLogisticsNewTv;
    @BindView(R2.id.tv_logistics_time)
    protected TextView mLogisticsTimeTv;
    @BindView(R2.id.lyt_logistics)
    protected LinearLayout mLogisticsLyt;
    /**
     * Each showProduct call with a product, or showProducts call with a non-empty list, empties
     * this container and adds one new product view.
     */
    @BindView(R2.id.lyt_product_container)
    protected LinearLayout mProductContainer;
    @BindView(R2.id.tv_total_amount)
    protected TextView mTotalAmountTv;
    @BindView(R2.id.tv_total_price)
    protected TextView mTotalPriceTv;
    @BindView(R2.id.lyt_order_button_container)
    protected LinearLayout mButtonContainer;


    /**
     * Read when the multi-product click fires rather than when the listener is made, so a later
     * setPosition on a reused item is honoured.
     */
    protected int mPosition;

    public void setPosition(int position) {
        this.mPosition = position;
    }


    public JKOrderListItemView(Context context) {
        super(context);
        initView(context);
    }

    public JKOrderListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JKOrderListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View root = LayoutInflater.from(mContext).inflate(R.layout.ordersettlement_layout_order_list_item, this);
        ButterKnife.bind(this, root);
    }


    /**
     * 显示物流
     */
    protected void showLogistics(JKLogisticsDetail detail) {
        // A missing detail or an empty list hides the whole logistics row.
        if (null == detail || detail.logisticsList == null || detail.logisticsList.size() <= 0) {
            mLogisticsLyt.setVisibility(GONE);
            return;
        }
        // Only the first entry of the list is shown.
        JKLogisticsDetail.LogisticsInfo logisticsInfo = detail.logisticsList.get(0);
        // A null first entry returns before any visibility change, so the row keeps whatever state
        // an earlier call left.
        if (null == logisticsInfo) {
            return;
        }
        mLogisticsLyt.setVisibility(VISIBLE);
        mLogisticsNewTv.setText(logisticsInfo.description);
        // A time of zero or less clears the time text.
        if (logisticsInfo.time > 0) {
            mLogisticsTimeTv.setText(DateUtils.formatDateTime(logisticsInfo.time));
        } else {
            mLogisticsTimeTv.setText("");
        }
    }

    /**
     * 显示商品(单商品封装)
     *
     * @param product
     */
    protected void showProduct(Product product) {
        // A null product leaves the container's current views untouched.
        if (null == product) {
            return;
        }
        JKOrderListItemSingleProductView singleProductView = new JKOrderListItemSingleProductView(mContext);
        singleProductView.bindProduct(product);
        mProductContainer.removeAllViews();
        mProductContainer.addView(singleProductView);
    }

    /**
     * 显示商品
     *
     * @param products
     */
    protected void showProducts(List<T> products) {
        // A null or empty list returns before clearing, so products from an earlier call stay on
        // screen.
        if (null == products || products.size() <= 0) {
            return;
        }

        // One product uses the single-product view; two or more use the horizontal strip.
        if (products.size() == 1) {
            showProduct(products.get(0));
            return;
        }

        JKOrderListItemMultiProductView itemMultiProductView = new JKOrderListItemMultiProductView(mContext);
        itemMultiProductView.setProducts(products);
        mProductContainer.removeAllViews();
        mProductContainer.addView(itemMultiProductView);
        // This click comes from the strip's touch forwarding, which turns a tap on its
        // RecyclerView into a click on itemMultiProductView. The single-product branch gets no
        // such listener. trackViewOnClick then records the click for Sensors Data analytics.
        itemMultiProductView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onItemClicked(mPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * No-op hook called with the stored position when the multi-product strip is tapped;
     * subclasses override it to react.
     */
    protected void onItemClicked(int position) {

    }


}
