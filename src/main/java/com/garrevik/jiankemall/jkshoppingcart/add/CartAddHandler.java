/*
 * Adds products to a cart stored in the local MallDatabase. For a single product or a team bundle,
 * it first makes sure a merchant row exists for the vendor type. It then looks up the cart row by
 * a synthetic id: "p_" plus the product code, or "t_" plus the product code plus the team id. If
 * the row exists its quantity is raised; otherwise a new row built by buildCartProduct is
 * inserted. Results go to the optional ActionListener before the method returns.
 */
package com.garrevik.jiankemall.jkshoppingcart.add;

import android.app.Activity;
import android.database.DatabaseUtils;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.bean.product.ProductOriginType;
import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse;

import java.util.List;

public class CartAddHandler implements CartGateway {
    @Override
    public void addProduct(Activity activity, AddProductBean addProductBean, ActionListener listener) {
        //主要操作数据库
        if (addProductBean.mProduct == null) {
            if (listener != null) {
                listener.onFail("数据为空");
            }
            return;
        }
        int pVendorType = addProductBean.mProduct.pVendorType;
        // The merchant row is created before any product row that references its code.
        ensureMerchantSaved(pVendorType + "");
        Product product = addProductBean.mProduct;
        //更新商品表
        List<ShoppingCartResponse.OriginalProduct> actList = MallDatabase.getDatabase()
                .findAllByWhere(ShoppingCartResponse.OriginalProduct.class, "id=" + DatabaseUtils.sqlEscapeString("p_" + product.pCode));
        if (CollectionUtils.isListNotEmpty(actList)) {
            for (ShoppingCartResponse.OriginalProduct dbProduct : actList) {
                if (dbProduct != null) {
                    // Quantity grows by the parsed pNum, and the row is re-selected. The method
                    // returns after the first non-null match, so further rows with the same id
                    // stay unchanged.
                    dbProduct.productNum += NumberParser.parseInt(addProductBean.pNum);
                    dbProduct.isSelected = 1;
                    MallDatabase.getDatabase().update(dbProduct);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    return;
                }
            }
        } else {
            //更新购物车表
            ShoppingCartResponse.OriginalProduct dbProduct = buildCartProduct(pVendorType + "", "", "", product.pAmount, product);
            if (dbProduct != null) {
                MallDatabase.getDatabase().save(dbProduct);
            }
        }
        // Reached after an insert, or when the lookup returned only null entries.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void addTeamProduct(Activity activity, AddTeamProductBean addTeamProductBean, ActionListener listener) {
        //主要操作数据库
        if (CollectionUtils.isListEmpty(addTeamProductBean.mProducts)) {
            if (listener != null) {
                listener.onFail("数据为空");
            }
            return;
        }
        // The value stays 1 only if every entry in the non-empty list is null.
        int pVendorType = 1;
        for (TeamProduct teamProduct : addTeamProductBean.mProducts) {
            if (teamProduct != null) {
                pVendorType = teamProduct.pVendorType;//取第一个商家编码
                break;
            }
        }
        // One merchant row per bundle, taken from the first non-null item.
        ensureMerchantSaved(pVendorType + "");
        //添加到商品表
        int totalPrice = 0;//所有原价之和
        for (TeamProduct dbProduct : addTeamProductBean.mProducts) {
            if (dbProduct != null) {
                List<ShoppingCartResponse.OriginalProduct> actList = MallDatabase.getDatabase()
                        .findAllByWhere(ShoppingCartResponse.OriginalProduct.class, "id=" + DatabaseUtils.sqlEscapeString("t_" + dbProduct.pCode + addTeamProductBean.pTeamId));
                if (CollectionUtils.isListNotEmpty(actList)) {
                    for (ShoppingCartResponse.OriginalProduct product : actList) {
                        if (product != null) {
                            // Unlike addProduct, every matching non-null row is incremented, each
                            // by getNum().
                            product.productNum += addTeamProductBean.getNum();
                            MallDatabase.getDatabase().update(product);
                        }
                    }
                } else {
                    //更新购物车表
                    ShoppingCartResponse.OriginalProduct product = buildCartProduct(pVendorType + "", addTeamProductBean.pTeamId, addTeamProductBean.pTeamName, addTeamProductBean.getNum(), dbProduct);
                    if (product != null) {
                        // The bundle total is stored only on newly inserted rows, not when an
                        // existing row is incremented.
                        product.combineTotalAmount = addTeamProductBean.totalAmount;
                        MallDatabase.getDatabase().save(product);
                    }
                }
                totalPrice = totalPrice + NumberParser.parseInt(dbProduct.pPrice);
            }
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void addTeamProducts(Activity activity, List<AddTeamProductBean> addTeamProductBeans, ActionListener listener) {

    }

    /**
     * Returns true if a row with this code already existed, and false after inserting one; the
     * callers here ignore the result. Codes "1" and "112" get fixed display names, and any other
     * code gets the generic third-party name.
     */
    private boolean ensureMerchantSaved(String merchantCode) {
        List<ShoppingCartResponse.OriginalMerchant> dbList = MallDatabase.getDatabase()
                .findAllByWhere(ShoppingCartResponse.OriginalMerchant.class, "merchantCode=" + DatabaseUtils.sqlEscapeString(merchantCode));
        if (CollectionUtils.isListNotEmpty(dbList)) {
            return true;
        } else {
            ShoppingCartResponse.OriginalMerchant merchant = new ShoppingCartResponse.OriginalMerchant();
            switch (merchantCode) {
                case "1": {
                    merchant.merchantCode = merchantCode;
                    merchant.merchantName = "示例自营";
                    break;
                }
                case "112": {
                    merchant.merchantCode = merchantCode;
                    merchant.merchantName = "示例全球购";
                    break;
                }
                default:
                    merchant.merchantCode = merchantCode;
                    merchant.merchantName = "第三方商家";
                    break;
            }
            MallDatabase.getDatabase().save(merchant);
        }
        return false;
    }

    /**
     * Returns null for a null product. A non-empty teamId builds a type 2 bundle row whose
     * productNum is num, floored at 1 (0 or a negative value becomes 1). Otherwise it builds a
     * type 1 row with productNum from pAmount.
     */
    private ShoppingCartResponse.OriginalProduct buildCartProduct(String merchantCode, String teamId, String teamName, int num, Product dbProduct) {
        if (dbProduct != null) {
            ShoppingCartResponse.OriginalProduct product = new ShoppingCartResponse.OriginalProduct();
            if (StringUtils.isNotEmpty(teamId)) {//组合商品
                product.id = "t_" + dbProduct.pCode + teamId;
                product.combineId = teamId;
                product.combineName = teamName;
                product.type = 2;
                product.combineNum = dbProduct.pAmount;//组合商品购物车显示数量
                product.productNum = num <= 0 ? 1 : num;
            } else {
                product.id = "p_" + dbProduct.pCode;
                product.type = 1;
                product.combineId = "";
                product.productNum = dbProduct.pAmount;
            }
            product.isSelected = 1;
            product.productCode = dbProduct.pCode;
            product.productName = dbProduct.pName;
            product.productPic = dbProduct.pPicture;
            product.packing = dbProduct.pPacking;
            // The price string is converted with NumberParser, so the row stores an int.
            product.ourPrice = NumberParser.parseInt(dbProduct.pPrice);
            // isRx is stored as 1 or 0, while the drug, global and origin flags stay boolean.
            product.isRx = dbProduct.isRxDrug() ? 1 : 0;
            product.isDrug = dbProduct.isDrug();
            product.isGlobal = dbProduct.isGlobal();
            product.isChangAnDrug = dbProduct.pOriginType == ProductOriginType.CHANGAN;
            product.merchantCode = merchantCode;
            return product;
        }
        return null;
    }
}
