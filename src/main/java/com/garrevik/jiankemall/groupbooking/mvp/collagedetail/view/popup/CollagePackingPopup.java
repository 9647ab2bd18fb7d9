/*
 * Packing-choice popup for a group-booking product. It fills the base packing window with the
 * product's image, name, price and a single packing tag, and caps the per-order quantity. On buy
 * it either opens CollageAddBuyPopup or goes straight to the order confirmation screen. Callers
 * configure it beforehand with setCollageInfo, setOrderParams and setShowAddBuy, whose values are
 * read only in onBuyClick, getLimitNum and showToast. The chosen count comes from the base class
 * through getNum and is passed to whichever path runs.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.popup;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderConfirmProduct;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderconfirm.GroupBookingOrderConfirmActivity;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.GBGroupPackingTagView;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.bottomview.GBNomalPackingInfoPopBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPackingBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDBasePackingInfoPopupWindow;

public class CollagePackingPopup extends PDBasePackingInfoPopupWindow<ProductBean> {

    /**
     * Selects the buy path. It is false by default, so without setShowAddBuy(true) a buy goes
     * straight to order confirmation.
     */
    private boolean ifShowAddBuy = false;
    /**
     * Full collage info, read only on the add-buy path by the tracking call and the add-buy popup.
     * It has to be set with setCollageInfo before such a buy.
     */
    private CollageInfoBean info;
    private int limitNum;
    private String orderGroupUuid;
    private long expireTime;
    private int activityProductType;

    public CollagePackingPopup(Context context, ProductBean productBean) {
        super(context, productBean);
    }


    public void setCollageInfo(CollageInfoBean info) {
        this.info = info;
    }

    @Override
    protected View getContent() {
        return createView(R.layout.groupbooking_layout_group_packing_contentview);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (mInfo == null) {
            return;
        }
        // Price strings are divided by 100 for display, so "2990" shows as 29.9. The head price is
        // used when a head discount applies. A non-numeric string makes parseDouble throw.
        double price = 0.00;
        if (mInfo.isHasHeadDiscount()) {
            price = Double.parseDouble(mInfo.getHeadPrice()) / 100;
        } else {
            price = Double.parseDouble(mInfo.getActualPrice()) / 100;
        }
        ImageLoader2.getInstance().loadWithPlaceholder(mContext, mIvPImg,
                ImageUrlHelper.getSmallUrl(mInfo.getProductImageUrl()), mContext.getResources().getDrawable(R.drawable.icon_product_default));
        mTvPName.setText(mInfo.getProductName());
        mTvPrice.setText(StringUtils.formatPrice(price));
        PDPackingBean packingBean;
        packingBean = new PDPackingBean();
        // The tag's packing bean copies this product's code, so the comparison below matches and
        // the only tag is shown as selected.
        packingBean.productCode = "" + mInfo.getProductCode();
        packingBean.packing = mInfo.getPacking();
        GBGroupPackingTagView tag = new GBGroupPackingTagView(mContext, mInfo, packingBean);
        if (mInfo.getProductCode().equalsIgnoreCase(packingBean.productCode)) {
            tag.setTagSelected(true);
        }
        addPackingTag(tag);
        // The starting count is the product's pAmount.
        setNum(mInfo.pAmount);
        setPopupBottomView(new GBNomalPackingInfoPopBottomView(mContext, this));
    }

    @Override
    public void onBuyClick() {
        if (mInfo == null)
            return;
        if (ifShowAddBuy) {
            //打开加购弹窗
            AnalyticsHelper.trackEventWithParam("brow_groupdetail_extendpop", "productId", info.getProduct().getProductCode());
            CollageAddBuyPopup pop = new CollageAddBuyPopup(mContext, info);
            pop.setNum(getNum());
            // The add-buy popup receives this popup's count and the expire time given to
            // setOrderParams.
            pop.setRemainTime(expireTime);
            pop.showAtLocation(getContent(), Gravity.BOTTOM, 0, 0);
        } else {
            // Without add-buy, the payload is built here from the product and the order
            // parameters. It is passed to the confirmation activity under the key
            // "groupbooking_product".
            GroupBookingOrderConfirmProduct product = new GroupBookingOrderConfirmProduct();
            product.pName = mInfo.getProductName();
            product.pPicture = mInfo.getProductImageUrl();
            product.pCode = mInfo.getProductCode();
            product.isRx = mInfo.isRxDrug();
            product.pPrice = mInfo.getActualPrice();
            product.pPacking = mInfo.getPacking();
            product.pAmount = getNum();
            product.expireTime = expireTime;
            product.orderGroupUuid = orderGroupUuid;
            product.activityProductType = activityProductType;
            Intent intent = new Intent(mContext, GroupBookingOrderConfirmActivity.class);
            intent.putExtra("groupbooking_product", product);
            mContext.startActivity(intent);
        }
        // This popup closes after either path has handed off.
        dismiss();
    }

    @Override
    protected int getLimitNum() {
        // A limit of zero means none was set and falls back to 20; any other value is used as is.
        return limitNum == 0 ? 20 : limitNum;
    }

    @Override
    protected void showToast() {
        ToastUtils.show("此商品每单最多拼" + getLimitNum() + "件");
    }

    /**
     * These values stay until the next call. orderGroupUuid, expireTime and activityProductType go
     * into the confirm payload, and limitNum sets the quantity cap.
     */
    public void setOrderParams(int limitNum, String orderGroupUuid, long expireTime, int activityProductType) {
        this.limitNum = limitNum;
        this.orderGroupUuid = orderGroupUuid;
        this.expireTime = expireTime;
        this.activityProductType = activityProductType;
    }

    public void setShowAddBuy(boolean show) {
        this.ifShowAddBuy = show;
    }

}
