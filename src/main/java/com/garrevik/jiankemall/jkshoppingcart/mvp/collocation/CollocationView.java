/*
 * Callbacks for the bundle-purchase screen: a list of bundle details for request IDs 11 to 13 and
 * one detail for ID 14, besides BaseView's handlers.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.collocation;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.jkshoppingcart.bean.CollocationDetailBean;

import java.util.List;

/**
 * 配套购
 */

public interface CollocationView extends BaseView {

    public void getCombinationsListSuccess(List<CollocationDetailBean> responseString);

    public void getCombinationDetailsSuccess(CollocationDetailBean responseString);
}
