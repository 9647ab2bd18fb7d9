/*
 * Fills in coupon, gift and promotion flags and promotional prices on a list of search products,
 * then hands the same list back through one callback. Product codes are split into batches of ten,
 * with one coupon request and one promotion request per batch; per-kind pending counters rise when
 * a request is sent and fall on every success, error or failure. Once both counters reach zero the
 * callback receives the list, which is changed in place, and cancel clears the context and
 * callback. The context must be an Activity because each request is built from it.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.product;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductEnricher {
    private Context context;
    private List<SearchProduct> products;
    private HttpRequest request;
    /**
     * Promotion requests still in flight; checkComplete waits for this and the coupon count to
     * both reach zero.
     */
    private int pendingPromoRequests;
    private int pendingCouponRequests;
    private Callback2 callback;
    /**
     * Set after the first completion so later zero-counter checks do not deliver the list again.
     */
    private boolean finished = false;

    public ProductEnricher(Context context, List<SearchProduct> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * A null context, including after cancel, returns null to the callback at once instead of the
     * list.
     */
    public void load(Callback2 callback) {
        this.callback = callback;
        if (context == null) {
            notifyResult(null);
            return;
        }
        fetchInBatches(context);
    }

    private void notifyResult(Object result) {
        if (callback != null) {
            callback.call(result);
            cancel();
        }
    }

    /**
     * Clearing the callback is what stops delivery: responses still arriving update counters and
     * products, but notifyResult then finds no callback.
     */
    public void cancel() {
        context = null;
        callback = null;
        if (request != null) {
            request.cancelRequest();
            request.release();
        }
    }

    // Requests coupon and promotion info for the product codes in groups of 10.
    private void fetchInBatches(Context context) {
        if (CollectionUtils.isListEmpty(products)) {
            notifyResult(products);
            return;
        }

        StringBuilder sb = new StringBuilder();
        int batch = 0;
        for (int i = 0; i < products.size(); i++) {
            // When the current batch already holds ten codes it is sent before code i is added;
            // for 23 products, i = 10 sends codes 0-9 and i = 20 sends codes 10-19, leaving 20-22
            // for the final send, three batches of each kind.
            if (i - (batch * 10) >= 10) {
                fetchCoupons(context, sb.toString());
                fetchPromos(context, sb.toString());
                sb.setLength(0);
                batch++;
            }
            // The first code of each batch gets no leading comma, so each batch reads like A,B,C.
            if (i == batch * 10) {
                sb.append(products.get(i).pCode);
            } else {
                sb.append(",").append(products.get(i).pCode);
            }
        }
        // Sends the final partial batch; with an empty list the method has already returned, so no
        // request is made and the callback has already been called.
        if (sb.length() > 0) {
            fetchCoupons(context, sb.toString());
            fetchPromos(context, sb.toString());
        }
    }

    /**
     * Called after every response; completion needs both kinds of request finished, not just one.
     */
    private void checkComplete() {
        if (pendingCouponRequests > 0 || pendingPromoRequests > 0) {
            return;
        }

        if (!finished) {
            notifyResult(products);
            finished = true;
        }
    }

    private void fetchPromos(final Context context, String codes) {
        pendingPromoRequests++;
        // Codes go into the URL path, comma-separated, as in serverUrl +
        // /promos/promosinfo-batch/app/A,B,C.
        String url = SearchEnvironment.serverUrl + "/promos/promosinfo-batch/app/" + codes;
        // The field keeps only the most recent request, so cancel stops just the last batch sent
        // and earlier batches find no callback; the context must be an Activity or this cast throws.
        request = HttpRequest.build((Activity) context, url, null, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String dataObject) {
                handlePromosResult(dataObject);
            }

            // The counter is lowered before the data is applied; a parse error in applyGifts is
            // caught there, so checkComplete still runs.
            public void handlePromosResult(String data) {
                pendingPromoRequests--;
                applyGifts(data);
                checkComplete();
            }

            @Override
            public void onError(String error) {
                pendingPromoRequests--;
                checkComplete();
            }

            @Override
            public void onFailure(String msg) {
                pendingPromoRequests--;
                checkComplete();
            }
        });
    }

    private void fetchCoupons(final Context context, String codes) {
        pendingCouponRequests++;
        // Unlike promotions, the codes are sent as the productCodes parameter rather than in the
        // URL.
        String url = com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment.h5Url + "/coupon/coupons/activities";
        Map params = new HashMap();
        params.put("productCodes", codes);
        request = HttpRequest.build((Activity) context, url, null, params, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String dataObject) {
                handleCouponsResult(dataObject);
            }

            public void handleCouponsResult(String data) {
                pendingCouponRequests--;
                applyCoupons(data);
                checkComplete();
            }

            @Override
            public void onError(String error) {
                pendingCouponRequests--;
                checkComplete();
            }

            @Override
            public void onFailure(String msg) {
                pendingCouponRequests--;
                checkComplete();
            }
        });
    }

    /**
     * The response is read as an object keyed by product code with a boolean value; products whose
     * code is absent keep their current flag.
     */
    private void applyCoupons(String coupon) {
        try {
            JSONObject object = new JSONObject(coupon);
            int count = products.size();
            for (int i = 0; i < count; i++) {
                SearchProduct p = products.get(i);
                if (p != null && object.has(p.pCode)) {
                    boolean hasCoupon = object.getBoolean(p.pCode);
                    p.mHasCoupon = hasCoupon;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects each product code to map to an object with gift.exist, price.exist and, when a
     * promotion exists, price.lowestPrice.
     */
    private void applyGifts(Object extra) {
        try {
            if (extra != null) {
                JSONObject object = new JSONObject(extra.toString());
                int count = products.size();
                for (int i = 0; i < count; i++) {
                    SearchProduct p = products.get(i);
                    if (p != null && object.has(p.pCode)) {
                        JSONObject productObject = object.getJSONObject(p.pCode);
                        // A missing or mistyped key throws JSONException, which ends the loop, so
                        // products after that point are left as they were.
                        JSONObject giftObject = productObject.getJSONObject("gift");
                        boolean hasGift = giftObject.getBoolean("exist");
                        p.mHasGift = hasGift;
                        JSONObject promoObject = productObject.getJSONObject("price");
                        boolean hasPromo = promoObject.getBoolean("exist");
                        p.mHasSales = hasPromo;
                        // Only a promotion replaces pPrice, with the text of lowestPrice;
                        // otherwise the existing price stays.
                        if (hasPromo) {
                            p.pPrice = "" + promoObject.get("lowestPrice");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
