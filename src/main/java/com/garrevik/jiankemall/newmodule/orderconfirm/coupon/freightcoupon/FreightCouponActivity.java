/*
 * Lets the user pick freight coupons for an order and returns the picks to the caller.
 * enterActivity passes the coupon list and total freight in, and initData copies them into
 * mCoupons. Every check change or reset edits the coupon flags, then calls setAdapter, which
 * refreshes the list and recomputes the discount. The OK button sends back the edited list and the
 * discount, capped at the freight.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.freightcoupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon.UseCouponAdapter;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon.UseCouponModel;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class FreightCouponActivity extends JKTitleBarBaseActivity implements UseCouponAdapter.CheckInterface {

    /**
     * The coupon list key carries the list in and the edited list back out. The discount key is
     * used only in the result, and the freight key only on the way in.
     */
    public static final String EXTRA_FREIGHT_COUPON_LIST = "extra_freight_coupon_list";
    public static final String EXTRA_FREIGHT_DISCOUNT = "extra_freight_discount";
    public static final String EXTRA_FREIGHT = "extra_freight";

    @BindView(R.id.tv_discount_amount)
    TextView mDiscountAmountTv;
    @BindView(R.id.tv_freight_tips)
    TextView mTvFreightTips;
    @BindView(R.id.lv_freight_coupon)
    ListView mFreightCouponLv;

    private FreightCouponAdapter mAdapter;

    private ArrayList<UseCouponModel> mCoupons = new ArrayList<>();
    /**
     * Upper bound for the returned discount. It stays 0 when the caller passed no freight, so any
     * selection is then capped to 0.
     */
    private int mTotalFreight = 0;
    //当前选择的折扣
    private int mCurrentDiscount = 0;

    /**
     * The result reaches the caller's onActivityResult under requestCode once the user taps OK.
     */
    public static void enterActivity(Activity activity, ArrayList<UseCouponModel> coupons, int totalFreight, int requestCode) {
        Intent intent = new Intent(activity, FreightCouponActivity.class);
        intent.putExtra(EXTRA_FREIGHT_COUPON_LIST, coupons);
        intent.putExtra(EXTRA_FREIGHT, totalFreight);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_freight_coupon;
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
            Bundle bundle = getIntent().getExtras();
            // getInt returns 0 when the extra is missing.
            mTotalFreight = bundle.getInt(EXTRA_FREIGHT);
            ArrayList<UseCouponModel> coupons = (ArrayList<UseCouponModel>) bundle.getSerializable(EXTRA_FREIGHT_COUPON_LIST);
            if (coupons != null) {
                // The deserialized coupon objects are kept in this activity's own list. Their
                // selection flags are edited in place and the same objects are returned.
                mCoupons.addAll(coupons);
            }
        }
        setAdapter();
    }

    private void setAdapter() {
        // With no coupons, nothing is bound and the discount labels keep their layout text.
        if (mCoupons == null || mCoupons.size() <= 0) {
            return;
        }
        // The first call creates the adapter and registers this activity for check callbacks.
        // Later calls only push the edited list back to it.
        if (mAdapter == null) {
            mAdapter = new FreightCouponAdapter(mContext, mCoupons);
            mFreightCouponLv.setAdapter(mAdapter);
            mAdapter.setCheckInterface(this);
        } else {
            mAdapter.setData(mCoupons);
        }
        caculateDiscount();
    }

    @Override
    public void itemCheck(int position, boolean isSelected) {
        UseCouponModel item = mCoupons.get(position);
        item.isCouponSelected = isSelected;
        int value = item.couponValue;
        // Each other coupon that is not selected is marked available again before the list is
        // redrawn.
        for (UseCouponModel coupon : mCoupons) {
            if (coupon != item) {
                if (!coupon.isCouponSelected) {
                    coupon.isCouponAvailable = true;
                }
            }
        }
        setAdapter();
    }

    /**
     * 重选
     */
    private void resetCoupon() {
        if (mCoupons == null || mCoupons.size() <= 0) {
            return;
        }
        for (UseCouponModel coupon : mCoupons) {
            coupon.isCouponSelected = false;
            coupon.isCouponAvailable = true;
        }
        setAdapter();
    }

    private void caculateDiscount() {
        if (mCoupons == null || mCoupons.size() <= 0) {
            return;
        }
        // The discount is rebuilt from the flags on every call, so it must start from 0.
        mCurrentDiscount = 0;//这里置0,不然重复计算
        int count = 0;
        for (UseCouponModel coupon : mCoupons) {
            if (!coupon.isCouponSelected) {
                continue;
            }
            count++;
            mCurrentDiscount += coupon.couponValue;
        }
        // 累计金额显示未按运费封顶的券面合计
        int couponTotal = mCurrentDiscount;
        // Example: selected coupons of 5 and 8 against a freight of 10 give a couponTotal of 13
        // and an mCurrentDiscount of 10.
        if (mCurrentDiscount > mTotalFreight) {
            mCurrentDiscount = mTotalFreight;
        }
        // The label shows the uncapped sum, while the tip shows the capped amount that is actually
        // returned.
        mDiscountAmountTv.setText("优惠券累计金额：￥" + CommonUtils2.formatPrice(couponTotal + ""));
        if (count > 0) {
            mTvFreightTips.setVisibility(View.VISIBLE);
            mTvFreightTips.setText("您选用了" + count + "张运费券，可抵扣" + CommonUtils2.formatPrice(mCurrentDiscount + "") + "元");
        } else {
            mTvFreightTips.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_discount_amount_reset, R.id.btn_discount_amount_ok})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_discount_amount_reset://重选
                resetCoupon();
                break;
            case R.id.btn_discount_amount_ok:         //确定
                Intent intent = new Intent();
                // The discount sent back is the capped value from the last recomputation, or 0 if
                // the list was empty.
                intent.putExtra(EXTRA_FREIGHT_COUPON_LIST, mCoupons);
                intent.putExtra(EXTRA_FREIGHT_DISCOUNT, mCurrentDiscount);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
        // Every click is reported to Sensors Data analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
