/*
 * Extends the base product with team-combination data: sub products carrying an isSelect flag,
 * other combinations to offer, and instruction entries. The selection helpers read the isSelect
 * flags of the sub products, and unSelectProduct clears them all so a caller can then mark a
 * single one. The team checks give a combination-wide answer, either from the combination's own
 * status or from whether any one sub product meets the condition.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;

import java.util.List;

public class TDProduct extends Product {
    public boolean isSelect;//选中商品
    public String introduction;
    public String doctorTips;
    /*图文详情*/
    public String bigPic;
    public String unableUseCouponText;
    public String merchantManageName;
    public String searchName;
    public String postageLabel;
    public List<TDProduct> skuProducts;//子商品
    public List<TDProduct> moreCombines;//更多套餐
    public List<TDProductBookItem> bookItems;//说明书集合

    public boolean isMainSku;
    public boolean isRx;
    public int combineId;//套餐id
    public int combineStatus;//1：已结束
    /**
     * Index of the combination shown in the more-combinations row; that row's delegate resets it
     * to 0 when it is past the end of moreCombines and updates it on arrow taps and page changes.
     */
    public int currentMore = 0;
    public TDProductBook book;//说明书

    /**
     * Returns the first sub product marked selected, falls back to the first sub product when none
     * is marked, and returns null when the list is null or empty.
     */
    public TDProduct getCurrentProduct() {
        if (CollectionUtils.isListEmpty(skuProducts)) {
            return null;
        }
        for (TDProduct productTemp : skuProducts) {
            if (productTemp.isSelect) {
                return productTemp;
            }
        }
        return skuProducts.get(0);
    }

    /**
     * Falls back to 0 both for an empty list and when nothing is marked. Example: flags false,
     * true, false give 1; all false give 0.
     */
    public int getCurrentIndex() {
        if (CollectionUtils.isListEmpty(skuProducts)) {
            return 0;
        }
        for (TDProduct productTemp : skuProducts) {
            if (productTemp.isSelect) {
                return skuProducts.indexOf(productTemp);
            }
        }
        return 0;
    }

    /**
     * Clears the flag on every sub product; callers set one flag afterwards so only that one stays
     * selected.
     */
    public void unSelectProduct() {
        if (CollectionUtils.isListEmpty(skuProducts)) {
            return;
        }
        for (TDProduct productTemp : skuProducts) {
            productTemp.isSelect = false;
        }
    }

    /**
     * 套装是否是处方 子品是处方，则是处方
     */
    public boolean isTeamRx() {
        if (CollectionUtils.isListEmpty(skuProducts)) {
            return false;
        }
        for (TDProduct productTemp : skuProducts) {
            if (productTemp.isRx) {
                return true;
            }
        }
        return false;
    }

    /**
     * 套装是否下架 已下架或套装已结束，则是下架
     */
    public boolean isTeamSoldOut() {
        // True when the combination itself is out of stock by isSoldOut or has ended
        // (combineStatus 1); the stock of the sub products is not checked here.
        return isSoldOut() || combineStatus == 1;
    }

    /**
     * 套装是否OTC仅加购 子商品中有OTC仅加购的 则套装是OTC仅加购
     */
    public boolean isTeamOnlyAdd() {
        if (CollectionUtils.isListEmpty(skuProducts)) {
            return false;
        }
        for (TDProduct productTemp : skuProducts) {
            if (productTemp.isOnlyAdd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 套装是否OTC仅限医生售卖 子商品中有仅限医生售卖的 则套装仅限医生售卖
     */
    public boolean isTeamLimitOTC() {
        if (CollectionUtils.isListEmpty(skuProducts)) {
            return false;
        }
        for (TDProduct productTemp : skuProducts) {
            if (productTemp.isLimitOTC()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 套装是否下架
     */
    public boolean isSoldOut() {
        return isStockout() || pStockType == 101;
    }

    /**
     * 套装是否OTC仅加购
     */
    public boolean isOnlyAdd() {
        //OTC仅加购
        return getRxSetting().onlyAdd();
    }

    @Override
    public boolean isLimitOTC() {
        //OTC限医生售卖
        if (pAntibiotic && getRxSetting().onlyBuyBioticFromDoctor()) {//是抗生素商品 配置 限医生售卖
            return true;
        }
        return getRxSetting().onlyBuyRxFromDoctor();
    }
}
