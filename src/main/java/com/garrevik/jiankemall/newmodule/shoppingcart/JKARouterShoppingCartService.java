/*
 * Adds a single product or a product combination to the shopping cart. Each path maps the caller's
 * bean into a request model for the add-to-cart helper and reports the helper's result through
 * ActionListener. In both add paths a helper success becomes onSuccess, an error becomes onFail
 * with its message, and a failure becomes onFail with an empty string. The cart count is read from
 * the main activity when that activity is on the activity stack.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;

import java.util.ArrayList;
import java.util.List;

public class JKARouterShoppingCartService implements ShoppingCartService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void addShoppingCart(Activity activity, AddProductBean productBean, final ActionListener callBack) {
        // Without a bean or a product the call returns at once, and the callback is never invoked.
        if (productBean == null || productBean.mProduct == null) {
            return;
        }

        Product product = productBean.mProduct;

        // Vendor type is normalized on the shared product object itself: 0 becomes 1, and a global
        // product of type 1 becomes 112. Example: a global product with type 0 goes from 0 to 1 to
        // 112, while a non-global one stops at 1. The result is copied to the bean here and later
        // to platformId.
        if (product.pVendorType == 0) {
            product.pVendorType = NumberParser.parseInt("1");
        }
        if (product.isGlobal() && "1".equalsIgnoreCase("" + product.pVendorType)) {
            product.pVendorType = NumberParser.parseInt("112");
        }
        productBean.pVendorType = product.pVendorType;

        // Request for a single product: it has no combination id, takes its quantity from the bean
        // and is added as selected.
        ProductModel productModel = new ProductModel();
        productModel.productCode = productBean.mProduct.pCode;
        productModel.combineId = "";
        productModel.num = productBean.pNum;
        productModel.isSelected = "1";
        productModel.addType = "1";
        ShoppingCarProductBean sb = new ShoppingCarProductBean();
        sb.emark = productBean.pMark;
        sb.isGlobal = productBean.isGlobal;
        sb.amount = productBean.mProduct.pAmount;
        sb.manufacturer = productBean.mProduct.pVendor;
        sb.marketPrice = productBean.mProduct.pMarketPrice;

        // A per-product price on the bean, when set, takes precedence over the product's own
        // price.
        if (StringUtils.isNotEmpty(productBean.pricePerproduct)) {
            sb.ourPrice = productBean.pricePerproduct;
        } else {
            sb.ourPrice = productBean.mProduct.pPrice;
        }
        sb.platformId = productBean.mProduct.pVendorType;
        // The picture is copied only when it is non-empty; otherwise productPic is left unset.
        if (StringUtils.isNotEmpty(productBean.mProduct.pPicture)) {
            sb.productPic = productBean.mProduct.pPicture;
        }

        sb.productSize = productBean.mProduct.pPacking;
        sb.productName = productBean.mProduct.pName;
        sb.productCode = productBean.mProduct.pCode;
        sb.prescriptionType = productBean.mProduct.pOTCType;

        productModel.productBean = sb;

        // The listener only relays results, so with a null callBack every outcome is a no-op.
        AddShoppingCartUtil.getInstance().addShoppingCar(activity, productModel, new AddShoppingCartUtil.AddShoppingCarListener() {
            @Override
            public void onAddSuccess(String s) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onAddError(String s) {
                if (callBack != null) {
                    callBack.onFail(s);
                }
            }

            @Override
            public void onAddFailure() {
                if (callBack != null) {
                    callBack.onFail("");
                }
            }
        });
    }

    @Override
    public void addShoppingCart(Activity activity, AddTeamProductBean teamProductBean, final ActionListener callBack) {
        // The combination is keyed by its team id: the text goes into combineId and the value
        // parsed by NumberParser goes into id. productCode stays empty.
        TeamProductData teamProductData = new TeamProductData();
        teamProductData.productCode = "";
        teamProductData.combineId = teamProductBean.pTeamId;
        teamProductData.combination_name = teamProductBean.pTeamName;
        teamProductData.totalAmount = teamProductBean.totalAmount;
        teamProductData.id = NumberParser.parseInt(teamProductBean.pTeamId);
        // A quantity below 1, missing or non-numeric falls back to 1.
        if (StringUtils.isNotEmpty(teamProductBean.pNum) && (NumberParser.parseInt(teamProductBean.pNum) >= 1)) {
            teamProductData.num = teamProductBean.pNum;
        } else {
            teamProductData.num = "1";
        }
        // The combination is added as selected with an empty add type, unlike the single-product
        // path, which uses "1".
        teamProductData.isSelected = "1";
        teamProductData.addType = "";

        List<TeamProductData.PromoCombinationRelationsBean> lists = new ArrayList<>();
        // Builds one relation entry per component product, in list order.
        for (int i = 0; i < teamProductBean.mProducts.size(); i++) {
            TeamProductData.PromoCombinationRelationsBean promoCombinationRelationsBean = new TeamProductData.PromoCombinationRelationsBean();
            TeamProduct teamBean = teamProductBean.mProducts.get(i);
            promoCombinationRelationsBean.prescriptionType = teamBean.pOTCType;
            promoCombinationRelationsBean.sub_sku_name = teamBean.pName;
            // Code and prices are parsed with Integer.parseInt. An empty value becomes 0 and "12"
            // becomes 12, while a non-integer text such as "12.5" throws NumberFormatException out
            // of this method.
            promoCombinationRelationsBean.sub_sku_code = (StringUtils.isNotEmpty(teamBean.pCode)) ? Integer.parseInt(teamBean.pCode) : 0;
            promoCombinationRelationsBean.packing = teamBean.pPacking;
            promoCombinationRelationsBean.jkPrice = (StringUtils.isNotEmpty(teamBean.pMarketPrice)) ? Integer.parseInt(teamBean.pMarketPrice) : 0;
            promoCombinationRelationsBean.ourPrice = (StringUtils.isNotEmpty(teamBean.pPrice)) ? Integer.parseInt(teamBean.pPrice) : 0;
            promoCombinationRelationsBean.productImageUrl = teamBean.pPicture;
            promoCombinationRelationsBean.merchantManageCode = 0;
            promoCombinationRelationsBean.manufacturer = teamBean.pVendor;
            promoCombinationRelationsBean.isAntibiotic = teamBean.isLimitOTC();
            // The component's quantity within the combination comes from its pAmount.
            promoCombinationRelationsBean.num = teamBean.pAmount;
            promoCombinationRelationsBean.isGlobal = teamBean.isGlobal();
            lists.add(promoCombinationRelationsBean);
        }
        teamProductData.promoCombinationRelations = lists;

        // Uses the same result mapping as the single-product add.
        AddShoppingCartUtil.getInstance().addShoppingCarTeam(activity, teamProductData, new AddShoppingCartUtil.AddShoppingCarListener() {
            @Override
            public void onAddSuccess(String s) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onAddError(String s) {
                if (callBack != null) {
                    callBack.onFail(s);
                }
            }

            @Override
            public void onAddFailure() {
                if (callBack != null) {
                    callBack.onFail("");
                }
            }
        });
    }

    @Override
    public void addShoppingCartMulti(Activity activity, List<AddTeamProductBean> teamProductBeans, final ActionListener callBack) {

    }

    @Override
    public int getShoppingCartProductCount() {
        // The count is kept on the main activity; if that activity is not on the stack, the count
        // is 0.
        if (null != ActivityStackManager.getInstance().getActivity(MainActivity.class)) {
            return ((MainActivity) ActivityStackManager.getInstance().getActivity(MainActivity.class)).shoppingCarCount;
        }
        return 0;
    }
}
