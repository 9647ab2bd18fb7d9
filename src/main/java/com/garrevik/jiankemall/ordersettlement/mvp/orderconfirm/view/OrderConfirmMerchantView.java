/*
 * Builds one merchant's block on the order confirmation page. bindMerchantWithOrder records the
 * order and whether the merchant is last in the order's list, then setData routes to bindMerchant.
 * bindMerchant adds a row for each product, group or prize item, then the service, discount,
 * delivery, invoice, optional, tail, add-buy and amount sections into the ly_merchant container.
 * Section views are created lazily and kept in fields, so the refresh and update methods can
 * rebind them later when the merchant's discounts or amounts change. Taps inside the sections are
 * reported through the shared OrderConfirmListener.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.JKBigDividerView;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.addbuy.OrderConfirmAddbuyView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind.OCHFMerchantOtherView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind.OCHFServiceOtherView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind.OCHFTailOtherView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.BaseMechantView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.JKSelfMechantOtherView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.MechantDeliveryView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.MechantDiscountView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.MechantInvoiceView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.MechantOptionalView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.MechantOtherView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.product.ProductGroupView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.product.ProductPrizeView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.product.ProductSKUView;

/**
 * 商家信息
 */

public class OrderConfirmMerchantView extends OrderConfirmBaseView {

    //最后一个商家的间隔不同
    private boolean isLastMerchant = false;
    /**
     * Order the merchant belongs to. It is set by bindMerchantWithOrder before binding, and
     * bindMerchant reads it for the protocol switch, prescription flag, private delivery and tail
     * sections. It stays null when setData is called directly.
     */
    private JKOrderConfirmBean orderBean;

    private OrderConfirmListener listener;

    private MechantInvoiceView invoiceView;
    private MechantDeliveryView deliveryView;
    private MechantOptionalView optionalView;
    private MechantDiscountView discountView;
    private OrderConfirmAddbuyView addbuyView;
    private BaseMechantView merchantView;
    private OrderConfirmPrivateDeliveryView privateDeliveryView;

    private OCHFServiceOtherView serviceView;
    private OCHFTailOtherView tailView;

    /**
     * Reached through setData, so the cast requires the bound data to be a JKOrderConfirmMerchant.
     */
    @Override
    public void onDataBound(Object o) {
        bindMerchant((JKOrderConfirmMerchant) o);
    }

    public OrderConfirmMerchantView(Context context, OrderConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orderconfirm_layout_merchant;
    }

    /**
     * Does nothing for a null merchant. Views are appended to the container in a fixed order, so
     * the order of the blocks below is their on-screen order.
     */
    public void bindMerchant(JKOrderConfirmMerchant merchant) {
        if (merchant == null)
            return;
        TextView merchantName = (TextView) getRootView().findViewById(R.id.tv_manufacturer_name);
        TextView tvRxInfo = (TextView) getRootView().findViewById(R.id.tv_manufacturer_sub_title);
        // The prescription subtitle is shown or hidden only when a merchant name is present;
        // without a name both text views keep their layout defaults.
        if (StringUtils.isNotEmpty(merchant.mMerchantName)) {
            merchantName.setText(merchant.mMerchantName);

            if (merchant.isRxExsit) {
                tvRxInfo.setText(JKRXSettingManager.getCartInfo());
                tvRxInfo.setVisibility(View.VISIBLE);
            } else {
                tvRxInfo.setVisibility(View.GONE);
            }
        }

        LinearLayout merchantViewGroup = (LinearLayout) getRootView().findViewById(R.id.ly_merchant);

        //商品列表
        if (merchant.mProducts != null) {
            for (JKOrderProduct product : merchant.mProducts) {
                if (product == null) continue;
                //商家与商品：预售标识
                product.advancePriced = merchant.advanceSecond;

                // Items that match none of isProduct, isTeam or isPrize get no row.
                if (product.isProduct()) {
                    merchantViewGroup.addView(new ProductSKUView(context, product));
                } else if (product.isTeam()) {
                    merchantViewGroup.addView(new ProductGroupView(context, product));
                } else if (product.isPrize()) {
                    merchantViewGroup.addView(new ProductPrizeView(context, product));
                }
            }
        }

        //商家列表视图
        if (merchant.isAdvance && !merchant.advanceSecond) {
            if (null == serviceView) {
                serviceView = new OCHFServiceOtherView(context, merchant, listener);
            }
            // The protocol switch defaults to on when no order is known; otherwise it follows
            // isAdvanceProtocolOn.
            boolean ison = orderBean == null || orderBean.isAdvanceProtocolOn;
            serviceView.setSwitch(ison);
            merchantViewGroup.addView(serviceView);
            return;
        } else if (merchant.isGlobal && !merchant.mMerchantId.equals("112")) {
            //清空优惠信息
            merchant.mJKOrderConfirmDiscounts.mCouponDiscounts = 0;
            merchant.mJKOrderConfirmDiscounts.mRedEnvelopeDiscount.mVValue = 0;
            merchant.mJKOrderConfirmDiscounts.mCashCouponDiscount.mVValue = 0;
            merchant.mJKOrderConfirmDiscounts.mUseCoinDiscounts = 0;
            merchant.mJKOrderConfirmDiscounts.mFirstDiscounts = 0;
        } else {
            //有优惠才添加优惠视图
            if (merchant.isUseDiscounts()) {
                // 处方单标
                if (orderBean != null) {
                    // Sets isInterrogation from whether the order has a non-empty
                    // prescriptionCode, before the discount view is created from the merchant.
                    merchant.isInterrogation = StringUtils.isNotEmpty(orderBean.prescriptionCode);
                }
                if (null == discountView) {
                    discountView = new MechantDiscountView(context, merchant, listener);
                }

                merchantViewGroup.addView(discountView);
            }
        }

        // A negative isPrivateDelivery leaves out the delivery section; 0 or above shows it. The
        // section is seeded from the order only when it is first created.
        if (orderBean != null && orderBean.isPrivateDelivery >= 0) {
            if (privateDeliveryView == null) {
                privateDeliveryView = new OrderConfirmPrivateDeliveryView(context, listener);

                privateDeliveryView.updateView(orderBean);
            }
            merchantViewGroup.addView(privateDeliveryView.getRootView());
        }

        //发票视图
        if (null == invoiceView) {
            invoiceView = new MechantInvoiceView(context, merchant, listener);
            merchantViewGroup.addView(invoiceView);
        }
        //可选信息视图
        if (null == optionalView) {
            optionalView = new MechantOptionalView(context, merchant, listener);
            merchantViewGroup.addView(optionalView);
        }

        // The tail section appears only when the order itself is in its second advance stage.
        if (orderBean != null && orderBean.advanceSecond) {
            if (null == tailView) {
                tailView = new OCHFTailOtherView(context, orderBean);
                tailView.bindData();
            }
            merchantViewGroup.addView(tailView);
        }

        //爱心加购区
        if (addbuyView == null) {
            addbuyView = new OrderConfirmAddbuyView(context, listener);
            addbuyView.bindMerchant(merchant);
        }
        merchantViewGroup.addView(addbuyView.getRootView());

        //商家金额
        if (null == merchantView) {
            // The second advance stage takes precedence, then merchants whose isSelfSupport is
            // true, and all others get MechantOtherView. The type is fixed by the merchant seen on
            // first creation.
            merchantView = merchant.advanceSecond ?
                    new OCHFMerchantOtherView(context, merchant, listener)
                    : merchant.isSelfSupport() ?
                    new JKSelfMechantOtherView(context, merchant, listener) : new MechantOtherView(context, merchant, listener);
        }
        merchantViewGroup.addView(merchantView);

        //最后一个商家的间隔，与其他商家不同
        if (isLastMerchant) {
            merchantViewGroup.addView(new JKBigDividerView(context));
        }
    }

