/*
 * Renders one order-list row: bindOrderBean fills merchant, status, item count and total, switches
 * the price area between presale and normal styles, shows products and rebuilds the action
 * buttons. The layout's normal price colours and label are captured at construction, so a row that
 * earlier showed a presale order can be reset. Button actions and row taps go to the
 * OrderButtonCallback given to the two-argument constructor; the other constructors leave it null,
 * so onItemClicked then ignores taps.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.helpfind.view.ProtocolDialog;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListOrderInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListProduct;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderListButtonView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderListButtonWaitPay;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderButtonCallback;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.OrderListButtonFactory;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.view.button.helpfind.OrderListButtonToPay;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view.JKOrderListItemView;

/**
 *
 * @description 单个订单项item
 *
 */
public class OrderListItemView extends JKOrderListItemView<OrderListProduct> {
    @BindView(R2.id.tv_total_price_text)
    TextView priceTextTv;
    @BindView(R2.id.tv_advance_order_tips)
    TextView advanceTipsTv;
    @BindView(R2.id.tv_advance_order_delivery_time)
    TextView advanceDeliveryTimeTv;
    @BindView(R2.id.iv_hf_order_tag)
    ImageView advanceOrderTagIv;
    @BindView(R2.id.lyt_service)
    LinearLayout mServiceLyt;
    @BindView(R2.id.iv_hf_question)
    ImageView mHFQuestionIv;
    @BindView(R2.id.tv_service_status)
    TextView mServiceStatusTv;
    @BindView(R2.id.tv_service_price)
    TextView mServicePriceTv;

    /**
     * Handed to each button view the factory creates and used for detail taps; may be null.
     */
    public OrderButtonCallback itemListener;

    /**
     * The button view last installed; refreshButtonState rebinds it in place instead of building a
     * new one.
     */
    public OrderListButtonView buttonView;

    /**
     * Never reassigned after construction; the presale branch of bindOrderBean replaces the
     * colours with a red resource and the label with a stage text, and these copies undo that.
     */
    private ColorStateList mDefaultPriceTextColors;
    private ColorStateList mDefaultTotalPriceColors;
    private CharSequence mDefaultPriceText;

    /**
     * Only this constructor stores a callback.
     */
    public OrderListItemView(Context context, OrderButtonCallback listener) {
        super(context);
        itemListener = listener;
        saveDefaultPriceStyle();
    }

