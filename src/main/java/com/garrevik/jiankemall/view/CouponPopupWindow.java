/*
 * Full-screen popup that lists the coupons for one product. The constructor inflates and binds the
 * layout, then loadCoupons shows the loading dialog and asks ApiShowCoupon for the member's
 * coupons, passing a ShowCouponCallback that holds this popup. showCoupons adds one row per
 * non-null coupon to llGetCoupon, styles it as taken, available or gone, and gives it a
 * CouponClickListener with its views. Both initView and loadCoupons do nothing when
 * BaseApplication.getInstance() is null, which leaves the dialog and bound views null.
 */
package com.garrevik.jiankemall.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.httprequest.api.ApiShowCoupon;
import com.garrevik.jiankemall.httprequest.httpresponse.ShowCouponResponse;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.UserUtils;

import java.util.List;

/**
 * 领取优惠券项目
 */
public class CouponPopupWindow extends PopupWindow {

    /**
     * The activity builds the loading dialog and is passed to the coupon API, while inflation uses
     * the application instance.
     */
    Activity activity;
    @BindView(R.id.close_coupon)
    ImageView closeCoupon;
    Dialog dialog;
    @BindView(R.id.ll_get_coupon)
    LinearLayout llGetCoupon;
    String productId;
    @BindView(R.id.bg_share)
    LinearLayout bgShare;
    /**
     * Read from UserUtils when loadCoupons runs.
     */
    String memberId;
    /**
     * Holds the list from the latest response passed to showCoupons.
     */
    private List<ShowCouponResponse.Coupon> coupons;
    @BindView(R.id.btn_click_dismiss)
    View btnClickDismiss;

