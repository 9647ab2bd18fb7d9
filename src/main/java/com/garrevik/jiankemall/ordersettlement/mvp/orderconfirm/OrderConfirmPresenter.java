/*
 * Drives the order confirmation screen: it loads order data, builds the section views, recomputes
 * prices when the user changes choices, and submits the order. onStart creates three helper
 * objects that all receive the same JKOrderConfirmBean and model and call back into this class;
 * the coupon helper also gets the shared JKOrderConfirmParams. Most user actions write a field of
 * those params and call refreshOrder, which asks the coupon helper to reload. Model results come
 * back through onLoadSuccess, onLoadError and onLoadFailure, keyed by an integer request code.
 * Submission runs checkOrderValid, then the model's submitOrder, and the outcome arrives under
 * request code 16.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;

import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppStateUtils;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.ParamMap;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmSettleResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.HealthCoinHelper;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmMapper;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmViewDispatcher;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderDefaultUserPresenter;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKActivityBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCashCoupon;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKHealthCoinInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKIdCardPhotoUploadResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmParams;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPhotoUploadResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPostageInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRedEnvelopInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp.OrderConfirmMedicineUserInfoActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmAddressView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmGlobalBuyIdentityView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmListener;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmMerchantView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmPaymentView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmPrescriptionView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.helpfind.OCHFAddressView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.mechant.MechantDeliveryView;
import com.garrevik.jiankemall.ordersettlement.utils.OrderDataConverter;
import com.garrevik.jiankemall.ordersettlement.utils.OrderSettleTracker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interfaces of the three helpers and the helper-package OrderConfirmView
 * interface, so those helpers report coupon, health-coin, default-user and completion events
 * straight into this presenter.
 */
