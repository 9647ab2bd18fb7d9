/*
 * Sends the authenticated HTTP calls an order-confirmation flow needs and hands each parsed result
 * to a LoadListener, tagged with a fixed integer code per call so one listener can tell the
 * results apart. Most public methods put a bearer Authorization header built from the stored
 * access token, prefix a path with a host, send the request through HttpRequest and parse the body
 * in an anonymous StringHttpCallback. Most calls keep their HttpRequest in the single request
 * field, which clearRefer cancels and releases, so only the latest stored request can be reached.
 * The two image uploads first build a multipart part through RxSchedulers and post it to the image
 * host once that part exists. Every method casts the Context it receives to Activity, so callers
 * must pass an Activity.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.RetrofitCallbackError;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.timing.PageTimingTracker;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.bean.OrderReceiveAddress;
import com.garrevik.jiankemall.ordersettlement.bean.response.CouponOriginalBean;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmDefaultFeAcgiResponse;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmFeAcgiResponse;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmOriginalBean;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmSettleResponse;
import com.garrevik.jiankemall.ordersettlement.bean.response.RedEnvelopOriginalBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKActivityBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCashCoupon;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKGlobalUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKIdCardPhotoUploadResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmMerchant;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmParams;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPhotoUploadResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPostageInfo;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：结算出单模型层
 */
public class OrderConfirmModel implements ReferClearable {

    /**
     * Holds the HttpRequest of the most recent call that stored one, and each such call overwrites
     * it. initPatient, loadPurchaseLog, loadRealNameIdentities and loadActivityExist never assign
     * it.
     */
    private HttpRequest request;

    /**
     * Cancels and then releases the stored request, in that order, and does nothing if no call has
     * stored one yet. The field keeps its reference afterwards, so a second call cancels and
     * releases the same object again.
     */
    @Override
    public void clearRefer() {
        if (request != null) {
            request.cancel();
            request.release();
        }
    }