    /**
     * 绑定商家及所属订单数据
     */
    public boolean bindMerchantWithOrder(JKOrderConfirmMerchant merchant, JKOrderConfirmBean orderConfirmData) {
        // indexOf compares with equals. For a list of three merchants, the one at index 2 gives 2
        // == 3 - 1, so only that one is marked last.
        this.isLastMerchant = orderConfirmData.mMerchantInfoList.indexOf(merchant) == orderConfirmData.mMerchantInfoList.size() - 1;
        this.orderBean = orderConfirmData;

        // Both fields above must be set first, because setData triggers bindMerchant, which reads
        // them. Returns false and binds nothing when merchant is null.
        return super.setData(merchant);
    }

    //刷新优惠信息
    public void refreshDiscount() {
        // Rebinds only the discount section. It does nothing before data is bound or when no
        // discount section was created.
        if (this.data != null && null != discountView)
            discountView.refreshDiscounts(((JKOrderConfirmMerchant) this.data).mJKOrderConfirmDiscounts);
    }

    /**
     * Refreshes the discounts and reruns the amount section's bindData against the merchant
     * currently held in data.
     */
    public void refreshMerchantViews() {
        if (this.data != null) {
            if (null != discountView)
                discountView.refreshDiscounts(((JKOrderConfirmMerchant) this.data).mJKOrderConfirmDiscounts);
            if (null != merchantView) {
                merchantView.bindData();
            }
        }
    }

    /**
     * Like refreshMerchantViews, but also rebinds deliveryView when it exists.
     */
    public void refreshAllSections() {
        if (this.data != null) {
            if (null != discountView) {
                discountView.refreshDiscounts(((JKOrderConfirmMerchant) this.data).mJKOrderConfirmDiscounts);
            }
            if (null != merchantView) {
                merchantView.bindData();
            }
            if (null != deliveryView) {
                deliveryView.bindData();
            }
        }
    }

    /**
     * Swaps in a new merchant object and pushes it to the amount and invoice sections only. Both
     * sections exist only after bindMerchant ran past the first-stage advance branch, so callers
     * need that to have happened.
     */
    public void updateMerchant(JKOrderConfirmMerchant merchant) {
        if (this.data != null) {
            this.data = merchant;
            merchantView.setMerchant((JKOrderConfirmMerchant) this.data);
            merchantView.bindData();

            invoiceView.setMerchant((JKOrderConfirmMerchant) this.data);
            invoiceView.bindData();
        }
    }
}
