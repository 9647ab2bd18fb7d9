/*
 * Runs the coupon list inside a given root view. It sets up a RecyclerView with CouponAdapter and
 * fills it from one of two endpoints, chosen by refresh's flag. When the user taps draw, it claims
 * that coupon, records a tracking event, and on success marks the coupon drawn locally and
 * redraws. One request field holds whichever request was sent last. The context must be an
 * Activity because every request casts it.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponPopup {
    private CouponAdapter adapter;
    private RecyclerView recyclerView;

    private View rootView;
    private Context context;

    private boolean initialized = false;
    /**
     * Each load or draw overwrites this.
     */
    private HttpRequest request;
    private int pageNumber = 1;

    public CouponPopup(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
        initViews();
    }

    private void initViews() {
        // rootView must contain rv_coupons when the popup is constructed, because the lookup
        // happens only here.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_coupons);

        adapter = new CouponAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new Callback2() {
            @Override
            public void call(Object obj) {
                // The instanceof test alone already rejects null. Tracking fires when the tap is
                // handled, before the server answers the draw.
                if (obj != null && obj instanceof SCCouponBean) {
                    SCCouponBean coupon = (SCCouponBean) obj;
                    drawCoupon(coupon);
                    ShoppingCartTracker.trackCouponDraw(coupon.id, coupon.couponName);
                }
            }
        });
    }

    /**
     * true loads coupons for the products in the given cart bean. false loads the coupons chosen
     * for settlement and ignores the bean.
     */
    public void refresh(boolean all, ShoppingCartBean mCartBean) {
        if (all) {
            loadProductCoupons(mCartBean);
        } else {
            loadChosenCoupons();
        }
    }

    private void loadChosenCoupons() {
        // profitLevel=A and userType=3 are fixed in the URL. This request always sends the token
        // header.
        String url = CartUrlConfig.hostUrl + "/v3/settle/chosen-cart-coupons?profitLevel=A" + "&userType=3";
        ArrayMap<String, String> header = new ArrayMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        request = HttpRequest.create((Activity) context, url, header, null, null).get(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String o) {
                parseCoupons(o);
            }
            public void parseCoupons(String string) {
                // The whole response replaces the adapter's data, with no paging.
                List<SCCouponBean> coupons = JsonUtils.fromJsonList(string, SCCouponBean.class);
                if (adapter != null) {
                    adapter.setData(coupons);
                }
            }
        });
    }

    private void loadProductCoupons(ShoppingCartBean mCartBean) {
        // No request is made, and the list keeps its old data, when the bean is null or has no
        // product codes.
        if (mCartBean == null) return;
        String productCodes = mCartBean.getAllProductCodes();
        if (StringUtils.isEmpty(productCodes)) return;

        String url = CartUrlConfig.hostUrl + "/coupon/coupons/multi-products-activities";

        HashMap<String, String> params = new HashMap<>();
        params.put("productCodes", productCodes);
        params.put("profitLevel", "A");
        // The merchant code must be non-null here. A code of "-1" is sent as "1", and any other
        // code is sent unchanged.
        if (mCartBean.mMerchantCode.equals("-1")) {
            params.put("merchantManageCode","1");
        } else {
            params.put("merchantManageCode", mCartBean.mMerchantCode);
        }

        ArrayMap<String, String> header = new ArrayMap<>();
        // Only this request drops the token for logged-out users, so guests can still see product
        // coupons.
        if (AppPreferences.isLogin(context)) {
            header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        }

        request = HttpRequest.create((Activity) context, url, header, params, null).get(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String o) {
                parseCoupons(o);
            }
            public void parseCoupons(String string) {
                List<SCCouponBean> coupons = JsonUtils.fromJsonList(string, SCCouponBean.class);
                if (adapter != null) {
                    adapter.setData(coupons);
                }
            }
        });
    }

    private void drawCoupon(final SCCouponBean coupon) {
        // A coupon without an id is never drawn.
        if (coupon == null || StringUtils.isEmpty(coupon.id)) return;

        // The coupon id goes in the path. The body carries only source=shoppingcart.
        String url = CartUrlConfig.hostUrl + "/coupon/" + coupon.id + "/coupons";
        ArrayMap<String, String> header = new ArrayMap<>();
        header.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        Map params = new HashMap<>();
        params.put("source", "shoppingcart");
        // 发送请求
        request = HttpRequest.create((Activity) context, url, header, null, RequestBodies.mapToBody(params)).post(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String o) {
                parseResult(o);
            }
            public void parseResult(String string) {
                ToastUtils.show(context, "领取成功");
                // The status is set on the same bean the adapter holds, then the whole list is
                // refreshed so the row re-reads getDrawEnable and getStatusText.
                coupon.status = 6;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