    public CouponPopupWindow(String productId, Activity activity) {
        this.productId = productId;
        this.activity = activity;

        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);//点击外部消失
        this.setFocusable(true);
        // initView must run before loadCoupons so the loading dialog exists to be shown.
        initView();//初始化view
        loadCoupons();
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /*
显示优惠券
*/
    final void showCoupons(final ShowCouponResponse response) {
        // Stored before the checks below, so an empty list is still kept.
        coupons = response.couponLists;
        //显示优惠券
        if (coupons == null || coupons.size() == 0 || BaseApplication.getInstance() == null) {
            return;
        }
        for (int i = 0; i < coupons.size(); i++) {
            // Each coupon gets its own row, inflated without a parent and attached to llGetCoupon
            // at the end of the loop body.
            final View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.coupon_view, null);
            final LinearLayout coupon1 = (LinearLayout) view.findViewById(R.id.coupon1);
            final TextView couponValueSign = (TextView) view.findViewById(R.id.couponValueSign);
            final TextView couponValue = (TextView) view.findViewById(R.id.couponValue);
            final TextView couponUseType = (TextView) view.findViewById(R.id.couponUseType);
            final TextView couponType = (TextView) view.findViewById(R.id.couponType);
            final TextView couponUseRange = (TextView) view.findViewById(R.id.couponUseRange);
            final TextView couponUsefulTime = (TextView) view.findViewById(R.id.couponUsefulTime);
            // A null entry is skipped and adds no row.
            if (coupons.get(i) != null) {
                final String couponId = coupons.get(i).couponId;
                final String couponTypeStr = coupons.get(i).couponType;
                final String couponValueStr = coupons.get(i).couponValue;
                final String couponUseTypeStr = coupons.get(i).couponUseType;
                final String couponUsefulTimeStr = coupons.get(i).usefulTime;
                final String couponUseRangeStr = coupons.get(i).useRange;
                // Boolean.parseBoolean returns true only for "true" in any letter case, so "TRUE"
                // is true, "yes" is false, and null or empty text is false.
                final boolean isCouponHavedStr = StringUtils.isNotEmpty(coupons.get(i).isHaveCoupon) ? Boolean.parseBoolean(coupons.get(i).isHaveCoupon) : false;
                boolean isCouponLeftStr = StringUtils.isNotEmpty(coupons.get(i).isLeft) ? Boolean.parseBoolean(coupons.get(i).isLeft) : false;


                //赋值
                if (StringUtils.isNotEmpty(couponValueStr))
                    couponValue.setText(couponValueStr);
                if (StringUtils.isNotEmpty(couponUseTypeStr))
                    couponUseType.setText(couponUseTypeStr);
                if (StringUtils.isNotEmpty(couponTypeStr))
                    couponType.setText(couponTypeStr);
                if (StringUtils.isNotEmpty(couponUseRangeStr))
                    couponUseRange.setText(couponUseRangeStr);
                if (StringUtils.isNotEmpty(couponUsefulTimeStr))
                    couponUsefulTime.setText("有效期至："+couponUsefulTimeStr);

                // Taken wins over stock: isHaveCoupon true gives the collected background and grey
                // text whatever isLeft says. Otherwise isLeft true gives the default background
                // with layout colours, and false, for example have=false with left=false, gives
                // the finished background and grey text.
                if (isCouponHavedStr) {
                    coupon1.setBackgroundResource(R.drawable.coupon_get);  //领取后的背景图
                    couponValueSign.setTextColor(Color.parseColor("#d9d9d9"));
                    couponValue.setTextColor(Color.parseColor("#d9d9d9"));
                    couponUseType.setTextColor(Color.parseColor("#d9d9d9"));
                    couponType.setTextColor(Color.parseColor("#d9d9d9"));
                    couponUseRange.setTextColor(Color.parseColor("#d9d9d9"));
                    couponUsefulTime.setTextColor(Color.parseColor("#d9d9d9"));
                } else {
                    if (isCouponLeftStr) {
                        coupon1.setBackgroundResource(R.drawable.coupon_default);//可以领取的背景图
                    } else {
                        coupon1.setBackgroundResource(R.drawable.coupon_finish);  //领完后的背景图
                        couponValueSign.setTextColor(Color.parseColor("#d9d9d9"));
                        couponValue.setTextColor(Color.parseColor("#d9d9d9"));
                        couponUseType.setTextColor(Color.parseColor("#d9d9d9"));
                        couponType.setTextColor(Color.parseColor("#d9d9d9"));
                        couponUseRange.setTextColor(Color.parseColor("#d9d9d9"));
                        couponUsefulTime.setTextColor(Color.parseColor("#d9d9d9"));
                    }
                }
                final boolean finalIsCouponHaved = isCouponHavedStr;
                final boolean finalIsCouponLeft = isCouponLeftStr;
                // The listener gets the coupon's state, its id and the row views it may restyle.
                coupon1.setOnClickListener(new CouponClickListener(this, finalIsCouponHaved, finalIsCouponLeft, couponId, coupon1, couponValueSign, couponValue, couponUseType, couponType, couponUseRange, couponUsefulTime));
                // Padding is in pixels: each row gets 34 on top, and the last index also gets 34
                // at the bottom, so with 3 coupons only index 2 has both.
                view.setPadding(0, 34, 0, 0);
                if (i == coupons.size() -1) {
                    view.setPadding(0, 34, 0, 34);
                }
                llGetCoupon.addView(view);
            }
        }
    }

    /**
     * 初始话view
     */
    private void initView() {
        // Uses the application instance to inflate, so nothing is built when it is null.
        if (BaseApplication.getInstance() != null) {
            View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.coupon_popup_window_view, null);
            this.setContentView(view);
            // The dialog uses the activity as context; its cancel handling goes to a
            // CouponDialogListener holding this popup.
            dialog = FullScreenLoadingUtils.showLoadingDialog(activity, null, new CouponDialogListener(this));
            // Binding follows setContentView, so the annotated fields refer to the inflated
            // layout.
            ButterKnife.bind(this, view);
            return;
        }
    }
    public void loadCoupons(){
        // The dialog is null when initView found no application instance, so it is shown only if
        // it exists.
        if (dialog != null) {
            dialog.show();
        }
        if (BaseApplication.getInstance() != null) {
            memberId = UserUtils.getMemberId(BaseApplication.getInstance());
            ApiShowCoupon showCoupon = new ApiShowCoupon();
            LogUtils.log("mmzzzz","ApiShowCoupon");
            // The result comes back through a ShowCouponCallback holding this popup, with the
            // activity passed along.
            showCoupon.showCoupon(memberId, productId, new ShowCouponCallback(this), activity);
        }
    }

    /**
     * The backdrop view and the close icon both dismiss the popup.
     */
    @OnClick({R.id.btn_click_dismiss,R.id.close_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_click_dismiss:
                dismiss();
                break;
            case R.id.close_coupon:
                dismiss();
                break;
            default:
                break;
        }
    }
}