    public OrderListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveDefaultPriceStyle();
    }

    public OrderListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveDefaultPriceStyle();
    }

    /**
     * The views are bound by the super constructor, so the layout's price colours and label are
     * read here, before any bind, and restored for non-advance orders.
     */
    private void saveDefaultPriceStyle() {
        mDefaultPriceTextColors = priceTextTv.getTextColors();
        mDefaultTotalPriceColors = mTotalPriceTv.getTextColors();
        mDefaultPriceText = priceTextTv.getText();
    }

    public void bindOrderBean(OrderListBean orderListBean) {
        // A missing bean or order info changes nothing, so the row keeps whatever it showed
        // before.
        if (orderListBean == null || orderListBean.orderInfo == null) {
            return;
        }
        showLogistics(orderListBean.logisticsDetail);
        OrderListOrderInfo orderInfo = orderListBean.orderInfo;
        mMerchantNameTv.setText(orderInfo.merchantName);
        mStatusTv.setText(orderInfo.orderTypeDes);
        mTotalAmountTv.setText("共" + orderInfo.totalAmount + "件商品");
        // For presale orders this text is replaced below, either by a StringUtils.formatPrice
        // total or by the low-to-high range.
        mTotalPriceTv.setText("￥" + CommonUtils2.formatCents("" + orderInfo.totalPrice));

        // Hidden first so that only the presale branch shows the tag.
        advanceOrderTagIv.setVisibility(GONE);
        if(orderInfo.isAdvance){
            advanceOrderTagIv.setVisibility(VISIBLE);
            priceTextTv.setTextColor(mContext.getResources().getColor(R.color.color_red_ff4a4a));
            mTotalPriceTv.setTextColor(mContext.getResources().getColor(R.color.color_red_ff4a4a));
            priceTextTv.setText(orderInfo.getAdvancePayStatusText());
            // Trace: stage 3 is priced, so the exact total shows and the tips hide; stage 1 is
            // not, so the range shows with the tips.
            if(orderInfo.advancePriced()){
                mTotalPriceTv.setText(StringUtils.formatPrice(""+orderInfo.totalPrice));
                advanceTipsTv.setVisibility(GONE);
            }else {
                mTotalPriceTv.setText(orderInfo.getAdvancePriceStr());
                advanceTipsTv.setVisibility(VISIBLE);
            }
            // Stages 4, 5 and 6 hide the service-fee panel; any other stage shows it with the paid
            // or unpaid label and the fee amount.
            if (orderInfo.isDeliveryOrCancel()) {
                mServiceLyt.setVisibility(GONE);
                advanceTipsTv.setVisibility(GONE);
            }else{
                mServiceLyt.setVisibility(VISIBLE);
                mServiceStatusTv.setText(orderInfo.getServiceStatusText());
                mServicePriceTv.setText(StringUtils.formatPrice(""+orderInfo.advanceSum));
                // Each bind installs a new listener in place of the old one; a tap creates a
                // ProtocolDialog and calls showFromBottom with the question icon.
                mHFQuestionIv.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        ProtocolDialog dialog = new ProtocolDialog(mContext,null);
                        dialog.showFromBottom(mHFQuestionIv);
                    }
                });
            }
            // Only a time that StringUtils.isNotEmpty accepts is shown; otherwise the line is
            // hidden.
            if (StringUtils.isNotEmpty(orderInfo.predictDeliveryTime)) {
                advanceDeliveryTimeTv.setVisibility(VISIBLE);
                advanceDeliveryTimeTv.setText(orderInfo.predictDeliveryTime);
            } else {
                advanceDeliveryTimeTv.setVisibility(GONE);
            }
        } else {
            // Restores the styling captured at construction and hides the presale-only views, so a
            // row bound after a presale order looks normal.
            priceTextTv.setTextColor(mDefaultPriceTextColors);
            mTotalPriceTv.setTextColor(mDefaultTotalPriceColors);
            priceTextTv.setText(mDefaultPriceText);
            advanceTipsTv.setVisibility(GONE);
            mServiceLyt.setVisibility(GONE);
            advanceDeliveryTimeTv.setVisibility(GONE);
        }

        // Products are shown only when the list has entries; a null or empty list leaves the
        // product area as it was.
        if (orderInfo.products != null && orderInfo.products.size() > 0) {
            showProducts(orderInfo.products);
        }

        // Buttons are rebuilt last, after every display field is set, on each bind that passes the
        // null check.
        bindButtons(orderListBean);
    }

    public void bindButtons(OrderListBean orderListBean){
        // The factory chooses a button view from the order info, the row position and the
        // callback; a null result leaves the container's current buttons unchanged.
        buttonView = OrderListButtonFactory.create(mContext, orderListBean.orderInfo, mPosition, itemListener);

        if (buttonView != null) {
            // Cleared before adding so the container holds only the new button view.
            mButtonContainer.removeAllViews();
            mButtonContainer.addView(buttonView);
        }
    }

    public void refreshButtonState(OrderListBean orderListBean) {
        // Only the two payment button types are rebound with the new order info; other types and a
        // null view are left untouched.
        if (buttonView != null && (buttonView instanceof OrderListButtonWaitPay || buttonView instanceof OrderListButtonToPay)) {
            buttonView.bind(orderListBean.orderInfo);
        }
    }

    @Override
    protected void onItemClicked(int position) {
        // The position comes from the base class; without a listener the tap does nothing.
        if (itemListener != null) {
            itemListener.onViewDetail(position);
        }
    }
}
