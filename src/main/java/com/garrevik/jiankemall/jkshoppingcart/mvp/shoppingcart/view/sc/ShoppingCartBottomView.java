/*
 * Drives the shopping cart's bottom settle bar. It shows the select-all state, the total price and
 * a coupon subsidy, and forwards taps to a ShoppingCartBottomListener. Pay, price and select-all
 * taps arrive through onDoClick, using listeners set in the constructor. Collect and delete arrive
 * through onClickView, wired by the binding class. showCartInfo stores the total that showCoupon
 * later subtracts the discount from, so showCartInfo should run first. setEditMode swaps the
 * settle row for the collect/delete row.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view.sc;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.R2;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartOutsideInfo;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;

/**
 * 商城购物车 列表 底部结算设置
 */
public class ShoppingCartBottomView extends SafeClickListener {
    @BindView(R2.id.rly_pay_total)
    View mRootView;//底部
    @BindView(R2.id.cb_all_check)
    CheckBox mCheckbox;//全选
    @BindView(R2.id.tv_total)
    TextView mTotalPriceTv;//总价
    @BindView(R2.id.btn_pay)
    TextView mSettleTv;//结算tip
    @BindView(R2.id.tv_postage_tip)
    TextView mPostageTipTv;//运费没有达到免邮提示

    @BindView(R2.id.ly_total_settle)
    LinearLayout mSettleLyt;//结算按钮
    @BindView(R2.id.ly_collect_delete)
    LinearLayout mEditLyt;//编辑状态收藏删除框
    @BindView(R2.id.lyt_discount)
    LinearLayout mDiscountLyt;//优惠券
    @BindView(R2.id.tv_discount)
    TextView mDiscountTv;//优惠券钱


    /**
     * Receiver of every forwarded tap; while it is null, both click methods return without doing
     * anything.
     */
    private ShoppingCartBottomListener listener;
    private Activity activity;

    private int totalPrice; //总金额
    /**
     * Written only when a drawn coupon arrives, so it keeps its old value after a later null or
     * undrawn coupon.
     */
    private int discountValue;// 优惠券

    /**
     * ButterKnife.bind fills the annotated fields and wires collect and delete. The three ids
     * below are wired by hand, so their taps reach onDoClick instead.
     */
    public ShoppingCartBottomView(Activity activity, View view) {
        this.activity = activity;
        ButterKnife.bind(this, view);
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
        view.findViewById(R.id.lyt_price).setOnClickListener(this);
        view.findViewById(R.id.ly_all_check).setOnClickListener(this);
    }

    @Override
    public void onDoClick(View v) {
        if (listener == null) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_pay) {
            listener.onPay();

        } else if (i == R.id.ly_all_check) {
            // Passes the opposite of the current checkbox state as the requested new state. The
            // checkbox is not toggled here; only showCartInfo sets it.
            listener.onCheckAll(!mCheckbox.isChecked());

        } else if (i == R.id.lyt_price) {
            // The price area reacts only while the subsidy row is visible, which happens after
            // showCoupon received a drawn coupon.
            if (mDiscountLyt.getVisibility() == View.VISIBLE) {
                listener.onPriceClick(totalPrice, discountValue);
                ShoppingCartTracker.trackDiscountsDetail(discountValue + "", totalPrice + "");
            }
        }
    }

    @OnClick({R2.id.btn_collect, R2.id.btn_delete})
    public void onClickView(View v) {
        int i = v.getId();
        if (listener == null) {
            return;
        }
        if (i == R.id.btn_collect) {
            listener.onCollect();

        } else if (i == R.id.btn_delete) {
            listener.onDelete();

        }
    }


    public void showCartInfo(ShoppingCartOutsideInfo info) {
        if (info == null) {
            return;
        }
        mCheckbox.setChecked(info.isAllCheck);

        totalPrice = info.price;
        // Shows the full price; a later showCoupon call may overwrite this text with the
        // discounted amount.
        mTotalPriceTv.setText(StringUtils.formatPrice(info.price));
        // A zero total hides the subsidy row. A non-zero total does not show it again; only
        // showCoupon does that.
        if (info.price == 0) {
            mDiscountLyt.setVisibility(View.GONE);
        }

        // An empty settle text leaves the button's previous label in place.
        if (StringUtils.isNotEmpty(info.settleText)) {
            mSettleTv.setText(info.settleText);
        }

        boolean isFreePostage = info.isSingleFree;//是否包邮
        String freeFreightTipStr = "";

        mPostageTipTv.setText(freeFreightTipStr);

    }

    public void showCoupon(SCCouponBean returnCoupon) {
        if (returnCoupon == null) {
            mDiscountLyt.setVisibility(View.GONE);
            return;
        }
        // A drawn coupon shows the subsidy row; an undrawn or null coupon hides it.
        if (returnCoupon.drawStatus) {
            discountValue = returnCoupon.couponValue;
            mDiscountLyt.setVisibility(View.VISIBLE);
            mDiscountTv.setText("补贴:" + StringUtils.formatPrice(discountValue));

            // Only the label changes, and totalPrice keeps the full amount. For example,
            // totalPrice 1000 with couponValue 200 displays formatPrice(800); a zero total keeps
            // its existing text.
            if (totalPrice > 0) {
                mTotalPriceTv.setText(StringUtils.formatPrice(totalPrice - discountValue));
            }
        } else {
            mDiscountLyt.setVisibility(View.GONE);
        }

    }

    /**
     * After this call exactly one of the two rows is visible: collect/delete in edit mode, settle
     * otherwise.
     */
    public void setEditMode(boolean isEditable) {
        mSettleLyt.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        mEditLyt.setVisibility(isEditable ? View.VISIBLE : View.GONE);
    }
    public View getRootView() {
        return mRootView;
    }

    public void setRootVisibility(int visibility) {
        if (mRootView != null) {
            mRootView.setVisibility(visibility);
        }
    }

    public void setListener(ShoppingCartBottomListener listener) {
        this.listener = listener;
    }
}
