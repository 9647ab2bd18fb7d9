package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.CartTipListener;

import java.util.List;

/**
 * 购物车model接口
 */

public interface ShoppingCartModel extends ReferClearable {

    /**
     * The selection methods take no LoadListener and report only through CartTipListener. The
     * other loading and changing methods take both listeners, except loadShoppingCart. clearRefer
     * comes from ReferClearable and releases the model.
     */
    public void attachListener(LoadListener listener);

    void loadShoppingCart(Context context, LoadListener listener);

    public void loadCartWithBean(Context context, ShoppingCartBean bean, LoadListener listener, CartTipListener tipListener);

    public void changeProductCount(Context context, ShoppingCartProduct product, int count, LoadListener listener, CartTipListener tipListener);

    public void selectProduct(Context context, ShoppingCartProduct product, boolean isSelect, CartTipListener tipListener);

    public void loadProductsInfo(Context context, List<ShoppingCartProduct> products, LoadListener listener, CartTipListener tipListener);

    public void selectProducts(Context context, List<ShoppingCartProduct> products, boolean isSelect, CartTipListener tipListener);

    public void deleteProducts(Context context, List<ShoppingCartProduct> products, LoadListener listener, CartTipListener tipListener);
}
