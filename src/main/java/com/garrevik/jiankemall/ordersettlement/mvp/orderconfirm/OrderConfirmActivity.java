/*
 * Runs the order confirmation screen: the presenter builds the section views (address, merchants,
 * payment, prescription, identity) and hands each back through a setter that appends it to one
 * vertical container, so the order of those calls is the order on screen. Taps inside the sections
 * come back through the listener callbacks, which either call the presenter directly or open a
 * picker whose result returns in onActivityResult and is routed to the presenter through the
 * OrderConfirmViewDispatcher singleton. Picker results find their merchant through
 * mSelectedMerchantId, which is set just before each picker opens. The totals from updateOrderSum
 * decide the back-press dialog text, and the measured address-section height drives the sticky
 * address bar. Setup in onCreate and initData (EventBus, DialogUtils, dispatcher registration) is
 * undone in onDestroy.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.garrevik.jiankemall.basemodule.event.JKMQEvent;
import com.garrevik.jiankemall.basemodule.http.RetrofitCallbackError;
import com.garrevik.jiankemall.basemodule.mqtt.MqttEventHelper;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.DialogUtils;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.basemodule.view.ObservableScrollView;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRedEnvelopInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.freightcoupon.OrderConfirmFreightCouponActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmViewDispatcher;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.invoice.OrderConfirmInvoiceActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.SelectableMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.redenvelop.OrderConfirmRedEnvelopActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmAddressView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmGlobalBuyIdentityView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmMerchantView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmPaymentView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmPrescriptionView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog.CouponSelectDialog;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind.OCHFAddressView;
import com.garrevik.jiankemall.ordersettlement.mvp.pay.OnlinePaymentActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.success.OrderConfirmPaySuccessActivity;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the presenter's view contract and as the listener that the section views call back
 * into.
 */
public class OrderConfirmActivity extends JKTitleBarBaseActivity<OrderConfirmPresenter> implements OrderConfirmView, OrderConfirmListener {
    @BindView(R2.id.sv_order_confirm)
    ObservableScrollView mSvOrderConfirm;
    /**
     * Container for the presenter-built sections; it is emptied on each successful main load and
     * then refilled through the set…View methods.
     */
    @BindView(R2.id.ly_order_confirm)
    LinearLayout mLyOrderConfirm;
    /**
     * Sticky address bar shown only once the scroll position passes the height of the address
     * section.
     */
    @BindView(R2.id.ly_settle_address)
    LinearLayout mLySettleAddress;
    @BindView(R2.id.tv_settle_address)
    TextView mTvSettleAddress;
    /**
     * Its visibility marks whether main data is loaded: when GONE, back leaves with no dialog, and
     * the flag is passed on to the presenter with each address change.
     */
    @BindView(R2.id.data_view)
    View mDataView;
    @BindView(R2.id.btn_settle_commit)
    Button mBtnSettle;
    @BindView(R2.id.tv_settle_total)
    TextView mTvSettleTotal;
    @BindView(R2.id.tv_settle_postage_and_discount)
    TextView mTvSettlePostageAndDiscount;
    /**
     * Shown by setIdentityView; nothing here hides it again.
     */
    @BindView(R2.id.v_globalbuy_agreenment)
    View mGlobalbuyAgreenmentView;
    /**
     * Its checked state is passed to submitOrder on every commit.
     */
    @BindView(R2.id.cb_globalbuy_agreenment)
    CheckBox mGlobalbuyAgreenmentCb;
    @BindView(R2.id.v_top_tip)
    View mTopTipView;

    /**
     * mSelectedMerchantId is written just before a coupon, freight-coupon or red-envelope picker
     * opens, and read when the result returns, so only one picker per merchant can be pending at a
     * time.
     */
    private String mPrescriptionCode, mPrescriptionId, mSelectedMerchantId;
    //照片上传地址
    private File mPhotoFile = null;
    /**
     * Kept so the ID-card camera result (request 16) can read the file the identity view started
     * the camera with.
     */
    private OrderConfirmGlobalBuyIdentityView mIdentityView;
    /**
     * Both come from updateOrderSum and choose the analytics label and message of the exit dialog.
     * The postage is divided by 100 for display, so 350 shows as 3.5.
     */
    private int mFreightFlag;
    private float mPostageAmount;
    /**
     * Measured height of the most recently added address section. It stays 0 until the posted
     * measurement runs, so before that any scroll above 0 shows the sticky bar.
     */
    private int mAddressViewHeight;
    /**
     * Held in a field so the dialog's own callbacks can dismiss it.
     */
    private Dialog mExitDialog;