public class OrderConfirmPresenter extends BasePresenter2<OrderConfirmView,OrderConfirmModel> implements
        HealthCoinHelper.HealthCoinCallback,
        com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmPresenter.PresenterCallback, OrderDefaultUserPresenter.DefaultUserCallback,
        com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmView {

    /**
     * Helper created in onStart with the shared bean and params; refreshOrder calls its reload and
     * updatePrescription calls its load, so both need onStart to have run first.
     */
    private com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmPresenter couponPresenter;
    /**
     * Its refresh is called after a cash coupon, a red envelope or a prescription code changes a
     * merchant's totals.
     */
    private HealthCoinHelper deliveryPresenter;
    /**
     * Loaded once per full data load, from onComplete.
     */
    private OrderDefaultUserPresenter pricePresenter;
    /**
     * The single order state object; the same instance is passed to every helper in onStart and is
     * read by the section views when they are bound.
     */
    private JKOrderConfirmBean orderConfirmBean = new JKOrderConfirmBean();
    /**
     * Request parameters for the next reload; coupon codes, useCoin, deliveryType, addressId,
     * payment type and add-on product choices are written here before refreshOrder runs.
     */
    private JKOrderConfirmParams orderConfirmParams = new JKOrderConfirmParams();

    private OrderConfirmAddressView addressView;
    private OCHFAddressView helpFindAddressView;
    private OrderConfirmGlobalBuyIdentityView identityView;
    private OrderConfirmPaymentView paymentView;
    private OrderConfirmPrescriptionView prescriptionView;
    private MechantDeliveryView merchantDeliveryView;

    /**
     * One section view per merchant, keyed by mMerchantId; it is cleared and rebuilt in
     * initMerchantViews and looked up by exact key when a single merchant must be redrawn.
     */
    private androidx.collection.ArrayMap<String, OrderConfirmMerchantView> merchantViews = new androidx.collection.ArrayMap<>();

    /**
     * Set once the address confirmation dialog has appeared; after that checkAddressRepeat returns
     * false, so the next submit is not blocked again. This class never resets it.
     */
    private boolean addressPopupShown = false;

    /**
     * Creates the helpers here rather than in field initializers because they need mActivity and
     * mModel from the base presenter, which the constructor does not yet supply.
     */
    @Override
    protected void onStart() {
        super.onStart();
        couponPresenter = new com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmPresenter(mActivity, orderConfirmBean, mModel, this);
        // Hands the shared params object to the coupon helper so the values written by this
        // presenter are the ones it reloads with.
        couponPresenter.setParams(orderConfirmParams);
        deliveryPresenter = new HealthCoinHelper(mActivity, orderConfirmBean, mModel, this);
        pricePresenter = new OrderDefaultUserPresenter(mActivity, orderConfirmBean, mModel, this);
    }

    //region 初始化
    public void setOrderParams(String advanceProduct, String orderCode) {
        if (orderConfirmParams == null) {
            return;
        }
        if (StringUtils.isNotEmpty(advanceProduct)) {
            orderConfirmParams.advanceSellProductParam = advanceProduct;
        }
        if (StringUtils.isNotEmpty(orderCode)) {
            orderConfirmParams.orderCode = orderCode;
        }
    }

    public String getAdvanceSellProductParam() {
        if (orderConfirmParams != null) {
            return orderConfirmParams.advanceSellProductParam;
        }
        return "";
    }

    /**
     * 更新处方code和id
     *
     * @param prescriptionCode 处方code
     * @param prescriptionId   处方id
     */
    public void updatePrescription(String prescriptionCode, String prescriptionId) {
        orderConfirmBean.prescriptionCode = prescriptionCode;
        orderConfirmBean.prescriptionId = prescriptionId;
        couponPresenter.load();
        if (mView != null) {
            mView.onUpdateUI("", 0);
        }
    }

    public void setConfirm(boolean isConfirm) {
        orderConfirmBean.confirm = isConfirm;
    }

    @Override
    public void onLoadNoRecord(int requestCode) {
        if (requestCode == 1) {
            mView.loadMainDataResult(false);
        }
    }

    @Override
    public void onLoadSuccess(Object result, int requestCode) {
        if (mView == null) {
            return;
        }
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        switch (requestCode) {
            // The postage list updates each merchant's freight and delivery options, then the
            // dispatcher is told the loading step is done.
            case 7:// 运费信息
                List<JKPostageInfo> postageInfos = (List<JKPostageInfo>) result;
                updatePostageInfos(postageInfos);
                OrderConfirmViewDispatcher.getInstance().notifyLoading();
                break;
            // A cash coupon applies only to the self-operated merchant: redraw its discount,
            // refresh health coins, then request postage again with the current delivery type,
            // because the totals have changed.
            case 4:// 现金券
                JKCashCoupon cashCoupon = (JKCashCoupon) result;
                if (orderConfirmBean != null && cashCoupon != null) {
                    JKOrderConfirmMerchant selfSupport = orderConfirmBean.getSelfSupport();
                    if (selfSupport != null) {
                        selfSupport.setJKCashCoupon(cashCoupon);
                        refreshMerchantView(selfSupport);// 刷新商家
                    }
                    if (deliveryPresenter != null) {
                        deliveryPresenter.refresh();
                    }
                    loadCoupons(orderConfirmBean.mDeliveryType);
                }
                break;
            // Submission succeeded: two cart-refresh broadcasts are sent first, so the cart no
            // longer shows the items just ordered.
            case 16:// 订单提交成功
                BroadcastManager.getInstance().sendAction("BROADCAST_ACTION_UPDATE_SHOPPINGCART_FROM_SHOPPINGCARTACTIVITY");
                BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
                dismissLoading();
                OrderConfirmSettleResponse settleResponse = (OrderConfirmSettleResponse) result;
                JSONArray orderArray = new JSONArray();
                StringBuilder orderString = new StringBuilder();
                // Builds two forms of the order codes: for codes A and B the JSON array is
                // [{"orderId":"A"},{"orderId":"B"}] and the joined string is "A,B".
                for (int i = 0; i < settleResponse.orderCodes.size(); i++) {
                    String orderId = settleResponse.orderCodes.get(i);
                    JSONObject orderObject = new JSONObject();
                    try {
                        orderObject.put("orderId", orderId);
                        orderArray.put(orderObject);

                        orderString.append(orderId);
                        // Adds a comma after every code except the last, so no separator trails
                        // the list.
                        if (i < settleResponse.orderCodes.size() - 1) {
                            orderString.append(",");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The payment view decides the next screen: online payment gets a payment bean,
                // otherwise the view gets the rx flag and the comma-joined codes. paymentView is
                // created in initPaymentView during onComplete.
                if (paymentView.isOnlinePay()) {
                    if (mView != null) {
                        // Order and freight totals are passed as strings by prefixing an empty
                        // string; the pay source comes from the response.
                        JKOrderPaymentBean paymentBean = OrderDataConverter.buildPaymentBean(orderArray.toString(),
                                "" + orderConfirmBean.getOrderSum(),
                                "" + orderConfirmBean.getFreightSum(),
                                orderConfirmBean.mRxExist,
                                settleResponse.paySource);
                        // Marks the payment as a service payment when the order is in its first
                        // advance-sale stage.
                        paymentBean.isServicePay = orderConfirmBean.isFirstAdvance();
                        mView.orderConfirmCommitWithOnline(paymentBean);
                    }
                } else {
                    if (mView != null) {
                        mView.orderConfirmCommitWithCashOn(orderConfirmBean.mRxExist, orderString.toString());
                    }
                }
                if (orderConfirmBean != null && StringUtils.isNotEmpty(orderConfirmBean.prescriptionCode)) {
                }

                // Tracks the success with the response's pay source added to the common
                // parameters, then records the submission and the paid amount.
                Map<String, Object> params = new HashMap<>();
                params.put("orderType", settleResponse.paySource);
                params.putAll(buildCommonParams());
                sendTrackEvent(params, "提交成功");
                AppStateUtils.onOrderSubmitted();

                OrderSettleTracker.addPayStatus(orderConfirmBean.getOrderSum());
                break;
            // A prescription photo upload finished; the loading state is cleared and the view
            // shows both the local path and the returned URL.
            case 17:// 处方单上传结果
                dismissLoading();
                JKPhotoUploadResponse uploadResponse = (JKPhotoUploadResponse) result;
                if (uploadResponse != null) {
                    prescriptionView.showPrescriptionImage(uploadResponse.photoPath, uploadResponse.picUrl);
                }
                break;
            // An ID-card photo upload finished; the result is shown only when the identity view
            // exists, which needs the order to contain cross-border items.
            case 25:// 身份证上传结果
                dismissLoading();
                JKIdCardPhotoUploadResponse uploadIdCardResponse = (JKIdCardPhotoUploadResponse) result;
                if (uploadIdCardResponse != null && identityView != null) {
                    identityView.showIdCardPhoto(uploadIdCardResponse);
                }
                break;
            // Activity info is stored on the bean and the payment view is rebound so it can
            // reflect it.
            case 24:// 活动信息
                setActivityInfo((JKActivityBean) result);
                break;
            case 19:// 默认就诊人
                setMedicineUser((JKMedicineUser) result);
                break;
            // Code 32 is passed through to the view unchanged, together with its raw result.
            case 32:
                dismissLoading();
                if (mView != null) {
                    mView.onUpdateUI(result, requestCode);
                }
                break;
        }
    }

    /**
     * 更新UI
     */
    public void updateUI() {
        if (mView != null) {
            mView.onUpdateUI(null, 0);
        }
    }

    /**
     * 订单提交加载
     */
    public void dismissLoading() {
        if (mView != null) {
            mView.onUpdateUI(null, 9);
        }
    }

    /**
     * Returns a new map on each call, so callers may add keys freely; rxCode is present only when
     * a prescription code is set.
     */
    public Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("isStrictRxExist", orderConfirmBean != null && orderConfirmBean.mStrictRxExist);
        params.put("isOpenStrictRxExist", JKRXSettingManager.hasRxUserNeedInfo());
        if (orderConfirmBean != null && StringUtils.isNotEmpty(orderConfirmBean.prescriptionCode)) {
            params.put("rxCode", orderConfirmBean.prescriptionCode);
        }
        return params;
    }

    // 提交订单
    public void submitOrder(Context context, boolean agreed) {
        OrderSettleTracker.trackSettleBegin(buildCommonParams());
        if (checkOrderValid(agreed)) {
            // In the second advance-sale stage the stored order code is copied into the settle
            // parameters so the submission refers to that existing order.
            if (orderConfirmBean.advanceSecond && orderConfirmBean.settleParam != null
                    && orderConfirmParams != null) {
                orderConfirmBean.settleParam.orderCode = orderConfirmParams.orderCode;
            }
            // mAddress may be null in the second advance stage, because checkOrderValid rejects a
            // null address only when advanceSecond is false.
            if (orderConfirmBean.mAddress != null) {
                trackAddressDetail(orderConfirmBean.mAddress.detailAddress, orderConfirmBean.mAddress.customArea);
            }
            if (mModel != null) {
                if (StringUtils.isNotEmpty(orderConfirmBean.prescriptionCode)) {
                }
                sendTrackEvent(buildCommonParams(), "提交订单");
                // updateUI runs right after the request is sent, while onLoadSuccess case 16 or
                // the error handlers later clear that state.
                mModel.submitOrder(context, orderConfirmBean, this);
                updateUI();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: address, then the second-stage
     * shortcut, prescription, advance protocol, cross-border identity and agreement, and finally
     * the address confirmation dialog. Each failure shows a dialog or toast and most also report a
     * tracking error.
     */
    private boolean checkOrderValid(boolean agreed) {
        // 没有地址
        if (!orderConfirmBean.advanceSecond && (orderConfirmBean.mAddress == null
                || StringUtils.isEmpty(orderConfirmBean.mAddress.addressId))) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showNormalDialog(mActivity,
                    "您还没有添加收货地址，请先添加收货地址", "取消", "添加地址", new DialogHelper.DialogActionCallback() {
                        // This callback opens the address-add screen for a result with request
                        // code 8, flagged as coming from an order and not from editing.
                        @Override
                        public void onNegativeClick(String message) {
                            // 添加常用地址
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isFromEdit", false);
                            bundle.putBoolean("fromOrder", true);
                            RouteNavigator.navigateForResult(mActivity, "/jiankemall/AddressAddActivity",
                                    bundle, 8);
                        }

                        @Override
                        public void onPositiveClick() {

                        }

                        @Override
                        public void onPaymentSelected(String message) {

                        }


                    }).show();
            OrderSettleTracker.trackSettleError(buildCommonParams(), "未添加收货地址");
            return false;
        }

        // The second advance-sale stage skips every remaining check.
        if (orderConfirmBean.advanceSecond) {
            return true;
        }

        // 处方校验
        if (orderConfirmBean.mRxExist) {
            // The prescription view validates itself; its callback receives the reason as a
            // String, which is sent to error tracking. The view exists here because
            // initPrescriptionView builds it whenever mRxExist is set and the order is not in the
            // second stage.
            boolean passRx = prescriptionView.checkPrescriptionBeforeCommit( new Callback2() {
                @Override
                public void call(Object data) {
                    if(data != null && data instanceof String){
                        OrderSettleTracker.trackSettleError(buildCommonParams(), (String) data);
                    }
                }
            });
            if (!passRx) {
                return false;
            }
        }

        // The protocol flag is set through setAdvanceProtocolOn; while it is false, a dialog is
        // shown and submission stops.
        if (!orderConfirmBean.isAdvanceProtocolOn) {
            showAdvanceProtocolDialog();
            return false;
        }
        // Cross-border orders need valid identity data and the agreement box; on success the
        // entered ID number and user id are copied into the bean for submission.
        if (orderConfirmBean.mGlobalExist) {
            if (!identityView.checkIdentity()) {
                OrderSettleTracker.trackSettleError(buildCommonParams(), "全球购需完善身份信息");
                return false;
            }
            if (!agreed) {
                OrderSettleTracker.trackSettleError(buildCommonParams(), "全球购需同意用户购买须知");
                ToastUtils.show("购买全球购商品需同意《用户购买须知》的相关条款");
                return false;
            }
            orderConfirmBean.mIdentityCard = identityView.getInputIdCardNumber();
            orderConfirmBean.globalUserId = identityView.getUserId();
        }

        // mAddress is non-null here, because the first check already rejected a null address
        // outside the second stage.
        if (checkAddressRepeat(orderConfirmBean.mAddress.detailAddress, orderConfirmBean.mAddress.customArea)) {
            return false;
        }

        return true;
    }

    private void showAdvanceProtocolDialog() {
        DialogHelper2 dialog = new DialogHelper2(mActivity);
        dialog.setTitleColor(R.color.baselib_color_grey_222);

        // The dialog text is an HTML string resource, turned into styled text before display.
        Spanned message = Html.fromHtml(mActivity.getResources().getString(R.string.oc_advance_protocol_tip));
        dialog.showOneButton(message, "确认", false);

        dialog.show();
    }

    /**
     * Adds the first add-on product's name, count, code and add-buy flag to the given map, which
     * changes the caller's map, then sends it under the label passed as the second argument.
     */
    private void sendTrackEvent(Map<String, Object> params, String pay_success) {
        if (params == null) {
            params = new HashMap<>();
        }
        JKOrderProduct product = getFirstAddProduct();
        if (product != null) {
            params.put("addProductName", product.pName);
            params.put("addProductNum", product.pAmount);
            params.put("addProductId", product.pCode);
            params.put("isSelectAdd", product.isAddbuy);
        }
        OrderSettleTracker.trackSettleSubmit(params, pay_success);
    }

    /**
     * Returns true, and so blocks submission, only on the first check whose area contains "市" or
     * "省". For example, an area containing "省" shows the dialog, sets the flag and returns true;
     * the next submit then gets false and proceeds.
     */
    private boolean checkAddressRepeat(String address, String area) {
        if (addressPopupShown) {
            return false;
        }
        if (StringUtils.isEmpty(area)) {
            return false;
        }
        if (!(area.contains("市") || area.contains("省"))) {
            return false;
        }
        // The dialog shows the detail address for confirmation, and the same event is tracked with
        // isShowDialog true.
        DialogHelper2 dialog = new DialogHelper2(mActivity);

        dialog.showOneButtonDefault("你填写的详细地址为“" + address + "”，是否确定？", "确认");
        dialog.setLeftListener(new DialogHelper2.LeftButtonListener() {
            @Override
            public void onClick() {
            }
        });
        dialog.show();
        addressPopupShown = true;
        Map<String, Object> params = new HashMap<>();
        params.put("popType", "订单确认页");
        params.put("addressDetail", address);
        params.put("isShowDialog", true);
        AnalyticsHelper.trackEventAll("brow_addressdetail_addressrepeatpop", params);
        return true;
    }

    /**
     * Fires the address-repeat event with isShowDialog false only when the detail address contains
     * the fixed region string; the area argument is not used.
     */
    private void trackAddressDetail(String address, String areaName) {
        if (!StringUtils.isEmpty(address) && address.contains("广东省广州市荔湾区")) {
            Map<String, Object> params = new HashMap<>();
            params.put("popType", "订单确认页");
            params.put("addressDetail", address);
            params.put("isShowDialog", false);
            AnalyticsHelper.trackEventAll("brow_addressdetail_addressrepeatpop", params);
        }
    }
    //endregion

    //region 获取数据
    /**
     * 改变配送方式
     */
    public void loadCoupons(String deliveryType) {
        if (mModel != null) {
            mModel.loadPostage(mActivity, orderConfirmBean, deliveryType, this);
        }
    }

    /**
     * 获取现金券
     */
    public void loadCashCoupon(Context context, String code, long price) {
        if (mModel != null) {
            mModel.loadCashCoupon(context, code, price, this);
        }
    }

    /**
     * 优惠券结果回调
     */
    @Override
    public void showCoupons(String couponType, List<JKCouponInfo> couponList) {
        if (CollectionUtils.isListEmpty(couponList) || orderConfirmParams == null) {
            return;
        }
        StringBuilder couponCodes = new StringBuilder();
        for (JKCouponInfo item : couponList) {
            if (item != null && item.isCouponUsed) {
                couponCodes.append(item.mVCode);
                couponCodes.append(",");
            }
        }
        orderConfirmParams.checkedCouponCodes = couponCodes.toString();
        refreshOrder();
    }

    @Override
    public void showFreightCoupons(String couponType, List<JKCouponInfo> couponList) {
        if (CollectionUtils.isListEmpty(couponList) || orderConfirmParams == null) {
            return;
        }
        StringBuilder couponCodes = new StringBuilder();
        for (JKCouponInfo item : couponList) {
            if (item != null && item.isCouponUsed) {
                couponCodes.append(item.mVCode);
                couponCodes.append(",");
            }
        }
        orderConfirmParams.checkedPostageCouponCodes = couponCodes.toString();
        refreshOrder();
    }

    @Override
    public void showRedEnvelops(String merchantId, List<JKRedEnvelopInfo> redEnvelopList) {
        JKOrderConfirmMerchant merchant = findMerchantById(merchantId);
        if (merchant != null) {
            merchant.updateRedEnvelopInfo(redEnvelopList);
        }
        OrderConfirmMerchantView merchantView = merchantViews.get(merchantId);
        if (merchantView != null) {
            merchantView.refreshMerchantViews();
        }
        if (deliveryPresenter != null) {
            deliveryPresenter.refresh();
        }
        loadCoupons(orderConfirmBean.mDeliveryType);
    }

    @Override
    public void showPrescriptionCode(String merchantId, String rxCouponCode) {
        if (orderConfirmBean == null) {
            return;
        }
        JKOrderConfirmMerchant merchant = orderConfirmBean.getMerchantById(merchantId);
        if (merchant == null) {
            return;
        }
        if (StringUtils.isEmpty(rxCouponCode)) {
            merchant.updateMerchantSumInfo();
            refreshMerchantView(merchant);// 刷新商家
            if (deliveryPresenter != null) {
                deliveryPresenter.refresh();
            }
            loadCoupons(orderConfirmBean.mDeliveryType);
        } else {
            // The merchant's cash-coupon sum is the amount the coupon is checked against.
            loadCashCoupon(mActivity, rxCouponCode, merchant.getCashCouponSum());
        }
    }

    @Override
    public void updateSwitch(String switchName, boolean checked) {
        orderConfirmParams.useCoin = checked;
        refreshOrder();
    }

    /**
     * 刷新订单数据
     */
    private void refreshOrder() {
        if (couponPresenter != null) {
            couponPresenter.reload();
        }
        updateUI();
    }

    @Override
    public void onLoadError(String error, int requestCode) {
        if (mView != null) {
            mView.onError(error, requestCode);
        }
        if (requestCode == 16) {
            if (orderConfirmBean != null && StringUtils.isNotEmpty(orderConfirmBean.prescriptionCode)) {
            }
            sendTrackEvent(buildCommonParams(), "提交失败");
            OrderSettleTracker.trackSettleError(buildCommonParams(), error);
        } else if (requestCode == 35) {
            refreshOrder();
        }
    }

    @Override
    public void onLoadFailure(String failure, int requestCode) {
        if (mView != null) {
            mView.onFailure(failure, requestCode);
        }
        if (requestCode == 16) {
            if (orderConfirmBean != null && StringUtils.isNotEmpty(orderConfirmBean.prescriptionCode)) {
            }
            sendTrackEvent(buildCommonParams(), "提交失败");
            OrderSettleTracker.trackSettleError(buildCommonParams(), failure);
        }
    }

    @Override
    public void showLoading() {
        if (orderConfirmBean != null && mView != null) {
            mView.updateOrderSum(orderConfirmBean.getOrderSum(), orderConfirmBean.getFreightSum(), orderConfirmBean.getDiscountSum(), orderConfirmBean);
        }
    }

    @Override
    public void showError(String deliveryType) {
        if (StringUtils.isNotEmpty(deliveryType)) {
            orderConfirmParams.deliveryType = deliveryType;
            refreshOrder();
        }
    }

    @Override
    public void showInvoice(JKInvoiceInfo info) {
        if (orderConfirmBean == null) {
            return;
        }
        JKOrderConfirmMerchant merchant = findMerchantById(info.mMerchantId);
        if(merchant != null){
            merchant.mInvoiceInfo = info;
        }
        OrderConfirmMerchantView view = merchantViews.get(info.mMerchantId);
        if(view != null){
            view.updateMerchant(merchant);
        }
    }

    @Override
    public void hideLoading() {
        orderConfirmParams.checkedPaymentType = orderConfirmBean.mSelectPaymentType;
        refreshOrder();
    }

    /**
     * Updates the bean, the address view and addressId; a reload happens only when the caller asks
     * for it and the address itself has refreshData set.
     */
    public void setReceiveAddress(OrderReceiveAddress receiveAddress, boolean refresh) {
        if (receiveAddress == null) {
            return;
        }
        if (orderConfirmBean != null) {
            orderConfirmBean.mAddress = receiveAddress;
        }
        if (addressView != null) {
            addressView.setAddress(receiveAddress);
        }
        if(orderConfirmParams != null){
            orderConfirmParams.addressId = receiveAddress.addressId;
        }
        if (refresh && receiveAddress.refreshData) {
            refreshOrder();
        }
    }

    /**
     * 刷新商家视图
     */
    public void refreshMerchantView(JKOrderConfirmMerchant merchant) {
        if (merchant != null) {
            OrderConfirmMerchantView view = merchantViews.get(merchant.mMerchantId);
            if(view != null){
                view.refreshDiscount();
            }
        }
    }
    //endregion

    //region 视图刷新
    /**
     * 初始化所有组件
     * */
    @Override
    public void onCompleteWithoutRx() {
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        // Views must be created and bound before updateViews attaches them, and postage comes last
        // so it can update merchants that already have views.
        initAddressView();
        initIdentityView();
        initPaymentView();
        initDeliveryView();
        initPrescriptionView();
        initMerchantViews();
        updateViews();
        dismissLoading();
        updatePostageInfos(orderConfirmBean.postageInfos);
        OrderConfirmViewDispatcher.getInstance().notifyLoading();
    }

    @Override
    public void onErrorMessage(String message) {
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        dismissLoading();
        ToastUtils.show(mActivity,message);
    }

    /**
     * 初始化所有组件
     * */
    @Override
    public void onComplete() {
        // Full data is ready: sections are built and attached, postage is applied, then the
        // default user and activity info are requested.
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        initAddressView();
        initIdentityView();
        initPaymentView();
        initDeliveryView();
        initPrescriptionView();
        initMerchantViews();
        updateViews();
        updatePostageInfos(orderConfirmBean.postageInfos);
        OrderConfirmViewDispatcher.getInstance().notifyLoading();
        if (pricePresenter != null) {
            pricePresenter.load();
        }
        loadDeliveryInfo();
        trackOrderData(orderConfirmBean);

        // Copies the add-on and advance-sale parameters from the loaded settle data into the
        // params, so later reloads send them back.
        if(orderConfirmBean.settleParam != null){
            orderConfirmParams.settleAddProductParams = orderConfirmBean.settleParam.settleAddProductParams;
            orderConfirmParams.settleAddProductParam = orderConfirmBean.settleParam.settleAddProductParam;
            orderConfirmParams.advanceSellProductParam = orderConfirmBean.settleParam.advanceSellProductParam;
        }
        orderConfirmParams.isPrivateDelivery = orderConfirmBean.isPrivateDelivery;
        JKOrderProduct product = getFirstAddProduct();
        if(product != null){
            // Tracks the first add-on product, if any, as shown on the settlement page.
            Map params = new HashMap();
            params.put("productName",product.pName);
            params.put("productId",product.pCode);
            AnalyticsHelper.trackEventAll("brow_ordersettle_addpurchase", params);
        }
    }
    /**
     * 加载状态回调
     * */
    @Override
    public void onLoadingChanged(boolean loading) {
        if (mView != null) {
            mView.loadMainDataResult(loading);
        }
    }
    /**
     * 健康币刷新回调
     * */
    @Override
    public void onHealthCoinResult(JKOrderConfirmMerchant merchant, JKHealthCoinInfo healthCoinInfo) {
        if(merchant == null){
            return;
        }
        refreshMerchantView(merchant);
    }
    /**
     * 初始化地址视图
     * */
    private void initAddressView() {
        // region FindHelp
        if (orderConfirmBean.advanceSecond) {
            if (helpFindAddressView == null) {
                helpFindAddressView = new OCHFAddressView(mActivity);
            }
            helpFindAddressView.bindOrder(orderConfirmBean);
            return;
        }
        // endregion
        if (addressView == null) {
            addressView = new OrderConfirmAddressView(mActivity, (OrderConfirmListener) mActivity);
        }
        addressView.setAddress(orderConfirmBean.mAddress);
    }
    /**
     * 初始化全球购身份证视图
     * */
    private void initIdentityView() {
        if (orderConfirmBean != null && orderConfirmBean.mGlobalExist) {
            if (identityView == null) {
                identityView = new OrderConfirmGlobalBuyIdentityView(mActivity, this);
            }
            identityView.setOrderBean(orderConfirmBean);
        }
    }
    /**
     * 初始化支付方式视图
     * */
    private void initPaymentView() {
        if (paymentView == null) {
            paymentView = new OrderConfirmPaymentView(mActivity, (OrderConfirmListener) mActivity);
        }
        paymentView.setData(orderConfirmBean);
    }
    /**
     * 初始化配送方式视图
     * */
    private void initDeliveryView() {
        if (orderConfirmBean.getSelfSupport() != null && orderConfirmBean.getSelfSupport().isSelfSupport()) {
            if (merchantDeliveryView == null) {
                merchantDeliveryView = new MechantDeliveryView(mActivity, orderConfirmBean.getSelfSupport(), (OrderConfirmListener) mActivity);
            }
        }
    }
    /**
     * 初始化处方视图
     * */
    private void initPrescriptionView() {
        if (orderConfirmBean == null || !orderConfirmBean.mRxExist) {
            return;
        }
        if (orderConfirmBean.advanceSecond) {
            return;
        }

        if (prescriptionView == null) {
            prescriptionView = new OrderConfirmPrescriptionView(mActivity, (OrderConfirmListener) mActivity);
        }
        prescriptionView.setData(orderConfirmBean);

    }
    /**
     * 初始化商户列表视图
     * */
    private void initMerchantViews() {
        if (orderConfirmBean == null || orderConfirmBean.mMerchantInfoList == null) {
            return;
        }
        merchantViews.clear();

        for (JKOrderConfirmMerchant item : orderConfirmBean.mMerchantInfoList) {
            if (item != null && StringUtils.isNotEmpty(item.mMerchantId)) {
                OrderConfirmMerchantView view = merchantViews.get(item.mMerchantId);
                if (view == null) {
                    view = new OrderConfirmMerchantView(mActivity, (OrderConfirmListener) mActivity);
                    merchantViews.put(item.mMerchantId, view);

                }
                view.bindMerchantWithOrder(item, orderConfirmBean);
            }
        }
    }
    /**
     * 更新视图
     * */
    private void updateViews() {
        if(mView == null){
            return;
        }
        dismissLoading();
        if (addressView != null) {
            mView.setReceiveAddressView(addressView);
        }
        if (helpFindAddressView != null) {
            mView.setHFAddressView(helpFindAddressView);
        }
        if (identityView != null) {
            mView.setIdentityView(identityView);
        }
        if (paymentView != null) {
            mView.setPaymentView(paymentView);
        }
        if (prescriptionView != null) {
            mView.setPrescriptionView(prescriptionView);
        }
        if (merchantViews != null) {
            for (int i = 0; i < merchantViews.size(); i++) {
                mView.setMerchantView(merchantViews.valueAt(i));
            }
        }
        mView.updateRxDrugInfo(orderConfirmBean);
    }

    /**
     * For each postage entry, the merchant with that code gets its freight, delivery options and
     * default delivery, then freight discounts are recomputed before the sums that depend on them.
     */
    private void updatePostageInfos(List<JKPostageInfo> postageInfos) {
        if(postageInfos == null || postageInfos.size() <= 0){
            return;
        }
        for (int i = 0; i < postageInfos.size(); i++) {
            JKPostageInfo postageInfo = postageInfos.get(i);
            if (postageInfo == null) {
                continue;
            }
            JKOrderConfirmMerchant merchant = findMerchantById(postageInfo.merchantCode);
            if(merchant != null){
                merchant.mFreight = postageInfo.postage;
                merchant.mDeliveryInfos = postageInfo.deliveryVos;
                merchant.mCurrentDeliveryInfo = OrderConfirmMapper.findDefaultDelivery(postageInfo.deliveryVos);
                merchant.updateFreightDiscounts();
                merchant.updateMerchantSumInfo();
            }
            // The merchant section is fully redrawn and the payment view updated once per entry.
            OrderConfirmMerchantView merchantView  = merchantViews.get(postageInfo.merchantCode);
            if(merchantView != null){
                merchantView.refreshAllSections();
            }
            if (StringUtils.isNotEmpty("")) {
                orderConfirmBean.mDeliveryType = "";
            }
            if(paymentView != null){
                paymentView.updateOrder(orderConfirmBean);
            }
        }
    }
    //region selected user
    // 设置就诊人
    public void setMedicineUser(JKMedicineUser medicineUser) {
        if(medicineUser == null || orderConfirmBean == null){
            return;
        }
        if(orderConfirmBean.mMedicineUser == null){
            orderConfirmBean.mMedicineUser = medicineUser;
            if(prescriptionView != null){
                prescriptionView.setData(orderConfirmBean);
            }
        }else if(StringUtils.isNotEmpty(orderConfirmBean.mMedicineUser.getId())
                && orderConfirmBean.mMedicineUser.getId().equals(medicineUser.getId())){
            if(prescriptionView != null){
                prescriptionView.setData(orderConfirmBean);
            }
        }
    }
    /**
     * Copies every prescription field from the given bean, null values included, then rebinds the
     * prescription view.
     */
    public void setPrescriptionInfo(JKOrderConfirmBean prescriptionOrder){
        if(prescriptionOrder == null || orderConfirmBean == null){
            return;
        }
        orderConfirmBean.mMedicineUser = prescriptionOrder.mMedicineUser;
        orderConfirmBean.prescriptionCode = prescriptionOrder.prescriptionCode;
        orderConfirmBean.mPrescriptionImages = prescriptionOrder.mPrescriptionImages;
        orderConfirmBean.prescriptionImageId = prescriptionOrder.prescriptionImageId;
        orderConfirmBean.mRxTags = prescriptionOrder.mRxTags;
        orderConfirmBean.medicalRecordUrl = prescriptionOrder.medicalRecordUrl;
        orderConfirmBean.medicalImageId = prescriptionOrder.medicalImageId;
        orderConfirmBean.prescriptionAnswer = prescriptionOrder.prescriptionAnswer;
        orderConfirmBean.mIsClickConsult = prescriptionOrder.mIsClickConsult;
        orderConfirmBean.rxParams = prescriptionOrder.rxParams;
        if(prescriptionView != null){
            prescriptionView.setData(orderConfirmBean);
        }
    }

    @Override
    public void onConfirmReady(JKOrderConfirmBean orderBean) {
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        if(mView != null){
            mView.updateAddress(orderBean.mAddress);
        }
        if(identityView != null){
            identityView.setOrderBean(orderBean);
        }
        setMedicineUser(orderBean.mMedicineUser);// 更新就诊人
    }
    //endregion
    //endregion

    /**
     * 上传处方单
     */
    public void uploadPhoto(Context context, String filePath) {
        if (mModel != null) {
            updateUI();
            mModel.uploadPrescriptionImage(context, filePath,this);
        }
    }

    /**
     * 上传身份证信息
     */
    public void uploadIdCardPhoto(Context context, String filePath) {
        if (mModel != null) {
            updateUI();
            mModel.uploadIdCardPhoto(context, filePath,this);
        }
    }
    /**
     * 获取照片名称
     */
    public String createImageFileName() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
    /**
     * 选择照片
     */
    public void onPhotoPicked(Context context, Intent data) {
        String imageName = "";
        try {
            Cursor cursor = context.getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                imageName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageName = "";
        }
        if (StringUtils.isEmpty(imageName)) {
            if (data.getData() != null) {
                if ("file".equalsIgnoreCase(data.getData().getScheme())) {
                    imageName = data.getData().getPath();
                }
            }
        }
        if (StringUtils.isEmpty(imageName)) {
            ToastUtils.show(context, "图片路径有误,请重新选择图片");
            return;
        }
        try {
            String photoName = new File(imageName).getName();
            // With no dot, lastIndexOf gives -1 and the suffix becomes the whole name, so a name
            // like "photo" is rejected.
            String suffix = photoName.substring(photoName.lastIndexOf(".") + 1);
            if (!"jpg".equalsIgnoreCase(suffix) && !"jpeg".equalsIgnoreCase(suffix) && !("png".equalsIgnoreCase(suffix))) {
                ToastUtils.show(context, "只支持jpg或png格式图片,请重新选择图片！");
            } else {
                uploadPhoto(context, imageName);
            }
        } catch (Exception e) {
            ToastUtils.show(context, "图片路径有误,请重新选择图片");
        }
    }
    /**
     * 选择图片回调
     */
    public void onIdCardPhotoPicked(Context context, Intent data) {
        String imageName = "";
        try {
            Cursor cursor = context.getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                imageName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            imageName = "";
        }
        if (StringUtils.isEmpty(imageName)) {
            if (data.getData() != null) {
                if ("file".equalsIgnoreCase(data.getData().getScheme())) {
                    imageName = data.getData().getPath();
                }
            }
        }
        if (StringUtils.isEmpty(imageName)) {
            ToastUtils.show(context, "图片路径有误,请重新选择图片");
            return;
        }
        try {
            String photoName = new File(imageName).getName();
            String suffix = photoName.substring(photoName.lastIndexOf(".") + 1);
            if (!"jpg".equalsIgnoreCase(suffix) && !"jpeg".equalsIgnoreCase(suffix) && !("png".equalsIgnoreCase(suffix))) {
                ToastUtils.show(context, "只支持jpg或png格式图片,请重新选择图片！");
            } else {
                uploadIdCardPhoto(context, imageName);
            }
        } catch (Exception e) {
            ToastUtils.show(context, "图片路径有误,请重新选择图片");
        }
    }

    /**
     * Requests the default patient only for prescription orders that do not yet have one; the
     * result comes back in onLoadSuccess case 19.
     */
    public void loadMedicineUser() {
        if (mModel == null) {
            return;
        }
        if (orderConfirmBean != null
                && orderConfirmBean.mMedicineUser == null
                && orderConfirmBean.mRxExist) {
            mModel.initPatient(mActivity,this);
        }
    }

    /**
     * Returns the first merchant whose id equals the argument, ignoring case; a null argument
     * matches none and yields null.
     */
    private JKOrderConfirmMerchant findMerchantById(String merchantId){
        if(orderConfirmBean == null || orderConfirmBean.mMerchantInfoList == null){
            return null;
        }
        for (int i = 0; i < orderConfirmBean.mMerchantInfoList.size(); i++) {
            JKOrderConfirmMerchant merchant = orderConfirmBean.mMerchantInfoList.get(i);
            if(merchant != null && StringUtils.isNotEmpty(merchant.mMerchantId)
                    && merchant.mMerchantId.equalsIgnoreCase(merchantId)){
                return merchant;
            }
        }
        return null;
    }

    /**
     * A null bean leaves the stored activity info unchanged.
     */
    private void setActivityInfo(JKActivityBean activityBean) {
        if (activityBean == null) {
            return;
        }
        orderConfirmBean.activityExist = activityBean;
        initPaymentView();
    }

    /**
     * Requests activity info from the model; onLoadSuccess case 24 handles a JKActivityBean
     * result.
     */
    public void loadDeliveryInfo() {
        if (mModel != null) {
            mModel.loadActivityExist(mActivity, this);
        }
    }

    /**
     * Writes both the bean and the params so the current state and the next reload agree.
     */
    public void setPrivateDelivery(int privateDelivery) {
        if(orderConfirmBean != null){
            orderConfirmBean.isPrivateDelivery = privateDelivery;
        }
        if(orderConfirmParams != null){
            orderConfirmParams.isPrivateDelivery = privateDelivery;
        }
    }

    /**
     * position indexes the self-operated merchant's add-on products. Every param entry whose
     * productCode equals that product's parsed pCode (for example "123" matches 123) gets the new
     * selection and count, then the list is serialized to JSON and the order reloads.
     */
    public void updateAddProductSelection(int position,int productCount,boolean addProductChecked) {
        if(orderConfirmBean == null){
            return;
        }
        JKOrderConfirmMerchant selfSupport = orderConfirmBean.getSelfSupport();
        if(selfSupport == null || CollectionUtils.isListEmpty(selfSupport.mAddProducts)){
            return;
        }
        if(CollectionUtils.isListEmpty(orderConfirmParams.settleAddProductParams)){
            orderConfirmParams.settleAddProductParams = new ArrayList<>();
        }
        JKOrderProduct product = selfSupport.mAddProducts.get(position);
        for(JKOrderConfirmParams.AddProduct addProduct : orderConfirmParams.settleAddProductParams){
            if(addProduct.productCode == NumberParser.parseInt(product.pCode)){
                addProduct.isSelected = addProductChecked;
                addProduct.productNum = productCount;
            }
        }
        orderConfirmParams.settleAddProductParam = JsonUtils.toJson(orderConfirmParams.settleAddProductParams);
        refreshOrder();
    }

    /**
     * Read by checkOrderValid, where false blocks submission with the protocol dialog.
     */
    public void setAdvanceProtocolOn(boolean checked) {
        if(orderConfirmBean != null ){
            this.orderConfirmBean.isAdvanceProtocolOn = checked;
        }
    }

    /**
     * Returns the first non-null add-on product of the self-operated merchant, whether or not it
     * is selected.
     */
    public JKOrderProduct getFirstAddProduct() {
        JKOrderConfirmMerchant selfSupport = orderConfirmBean.getSelfSupport();
        if(selfSupport == null || CollectionUtils.isListEmpty(selfSupport.mAddProducts)){
            return null;
        }
        for(JKOrderProduct product : selfSupport.mAddProducts){
            if(product != null){
                return product;
            }
        }
        return null;
    }

    /**
     * Returns the first add-on product whose isAddbuy flag is set.
     */
    public JKOrderProduct getFirstAddBuyProduct() {
        JKOrderConfirmMerchant selfSupport = orderConfirmBean.getSelfSupport();
        if(selfSupport == null || CollectionUtils.isListEmpty(selfSupport.mAddProducts)){
            return null;
        }
        for(JKOrderProduct product : selfSupport.mAddProducts){
            if(product.isAddbuy){
                return product;
            }
        }
        return null;
    }

    /**
     * Adds every add-on product with isAddbuy set to the cart in one call, with the count as a
     * string; both outcome callbacks are empty.
     */
    public void addProductsToCart() {
        JKOrderConfirmMerchant selfSupport = orderConfirmBean.getSelfSupport();
        if(selfSupport == null || CollectionUtils.isListEmpty(selfSupport.mAddProducts)){
            return;
        }
        ShoppingCartService shoppingCartService = RouteNavigator.getShoppingCartService();
        if (shoppingCartService == null) {
            return;
        }
        List<AddTeamProductBean> beans = new ArrayList<>();
        for (JKOrderProduct product : selfSupport.mAddProducts) {
            if (!product.isAddbuy) {
                continue;
            }
            AddTeamProductBean bean = new AddTeamProductBean();
            bean.pCode = product.pCode;
            bean.pNum = "" + product.pAmount;
            bean.mProduct = product;
            bean.currentPage_title = "订单确认页";
            bean.pricePerproduct = product.pPrice;
            bean.productName = product.pName;
            bean.pVendorType = product.pVendorType;
            beans.add(bean);
        }
        shoppingCartService.addShoppingCartMulti(mActivity, beans, new ActionListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void openMedicineUserInfo() {
        OrderConfirmMedicineUserInfoActivity.enterActivity(mActivity,orderConfirmBean);
    }

    /**
     * Tracks the bean's product sum when the settlement data is shown.
     */
    private void trackOrderData(JKOrderConfirmBean orderConfirmBean){
        if(orderConfirmBean == null){
            return;
        }
        AnalyticsHelper.trackEventAll("brow_ordersettle_showdata", new ParamMap()
                .put("orderProductsPrice",orderConfirmBean.getSum()).getParams());
    }

    /**
     * Unregisters the prescription view from the event bus when that view exists.
     */
    public void resetPrescriptionView(){
        if(prescriptionView != null){
            prescriptionView.unregisterEventBus();
        }
    }
}