    /**
     * 加载默认出单信息
     */
    public void loadDefaultOrderInfo(Context activity, String drugType, final LoadListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));

        // drugType is appended to the query as given, with no encoding; a null drugType becomes
        // the text "null" through string concatenation.
        String apiUrl = "/v1/order/defaultInfo?drugType=" + drugType;
        // Goes to the mall host through buildAltUrl, and results carry code 23.
        request = HttpRequest.newInstance((Activity) activity, buildAltUrl(apiUrl), params, null, null).execute(new StringHttpCallback(listener, 23, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            // handleResponse is a helper on the anonymous callback; onSuccess only forwards to it,
            // and the loads below use the same split.
            public void handleResponse(String json) {
                OrderConfirmDefaultFeAcgiResponse response = JsonUtils.fromJson(json, OrderConfirmDefaultFeAcgiResponse.class);
                // A body that fails to parse or does not report success still reaches
                // onLoadSuccess, with a null result under code 23, so the listener must check for
                // null.
                if (response != null && response.isSuccess()) {
                    listener.onLoadSuccess(response, 23);
                    return;
                }
                listener.onLoadSuccess(null, 23);
            }
        });
    }


    /**
     * 加载待结算信息
     */
    public void loadToSettle(Context activity, JKOrderConfirmParams params, boolean isPrivateDelivery, final LoadListener listener) {
        // The headers carry the token plus a reFlash flag that is "true" on every call; isAdvance
        // and orderCode headers are added further down, depending on params.
        Map<String, String> header_params = new HashMap<>();
        header_params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));
        header_params.put("reFlash", "true");
        // This branch reads params.isPrivateDelivery before the null check on params below, so a
        // caller passing true must also pass non-null params.
        if (isPrivateDelivery) {
            /*私人送货*/
            header_params.put("isPrivateDelivery", params.isPrivateDelivery + "");
        }
        String apiUrl = "/v4/to-settle";
        // Body fields are added only when present: strings only when non-empty, and code lists
        // whenever non-null, so an empty list is still sent.
        Map<String, Object> send_params = new HashMap<>();
        if (params != null) {
            if (StringUtils.isNotEmpty(params.addressId)) {
                send_params.put("deliveryId", params.addressId);
            }
            if (StringUtils.isNotEmpty(params.deliveryType)) {
                send_params.put("deliveryType", params.deliveryType);
            }
            if (StringUtils.isNotEmpty(params.checkedPaymentType)) {
                send_params.put("checkedPaymentType", params.checkedPaymentType);
            }
            if (params.checkedPostageCouponCodes != null) {
                send_params.put("checkedPostageCouponCodes", params.checkedPostageCouponCodes);
            }
            // useCoin is sent on every call, turned to text by concatenation, whatever the other
            // fields hold.
            send_params.put("useCoin", params.useCoin + "");
            if (params.checkedCouponCodes != null) {
                send_params.put("checkedCouponCodes", params.checkedCouponCodes);
            }
            if (StringUtils.isNotEmpty(params.redEnvelopId)) {
                send_params.put("redEnvelopId", params.redEnvelopId);
            }
            if (StringUtils.isNotEmpty(params.cashCouponCode)) {
                send_params.put("cashCouponCode", params.cashCouponCode);
            }
            if (StringUtils.isNotEmpty(params.settleAddProductParam)) {
                send_params.put("settleAddProductParam", params.settleAddProductParam);
            }
            // An advance-sale product param goes into the body and also sets the isAdvance header.
            if (StringUtils.isNotEmpty(params.advanceSellProductParam)) {
                send_params.put("advanceSellProductParam", params.advanceSellProductParam);
                header_params.put("isAdvance", "true");
            }
            // A non-empty orderCode switches to the per-order path and sets both headers. For
            // orderCode "A100" the path becomes /v4/to-settle/A100 on the mall host, and isAdvance
            // is "true" if either this field or the advance-sale param is set.
            if (StringUtils.isNotEmpty(params.orderCode)) {
                header_params.put("isAdvance", "true");
                header_params.put("orderCode", params.orderCode);
                apiUrl = "/v4/to-settle/" + params.orderCode;
            }
            if (StringUtils.isNotEmpty(params.prescriptionCode)) {
            }

        }
        // Private-delivery results are tagged 34 and all others 33, so the listener can tell the
        // two loads apart. The code is final so the callback can capture it.
        final int requestCode = isPrivateDelivery ? 34 : 33;
        request = HttpRequest.newInstance((Activity) activity, buildAltUrl(apiUrl), header_params, send_params, null).execute(new StringHttpCallback(listener, requestCode, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                OrderConfirmFeAcgiResponse response = JsonUtils.fromJson(json, OrderConfirmFeAcgiResponse.class);
                // As in loadDefaultOrderInfo, a failed or unparsable body is delivered as a null
                // success result under the same code.
                if (response != null && response.isSuccess()) {
                    listener.onLoadSuccess(response, requestCode);
                    return;
                }
                listener.onLoadSuccess(null, requestCode);
            }
        });
    }

    /**
     * 加载订单中的结算信息
     */
    public void loadSettleInfo(Context activity, final LoadListener listener) {
        // Stage 1 is marked before the request, stage 2 when a body arrives and stage 3 on failure
        // or error, each under the page key and the endpoint path. The other timed loads below
        // repeat this pattern.
        PageTimingTracker.markInterface("page_order_confirm", 1, "/v3/settle/toSettle", 0L);

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));
        // Uses the base host through buildUrl, and results carry code 1.
        request = HttpRequest.newInstance((Activity) activity, buildUrl("/v3/settle/toSettle"), params, null, null).execute(new StringHttpCallback(listener, 1, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                PageTimingTracker.markInterface("page_order_confirm", 2, "/v3/settle/toSettle", 0L);
                if (json != null) {
                    OrderConfirmOriginalBean vo = JsonUtils.fromJson(json, OrderConfirmOriginalBean.class);
                    // The result counts as loaded only when the body parses and lists at least one
                    // merchant. A null body, a parse that returns null or an empty merchant list
                    // all yield a null success under code 1.
                    if (vo != null && vo.merchants != null && vo.merchants.size() > 0) {
                        listener.onLoadSuccess(vo, 1);
                        return;
                    }
                }
                listener.onLoadSuccess(null, 1);
            }

            // Both failure paths mark stage 3 first and then defer to the base callback's
            // handling.
            @Override
            public void onFailure(String error) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/toSettle", 0L);
                super.onFailure(error);
            }

            @Override
            public void onError(String errorCode) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/toSettle", 0L);
                super.onError(errorCode);
            }
        });
    }

    /**
     * 加载默认收货地址
     */
    public void loadDefaultAddress(Context activity, final LoadListener listener) {
        PageTimingTracker.markInterface("page_order_confirm", 1, "/deliveryAddresses/default", 0L);

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));
        // Default-address results carry code 2.
        request = HttpRequest.newInstance((Activity) activity, buildUrl("/deliveryAddresses/default"), params, null, null).execute(new StringHttpCallback(listener, 2, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                PageTimingTracker.markInterface("page_order_confirm", 2, "/deliveryAddresses/default", 0L);
                // An empty body (no default address) is reported as no record.
                if (StringUtils.isEmpty(json)) {
                    listener.onLoadNoRecord(2);
                    return;
                }
                // Whatever fromJson returns, null included, is passed on as a success; the
                // listener sees no record only for an empty body.
                OrderReceiveAddress vo = JsonUtils.fromJson(json, OrderReceiveAddress.class);
                listener.onLoadSuccess(vo, 2);
            }

            // Here the base handling runs before stage 3 is marked, the reverse of the order the
            // other timed loads use.
            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                PageTimingTracker.markInterface("page_order_confirm", 3, "/deliveryAddresses/default", 0L);
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                PageTimingTracker.markInterface("page_order_confirm", 3, "/deliveryAddresses/default", 0L);
            }
        });
    }

    /**
     * 加载优惠券
     */
    public void loadCoupons(Context activity, String prescriptionCode, final LoadListener listener) {
        PageTimingTracker.markInterface("page_order_confirm", 1, "/v3/settle/coupons", 0L);

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));

        Map<String, String> sendparams = new HashMap<>();
        // platform is always APP, and prescriptionCode is added only when it is non-empty.
        sendparams.put("platform", "APP");
        if (StringUtils.isNotEmpty(prescriptionCode)) {
            sendparams.put("prescriptionCode", prescriptionCode);
        }
        request = HttpRequest.newInstance((Activity) activity, buildUrl("/v3/settle/coupons"), params, sendparams, null).execute(new StringHttpCallback(listener, 3, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                PageTimingTracker.markInterface("page_order_confirm", 2, "/v3/settle/coupons", 0L);
                // The parsed coupon bean is delivered under code 3 with no null check, so the
                // listener gets whatever fromJson returns.
                CouponOriginalBean vo = JsonUtils.fromJson(json, CouponOriginalBean.class);
                listener.onLoadSuccess(vo, 3);
            }

            @Override
            public void onFailure(String error) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/coupons", 0L);
                super.onFailure(error);
            }

            @Override
            public void onError(String errorCode) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/coupons", 0L);
                super.onError(errorCode);
            }

        });
    }

    /**
     * 加载现金卷
     */
    public void loadCashCoupon(Context activity, final String cashCouponCode, long totalSum, final LoadListener listener) {
        PageTimingTracker.markInterface("page_order_confirm", 1, "/v3/settle/cashCoupon", 0L);

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));

        Map<String, String> sendparams = new HashMap<>();
        // The code is sent as given and totalSum as its decimal text, so a total of 1999 is sent
        // as "1999".
        sendparams.put("cashCouponCode", cashCouponCode);
        sendparams.put("totalSum", totalSum + "");
        request = HttpRequest.newInstance((Activity) activity, buildUrl("/v3/settle/cashCoupon"), params, sendparams, null).execute(new StringHttpCallback(listener, 4, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                PageTimingTracker.markInterface("page_order_confirm", 2, "/v3/settle/cashCoupon", 0L);
                try {
                    JSONObject obj = new JSONObject(json);
                    // The result is built locally. Its code is the one the caller passed, not one
                    // read from the response, and only cashValue is taken from the body.
                    JKCashCoupon cash = new JKCashCoupon();
                    cash.mVCode = cashCouponCode;
                    // optInt yields 0 when cashValue is missing or not numeric, so a body of {}
                    // still succeeds with a zero value.
                    cash.mVValue = obj.optInt("cashValue");
                    listener.onLoadSuccess(cash, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not a JSON object goes to this callback's own onError with a
                    // message text instead of a code. That marks stage 3 and then runs the base
                    // error handling.
                    onError("现金卷数据格式错误");
                }
            }

            @Override
            public void onFailure(String error) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/cashCoupon", 0L);
                super.onFailure(error);
            }

            @Override
            public void onError(String errorCode) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/cashCoupon", 0L);
                super.onError(errorCode);
            }
        });
    }

    /**
     * 加载红包
     */
    public void loadRedEnvelops(Context activity, final LoadListener listener) {
        PageTimingTracker.markInterface("page_order_confirm", 1, "/v3/settle/redEnvelops", 0L);

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));
        request = HttpRequest.newInstance((Activity) activity, buildUrl("/v3/settle/redEnvelops"), params, null, null).execute(new StringHttpCallback(listener, 5, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                PageTimingTracker.markInterface("page_order_confirm", 2, "/v3/settle/redEnvelops", 0L);
                List<RedEnvelopOriginalBean> vo = JsonUtils.fromJsonList(json, RedEnvelopOriginalBean.class);
                listener.onLoadSuccess(vo, 5);
            }

            @Override
            public void onFailure(String error) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/redEnvelops", 0L);
                super.onFailure(error);
            }

            @Override
            public void onError(String errorCode) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/redEnvelops", 0L);
                super.onError(errorCode);
            }
        });
    }

    /**
     * 加载健客币抵扣
     */
    public void loadCoinDeduction(Context activity, double orderPrice, final LoadListener listener) {
        PageTimingTracker.markInterface("page_order_confirm", 1, "/v1/coin/deduction", 0L);

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));

        Map<String, String> sendparams = new HashMap<>();
        // The amount is cast to long before sending, which drops the fraction: an orderPrice of
        // 12.99 is sent as "12" and -0.5 as "0".
        sendparams.put("orderAmount", (long) orderPrice + "");
        request = HttpRequest.newInstance((Activity) activity, buildUrl("/v1/coin/deduction"), params, sendparams, null).execute(new StringHttpCallback(listener, 6, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                PageTimingTracker.markInterface("page_order_confirm", 2, "/v1/coin/deduction", 0L);
                try {
                    JSONObject obj = new JSONObject(json);
                    // optString gives an empty string when value is missing, and that empty string
                    // is still delivered as a success under code 6.
                    String value = obj.optString("value");
                    listener.onLoadSuccess(value, 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v1/coin/deduction", 0L);
                super.onFailure(error);
            }

            @Override
            public void onError(String errorCode) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v1/coin/deduction", 0L);
                super.onError(errorCode);
            }
        });
    }

    /**
     * 加载支付方式运费
     */
    public void loadPostage(Context activity, JKOrderConfirmBean bean, String deliveryType, final LoadListener listener) {
        // A null context, bean or merchant list returns at once without calling the listener, so
        // no stage is marked and no request is stored.
        if (activity == null || bean == null || bean.mMerchantInfoList == null) {
            return;
        }
        PageTimingTracker.markInterface("page_order_confirm", 1, "/v3/settle/postage", 0L);

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(activity));

        // The index grows only for non-null merchants, so merchants [A, null, B] produce
        // sellerInfos[0] and sellerInfos[1] with no gap.
        Map<String, String> sendparams = new ArrayMap<>();
        int i = 0;
        for (JKOrderConfirmMerchant m : bean.mMerchantInfoList) {
            if (m != null) {
                sendparams.put("sellerInfos[" + i + "].merchantCode", m.mMerchantId);
                // Each seller's total is getPostageSum as text, sent next to its merchant code
                // under the same index.
                sendparams.put("sellerInfos[" + i + "].total", m.getPostageSum() + "");
                i++;
            }
        }
        if (!TextUtils.isEmpty(deliveryType)) {
            sendparams.put("deliveryType", deliveryType);
        }
        // payType is always put, so with no selected payment type the map holds a null value.
        sendparams.put("payType", bean.mSelectPaymentType);
        request = HttpRequest.newInstance((Activity) activity, buildUrl("/v3/settle/postage"), params, sendparams, null).execute(new StringHttpCallback(listener, 7, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                PageTimingTracker.markInterface("page_order_confirm", 2, "/v3/settle/postage", 0L);
                // The body is parsed as a list of postage entries and passed on under code 7 with
                // no null check.
                List<JKPostageInfo> mostageinfolist = JsonUtils.fromJsonList(json, JKPostageInfo.class);
                listener.onLoadSuccess(mostageinfolist, 7);
            }

            @Override
            public void onFailure(String error) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/postage", 0L);
                super.onFailure(error);
            }

            @Override
            public void onError(String errorCode) {
                PageTimingTracker.markInterface("page_order_confirm", 3, "/v3/settle/postage", 0L);
                super.onError(errorCode);
            }
        });

    }

    /**
     * 加载健客币余额
     */
    public void loadCoinBalance(Context activity, final LoadListener listener) {
        // Unlike the PageTimingTracker calls above, this load records start, finish and failure
        // through TimingStats under the endpoint path, using the current clock time.
        TimingStats.startInterface("/v1/coin/balance", System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        // The token is read through the application instance, not through the passed context, but
        // the context is still cast to Activity for the request.
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        request = HttpRequest.newInstance((Activity) activity, buildUrl("/v1/coin/balance"), params, null, null).execute(new StringHttpCallback(listener, 8, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                // An empty body returns at once: the listener gets no callback and finishInterface
                // is not reached.
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(json);
                    String balance = obj.optString("balance");
                    listener.onLoadSuccess(balance, 8);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // finishInterface runs for every non-empty body, whether or not it parsed, so a
                // malformed body still counts as finished.
                TimingStats.finishInterface("/v1/coin/balance", System.currentTimeMillis());
            }

            // Both failure paths run the base handling first and then record the failure time.
            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                TimingStats.failInterface("/v1/coin/balance", System.currentTimeMillis());
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                TimingStats.failInterface("/v1/coin/balance", System.currentTimeMillis());
            }
        });
    }

    /**
     * 提交订单
     */
    public void submitOrder(Context activity, final JKOrderConfirmBean bean, final LoadListener listener) {
        // bean must be non-null, since its list is read without a check. A null merchant list
        // returns without calling the listener.
        if (bean.mMerchantInfoList == null) {
            return;
        }
        String url = "/v4/settle/order-settle";
        // confirm is appended as text, so the path reads /v4/settle/order-settle?confirm=true when
        // bean.confirm prints as true. A prescription code is appended later with &.
        url = url + "?confirm=" + bean.confirm;

        List<Map<String, String>> couponsParams = new ArrayList<>();
        List<Map<String, Object>> sellerinfos = new ArrayList<>();
        // 现金券卡密
        String cashCouponCode = "";
        // 红包code
        String redEnvelopCode = "";
        // Each later merchant whose flag is set overwrites these order-wide values. If two
        // merchants both use a red envelope, the second one's code is sent.
        long coinDiscount = 0;
        for (JKOrderConfirmMerchant m : bean.mMerchantInfoList) {
            if (m != null) {
                Map<String, Object> merchant = new HashMap<>();
                // Errors are caught per merchant. An exception before sellerinfos.add drops that
                // merchant; one after it keeps the merchant but skips its remaining discounts.
                // Either way the loop goes on to the next merchant.
                try {
                    // 商家码
                    merchant.put("merchantCode", m.mMerchantId);
                    //商品总金额
                    merchant.put("sum", m.getDiscountsSum());
                    // Freight is sent as text, while sum keeps whatever type getDiscountsSum
                    // returns.
                    merchant.put("transportCost", m.mFreight + "");
                    merchant.put("orderNotes", m.mOptionalRequire);
                    // 发票
                    if (m.mInvoiceInfo != null && m.mInvoiceInfo.isInvoice()) {
                        merchant.put("invoice", m.mInvoiceInfo.invoiceTitle);
                        merchant.put("invoiceType", m.mInvoiceInfo.invoiceType);
                        merchant.put("consigneeType", m.mInvoiceInfo.consigneeType);
                        merchant.put("consigneeName", m.mInvoiceInfo.consigneeName);
                        merchant.put("taxPayerNumber", m.mInvoiceInfo.taxpayerIdentifier);
                        merchant.put("content", m.mInvoiceInfo.content);
                        merchant.put("consigneeEmail", m.mInvoiceInfo.consigneeEmail);
                    }

                    // A merchant with no current delivery info gets an empty deliveryType, not a
                    // missing key.
                    merchant.put("deliveryType", m.mCurrentDeliveryInfo != null ? m.mCurrentDeliveryInfo.deliveryType : "");
                    sellerinfos.add(merchant);

                    // 抵扣
                    if (m.mJKOrderConfirmDiscounts != null) {
                        if (m.mJKOrderConfirmDiscounts.isUseCashCoupon()) {
                            cashCouponCode = m.mJKOrderConfirmDiscounts.getCashCouponDiscountCode();
                        }
                        // 红包
                        if (m.mJKOrderConfirmDiscounts.isUseRedEnvelop()) {
                            redEnvelopCode = m.mJKOrderConfirmDiscounts.getRedEnvelopeDiscountCode();
                        }
                        // 健客币
                        if (m.mJKOrderConfirmDiscounts.isUseHealthCoin()) {
                            coinDiscount = m.mJKOrderConfirmDiscounts.mUseCoinDiscounts;
                        }
                        // 优惠券
                        if (m.mJKOrderConfirmDiscounts.isUseCoupon()) {
                            // Used coupons and used freight coupons from every merchant go into
                            // one shared list, each as a couponCode and couponType pair with the
                            // type as text. Null entries and entries not marked used are skipped.
                            for (JKCouponInfo c : m.mJKOrderConfirmDiscounts.mCouponInfos) {
                                if (c != null && c.isCouponUsed) {
                                    Map<String, String> coupon = new HashMap<>();
                                    coupon.put("couponCode", c.mVCode);
                                    coupon.put("couponType", String.valueOf(c.couponType));
                                    couponsParams.add(coupon);
                                }
                            }
                        }
                        // 运费券
                        if (m.mJKOrderConfirmDiscounts.isUseFreightCoupon()) {
                            for (JKCouponInfo c : m.mJKOrderConfirmDiscounts.mFreightCouponInfos) {
                                if (c != null && c.isCouponUsed) {
                                    Map<String, String> coupon = new HashMap<>();
                                    coupon.put("couponCode", c.mVCode);
                                    coupon.put("couponType", String.valueOf(c.couponType));
                                    couponsParams.add(coupon);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject signObject = new JSONObject();
        try {
            // 处方图片
            String images = StringUtils.isNotEmpty(bean.mPrescriptionImages) ? bean.mPrescriptionImages : "";
            signObject.putOpt("prescriptionImage1", images);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 问诊
        String rx_disease_tags_temp = bean.getRxDiseaseTags();
        // Sized for 14 entries; the ArrayMap grows as needed, since more keys than that can be put
        // below.
        Map<String, Object> send_params = new ArrayMap<>(14);
        // 地址ID
        if (bean.mAddress != null) {
            // deliveryId is left out entirely when no address is set.
            send_params.put("deliveryId", bean.mAddress.addressId);
        }
        send_params.put("paymentType", bean.mSelectPaymentType);
        // The seller list and the coupon list are always sent, even when empty. coinCount and
        // coinValue both carry the same coinDiscount number, and redEnvelopId and cashCouponCode
        // stay empty strings when no merchant used them.
        send_params.put("merchantInfos", sellerinfos);
        // 优惠券
        send_params.put("couponParams", couponsParams);
        // 红包
        send_params.put("redEnvelopId", redEnvelopCode);
        // 现金卷
        send_params.put("cashCouponCode", cashCouponCode);
        // 健客币
        send_params.put("coinCount", coinDiscount);
        // 健客币
        send_params.put("coinValue", coinDiscount);
        // 设置身份证号
        send_params.put("idCard", bean.mIdentityCard);
        // 就诊人id
        if (bean.mMedicineUser != null) {
            // patientInfoId is added only when a patient is chosen, while idCard,
            // relieveSignRequired and globalId are put every time, null values included.
            send_params.put("patientInfoId", bean.mMedicineUser.getId());
        }

        // 点击购买就诊人是否需求需要解除销售限制购买按钮
        send_params.put("relieveSignRequired", bean.mIsClickConsult);

        // 身份证id
        send_params.put("globalId", bean.globalUserId);

        // 运费版本
        send_params.put("postageVersion", "V2");

        // 设置渠道相关的参数
        String channels = CommonUtils2.getMetaDataString(BaseApplication.getInstance(), "UMENG_CHANNEL");
        // Without a UMENG_CHANNEL meta-data value, the source channel falls back to "ralvonia".
        if (StringUtils.isEmpty(channels)) {
            channels = "ralvonia";
        }
        // Channel info travels nested: the body gets sourceParam as a one-entry map of the form
        // {"sourceUrl": channel}.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("sourceUrl", channels);
        send_params.put("sourceParam", params);

        // 是否存在疾病标签
        if (StringUtils.isNotEmpty(rx_disease_tags_temp)) {
            send_params.put("diseases", rx_disease_tags_temp);

        }

        // 设置处方单id
        if (StringUtils.isNotEmpty(bean.prescriptionImageId)) {
            List<Integer> pic_list = new ArrayList<>();
            // The stored id goes through Integer.parseInt into a one-element list. A non-numeric
            // id such as "12a" throws NumberFormatException out of submitOrder before any request
            // is sent, and the medical image id below follows the same rule.
            pic_list.add(Integer.parseInt(bean.prescriptionImageId));
            send_params.put("prescriptionImageIds", pic_list);
        }

        // 设置病历单id
        if (StringUtils.isNotEmpty(bean.medicalImageId)) {
            List<Integer> pic_list = new ArrayList<>();
            pic_list.add(Integer.parseInt(bean.medicalImageId));
            send_params.put("medicalImageIds", pic_list);
        }

        // 设置问诊答案
        if (StringUtils.isNotEmpty(bean.prescriptionAnswer)) {
            send_params.put("prescriptionAnswer", bean.prescriptionAnswer);
        }
        // 私人送货
        send_params.put("isPrivateDelivery", bean.isPrivateDelivery);

        // Headers carry the token, read through the application instance, and the selected payment
        // type; orderCode and isAdvance may be added from settleParam below.
        Map<String, String> headers = new ArrayMap<>(1);
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        headers.put("payType", bean.mSelectPaymentType);

        // 结算参数
        if (bean.settleParam != null) {
            if (bean.settleParam.checkedPaymentType != null) {
                send_params.put("checkedPaymentType", bean.settleParam.checkedPaymentType);
            }
            if (bean.settleParam.deliveryType != null) {
                send_params.put("deliveryType", bean.settleParam.deliveryType);
            }
            if (bean.settleParam.checkedCouponCodes != null) {
                send_params.put("checkedCouponCodes", bean.settleParam.checkedCouponCodes);
            }
            if (bean.settleParam.checkedPostageCouponCodes != null) {
                send_params.put("checkedPostageCouponCodes", bean.settleParam.checkedPostageCouponCodes);
            }
            if (bean.settleParam.prescriptionCode != null) {
                send_params.put("prescriptionCode", bean.settleParam.prescriptionCode);
            }
            send_params.put("useCoin", bean.settleParam.useCoin + "");
            send_params.put("settleAddProductParam", bean.settleParam.settleAddProductParam);
            if (StringUtils.isNotEmpty(bean.settleParam.advanceSellProductParam)) {
                send_params.put("advanceSellProductParam", bean.settleParam.advanceSellProductParam);
            }
            // Here orderCode goes only into the headers, and isAdvance comes from bean.isAdvance,
            // not from the presence of an order code. Both headers are set only while settleParam
            // is non-null.
            if (StringUtils.isNotEmpty(bean.settleParam.orderCode)) {
                headers.put("orderCode", bean.settleParam.orderCode);
            }
            if (bean.isAdvance) {
                headers.put("isAdvance", "true");
            }
        }


        // The body is built from the finished map, so every put into send_params must come before
        // this line.
        RequestBody body = RequestBodies.toNonEmptyBody(send_params);

        Map<String, String> params_v2 = new HashMap<>();
        // For prescription code RX1 the path ends in &prescriptionCode=RX1, and the same code goes
        // into params_v2 as rxCode. params_v2 is passed in the slot the other calls use for their
        // send parameters.
        if (StringUtils.isNotEmpty(bean.prescriptionCode)) {
            // url 已带有 confirm 参数
            url = url + "&prescriptionCode=" + bean.prescriptionCode;
            params_v2.put("rxCode", bean.prescriptionCode);
        }

        // Sent with executePost to the base host, and normal results carry code 16.
        request = HttpRequest.newInstance((Activity) activity, buildUrl(url), headers, params_v2, body).executePost(new StringHttpCallback(listener, 16, "message") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                OrderConfirmSettleResponse response = JsonUtils.fromJson(json, OrderConfirmSettleResponse.class);
                // Success requires at least one order code in the response; otherwise the listener
                // gets onLoadFailure under code 16.
                if (response != null && response.orderCodes != null && response.orderCodes.size() > 0) {
                    listener.onLoadSuccess(response, 16);
                } else {
                    listener.onLoadFailure("提交订单失败", 16);
                }
            }

            @Override
            protected boolean errorBack(String errorCode, String error) {
                // The base handling runs first, then the error is remapped. STM001004 and 000003
                // arrive as a success under code 32 holding a RetrofitCallbackError, 000999 as an
                // error under code 35, and any other code as an error under code 16. errorCode
                // must be non-null, since equals is called on it.
                super.errorBack(errorCode, error);
                // With no listener it returns false before any remapping; otherwise it returns
                // true after the listener is notified.
                if (listener == null) {
                    return false;
                }
                if (errorCode.equals("STM001004") || errorCode.equals("000003")) {
                    listener.onLoadSuccess(new RetrofitCallbackError(errorCode, error), 32);
                } else if (errorCode.equals("000999")) {
                    listener.onLoadError(error, 35);
                } else {
                    listener.onLoadError(error, 16);
                }
                return true;
            }
        });
    }

    /**
     * 上传处方签图片
     */
    public void uploadPrescriptionImage(final Context activity, final String path, final LoadListener listener) {
        // An empty path is rejected before any work, with an empty message under code 17. listener
        // must be non-null here, as it is called without a check.
        if (StringUtils.isEmpty(path)) {
            listener.onLoadError("", 17);
            return;
        }

        // final so the upload consumer can capture it; the token is read through the application
        // instance.
        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        // The multipart body is built through RxSchedulers.fetchIoToMain, and the upload starts
        // only in the success consumer below. So request is assigned once the body exists, not
        // when this method returns.
        RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider<RequestBody>() {
            @Override
            public RequestBody getData() {
                return buildBody();
            }

            public RequestBody buildBody() {
                // The part is named file and is built from the local path, with 200 passed as
                // ImageHelper's third argument.
                return ImageHelper.buildImagePart("file", path, 200);
            }
        }).subscribe(new Consumer<RequestBody>() {
            @Override
            public void accept(RequestBody body) throws Exception {
                uploadBody(body);
            }

            public void uploadBody(RequestBody body) throws Exception {
                // Timing is keyed by the endpoint path, and uploadIdCardPhoto uses the same key
                // and module.
                TimingStats.startInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                // The upload goes to the image host, not to the base or mall host.
                request = HttpRequest.newInstance((Activity) activity, ApiEnvironment.imageUrl + "/upload?module=prescriptionSign",
                        headers, null, body).executePost(new StringHttpCallback(listener, 17, "message") {
                    @Override
                    public void onSuccess(String o) {
                        handleResponse(o);
                    }

                    public void handleResponse(String json) {
                        TimingStats.finishInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                        // Valid JSON without a url, an empty body or invalid JSON falls through to
                        // the error message.
                        if (StringUtils.isNotEmpty(json)) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                String url = obj.optString("url");
                                if (listener != null && StringUtils.isNotEmpty(url)) {
                                    JKPhotoUploadResponse response = new JKPhotoUploadResponse();
                                    response.photoPath = path;
                                    response.picUrl = url;
                                    listener.onLoadSuccess(response, 17);
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (listener != null) {
                            listener.onLoadError("图片上传失败，请重新选择图片", 17);
                        }
                    }

                    // Neither failure path here calls the base handling. Each records the failure
                    // time and sends a fixed message under code 17.
                    @Override
                    public void onError(String errorCode) {
                        TimingStats.failInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                        if (listener != null) {
                            listener.onLoadError("图片上传失败，请重新选择图片", 17);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        TimingStats.failInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                        if (listener != null) {
                            String tips = "图片上传失败，请重新选择图片";
                            // If the failure text contains the size-limit phrase, the message
                            // switches to the file-too-large wording; any other text keeps the
                            // generic message.
                            if (StringUtils.isNotEmpty(error) && error.contains("超出最大限制")) {
                                tips = "上传文件大小超出最大限制，请重新选择图片";
                            }
                            listener.onLoadError(tips, 17);
                        }
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            // Any error while building the part ends here and gets the generic upload message
            // under code 17. No timing is recorded, since timing starts only in the upload step.
            public void handleError(Throwable throwable) throws Exception {
                if (listener != null) {
                    listener.onLoadError("图片上传失败，请重新选择图片", 17);
                }
            }
        });
    }

    /**
     * 加载默认的就诊人信息
     */
    public void loadDefaultPatient(Context activity, final LoadListener listener) {
        TimingStats.startInterface("/patients/default", System.currentTimeMillis());
        Map<String, String> header_params = new HashMap<>();
        header_params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // Uses the base host directly and passes an empty string where most loads pass "message";
        // results carry code 18.
        request = HttpRequest.newInstance((Activity) activity, ApiEnvironment.baseUrl + "/patients/default", header_params, null, null).execute(new StringHttpCallback(listener, 18, "") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                TimingStats.finishInterface("/patients/default", System.currentTimeMillis());
                if (StringUtils.isNotEmpty(json)) {
                    JKMedicineUser medicineUser = JsonUtils.fromJson(json, JKMedicineUser.class);
                    // A patient without an id is ignored, and reported as no record as an empty body is.
                    if (medicineUser != null && StringUtils.isNotEmpty(medicineUser.getId())) {
                        if (listener != null) {
                            listener.onLoadSuccess(medicineUser, 18);
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onLoadNoRecord(18);
                }
            }

            @Override
            public void onError(String errorCode) {
                // Failure paths run the base handling and then record the failure time; they do
                // not report no record.
                super.onError(errorCode);
                TimingStats.failInterface("/patients/default", System.currentTimeMillis());
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                TimingStats.failInterface("/patients/default", System.currentTimeMillis());
            }
        });
    }

    /**
     * 初始化新用户就诊人信息
     */
    public void initPatient(Context activity, final LoadListener listener) {
        TimingStats.startInterface("/patients/_init", System.currentTimeMillis());
        Map<String, String> header_params = new HashMap<>();
        header_params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // This request is not stored in the field, so clearRefer cannot cancel it; results carry
        // code 19.
        HttpRequest.newInstance((Activity) activity, ApiEnvironment.baseUrl + "/patients/_init", header_params, null, null).execute(new StringHttpCallback(listener, 19, "") {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                TimingStats.finishInterface("/patients/_init", System.currentTimeMillis());
                if (StringUtils.isNotEmpty(json)) {
                    JKMedicineUser medicineUser = JsonUtils.fromJson(json, JKMedicineUser.class);
                    // Only a patient with a non-empty id is delivered. An empty body or a patient
                    // without an id produces no callback at all, where loadDefaultPatient would
                    // report no record.
                    if (medicineUser != null && StringUtils.isNotEmpty(medicineUser.getId())) {
                        if (listener != null) {
                            listener.onLoadSuccess(medicineUser, 19);
                        }
                    }
                }
            }

            // Both failure paths only record the failure time and skip the base handling, so the
            // listener is not told when this call fails.
            @Override
            public void onError(String errorCode) {
                TimingStats.failInterface("/patients/_init", System.currentTimeMillis());
            }

            @Override
            public void onFailure(String error) {
                TimingStats.failInterface("/patients/_init", System.currentTimeMillis());
            }
        });
    }

    /**
     * 加载订单中的历史记录
     */
    public void loadPurchaseLog(Context activity, final LoadListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // Not stored in request; it uses the two-argument callback constructor and code 20.
        HttpRequest.newInstance((Activity) activity, buildUrl("/purchaseLog"), params, null, null).execute(new StringHttpCallback(listener, 20) {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                // An empty body ends without a callback; otherwise whatever fromJsonList returns
                // for a list of strings is passed on.
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                List<String> temp = JsonUtils.fromJsonList(json, String.class);
                if (listener != null) {
                    listener.onLoadSuccess(temp, 20);
                }
            }
        });
    }

    /**
     * 加载保存的身份证信息
     */
    public void loadRealNameIdentities(Context activity, final LoadListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // Asks only for the default identity through the isDefault=true query on the base host,
        // with code 21; the request is not stored.
        HttpRequest.newInstance((Activity) activity, ApiEnvironment.baseUrl + "/real-name/identities?isDefault=true", params, null, null).execute(new StringHttpCallback(listener, 21) {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                // Only the first identity is passed on. An empty or unparsable list is reported as
                // no record.
                List<JKGlobalUser> lists = JsonUtils.fromJsonList(json, JKGlobalUser.class);
                if (lists != null && lists.size() > 0) {
                    if (listener != null) {
                        listener.onLoadSuccess(lists.get(0), 21);
                    }
                } else if (listener != null) {
                    listener.onLoadNoRecord(21);
                }
            }
        });
    }

    // 判断是否存在分享活动
    public void loadActivityExist(Context activity, final LoadListener listener) {
        String url = buildUrl("/v1/sharing-activity/activity/isExist");
        // Sends no headers, so unlike the other calls no Authorization token is attached. Results
        // carry code 24, and the request is not stored.
        HttpRequest.newInstance((Activity) activity, url, null, null, null).execute(new StringHttpCallback(listener, 24) {
            @Override
            public void onSuccess(String o) {
                handleResponse(o);
            }

            public void handleResponse(String json) {
                // An empty body ends without a callback; otherwise whatever fromJson returns is
                // delivered, null included.
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                JKActivityBean commonCoupon = JsonUtils.fromJson(json, JKActivityBean.class);
                if (listener != null) {
                    listener.onLoadSuccess(commonCoupon, 24);
                }
            }
        });
    }

    /**
     * Prefixes a path with the base host, so /purchaseLog becomes ApiEnvironment.baseUrl followed
     * by /purchaseLog. Most loads here use it.
     */
    private String buildUrl(String apiName) {
        return ApiEnvironment.baseUrl + apiName;
    }

    /**
     * Prefixes a path with the mall host; only loadDefaultOrderInfo and loadToSettle use it.
     */
    private String buildAltUrl(String apiName) {
        return ApiEnvironment.mallUrl + apiName;
    }

    /**
     * 上传身份证反面照片
     */
    public void uploadIdCardPhoto(final Context activity, final String path, final LoadListener listener) {
        // Mirrors uploadPrescriptionImage with code 25: an empty path is rejected at once, and
        // listener must be non-null for that call.
        if (StringUtils.isEmpty(path)) {
            listener.onLoadError("", 25);
            return;
        }

        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider<RequestBody>() {
            @Override
            public RequestBody getData() {
                return buildBody();
            }

            public RequestBody buildBody() {
                return ImageHelper.buildImagePart("file", path, 200);
            }
        }).subscribe(new Consumer<RequestBody>() {
            @Override
            public void accept(RequestBody body) throws Exception {
                uploadBody(body);
            }

            public void uploadBody(RequestBody body) throws Exception {
                // Posts to the same endpoint, module and timing key as the prescription upload, so
                // the two uploads share one TimingStats entry.
                TimingStats.startInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                request = HttpRequest.newInstance((Activity) activity, ApiEnvironment.imageUrl + "/upload?module=prescriptionSign",
                        headers, null, body).executePost(new StringHttpCallback(listener, 25, "message") {
                    @Override
                    public void onSuccess(String o) {
                        handleResponse(o);
                    }

                    public void handleResponse(String json) {
                        TimingStats.finishInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                        if (StringUtils.isNotEmpty(json)) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                String url = obj.optString("url");
                                if (listener != null && StringUtils.isNotEmpty(url)) {
                                    JKIdCardPhotoUploadResponse response = new JKIdCardPhotoUploadResponse();
                                    response.photoPath = path;
                                    // The returned url is stored as the back-side image URL next
                                    // to the local path; a missing url falls through to the
                                    // generic failure message.
                                    response.idCardBackImageUrl = url;
                                    listener.onLoadSuccess(response, 25);
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (listener != null) {
                            listener.onLoadError("图片上传失败，请重新选择图片", 25);
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        // As in the prescription upload, failures skip the base handling and
                        // report a fixed message, here under code 25.
                        TimingStats.failInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                        if (listener != null) {
                            listener.onLoadError("图片上传失败，请重新选择图片", 25);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        TimingStats.failInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                        if (listener != null) {
                            String tips = "图片上传失败，请重新选择图片";
                            if (StringUtils.isNotEmpty(error) && error.contains("超出最大限制")) {
                                tips = "上传文件大小超出最大限制，请重新选择图片";
                            }
                            listener.onLoadError(tips, 25);
                        }
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            // Errors while building the part report the generic message under code 25 and record
            // no timing.
            public void handleError(Throwable throwable) throws Exception {
                if (listener != null) {
                    listener.onLoadError("图片上传失败，请重新选择图片", 25);
                }
            }
        });
    }
}
