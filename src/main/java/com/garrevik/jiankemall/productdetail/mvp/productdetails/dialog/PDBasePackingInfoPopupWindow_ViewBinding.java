/*
 * Binds the image, name, price and help-find views of PDBasePackingInfoPopupWindow from a source
 * view, after the superclass binding has bound its own fields. Each lookup is required and
 * type-checked through butterknife's Utils, so a missing id or a mismatched view type makes the
 * constructor fail. unbind clears the stored target first, so a second call throws
 * IllegalStateException. It then nulls every field this class set and finally delegates to the
 * parent unbind.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garrevik.jiankemall.productdetail.R;

public class PDBasePackingInfoPopupWindow_ViewBinding extends PDBasePopupWindow_ViewBinding {

    /**
     * Non-null while bound; null marks the binding as already cleared.
     */
    private PDBasePackingInfoPopupWindow target;

    public PDBasePackingInfoPopupWindow_ViewBinding(PDBasePackingInfoPopupWindow target, View source) {
        super(target, source);

        this.target = target;

        target.mIvPImg = Utils.findRequiredViewAsType(source, R.id.iv_pimg, "field 'mIvPImg'", ImageView.class);
        target.mTvPName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvPName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);

        target.mPriceLyt = Utils.findRequiredViewAsType(source, R.id.lyt_price, "field 'mPriceLyt'", LinearLayout.class);
        target.mStockTipTv = Utils.findRequiredViewAsType(source, R.id.tv_stock_tip, "field 'mStockTipTv'", TextView.class);

        target.mHelpFindPriceLyt = Utils.findRequiredViewAsType(source, R.id.lyt_hf_price, "field 'mHelpFindPriceLyt'", LinearLayout.class);
        target.mHelpFindPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_hf_price, "field 'mHelpFindPriceTv'", TextView.class);
        target.mHelpFindDepositTv = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mHelpFindDepositTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PDBasePackingInfoPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPImg = null;
        target.mTvPName = null;
        target.mTvPrice = null;
        target.mTvCouponPrice = null;
        target.mPriceLyt = null;
        target.mStockTipTv = null;

        target.mHelpFindPriceLyt = null;
        target.mHelpFindPriceTv = null;
        target.mHelpFindDepositTv = null;
        // The parent unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
