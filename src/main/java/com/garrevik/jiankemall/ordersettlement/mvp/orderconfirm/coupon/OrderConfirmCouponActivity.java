/*
 * Lets the user choose coupons from a list passed in the intent, then returns the edited list.
 * initData reads the serialized JKCouponInfo list and the total amount. refreshView creates the
 * CouponAdapter once and registers this activity as its listener. Each tap reaches onCheck, which
 * resets availability and use on the other coupons by couponType and then redraws.
 * updateDiscountText recomputes discountTotal as the sum of mVValue over used coupons, and
 * isCouponUsable tests thresholds against that sum on the next tap. The OK button returns the same
 * list as the result; reset marks every coupon unused and available.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKCouponInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ********************************************
 * 功能描述：使用优惠券
 * ********************************************
 */

public class OrderConfirmCouponActivity extends JKTitleBarBaseActivity implements CouponAdapter.CouponCheckListener {
    @BindView(R2.id.lv_use_coupon)
    ListView mCouponLv;
    @BindView(R2.id.tv_discount_amount)
    TextView mDiscountAmountTv;

    private ArrayList<JKCouponInfo> couponList;
    private CouponAdapter adapter;
    /**
     * totalAmount comes from the intent and is 0 when it is absent; discountTotal is written only
     * by updateDiscountText. Both are in the same units as mVValue.
     */
    private int totalAmount = 0;
    private int discountTotal = 0;

