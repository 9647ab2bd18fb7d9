/*
 * Callbacks through which CollocationPresenter delivers combination results: a list for the three
 * list lookups, or a single combination for the lookup by id.
 */
package com.garrevik.jiankemall.newmodule.collocation;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;

import java.util.List;

public interface CollocationView extends BaseView {
    /**
     * 获取商品详情页的推荐的套装信息成功
     * @param combinations
     */
    void getCombinationsListSuccess(List<CollocationDetailBean> combinations);

    /**
     * 通过ID获取套装成功
     * @param combination
     */
    void getCombinationDetailsSuccess(CollocationDetailBean combination);
}
