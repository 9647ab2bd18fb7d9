/*
 * Chooses between two shopping-cart implementations once per process and sends every cart
 * operation to the chosen one. A static flag is read from preferences when the class loads; value
 * 0 selects component mode and any other value selects legacy mode. Count storage, clearing, page
 * navigation and adding products all branch on that flag. In component mode, additions go through
 * a routed ShoppingCartService after the product data is converted into the bean types that
 * service takes. In legacy mode, the original models are passed straight to AddShoppingCartUtil.
 */
package com.garrevik.jiankemall.newmodule.modulemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.garrevik.jiankemall.MainApplication;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.bean.product.ProductOriginType;
import com.garrevik.jiankemall.basemodule.bean.product.TeamProduct;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.share.ActionListener;
import com.garrevik.jiankemall.basemodule.cache.ListCache;
import com.garrevik.jiankemall.basemodule.cache.ObjectCache;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ShoppingCartService;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.jkshoppingcart.add.CartCountStore;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.newmodule.utils.SPJKDatas;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ShoppingCartComponentHelper {
    /**
     * Read only once, during class initialization, so a later change to the stored preference has
     * no effect while this class stays loaded. 0 means component mode, and every other value, such
     * as 1 or -1, means legacy mode.
     */
    private static int shopping_cart_gradle = AppPreferences.getShoppingCartComponentGradle(MainApplication.getInstance());

    /**
     * 是否使用购物车组件
     */
    public static boolean isShoppingCartComponent() {
        return shopping_cart_gradle == 0;
    }

    /**
     * 设置购物车数量
     */
    public static void setShoppingCartCount(int cartCount) {
        // The count must be written to the same store that getShoppingCartCount reads for the
        // active mode, or a value saved here would not be the value read back.
        if (shopping_cart_gradle == 0) {
            CartCountStore.saveCartCount(BaseApplication.getInstance(), cartCount);
        } else {
            SPJKDatas.setShoppingCartCount(BaseApplication.getInstance(), cartCount);
        }
    }

    /**
     * 获取购物车数量
     */
    public static int getShoppingCartCount() {
        if (shopping_cart_gradle == 0) {
            return CartCountStore.loadCartCount(BaseApplication.getInstance());
        }
        return SPJKDatas.getShoppingCartCount(BaseApplication.getInstance());
    }

    /**
     * 清除购物车数据
     */
    @SuppressLint("CheckResult")
    public static void clearShoppingCartData() {
        // The deletions run inside getData, so the storage work happens within the Rx stream built
        // by RxSchedulers rather than directly in the caller. The empty string returned carries no
        // meaning.
        RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider<String>() {
            @Override
            public String getData() {
                // Each branch clears the cart storage of its own mode and zeroes the count through
                // the same count store that setShoppingCartCount writes for that mode.
                if (shopping_cart_gradle != 0) {
                    //清除本地购物车数据
                    ObjectCache<ListCache> shoppingcartLocalCache = new ObjectCache<>(ListCache.class, "shoppingcart_local_cache");
                    shoppingcartLocalCache.clear2(ShareApplication.getInstance().getApplicationContext());
                    SPJKDatas.setShoppingCartCount(BaseApplication.getInstance(), 0);
                } else {
                    // In component mode, both the merchant and the product tables of the cart
                    // database are emptied.
                    MallDatabase.getDatabase().deleteAll(ShoppingCartResponse.OriginalMerchant.class);
                    MallDatabase.getDatabase().deleteAll(ShoppingCartResponse.OriginalProduct.class);
                    CartCountStore.saveCartCount(BaseApplication.getInstance(), 0);
                }
                return "";
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * 获取购物车fragment
     */
    public static Fragment getShoppingCartFragment() {
        // This returns a new ShoppingCartFragment on every call, whichever cart mode is active.
        return new ShoppingCartFragment();
    }

    /**
     * gotoShoppingCartPage
     */
    public static void goShoppingCartPage(Bundle bundle){
        // Each mode has its own cart activity route, so the bundle is delivered to the activity
        // that matches the active mode.
        if (shopping_cart_gradle == 0) {
            RouteNavigator.navigate("/shoppingcart/ShoppingCartActivity", bundle);
        }else{
            RouteNavigator.navigate("/jiankemall/ShoppingCartActivity", bundle);
        }
    }

    /**
     * In component mode, the model is converted with transformProduct, and the service's
     * ActionListener is adapted onto the caller's listener, with a fixed success message. A null
     * listener is accepted on this path.
     */
    public static void addShoppingCart(Activity activity, final ProductModel productModel, final AddShoppingCartUtil.AddShoppingCarListener listener) {
        if (shopping_cart_gradle == 0) {
            ShoppingCartService service = (ShoppingCartService) RouteNavigator.resolveRoute("/shoppingcart/ShoppingCartArouterService");
            // If the route resolves to null, nothing is added and the listener is never called.
            if (service != null) {
                service.addShoppingCart(activity, transformProduct(productModel), new ActionListener() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onAddSuccess("添加购物车成功");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (listener != null) {
                            listener.onAddError(error);
                        }
                    }
                });
            }
        } else {
            AddShoppingCartUtil.getInstance().addShoppingCartProduct(activity, productModel, listener);
        }
    }

    /**
     * Works like addShoppingCart for a combination product, converting it with
     * transformTeamProduct. In component mode, bean must be non-null because the conversion reads
     * its fields directly.
     */
    public static void addShoppingCartTeam(Activity activity, TeamProductData bean, final AddShoppingCartUtil.AddShoppingCarListener listener) {
        if (shopping_cart_gradle == 0) {
            ShoppingCartService service = (ShoppingCartService) RouteNavigator.resolveRoute("/shoppingcart/ShoppingCartArouterService");
            if (service != null) {
                service.addShoppingCart(activity, transformTeamProduct(bean), new ActionListener() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onAddSuccess("添加购物车成功");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (listener != null) {
                            listener.onAddError(error);
                        }
                    }
                });
            }
        } else {
            AddShoppingCartUtil.getInstance().addShoppingCartTeam(activity, bean, listener);
        }
    }

    /**
     * Builds the AddProductBean the cart service expects. Quantity, code and page title always
     * come from the model, and the other fields are copied only when productBean is present.
     * Without productBean, mProduct is a freshly constructed Product with none of its fields set
     * here. productModel itself must be non-null.
     */
    private static AddProductBean transformProduct(ProductModel productModel) {
        AddProductBean addProductBean = new AddProductBean();
        Product pProduct = new Product();
        ShoppingCarProductBean productBean = productModel.productBean;

        addProductBean.pNum = productModel.num;
        addProductBean.pCode = productModel.productCode;
        addProductBean.currentPage_title = productModel.currentPage_title;
        if (productBean != null) {
            addProductBean.pVendorType = productBean.platformId;
            addProductBean.isGlobal = productBean.isGlobal;
            addProductBean.pMark = productBean.emark;
            addProductBean.productName = productBean.productName;
            // The unit price and the nested product's pPrice both take ourPrice, so the two always
            // agree.
            addProductBean.pricePerproduct = productBean.ourPrice;

            pProduct.pName = productBean.productName;
            pProduct.pCode = productBean.productCode;
            pProduct.pPacking = productBean.productSize;
            pProduct.pPicture = productBean.productPic;
            pProduct.pMarketPrice = productBean.marketPrice;
            pProduct.pPrice = productBean.ourPrice;
            pProduct.pVendorType = productBean.platformId;
            pProduct.pVendor = productBean.manufacturer;
            pProduct.pOTCType = productBean.prescriptionType;
            pProduct.pAmount = productBean.amount;
            pProduct.pAntibiotic = productBean.antibiotic;

            // pOriginType is set only for global products; otherwise it keeps whatever default
            // Product gives it.
            if (productBean.isGlobal) {
                pProduct.pOriginType = ProductOriginType.GLOBAL;
            }
        }
        addProductBean.mProduct = pProduct;

        return addProductBean;
    }

    /**
     * Flattens a combination into an AddTeamProductBean. Team values become strings by
     * concatenation, so a numeric id of 57 becomes "57". Each relation entry becomes one
     * TeamProduct. A null or empty relation list still yields a non-null, empty mProducts list.
     */
    private static AddTeamProductBean transformTeamProduct(TeamProductData productBean){
        AddTeamProductBean addTeamProductBean = new AddTeamProductBean();
        addTeamProductBean.mProducts = new ArrayList<>();
        addTeamProductBean.pTeamId = productBean.id+"";
        addTeamProductBean.pTeamName = productBean.combination_name;
        addTeamProductBean.pNum = productBean.num;
        addTeamProductBean.pricePerproduct = productBean.discountPrice+"";
        addTeamProductBean.totalAmount = productBean.totalAmount;

        if (productBean.promoCombinationRelations!=null && productBean.promoCombinationRelations.size()>0){
            for (TeamProductData.PromoCombinationRelationsBean bean : productBean.promoCombinationRelations){
                TeamProduct pro = new TeamProduct();
                // Every member of the combination is given team type 2.
                pro.pTeamType = 2;
                pro.pOTCType = bean.prescriptionType;
                pro.pName = bean.sub_sku_name;
                pro.pCode = bean.sub_sku_code + "";
                pro.pPacking = bean.packing;
                // The market price is taken from jkPrice, and like the sale price it is stored as
                // text.
                pro.pMarketPrice = bean.jkPrice + "";
                pro.pPrice = bean.ourPrice+"";
                pro.pPicture = bean.productImageUrl;
                pro.pVendorType = bean.merchantManageCode;
                pro.pVendor = bean.manufacturer;
                pro.pAntibiotic = bean.isAntibiotic;
                pro.pAmount = bean.num;

                if (bean.isGlobal) {
                    pro.pOriginType = ProductOriginType.GLOBAL;
                }

                addTeamProductBean.mProducts.add(pro);
            }
        }

        return addTeamProductBean;

    }

}