    /**
     * Handles both the commit button and the agreement link, then reports every click to the
     * Sensors tracker after the action runs.
     */
    @OnClick({R2.id.btn_settle_commit, R2.id.tv_globalbuy_agreenment})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_settle_commit) {
            onCommitOrder();
        } else if (id == R.id.tv_globalbuy_agreenment) {
            Bundle bundle = new Bundle();
            // The rules page URL is built from the API environment's chat base URL and opened in
            // the web-view module.
            bundle.putString("url", ApiEnvironment.chatUrl + "/global/rule");
            startModuleActivity("/WebViewContainer/JKWebViewActivity", bundle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only an Rx order (non-null bean with mRxExist) replaces the title and button text with the
     * settings-manager values; otherwise the defaults set in initView stay.
     */
    @Override
    public void updateRxDrugInfo(JKOrderConfirmBean bean) {
        if (null != bean && bean.mRxExist) {
            setJKTitleText(JKRXSettingManager.getSettleHeaderText());
            mBtnSettle.setText(JKRXSettingManager.getSettleBottomText());
        }
    }

    @Override
    public int getChildrenViewId() {
        return R.layout.orderconfirm_activity_order_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path first, so a camera result delivered after recreation still
        // has mPhotoFile.
        if (savedInstanceState != null && savedInstanceState.getString("photo_file_path") != null) {
            mPhotoFile = new File(savedInstanceState.getString("photo_file_path"));
        }
        // Subscribes onEvent and mqmsg; onDestroy pairs this with unregister.
        EventBus.getDefault().register(this);

        // 处理从外部跳入的toast事件
        if (getIntent() != null) {
            // A non-empty "prompt" extra from the launching page is shown once as a toast.
            String jumpOutToastMessage = getIntent().getStringExtra("prompt");
            if (jumpOutToastMessage != null && jumpOutToastMessage.length() > 0) {
                ToastUtils.show(jumpOutToastMessage);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString("photo_file_path", mPhotoFile.getPath());
        }
    }

    @Override
    protected BaseErrorView getErrorView() {
        return new JKErrorView(mContext);
    }

    /**
     * Retries after a network failure by repeating the last step of initData with the stored
     * prescription code and id.
     */
    @Override
    protected void noNetworkRefreshPage() {
        if (mPresenter == null) {
            return;
        }

        mPresenter.updatePrescription(mPrescriptionCode, mPrescriptionId);
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    protected void onClickTitlBarBack() {
        handleBackPressed();
    }

    /**
     * Skips the dialog when the data view is GONE (nothing loaded). Otherwise it picks the label
     * from postage and freight flag: postage 0 with flag 0 gives "免运费", postage 0 with flag ≠ 0
     * gives "不免运费无补贴", postage > 0 gives "免运费有补贴" or "有补贴". Only the last two get the "already
     * subsidised" message.
     */
    private void handleBackPressed() {
        if (mDataView.getVisibility() == View.GONE) {
            super.onClickTitlBarBack();
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        String detailMsg;
        if (0.0f == mPostageAmount) {
            if (0 != mFreightFlag) {
                paramsMap.put("discount", "不免运费无补贴");
                detailMsg = "未提交的订单将自动关闭";
            } else {
                paramsMap.put("discount", "免运费");
                detailMsg = "未提交的订单将自动关闭";
            }
        } else {
            if (0 != mFreightFlag) {
                paramsMap.put("discount", "有补贴");
                detailMsg = "本单已享补贴，未提交的订单将自动关闭";
            } else {
                paramsMap.put("discount", "免运费有补贴");
                detailMsg = "本单已享补贴，未提交的订单将自动关闭";
            }
        }

        // When the presenter reports an add-on product, its name, amount and code are added to the
        // analytics event.
        JKOrderProduct addProduct = mPresenter.getFirstAddBuyProduct();
        if (null != addProduct) {
            paramsMap.put("addProductName", addProduct.pName);
            paramsMap.put("addProductNum", addProduct.pAmount + "");
            paramsMap.put("addProductId", addProduct.pCode);
        }

        AnalyticsHelper.trackEventAll("click_ordersettle_goback", paramsMap);
        // The exit dialog's positive action puts the products added on this page into the cart,
        // returns RESULT_CANCELED and closes. The negative action only dismisses and logs.
        mExitDialog = DialogHelper.getInstance().showStyledThreeButtonDialog(this, "确定要放弃提交订单吗？", detailMsg, "暂时放弃", "继续提交",
                new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onPositiveClick() {
                        // 关闭页面，添加本页面新增商品到购物车
                        if (null != mPresenter) {
                            mPresenter.addProductsToCart();
                        }

                        AnalyticsHelper.trackEventAll("click_ordersettle_leave", null);

                        mExitDialog.dismiss();

                        setResult(RESULT_CANCELED);
                        // Calls the base-class back explicitly, because the overridden
                        // onClickTitlBarBack would reopen this dialog.
                        OrderConfirmActivity.super.onClickTitlBarBack();
                    }

                    @Override
                    public void onNegativeClick(String cancelReasonClickEvent) {
                        mExitDialog.dismiss();

                        AnalyticsHelper.trackEventAll("click_ordersettle_goon", null);
                    }

                    @Override
                    public void onPaymentSelected(String event) { }
                });
        mExitDialog.show();
    }

    @Override
    protected void initView() {
        setJKTitleText("订单确认");

        // Shows the sticky address bar only while the scroll offset exceeds mAddressViewHeight.
        mSvOrderConfirm.setScrollViewListener(new ObservableScrollView.ScrollListener() {

            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (mSvOrderConfirm.getScrollY() > mAddressViewHeight) {
                    mLySettleAddress.setVisibility(View.VISIBLE);
                } else {
                    mLySettleAddress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollToBottom() {
                //do nothing
            }
        });
    }

    @Override
    protected void initData() {
        // DialogUtils.attach pairs with detach in onDestroy. Registering the presenter with the
        // dispatcher lets picker results reach it.
        DialogUtils.attach();
        OrderConfirmViewDispatcher.getInstance().addView(mPresenter);

        Bundle bundle = getIntent().getExtras();
        String productInfoListBase64 = "";
        String orderIdsInfoListBase64 = "";
        if (null != bundle) {
            mPrescriptionCode = bundle.getString("prescriptionCode");
            mPrescriptionId = bundle.getString("prescriptionId");
            //商品列表（从代找药服务费进入）
            productInfoListBase64 = bundle.getString("oc_param_product_info");
            //订单ID（从代找药尾款进入）
            orderIdsInfoListBase64 = bundle.getString("orderId");
        }

        // The order type comes from the last matching check, so a prescription code outranks an
        // order id, and an order id outranks a product list. For example, an order id plus an
        // rxCode logs "问诊订单".
        Map<String, String> paramMap = new HashMap<>();
        String orderType = "普通订单";
        if (StringUtils.isNotEmpty(productInfoListBase64)) {
            paramMap.put("productId", productInfoListBase64);
            orderType = "代找药服务费订单";
        }
        if (StringUtils.isNotEmpty(orderIdsInfoListBase64)) {
            paramMap.put("orderId", orderIdsInfoListBase64);
            orderType = "代找药尾款订单";
        }
        if (StringUtils.isNotEmpty(mPrescriptionCode)) {
            paramMap.put("rxCode", mPrescriptionCode);
            orderType = "问诊订单";
        }
        paramMap.put("orderType", orderType);
        AnalyticsHelper.trackEventAll("brow_ordersettle_settle", paramMap);

        // The product or order-id parameters go to the presenter before the main load starts, and
        // only when at least one of them is present.
        if (StringUtils.isNotEmpty(productInfoListBase64) || StringUtils.isNotEmpty(orderIdsInfoListBase64)) {
            mPresenter.setOrderParams(productInfoListBase64, orderIdsInfoListBase64);
        }
        mPresenter.updatePrescription(mPrescriptionCode, mPrescriptionId);
    }

    /**
     * Each result callback closes the loading dialog; failures and errors also toast the message.
     */
    @Override
    public void noRecord(int requestCode) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String s, int requestCode) {
        dismissLoadingDialog();
        ToastUtils.show(this, s);
    }

    @Override
    public void onError(String s, int requestCode) {
        dismissLoadingDialog();
        ToastUtils.show(this, s);
    }

    @Override
    public void onSuccess(Object date, int requestCode) {
        dismissLoadingDialog();
    }

    /**
     * Maps presenter UI codes: 0 shows loading, 9 hides it, and 32 treats the payload as a
     * RetrofitCallbackError and shows it in a retry dialog. Other codes are ignored.
     */
    @Override
    public void onUpdateUI(Object date, int requestCode) {
        switch (requestCode) {
            case 0:
                showLoadingDialog(false);
                break;
            case 9:
                dismissLoadingDialog();
                break;
            case 32:
                showErrorAndRetry((RetrofitCallbackError) date);
                break;
        }
    }

    @Override
    public void loadMainDataResult(boolean isSuccess) {
        // Success empties the container so sections that the presenter adds again are not
        // duplicated. Failure hides the data view, which also makes back exit without a dialog.
        if (isSuccess) {
            hideErrorView();
            mDataView.setVisibility(View.VISIBLE);
            mLyOrderConfirm.removeAllViews();
        } else {
            showErrorViewNoNetwork();
            mDataView.setVisibility(View.GONE);
        }
    }

    /**
     * A view may belong to only one parent, and addView throws if it already has one, so any view
     * handed in again is detached from its old parent first.
     */
    private void removeFromParent(View view) {
        if (null != view && null != view.getParent()) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The height is read in a posted Runnable because measurement happens after layout. Read
     * straight away, it would be 0.
     */
    @Override
    public void setHFAddressView(OCHFAddressView view) {
        removeFromParent(view.getRootView());

        mLyOrderConfirm.addView(view.getRootView());
        final View addressRoot = view.getRootView();
        mLyOrderConfirm.post(new Runnable() {
            @Override
            public void run() {
                mAddressViewHeight = addressRoot.getMeasuredHeight();
            }
        });
    }

    /**
     * Writes the same height field as setHFAddressView, so whichever address section was added
     * last sets the scroll threshold.
     */
    @Override
    public void setReceiveAddressView(OrderConfirmAddressView view) {
        removeFromParent(view.getRootView());

        mLyOrderConfirm.addView(view.getRootView());
        final View addressRoot = view.getRootView();
        mLyOrderConfirm.post(new Runnable() {
            @Override
            public void run() {
                mAddressViewHeight = addressRoot.getMeasuredHeight();
            }
        });
    }

    /**
     * Payment, prescription and merchant sections are appended in the order the presenter calls
     * these setters.
     */
    @Override
    public void setPaymentView(OrderConfirmPaymentView view) {
        removeFromParent(view.getRootView());

        mLyOrderConfirm.addView(view.getRootView());
    }

    @Override
    public void setPrescriptionView(OrderConfirmPrescriptionView view) {
        removeFromParent(view.getRootView());

        mLyOrderConfirm.addView(view.getRootView());
    }

    /**
     * Besides appending the identity section, it reveals the agreement row and the top tip for
     * this order.
     */
    @Override
    public void setIdentityView(OrderConfirmGlobalBuyIdentityView view) {
        mIdentityView = view;
        removeFromParent(view.getRootView());

        mGlobalbuyAgreenmentView.setVisibility(View.VISIBLE);
        mLyOrderConfirm.addView(view.getRootView());

        mTopTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMerchantView(OrderConfirmMerchantView merchantView) {
        removeFromParent(merchantView.getRootView());

        mLyOrderConfirm.addView(merchantView.getRootView());
    }

    /**
     * Renders the total as "¥" plus the formatted price in three spans. If the price formats as
     * "128.50", the text is "¥128.50" with a dot at index 4: the "¥" (0–1) and ".50" (4–7) are
     * 15sp and "128" (1–4) is 22sp.
     */
    @Override
    public void updateOrderSum(int intTotal, int freightFlag, float postageAmount, JKOrderConfirmBean jkOrderConfirmBean) {
        mFreightFlag = freightFlag;
        mPostageAmount = postageAmount;
        StringBuilder totalSumString = new StringBuilder();
        totalSumString.append("¥");
        totalSumString.append(StringUtils.formatPrice(intTotal + ""));

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(totalSumString.toString());
        spanBuilder.setSpan(new AbsoluteSizeSpan(CommonUtils2.sp2px(this, 15.0F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new AbsoluteSizeSpan(CommonUtils2.sp2px(this, 22.0F)), 1, spanBuilder.toString().indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new AbsoluteSizeSpan(CommonUtils2.sp2px(this, 15.0F)), spanBuilder.toString().indexOf("."),
                spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSettleTotal.setText(spanBuilder);

        //设置邮费和补贴
        String strPostageAndDiscount = "";
        // A positive postage amount is shown as a subsidy in yuan. Float division gives 350 →
        // "补贴3.5元" and 500 → "补贴5.0元".
        if (0 < postageAmount) {
            strPostageAndDiscount = "补贴" + postageAmount / 100 + "元";
        }

        if (strPostageAndDiscount.length() > 0) {
            // The two empty format arguments leave only the subsidy text.
            mTvSettlePostageAndDiscount.setText(String.format("%s%s%s", "", "", strPostageAndDiscount));
            mTvSettlePostageAndDiscount.setVisibility(View.VISIBLE);
        } else {
            mTvSettlePostageAndDiscount.setVisibility(View.GONE);
        }

        // When isAdvance or advanceSecond is set, the button turns purple with "立即支付" and the
        // subsidy line is hidden, overriding the visibility chosen above.
        if (null != jkOrderConfirmBean && (jkOrderConfirmBean.isAdvance || jkOrderConfirmBean.advanceSecond)) {
            mBtnSettle.setBackgroundColor(mContext.getResources().getColor(R.color.baselib_color_purple_6458fe));
            mBtnSettle.setText("立即支付");

            mTvSettlePostageAndDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAddress(OrderReceiveAddress address) {
        // A real address updates the sticky bar and reloads the medicine user. A null address
        // shows the placeholder text, and notifyAddressChanged then ignores it.
        if (address != null) {
            String addressString = address.detailAddress;
            mTvSettleAddress.setText(addressString + "");
            //有地址重新设置药品使用人
            mPresenter.loadMedicineUser();
        } else {
            mTvSettleAddress.setText("您还没有填写收货地址哦~");
        }
        notifyAddressChanged(address);
    }

    @Override
    public void orderConfirmCommitWithOnline(JKOrderPaymentBean orderPaymentBean) {
        // Asks the stack manager to finish the top activity before anything else. A null payment
        // bean then stops there, so no payment page opens.
        ActivityStackManager.getInstance().finishTopActivity();

        if (null == orderPaymentBean) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isPayOnline", true);
        mBundle.putString("orderIds", orderPaymentBean.mOrderIdsStr);
        mBundle.putSerializable("order_pay_info", orderPaymentBean);
        startTargetActivity(OnlinePaymentActivity.class, mBundle);
    }

    /**
     * Cash-on-delivery commits go straight to the success page with the Rx flag and order ids.
     */
    @Override
    public void orderConfirmCommitWithCashOn(boolean isRx, String orderIds) {
        ActivityStackManager.getInstance().finishTopActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRx", isRx);
        bundle.putString("orderIds", orderIds);
        startTargetActivity(OrderConfirmPaySuccessActivity.class, bundle);
    }

    /**
     * Delivered on the main thread; events without a user are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectableMedicineUser medicineUser) {
        if (null != medicineUser && null != medicineUser.getUser()) {
            mPresenter.setMedicineUser(medicineUser.getUser());
        }
    }

    /**
     * Undoes the setup in reverse: the scroll listener is removed before release, the presenter
     * leaves the dispatcher before the dispatcher is released, and EventBus and the dialog helpers
     * are let go last.
     */
    @Override
    protected void onDestroy() {
        if (null != mSvOrderConfirm) {
            mSvOrderConfirm.setScrollViewListener(null);
            mSvOrderConfirm.release();
            mSvOrderConfirm = null;
        }

        if (null != mPresenter) {
            mPresenter.resetPrescriptionView();
        }

        OrderConfirmViewDispatcher.getInstance().removeView(mPresenter);
        OrderConfirmViewDispatcher.getInstance().release();

        EventBus.getDefault().unregister(this);

        DialogHelper.release();

        DialogUtils.detach();
        super.onDestroy();
    }

    @Override
    public void onPrescriptionInfoClick() {
        if (null != mPresenter) {
            mPresenter.openMedicineUserInfo();
        }
    }

    /**
     * Sends the presenter only non-null addresses, along with whether main data is currently
     * visible.
     */
    private void notifyAddressChanged(OrderReceiveAddress address) {
        if (address != null && null != mPresenter) {
            mPresenter.setReceiveAddress(address, mDataView.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Opens the address list with request code 7. Its result comes back through the 177/178 branch
     * of onActivityResult, not through RESULT_OK.
     */
    @Override
    public void onAddressClick(OrderReceiveAddress receiveAddress) {
        AnalyticsHelper.trackEventWithParam("click_ordersettle_opreation", "type", "选择地址");

        Bundle bundle = new Bundle();
        if (null != receiveAddress) {
            bundle.putString("addressId", receiveAddress.addressId);
        }
        bundle.putBoolean("fromOrder", true);
        startModuleActivityForResult("/jiankemall/start_address_list_activity", bundle, 7);
    }

    @Override
    public void onCouponClick(JKOrderConfirmMerchant merchant) {
        // Returns without showing anything when the merchant or its discount data is missing.
        if (null == merchant || null == merchant.mJKOrderConfirmDiscounts) {
            return;
        }

        //选择优惠券
        String merchantId = merchant.mMerchantId;
        int couponTotal = merchant.getUseCouponSum();
        List<JKCouponInfo> couponList = merchant.mJKOrderConfirmDiscounts.mCouponInfos;
        List<JKCouponInfo> invalidCouponList = merchant.mJKOrderConfirmDiscounts.mInvalidCouponInfos;
        AnalyticsHelper.trackEventWithParam("click_ordersettle_opreation", "type", "选择优惠券");
        mSelectedMerchantId = merchantId;
        Bundle bundle = new Bundle();
        if (null != couponList) {
            bundle.putInt("page_intent_total_amount", couponTotal);
            bundle.putSerializable("page_intent_coupon_list", (ArrayList) couponList);
        }
        // The coupon choice is made in an in-page dialog. Its confirm callback sends the selection
        // to the dispatcher under mSelectedMerchantId, and a null list or empty id is dropped.
        CouponSelectDialog couponSelectDialog = new CouponSelectDialog(mContext, couponList,
                invalidCouponList, couponTotal, mPresenter.getAdvanceSellProductParam());
        // Merchants with isInterrogation get a different dialog title.
        if (merchant.isInterrogation) {
            couponSelectDialog.setTitle("使用问诊服务补贴");
        }
        couponSelectDialog.createDialog(new CouponSelectDialog.CouponConfirmListener() {
            @Override
            public void onCouponsConfirmed(List<JKCouponInfo> selectedList) {
                if (null != selectedList && StringUtils.isNotEmpty(mSelectedMerchantId)) {
                    OrderConfirmViewDispatcher.getInstance().notifyCoupons(mSelectedMerchantId, selectedList);
                }
            }
        }).show();
    }

    /**
     * Opens the freight-coupon picker with request code 6. The total and the list go into the
     * bundle only when a list exists.
     */
    @Override
    public void onFreightCouponClick(String merchantId, int couponTotal, List<JKCouponInfo> jkCouponInfos) {
        //选择邮费券优惠券
        AnalyticsHelper.trackEventWithParam("click_ordersettle_opreation", "type", "选择运费券");
        mSelectedMerchantId = merchantId;
        Bundle bundle = new Bundle();
        if (null != jkCouponInfos) {
            bundle.putInt("extra_freight", couponTotal);
            bundle.putSerializable("extra_freight_coupon_list", (ArrayList) jkCouponInfos);
        }
        startTargetActivityForResult(OrderConfirmFreightCouponActivity.class, bundle, 6);
    }

    /**
     * Opens the red-envelope picker with request code 3; the result is routed by
     * mSelectedMerchantId.
     */
    @Override
    public void onRedEnvelopeClick(String merchantId, List<JKRedEnvelopInfo> redEnvelopInfoList) {
        //选择红包
        AnalyticsHelper.trackEventWithParam("click_ordersettle_opreation", "type", "选择红包");
        mSelectedMerchantId = merchantId;
        Bundle bundle = new Bundle();
        if (null != redEnvelopInfoList) {
            bundle.putSerializable("page_intent_red_envelope_list", (ArrayList) redEnvelopInfoList);
        }
        startTargetActivityForResult(OrderConfirmRedEnvelopActivity.class, bundle, 3);
    }

    /**
     * Opens the invoice editor with request code 1, prefilled when an invoice exists.
     */
    @Override
    public void onInvoiceClick(JKInvoiceInfo invoiceInfo) {
        Bundle bundle = new Bundle();
        if (null != invoiceInfo) {
            bundle.putSerializable("invoice_info", invoiceInfo);
        }
        startTargetActivityForResult(OrderConfirmInvoiceActivity.class, bundle, 1);
    }

    /**
     * Opens the online consultation chat as an Rx session titled from the settings manager.
     */
    @Override
    public void onConsultClick() {
        AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", "订单确认页");

        Bundle bundle = new Bundle();
        bundle.putString("jk_chat_title", JKRXSettingManager.getEcommerceHeaderInfo());
        bundle.putBoolean("isRx", true);
        startModuleActivity("/jiankemall/JkChatActivity", bundle);
    }

    /**
     * Add-on amount edits, the advance-protocol switch and private-delivery taps are forwarded to
     * the presenter, and skipped if it is null.
     */
    @Override
    public void onAddbuyAmountEdit(int pid, int inetntAmount, boolean isPlus) {
        if (null != mPresenter) {
            mPresenter.updateAddProductSelection(pid, inetntAmount, isPlus);
        }
    }

    @Override
    public void onAdvanceProtocolSwitch(boolean isCheck) {
        if (null != mPresenter) {
            mPresenter.setAdvanceProtocolOn(isCheck);
        }
    }

    /**
     * Shared by the commit button and the retry dialog. The global-buy agreement state is read at
     * the moment of submission.
     */
    @Override
    public void onCommitOrder() {
        if (null != mPresenter) {
            mPresenter.submitOrder(this, mGlobalbuyAgreenmentCb.isChecked());
        }
    }

    /**
     * Offers camera or gallery. The camera path needs permission, creates a file under external
     * storage with a presenter-chosen name and passes its Uri as EXTRA_OUTPUT (request 4). The
     * image is written to that file, so the result reads mPhotoFile rather than the intent. The
     * gallery path uses ACTION_PICK for images (request 5) and only logs if no activity can handle
     * it.
     */
    @Override
    public void onUploadPrescriptionImageClick() {
        DialogHelper2 dialogHelper = new DialogHelper2(mContext);
        dialogHelper.setTakePhotoListener(new DialogHelper2.TakePhotoListener() {
            @Override
            public void onTakePhoto() {
                PermissionUtils.requestCameraPermission(mContext, new PermissionUtils.DefaultPermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        mPhotoFile = new File(Environment.getExternalStorageDirectory(), mPresenter.createImageFileName());
                        // 这样就将文件的存储方式和uri指定到了Camera应用中
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                        startActivityForResult(intent, 4);
                    }
                });
            }
        });
        dialogHelper.setSelectPhotoListener(new DialogHelper2.PhotoSelectListener() {
            @Override
            public void onSelectPhoto() {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogHelper.showPhotoSelectDialog().show();
    }

    @Override
    public void onPrivateDeliveryClick(int pid) {
        if (null != mPresenter) {
            mPresenter.setPrivateDelivery(pid);
        }
    }

    /**
     * The address branch runs first and regardless of RESULT_OK: request 7 or 8 with result 177 or
     * 178 is mapped into an address, and the method returns. All other cases need RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //优惠券更新地址的时候不能做如下处理

        if ((resultCode == 177 || resultCode == 178) && (requestCode == 7 || requestCode == 8)) {
            fillAddressFromBean(data.getSerializableExtra("intent_extra_address_model"));
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://发票
                    // Cases 1, 2, 3 and 6 catch exceptions, so a missing or mistyped extra is only
                    // logged and nothing is forwarded.
                    try {
                        JKInvoiceInfo invoiceInfo = (JKInvoiceInfo) data
                                .getSerializableExtra("invoice_info");
                        if (null != invoiceInfo) {
                            OrderConfirmViewDispatcher.getInstance().notifyInvoice(invoiceInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://优惠券
                    try {
                        List<JKCouponInfo> selectedList = (List<JKCouponInfo>) data.getSerializableExtra("page_intent_coupon_list");
                        if (null != selectedList && StringUtils.isNotEmpty(mSelectedMerchantId)) {
                            OrderConfirmViewDispatcher.getInstance().notifyCoupons(mSelectedMerchantId, selectedList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://红包
                    try {
                        List<JKRedEnvelopInfo> redEnvelopInfos = (List<JKRedEnvelopInfo>) data.getSerializableExtra("page_intent_red_envelope_list");
                        if (null != redEnvelopInfos && StringUtils.isNotEmpty(mSelectedMerchantId)) {
                            OrderConfirmViewDispatcher.getInstance().notifyRedEnvelops(mSelectedMerchantId, redEnvelopInfos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4://拍照
                    // mPhotoFile is assigned in onTakePhoto just before the camera starts with
                    // request code 4, and restored in onCreate when the process was killed
                    // meanwhile.
                    mPresenter.uploadPhoto(mContext, mPhotoFile.getPath());
                    break;
                case 5://相册
                    // Gallery results with no intent are ignored, for both the prescription picker
                    // (5) and the ID-card picker (17).
                    if (data != null) {
                        mPresenter.onPhotoPicked(mContext, data);
                    }
                    break;
                case 6://邮费券
                    try {
                        List<JKCouponInfo> selectedList = (List<JKCouponInfo>) data.getSerializableExtra("extra_freight_coupon_list");
                        if (null != selectedList && StringUtils.isNotEmpty(mSelectedMerchantId)) {
                            OrderConfirmViewDispatcher.getInstance().notifyFreightCoupons(mSelectedMerchantId, selectedList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 16://身份证拍照
                    // The identity view keeps the file it started the camera with.
                    mPresenter.uploadIdCardPhoto(mContext, mIdentityView.photoFile.getPath());
                    break;
                case 17://身份证相册
                    if (data != null) {
                        mPresenter.onIdCardPhotoPicked(mContext, data);
                    }
                    break;
                // A changed prescription arrives as a whole order-confirm bean and replaces the
                // presenter's prescription info.
                case 9://处方变更通知
                    if (null != data) {
                        JKOrderConfirmBean orderConfirmBean = (JKOrderConfirmBean) data.getSerializableExtra("extra_medicine_order");
                        mPresenter.setPrescriptionInfo(orderConfirmBean);
                    }
                    break;
            }
        }
    }

    /**
     * Copies the address-list bean field by field into the order's address type and sets
     * refreshData. If the cast or a getter throws, the fields set so far remain, and that non-null
     * address still goes to updateAddress.
     */
    private void fillAddressFromBean(Object addressBean) {
        OrderReceiveAddress address = new OrderReceiveAddress();
        try {
            JKAddressBean addressModel = (JKAddressBean) addressBean;
            address.receiveName = addressModel.getName();
            address.addressId = addressModel.getAddressId();
            address.contactPhone = addressModel.getPhone();
            address.provinceName = addressModel.getProvince();
            address.provinceCode = addressModel.getProvinceId();
            address.cityName = addressModel.getCity();
            address.regionName = addressModel.getArea();
            address.isDefaultAddress = addressModel.isDefault();
            address.detailAddress = addressModel.getDeliveryAddress();
            address.customArea = addressModel.getDetailAddress();
            address.refreshData = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateAddress(address);
    }

    /**
     * Does nothing without an error message. Otherwise it shows a one-button dialog whose confirm
     * opens medicine-user info when the code equals "000003", and for any other code sets the
     * confirm flag and resubmits.
     */
    private void showErrorAndRetry(final RetrofitCallbackError error) {
        if (error == null || StringUtils.isEmpty(error.errorMsg)) {
            return;
        }

        DialogHelper2 dialogHelper = new DialogHelper2(mContext);
        dialogHelper.showOneButton(error.errorMsg, "我知道了", false);
        dialogHelper.setConfirmListener(new DialogHelper2.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (StringUtils.isNotEmpty(error.code) && error.code.equals("000003")) {
                    onPrescriptionInfoClick();
                } else {
                    if (null != mPresenter) {
                        //跳过询问，继续提交
                        mPresenter.setConfirm(true);
                        onCommitOrder();
                    }
                }
            }
        });

        dialogHelper.show();
    }

    /**
     * Messages from the MQ channel are shown as an in-page ad on this page's content root, keyed
     * "orderconfirmpage".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqmsg(JKMQEvent mqEvent) {
        if (mqEvent == null) {
            return;
        }

        //应用内广告
        MqttEventHelper.showInPageAd(mContext, mqEvent.msgBean, getChildContentRootView(), "orderconfirmpage");
    }


}
