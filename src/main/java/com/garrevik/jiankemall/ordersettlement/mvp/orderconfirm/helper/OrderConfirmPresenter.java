/*
 * Loads the data for the order settlement screen through OrderConfirmModel and merges it into the
 * shared JKOrderConfirmBean. A combined response can carry coupons, red envelopes, a coin balance
 * and a purchase log. Any section that is missing is fetched by its own request, and each result
 * is cached in a field until the requests are done. pendingCount tracks outstanding requests: each
 * request method raises it and each completion lowers it. Only when it returns to zero are the
 * cached values written onto the self-support merchant and the callback told. One LoadListener
 * routes every response by its request code.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.bean.response.CouponOriginalBean;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmFeAcgiResponse;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmOriginalBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.OrderConfirmModel;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmParams;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRedEnvelopInfo;

import java.util.List;

/**
 * 结算页面Presenter
 */
public class OrderConfirmPresenter {

    private Context context;
    private JKOrderConfirmParams params;
    private JKOrderConfirmBean confirmBean;
    private OrderConfirmModel dataSource;
    private PresenterCallback callback;

    /**
     * Number of requests issued but not yet answered. Every request method increments it after
     * calling the model. onRequestFinished, completeLoad and the code 34 error branch decrement
     * it. The merged results are applied only when it reaches zero.
     */
    private int pendingCount = 0;

    /**
     * Values collected from responses, held until the requests finish and then applied by
     * applyResultsAndNotify or completeLoad. They stay null, and coinBalance stays 0, when no
     * response supplied them.
     */
    private List<JKCouponInfo> optimalCoupons;
    private List<JKCouponInfo> invalidCoupons;
    private List<JKCouponInfo> freightCoupons;
    private List<JKRedEnvelopInfo> redEnvelops;
    private long coinBalance;
    private List<String> purchasedRxCodes;

    /**
     * Callbacks to the screen. onComplete comes from the normal path through onRequestFinished.
     * onCompleteWithoutRx is sent only by completeLoad, which the code 34 responses use.
     */
    public interface PresenterCallback {
        void onLoadingChanged(boolean loading);
        void onErrorMessage(String msg);
        void onCompleteWithoutRx();
        void onComplete();
    }

    public OrderConfirmPresenter(Context context, JKOrderConfirmBean confirmBean, OrderConfirmModel dataSource, PresenterCallback callback) {
        this.context = context;
        this.confirmBean = confirmBean;
        this.dataSource = dataSource;
        this.callback = callback;
    }

    /**
     * Must be set before load or reload, since both pass params straight to the model.
     */
    public void setParams(JKOrderConfirmParams params) {
        this.params = params;
    }

    public void load() {
        requestConfirm();
    }

    /**
     * Issues the settle request with its boolean argument false; reload makes the same call with
     * true. When there is no model, nothing is sent and pendingCount is unchanged.
     */
    private void requestConfirm() {
        if (dataSource != null) {
            dataSource.loadToSettle(context, params, false, loadCallback);
            pendingCount++;
        }
    }

    public void reload() {
        if (dataSource != null) {
            dataSource.loadToSettle(context, params, true, loadCallback);
            pendingCount++;
        }
    }

    /**
     * The individual requests below are issued only from the fallback paths in loadCallback, and
     * each one adds one to pendingCount.
     */
    private void requestSummary() {
        if (dataSource != null) {
            dataSource.loadSettleInfo(context, loadCallback);
            pendingCount++;
        }
    }

    /**
     * Asks the model for coupons, passing the bean's prescriptionCode.
     */
    private void requestPrescriptionInfo() {
        if (dataSource != null) {
            dataSource.loadCoupons(context, confirmBean.prescriptionCode, loadCallback);
            pendingCount++;
        }
    }

    private void requestRedEnvelops() {
        if (dataSource != null) {
            dataSource.loadRedEnvelops(context, loadCallback);
            pendingCount++;
        }
    }

    /**
     * Sent only when the order contains Rx products (mRxExist). Otherwise no purchase log is
     * fetched, and markAllPurchased returns early on the empty list.
     */
    private void requestRxInfo() {
        if (dataSource != null && confirmBean != null && confirmBean.mRxExist) {
            dataSource.loadPurchaseLog(context, loadCallback);
            pendingCount++;
        }
    }

    private void requestCoinBalance() {
        if (dataSource != null) {
            dataSource.loadCoinBalance(context, loadCallback);
            pendingCount++;
        }
    }

    /**
     * Decrements first so that every completion is counted even if the screen is gone. If the
     * context is null or its Activity is finishing, it stops there; because the zero check comes
     * after, no completion callback is sent for that response. Example: with 3 requests pending,
     * the first two answers leave 2 and 1 and return, and the third leaves 0 and triggers
     * applyResultsAndNotify.
     */
    private void onRequestFinished(int requestCode) {
        pendingCount--;
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (pendingCount != 0) {
            return;
        }
        applyResultsAndNotify();
    }

