/*
 * Converts one combination from the detail list into the AddTeamProductBean that the
 * add-combination-to-cart call takes. It copies the team id, name and total amount, and maps each
 * SKU to a TeamProduct.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import com.garrevik.jiankemall.basemodule.bean.product.ProductOriginType;
import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CollocationTeamMapper {

    /**
     * 从疗程组合生成加入组合的data bean
     */
    public static AddTeamProductBean toAddTeamProductBean(CollocationDetailBean teamProduct) {
        // teamProduct and its combinationSkuBos must be non-null, since both are dereferenced. The
        // quantity is fixed at one combination.
        AddTeamProductBean bean = new AddTeamProductBean();
        bean.pTeamId = teamProduct.id;
        bean.pTeamName = teamProduct.combinationName;
        bean.totalAmount = teamProduct.totalAmount;
        bean.pNum = "1";
        List<TeamProduct> products = new ArrayList<>();
        // Every SKU is copied, the main product included, although the list rows hide it.
        // pMarketPrice takes jkPrice and pPrice takes price, both as text.
        for (int i = 0; i < teamProduct.combinationSkuBos.size(); i++) {
            CollocationDetailBean.CombinationSkuBosBean bean1 = teamProduct.combinationSkuBos.get(i);
            TeamProduct teamPd = new TeamProduct();
            teamPd.pTeamType = 2;
            teamPd.pOTCType = bean1.prescriptionType;
            teamPd.pName = bean1.skuName;
            teamPd.pCode = bean1.skuCode + "";
            teamPd.pPacking = bean1.packing;
            teamPd.pMarketPrice = bean1.jkPrice + "";
            teamPd.pPrice = bean1.price + "";
            teamPd.pPicture = bean1.productImageUrl;
            teamPd.pVendorType = bean1.merchantManageCode;
            teamPd.pVendor = bean1.manufacturer;
            teamPd.pAntibiotic = bean1.isAntibiotic;
            teamPd.pAmount = bean1.num;
            // pOriginType is set only for global items; the others keep whatever TeamProduct
            // defaults to.
            if (bean1.isGlobal){
                teamPd.pOriginType = ProductOriginType.GLOBAL;
            }
            products.add(teamPd);
        }
        bean.mProducts = products;
        return bean;
    }
}