    @Override
    public void onCheck(int position, boolean isChecked) { //当前选中的position，选中或取消的操作
        // position indexes couponList directly, because refreshView gives this same list to the
        // adapter.
        JKCouponInfo couponInfo = couponList.get(position);
        couponInfo.isCouponUsed = isChecked;
        // For couponType 1, checking a coupon makes every other type-1 coupon that passes the
        // threshold unavailable, and unchecking makes them available again.
        switch (couponInfo.couponType) {
            case 1:
                for (JKCouponInfo info : couponList) {
                    //当前券不可用
                    if (!isCouponUsable(couponInfo, info)) {
                        continue;
                    }
                    switch (info.couponType) {
                        case 1:
                            info.isCouponAvailable = !isChecked;
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Checking a type-2 coupon unchecks the other type-1 coupons but leaves them
            // available, and makes the other type-2 and type-3 coupons unavailable; unchecking
            // makes those available again. Either way, the other type-2 and type-3 coupons end up
            // unused.
            case 2:
                for (JKCouponInfo info : couponList) {
                    //当前券不可用
                    if (!isCouponUsable(couponInfo, info)) {
                        continue;
                    }
                    switch (info.couponType) {
                        case 1:
                            if (isChecked) {
                                info.isCouponUsed = false;
                                info.isCouponAvailable = true;
                            }
                            break;
                        case 2:
                        case 3:
                            info.isCouponAvailable = !isChecked;
                            info.isCouponUsed = false;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 3:
                // This is computed once, before the loop, so the type-2 rule below sees the state
                // from before this pass unchecks any matching type-3 coupon.
                boolean hasUsedCoupon = hasUsedCoupon(couponInfo);
                for (JKCouponInfo info : couponList) {
                    //当前券不可用
                    if (!isCouponUsable(couponInfo, info)) {
                        continue;
                    }
                    switch (info.couponType) {
                        case 1:
                            if (isChecked) {
                                info.isCouponUsed = false;
                                info.isCouponAvailable = true;
                            }
                            break;
                        case 2:
                            // A type-2 coupon stays available only while neither this coupon nor
                            // any type-3 coupon is in use.
                            info.isCouponAvailable = !hasUsedCoupon;
                            info.isCouponUsed = false;
                            break;
                        case 3:
                            // Another type-3 coupon is affected only when its product codes match
                            // this one's, tested with containsAll both ways: [A,B] against [B,A]
                            // matches, [A] against [A,B] does not, and duplicates are ignored.
                            List<String> couponProducts = new ArrayList<>();
                            couponProducts.addAll(couponInfo.productCodes);
                            if (couponProducts.containsAll(info.productCodes) && info.productCodes.containsAll(couponProducts)) {
                                info.isCouponAvailable = !isChecked;
                                info.isCouponUsed = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        // Redrawing also recomputes discountTotal from the new isCouponUsed flags.
        refreshView();
    }

    //当前券或任一类型3的券是否已使用
    private boolean hasUsedCoupon(JKCouponInfo couponInfo) {
        boolean hasUsedCoupon = false;
        if (couponInfo.isCouponUsed) {
            hasUsedCoupon = true;
        } else {
            for (JKCouponInfo info : couponList) {
                if (info.couponType == 3) {
                    if (info.isCouponUsed) {
                        hasUsedCoupon = true;
                        break;
                    }
                }
            }
        }
        return hasUsedCoupon;
    }

    //当前优惠券是否可用
    private boolean isCouponUsable(JKCouponInfo couponInfo, JKCouponInfo info) {
        // indexOf returns the first element equal to each argument; this skips the clicked coupon
        // itself, so the loops never change it.
        if (couponList.indexOf(couponInfo) == couponList.indexOf(info)) {
            return false;
        }
        //当前选中优惠券vvalue正负值
        int mVValue = couponInfo.isCouponUsed ? couponInfo.mVValue : -couponInfo.mVValue;
        //优惠券使用门槛大于结算价-已选优惠券vvalue时不可用
        if (info.couponRangeValue > (totalAmount - discountTotal - mVValue)) {
            info.isCouponAvailable = false;
            info.isCouponUsed = false;
            return false;
        }
        return true;
    }

    @Override
    public int getChildrenViewId() {
        return R.layout.orderconfirm_activity_coupon;
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("使用优惠券");
    }

    @Override
    protected void initData() {
        super.initData();
        // Without extras, couponList stays null and totalAmount stays 0, and refreshView binds no
        // data. The keys must match the ones the caller used.
        if (getIntent().getExtras() != null) {
            couponList = (ArrayList<JKCouponInfo>) getIntent().getExtras().getSerializable("page_intent_coupon_list");
            totalAmount = getIntent().getExtras().getInt("page_intent_total_amount", 0);
        }
        refreshView();
    }

    @OnClick({R2.id.btn_discount_amount_reset, R2.id.btn_discount_amount_ok})
    public void onClickView(View view) {
        if (view.getId() == R.id.btn_discount_amount_reset) {
            resetCoupons();
        } else if (view.getId() == R.id.btn_discount_amount_ok) {
            // The result carries the edited isCouponUsed and isCouponAvailable flags under the
            // same key the list arrived with.
            Intent intent = new Intent();
            intent.putExtra("page_intent_coupon_list", couponList);
            setResult(RESULT_OK, intent);
            ActivityStackManager.getInstance().finishTopActivity();
        }
    }

    private void refreshView() {
        // The adapter is created and wired on the first call only; later calls just hand it the
        // list again.
        if (adapter == null) {
            adapter = new CouponAdapter(mContext);
            mCouponLv.setAdapter(adapter);
            adapter.setCheckListener(this);
        }
        // The size test is always true, so data is set whenever the list is non-null, even when it
        // is empty.
        if (couponList != null && couponList.size() >= 0)
            adapter.setData(couponList);

        updateDiscountText();
    }

    /**
     * 优惠券复位
     */
    private void resetCoupons() {
        // An empty or missing list returns without redrawing, so discountTotal is left as it was.
        if (couponList == null || couponList.size() <= 0) {
            return;
        }
        //遍历还原所有优惠券
        for (JKCouponInfo couponInfo : couponList) {
            couponInfo.isCouponUsed = false;
            couponInfo.isCouponAvailable = true;
        }
        refreshView();
    }

    private void updateDiscountText() {
        // Reset before summing on every call; null entries are skipped. The display divides by 100
        // with integer division, so 2550 shows "￥25".
        discountTotal = 0;
        if (couponList != null && couponList.size() > 0) {
            for (JKCouponInfo couponInfo : couponList) {
                if (couponInfo != null && couponInfo.isCouponUsed) {
                    discountTotal += couponInfo.mVValue;
                }
            }
            mDiscountAmountTv.setText("优惠券累计金额：￥" + (discountTotal / 100));
        } else {
            mDiscountAmountTv.setText("优惠券累计金额：￥" + (discountTotal / 100));
        }
    }
}
