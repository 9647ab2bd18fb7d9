/*
 * Builds the panel of order facts shown under a merchant's products: order number, creation and
 * payment times, payment method, amounts, tax, warnings, notes, discount and invoice. The
 * constructor inflates and binds the layout, calls two protected hooks, then fills the invoice and
 * order data from the given OrderDetails. A subclass changes the panel by overriding those
 * protected methods. A long press on the order number opens a copy popup that writes the number to
 * the clipboard. Taps on consult, the service tip and the invoice button are handled here or
 * passed to the OtherInfoListener.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderdetail.otherinfoview;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetails;
import com.garrevik.jiankemall.ordersettlement.mvp.helpfind.view.ProtocolDialog;
import com.garrevik.jiankemall.ordersettlement.utils.OrderProductViews;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OtherInfoView {
    @BindView(R2.id.tvOrderId)
    TextView mTvOrderId;
    @BindView(2177)
    View mLyCreateTime;
    @BindView(2621)
    TextView mTvCreateTime;
    @BindView(2763)
    TextView mTvPayWay;
    @BindView(2188)
    View mLyPayTime;
    @BindView(2761)
    TextView mTvPayTime;
    @BindView(2691)
    TextView mTvIsFreePostage;
    @BindView(2830)
    TextView mTvShould_pay;
    @BindView(2874)
    TextView mTvTransportationExpense;
    @BindView(2787)
    TextView mTvRealPay;
    @BindView(2802)
    TextView mTvReturnAmount;
    @BindView(2253)
    View mLyTotalAmount;
    @BindView(2869)
    TextView mTvTotalAmount;
    @BindView(2606)
    TextView mTvConsult;
    @BindView(2756)
    TextView mTvOrderidName;
    @BindView(2189)
    View mLyTimeInfo;
    @BindView(2309)
    LinearLayout mSvipDiscountView;
    @BindView(2847)
    TextView mSvipDiscountTv;

    @BindView(2689)
    TextView mTVInvoiceTitle;
    @BindView(2000)
    FrameLayout mFyInvoice;

    @BindView(2316)
    View mWarnInfoView;
    @BindView(2878)
    TextView mWarnInfoTv;

    @BindView(2312)
    View mTaxView;
    @BindView(2853)
    TextView mTaxTv;

    @BindView(2313)
    View mTipView;
    @BindView(2859)
    TextView mTipTv;

    @BindView(2247)
    LinearLayout mServiceAmountLyt;
    @BindView(2818)
    TextView mServiceAmountTv;
    @BindView(2090)
    ImageView mHFPriceQuestionIv;

    protected View rootView;
    protected OtherInfoListener listener;
    protected Context context;
    /**
     * Set in bindOrderInfo and read later by the copy popup's handler, both for the clipboard text
     * and for the analytics event.
     */
    private String orderCode;
    /**
     * Holds the latest copy popup so the popup's own click handler can dismiss it, and each long
     * press replaces it.
     */
    private PopupWindow copyPopup;

    @OnLongClick(R2.id.tvOrderId)
    public boolean onLongClick(View v) {
        int i = v.getId();
        if (i == R.id.tvOrderId) {
            copyPopup = OrderProductViews.showCopyOrderCodePopup(this.context, mTvOrderId, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AnalyticsHelper.trackEventWithParam("click_orderdetail_copyorderid", "orderid", orderCode);
                    // Only the two copy actions touch the clipboard; any other popup tap just
                    // records the event and closes the popup.
                    if (v.getId() == R.id.tv_pop_replica || v.getId() == R.id.tv_pop_copy) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(orderCode);
                    }
                    if (copyPopup != null && copyPopup.isShowing()) {
                        copyPopup.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    @OnClick({R2.id.lyt_consult, R2.id.iv_service_tip})
    public void onViewClick(View v) {
        int i = v.getId();
        // The service-fee tip opens a bottom dialog anchored to the service-amount row. Consult is
        // passed on to the listener and ignored when no listener was given.
        if (i == R.id.iv_service_tip) {
            ProtocolDialog serviceFeeDialog = new ProtocolDialog(context, null);
            serviceFeeDialog.showFromBottom(mServiceAmountLyt);
        } else if (i == R.id.lyt_consult) {
            if (listener != null) {
                listener.onClickConsult();
            }
        }
    }

    /**
     * The order of steps matters: initView binds the fields that every later step writes to, and
     * the two hooks run before the data is filled. details must be non-null because isRxExist is
     * read directly below, and MerchantView builds these panels only after its own null check.
     */
    public OtherInfoView(Context ctx, OrderDetails details, OtherInfoListener mListener) {
        this.listener = mListener;
        initView(ctx);
        // Both hooks can be overridden and run inside this constructor, so a subclass override
        // executes before that subclass's own field initialisers.
        setSectionsVisible();
        setupExtras();

        bindInvoice(ctx, details);
        bindOrderInfo(details);

        if (details.isRxExist) {
            mTvConsult.setText(JKRXSettingManager.getOrderConsultText());
        }
    }

    protected void setupExtras() {

    }

    /**
     * By default the time block, the creation time and the total amount are shown, and a subclass
     * may override this to arrange other sections.
     */
    protected void setSectionsVisible() {
        mLyTimeInfo.setVisibility(View.VISIBLE);
        mLyCreateTime.setVisibility(View.VISIBLE);
        mLyTotalAmount.setVisibility(View.VISIBLE);
    }

    private void initView(Context ctx) {
        this.context = ctx;
        rootView = LayoutInflater.from(ctx).inflate(R.layout.ordersettlement_layout_order_details_otherinfo, null);
        ButterKnife.bind(this, rootView);
    }

    protected void bindPayAmount(OrderDetails details) {
        mTvRealPay.setText(details.getRealPayStr());
        if (details.transportCosts == 0) {
            mTvIsFreePostage.setText("");
        } else {
            mTvIsFreePostage.setText("");
        }
    }

    /**
     * Fills every fixed row, then hands off to the optional binders. Those binders only ever set
     * VISIBLE and never GONE, so a row whose condition fails keeps its inflated visibility.
     */
    protected void bindOrderInfo(OrderDetails details) {
        if (details == null) return;

        orderCode = details.ordersCode;
        mTvOrderId.setText(details.ordersCode);
        if (details.isRxExist) {
            mTvOrderidName.setText(JKRXSettingManager.getOrderDetailOldOrderNo() + "：");
        }

        mTvCreateTime.setText(details.getCreateTimeStr());

        mTvPayWay.setText(details.getPaymentTypeStr());

        // paymentTime must be empty or a decimal long string, since Long.valueOf parses it. The
        // pay-time row shows only for a positive value that also has a non-empty formatted string.
        if (StringUtils.isNotEmpty(details.paymentTime) && Long.valueOf(details.paymentTime) > 0) {
            if (StringUtils.isNotEmpty(details.getPaymentTimeStr())) {
                mLyPayTime.setVisibility(View.VISIBLE);
                mTvPayTime.setText(details.getPaymentTimeStr());
            }
        }

        // Each amount carries its sign in the label: the total is plain, coupons are subtracted,
        // and shipping is added.
        mTvTotalAmount.setText("￥" + details.getSumStr());
        mTvReturnAmount.setText("-￥" + details.getAllCouponValueStr());
        mTvTransportationExpense.setText("+￥" + details.getTransportCostsStr());
        bindTax(details);
        bindWarnInfo(details);
        bindTip(details);
        bindSvipDiscount(details);
        bindPayAmount(details);
    }

    protected void bindTax(OrderDetails details) {
        if (details.isGlobalOrder) {
            mTaxView.setVisibility(View.VISIBLE);
            mTaxTv.setText("+￥" + details.getTaxStr());
        }
    }

    protected void bindTip(OrderDetails details) {
        if (StringUtils.isNotEmpty(details.orderNotes)) {
            mTipView.setVisibility(View.VISIBLE);
            mTipTv.setText(details.orderNotes);
        }
    }

    protected void bindWarnInfo(OrderDetails details) {
        if (StringUtils.isNotEmpty(details.warnInfo)) {
            mWarnInfoView.setVisibility(View.VISIBLE);
            mWarnInfoTv.setText(details.warnInfo);
        }
    }

    protected void bindSvipDiscount(OrderDetails details) {
        if (details == null) return;
        // The row is shown only for a positive discount; zero or a negative value leaves it as
        // inflated. The raw number is passed as a string to CommonUtils2.formatCents for display.
        if (details.svipDiscountPrice > 0) {
            mSvipDiscountView.setVisibility(View.VISIBLE);
            mSvipDiscountTv.setText("-￥" + CommonUtils2.formatCents(String.valueOf(details.svipDiscountPrice)));
        }
    }

    public View getView() {
        return this.rootView;
    }

    /**
     * With an invoice, the plain title row is hidden and the frame is cleared before the new view
     * is added, so rebinding never stacks two invoice views. Without an invoice, the title row
     * shows fixed text.
     */
    protected void bindInvoice(Context ctx, OrderDetails details) {
        if (details == null) return;
        if (details.isInvoice()) {
            mTVInvoiceTitle.setVisibility(View.GONE);
            mFyInvoice.setVisibility(View.VISIBLE);
            mFyInvoice.removeAllViews();
            View inView = createInvoiceView(ctx, details);
            if (inView != null) {
                mFyInvoice.addView(inView);
            }
        } else {
            mTVInvoiceTitle.setVisibility(View.VISIBLE);
            mTVInvoiceTitle.setText("不开发票");
        }
    }

    private View createInvoiceView(Context ctx, OrderDetails orderInfo) {
        View invoiceView;
        // The electronic layout is used only when the invoice is electronic and the order is
        // complete. Every other invoiced order, including an electronic one still in progress,
        // gets the paper layout.
        if (orderInfo.isElectronicInvoice() && orderInfo.isOrderComplete()) {
            invoiceView = LayoutInflater.from(ctx).inflate(R.layout.ordersettlement_layout_order_details_electronicinvoice, null);
        } else {
            invoiceView = LayoutInflater.from(ctx).inflate(R.layout.ordersettlement_layout_order_details_paperinvoice, null);
        }
        TextView tvInvoiceType = (TextView) invoiceView.findViewById(R.id.tv_invoice_type);
        tvInvoiceType.setText(orderInfo.getInvoiceTypeStr() + "(");
        TextView tvInvoiceTitle = (TextView) invoiceView.findViewById(R.id.tv_invoice_title);
        tvInvoiceTitle.setText(orderInfo.getInvoiceTitleStr());
        TextView invoiceButtonTv = (TextView) invoiceView.findViewById(R.id.btn_invoice);
        // findViewById returns null when the inflated layout has no btn_invoice, so the tap hook
        // is wired only where the button exists.
        if (invoiceButtonTv != null) {
            invoiceButtonTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickInvoice();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return invoiceView;
    }

}
