/*
 * Contract for the cart model: attach a context, subscribe a load listener, then load cart groups,
 * coupons and items and change, select, add to favorites or delete products. Results come back
 * through LoadListener, and for item changes also through CartTipListener.
 */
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
     * other loading and changing methods take both listeners, except loadOptimalCoupon. clearRefer
     * comes from ReferClearable and releases the model.
     */
    void attach(Context context);

    public void subscribe(LoadListener listener);

    /**
     * BaseShoppingCartModel's version reports success with request ID 1 on every path, even when
     * the bundle query fails.
     */
    void loadCarts(Context context, List<ShoppingCartBean> list, LoadListener listener);

    void loadOptimalCoupon(Context context, LoadListener listener);

    public void fetchCartItems(Context context, ShoppingCartBean bean, LoadListener listener, CartTipListener tipListener);

    /**
     * Also reports through both listeners, as the other change methods below do, apart from the
     * two selection methods.
     */
    public void changeProductNum(Context context, ShoppingCartProduct product, int count, LoadListener listener, CartTipListener tipListener);

    public void submitProductSelection(Context context, ShoppingCartProduct product, boolean isSelect, CartTipListener tipListener);

    public void addToFavorites(Context context, List<ShoppingCartProduct> products, LoadListener listener, CartTipListener tipListener);

    public void submitCartSelection(Context context, List<ShoppingCartProduct> products, boolean isSelect, CartTipListener tipListener);

    public void deleteCartItems(Context context, List<ShoppingCartProduct> products, LoadListener listener, CartTipListener tipListener);
}
