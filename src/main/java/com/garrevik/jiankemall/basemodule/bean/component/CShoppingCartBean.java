/*
 * Serializable holder wrapping a single CGradleBean entry for the shopping cart.
 */
package com.garrevik.jiankemall.basemodule.bean.component;

import java.io.Serializable;

public class CShoppingCartBean implements Serializable {

    public CGradleBean fShoppingCart;
}
