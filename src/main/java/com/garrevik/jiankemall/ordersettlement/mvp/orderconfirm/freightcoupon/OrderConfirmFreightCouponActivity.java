/*
 * Lets the user pick freight coupons and sends the selection and the deductible amount back to the
 * caller as an activity result. The caller starts it through enterActivity with the coupon list
 * and the freight amount. initData copies both into fields, and refreshCouponList binds the shared
 * coupons list to a FreightCouponAdapter. Each toggle reported through onCheck posts the codes of
 * all coupons then flagged used to the checked-coupons endpoint. The response replaces the list's
 * contents, after which refreshCouponList and updateDiscountTips redraw the list and recompute the
 * totals. Reset clears the flags locally, and confirm returns the list and discountAmount.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.freightcoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponCheckResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.coupon.CouponAdapter;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.OrderConfirmMapper;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderConfirmFreightCouponActivity extends JKTitleBarBaseActivity implements CouponAdapter.CouponCheckListener {
    /**
     * The same key carries the coupon list in the start intent and in the result intent.
     */
    private static final String EXTRA_COUPON_LIST = "extra_freight_coupon_list";

    private static final String EXTRA_FREIGHT = "extra_freight";
    private static final String EXTRA_DISCOUNT = "extra_freight_discount";

    /**
     * The adapter receives this very list object, so it is refilled in place with clear and addAll
     * rather than reassigned; onCheck positions index into it.
     */
    private ArrayList<JKCouponInfo> coupons = new ArrayList<>();
    private FreightCouponAdapter couponAdapter;
    /**
     * Upper bound for the deduction; it stays 0 if the start intent has no extras.
     */
    private int freightAmount = 0;
    /**
     * Recomputed by updateDiscountTips as the used coupons' value capped at freightAmount; this
     * value is returned under EXTRA_DISCOUNT.
     */
    private int discountAmount = 0;

    @BindView(R2.id.tv_freight_tips)
    TextView mTvFreightTips;
    @BindView(R2.id.lv_freight_coupon)
    ListView mFreightCouponLv;
    @BindView(R2.id.tv_discount_amount)
    TextView mDiscountAmountTv;

    /**
     * The list goes in as a Serializable extra; the caller gets the result in onActivityResult
     * under requestCode.
     */
    public static void enterActivity(Activity activity, ArrayList<JKCouponInfo> coupons, int freightAmount, int requestCode) {
        Intent intent = new Intent(activity, OrderConfirmFreightCouponActivity.class);
        intent.putExtra(EXTRA_COUPON_LIST, coupons);
        intent.putExtra(EXTRA_FREIGHT, freightAmount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getChildrenViewId() {
        return R.layout.orderconfirm_activity_freight_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("使用运费券");
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            freightAmount = extras.getInt(EXTRA_FREIGHT);
            // Unchecked cast; a missing list leaves coupons empty, so no adapter is created.
            ArrayList<JKCouponInfo> cs = (ArrayList<JKCouponInfo>) extras.getSerializable(EXTRA_COUPON_LIST);
            if (cs != null) {
                coupons.addAll(cs);
            }
        }

        refreshCouponList();
    }


    private void refreshCouponList() {
        // With an empty list the adapter is never created; an existing one is emptied and the
        // tips and deduction are cleared.
        if (coupons != null && coupons.size() > 0) {
            // The adapter is created and its listener attached only once, on the first non-empty
            // list; later calls only push data.
            if (couponAdapter == null) {
                couponAdapter = new FreightCouponAdapter(mContext);
                mFreightCouponLv.setAdapter(couponAdapter);
                couponAdapter.setCheckListener(this);
            }
            couponAdapter.setData(coupons);

            updateDiscountTips();
        } else if (couponAdapter != null) {
            couponAdapter.setData(coupons);
            updateDiscountTips();
        }
    }

    @Override
    public void onCheck(int position, boolean isChecked) {
        // The position is resolved against coupons, the same list the adapter shows.
        onCouponToggled(coupons.get(position));
    }

    /**
     * 选择优惠券调用后台接口
     *
     * @param model 当前点击的优惠券的数据模型
     */
    private void onCouponToggled(JKCouponInfo model) {
        if (CollectionUtils.isListEmpty(coupons) || model == null) {
            return;
        }

        // Joins with a trailing comma, e.g. codes A and B give "A,B,". With none used the result
        // is "", which is still sent.
        StringBuilder couponCodes = new StringBuilder();
        for (JKCouponInfo item : coupons) {
            if (item.isCouponUsed) {
                couponCodes.append(item.mVCode).append(",");
            }
        }

        requestCheckedCoupons(couponCodes.toString());
    }

    private void requestCheckedCoupons(String couponCodes) {
        // Reached only with the built string, which is never null, so the guard matters only for
        // other callers.
        if (couponCodes == null) couponCodes = "";
        String url = ApiEnvironment.baseUrl + "/v4/settle/checked-coupons";
        Map headers = new HashMap<>();
        // Requires the stored access token; the bearer header is built on every request.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));

        Map<String, String> params = new HashMap<>();
        params.put("checkedPostageCouponCodes", couponCodes);

        HttpRequest.create((Activity) mContext, url, headers, params, null)
                .execute(new StringHttpCallback(null, 0, "message") {
                    @Override
                    public void onSuccess(String result) {
                        // Only a successful response changes the list; on error the toast shows
                        // and the current selection stays on screen.
                        parseCheckedCoupons(result);
                    }

                    @Override
                    protected void errorBack(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    private void parseCheckedCoupons(String resultStr) {
        // A response that fails to parse, or has no validPostageCoupons, empties the list, and
        // refreshCouponList then clears the adapter and hides the tips.
        JKCouponCheckResponse result = (JKCouponCheckResponse) JsonUtils.fromJson(resultStr, (Type) JKCouponCheckResponse.class);
        coupons.clear();
        if (result != null && CollectionUtils.isListNotEmpty(result.validPostageCoupons)) {
            coupons.addAll(OrderConfirmMapper.toCouponInfoList(result.validPostageCoupons));
        }
        refreshCouponList();
    }

    //重置
    private void resetCouponSelection() {
        if (coupons != null && coupons.size() > 0) {
            for (JKCouponInfo coupon : coupons) {
                coupon.isCouponUsed = false;
                coupon.isCouponAvailable = true;
            }

            refreshCouponList();
        }
    }

    /**
     * Example: freight 1000 with used coupons worth 600 and 800 shows a total of 1400, while the
     * tip and discountAmount say 1000.
     */
    private void updateDiscountTips() {
        discountAmount = 0;
        int couponsUsed = 0;
        for (JKCouponInfo coupon : coupons) {
            if (coupon.isCouponUsed) {
                couponsUsed++;
                discountAmount += coupon.mVValue;
            }
        }
        // the total shows the uncapped sum, the deductible amount is capped at the freight
        int totalAmount = discountAmount;
        if (totalAmount > freightAmount) {
            discountAmount = freightAmount;
        }
        mDiscountAmountTv.setText("累计金额：￥" + CommonUtils2.formatCents("" + totalAmount));

        // The tip line appears only when at least one coupon is used, and is otherwise hidden.
        if (couponsUsed > 0) {
            mTvFreightTips.setVisibility(View.VISIBLE);
            mTvFreightTips.setText("您选用了" + couponsUsed + "张运费券，可抵扣" + CommonUtils2.formatCents("" + discountAmount) + "元");
        } else {
            mTvFreightTips.setVisibility(View.GONE);
        }
    }

    @OnClick({R2.id.btn_discount_amount_ok,
            R2.id.btn_discount_amount_reset})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Returns the coupons list with its current flags together with the capped discount, then
        // closes.
        if (id == R.id.btn_discount_amount_ok) {//确认
            Intent data = new Intent();
            data.putExtra(EXTRA_COUPON_LIST, coupons);
            data.putExtra(EXTRA_DISCOUNT, discountAmount);
            setResult(Activity.RESULT_OK, data);

            finish();
        } else if (id == R.id.btn_discount_amount_reset) {//重置
            resetCouponSelection();
        }
        // Tracking runs for both buttons; on confirm it runs after finish has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
