/*
 * Order product model built on TeamProduct, whose sub-products and gifts are lists of the same
 * subtype T, so nested items reuse every method here. getTotalPrice parses the string pPrice and
 * multiplies it by pTeamAmout × pAmount, and the tax methods build on that result. Advance-order
 * items show either the fixed pPrice or a low-to-high range scaled by quantity.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.List;

/**
 * <p>
 * 支持嵌套的商品基类，pSubProduct、pGift可以使用其子类自身
 * </p>
 */

public class JKOrderBaseProduct<T extends JKOrderBaseProduct> extends TeamProduct {

    public boolean isVirtualProduct;
    public String mainProductCode;

    public List<T> pSubProduct;// 子商品
    public List<T> pGift;// 赠品

    public int pSum;
    public int pTeamAmout = 1;// 团采数量，默认是1
    public int pTaxRate;//税率
    public int pTax;
    public int serviceSum;// 金额

    public boolean nearEffectivePeriodProduct;//是否是临期商品
    public boolean couponUseAllow;//是否可使用优惠券
    public String inventoryTip;//库存tips
    public String productLabel;//商品标签
    public long effectivePeriod;
    public boolean isAdvance;

    public int lowPagePrice; //预约送低位价格 low
    public int hignPagePrice;//预约送高位价格 high
    public boolean advancePriced;//是否已有价格
    public int advanceOurPrice;//专员最低价

    public String getProductCode() {
        // Virtual products report their main product's code when one is set; a blank
        // mainProductCode falls back to pCode.
        return isVirtualProduct && StringUtils.isNotBlank(this.mainProductCode) ? this.mainProductCode
                : this.pCode;
    }

    public String getAdvancePriceStr(int productAmout) {
        if (advancePriced) {
            return StringUtils.formatPrice(this.pPrice);
        }
        // Without a fixed price, the range is scaled by quantity: low 1000, high 1500 and amount 2
        // format "2000" and "3000" joined by a full-width tilde.
        return StringUtils.formatPrice("" + lowPagePrice * productAmout) + "～"
                + StringUtils.formatPrice("" + hignPagePrice * productAmout);
    }

    public String getAdvancePriceTips() {
        if (advancePriced) {
            return "该价格包含但不限于购买行为相关的商品及服务（如有）金额。";
        }
        return "该价格区间，包含但不限于购买行为相关的商品及服务（如有）金额。仅供参考。";
    }

    public int getTotalPrice() {
        int price = NumberParser.parseInt(this.pPrice);
        // Example: pPrice "250", pTeamAmout 2 and pAmount 3 give 250 × 6 = 1500.
        return price * this.getTotalAmout();
    }

    /**
     * 当前商品单买数量
     */
    public int getTotalAmout() {
        return this.pTeamAmout * this.pAmount;
    }

    /**
     * 该商品组合单价
     */
    public int getTeamPrice() {
        // A new-style combination takes combineTotalAmount. Otherwise the result sums the single
        // prices of the non-null sub-products, and is 0 when there are none.
        if (this.isNewCombination()) {
            return this.combineTotalAmount;
        } else {
            int totalPrice = 0;
            if (pSubProduct != null) {
                for (TeamProduct item : pSubProduct) {
                    if (item != null) {
                        totalPrice += item.getSinglePrice();
                    }
                }
            }
            return totalPrice;
        }
    }

    /**
     * 团采商品小计：（套装单价=商品单价）*（销售数量=商品数量）
     */
    public int getTeamTotalPrice() {
        return this.pAmount * this.getTeamPrice();
    }

    /**
     * 商品税额
     * 单价,先乘以税率再乘以购买数量
     */
    public int getSingleTaxAmount() {
        return CommonUtils2.calcPercent(this.getTotalPrice() + "", this.pTaxRate);
    }

    /**
     * 获取总税额：主商品+子商品税费之和
     */
    public int getTotalTax() {
        // Each term is price times rate with no further scaling, with the sub-products added on
        // top of the main item; 1000 at rate 9 plus a sub-product of 500 at rate 13 gives 9000 +
        // 6500 = 15500.
        int tax = this.getTotalPrice() * this.pTaxRate;
        if (this.pSubProduct != null && this.pSubProduct.size() > 0) {
            for (T item : pSubProduct) {
                tax += item.getTotalPrice() * item.pTaxRate;
            }
        }
        return tax;
    }

    /**
     * 返回关税字符串,用于显示
     *
     * @return
     */
    public String getTaxDes() {
        // Only global products get tax text; a positive pTax is shown formatted, and zero or a
        // negative value shows the tax-free label.
        if (!this.isGlobal()) {
            return "";
        }
        return this.pTax > 0 ? "税费：￥" + CommonUtils2.formatCents(pTax + "") : "免税";
    }

    @Override
    public boolean isLimitOTC() {
        return isRxDrug() || isAntibioticDrug();
    }

    @Override
    public boolean isRxDrug() {
        return super.isRxDrug();
    }

    public boolean isHideLimitOTC() {
        // Hidden only when the item is prescription or antibiotic and the setting says
        // prescription items are not shown on orders.
        return isLimitOTC() && !JKRXSettingManager.isOrderShowRx();
    }
}
