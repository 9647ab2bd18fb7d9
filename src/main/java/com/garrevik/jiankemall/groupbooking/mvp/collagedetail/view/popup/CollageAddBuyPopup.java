/*
 * Builds the add-on purchase popup for the group-booking detail page on top of
 * GBBaseAddBuyPopupWindow, using the inherited fields mInfo, mNum and remainTime. Count changes
 * refresh the add-on totals. Edits made in the popup also refresh the promotions for the main
 * product code. getConfirmProduct packs the main product, and on the add-buy path each add-on with
 * a nonzero count, into one GroupBookingOrderConfirmProduct. Every tracking hook stamps the main
 * product's code and name onto the event map before sending it under its own event name.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view.popup;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderConfirmProduct;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageInfoBean;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductBean;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy.GBBaseAddBuyPopupWindow;

import java.util.ArrayList;
import java.util.Map;

/**
 * @describe 拼团详情加购
 */

public class CollageAddBuyPopup extends GBBaseAddBuyPopupWindow<CollageInfoBean> {

    public CollageAddBuyPopup(Context context, CollageInfoBean info) {
        super(context, info);
    }

    @Override
    protected void initData() {
        super.initData();
        // Hands the collage info's add-on products to the inherited add-on handling after the base
        // initialisation has run.
        initAddBuyData(mInfo.addBuyProducts);
    }

    @Override
    protected void onEditNum(int oldNum, int newNum) {
        // Totals are recomputed on every edit. The promotion lookup needs the main product code,
        // so it is skipped when the collage info has no product.
        updateAddBuyTotalInfo(mInfo.addBuyProducts);
        if (mInfo.getProduct() != null)
            getAddBuyPromos(mInfo.addBuyProducts, mInfo.getProduct().pCode);
    }

    @Override
    public void setNum(int num) {
        // Besides storing the count through the base, this refreshes the add-on totals. A count
        // set from outside, as CollagePackingPopup does before showing this popup, is then
        // reflected in the sum.
        super.setNum(num);
        updateAddBuyTotalInfo(mInfo.addBuyProducts);
    }

    @Override
    protected int getMainProductPrice() {
        // The main subtotal is the parsed actual price times the current count, in the price
        // string's own integer units. For example, "1990" with a count of 3 gives 5970. With no
        // product, the main part contributes 0.
        ProductBean bean = mInfo.getProduct();
        if (bean == null) {
            return 0;
        }
        return NumberParser.parseInt(bean.getActualPrice()) * mNum;
    }

    @Override
    protected GroupBookingOrderConfirmProduct getConfirmProduct(boolean isAddBuy) {
        GroupBookingOrderConfirmProduct confirmProduct = new GroupBookingOrderConfirmProduct();
        ProductBean mainProduct = mInfo.getProduct();
        // With no main product the method returns null rather than a partly filled payload.
        if (mainProduct == null) {
            return null;
        }
        confirmProduct.pPicture = ImageUrlHelper.getSmallUrl(mainProduct.getProductImageUrl());
        confirmProduct.pPacking = mainProduct.getPacking();
        confirmProduct.pPrice = mainProduct.getActualPrice();
        confirmProduct.isRx = mainProduct.isRxDrug();
        confirmProduct.pAmount = mNum;
        confirmProduct.pName = mainProduct.getProductName();
        confirmProduct.pCode = mainProduct.getProductCode();
        confirmProduct.expireTime = remainTime;
        confirmProduct.orderGroupUuid = mInfo.getOrderGroupUuid();
        confirmProduct.activityProductType = mInfo.activityProductType;
        // extendProducts is built only on the add-buy path and only when the add-on list has
        // entries. Otherwise it keeps the bean's default value.
        if (isAddBuy) {
            if (CollectionUtils.isListNotEmpty(mInfo.addBuyProducts)) {
                confirmProduct.extendProducts = new ArrayList<>();
                for (GBAddBuyProduct addBuyProduct : mInfo.addBuyProducts) {
                    // Add-ons left at zero are dropped, so with counts 0, 2 and 1 only the last
                    // two reach the order.
                    if (addBuyProduct.pAmount == 0) {
                        continue;
                    }
                    Product product = new Product();
                    product.pCode = addBuyProduct.pCode;
                    product.pPacking = addBuyProduct.pPacking;
                    product.pPicture = addBuyProduct.pPicture;
                    // Each add-on is charged at its promotion price.
                    product.pPrice = addBuyProduct.pPromotionPrice;
                    product.pAmount = addBuyProduct.pAmount;
                    product.pName = addBuyProduct.pName;
                    confirmProduct.extendProducts.add(product);
                }
            }
        }
        return confirmProduct;
    }

    @Override
    public void clickAddBuyCommit(Map trackMap) {
        putProductInfo(trackMap);
        AnalyticsHelper.trackEventAll("click_groupdetail_extendpop_extendbuy", trackMap);
    }

    @Override
    public void clickAddBuyNoCommit(Map trackMap) {
        putProductInfo(trackMap);
        AnalyticsHelper.trackEventAll("click_groupdetail_extendpop_dontextendbuy", trackMap);
    }

    @Override
    public void clickAddBuyProduct(Map trackMap) {
        putProductInfo(trackMap);
        AnalyticsHelper.trackEventAll("click_groupdetail_extendpop_productdetail", trackMap);
    }

    @Override
    public void clickAddBuyCart(Map trackMap) {
        putProductInfo(trackMap);
        AnalyticsHelper.trackEventAll("click_groupdetail_extendpop_addtoshopcart", trackMap);
    }

    @Override
    public void clickAddBuyEditNum(Map trackMap) {
        putProductInfo(trackMap);
        AnalyticsHelper.trackEventAll("click_groupdetail_extendpop_editextendnum", trackMap);
    }

    @Override
    public void clickAddBuyDecreaseNum(Map trackMap) {
        putProductInfo(trackMap);
        AnalyticsHelper.trackEventAll("click_groupdetail_extendpop_minusextendnum", trackMap);
    }

    @Override
    public void clickAddBuyIncreaseNum(Map trackMap) {
        putProductInfo(trackMap);
        AnalyticsHelper.trackEventAll("click_groupdetail_extendpop_addextendnum", trackMap);
    }

    /**
     * A null map is ignored. Otherwise the main product's code and name are put under productId
     * and productName, replacing any values already under those keys.
     */
    private void putProductInfo(Map trackMap) {
        if (trackMap == null) {
            return;
        }
        trackMap.put("productId", mInfo.getProduct().getProductCode());
        trackMap.put("productName", mInfo.getProduct().getProductName());
    }
}
