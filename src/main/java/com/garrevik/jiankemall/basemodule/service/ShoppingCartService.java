/*
 * Declares an ARouter cart provider: a product-count query, plus add-to-cart for one
 * AddProductBean, one AddTeamProductBean or a list of AddTeamProductBean, each given an
 * ActionListener.
 */
package com.garrevik.jiankemall.basemodule.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.share.ActionListener;

import java.util.List;

/**
 * 购物车服务
 */

public interface ShoppingCartService extends IProvider {

    /**
     * 获取购物车商品数量
     *
     * @return 商品数量
     */
    int getShoppingCartProductCount();

    /**
     * Overload for a plain AddProductBean; the next overload takes an AddTeamProductBean.
     */
    void addShoppingCart(Activity activity, AddProductBean addProductBean, ActionListener actionListener);

    /**
     * 添加单品商品到购物车
     */
    void addShoppingCart(Activity activity, AddTeamProductBean addTeamProductBeen, ActionListener actionListener);


    /**
     * 添加多品商品到购物车
     */
    void addShoppingCartMulti(Activity activity, List<AddTeamProductBean> addProductBeens, ActionListener actionListener);


}
