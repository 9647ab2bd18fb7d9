/*
 * Concrete add-on popup for the group-booking product detail page, fed by
 * GBProductDetailsDataModel (mInfo) and the main product quantity mNum. initData fills the add-on
 * list from mInfo.addBuyProducts. Editing an add-on quantity or changing the main quantity
 * recomputes the totals from that whole list, and an add-on edit also requests promotions.
 * getConfirmProduct turns the main product and every add-on with a non-zero amount into the order
 * confirmation object. The click-tracking overrides each add the main product's id and name to the
 * map and send it under their own event name.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderConfirmProduct;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 加购弹窗
 */
public class GBPDAddBuyPopupWindow extends GBBaseAddBuyPopupWindow<GBProductDetailsDataModel> {


    public GBPDAddBuyPopupWindow(Context context, GBProductDetailsDataModel dataModel) {
        super(context, dataModel);
    }

    /**
     * super.initData runs before the add-on list is initialised from the data model.
     */
    @Override
    protected void initData() {
        super.initData();
        //初始化加单列表
        initAddBuyData(mInfo.addBuyProducts);
    }

    /**
     * num and position are not used; totals and promotions are always recomputed from the full
     * add-on list, whose amounts the adapter has already changed.
     */
    @Override
    protected void onEditNum(int num, int position) {
        updateAddBuyTotalInfo(mInfo.addBuyProducts);
        getAddBuyPromos(mInfo.addBuyProducts, mInfo.pCode);
    }

    /**
     * A change to the main quantity updates the add-on totals but does not request promotions
     * again.
     */
    @Override
    public void setNum(int num) {
        super.setNum(num);
        updateAddBuyTotalInfo(mInfo.addBuyProducts);
    }

    @Override
    protected int getMainProductPrice() {
        // For example, an order price of "30" with mNum 2 gives 60.
        return NumberParser.parseInt(mInfo.getOrderPrice()) * mNum;
    }

    /**
     * Copies the main product's fields with quantity mNum. extendProducts is filled only when
     * addBuy is true and the data model has add-ons.
     */
    @Override
    protected GroupBookingOrderConfirmProduct getConfirmProduct(boolean addBuy) {
        GroupBookingOrderConfirmProduct confirmProduct = new GroupBookingOrderConfirmProduct();
        confirmProduct.pPicture = mInfo.pPicture;
        confirmProduct.pPacking = mInfo.pPacking;
        confirmProduct.pPrice = mInfo.getOrderPrice();
        confirmProduct.isRx = mInfo.isRxDrug();
        confirmProduct.pAmount = mNum;
        confirmProduct.pName = mInfo.pName;
        confirmProduct.pCode = mInfo.pCode;
        confirmProduct.expireTime = mInfo.getGroupExpireTime();
        confirmProduct.activityProductType = mInfo.activityProductType;
        if (addBuy && CollectionUtils.isListNotEmpty(mInfo.addBuyProducts)) {
            confirmProduct.extendProducts = new ArrayList<>();
            for (GBAddBuyProduct buyProduct : mInfo.addBuyProducts) {
                // Add-ons with amount 0 are left out, so only products the user actually added
                // reach the order.
                if (buyProduct.pAmount == 0) {
                    continue;
                }
                Product product = new Product();
                product.pCode = buyProduct.pCode;
                product.pPacking = buyProduct.pPacking;
                product.pPicture = buyProduct.pPicture;
                // The add-on's promotion price becomes the order price for that product.
                product.pPrice = buyProduct.pPromotionPrice;
                product.pAmount = buyProduct.pAmount;
                product.pName = buyProduct.pName;
                confirmProduct.extendProducts.add(product);
            }
        }
        return confirmProduct;
    }

    @Override
    public void clickAddBuyCommit(Map map) {
        addTrackMainProductInfo(map);
        AnalyticsHelper.trackEventAll("click_groupproductdetail_extendpop_extendbuy", map);
    }

    @Override
    public void clickAddBuyNoCommit(Map map) {
        addTrackMainProductInfo(map);
        AnalyticsHelper.trackEventAll("click_groupproductdetail_extendpop_dontextendbuy", map);
    }

    @Override
    public void clickAddBuyProduct(Map map) {
        addTrackMainProductInfo(map);
        AnalyticsHelper.trackEventAll("click_groupproductdetail_extendpop_productdetail", map);
    }

    @Override
    public void clickAddBuyCart(Map map) {
        addTrackMainProductInfo(map);
        AnalyticsHelper.trackEventAll("click_groupproductdetail_extendpop_addtoshopcart", map);
    }

    @Override
    public void clickAddBuyEditNum(Map map) {
        addTrackMainProductInfo(map);
        AnalyticsHelper.trackEventAll("click_groupproductdetail_extendpop_editextendnum", map);
    }

    @Override
    public void clickAddBuyDecreaseNum(Map map) {
        addTrackMainProductInfo(map);
        AnalyticsHelper.trackEventAll("click_groupproductdetail_extendpop_minusextendnum", map);
    }

    @Override
    public void clickAddBuyIncreaseNum(Map map) {
        addTrackMainProductInfo(map);
        AnalyticsHelper.trackEventAll("click_groupproductdetail_extendpop_addextendnum", map);
    }

    /**
     * A null map is ignored. productId and productName are written next to the adapter's extend
     * keys, which have different names, so nothing is overwritten.
     */
    private void addTrackMainProductInfo(Map map) {
        if (map == null) {
            return;
        }
        map.put("productId", mInfo.pCode);
        map.put("productName", mInfo.pName);
    }
}
