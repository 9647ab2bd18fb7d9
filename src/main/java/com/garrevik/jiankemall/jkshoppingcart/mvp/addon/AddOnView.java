/*
 * Lets AddOnPresenter push the accumulated product list and the load-more footer state to the
 * add-on page.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.addon;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartAddOnProduct;

import java.util.List;

public interface AddOnView extends BaseView {

    void getAddOnResult(List<ShoppingCartAddOnProduct> products);

    void updateFooterView(boolean hasMore);
}
