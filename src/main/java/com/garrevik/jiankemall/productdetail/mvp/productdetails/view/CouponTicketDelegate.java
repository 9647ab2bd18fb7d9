/*
 * Renders the coupon row of a product detail list for items whose type code is 109. It reads the
 * product's simple coupon list, shows the texts of at most the first two coupons, or hides the
 * whole row, and makes the row open a coupon popup. The adapter picks this delegate through
 * isForViewType and then calls convert, which hands off to bindTicket. bindTicket stores the
 * product and the looked-up views in fields so that the click listener can later read the product
 * and anchor the popup on the more-icon.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.CouponSimpleBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.CouponPopupWindow2;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Every field is overwritten on each bind, so the fields always refer to the row that was bound
 * most recently.
 */
public class CouponTicketDelegate extends BaseItemHolder{

    RelativeLayout layoutCoupon;
    TextView tvDiscountCoupon1,tvDiscountCoupon2;
    ImageView ivMoreTicket;
    /**
     * Set by bindTicket and read by the click listener when the click happens, not as a copy taken
     * at bind time.
     */
    private JKPDProduct product;

    public CouponTicketDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_ticket;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        PDItemBean data = item;
        return isTicketItem(data, position);
    }

    /**
     * Matches on the item type code alone; position is not used.
     */
    public boolean isTicketItem(PDItemBean item, int position) {
        return item.mPDItemType == 109;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, PDItemBean item, int position) {
        bindTicket(holder, item, position);
    }

    public void bindTicket(com.zhy.adapter.recyclerview.base.ViewHolder holder, PDItemBean item, int position) {
        Object object = item.mPDData;
        // The item data must be a JKPDProduct. A null product throws on the next line when
        // simpleCoupon is read.
        product = (JKPDProduct) object;
        List<CouponSimpleBean> simpleCoupon = product.simpleCoupon;
        layoutCoupon = (RelativeLayout) holder.getView(R.id.ly_coupon);
        tvDiscountCoupon1 = (TextView) holder.getView(R.id.tv_discount_coupon1);
        tvDiscountCoupon2 = (TextView) holder.getView(R.id.tv_discount_coupon2);
        ivMoreTicket = (ImageView) holder.getView(R.id.iv_more_ticket);
        // A null list hides the row and installs no listener. A non-null list first makes the row
        // visible, which undoes a hide left over from an earlier bind.
        if(simpleCoupon!=null){
            layoutCoupon.setVisibility(View.VISIBLE);
            switch (simpleCoupon.size()){
                case 0:
                    layoutCoupon.setVisibility(View.GONE);
                    break;
                // With exactly one coupon, its converted text fills the first slot, and a null or
                // empty text hides the row.
                case 1:
                    String couponText1 = simpleCoupon.get(0).convertCounponText(simpleCoupon.get(0));
                    if (StringUtils.isNotEmpty(couponText1)){
                        tvDiscountCoupon1.setVisibility(View.VISIBLE);
                        tvDiscountCoupon1.setText(couponText1);
                    }else {
                        layoutCoupon.setVisibility(View.GONE);
                    }

                    break;
                // With two or more coupons, only the first two are read, and each non-empty text
                // fills its own slot. The row is hidden only when both texts are null. For
                // example, texts X and null show X in the first slot and leave the second slot
                // untouched.
                default:
                    String couponText2 = simpleCoupon.get(0).convertCounponText(simpleCoupon.get(0));
                    String couponText3 = simpleCoupon.get(1).convertCounponText(simpleCoupon.get(1));
                    if (couponText2==null&&couponText3==null){
                        layoutCoupon.setVisibility(View.GONE);
                    }else {
                        if (StringUtils.isNotEmpty(couponText2)){
                            tvDiscountCoupon1.setVisibility(View.VISIBLE);
                            tvDiscountCoupon1.setText(couponText2);
                        }
                        if (StringUtils.isNotEmpty(couponText3)){
                            tvDiscountCoupon2.setVisibility(View.VISIBLE);
                            tvDiscountCoupon2.setText(couponText3);
                        }
                    }
                    break;
            }
            // The listener is attached for any non-null list, including the size-zero case where
            // the row is hidden. A click logs a tracking event for the product and then opens
            // CouponPopupWindow2 on the more-icon at offset 0,0. mContext must be an Activity, or
            // the cast throws ClassCastException.
            holder.getConvertView().setOnClickListener(new View.OnClickListener(){

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ProductTrackEvents.trackPopViewItem(product, "领券");
                    CouponPopupWindow2 couponPopupWindow = new CouponPopupWindow2((Activity) mContext, product);
                    couponPopupWindow.showAtLocation(ivMoreTicket, Gravity.NO_GRAVITY, 0, 0);
                    // Reports the click to the Sensors Analytics SDK after the popup has been
                    // shown.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else {
            layoutCoupon.setVisibility(View.GONE);
        }
    }
}