    /**
     * Writes every cached value onto the bean's self-support merchant, marks Rx products as
     * purchased when the log covers them, then sends onComplete.
     */
    private void applyResultsAndNotify() {
        applyCoupons(optimalCoupons, invalidCoupons);
        applyFreightCoupons(freightCoupons);
        applyRedEnvelops(redEnvelops);
        markAllPurchased(purchasedRxCodes);
        applyHealthCoin(coinBalance);
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Applies the balance only when no request is outstanding, and sethealthCoinInfo gets 0 as its
     * second argument. When completeLoad runs with other requests still pending, the balance is
     * left unapplied.
     */
    private void applyHealthCoin(long coin) {
        if (pendingCount == 0) {
            JKOrderConfirmMerchant merchant = confirmBean.getSelfSupport();
            if (merchant != null) {
                merchant.sethealthCoinInfo(coin, 0);
            }
        }
    }

    /**
     * Completion for the code 34 responses. It decrements without the context or zero checks of
     * onRequestFinished. It applies the cached coupons, freight coupons, purchase log and coin
     * balance, then sends onCompleteWithoutRx however many requests remain.
     */
    private void completeLoad() {
        pendingCount--;
        applyCoupons(optimalCoupons, invalidCoupons);
        applyFreightCoupons(freightCoupons);
        markAllPurchased(purchasedRxCodes);
        applyHealthCoin(coinBalance);
        if (callback != null) {
            callback.onCompleteWithoutRx();
        }
    }

    /**
     * Sets mIsAllPurchased when every Rx product code appears in the purchase log. Team products
     * are checked through their sub-products, and other products only when isProduct is true. flag
     * turns true on the first missing code and never resets. Example: log [A, B] with Rx codes A
     * and C leaves mIsAllPurchased unchanged, while log [A, C] sets it true. It is never set false
     * here.
     */
    private void markAllPurchased(List<String> data) {
        if (CollectionUtils.isListEmpty(data)) {
            return;
        }
        boolean flag = false;
        if (confirmBean != null && confirmBean.mMerchantInfoList.size() > 0) {
            for (JKOrderConfirmMerchant merchant : confirmBean.mMerchantInfoList) {
                if (merchant == null || merchant.mProducts.size() <= 0) {
                    continue;
                }
                for (JKOrderProduct product : merchant.mProducts) {
                    if (product.isTeamProduct()) {
                        for (JKOrderProduct sub : product.pSubProduct) {
                            if (sub != null && StringUtils.isNotEmpty(sub.pCode) && sub.isRxDrug()) {
                                int index = data.indexOf(sub.pCode);
                                if (index < 0) {
                                    flag = true;
                                    // Leaves only the sub-product loop; the outer loops go on, but
                                    // flag is already true.
                                    break;
                                }
                            }
                        }
                    } else if (product.isProduct() && StringUtils.isNotEmpty(product.pCode) && product.isRxDrug()) {
                        int index = data.indexOf(product.pCode);
                        if (index < 0) {
                            flag = true;
                            // Stops scanning this merchant's products; the remaining merchants are
                            // still visited.
                            break;
                        }
                    }
                }
            }
            if (confirmBean.mRxExist && !flag) {
                confirmBean.mIsAllPurchased = true;
            }
        }
    }

    /**
     * Each apply method writes only to the self-support merchant, so other merchants are
     * untouched. If the bean has no self-support merchant, nothing happens. The lists passed in
     * may be null when no response filled them.
     */
    private void applyCoupons(List<JKCouponInfo> coupons, List<JKCouponInfo> invalid) {
        if (confirmBean != null) {
            JKOrderConfirmMerchant merchant = confirmBean.getSelfSupport();
            if (merchant != null) {
                merchant.couponOptimal(coupons);
                merchant.invalidCouponOptimal(invalid);
            }
        }
    }

    private void applyFreightCoupons(List<JKCouponInfo> coupons) {
        if (confirmBean != null) {
            JKOrderConfirmMerchant merchant = confirmBean.getSelfSupport();
            if (merchant != null) {
                merchant.freightCouponOptimal(coupons);
            }
        }
    }

    private void applyRedEnvelops(List<JKRedEnvelopInfo> envelops) {
        if (confirmBean != null) {
            JKOrderConfirmMerchant merchant = confirmBean.getSelfSupport();
            if (merchant != null) {
                merchant.redEnvelopeOptimal(envelops);
            }
        }
    }

    // Shared listener for all model requests; each branch handles one request code.
    private LoadListener loadCallback = new LoadListener() {
        @Override
        public void onLoadNoRecord(int requestCode) {
            // Code 1 is the path that maps a settle response onto the bean, and a missing record
            // there only hides the loading state. Every code is then counted as finished.
            if (requestCode == 1) {
                notifyLoading(false);
            }
            onRequestFinished(requestCode);
        }

        @Override
        public void onLoadFailure(String errCode, int requestCode) {
            if (requestCode == 1) {
                notifyLoading(false);
            } else if (requestCode == 23) {
                requestAllFallback();
            } else if (requestCode == 33) {
                notifyLoading(false);
            }
            onRequestFinished(requestCode);
        }

        @Override
        public void onLoadError(String errCode, int requestCode) {
            if (requestCode == 1) {
                notifyLoading(false);
            } else if (requestCode == 23) {
                requestAllFallback();
            } else if (requestCode == 33) {
                notifyLoading(false);
            } else if (requestCode == 34) {
                pendingCount--;
                if (callback != null) {
                    callback.onErrorMessage(errCode);
                }
                return;
            }
            onRequestFinished(requestCode);
        }

        @Override
        public void onLoadSuccess(Object result, int requestCode) {
            if (requestCode == 1) {
                // A null settle result hides loading and finishes. Otherwise OrderConfirmMapper
                // fills the bean, and its callback picks the loading flag passed on before the
                // request is counted as finished.
                if (result == null) {
                    notifyLoading(false);
                    onRequestFinished(requestCode);
                    return;
                }
                OrderConfirmMapper.settleOrderConfirm(confirmBean, (OrderConfirmFeAcgiResponse) result, new OrderConfirmMapper.OrderConfirmCallback() {
                    @Override
                    public void onSuccess() {
                        notifyLoading(true);
                        onRequestFinished(requestCode);
                    }

                    @Override
                    public void onFailure() {
                        notifyLoading(false);
                        onRequestFinished(requestCode);
                    }
                });
            } else if (requestCode == 23) {
                // Code 23 carries the combined response. A null result falls back to every
                // individual request.
                if (result == null) {
                    requestAllFallback();
                    onRequestFinished(requestCode);
                    return;
                }
                OrderConfirmFeAcgiResponse response = (OrderConfirmFeAcgiResponse) result;
                OrderConfirmOriginalBean original = response.data.settleMain;
                // settleMain may be absent, so freePostage is only copied when it is present.
                if (original != null) {
                    original.freePostage = response.data.freePostage;
                }
                // When merchants are present, each embedded section fills its cache and each
                // missing one triggers its own request, raising pendingCount. Example: with one
                // request pending and coupons and envelopes missing, the count goes to 3. The code
                // 1 mapping below takes it to 2, and the two answers bring it to 0.
                if (original != null && CollectionUtils.isListNotEmpty(original.merchants)) {
                    if (OrderConfirmMapper.hasCoupons(response.data.coupons)) {
                        CouponOriginalBean coupon = OrderConfirmMapper.extractCoupons(response.data.coupons);
                        optimalCoupons = OrderConfirmMapper.toCouponInfos(coupon);
                        invalidCoupons = OrderConfirmMapper.toInvalidCouponInfos(coupon);
                        freightCoupons = OrderConfirmMapper.toPostageCouponInfos(coupon);
                    } else {
                        requestPrescriptionInfo();
                    }
                    if (OrderConfirmMapper.hasRedEnvelops(response.data.redEnvelops)) {
                        List envelops = OrderConfirmMapper.extractRedEnvelops(response.data.redEnvelops);
                        redEnvelops = OrderConfirmMapper.toRedEnvelopInfos(envelops);
                    } else {
                        requestRedEnvelops();
                    }
                    if (OrderConfirmMapper.hasCoinBalance(response.data.coinBalance)) {
                        OrderConfirmFeAcgiResponse.CoinBalanceOriginal balance = OrderConfirmMapper.extractCoinBalance(response.data.coinBalance);
                        coinBalance = NumberParser.parseLong(balance.value);
                    } else {
                        requestCoinBalance();
                    }
                    if (OrderConfirmMapper.hasPurchaseLog(response.data.purchaseLog)) {
                        purchasedRxCodes = OrderConfirmMapper.extractPurchaseLog(response.data.purchaseLog);
                    } else {
                        requestRxInfo();
                    }
                    // Reuses the code 1 branch to map settleMain onto the bean. Its
                    // onRequestFinished call counts this code 23 request, which is why this branch
                    // returns without finishing again.
                    onLoadSuccess(response, 1);
                    return;
                }
                // With no merchants, falls back to all the individual requests, then counts this
                // one as finished.
                requestAllFallback();
                onRequestFinished(requestCode);
            } else if (requestCode == 33) {
                // Code 33 fills the caches from the embedded sections without issuing fallback
                // requests. It maps the bean through the code 1 branch only when merchants exist.
                if (result == null) {
                    notifyLoading(false);
                    onRequestFinished(requestCode);
                    return;
                }
                OrderConfirmFeAcgiResponse response = (OrderConfirmFeAcgiResponse) result;
                OrderConfirmOriginalBean original = response.data.settleMain;
                parseResponse(response);
                if (original != null && CollectionUtils.isListNotEmpty(original.merchants)) {
                    onLoadSuccess(response, 1);
                } else {
                    onRequestFinished(requestCode);
                }
            } else if (requestCode == 34) {
                // Code 34 fills the caches, maps the bean, and ends in completeLoad whether
                // mapping succeeds, fails or the result is null.
                if (result == null) {
                    completeLoad();
                    return;
                }
                OrderConfirmFeAcgiResponse response = (OrderConfirmFeAcgiResponse) result;
                parseResponse(response);
                OrderConfirmMapper.settleOrderConfirm(confirmBean, response, new OrderConfirmMapper.OrderConfirmCallback() {
                    @Override
                    public void onSuccess() {
                        notifyLoading(true);
                        completeLoad();
                    }

                    @Override
                    public void onFailure() {
                        completeLoad();
                    }
                });
            } else if (requestCode == 3) {
                // Codes 3, 5, 8 and 20 answer the individual requests. Each stores its result in
                // the matching cache and counts as finished.
                CouponOriginalBean coupon = (CouponOriginalBean) result;
                optimalCoupons = OrderConfirmMapper.toCouponInfos(coupon);
                invalidCoupons = OrderConfirmMapper.toInvalidCouponInfos(coupon);
                freightCoupons = OrderConfirmMapper.toPostageCouponInfos(coupon);
                onRequestFinished(requestCode);
            } else if (requestCode == 5) {
                redEnvelops = OrderConfirmMapper.toRedEnvelopInfos((List) result);
                onRequestFinished(requestCode);
            } else if (requestCode == 8) {
                String coin = (String) result;
                coinBalance = NumberParser.parseLong(coin);
                onRequestFinished(requestCode);
            } else if (requestCode == 20) {
                purchasedRxCodes = (List<String>) result;
                onRequestFinished(requestCode);
            }
        }
    };

    /**
     * Issues every individual request. requestRxInfo sends nothing when mRxExist is false, so this
     * adds at most five to pendingCount.
     */
    private void requestAllFallback() {
        requestSummary();
        requestPrescriptionInfo();
        requestRedEnvelops();
        requestCoinBalance();
        requestRxInfo();
    }

    /**
     * Copies svip and freePostage onto settleMain, then fills the caches from whichever sections
     * the response carries, but only when it has merchants. Unlike the code 23 branch it requests
     * nothing for missing sections, so those caches keep their earlier values.
     */
    private void parseResponse(OrderConfirmFeAcgiResponse response) {
        OrderConfirmOriginalBean original = response.data.settleMain;
        if (original == null) {
            return;
        }
        original.svip = response.data.svip;
        original.freePostage = response.data.freePostage;
        if (CollectionUtils.isListNotEmpty(original.merchants)) {
            if (OrderConfirmMapper.hasCoupons(response.data.coupons)) {
                CouponOriginalBean coupon = OrderConfirmMapper.extractCoupons(response.data.coupons);
                optimalCoupons = OrderConfirmMapper.toCouponInfos(coupon);
                invalidCoupons = OrderConfirmMapper.toInvalidCouponInfos(coupon);
                freightCoupons = OrderConfirmMapper.toPostageCouponInfos(coupon);
            }
            if (OrderConfirmMapper.hasRedEnvelops(response.data.redEnvelops)) {
                List envelops = OrderConfirmMapper.extractRedEnvelops(response.data.redEnvelops);
                redEnvelops = OrderConfirmMapper.toRedEnvelopInfos(envelops);
            }
            if (OrderConfirmMapper.hasCoinBalance(response.data.coinBalance)) {
                OrderConfirmFeAcgiResponse.CoinBalanceOriginal balance = OrderConfirmMapper.extractCoinBalance(response.data.coinBalance);
                if (balance != null) {
                    coinBalance = NumberParser.parseLong(balance.balance);
                }
            }
            if (OrderConfirmMapper.hasPurchaseLog(response.data.purchaseLog)) {
                purchasedRxCodes = OrderConfirmMapper.extractPurchaseLog(response.data.purchaseLog);
            }
        }
    }

    private void notifyLoading(boolean loading) {
        if (callback != null) {
            callback.onLoadingChanged(loading);
        }
    }
}
