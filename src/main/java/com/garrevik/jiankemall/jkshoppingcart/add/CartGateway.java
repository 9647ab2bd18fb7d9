/*
 * Contract behind CartServiceImpl's add calls, which builds a fresh implementation per request:
 * CartHttpAdder when logged in and CartAddHandler otherwise. The outcome comes back through the
 * ActionListener it passes in.
 */
package com.garrevik.jiankemall.jkshoppingcart.add;

import android.app.Activity;

import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddProductBean;
import com.garrevik.jiankemall.basemodule.bean.shoppingcart.AddTeamProductBean;
import com.garrevik.jiankemall.basemodule.share.ActionListener;

import java.util.List;

/**
 * Adds single products or product combinations to the shopping cart.
 */
public interface CartGateway {
    void addProduct(Activity activity, AddProductBean addProductBean, ActionListener listener);
    void addTeamProduct(Activity activity, AddTeamProductBean addTeamProductBean, ActionListener listener);
    void addTeamProducts(Activity activity, List<AddTeamProductBean> addTeamProductBeans, ActionListener listener);
}
