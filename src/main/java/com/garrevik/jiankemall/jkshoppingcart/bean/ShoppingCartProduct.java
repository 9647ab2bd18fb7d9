/*
 * One cart line, extending TeamProduct; a team (bundle) line holds its components in pSubProduct.
 * Quantities multiply: getTotalAmout is pTeamAmout times pAmount, and setTeamAmount pushes the
 * bundle count down to every sub-product so their totals stay in step. setTeamPrice only returns a
 * computed bundle price without storing it, while getTeamPrice and getTeamTotalPrice read
 * pTeamPrice, which must be filled separately. setTeamCheaperPrice and setTeamStockShortMsg fold
 * sub-product values into the bundle line.
 */
package com.garrevik.jiankemall.jkshoppingcart.bean;

import com.garrevik.jiankemall.basemodule.bean.product.ProductOriginType;
import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartPromoResponse;

import java.util.HashMap;
import java.util.List;

public class ShoppingCartProduct extends TeamProduct {

    // 存在一种情况：团团购商品数量固定为1，子商品数量为团商品数量
    public String pID;                //  商品ID
    public boolean mIsSelected = false;         // 选中状态
    /**
     * Defaults to 1, so getTotalAmout equals pAmount on ordinary lines.
     */
    public int pTeamAmout = 1;      // 团商品数量
    public String pExpireMsg;         // 商品过期的提示语
    public String stockShortMsg;       //  缺货信息
    public long effectivePeriod;     // 生效周期 单位分钟
    public boolean nearEffectivePeriodProduct;       // 成为即将生效的商品
    /**
     * 商品类型
     * 00 普通商品，额外商品，购物车中赠品 (直加商品),111 - 领取赠品或者加价购商品
     * 203-购物车中的商品、204-搭配专题商品+购物车中的商品、205-领取的赠品、206-计入优惠的赠品）
     */
    public int pChildType = 102;
    public boolean isRestrictionAvgPrice;
    public boolean isRestrictionSku;
    public List<String> productSign;//商品标签数据
    public String pEffect;
    public int pTeamPrice;//限购后的团商品价格
    public int pSum;// 团商品数量
    public List<ShoppingCartProduct> pSubProduct;//团购的子商品集合  电子优惠券时旧的限时限量商品
    public List<ShoppingCartProduct> pGift; //电子优惠券
    public CombinationInfo pCombinationInfo;
    public boolean price4NewUser;         //新人价        
    public String productLabel;  //        秒杀标签       
    public String promotions;
    public boolean showLimit;//是否显示减少是否超出限制对应标签显示效果

    public String inventoryTip; // 库存提醒

    public HashMap<String, Integer> productNum = new HashMap<>();// 限时抢购的限购数量转换集合

    public long flashCountDownTime;// 限时抢购下架时间和sever时间差  限定sign5

    public String collocationStr;//搭配专题文案拼接

    public int freePostageNum; // 单品免邮数量

    public int addPrice;    //加价购价格
    public int cheapPrice; // 单个商品的优惠价格
    public ShoppingCartPromoResponse.SinglePromo pPromo; // 优惠活动
    public List<ShoppingCartPromoResponse.StairLevelBean> levels;

    /**
     * For team lines the count is copied into each sub-product, so with amount 2 a sub-product of
     * pAmount 3 then reports getTotalAmout 6.
     */
    public void setTeamAmount(int amount) {
        this.pTeamAmout = amount;
        if (isTeam()) {
            if (pSubProduct != null && pSubProduct.size() > 0) {
                for (ShoppingCartProduct product : pSubProduct) {
                    product.pTeamAmout = amount;
                }
            }
        }
    }

    /**
     * Reads the entry stored in productNum under this line's pCode; not the same as getTotalAmout,
     * whose name differs by one letter.
     */
    public int getTotalAmount(){
        return NumberParser.objectToInt(productNum.get(pCode));
    }


    /**
     * 获取商品的总购买金额
     *
     * @return 总购买金额
     */
    public int getTotalPrice() {
        // pPrice is parsed with NumberParser.parseInt and multiplied by getTotalAmout: price 250
        // with pAmount 2 and pTeamAmout 3 gives 1500.
        int itemPrice;
        itemPrice = NumberParser.parseInt(pPrice);

        return itemPrice * getTotalAmout();
    }

    /**
     * 获取最大购买数量
     *
     * @return 最大购买数量
     */
    public int getTotalAmout() {
        // pTeamAmout times pAmount, e.g. 2 bundles of 3 items give 6.
        return pTeamAmout * pAmount;
    }

    /**
     * 获取团商品组合的总价
     *
     * @return 团商品组合的总价
     */
    public int getTeamPrice() {
        return pTeamPrice;
    }

    /**
     * 设置团购商品的价格信息
     */
    public int setTeamPrice() {
        // New-style combinations return combineTotalAmount as is; otherwise non-null sub-products'
        // getSinglePrice values are summed, giving 0 for a null list. pTeamPrice is left
        // unchanged.
        if (isNewCombination()){
            return combineTotalAmount;
        }
        int price = 0;
        if (pSubProduct != null) {
            for (ShoppingCartProduct product : pSubProduct) {
                if (product != null) {
                    price += product.getSinglePrice();
                }
            }
        }
        return price;
    }

    /**
     * 获取团购商品的总购买金额
     *
     * @return 团购商品总购买金额
     */
    public int getTeamTotalPrice() {
        // Bundle count times the stored pTeamPrice: 2 bundles at 3000 give 6000, and an unfilled
        // pTeamPrice gives 0.
        return pTeamAmout * getTeamPrice();
    }

    /**
     * 获取团购商品的优惠
     */
    public void setTeamCheaperPrice() {
        // Adds onto the existing cheapPrice rather than replacing it: sub-products with 100 and 50
        // raise 0 to 150, and each further call adds again.
        if (pSubProduct != null) {
            for (ShoppingCartProduct product : pSubProduct) {
                if (product != null) {
                    cheapPrice += product.cheapPrice;
                }
            }
        }
    }

    /**
     * 设置团购商品的库存提示语息
     */
    public void setTeamStockShortMsg() {
        // The first non-empty sub-product message wins and later ones are ignored; stockShortMsg
        // is replaced even when no sub-product has a message.
        String message = "";
        if (pSubProduct != null) {
            for (ShoppingCartProduct product : pSubProduct) {
                if (product != null) {
                    if (StringUtils.isStringNotEmpty(product.stockShortMsg)) {
                        if (StringUtils.isStringEmpty(message)) {
                            message = product.stockShortMsg;
                        }
                    }
                }
            }
        }
        stockShortMsg = message;
    }

    /**
     * True for prescription or antibiotic drugs, as decided by those inherited checks.
     */
    @Override
    public boolean isLimitOTC() {
        return isRxDrug()
            || isAntibioticDrug();
    }


    public static class CombinationInfo {
        public String main_code;          // 套餐主商品编号
        public String sub_sku_name;         // 套餐副商品名称
    }

    public boolean isChangAn(){
        return pOriginType == ProductOriginType.CHANGAN;
    }

    /**
     * Needs a positive threshold met by this line's own quantity: threshold 3 with pTeamAmout 1
     * and pAmount 3 gives true, and threshold 0 never does. Unlike
     * ShoppingCartBean.getSingleFreePostage, lines sharing a code are not pooled.
     */
    public boolean isSingleFreePostage(){
        return freePostageNum > 0 && freePostageNum <= getTotalAmout();
    }
}
